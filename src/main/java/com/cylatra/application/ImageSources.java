package com.cylatra.application;

import android.graphics.Bitmap;

import com.cylatra.resources.IntegerIds;
import com.cylatra.util.RandomUtil;

/**
 * The list of backgrounds: the built-in ones, assets/backgrounds/background<i>.lwp for i below
 * backgrounds_number. Every load decodes a fresh full image: the caller owns and recycles it.
 */
public class ImageSources {

    public static int getBackgroundCount() {
        return AppContext.get().getResources().getInteger(IntegerIds.backgrounds_number);
    }

    public static int getStyleCount() {
        return getBackgroundCount();
    }

    /**
     * Null for an index outside the list.
     */
    public static Bitmap loadBackground(int index) {
        if (index < 0 || index >= getStyleCount()) return null;
        return RandomUtil.loadBitmap("backgrounds/background" + index + ".lwp");
    }

    public static Bitmap getBackground(int index) {
        return loadBackground(index);
    }

    public static Bitmap getSource(int index) {
        return loadBackground(index);
    }
}
