/*
 * Supplies the counts and sizes that bound each option in Options. Most values are integer
 * resources, read afresh through the application context on every call. A few come from
 * ImageSources or from string-array lengths. The notification sound count is queried from
 * RingtoneManager and kept in a static field. Nothing here checks the values, so a zero or
 * negative resource goes straight into the option that uses it.
 */
package com.cylatra.options;

import android.database.Cursor;
import android.media.RingtoneManager;

import com.cylatra.application.AppContext;
import com.cylatra.application.ImageSources;
import com.cylatra.resources.ArrayIds;
import com.cylatra.resources.IntegerIds;

public class OptionCounts {
	/**
	 * -1 means not yet queried; 0 is treated the same, so an empty or failed query is retried on
	 * the next call instead of being kept.
	 */
	private static int cachedSoundCount = -1;
	/**
	 * Six layer file names, ordered background, frame, decoration, then hour, minute and second
	 * hands.
	 */
	public static final String[] layerFiles = {"background.lwp",
			"frame.lwp", "decoration.lwp", "hand_hours.lwp", "hand_minutes.lwp", "hand_seconds.lwp"};

	/**
	 * This count bounds background_layerset_v3 and decides which background styles also set it.
	 */
	public static int getBackgroundCount() {
		return ImageSources.getBackgroundCount();
	}

	/**
	 * OptionLimits builds the default layer bitmask from this, and Options uses it as the state
	 * count of background_layers_v3.
	 */
	public static int getParallaxLayers() {
		return AppContext.getContext().getResources()
                .getInteger(IntegerIds.parallax_layers);
	}

	public static int getBackgroundStyleCount() {
		return ImageSources.getStyleCount();
	}

	/**
	 * Options adds one to this for the state count of clock_style_v3.
	 */
	public static int getClocksNumber() {
		return AppContext.getContext().getResources()
                .getInteger(IntegerIds.clocks_number);
	}

	public static int getDecorationFrames() {
		return AppContext.getContext().getResources()
                .getInteger(IntegerIds.decoration_frames);
	}

	public static int getDecorationScale() {
		return AppContext.getContext().getResources()
                .getInteger(IntegerIds.decoration_scale);
	}

	public static int getDecorationSpeed() {
		return AppContext.getContext().getResources()
                .getInteger(IntegerIds.decoration_speed);
	}

	public static int getDecorationStates() {
		return AppContext.getContext().getResources()
                .getInteger(IntegerIds.decoration_states);
	}

	public static int getFrames() {
		return AppContext.getContext().getResources().getInteger(IntegerIds.frames);
	}


	public static int getActorsNumber() {
		return AppContext.getContext().getResources()
                .getInteger(IntegerIds.number_of_actors);
	}

	public static int getScale() {
		return AppContext.getContext().getResources().getInteger(IntegerIds.scale);
	}

	public static int getElementSpeed() {
		return AppContext.getContext().getResources()
                .getInteger(IntegerIds.element_speed);
	}

	/**
	 * OptionLimits also builds statesLimit from this: with 3 states the default mask is 100 + 1 +
	 * 2 + 4 = 107.
	 */
	public static int getStates() {
		return AppContext.getContext().getResources().getInteger(IntegerIds.states);
	}

	/**
	 * Options adds one to this for the state count of background_frame_v3, so choices run from 0
	 * through this number.
	 */
	public static int getFramesNumber() {
		return AppContext.getContext().getResources()
                .getInteger(IntegerIds.frames_number);
	}

	public static int getMagicFrames() {
		return AppContext.getContext().getResources()
                .getInteger(IntegerIds.magic_frames);
	}

	/**
	 * Options uses this value plus one as the state count of magictouch_sound_v3, leaving choice 0
	 * for no sound.
	 */
	public static int getSoundCount() {
		if (cachedSoundCount == 0 || cachedSoundCount == -1) {
			Cursor cursor = null;
			try {
				// Each uncached call builds a new RingtoneManager limited to notification sounds
				// and takes the cursor's row count as the sound count.
				RingtoneManager manager = new RingtoneManager(AppContext.getContext());
				manager.setType(RingtoneManager.TYPE_NOTIFICATION);
				cursor = manager.getCursor();
				cachedSoundCount = cursor.getCount();
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block closes the cursor even when getCount or an earlier step
				// throws; any exception is only printed, and the cached count keeps its previous
				// value.
				if (cursor != null)
					try {
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
		return cachedSoundCount;
	}

	public static int getMagicStates() {
		return AppContext.getContext().getResources()
                .getInteger(IntegerIds.magic_states);
	}

	/**
	 * Length of the yourname_color string array, read again on each call.
	 */
	public static int getColorCount() {
		return getColorNames().length;
	}

	/**
	 * Each entry is a color string that Options hands to Color.parseColor.
	 */
	public static String[] getColorNames() {
		return AppContext.getContext().getResources()
                .getStringArray(ArrayIds.yourname_color);
	}

	public static int getYournameNumber() {
		return AppContext.getContext().getResources()
                .getInteger(IntegerIds.yourname_number);
	}

	public static int getTypefaceCount() {
		return getTypefaceNames().length;
	}

	private static String[] getTypefaceNames() {
		return AppContext.getContext().getResources()
                .getStringArray(ArrayIds.yourname_typeface);
	}

	/**
	 * Out-of-range indexes fall back to entry 0: with three names, i = 5 and i = -1 both give the
	 * first name.
	 */
	public static String getTypefaceName(int i) {
		String[] array = getTypefaceNames();
		return array[(i < 0 || i >= array.length) ? 0 : i];
	}
}
