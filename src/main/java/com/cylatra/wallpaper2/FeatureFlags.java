/*
 * Holds nine integer constants with consecutive values and no logic. The empty public constructor
 * adds nothing to them.
 */
package com.cylatra.wallpaper2;

public final class FeatureFlags {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int has_custom_background = 2131034115;
    public static final int has_static_wallpaper = 2131034116;
    public static final int is_debug_options = 2131034117;
    public static final int is_light_status_bar = 2131034118;
    public static final int is_test = 2131034119;
    public static final int mtrl_btn_textappearance_all_caps = 2131034120;

    public FeatureFlags() {
    }
}
