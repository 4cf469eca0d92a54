/*
 * Keeps every display setting as a named Option in a HashMap, each with a stored integer or string
 * choice, a state count and a resolve step. Resolve turns the choice into what drawing code
 * consumes: a bitmap, a duration, a scale, a color or a sound location. Callers read and write by
 * key. setValue passes the value to the entry's own setValue, which for some keys merges bitmasks
 * or sets another key, and then notifies each registered listener with the key name. The key set
 * is fixed at construction, and every accessor except getDependencies throws on an unknown key.
 */
package com.cylatra.options;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.RingtoneManager;

import com.cylatra.application.AppContext;
import com.cylatra.application.Bitmaps;
import com.cylatra.application.ImageSources;
import com.cylatra.resources.ArrayIds;
import com.cylatra.util.BitMaskUtils;
import com.cylatra.util.RandomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Options {
	/**
	 * Raw Option type, so setValue accepts any Object; a value of the wrong type for a key
	 * surfaces as a ClassCastException only when that entry's typed code uses it.
	 */
	private final Map<String, Option> options = new HashMap<>();
	/**
	 * Kept in registration order; addListener skips duplicates.
	 */
	private final List<OptionListener> listeners = new ArrayList<>();
	public interface OptionListener {
		void onValueChanged(String name);
	}
	Options() {
		// The state count is the number of background styles.
		options.put("background_style_v3", new Option<Integer, Bitmap>(
				"background_style_v3", 0, OptionCounts.getBackgroundStyleCount()) {
            @Override
            public void setValue(Integer value) {
                super.setValue(value);
                // A style that also has a layer set drives background_layerset_v3 to the same
                // index through Options.setValue, so listeners hear about both keys: with 4
                // backgrounds, style 2 sets the layer set to 2, while style 6 leaves it unchanged.
                if (value < OptionCounts.getBackgroundCount()) {
                    Options.this.setValue("background_layerset_v3", value);
                }
            }

            @Override
			public Bitmap resolve() {
				return ImageSources.getBackground(getValue());
			}
		});
		options.put("background_shuffle_v3", new Option<Integer, Long>(
				"background_shuffle_v3", 0, 5) {
            @Override
			public Long resolve() {
				// Goes through shuffleMillis, so 0 and any unlisted choice resolve to -1.
				return shuffleMillis(getValue());
			}
		});
		options.put("background_add_v3", new Option<Integer, Object>(
			"background_add_v3", -1, 3) {
            @Override
			public Object resolve() {
				// Only the stored choice matters; resolve always yields null.
				return null;
			}
		});
		options.put("background_layerset_v3", new Option<Integer, Integer>(
				"background_layerset_v3", 0, OptionCounts.getBackgroundCount()) {
            @Override
			public Integer resolve() {
				return getValue();
			}
		});

		// Defaults to OptionLimits.layersLimit, the 100 marker plus every layer bit.
		options.put("background_layers_v3", new Option<Integer, Integer>(
				"background_layers_v3", OptionLimits.layersLimit, OptionCounts.getParallaxLayers()) {
            @Override
            public void setValue(Integer value) {
                // The mask is read before storing, so that a toggle works on the current mask.
                int current = this.resolve();
                // values below 100 toggle a single layer bit of the current mask
                if (value < 100) {
                    // Whether bit number value is on decides the flag passed to set, which flips
                    // that one layer; a value of 100 or more replaces the whole mask.
                    boolean exists = BitMaskUtils.isSet(current, value);
                    value = BitMaskUtils.set(current, value, !exists);
                }
                super.setValue(value);
            }

            @Override
            public Integer resolve() {
				return getValue();
			}
		});

		options.put("background_frame_v3", new Option<Integer, Bitmap>(
				"background_frame_v3", 0, OptionCounts.getFramesNumber() + 1) {
            @Override
			public Bitmap resolve() {
				return Bitmaps.getFrame(getValue());
			}
		});
		// A string option with a state count of 0; it resolves to the stored text unchanged.
		options.put("super_frame_v3", new Option<String, String>("super_frame_v3",
				"default", 0) {
            @Override
			public String resolve() {
				return getValue();
			}
		});
		options.put("background_parallax_v3", new Option<Integer, Integer>(
				"background_parallax_v3", OptionLimits.defaultBackgroundParallax,
				3) {
            @Override
			public Integer resolve() {
				return getValue();
			}
		});
		options.put("decoration_style_v3", new Option<Integer, Bitmap>(
				"decoration_style_v3", 0, OptionCounts.getDecorationStates()) {
            @Override
			public Bitmap resolve() {
				return null;
			}
		});
		options.put("decoration_speed_v3", new Option<Integer, Bitmap>(
				"decoration_speed_v3", 2, 5) {
            @Override
			public Bitmap resolve() {
				return null;
			}
		});
		options.put("element_style_v3", new Option<Integer, Integer>(
				"element_style_v3", OptionLimits.statesLimit, OptionCounts.getStates()) {
            @Override
            public void setValue(Integer value) {
                // A new value does not replace the mask: BitMaskUtils.combine merges it with the
                // current value, so values loaded from storage go through the same merge.
                super.setValue(BitMaskUtils.combine(value, getValue()));
            }

            @Override
			public Integer resolve() {
				return getValue();
			}
		});
		options.put("element_number_v3", new Option<Integer, Integer>(
				"element_number_v3", 2, 4) {
            @Override
			public Integer resolve() {
				/*
				 * 0: NUMBER = 0
				 * 1: NUMBER = (ONE ACTOR -> 1 || MULTIPLE ACTORS -> ACTORS_COUNT / 2)
				 * 2 (DEFAULT): NUMBER = (ONE ACTOR -> 1 || MULTIPLE ACTORS -> ACTORS_COUNT)
				 * 3: NUMBER = (ONE ACTOR -> 2 || MULTIPLE ACTORS -> ACTORS_COUNT * 2)
				 */
				int actors = OptionCounts.getActorsNumber();
                // With no actors the result is 0 whatever the choice.
                if (actors == 0) return 0;
				// Unlisted choices such as 7 take the default branch; with 6 actors, choice 1
				// gives 3, choice 2 gives 6 and choice 3 gives 12.
				switch (getValue()) {
                    case 0:
                        return 0;
                    case 1:
                        return actors <= 1 ? 1 : actors / 2;
                    case 3:
                        return actors <= 1 ? 2 : actors * 2;
                    default:
                        return actors <= 1 ? 1 : actors;
                }
			}
		});
		options.put("element_size_v3", new Option<Integer, Float>(
				"element_size_v3", 1, 10) {
            @Override
			public Float resolve() {
				/*
				 * 0 - SCALE * 0.75 1 - SCALE *
				 * 1.0 (DEFAULT) 2 - SCALE * 1.35 3 - SCALE * 1.70 4 - SCALE * 2.05 5
				 * - SCALE * 2.40 6 - SCALE * 2.75 7 - SCALE * 3.10 8 - SCALE * 3.45
				 * 9 - SCALE * 3.80
				 */
				int s = OptionCounts.getScale();
                // Choice 1 and any unlisted choice use scale times 1.0; with scale 20, choice 4
                // gives 20 × 2.05 = 41.0.
                switch (getValue()) {
                    case 0:
                        return s * 0.75f;
                    case 2:
                        return s * 1.35f;
                    case 3:
                        return s * 1.7f;
                    case 4:
                        return s * 2.05f;
                    case 5:
                        return s * 2.4f;
                    case 6:
                        return s * 2.75f;
                    case 7:
                        return s * 3.1f;
                    case 8:
                        return s * 3.45f;
                    case 9:
                        return s * 3.8f;
                    default:
                        return s * 1.0f;
                }
			}
		});
		options.put("element_size_delta_v3", new Option<Integer, Integer>(
				"element_size_delta_v3", 1, 5) {
            @Override
			public Integer resolve() {
				// Choices 0 to 4 climb by 15, from 10 to 70, and any unlisted choice gives the
				// default 25.
				switch (getValue()) {
                    case 0:
                        return 10;
                    case 2:
                        return 40;
                    case 3:
                        return 55;
                    case 4:
                        return 70;
                    default:
                        return 25;
                }
			}
		});
		options.put("element_speed_v3", new Option<Integer, Float>(
				"element_speed_v3", 2, 4) {
            @Override
			public Float resolve() {
				// The resource is divided by 100: a resource of 150 gives 1.5, so choice 3 returns
				// 2.25 and choice 0 returns 0.
				float speed = OptionCounts.getElementSpeed() / 100f;
				switch (getValue()) {
                    case 0:
                        return 0f;
                    case 1:
                        return speed * 0.5f;
                    case 3:
                        return speed * 1.5f;
                    default:
                        return speed * 1f;
                }
			}
		});
		options.put("clock_style_v3", new Option<Integer, Integer>(
				"clock_style_v3", OptionLimits.defaultClockStyle, OptionCounts.getClocksNumber() + 1) {
            @Override
			public Integer resolve() {
				return getValue();
			}
		});
		options.put("clock_size_v3", new Option<Integer, Integer>(
				"clock_size_v3", 1, 4) {
            @Override
			public Integer resolve() {
				// Higher choices give smaller results: 0 gives 80, 1 and unlisted choices give 60,
				// 2 gives 40 and 3 gives 20.
				switch (getValue()) {
                    case 0:
                        return 80;
                    case 2:
                        return 40;
                    case 3:
                        return 20;
                    default:
                        return 60;
                }
			}
		});
		options.put("clock_position_v3", new Option<Integer, Integer>(
				"clock_position_v3", 0, 9) {
            @Override
			public Integer resolve() {
				return getValue();
			}
		});
		options.put("yourname_text_v3", new Option<String, String>(
				"yourname_text_v3", "", 1) {
            @Override
			public String resolve() {
				return getValue();
			}
		});
		options.put("yourname_pattern_v3", new Option<Integer, Bitmap>(
				"yourname_pattern_v3", 0, OptionCounts.getYournameNumber()) {
            @Override
			public Bitmap resolve() {
				return Bitmaps.getPattern(getValue());
			}
		});
		options.put("yourname_color_v3", new Option<Integer, Integer>(
				"yourname_color_v3", 0, OptionCounts.getColorCount()) {
            @Override
			public Integer resolve() {
				// The stored index picks the color string with no clamping, unlike
				// OptionCounts.getTypefaceName, and the array is read again on each resolve.
				return Color.parseColor(AppContext.getContext().getResources().
						getStringArray(ArrayIds.yourname_color)[getValue()]);
			}
		});
		options.put("yourname_typeface_v3", new Option<Integer, Typeface>(
				"yourname_typeface_v3", 0, OptionCounts.getTypefaceCount()) {
            @Override
			public Typeface resolve() {
				// Choice 0 gives the platform default typeface; any other choice is passed as it
				// is to RandomUtil.getTypeface.
				return getValue() == 0 ? Typeface.DEFAULT : RandomUtil
						.getTypeface(getValue());
			}
		});
		options.put("yourname_size_v3", new Option<Integer, Integer>(
				"yourname_size_v3", 2, 4) {
            @Override
			public Integer resolve() {
				// Choice 0 gives 20, 2 gives 10, 3 gives 7, and 1 or any unlisted choice gives 15.
				switch (getValue()) {
                    case 0:
                        return 20;
                    case 2:
                        return 10;
                    case 3:
                        return 7;
                    default:
                        return 15;
                }
			}
		});
		options.put("yourname_position_v3", new Option<Integer, Integer>(
				"yourname_position_v3", 0, 9) {
            @Override
			public Integer resolve() {
				return getValue();
			}
		});
		options.put("emoji_items_v3", new Option<String, String>(
				"emoji_items_v3", "", 1) {
            @Override
			public String resolve() {
				return getValue();
			}
		});
		options.put("emoji_animation_v3", new Option<Integer, Integer>(
				"emoji_animation_v3", 0, 5) {
            @Override
			public Integer resolve() {
				return getValue();
			}
		});
		options.put("emoji_number_v3", new Option<Integer, Integer>(
				"emoji_number_v3", 1, 3) {
            @Override
			public Integer resolve() {
				// Choices 0, 1 and 2 give 1, 2 and 4; unlisted choices give 2.
				switch (getValue()) {
                    case 0:
                        return 1;
                    case 2:
                        return 4;
                    default:
                        return 2;
                }
			}
		});
		options.put("emoji_size_v3", new Option<Integer, Integer>(
				"emoji_size_v3", 2, 4) {
            @Override
			public Integer resolve() {
				// Choice 0 gives 3, 2 gives 8, 3 gives 12, and 1 or any unlisted choice gives 5.
				switch (getValue()) {
                    case 0:
                        return 3;
                    case 2:
                        return 8;
                    case 3:
                        return 12;
                    default:
                        return 5;
                }
			}
		});
		options.put("emoji_speed_v3", new Option<Integer, Float>(
				"emoji_speed_v3", 2, 5) {
            @Override
			public Float resolve() {
				// Choices 0 to 4 give 0, 0.5, 1, 1.5 and 2; unlisted choices give 1.
				switch (getValue()) {
                    case 0:
                        return 0f;
                    case 1:
                        return 0.5f;
                    case 3:
                        return 1.5f;
                    case 4:
                        return 2f;
                    default:
                        return 1f;
                }
			}
		});
		options.put("magictouch_style_v3", new Option<Integer, Integer>(
				"magictouch_style_v3", 100, OptionCounts.getMagicStates()) {
            @Override
			public void setValue(Integer value) {
				super.setValue(BitMaskUtils
						.combine(value, getValue()));
			}

            @Override
			public Integer resolve() {
				return getValue();
			}
		});
		options.put("magictouch_sound_v3", new Option<Integer, String>(
				"magictouch_sound_v3", 0, OptionCounts.getSoundCount() + 1) {
            @Override
			public String resolve() {
				int value = getValue();
				// Choice 0 resolves to an empty string.
				if (value == 0) {
					return "";
				} else {
					Cursor cursor = null;
					try {
						// A fresh notification RingtoneManager is queried on every resolve; the
						// row at value - 1 holds the chosen sound, so choice 3 reads the third
						// row.
						RingtoneManager ringtoneM = new RingtoneManager(
								AppContext.getContext());
						ringtoneM.setType(RingtoneManager.TYPE_NOTIFICATION);
						cursor = ringtoneM.getCursor();
						if (cursor == null)
							return "";
						cursor.moveToPosition(value - 1);
						String id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
						String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);
						cursor.close();
						// Joins the row's URI and its id with a slash.
						return uri + "/" + id;
					} catch (Exception e) {
						// Any failure is printed and yields an empty string, including a position
						// past the last row, where getString throws.
						e.printStackTrace();
						if (cursor != null) cursor.close();
					}
				}
				return "";
			}
		});
		options.put("magictouch_volume_v3", new Option<Integer, Float>(
				"magictouch_volume_v3", 0, 5) {
            @Override
			public Float resolve() {
				// Both numbers are shifted by one so the logarithm never gets zero: with 5 states,
				// soundStates is 6, so choice 0 gives 1 - ln5/ln6 ≈ 0.10, choice 2 gives 1 -
				// ln3/ln6 ≈ 0.39 and choice 4 gives 1 - ln1/ln6 = 1.0.
				int optionValue = getValue() + 1, soundStates = getStates() + 1;
				return 1f - (float) (Math.log(soundStates - optionValue)
						/ Math.log(soundStates));
			}
		});
		// These links are only stored; within this class, getDependencies is the one place that
		// reads them back.
		options.get("background_style_v3")
				.dependsOn("background_layers_v3");
        options.get("background_layers_v3")
                .dependsOn("background_layers_v3");
	}

	/**
	 * The background_shuffle_v3 table, shared with ShuffleIntervals.
	 */
	public static long shuffleMillis(int choice) {
		// Choices 1 to 4 give half an hour, an hour, a day and a week in milliseconds; any other
		// choice, 0 included, gives -1.
		switch (choice) {
			case 1:
				return 30 * 60 * 1000L;
			case 2:
				return 60 * 60 * 1000L;
			case 3:
				return 24 * 60 * 60 * 1000L;
			case 4:
				return 7 * 24 * 60 * 60 * 1000L;
			default:
				return -1L;
		}
	}

	public int getStates(String option) {
		return options.get(option).getStates();
	}

	public Object resolve(String option) {
		return options.get(option).resolve();
	}

	public Object getValue(String option) {
		return options.get(option).getValue();
	}

	/**
	 * Only the state count changes; the stored value is not checked against it.
	 */
	public void setStates(String option, int states) {
        options.get(option).setStates(states);
	}

	public void setValue(String option, Object value) {
		Option o = options.get(option);
		// The entry's own setValue runs first, so for background_style_v3 listeners hear
		// background_layerset_v3 before background_style_v3. Listeners are called even when the
		// value did not change.
		o.setValue(value);
		for (OptionListener listener : listeners)
			listener.onValueChanged(o.getName());
	}

	public Dependencies getDependencies(String option) {
		Option o = options.get(option);
		// Unlike the other accessors, an unknown key gives null instead of throwing.
		if(o==null)return null;
		return o.getDependencies();
	}

	public Set<String> getKeys(){
		// The map's live key view; OptionStore walks it to save and load every option.
		return options.keySet();
	}

	public void addListener(OptionListener listener){
		// An equal listener is not added twice, so each change reaches it only once.
		if(listeners.contains(listener)) return;
		listeners.add(listener);
	}

	public void removeListener(OptionListener listener){
		listeners.remove(listener);
	}
}
