package com.cylatra.options;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylatra.application.AppContext;

import java.util.Set;

/**
 * Holds one shared Options instance, loaded from preferences when this class is loaded.
 */
public class OptionStore {
	private static Options options;

	static {
		options = createOptions();
	}

	public static Options getOptions() {
		return options;
	}

	public static void saveOptions(Options options) {
		Set<String> keys = options.getKeys();
		SharedPreferences.Editor editor = openEditor();
		for (String key : keys) {
			Object value = options.getValue(key);
			// Only Integer and String values are persisted. Values of any other type are skipped
			// silently.
			if (value instanceof Integer) {
				editor.putInt(key, (int) value);
			} else if (value instanceof String) {
				editor.putString(key, (String) value);
			}
		}
		// apply() updates the in-memory preferences at once, so the reload below reads the new
		// values.
		editor.apply();
		// Refreshes the shared instance even when a separate Options object was saved.
		loadOptions(OptionStore.options);
	}

	public static Options createOptions() {
		Options options = new Options();
		loadOptions(options);
		return options;
	}

	private static SharedPreferences.Editor openEditor() {
		return getPreferences().edit();
	}

	/**
	 * Each changed value goes through Options.setValue, so option overrides and listeners run; an
	 * unchanged one is not set again, so a save does not replay linked keys in map order (a
	 * replayed super_frame_v3 clears the frame set before it). For the combining options the
	 * loaded value is merged with the current one rather than replacing it.
	 */
	private static void loadOptions(Options options) {
		Set<String> keys = options.getKeys();
		SharedPreferences preferences = getPreferences();
		for (String key : keys) {
			Object value = options.getValue(key);
			if (value instanceof Integer && preferences.getInt(key, (int) value) != (int) value) {
				// The current value is the fallback, so a key not yet saved keeps its constructor
				// default.
				options.setValue(key, preferences.getInt(key, (int) value));
			} else if (value instanceof String && !value.equals(preferences.getString(key, (String) value))) {
				options.setValue(key, preferences.getString(key, (String) value));
			}
		}
	}

    public static SharedPreferences getPreferences() {
        // Every option lives in the private preferences file "choices".
        return AppContext.getContext().getSharedPreferences(
                "choices", Context.MODE_PRIVATE);
    }
}
