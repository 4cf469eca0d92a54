/*
 * Copies three dimension ids from the generated R into named constants and holds no logic.
 */
package com.cylatra.res;

import com.cylatra.R;

/**
 * Dimension resource ids used by the apply-image screen, taken from the generated R.
 */
public final class DimenResources {

	public static final int elevation_normal = R.dimen.elevation_normal;

	public static final int elevation_selected = R.dimen.elevation_selected;

	public static final int spacing_recycler = R.dimen.spacing_recycler;

}
