package com.cylatra.wallpaper2;

/**
 * Application Identifiers for IconResources.
 *
 */
public final class IconResources {

	/**
	 * Holds the resource id of the launcher icon in mipmap, not the image.
	 */
	public static final int ic_launcher = R.mipmap.ic_launcher;

}
