/*
 * Supplies the base wallpaper service with its renderer, a new WallpaperSurface built on the
 * application context.
 */
package com.cylatra;

import com.cylatra.wallpaper2.WallpaperView;
import com.cylatra.wallpaper3.BaseWallpaperService;

public class WallpaperImplementation extends BaseWallpaperService {

    @Override
    public WallpaperView createRenderer() {
        return new WallpaperSurface(this.getApplicationContext());
    }
}
