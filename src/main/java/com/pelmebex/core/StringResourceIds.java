/*
 * Declares public int constants whose values all carry the 0x7f0b high half, and whose low half
 * mostly rises by one as names advance in ASCII order. Most are compile-time constants with
 * literal values. The rest are blank finals set once in the static initializer at the end of the
 * class. Java does not treat those as constant variables, so they cannot be used as switch case
 * labels or annotation values. Other classes read them from this class at run time rather than
 * copying the number in when they are built. The class has no methods and no mutable state.
 */
package com.pelmebex.core;

public final class StringResourceIds {

	public static final int abc_action_bar_home_description = 0x7f0b000e;
	public static final int abc_action_bar_up_description = 0x7f0b000f;
	public static final int abc_action_menu_overflow_description = 0x7f0b0010;
	public static final int abc_action_mode_done = 0x7f0b0011;
	public static final int abc_activity_chooser_view_see_all = 0x7f0b0012;
	public static final int abc_activitychooserview_choose_application = 0x7f0b0013;
	public static final int abc_searchview_description_clear = 0x7f0b0014;
	public static final int abc_searchview_description_query = 0x7f0b0015;
	public static final int abc_searchview_description_search = 0x7f0b0016;
	public static final int abc_searchview_description_submit = 0x7f0b0017;
	public static final int abc_searchview_description_voice = 0x7f0b0018;
	public static final int abc_shareactionprovider_share_with = 0x7f0b0019;
	public static final int abc_shareactionprovider_share_with_application = 0x7f0b001a;
	public static final int about = 0x7f0b001b;
	/**
	 * The values step from 0x7f0b001c here to 0x7f0b001e on the next line, and no constant in this
	 * class holds 0x7f0b001d. The sequence is therefore not gapless, and an identifier must never
	 * be worked out by adding an offset to a neighbour's value.
	 */
	public static final int action_settings = 0x7f0b001c;
	public static final int bb_00 = 0x7f0b001e;
	public static final int bb_01 = 0x7f0b001f;
	public static final int bb_02 = 0x7f0b0020;
	public static final int bb_03 = 0x7f0b0021;
	public static final int bb_04 = 0x7f0b0022;
	public static final int bb_05 = 0x7f0b0023;
	public static final int bb_06 = 0x7f0b0024;
	public static final int bb_07 = 0x7f0b0025;
	public static final int bb_08 = 0x7f0b0026;
	public static final int bb_09 = 0x7f0b0027;
	public static final int bb_10 = 0x7f0b0028;
	public static final int bb_11 = 0x7f0b0029;
	public static final int bb_12 = 0x7f0b002a;
	public static final int bb_13 = 0x7f0b002b;
	public static final int bb_14 = 0x7f0b002c;
	public static final int bb_15 = 0x7f0b002d;
	public static final int bb_16 = 0x7f0b002e;
	public static final int btn_close = 0x7f0b002f;
	public static final int btn_download = 0x7f0b0030;
	public static final int btn_exit = 0x7f0b0031;
	public static final int btn_skip = 0x7f0b0032;
	/**
	 * Blank final: it gets 0x7f0b0033 in the static initializer. That fills the slot between
	 * btn_skip at 0x7f0b0032 and clear at 0x7f0b0034, so the run stays in step even though no
	 * literal appears here.
	 */
	public static final int button_close;
	public static final int clear = 0x7f0b0034;
	public static final int error_message = 0x7f0b0035;
	public static final int error_title = 0x7f0b0036;
	public static final int exit = 0x7f0b0037;
	public static final int hello_world = 0x7f0b0038;
	public static final int iletou_kefu_phone = 0x7f0b0039;
	public static final int iletou_kefu_web = 0x7f0b003a;
	public static final int issue_text;
	public static final int load_record = 0x7f0b003c;
	public static final int loading_message = 0x7f0b003d;
	public static final int loading_title = 0x7f0b003e;
	public static final int mac_five = 0x7f0b003f;
	public static final int mac_one = 0x7f0b0040;
	public static final int no_data;
	public static final int ok = 0x7f0b0042;
	public static final int push_toast_off;
	public static final int push_toast_on;
	public static final int rb_01 = 0x7f0b0045;
	public static final int rb_02 = 0x7f0b0046;
	public static final int rb_03 = 0x7f0b0047;
	public static final int rb_04 = 0x7f0b0048;
	public static final int rb_05 = 0x7f0b0049;
	public static final int rb_06 = 0x7f0b004a;
	public static final int rb_07 = 0x7f0b004b;
	public static final int rb_08 = 0x7f0b004c;
	public static final int rb_09 = 0x7f0b004d;
	public static final int rb_10 = 0x7f0b004e;
	public static final int rb_11 = 0x7f0b004f;
	public static final int rb_12 = 0x7f0b0050;
	public static final int rb_13 = 0x7f0b0051;
	public static final int rb_14 = 0x7f0b0052;
	public static final int rb_15 = 0x7f0b0053;
	public static final int rb_16 = 0x7f0b0054;
	public static final int rb_17 = 0x7f0b0055;
	public static final int rb_18 = 0x7f0b0056;
	public static final int rb_19 = 0x7f0b0057;
	public static final int rb_20 = 0x7f0b0058;
	public static final int rb_21 = 0x7f0b0059;
	public static final int rb_22 = 0x7f0b005a;
	public static final int rb_23 = 0x7f0b005b;
	public static final int rb_24 = 0x7f0b005c;
	public static final int rb_25 = 0x7f0b005d;
	public static final int rb_26 = 0x7f0b005e;
	public static final int rb_27 = 0x7f0b005f;
	public static final int rb_28 = 0x7f0b0060;
	public static final int rb_29 = 0x7f0b0061;
	public static final int rb_30 = 0x7f0b0062;
	public static final int rb_31 = 0x7f0b0063;
	public static final int rb_32 = 0x7f0b0064;
	public static final int rb_33 = 0x7f0b0065;
	public static final int report_issue_title = 0x7f0b0066;
	public static final int report_title_all = 0x7f0b0067;
	public static final int save_record = 0x7f0b0068;
	/**
	 * From here through selection_time, every selection_ name except selection_date_time is a
	 * blank final. They take 0x7f0b0069 and 0x7f0b006b to 0x7f0b0071 in the static initializer.
	 * selection_date_time keeps its literal 0x7f0b006a, so the assigned and literal values
	 * interleave without a clash.
	 */
	public static final int selection_amount;
	public static final int selection_date_time = 0x7f0b006a;
	public static final int selection_has_selected;
	public static final int selection_has_selected_dantuo;
	public static final int selection_has_selected_dantuo_noblue;
	public static final int selection_has_selected_noblue;
	public static final int selection_issue_index_des;
	public static final int selection_issue_nums_des;
	public static final int selection_time;
	public static final int setting_issue = 0x7f0b0072;
	public static final int setting_order = 0x7f0b0073;
	public static final int setting_show_missing = 0x7f0b0074;
	public static final int setting_text_size = 0x7f0b0075;
	public static final int tishi = 0x7f0b0076;
	public static final int tishi_not_xuanhao = 0x7f0b0077;
	public static final int title_activity_graph = 0x7f0b0078;
	public static final int title_issue = 0x7f0b0079;
	/**
	 * Set later to 0x7f0b0097. That is well past title_issue at 0x7f0b0079, and xuhanhao_jieguo
	 * follows at 0x7f0b0098. The tail of the list is not one step above the entry before it.
	 */
	public static final int update_title;
	public static final int xuhanhao_jieguo = 0x7f0b0098;

	static {
		// Runs once when the class is initialized, before any other class can read these fields.
		// Each blank final must be assigned here exactly once. Dropping a line stops the class
		// compiling, and so does assigning a field twice. No statement reads another field, so the
		// order of the lines has no effect.
		button_close = 0x7f0b0033;
		issue_text = 0x7f0b003b;
		no_data = 0x7f0b0041;
		push_toast_off = 0x7f0b0043;
		push_toast_on = 0x7f0b0044;
		selection_amount = 0x7f0b0069;
		selection_has_selected = 0x7f0b006b;
		selection_has_selected_dantuo = 0x7f0b006c;
		selection_has_selected_dantuo_noblue = 0x7f0b006d;
		selection_has_selected_noblue = 0x7f0b006e;
		selection_issue_index_des = 0x7f0b006f;
		selection_issue_nums_des = 0x7f0b0070;
		selection_time = 0x7f0b0071;
		update_title = 0x7f0b0097;
	}
}
