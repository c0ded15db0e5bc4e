/*
 * Lists fixed int identifiers for layout names as static fields of LayoutResources, without
 * methods or mutable state. Values rise in declaration order from 2130903040 to 2130903177, and no
 * two fields share one. 80 of the 130 fields are literal compile-time constants inlined into
 * callers. The other 50 are blank finals whose values come from the static block at class
 * initialization, so callers read them at run time and cannot use them as switch case labels.
 * Source code refers to both kinds the same way, so the difference only shows when a value changes
 * or a constant expression is required.
 */
package com.pelmebex.core;

/**
 * Final, with only an implicit public constructor; every member is static, so the class is used by
 * name and never needs an instance.
 */
public final class LayoutResources {
    /**
     * The abc_ entries run consecutively from 2130903040 to 2130903063; activity_about, the next
     * field, takes 2130903064 from the static block.
     */
    public static final int abc_action_bar_decor = 2130903040;
    public static final int abc_action_bar_decor_include = 2130903041;
    public static final int abc_action_bar_decor_overlay = 2130903042;
    public static final int abc_action_bar_home = 2130903043;
    public static final int abc_action_bar_tab = 2130903044;
    public static final int abc_action_bar_tabbar = 2130903045;
    public static final int abc_action_bar_title_item = 2130903046;
    public static final int abc_action_bar_view_list_nav_layout = 2130903047;
    public static final int abc_action_menu_item_layout = 2130903048;
    public static final int abc_action_menu_layout = 2130903049;
    public static final int abc_action_mode_bar = 2130903050;
    public static final int abc_action_mode_close_item = 2130903051;
    public static final int abc_activity_chooser_view = 2130903052;
    public static final int abc_activity_chooser_view_include = 2130903053;
    public static final int abc_activity_chooser_view_list_item = 2130903054;
    public static final int abc_expanded_menu_layout = 2130903055;
    public static final int abc_list_menu_item_checkbox = 2130903056;
    public static final int abc_list_menu_item_icon = 2130903057;
    public static final int abc_list_menu_item_layout = 2130903058;
    public static final int abc_list_menu_item_radio = 2130903059;
    public static final int abc_popup_menu_item_layout = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_simple_decor = 2130903063;
    /**
     * A blank final: the compiler requires exactly one assignment to it, which is in the static
     * block, and it is not a constant expression, so a switch over layout identifiers cannot name
     * it in a case label.
     */
    public static final int activity_about;
    public static final int activity_fragment_host = 2130903065;
    public static final int activity_graph = 2130903066;
    public static final int activity_index;
    public static final int activity_kaijiang = 2130903068;
    public static final int activity_lottery_list = 2130903069;
    /**
     * activity_more_entry gets 2130903071 while activity_lottery_list is 2130903069, so the
     * numbers are not contiguous even where the names are adjacent; never step from one identifier
     * to another by arithmetic.
     */
    public static final int activity_more_entry;
    public static final int activity_report = 2130903072;
    public static final int activity_report_list = 2130903073;
    public static final int activity_ssq_main = 2130903074;
    public static final int activity_trend;
    public static final int activity_welcome = 2130903076;
    public static final int activity_zixun_main = 2130903077;
    public static final int campaign_list_item;
    public static final int cat_dialog = 2130903079;
    public static final int common_dialog;
    public static final int detail_item;
    public static final int difang_item = 2130903082;
    public static final int entry_lottery_result_single = 2130903083;
    public static final int entry_lottery_result_tier = 2130903084;
    public static final int fragment_duijiang = 2130903085;
    public static final int fragment_info;
    public static final int fragment_issuedetail;
    public static final int fragment_kaijiang;
    public static final int fragment_lottery_result_detail;
    public static final int fragment_lottery_result_detail_entry;
    public static final int fragment_multi_tab;
    public static final int fragment_predict_probability = 2130903092;
    public static final int fragment_predict_probability_diysets = 2130903093;
    public static final int fragment_predict_probability_type = 2130903094;
    public static final int fragment_quanguo = 2130903095;
    public static final int fragment_recommendation_history = 2130903096;
    public static final int fragment_ssq_ernie_selection = 2130903097;
    public static final int fragment_ssq_filter;
    public static final int fragment_ssq_filter_results;
    public static final int fragment_ssq_selection;
    public static final int fragment_subscription;
    public static final int fragment_tabbed;
    public static final int fragment_tuijian;
    public static final int fragment_webview;
    public static final int fragment_webview_share;
    public static final int frament_jingji = 2130903106;
    public static final int gaopin_item = 2130903107;
    public static final int getui_notification = 2130903108;
    public static final int graph_setting = 2130903109;
    public static final int graph_setting_shuangseqiu = 2130903110;
    public static final int graph_setting_shuangseqiu_issue_only = 2130903111;
    public static final int graph_setting_shuangseqiu_with_missing = 2130903112;
    public static final int gridlist_page_1;
    public static final int haoma;
    public static final int haoma_num;
    /**
     * The header_ series shows both kinds side by side: header_0 through header_3 and header_5 are
     * inlined literals, while header_4 is set to 2130903120 in the static block, between header_3
     * = 2130903119 and header_5 = 2130903121.
     */
    public static final int header_0 = 2130903116;
    public static final int header_1 = 2130903117;
    public static final int header_2 = 2130903118;
    public static final int header_3 = 2130903119;
    public static final int header_4;
    public static final int header_5 = 2130903121;
    public static final int header_webview = 2130903122;
    public static final int help_item;
    public static final int hemai_dialog = 2130903124;
    public static final int history_item = 2130903125;
    public static final int image_simple;
    public static final int increment_popup_dialog = 2130903127;
    public static final int info_item;
    public static final int jingji_item;
    public static final int jingji_page = 2130903130;
    public static final int jixuan_item = 2130903131;
    public static final int list_entry_lottery_result_1;
    public static final int list_entry_lottery_result_subscribe;
    public static final int list_filter_resultnum_item;
    public static final int list_graph_item = 2130903135;
    public static final int list_mynums;
    public static final int list_mynums_item;
    public static final int list_page_1;
    public static final int list_page_trend;
    public static final int list_trend_item;
    public static final int loading = 2130903141;
    public static final int loading_dialog;
    public static final int loading_more;
    public static final int master_predicting_view;
    public static final int news_item;
    public static final int notification = 2130903146;
    public static final int notification_inc = 2130903147;
    public static final int nums_score;
    public static final int predict_zhougong = 2130903149;
    public static final int push_item = 2130903150;
    public static final int quanguo_item = 2130903151;
    public static final int rec_group_item = 2130903152;
    public static final int report_dialog = 2130903153;
    public static final int report_list_item = 2130903154;
    public static final int seek_view = 2130903155;
    public static final int selection_list;
    public static final int share_view;
    public static final int ssq_history_item;
    public static final int ssq_history_item_old = 2130903159;
    public static final int sticky_header;
    public static final int support_simple_spinner_dropdown_item = 2130903161;
    public static final int toolbox_entry;
    public static final int trend_item = 2130903163;
    /**
     * Between trend_setting, assigned 2130903164, and update_view, assigned 2130903172, the
     * sequence skips seven values; website_item = 2130903174 then continues directly above
     * viewpager_tab_item = 2130903173.
     */
    public static final int trend_setting;
    public static final int update_view;
    public static final int viewpager_tab_item;
    public static final int website_item = 2130903174;
    public static final int zhougong_fragment_result = 2130903175;
    public static final int zhougong_haoma_item = 2130903176;
    /**
     * This is the highest value in the table, 2130903177; a new layout identifier needs a number
     * not used by any field here, or two names would resolve to the same value.
     */
    public static final int zhougong_result_item = 2130903177;

    static {
        // The assignments follow ascending value order, matching the field declarations, so each
        // number can be checked against its neighbours' literals.
        activity_about = 2130903064;
        activity_index = 2130903067;
        activity_more_entry = 2130903071;
        activity_trend = 2130903075;
        campaign_list_item = 2130903078;
        common_dialog = 2130903080;
        detail_item = 2130903081;
        fragment_info = 2130903086;
        fragment_issuedetail = 2130903087;
        fragment_kaijiang = 2130903088;
        fragment_lottery_result_detail = 2130903089;
        fragment_lottery_result_detail_entry = 2130903090;
        fragment_multi_tab = 2130903091;
        fragment_ssq_filter = 2130903098;
        fragment_ssq_filter_results = 2130903099;
        fragment_ssq_selection = 2130903100;
        fragment_subscription = 2130903101;
        fragment_tabbed = 2130903102;
        fragment_tuijian = 2130903103;
        fragment_webview = 2130903104;
        fragment_webview_share = 2130903105;
        // gridlist_page_1 = 2130903113 continues directly from
        // graph_setting_shuangseqiu_with_missing = 2130903112.
        gridlist_page_1 = 2130903113;
        haoma = 2130903114;
        haoma_num = 2130903115;
        header_4 = 2130903120;
        help_item = 2130903123;
        image_simple = 2130903126;
        info_item = 2130903128;
        jingji_item = 2130903129;
        list_entry_lottery_result_1 = 2130903132;
        list_entry_lottery_result_subscribe = 2130903133;
        list_filter_resultnum_item = 2130903134;
        list_mynums = 2130903136;
        list_mynums_item = 2130903137;
        list_page_1 = 2130903138;
        list_page_trend = 2130903139;
        list_trend_item = 2130903140;
        loading_dialog = 2130903142;
        loading_more = 2130903143;
        master_predicting_view = 2130903144;
        news_item = 2130903145;
        nums_score = 2130903148;
        selection_list = 2130903156;
        share_view = 2130903157;
        ssq_history_item = 2130903158;
        sticky_header = 2130903160;
        toolbox_entry = 2130903162;
        trend_setting = 2130903164;
        // update_view and viewpager_tab_item take 2130903172 and 2130903173, just below
        // website_item = 2130903174 among the literals.
        update_view = 2130903172;
        viewpager_tab_item = 2130903173;
    }
}
