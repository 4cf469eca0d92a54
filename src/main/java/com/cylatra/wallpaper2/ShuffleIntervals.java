/*
 * Forwards the choice to Options.shuffleMillis and returns its result unchanged, adding no checks.
 */
package com.cylatra.wallpaper2;

import com.cylatra.options.Options;

/**
 * Background shuffle intervals in ms for a background_shuffle_v3 choice; -1 is no shuffle.
 */
class ShuffleIntervals {

    static long getMillis(int choice) {
        return Options.shuffleMillis(choice);
    }
}
