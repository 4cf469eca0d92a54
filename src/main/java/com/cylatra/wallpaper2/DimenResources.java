/*
 * Holds five dimension ids copied from R.dimen fields of the same names; indicator_text_hint also
 * appears in DimensionResources, copying the same field.
 */
package com.cylatra.wallpaper2;

/**
 * Dimension resource ids used by the app, taken from the generated R.
 */
public final class DimenResources {

	public static final int elevation_normal = R.dimen.elevation_normal;

	public static final int elevation_selected = R.dimen.elevation_selected;

	public static final int indicator_text_hint = R.dimen.indicator_text_hint;

	public static final int item_corner = R.dimen.item_corner;

	public static final int spacing_recycler = R.dimen.spacing_recycler;

}
