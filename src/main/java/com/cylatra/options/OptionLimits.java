package com.cylatra.options;

import com.cylatra.application.AppContext;
import com.cylatra.resources.IntegerIds;

/**
 * Values derived from resources during class initialisation, so AppContext must hold a context
 * before OptionLimits is first used.
 */
public class OptionLimits {
	/**
	 * Default value of the layers bitmask:
	 * 100 + 2^(number of parallax layers) - 1, i.e. every layer bit set
	 */
	public static final int layersLimit;
	/**
	 * Default value of the element states bitmask:
	 * 100 + 2^(number of states) - 1
	 */
	public static final int statesLimit;
	// initialize limits
	static {
		// Sums 2^i for i < n, which gives 2^n - 1. For 3 layers that is 1+2+4 = 7, so layersLimit
		// = 107. The compound += narrows Math.pow's double back to int.
		int sum = 0;
		int parallaxLayers = OptionCounts.getParallaxLayers();
		for (int i = 0; i < parallaxLayers; i++)
			sum += Math.pow(2, i);
		layersLimit = 100 + sum;
		// Reset before reusing the accumulator. Without it, statesLimit would include the layer
		// bits.
		sum = 0;
		int states = OptionCounts.getStates();
		for (int i = 0; i < states; i++)
			sum += Math.pow(2, i);
		statesLimit = 100 + sum;
	}
	/**
	 * Default clock style read from resources
	 */
	public static final int defaultClockStyle = AppContext.getContext().getResources()
            .getInteger(IntegerIds.default_option_clock_style);
	public static final int defaultBackgroundParallax = AppContext.getContext().getResources()
            .getInteger(IntegerIds.default_option_background_parallax);
	
}
