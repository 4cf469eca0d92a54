/*
 * Holds eleven color ids, each a public static final int copied from the R.color field of the same
 * name, kept in alphabetical order of name.
 */
package com.cylatra.wallpaper2;

/**
 * Color resource ids used by the app, taken from the generated R.
 */
public final class ColorResources {

	public static final int button_special_normal = R.color.button_special_normal;

	/**
	 * button_special_text and button_special_text_disabled are two separate ids, as are
	 * item_indicator_normal and item_indicator_selected.
	 */
	public static final int button_special_text = R.color.button_special_text;

	public static final int button_special_text_disabled = R.color.button_special_text_disabled;

	public static final int colorAccent = R.color.colorAccent;

	public static final int colorPrimary = R.color.colorPrimary;

	public static final int edittext_text_color_selected = R.color.edittext_text_color_selected;

	public static final int indicator_hint_all = R.color.indicator_hint_all;

	public static final int indicator_hint_current = R.color.indicator_hint_current;

	public static final int item_indicator_normal = R.color.item_indicator_normal;

	public static final int item_indicator_selected = R.color.item_indicator_selected;

	public static final int tornado_gold_pale = R.color.tornado_gold_pale;

}
