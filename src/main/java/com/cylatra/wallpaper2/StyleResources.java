/*
 * Exposes the app theme's style id from the generated R class as a named constant.
 */
package com.cylatra.wallpaper2;

/**
 * Style resource ids used by the app, taken from the generated R.
 */
public final class StyleResources {

	public static final int AppTheme = R.style.AppTheme;

}
