/*
 * Holds two array ids, each copied from the R.array field of the same name.
 */
package com.cylatra.wallpaper2;

/**
 * Array resource ids used by the app, taken from the generated R.
 */
public final class ArrayResources {

	public static final int options_array = R.array.options_array;

	public static final int yourname_color = R.array.yourname_color;

}
