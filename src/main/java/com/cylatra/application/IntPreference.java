/*
 * Wraps one key of the private "prefs" SharedPreferences file with a typed get and set. get picks
 * the getter from the runtime class of the default, and set picks the putter from the runtime
 * class of the value. Anything that is not Integer, Long, Boolean or Set is handled as a String. A
 * key must therefore always be written with the same type as its default, or the getter chosen
 * from the default will not match what is stored.
 */
package com.cylatra.application;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * One app preference in the shared file "prefs". The default value's type (Integer, Long, Boolean,
 * String or Set of String) says how the value is stored.
 */
public class IntPreference<T> {
    public final String key;
    private final T defaultValue;

    public IntPreference(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static SharedPreferences getPreferences() {
        // Resolved through AppContext on every call, so it needs the application's onCreate to
        // have run.
        return AppContext.get().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs() {
        return getPreferences();
    }

    @SuppressWarnings("unchecked")
    public T get() {
        SharedPreferences prefs = getPreferences();
        Object value;
        if (defaultValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Set) {
            value = prefs.getStringSet(key, (Set<String>) defaultValue);
        } else {
            value = prefs.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    public void set(T value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply();
    }
}
