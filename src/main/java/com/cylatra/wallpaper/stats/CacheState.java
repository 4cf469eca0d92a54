/*
 * Keeps daily totals in preferences through IntPreference: downloadsTime marks when the cache
 * window began, backgroundsCached lists the keys whose totals are stored, and each total sits
 * under "daily_cache_time_" plus its key. DailyStats checks isFresh and isCached before calling
 * getCacheTime, and calls reset once the window has passed.
 */
package com.cylatra.wallpaper.stats;

import com.cylatra.application.IntPreference;

import java.util.HashSet;
import java.util.Set;

public class CacheState<T> extends IntPreference<T> {

    public static final CacheState<Long> downloadsTime = new CacheState<>("daily_cache_time_downloads", -1L);

    public static final CacheState<Set<String>> backgroundsCached = new CacheState<>("daily_cache_time_backgrounds", new HashSet<>());

    protected CacheState(String key, T defaultVal) {
        super(key, defaultVal);
    }

    /**
     * Returns the stored total, or 0 when the key is not in backgroundsCached, as after reset,
     * even if an old value is still in preferences.
     */
    public static int getCacheTime(String key) {

        int time = 0;

        if (isCached(key)) {
            String prefKey = "daily_cache_time_" + key;
            time = IntPreference.getPrefs().getInt(prefKey, 0);
        }

        return time;
    }

    // The cache stays valid for 11 hours.
    public static boolean isFresh() {
        return downloadsTime.get() + 39600000L > System.currentTimeMillis();
    }

    /**
     * Restarts the window at the current time and forgets every key.
     */
    public static void reset() {
        downloadsTime.set(System.currentTimeMillis());
        backgroundsCached.set(new HashSet<>());
    }

    public static boolean isCached(String key) {
        Set<String> set = backgroundsCached.get();
        return set.contains(key);
    }

    /**
     * Builds a new set instead of adding to the one get returned, so the stored value is replaced
     * through set.
     */
    public static void markCached(String key, int total) {

        String prefKey = "daily_cache_time_" + key;
        IntPreference.getPrefs().edit().putInt(prefKey, total).apply();

        Set<String> set = new HashSet<>(backgroundsCached.get());
        set.add(key);
        backgroundsCached.set(set);
    }

    static {
        // -1 is the default and means never set, so the first load of the class starts the window.
        if (downloadsTime.get() == -1) {
            downloadsTime.set(System.currentTimeMillis());
        }
    }
}
