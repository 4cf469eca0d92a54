/*
 * Holds int constants that name string resources, each meant to be passed where the platform
 * expects a string resource id, as Resources.getString does. A value only works while it matches
 * the id the resource system gives that name, so editing one by hand makes the lookup fetch
 * another string or fail. The entries are independent of one another and of the option classes.
 */
package com.cylatra.resources;

/**
 * String resource identifiers
 */
public final class StringIds {
    public static final int ack_name = 2131623963;
    public static final int com_crashlytics_android_build_id = 2131623989;
    /**
     * The common_ entries come in groups named enable, install and update, each group having
     * button, text and title keys, with a few extra messages beside them.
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
    /**
     * Stands apart from the common_ groups and pairs by name with the status bar integer in
     * IntegerIds.
     */
    public static final int status_bar_notification_info_overflow = 2131624091;
}
