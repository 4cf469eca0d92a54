/*
 * Holds the id values the app looks up, each a public static final int copied from the R.id field
 * of the same name. Fields keep alphabetical order of name, and many share a prefix such as
 * button_, image_, input_, native_ad_, recycler_ or text_.
 */
package com.cylatra.wallpaper2;

/**
 * Id resource ids used by the app, taken from the generated R.
 */
public final class IdResources {

	/**
	 * ad_unit_main and ad_unit_recycler are two separate ids; they open the list because ad sorts
	 * before app.
	 */
	public static final int ad_unit_main = R.id.ad_unit_main;

	public static final int ad_unit_recycler = R.id.ad_unit_recycler;

	public static final int app_title = R.id.app_title;

	/**
	 * background, background_cost, background_download and background_extra are four distinct ids,
	 * apart again from layout_background and view_background.
	 */
	public static final int background = R.id.background;

	public static final int background_cost = R.id.background_cost;

	public static final int background_download = R.id.background_download;

	public static final int background_extra = R.id.background_extra;

	/**
	 * Sixteen button_ fields follow, button_apply to button_yes; button_apply and
	 * button_apply_image differ only by suffix and copy different entries.
	 */
	public static final int button_apply = R.id.button_apply;

	public static final int button_apply_image = R.id.button_apply_image;

	public static final int button_back = R.id.button_back;

	public static final int button_cancel = R.id.button_cancel;

	public static final int button_close = R.id.button_close;

	public static final int button_cta = R.id.button_cta;

	public static final int button_customize = R.id.button_customize;

	public static final int button_daily = R.id.button_daily;

	public static final int button_done = R.id.button_done;

	public static final int button_next = R.id.button_next;

	public static final int button_no = R.id.button_no;

	public static final int button_palette = R.id.button_palette;

	public static final int button_prev = R.id.button_prev;

	public static final int button_set = R.id.button_set;

	public static final int button_video = R.id.button_video;

	public static final int button_yes = R.id.button_yes;

	public static final int daily_pager = R.id.daily_pager;

	public static final int decoration = R.id.decoration;

	/**
	 * The four featured_ fields match the four native_ad_ fields further down in suffix, except
	 * featured_img against native_ad_image.
	 */
	public static final int featured_call_to_action = R.id.featured_call_to_action;

	public static final int featured_icon = R.id.featured_icon;

	public static final int featured_img = R.id.featured_img;

	public static final int featured_title = R.id.featured_title;

	public static final int foreground = R.id.foreground;

	public static final int image = R.id.image;

	/**
	 * image_download and image_downloads differ by one letter and are separate ids, as is
	 * text_downloads, so a slip between them still compiles.
	 */
	public static final int image_download = R.id.image_download;

	public static final int image_downloads = R.id.image_downloads;

	public static final int image_icon = R.id.image_icon;

	public static final int image_option = R.id.image_option;

	public static final int image_preview = R.id.image_preview;

	/**
	 * The input_ ids pair input_edittext with input_layout, each again with _mail and _message
	 * suffixes, six fields in all.
	 */
	public static final int input_edittext = R.id.input_edittext;

	public static final int input_edittext_mail = R.id.input_edittext_mail;

	public static final int input_edittext_message = R.id.input_edittext_message;

	public static final int input_layout = R.id.input_layout;

	public static final int input_layout_mail = R.id.input_layout_mail;

	public static final int input_layout_message = R.id.input_layout_message;

	/**
	 * The five layout_ fields are R.id values; the layout ids themselves are in LayoutResources.
	 */
	public static final int layout_ad = R.id.layout_ad;

	public static final int layout_background = R.id.layout_background;

	public static final int layout_root = R.id.layout_root;

	public static final int layout_selector_items = R.id.layout_selector_items;

	public static final int layout_tabs = R.id.layout_tabs;

	public static final int native_ad_call_to_action = R.id.native_ad_call_to_action;

	public static final int native_ad_icon = R.id.native_ad_icon;

	public static final int native_ad_image = R.id.native_ad_image;

	public static final int native_ad_title = R.id.native_ad_title;

	public static final int native_banner_layout_admob = R.id.native_banner_layout_admob;

	public static final int native_layout_custom = R.id.native_layout_custom;

	public static final int progress = R.id.progress;

	/**
	 * recycler_backgrounds, recycler_content, recycler_featured and recycler_palette are four
	 * distinct ids in letter order.
	 */
	public static final int recycler_backgrounds = R.id.recycler_backgrounds;

	public static final int recycler_content = R.id.recycler_content;

	public static final int recycler_featured = R.id.recycler_featured;

	public static final int recycler_palette = R.id.recycler_palette;

	public static final int selected = R.id.selected;

	/**
	 * star1 to star5 are five separate fields; nothing here relates them by number, so code
	 * wanting one star must name its field.
	 */
	public static final int star1 = R.id.star1;

	public static final int star2 = R.id.star2;

	public static final int star3 = R.id.star3;

	public static final int star4 = R.id.star4;

	public static final int star5 = R.id.star5;

	public static final int switch_enable = R.id.switch_enable;

	/**
	 * text is followed by eleven text_ ids, text_coins to text_title, in letter order.
	 */
	public static final int text = R.id.text;

	public static final int text_coins = R.id.text_coins;

	public static final int text_colorcode = R.id.text_colorcode;

	public static final int text_decoration = R.id.text_decoration;

	public static final int text_downloads = R.id.text_downloads;

	public static final int text_fineprint = R.id.text_fineprint;

	public static final int text_info = R.id.text_info;

	public static final int text_load_progress = R.id.text_load_progress;

	public static final int text_policy = R.id.text_policy;

	public static final int text_reward = R.id.text_reward;

	public static final int text_sponsored = R.id.text_sponsored;

	public static final int text_title = R.id.text_title;

	/**
	 * view_background, view_pager and view_separator end the list; view_pager is distinct from
	 * daily_pager.
	 */
	public static final int view_background = R.id.view_background;

	public static final int view_pager = R.id.view_pager;

	public static final int view_separator = R.id.view_separator;

}
