/*
 * Lists string resource ids as literal int constants, one field per string name, with no methods
 * or state. Unlike the sibling resource classes, nothing here reads R; every value is written out
 * as a number. A field's place in the list fixes its value: its zero-based index plus 2131623936,
 * plus one more after the first skip and two after the second. For example app_name is index 39
 * and holds 2131623975, while s1 is index 145 and holds 2131624083.
 */
package com.cylatra.wallpaper2;

/**
 * Each field is a static final int set from a constant, so Java copies the value into every class
 * that reads it at compile time. Changing a value here has no effect on callers that are already
 * compiled until they are recompiled as well.
 */
public final class StringResourceIds {
    /**
     * Values start at 2131623936 and rise by one per field, following the ASCII order of the
     * names. Underscore sorts before letters, so app_name comes before
     * appbar_scrolling_view_behavior, and option_ comes before options_. No two fields share a
     * value. A duplicate would make two names indistinguishable to any code that compares ids.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    /**
     * The abc_ fields take the 27 values from 2131623936 to 2131623962. Several differ only in a
     * suffix, such as the five abc_searchview_description_ fields, so a copied line with an edited
     * name must also get its own next value.
     */
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    /**
     * abc_capital_off at 2131623942 precedes abc_capital_on at 2131623943 because f sorts before
     * n.
     */
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    /**
     * The nine abc_menu_ shortcut labels run 2131623944 to 2131623952, alt through sym in letter
     * order; abc_prepend_shortcut_label follows at 2131623953 since menu sorts before prepend.
     */
    public static final int abc_menu_alt_shortcut_label = 2131623944;
    public static final int abc_menu_ctrl_shortcut_label = 2131623945;
    public static final int abc_menu_delete_shortcut_label = 2131623946;
    public static final int abc_menu_enter_shortcut_label = 2131623947;
    public static final int abc_menu_function_shortcut_label = 2131623948;
    public static final int abc_menu_meta_shortcut_label = 2131623949;
    public static final int abc_menu_shift_shortcut_label = 2131623950;
    public static final int abc_menu_space_shortcut_label = 2131623951;
    public static final int abc_menu_sym_shortcut_label = 2131623952;
    public static final int abc_prepend_shortcut_label = 2131623953;
    public static final int abc_search_hint = 2131623954;
    public static final int abc_searchview_description_clear = 2131623955;
    public static final int abc_searchview_description_query = 2131623956;
    public static final int abc_searchview_description_search = 2131623957;
    public static final int abc_searchview_description_submit = 2131623958;
    public static final int abc_searchview_description_voice = 2131623959;
    public static final int abc_shareactionprovider_share_with = 2131623960;
    public static final int abc_shareactionprovider_share_with_application = 2131623961;
    public static final int abc_toolbar_collapse_description = 2131623962;
    /**
     * ack_name at 2131623963 comes straight after the abc_ block, since abc sorts before ack, and
     * the eleven fields after it run 2131623964 to 2131623974.
     */
    public static final int ack_name = 2131623963;
    public static final int admob_ad_app_id = 2131623964;
    public static final int admob_ad_banner_mrec = 2131623965;
    public static final int admob_ad_banner_mrec_apply_image = 2131623966;
    public static final int admob_ad_banner_mrec_options = 2131623967;
    public static final int admob_ad_interstitial = 2131623968;
    public static final int admob_ad_interstitial_apply_image = 2131623969;
    public static final int admob_ad_interstitial_open = 2131623970;
    public static final int admob_ad_native = 2131623971;
    public static final int admob_ad_native_advanced_main = 2131623972;
    public static final int admob_ad_reward = 2131623973;
    public static final int admob_ad_test_banner = 2131623974;
    /**
     * app_name, app_title and app_typeface take 2131623975 to 2131623977. This app_title is a
     * separate field from IdResources.app_title, which copies an id of another kind under the same
     * name.
     */
    public static final int app_name = 2131623975;
    public static final int app_title = 2131623976;
    public static final int app_typeface = 2131623977;
    public static final int appbar_scrolling_view_behavior = 2131623978;
    public static final int bottom_sheet_behavior = 2131623979;
    /**
     * The seven card_title_ fields run 2131623980 to 2131623986 in letter order of suffix,
     * background first and yourname last.
     */
    public static final int card_title_background = 2131623980;
    public static final int card_title_clock = 2131623981;
    public static final int card_title_element = 2131623982;
    public static final int card_title_emoji = 2131623983;
    public static final int card_title_magictouch = 2131623984;
    public static final int card_title_rate = 2131623985;
    public static final int card_title_yourname = 2131623986;
    public static final int character_counter_content_description = 2131623987;
    public static final int character_counter_pattern = 2131623988;
    public static final int com_crashlytics_android_build_id = 2131623989;
    /**
     * The 18 common_ fields run 2131623990 to 2131624007: fifteen with the longer shared prefix,
     * then common_open_on_phone at 2131624005 and the two common_signin_ fields. Inside the first
     * group, updating_text at 2131624003 follows update_title because e sorts before i.
     */
    public static final int common_google_play_services_enable_button = 2131623990;
    public static final int common_google_play_services_enable_text = 2131623991;
    public static final int common_google_play_services_enable_title = 2131623992;
    public static final int common_google_play_services_install_button = 2131623993;
    public static final int common_google_play_services_install_text = 2131623994;
    public static final int common_google_play_services_install_title = 2131623995;
    public static final int common_google_play_services_notification_channel_name = 2131623996;
    public static final int common_google_play_services_notification_ticker = 2131623997;
    public static final int common_google_play_services_unknown_issue = 2131623998;
    public static final int common_google_play_services_unsupported_text = 2131623999;
    public static final int common_google_play_services_update_button = 2131624000;
    public static final int common_google_play_services_update_text = 2131624001;
    public static final int common_google_play_services_update_title = 2131624002;
    public static final int common_google_play_services_updating_text = 2131624003;
    public static final int common_google_play_services_wear_update_text = 2131624004;
    public static final int common_open_on_phone = 2131624005;
    public static final int common_signin_button_text = 2131624006;
    public static final int common_signin_button_text_long = 2131624007;
    public static final int default_web_client_id = 2131624008;
    public static final int fab_transformation_scrim_behavior = 2131624009;
    public static final int fab_transformation_sheet_behavior = 2131624010;
    public static final int fcm_fallback_notification_channel_label = 2131624011;
    /**
     * These fields hold only an int identifier for each entry. They never hold the URL, key or
     * project id text itself, so that text has to be looked up through the identifier.
     */
    public static final int firebase_database_url = 2131624012;
    public static final int firebase_project_id = 2131624013;
    public static final int firebase_storage_bucket = 2131624014;
    /**
     * first_open_native at 2131624015 follows the three fields above it because firs sorts after
     * fire. Similar names come later: next_open_native_ fields at 2131624025 and 2131624026, and
     * open_native_ fields at 2131624029 to 2131624031.
     */
    public static final int first_open_native = 2131624015;
    public static final int gcm_defaultSenderId = 2131624016;
    public static final int google_api_key = 2131624017;
    public static final int google_app_id = 2131624018;
    public static final int google_crash_reporting_api_key = 2131624019;
    /**
     * The sequence jumps by two here: after google_crash_reporting_api_key at 2131624019 comes
     * 2131624021, and no field in this class has 2131624020.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131624021;
    /**
     * hintoverlay_setwallpaper at 2131624022 follows hide_bottom_view_on_scroll_behavior because,
     * after the shared hi, d sorts before n.
     */
    public static final int hintoverlay_setwallpaper = 2131624022;
    public static final int loader_dialog_title = 2131624023;
    public static final int mtrl_chip_close_icon_content_description = 2131624024;
    public static final int next_open_native_admob_banner = 2131624025;
    public static final int next_open_native_cross_promo = 2131624026;
    /**
     * no_id at 2131624027 holds an ordinary string id; nothing in this class treats it as a
     * marker. It precedes notification_title because _ sorts before t.
     */
    public static final int no_id = 2131624027;
    public static final int notification_title = 2131624028;
    public static final int open_native_admob_banner = 2131624029;
    public static final int open_native_admob_native_advanced = 2131624030;
    public static final int open_native_cross_promo = 2131624031;
    /**
     * The 37 option_ fields run 2131624032 to 2131624068, then the eight options_ fields
     * 2131624069 to 2131624076. The groups reuse suffixes, such as option_done at 2131624047 and
     * options_done at 2131624072, yet every value is distinct.
     */
    public static final int option_actor_number = 2131624032;
    public static final int option_actor_size = 2131624033;
    public static final int option_actor_size_delta = 2131624034;
    public static final int option_actor_speed = 2131624035;
    public static final int option_actor_state = 2131624036;
    public static final int option_background = 2131624037;
    public static final int option_background_add = 2131624038;
    public static final int option_background_frame = 2131624039;
    public static final int option_background_layers = 2131624040;
    public static final int option_background_shuffle = 2131624041;
    public static final int option_clock_position = 2131624042;
    public static final int option_clock_size = 2131624043;
    /**
     * option_clock_position, option_clock_size and option_clock_style take 2131624042 to
     * 2131624044; among the step_ fields there are step_clock_position and step_clock_size but no
     * step_clock_style.
     */
    public static final int option_clock_style = 2131624044;
    public static final int option_decoration_speed = 2131624045;
    public static final int option_decoration_state = 2131624046;
    public static final int option_done = 2131624047;
    public static final int option_emoji_animation = 2131624048;
    public static final int option_emoji_items = 2131624049;
    public static final int option_emoji_numbers = 2131624050;
    public static final int option_emoji_size = 2131624051;
    public static final int option_emoji_speed = 2131624052;
    /**
     * option_magic_touch and its _sound and _volume forms take 2131624053 to 2131624055, while the
     * step_ forms spell magictouch without the underscore, at 2131624113 to 2131624115, so a
     * search for one spelling misses the other.
     */
    public static final int option_magic_touch = 2131624053;
    public static final int option_magic_touch_sound = 2131624054;
    public static final int option_magic_touch_volume = 2131624055;
    public static final int option_more = 2131624056;
    public static final int option_parallax = 2131624057;
    public static final int option_review = 2131624058;
    /**
     * The option_superactor_ fields keep superactor and option_actor_ keeps actor, while the step_
     * fields use superelement and element, so finding both takes both spellings.
     */
    public static final int option_superactor_number = 2131624059;
    public static final int option_superactor_size = 2131624060;
    public static final int option_superactor_speed = 2131624061;
    public static final int option_superactor_state = 2131624062;
    public static final int option_yourname_color = 2131624063;
    public static final int option_yourname_pattern = 2131624064;
    public static final int option_yourname_position = 2131624065;
    public static final int option_yourname_size = 2131624066;
    public static final int option_yourname_text = 2131624067;
    public static final int option_yourname_typeface = 2131624068;
    public static final int options_actor = 2131624069;
    public static final int options_background = 2131624070;
    public static final int options_clock = 2131624071;
    public static final int options_done = 2131624072;
    public static final int options_emoji = 2131624073;
    public static final int options_magic_touch = 2131624074;
    public static final int options_superactor = 2131624075;
    public static final int options_yourname = 2131624076;
    /**
     * password_toggle_content_description at 2131624077 precedes the four path_password_ fields,
     * 2131624078 to 2131624081; path_password_eye comes first among them because a name that is a
     * prefix of another sorts before it.
     */
    public static final int password_toggle_content_description = 2131624077;
    public static final int path_password_eye = 2131624078;
    public static final int path_password_eye_mask_strike_through = 2131624079;
    public static final int path_password_eye_mask_visible = 2131624080;
    public static final int path_password_strike_through = 2131624081;
    /**
     * The sequence skips 2131624082 after path_password_strike_through. From s1 onward the values
     * are consecutive again.
     */
    public static final int s1 = 2131624083;
    /**
     * s1 to s7 take 2131624083 to 2131624089, one apart, so s7 is s1 plus 6.
     */
    public static final int s2 = 2131624084;
    public static final int s3 = 2131624085;
    public static final int s4 = 2131624086;
    public static final int s5 = 2131624087;
    public static final int s6 = 2131624088;
    public static final int s7 = 2131624089;
    /**
     * search_menu_title at 2131624090 follows s7 because digits sort before letters.
     */
    public static final int search_menu_title = 2131624090;
    public static final int status_bar_notification_info_overflow = 2131624091;
    /**
     * The 36 step_ fields run 2131624092 to 2131624127. step_background_frames is plural where
     * option_background_frame is singular, so the two names do not line up letter for letter.
     */
    public static final int step_background = 2131624092;
    public static final int step_background_add = 2131624093;
    public static final int step_background_frames = 2131624094;
    public static final int step_background_layers = 2131624095;
    public static final int step_background_shuffle = 2131624096;
    public static final int step_clock = 2131624097;
    public static final int step_clock_position = 2131624098;
    public static final int step_clock_size = 2131624099;
    public static final int step_decoration = 2131624100;
    public static final int step_decoration_speed = 2131624101;
    /**
     * step_done at 2131624102 is a third done field beside option_done and options_done, each with
     * its own value.
     */
    public static final int step_done = 2131624102;
    public static final int step_element = 2131624103;
    public static final int step_element_numbers = 2131624104;
    public static final int step_element_size = 2131624105;
    public static final int step_element_size_delta = 2131624106;
    public static final int step_element_speed = 2131624107;
    public static final int step_emoji_animation = 2131624108;
    public static final int step_emoji_items = 2131624109;
    public static final int step_emoji_numbers = 2131624110;
    public static final int step_emoji_size = 2131624111;
    public static final int step_emoji_speed = 2131624112;
    public static final int step_magictouch = 2131624113;
    public static final int step_magictouch_sound = 2131624114;
    public static final int step_magictouch_volume = 2131624115;
    public static final int step_parallax = 2131624116;
    public static final int step_superelement = 2131624117;
    public static final int step_superelement_numbers = 2131624118;
    public static final int step_superelement_size = 2131624119;
    public static final int step_superelement_size_delta = 2131624120;
    public static final int step_superelement_speed = 2131624121;
    public static final int step_yourname_color = 2131624122;
    public static final int step_yourname_pattern = 2131624123;
    public static final int step_yourname_position = 2131624124;
    public static final int step_yourname_size = 2131624125;
    public static final int step_yourname_text = 2131624126;
    public static final int step_yourname_typeface = 2131624127;
    /**
     * The three typeface_ fields close the list at 2131624128 to 2131624130, typeface_sans before
     * typeface_sans_bold as its prefix. app_typeface sits far earlier at 2131623977, since order
     * goes by whole name.
     */
    public static final int typeface_display = 2131624128;
    public static final int typeface_sans = 2131624129;
    /**
     * This is the highest value, 2131624130. The range from 2131623936 covers 195 values; with the
     * two skipped, that leaves 193 fields.
     */
    public static final int typeface_sans_bold = 2131624130;
}
