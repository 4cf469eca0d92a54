/*
 * Holds array resource ids as fixed int values, matching com.cylatra.ids.ArrayIds name for name
 * and value for value.
 */
package com.cylatra.resources;

/**
 * yourname_color and yourname_typeface are read with getStringArray, so these ids must name string
 * array resources.
 */
public final class ArrayIds {
	public static final int superactors = 2130903063;
	public static final int parallax_layers_offsets = 2130903060;
	public static final int locations = 2130903049;
	public static final int yourname_color = 2130903064;
	public static final int yourname_typeface = 2130903065;
	public static final int element_bounds_bottom = 2130903041;
	public static final int element_bounds_left = 2130903042;
	public static final int element_bounds_right = 2130903043;
	public static final int element_bounds_top = 2130903044;
}
