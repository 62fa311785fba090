/*
 * Holds dimension resource IDs copied one-to-one from R.dimen, giving other code a single class
 * for sizes, margins, paddings, text sizes and a few entries named as alpha levels. Each field is
 * an int resource ID. The actual measurement comes from Resources.getDimension,
 * getDimensionPixelSize or getDimensionPixelOffset, which convert it to pixels for the current
 * display. The class has no methods and every field is final, so all it does is map names to IDs.
 * Entries are sorted by name: the abc_ entries come first and the app's own sizes follow.
 */
package com.zalbenex.emoticon;

public final class DimenRes {
	
	/**
	 * The abc_action_bar_ entries cover the action bar's insets, height, paddings and stacked-mode
	 * limits. Paired _start and _end paddings follow layout direction, so in right-to-left layouts
	 * start is the right edge.
	 */
	public static final int abc_action_bar_content_inset_material = R.dimen.abc_action_bar_content_inset_material;
    public static final int abc_action_bar_default_height_material = R.dimen.abc_action_bar_default_height_material;
    public static final int abc_action_bar_default_padding_end_material = R.dimen.abc_action_bar_default_padding_end_material;
    public static final int abc_action_bar_default_padding_start_material = R.dimen.abc_action_bar_default_padding_start_material;
    public static final int abc_action_bar_icon_vertical_padding_material = R.dimen.abc_action_bar_icon_vertical_padding_material;
    public static final int abc_action_bar_overflow_padding_end_material = R.dimen.abc_action_bar_overflow_padding_end_material;
    public static final int abc_action_bar_overflow_padding_start_material = R.dimen.abc_action_bar_overflow_padding_start_material;
    public static final int abc_action_bar_progress_bar_size = R.dimen.abc_action_bar_progress_bar_size;
    public static final int abc_action_bar_stacked_max_height = R.dimen.abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width = R.dimen.abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = R.dimen.abc_action_bar_subtitle_bottom_margin_material;
    public static final int abc_action_bar_subtitle_top_margin_material = R.dimen.abc_action_bar_subtitle_top_margin_material;
    /**
     * Three action-button minimums follow: one height and two widths, the second of which carries
     * an overflow suffix.
     */
    public static final int abc_action_button_min_height_material = R.dimen.abc_action_button_min_height_material;
    public static final int abc_action_button_min_width_material = R.dimen.abc_action_button_min_width_material;
    public static final int abc_action_button_min_width_overflow_material = R.dimen.abc_action_button_min_width_overflow_material;
    public static final int abc_alert_dialog_button_bar_height = R.dimen.abc_alert_dialog_button_bar_height;
    public static final int abc_button_inset_horizontal_material = R.dimen.abc_button_inset_horizontal_material;
    public static final int abc_button_inset_vertical_material = R.dimen.abc_button_inset_vertical_material;
    public static final int abc_button_padding_horizontal_material = R.dimen.abc_button_padding_horizontal_material;
    public static final int abc_button_padding_vertical_material = R.dimen.abc_button_padding_vertical_material;
    public static final int abc_config_prefDialogWidth = R.dimen.abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = R.dimen.abc_control_corner_material;
    public static final int abc_control_inset_material = R.dimen.abc_control_inset_material;
    public static final int abc_control_padding_material = R.dimen.abc_control_padding_material;
    /**
     * The dialog fixed and minimum sizes come in _major and _minor pairs. Nothing here chooses
     * between them; that is left to whoever reads the ID.
     */
    public static final int abc_dialog_fixed_height_major = R.dimen.abc_dialog_fixed_height_major;
    public static final int abc_dialog_fixed_height_minor = R.dimen.abc_dialog_fixed_height_minor;
    public static final int abc_dialog_fixed_width_major = R.dimen.abc_dialog_fixed_width_major;
    public static final int abc_dialog_fixed_width_minor = R.dimen.abc_dialog_fixed_width_minor;
    public static final int abc_dialog_list_padding_vertical_material = R.dimen.abc_dialog_list_padding_vertical_material;
    public static final int abc_dialog_min_width_major = R.dimen.abc_dialog_min_width_major;
    public static final int abc_dialog_min_width_minor = R.dimen.abc_dialog_min_width_minor;
    public static final int abc_dialog_padding_material = R.dimen.abc_dialog_padding_material;
    public static final int abc_dialog_padding_top_material = R.dimen.abc_dialog_padding_top_material;
    /**
     * The two abc_disabled_alpha entries repeat the _dark and _light split used in ColorRes, so a
     * caller picks one per theme.
     */
    public static final int abc_disabled_alpha_material_dark = R.dimen.abc_disabled_alpha_material_dark;
    public static final int abc_disabled_alpha_material_light = R.dimen.abc_disabled_alpha_material_light;
    public static final int abc_dropdownitem_icon_width = R.dimen.abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left = R.dimen.abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = R.dimen.abc_dropdownitem_text_padding_right;
    public static final int abc_edit_text_inset_bottom_material = R.dimen.abc_edit_text_inset_bottom_material;
    public static final int abc_edit_text_inset_horizontal_material = R.dimen.abc_edit_text_inset_horizontal_material;
    public static final int abc_edit_text_inset_top_material = R.dimen.abc_edit_text_inset_top_material;
    public static final int abc_floating_window_z = R.dimen.abc_floating_window_z;
    public static final int abc_list_item_padding_horizontal_material = R.dimen.abc_list_item_padding_horizontal_material;
    public static final int abc_panel_menu_list_width = R.dimen.abc_panel_menu_list_width;
    public static final int abc_search_view_preferred_width = R.dimen.abc_search_view_preferred_width;
    public static final int abc_search_view_text_min_width = R.dimen.abc_search_view_text_min_width;
    public static final int abc_seekbar_track_background_height_material = R.dimen.abc_seekbar_track_background_height_material;
    public static final int abc_seekbar_track_progress_height_material = R.dimen.abc_seekbar_track_progress_height_material;
    public static final int abc_select_dialog_padding_start_material = R.dimen.abc_select_dialog_padding_start_material;
    public static final int abc_switch_padding = R.dimen.abc_switch_padding;
    /**
     * The abc_text_size_ block has one ID per text style name. Toolbar titles and subtitles get
     * their own _toolbar variants, placed next to the general title size.
     */
    public static final int abc_text_size_body_1_material = R.dimen.abc_text_size_body_1_material;
    public static final int abc_text_size_body_2_material = R.dimen.abc_text_size_body_2_material;
    public static final int abc_text_size_button_material = R.dimen.abc_text_size_button_material;
    public static final int abc_text_size_caption_material = R.dimen.abc_text_size_caption_material;
    public static final int abc_text_size_display_1_material = R.dimen.abc_text_size_display_1_material;
    public static final int abc_text_size_display_2_material = R.dimen.abc_text_size_display_2_material;
    public static final int abc_text_size_display_3_material = R.dimen.abc_text_size_display_3_material;
    public static final int abc_text_size_display_4_material = R.dimen.abc_text_size_display_4_material;
    public static final int abc_text_size_headline_material = R.dimen.abc_text_size_headline_material;
    public static final int abc_text_size_large_material = R.dimen.abc_text_size_large_material;
    public static final int abc_text_size_medium_material = R.dimen.abc_text_size_medium_material;
    public static final int abc_text_size_menu_material = R.dimen.abc_text_size_menu_material;
    public static final int abc_text_size_small_material = R.dimen.abc_text_size_small_material;
    public static final int abc_text_size_subhead_material = R.dimen.abc_text_size_subhead_material;
    public static final int abc_text_size_subtitle_material_toolbar = R.dimen.abc_text_size_subtitle_material_toolbar;
    public static final int abc_text_size_title_material = R.dimen.abc_text_size_title_material;
    public static final int abc_text_size_title_material_toolbar = R.dimen.abc_text_size_title_material_toolbar;
    /**
     * From here on the entries are the app's own sizes rather than abc_-prefixed ones, still
     * sorted by name.
     */
    public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;
    public static final int activity_vertical_margin = R.dimen.activity_vertical_margin;
    public static final int bottom_bar_height = R.dimen.bottom_bar_height;
    /**
     * chat_bar_height and chatbar_margin_end differ only by an underscore. The underscore sorts
     * before letters, which is why the chat_item_ entries fall between them.
     */
    public static final int chat_bar_height = R.dimen.chat_bar_height;
    public static final int chat_item_margin_left = R.dimen.chat_item_margin_left;
    public static final int chat_item_margin_left_toEVA = R.dimen.chat_item_margin_left_toEVA;
    public static final int chatbar_margin_end = R.dimen.chatbar_margin_end;
    /**
     * This disabled_alpha pair has no abc_ prefix and uses IDs separate from
     * abc_disabled_alpha_material_dark and _light, so changing one pair does not affect the other.
     */
    public static final int disabled_alpha_material_dark = R.dimen.disabled_alpha_material_dark;
    public static final int disabled_alpha_material_light = R.dimen.disabled_alpha_material_light;
    /**
     * There are seven emo_ entries: three emo_gride_ margins, then four emo_item_ values ending
     * with emo_item_rate.
     */
    public static final int emo_gride_margin_gap = R.dimen.emo_gride_margin_gap;
    public static final int emo_gride_margin_left = R.dimen.emo_gride_margin_left;
    public static final int emo_gride_margin_top = R.dimen.emo_gride_margin_top;
    public static final int emo_item_height = R.dimen.emo_item_height;
    public static final int emo_item_margin_bottom = R.dimen.emo_item_margin_bottom;
    public static final int emo_item_margin_top = R.dimen.emo_item_margin_top;
    public static final int emo_item_rate = R.dimen.emo_item_rate;
    /**
     * Seven font_ entries give separate sizes for chat content, timestamps, emotion text, list
     * items, stickers, titles and a default.
     */
    public static final int font_chat_content = R.dimen.font_chat_content;
    public static final int font_chat_timestamp = R.dimen.font_chat_timestamp;
    public static final int font_default = R.dimen.font_default;
    public static final int font_emotion_txt = R.dimen.font_emotion_txt;
    public static final int font_list_item = R.dimen.font_list_item;
    public static final int font_sticker = R.dimen.font_sticker;
    public static final int font_title = R.dimen.font_title;
    /**
     * highlight_alpha comes in three variants (colored, dark and light), one more than the dark
     * and light pairs elsewhere.
     */
    public static final int highlight_alpha_material_colored = R.dimen.highlight_alpha_material_colored;
    public static final int highlight_alpha_material_dark = R.dimen.highlight_alpha_material_dark;
    public static final int highlight_alpha_material_light = R.dimen.highlight_alpha_material_light;
    /**
     * indicator_height and indicator_margin are separate IDs, so the indicator's size and its
     * spacing can change independently.
     */
    public static final int indicator_height = R.dimen.indicator_height;
    public static final int indicator_margin = R.dimen.indicator_margin;
    public static final int music_edittext_paddingtop = R.dimen.music_edittext_paddingtop;
    /**
     * The notification_ entries are the large icon's width and height plus a subtext size.
     */
    public static final int notification_large_icon_height = R.dimen.notification_large_icon_height;
    public static final int notification_large_icon_width = R.dimen.notification_large_icon_width;
    public static final int notification_subtext_size = R.dimen.notification_subtext_size;
    /**
     * seperator_height_reverse is its own ID and is not derived from seperator_height. If the two
     * must match, keep both values in step by hand.
     */
    public static final int seperator_height = R.dimen.seperator_height;
    public static final int seperator_height_reverse = R.dimen.seperator_height_reverse;
    public static final int statue_bar_height = R.dimen.statue_bar_height;
    /**
     * There are three stickers_ entries: a height, a bottom margin and a left margin.
     */
    public static final int stickers_height = R.dimen.stickers_height;
    public static final int stickers_margin_bottom = R.dimen.stickers_margin_bottom;
    public static final int stickers_margin_left = R.dimen.stickers_margin_left;
    public static final int text_content = R.dimen.text_content;
    /**
     * top_bar_height closes the list, next to bottom_bar_height and chat_bar_height further up.
     */
    public static final int top_bar_height = R.dimen.top_bar_height;

}
