/*
 * Gives the app's code named int constants that alias string resource ids from the generated R
 * class, so callers read these fields instead of reaching R.string directly.
 */
package com.cylatra.wallpaper2;

/**
 * String resource ids used by the app, taken from the generated R.
 */
public final class StringResources {

	public static final int admob_ad_app_id = R.string.admob_ad_app_id;

	public static final int card_title_emoji = R.string.card_title_emoji;

	public static final int card_title_yourname = R.string.card_title_yourname;

	public static final int option_background = R.string.option_background;

	public static final int option_background_add = R.string.option_background_add;

	public static final int option_magic_touch_sound = R.string.option_magic_touch_sound;

	public static final int option_magic_touch_volume = R.string.option_magic_touch_volume;

}
