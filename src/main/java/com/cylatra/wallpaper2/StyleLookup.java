/*
 * Maps option indices to sprite counts, size scales, speeds and trail lengths; the first three are
 * relative to base values from OptionCounts.
 */
package com.cylatra.wallpaper2;

import com.cylatra.options.OptionCounts;

class StyleLookup {

	/**
	 * With 10 actors, options 0 to 4 give 2, 5, 10, 20 and 25 items, the cast truncating 2.5 to 2.
	 * With 1 actor they give 1, 1, 1, 2 and 3, and with no actors always 0.
	 */
	public static int getItemCount(int optionIndex) {
		int actors = OptionCounts.getActorsNumber();
		if (actors == 0) return 0;
		switch (optionIndex) {			
			case 0: return (int)(actors > 1? 0.25f * actors: 1);
			case 1: return (int)(actors > 1? 0.5f * actors : 1);
			case 4: return (int)(actors <= 1? 3 : 2.5f * actors);
			case 3: return actors > 1 ? 2 * actors : 2;

			case 2: 
			default: return actors > 1 ? actors : 1;
		}
	}
	
	/**
	 * Index 0 gives 0.75; from 1.0 at index 1 the values rise in steps of 0.35 up to 3.8 at index
	 * 9, all multiplied by the scale percent.
	 */
	public static float getSizeScale(int size) {
		float scale = 0.01f * OptionCounts.getScale();
		switch (size) {
			case 0: return  0.75f * scale;		
			case 2: return 1.35f  * scale;		
			case 3: return 1.7f  * scale;		
			case 4: return 2.05f * scale;
			case 5: return 2.4f * scale;
			case 6: return 2.75f * scale;
			case 7: return 3.1f * scale;
			case 8: return 3.45f * scale;
			case 9: return 3.8f * scale;
						
			case 1: 
			default:
				return scale;
		}
	}
	
	public static float getSpeed(int speed) {
		float scale = OptionCounts.getElementSpeed() * 0.01f;
		switch (speed) {
			case 0: return 0;

			case 1: return 0.5f * scale;

			case 3: return 1.25f * scale;

			case 4: return 1.5f * scale;

			case 2: 
			default: return scale;
		}
	}

	public static int getTrailLength(int len) {
		switch (len) {
			case 0: return 10;
			
			case 1: return 25;
			
			case 2: return 40;

			case 3: return 55;

			case 4: return 70;

			default: return 25;
		}
	}

}
