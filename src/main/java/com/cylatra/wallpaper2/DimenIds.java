/*
 * Holds one dimension id copied from R.dimen.pager_margin.
 */
package com.cylatra.wallpaper2;

/**
 * Dimension resource ids used by the app, taken from the generated R.
 */
public final class DimenIds {

	public static final int pager_margin = R.dimen.pager_margin;

}
