/*
 * Groups named int constants that other code refers to by name. Being static final with constant
 * initializers, they are compile-time constants copied into every class that reads them. A changed
 * value therefore only takes effect after those classes are recompiled.
 */
package com.cylatra.ids;

public final class ConfigIds {
	public final static int backgrounds_number = 2131361795;
	public final static int clocks_number = 2131361798;
	public final static int decoration_frames = 2131361800;
	public final static int decoration_scale = 2131361801;
	public final static int decoration_speed = 2131361802;
	public final static int decoration_states = 2131361803;
	public final static int default_option_background_parallax = 2131361804;
	public final static int default_option_clock_style = 2131361805;
	public final static int element_speed = 2131361808;
	public final static int frames = 2131361809;

	public final static int frames_number = 2131361810;
	public final static int google_play_services_version = 2131361811;
	public final static int magic_frames = 2131361814;
	public final static int magic_states = 2131361815;
	public final static int movement = 2131361816;
	public final static int number_of_actors = 2131361821;
	public final static int parallax_background_offset = 2131361823;
	public final static int parallax_layers = 2131361824;
	public final static int scale = 2131361825;
	public final static int states = 2131361827;
	public final static int status_bar_notification_info_maxnum = 2131361828;
	public final static int yourname_number = 2131361829;
}
