/*
 * Holds array resource ids as fixed int values, with the same names and numbers as
 * com.cylatra.resources.ArrayIds, so code may refer to either class.
 */
package com.cylatra.ids;

/**
 * These are compile-time constants, so users inline the values, and changes only reach users that
 * are recompiled.
 */
public final class ArrayIds {
	public final static int superactors = 2130903063;
	public final static int yourname_typeface = 2130903065;
	public final static int yourname_color = 2130903064;
	public final static int element_bounds_bottom = 2130903041;
	public final static int element_bounds_left = 2130903042;
	public final static int element_bounds_right = 2130903043;
	public final static int element_bounds_top = 2130903044;
	public final static int locations = 2130903049;
	public final static int parallax_layers_offsets = 2130903060;
}
