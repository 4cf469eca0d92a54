/*
 * Re-exports the app's integer resource IDs under the same names as their R.integer fields, so
 * other code can refer to them through one final class. Each field holds a resource ID, not the
 * configured number. The number comes from Resources.getInteger, as the wallpaper classes do when
 * they read their layer count and margin. The class only copies the IDs and holds no state or
 * behavior.
 */
package com.cylatra.wallpaper2;

/**
 * Application Identifiers for IntegerResources.
 *
 */
public final class IntegerResources {

	/**
	 * Fields follow the alphabetical order of the resource names, and each keeps the name of the
	 * R.integer field it copies.
	 */
	public static final int abc_config_activityDefaultDur = R.integer.abc_config_activityDefaultDur;

	public static final int abc_config_activityShortDur = R.integer.abc_config_activityShortDur;

	public static final int app_bar_elevation_anim_duration = R.integer.app_bar_elevation_anim_duration;

	public static final int backgrounds_number = R.integer.backgrounds_number;

	public static final int bottom_sheet_slide_duration = R.integer.bottom_sheet_slide_duration;

	public static final int cancel_button_image_alpha = R.integer.cancel_button_image_alpha;

	public static final int clocks_number = R.integer.clocks_number;

	public static final int config_tooltipAnimTime = R.integer.config_tooltipAnimTime;

	public static final int decoration_frames = R.integer.decoration_frames;

	public static final int decoration_scale = R.integer.decoration_scale;

	public static final int decoration_speed = R.integer.decoration_speed;

	public static final int decoration_states = R.integer.decoration_states;

	public static final int default_option_background_parallax = R.integer.default_option_background_parallax;

	public static final int default_option_clock_style = R.integer.default_option_clock_style;

	public static final int design_snackbar_text_max_lines = R.integer.design_snackbar_text_max_lines;

	public static final int design_tab_indicator_anim_duration_ms = R.integer.design_tab_indicator_anim_duration_ms;

	public static final int element_speed = R.integer.element_speed;

	public static final int frames = R.integer.frames;

	public static final int frames_number = R.integer.frames_number;

	/**
	 * Holds the ID of the integer resource with this name, not the version number itself, like
	 * every field here.
	 */
	public static final int google_play_services_version = R.integer.google_play_services_version;

	public static final int hide_password_duration = R.integer.hide_password_duration;

	public static final int loader_dialog_time = R.integer.loader_dialog_time;

	public static final int magic_frames = R.integer.magic_frames;

	public static final int magic_states = R.integer.magic_states;

	public static final int movement = R.integer.movement;

	public static final int mtrl_btn_anim_delay_ms = R.integer.mtrl_btn_anim_delay_ms;

	public static final int mtrl_btn_anim_duration_ms = R.integer.mtrl_btn_anim_duration_ms;

	public static final int mtrl_chip_anim_duration = R.integer.mtrl_chip_anim_duration;

	public static final int mtrl_tab_indicator_anim_duration_ms = R.integer.mtrl_tab_indicator_anim_duration_ms;

	public static final int number_of_actors = R.integer.number_of_actors;

	public static final int palette_background = R.integer.palette_background;

	public static final int parallax_background_offset = R.integer.parallax_background_offset;

	public static final int parallax_layers = R.integer.parallax_layers;

	public static final int scale = R.integer.scale;

	public static final int show_password_duration = R.integer.show_password_duration;

	public static final int states = R.integer.states;

	public static final int status_bar_notification_info_maxnum = R.integer.status_bar_notification_info_maxnum;

	/**
	 * Changing a value means editing the integer resource itself; this field only points at it.
	 */
	public static final int yourname_number = R.integer.yourname_number;

}
