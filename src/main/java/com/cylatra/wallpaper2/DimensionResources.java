/*
 * Holds two dimension ids; indicator_text_hint equals DimenResources.indicator_text_hint, as both
 * read R.dimen.indicator_text_hint.
 */
package com.cylatra.wallpaper2;

/**
 * Dimension resource ids used by the app, taken from the generated R.
 */
public final class DimensionResources {

	public static final int corner = R.dimen.corner;

	public static final int indicator_text_hint = R.dimen.indicator_text_hint;

}
