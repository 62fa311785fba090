/*
 * Holds color resource IDs copied one-to-one from R.color, so other code can refer to them through
 * this class. Each field is an int ID, not a color value; resolve it through a Context or
 * Resources, for example getColor or getColorStateList, before drawing with it. No logic runs
 * here: every field is final and set once when the class initializes. Renaming or removing a color
 * in the resources breaks the matching line at compile time, because R.color would no longer have
 * that field.
 */
package com.zalbenex.emoticon;

public final class ColorRes {
	/**
	 * transparent sits apart from the list below. The rest follow alphabetical order, and keeping
	 * that order makes a new entry easy to place and a duplicate easy to spot.
	 */
	public static final int transparent = R.color.transparent;
    /**
     * Several abc_ entries come in _dark and _light pairs, and both variants are exposed. This
     * class picks neither, so the caller decides which one fits the active theme.
     */
    public static final int abc_background_cache_hint_selector_material_dark = R.color.abc_background_cache_hint_selector_material_dark;
    public static final int abc_background_cache_hint_selector_material_light = R.color.abc_background_cache_hint_selector_material_light;
    public static final int abc_color_highlight_material = R.color.abc_color_highlight_material;
    public static final int abc_input_method_navigation_guard = R.color.abc_input_method_navigation_guard;
    public static final int abc_primary_text_disable_only_material_dark = R.color.abc_primary_text_disable_only_material_dark;
    public static final int abc_primary_text_disable_only_material_light = R.color.abc_primary_text_disable_only_material_light;
    public static final int abc_primary_text_material_dark = R.color.abc_primary_text_material_dark;
    public static final int abc_primary_text_material_light = R.color.abc_primary_text_material_light;
    /**
     * abc_search_url_text has three state-suffixed siblings. Each sibling is a separate ID that
     * can be used on its own.
     */
    public static final int abc_search_url_text = R.color.abc_search_url_text;
    public static final int abc_search_url_text_normal = R.color.abc_search_url_text_normal;
    public static final int abc_search_url_text_pressed = R.color.abc_search_url_text_pressed;
    public static final int abc_search_url_text_selected = R.color.abc_search_url_text_selected;
    public static final int abc_secondary_text_material_dark = R.color.abc_secondary_text_material_dark;
    public static final int abc_secondary_text_material_light = R.color.abc_secondary_text_material_light;
    public static final int accent_material_dark = R.color.accent_material_dark;
    public static final int accent_material_light = R.color.accent_material_light;
    public static final int background_floating_material_dark = R.color.background_floating_material_dark;
    public static final int background_floating_material_light = R.color.background_floating_material_light;
    public static final int background_material_dark = R.color.background_material_dark;
    public static final int background_material_light = R.color.background_material_light;
    /**
     * Plain names such as black, blue and white are not grouped; they sit among the theme-style
     * entries only because of where they fall in alphabetical order.
     */
    public static final int black = R.color.black;
    public static final int blue = R.color.blue;
    public static final int bottom_txt = R.color.bottom_txt;
    public static final int bottom_txt_selected = R.color.bottom_txt_selected;
    public static final int bright_foreground_disabled_material_dark = R.color.bright_foreground_disabled_material_dark;
    public static final int bright_foreground_disabled_material_light = R.color.bright_foreground_disabled_material_light;
    public static final int bright_foreground_inverse_material_dark = R.color.bright_foreground_inverse_material_dark;
    public static final int bright_foreground_inverse_material_light = R.color.bright_foreground_inverse_material_light;
    public static final int bright_foreground_material_dark = R.color.bright_foreground_material_dark;
    public static final int bright_foreground_material_light = R.color.bright_foreground_material_light;
    public static final int button_material_dark = R.color.button_material_dark;
    public static final int button_material_light = R.color.button_material_light;
    public static final int coffee = R.color.coffee;
    public static final int dim_foreground_disabled_material_dark = R.color.dim_foreground_disabled_material_dark;
    public static final int dim_foreground_disabled_material_light = R.color.dim_foreground_disabled_material_light;
    public static final int dim_foreground_material_dark = R.color.dim_foreground_material_dark;
    public static final int dim_foreground_material_light = R.color.dim_foreground_material_light;
    /**
     * The fifteen flow_ entries share a prefix but are independent IDs. The prefix only keeps them
     * next to each other in sorted order.
     */
    public static final int flow_back = R.color.flow_back;
    public static final int flow_bg = R.color.flow_bg;
    public static final int flow_black = R.color.flow_black;
    public static final int flow_blue = R.color.flow_blue;
    public static final int flow_bottombar = R.color.flow_bottombar;
    public static final int flow_edittext_text = R.color.flow_edittext_text;
    public static final int flow_gray = R.color.flow_gray;
    public static final int flow_line = R.color.flow_line;
    public static final int flow_raven = R.color.flow_raven;
    public static final int flow_red = R.color.flow_red;
    public static final int flow_shadow = R.color.flow_shadow;
    public static final int flow_text = R.color.flow_text;
    public static final int flow_title = R.color.flow_title;
    public static final int flow_title_text = R.color.flow_title_text;
    public static final int flow_wave_blue = R.color.flow_wave_blue;
    public static final int focus_white = R.color.focus_white;
    public static final int foreground_material_dark = R.color.foreground_material_dark;
    public static final int foreground_material_light = R.color.foreground_material_light;
    public static final int gray = R.color.gray;
    public static final int highlighted_text_material_dark = R.color.highlighted_text_material_dark;
    public static final int highlighted_text_material_light = R.color.highlighted_text_material_light;
    public static final int hint_foreground_material_dark = R.color.hint_foreground_material_dark;
    public static final int hint_foreground_material_light = R.color.hint_foreground_material_light;
    public static final int key_back = R.color.key_back;
    /**
     * The material_ entries end in numeric shade suffixes that sort as text, not as numbers. That
     * is why material_grey_50 comes after material_grey_300 and before material_grey_600.
     */
    public static final int material_blue_grey_800 = R.color.material_blue_grey_800;
    public static final int material_blue_grey_900 = R.color.material_blue_grey_900;
    public static final int material_blue_grey_950 = R.color.material_blue_grey_950;
    public static final int material_deep_teal_200 = R.color.material_deep_teal_200;
    public static final int material_deep_teal_500 = R.color.material_deep_teal_500;
    public static final int material_grey_100 = R.color.material_grey_100;
    public static final int material_grey_300 = R.color.material_grey_300;
    public static final int material_grey_50 = R.color.material_grey_50;
    public static final int material_grey_600 = R.color.material_grey_600;
    public static final int material_grey_800 = R.color.material_grey_800;
    public static final int material_grey_850 = R.color.material_grey_850;
    public static final int material_grey_900 = R.color.material_grey_900;
    public static final int pink = R.color.pink;
    /**
     * primary_blue sorts ahead of the primary_dark_ and primary_material_ pairs because b comes
     * before d.
     */
    public static final int primary_blue = R.color.primary_blue;
    public static final int primary_dark_material_dark = R.color.primary_dark_material_dark;
    public static final int primary_dark_material_light = R.color.primary_dark_material_light;
    public static final int primary_material_dark = R.color.primary_material_dark;
    public static final int primary_material_light = R.color.primary_material_light;
    public static final int primary_text_default_material_dark = R.color.primary_text_default_material_dark;
    public static final int primary_text_default_material_light = R.color.primary_text_default_material_light;
    public static final int primary_text_disabled_material_dark = R.color.primary_text_disabled_material_dark;
    public static final int primary_text_disabled_material_light = R.color.primary_text_disabled_material_light;
    public static final int ripple_material_dark = R.color.ripple_material_dark;
    public static final int ripple_material_light = R.color.ripple_material_light;
    public static final int secondary_text_default_material_dark = R.color.secondary_text_default_material_dark;
    public static final int secondary_text_default_material_light = R.color.secondary_text_default_material_light;
    public static final int secondary_text_disabled_material_dark = R.color.secondary_text_disabled_material_dark;
    public static final int secondary_text_disabled_material_light = R.color.secondary_text_disabled_material_light;
    public static final int switch_thumb_disabled_material_dark = R.color.switch_thumb_disabled_material_dark;
    public static final int switch_thumb_disabled_material_light = R.color.switch_thumb_disabled_material_light;
    public static final int switch_thumb_material_dark = R.color.switch_thumb_material_dark;
    public static final int switch_thumb_material_light = R.color.switch_thumb_material_light;
    public static final int switch_thumb_normal_material_dark = R.color.switch_thumb_normal_material_dark;
    public static final int switch_thumb_normal_material_light = R.color.switch_thumb_normal_material_light;
    /**
     * The four unit_ entries form a two-by-two set: top and bottom, each in a toeva and a touser
     * variant.
     */
    public static final int unit_bottom_toeva = R.color.unit_bottom_toeva;
    public static final int unit_bottom_touser = R.color.unit_bottom_touser;
    public static final int unit_top_toeva = R.color.unit_top_toeva;
    public static final int unit_top_touser = R.color.unit_top_touser;
    public static final int waveunit_normal = R.color.waveunit_normal;
    /**
     * white closes the list. A new color whose name sorts after white goes below it.
     */
    public static final int white = R.color.white;


}
