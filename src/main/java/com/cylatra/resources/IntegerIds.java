/*
 * Holds int constants that name integer resources for Resources.getInteger. Each value has to
 * match the id the resource system gives that name, because a changed value reads a different
 * resource or none at all. Counts such as clocks_number or states feed OptionCounts, and the two
 * default_option entries feed OptionLimits.
 */
package com.cylatra.resources;

public final class IntegerIds {
	public static final int google_play_services_version = 2131361811;
	public static final int movement = 2131361816;
	public static final int parallax_background_offset = 2131361823;
	public static final int status_bar_notification_info_maxnum = 2131361828;

	/**
	 * From here on, nearly every id is read by OptionCounts or OptionLimits to size or set up an
	 * option.
	 */
	public static final int backgrounds_number = 2131361795;
	public static final int clocks_number = 2131361798;
	public static final int decoration_frames = 2131361800;
	public static final int decoration_scale = 2131361801;
	public static final int decoration_speed = 2131361802;
	public static final int decoration_states = 2131361803;
	public static final int default_option_clock_style = 2131361805;
	public static final int default_option_background_parallax = 2131361804;
	public static final int element_speed = 2131361808;
	public static final int frames = 2131361809;
	public static final int frames_number = 2131361810;
	public static final int magic_frames = 2131361814;
	public static final int magic_states = 2131361815;
	public static final int number_of_actors = 2131361821;
	public static final int parallax_layers = 2131361824;
	public static final int scale = 2131361825;
	public static final int states = 2131361827;
	public static final int yourname_number = 2131361829;
}
