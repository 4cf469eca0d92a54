/*
 * Names a wallpaper set; folder is its directory under daily/backgrounds.
 */
package com.cylatra.wallpaper;

import com.google.gson.annotations.SerializedName;

public class WallpaperMeta {

    @SerializedName(value = "d")
    public String folder;

    public String label = null;

}
