/*
 * Holds 35 layout ids, each a public static final int copied from the R.layout field of the same
 * name, in alphabetical order, with activity_, dialog_ and item_ as the largest prefix groups.
 */
package com.cylatra.wallpaper2;

/**
 * Layout resource ids used by the app, taken from the generated R.
 */
public final class LayoutResources {

	/**
	 * Seven activity_ layouts open the list, from activity_apply_image to activity_settings.
	 */
	public static final int activity_apply_image = R.layout.activity_apply_image;

	public static final int activity_crosspromo_interstitial = R.layout.activity_crosspromo_interstitial;

	public static final int activity_customize = R.layout.activity_customize;

	public static final int activity_daily = R.layout.activity_daily;

	public static final int activity_featured = R.layout.activity_featured;

	public static final int activity_gdpr_detail = R.layout.activity_gdpr_detail;

	public static final int activity_settings = R.layout.activity_settings;

	/**
	 * customize_pager and customize_pager_field are separate layouts that differ only by suffix.
	 */
	public static final int customize_pager = R.layout.customize_pager;

	public static final int customize_pager_field = R.layout.customize_pager_field;

	/**
	 * The two debug_ layouts are plain fields like the rest; nothing in this class keeps them out
	 * of any build.
	 */
	public static final int debug_activity_palette = R.layout.debug_activity_palette;

	public static final int debug_item_palette = R.layout.debug_item_palette;

	/**
	 * Eight dialog_ layouts follow; dialog_aso_rate_bad and dialog_aso_rate_good are two ids, not
	 * one.
	 */
	public static final int dialog_aso_rate_bad = R.layout.dialog_aso_rate_bad;

	public static final int dialog_aso_rate_good = R.layout.dialog_aso_rate_good;

	public static final int dialog_customize_back = R.layout.dialog_customize_back;

	public static final int dialog_daily_preview = R.layout.dialog_daily_preview;

	public static final int dialog_loader = R.layout.dialog_loader;

	public static final int dialog_missing = R.layout.dialog_missing;

	public static final int dialog_review = R.layout.dialog_review;

	public static final int dialog_reward = R.layout.dialog_reward;

	public static final int fragment_daily = R.layout.fragment_daily;

	/**
	 * item_actor leads seven item_actor_ variants, each its own id, from item_actor_button to
	 * item_actor_withtext.
	 */
	public static final int item_actor = R.layout.item_actor;

	public static final int item_actor_button = R.layout.item_actor_button;

	public static final int item_actor_category = R.layout.item_actor_category;

	public static final int item_actor_category_ad = R.layout.item_actor_category_ad;

	public static final int item_actor_edittext = R.layout.item_actor_edittext;

	public static final int item_actor_height = R.layout.item_actor_height;

	public static final int item_actor_null = R.layout.item_actor_null;

	public static final int item_actor_withtext = R.layout.item_actor_withtext;

	public static final int item_choice_static_background = R.layout.item_choice_static_background;

	public static final int item_daily = R.layout.item_daily;

	public static final int item_featured = R.layout.item_featured;

	public static final int item_more = R.layout.item_more;

	public static final int item_option_category = R.layout.item_option_category;

	public static final int item_policy = R.layout.item_policy;

	/**
	 * option_rate_layout ends the list and is the only name here without an activity_, customize_,
	 * debug_, dialog_, fragment_ or item_ prefix.
	 */
	public static final int option_rate_layout = R.layout.option_rate_layout;

}
