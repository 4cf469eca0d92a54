/*
 * Holds 26 integer constants and no logic. The values go up by one per field, in declaration
 * order, from 2130903040 to 2130903065. Each is a compile-time constant expression, so it can
 * serve as a switch case label. The empty public constructor adds nothing.
 */
package com.cylatra.wallpaper2;

public final class ResourceIds {
    public static final int admob_test_devices = 2130903040;
    public static final int element_bounds_bottom = 2130903041;
    public static final int element_bounds_left = 2130903042;
    public static final int element_bounds_right = 2130903043;
    public static final int element_bounds_top = 2130903044;
    public static final int featured_icons = 2130903045;
    public static final int featured_images = 2130903046;
    public static final int featured_names = 2130903047;
    public static final int featured_packages = 2130903048;
    public static final int locations = 2130903049;
    public static final int notification_body = 2130903050;
    public static final int options_actor_card = 2130903051;
    public static final int options_array = 2130903052;
    public static final int options_background_card = 2130903053;
    public static final int options_clock_card = 2130903054;
    public static final int options_done_card = 2130903055;
    public static final int options_emoji_card = 2130903056;
    public static final int options_magic_touch_card = 2130903057;
    public static final int options_superactor_card = 2130903058;
    public static final int options_yourname_card = 2130903059;
    public static final int parallax_layers_offsets = 2130903060;
    public static final int promo_icons = 2130903061;
    public static final int promo_packages = 2130903062;
    public static final int superactors = 2130903063;
    public static final int yourname_color = 2130903064;
    public static final int yourname_typeface = 2130903065;

    public ResourceIds() {
    }
}
