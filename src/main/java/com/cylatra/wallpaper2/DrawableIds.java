/*
 * Holds eleven drawable ids copied from R.drawable fields of the same names, the ic_ ones in
 * alphabetical order and multi_actor last.
 */
package com.cylatra.wallpaper2;

/**
 * Drawable resource ids used by the app, taken from the generated R.
 */
public final class DrawableIds {

	public static final int ic_camera = R.drawable.ic_camera;

	public static final int ic_clock = R.drawable.ic_clock;

	public static final int ic_download = R.drawable.ic_download;

	public static final int ic_frame = R.drawable.ic_frame;

	public static final int ic_gallery = R.drawable.ic_gallery;

	public static final int ic_more = R.drawable.ic_more;

	public static final int ic_sound = R.drawable.ic_sound;

	public static final int ic_speed = R.drawable.ic_speed;

	/**
	 * ic_star_enabled and ic_star_on are two fields copying two different R.drawable entries.
	 */
	public static final int ic_star_enabled = R.drawable.ic_star_enabled;

	public static final int ic_star_on = R.drawable.ic_star_on;

	public static final int multi_actor = R.drawable.multi_actor;

}
