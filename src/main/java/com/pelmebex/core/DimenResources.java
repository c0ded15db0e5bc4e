/*
 * Provides fixed int identifiers for dimension names as static fields of DimenResources, rising
 * from 2131296256 to 2131296283 with no value repeated. The five lottery_result_view_cell fields
 * are blank finals set in the static block, so callers read them at run time. The remaining fields
 * are compile-time constants that are inlined into callers.
 */
package com.pelmebex.core;

public final class DimenResources {
    public static final int abc_action_bar_default_height = 2131296256;
    public static final int abc_action_bar_icon_vertical_padding = 2131296257;
    public static final int abc_action_bar_progress_bar_size = 2131296258;
    public static final int abc_action_bar_stacked_max_height = 2131296259;
    public static final int abc_action_bar_stacked_tab_max_width = 2131296260;
    public static final int abc_action_bar_subtitle_bottom_margin = 2131296261;
    public static final int abc_action_bar_subtitle_text_size = 2131296262;
    public static final int abc_action_bar_subtitle_top_margin = 2131296263;
    public static final int abc_action_bar_title_text_size = 2131296264;
    public static final int abc_action_button_min_width = 2131296265;
    public static final int abc_config_prefDialogWidth = 2131296266;
    public static final int abc_dropdownitem_icon_width = 2131296267;
    public static final int abc_dropdownitem_text_padding_left = 2131296268;
    public static final int abc_dropdownitem_text_padding_right = 2131296269;
    public static final int abc_panel_menu_list_width = 2131296270;
    public static final int abc_search_view_preferred_width = 2131296271;
    public static final int abc_search_view_text_min_width = 2131296272;
    /**
     * Values jump from 2131296272 to 2131296275 here, so identifiers in this table cannot be
     * worked out from one another by position.
     */
    public static final int dialog_fixed_height_major = 2131296275;
    public static final int dialog_fixed_height_minor = 2131296276;
    public static final int dialog_fixed_width_major = 2131296277;
    public static final int dialog_fixed_width_minor = 2131296278;
    public static final int lottery_result_view_cell_ball_text_size;
    public static final int lottery_result_view_cell_horizontal_spacing;
    public static final int lottery_result_view_cell_no_ball_text_size;
    public static final int lottery_result_view_cell_size;
    public static final int lottery_result_view_cell_vertical_spacing;

    static {
        lottery_result_view_cell_ball_text_size = 2131296279;
        lottery_result_view_cell_horizontal_spacing = 2131296280;
        lottery_result_view_cell_no_ball_text_size = 2131296281;
        lottery_result_view_cell_size = 2131296282;
        lottery_result_view_cell_vertical_spacing = 2131296283;
    }
}
