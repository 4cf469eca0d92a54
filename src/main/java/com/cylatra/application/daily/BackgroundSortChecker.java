/*
 * Orders wallpapers newest version first by comparing major, then minor, then patch. It also
 * checks whether a sequence already follows that order, so callers can skip sorting.
 */
package com.cylatra.application.daily;

import com.cylatra.wallpaper.WallpaperInfo;

import java.util.Comparator;
import java.util.Iterator;

public class BackgroundSortChecker implements Comparator<WallpaperInfo> {
    @Override
    public int compare(WallpaperInfo before, WallpaperInfo after) {
        // A positive result puts after first. For example, before 2.1 and after 2.3 share a major,
        // so the minor gives 3 - 1 = 2.
        if(before.major != after.major) {
            return after.major - before.major;
        } else if(before.minor != after.minor) {
            return after.minor - before.minor;
        } else {
            return after.patch - before.patch;
        }
    }

    public boolean isSortedDescending(final Iterable<WallpaperInfo> iterable) {
        final Iterator<WallpaperInfo> iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            return true;
        }
        WallpaperInfo last = iterator.next();
        while (iterator.hasNext()) {
            final WallpaperInfo next = iterator.next();
            // Only a positive compare counts as out of order, so equal versions side by side still
            // pass. Empty or single-item input returns true.
            if (compare(last, next) > 0) {
                return false;
            }
            last = next;
        }
        return true;
    }
}
