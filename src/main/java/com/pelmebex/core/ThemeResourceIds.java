/*
 * Declares public int constants whose values share the 0x7f0c high half, running from 0x7f0c0000
 * to 0x7f0c00bd. Most values rise by one in ASCII order of the names, so names starting with an
 * uppercase letter come before those starting with a lowercase one. Two _DialogWhenLarge_Base
 * names break this, taking the top two values. A further name, common_dialog, is a blank final
 * filled in by the static initializer rather than a literal. Each other field is a compile-time
 * constant. The class holds no other state and no methods.
 */
package com.pelmebex.core;

public final class ThemeResourceIds {

	/**
	 * The lowest value, with a low half of zero. While the run stays unbroken, the low half equals
	 * the position among the uppercase-initial names. For example, AppTheme at 0x0002 is the
	 * third.
	 */
	public static final int AppBaseTheme = 0x7f0c0000;
	public static final int AppBaseThemeCommon = 0x7f0c0001;
	public static final int AppTheme = 0x7f0c0002;
	public static final int AppThemeCommon = 0x7f0c0003;
	public static final int CustomTabPageIndicator = 0x7f0c0004;
	public static final int CustomTabPageIndicator_Text = 0x7f0c0005;
	public static final int LaunchTheme_ColorBg = 0x7f0c0006;
	public static final int LaunchTheme_ImageBg = 0x7f0c0007;
	public static final int StyledIndicators = 0x7f0c0008;
	/**
	 * The TextAppearance_ names occupy one unbroken stretch from 0x7f0c0009 to 0x7f0c0032, each
	 * one above the one before.
	 */
	public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 0x7f0c0009;
	public static final int TextAppearance_AppCompat_Base_SearchResult = 0x7f0c000a;
	public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 0x7f0c000b;
	public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 0x7f0c000c;
	public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 0x7f0c000d;
	public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 0x7f0c000e;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 0x7f0c000f;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 0x7f0c0010;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 0x7f0c0011;
	public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 0x7f0c0012;
	public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 0x7f0c0013;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0c0014;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0c0015;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0c0016;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0c0017;
	public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0c0018;
	public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0c0019;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0c001a;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0c001b;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0c001c;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0c001d;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0c001e;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0c001f;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0c0020;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0c0021;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0c0022;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 0x7f0c0023;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 0x7f0c0024;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 0x7f0c0025;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 0x7f0c0026;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 0x7f0c0027;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 0x7f0c0028;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 0x7f0c0029;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 0x7f0c002a;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 0x7f0c002b;
	public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 0x7f0c002c;
	public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0c002d;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0c002e;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0c002f;
	/**
	 * TextAppearance_TabPageIndicator (0x7f0c0030) sits between the AppCompat and Widget groups.
	 * This follows ASCII order: 'T' after 'A' and before 'W'.
	 */
	public static final int TextAppearance_TabPageIndicator = 0x7f0c0030;
	public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 0x7f0c0031;
	public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0c0032;
	/**
	 * The Theme_ names start at 0x7f0c0033. They run through Theme_PageIndicatorDefaults at
	 * 0x7f0c0045, apart from the two _Base entries noted below.
	 */
	public static final int Theme_AppCompat = 0x7f0c0033;
	public static final int Theme_AppCompat_Base_CompactMenu = 0x7f0c0034;
	public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 0x7f0c0035;
	public static final int Theme_AppCompat_CompactMenu = 0x7f0c0036;
	public static final int Theme_AppCompat_CompactMenu_Dialog = 0x7f0c0037;
	public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0c0038;
	public static final int Theme_AppCompat_Light = 0x7f0c0039;
	public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0c003a;
	public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0c003b;
	public static final int Theme_Base = 0x7f0c003c;
	public static final int Theme_Base_AppCompat = 0x7f0c003d;
	/**
	 * Declared before the two Dialog_ entries but valued above them. Those take 0x7f0c003e and
	 * 0x7f0c003f, and this one takes 0x7f0c0040. Declaration order is therefore not value order in
	 * this stretch, and a value must be read off its own line, not inferred from its position.
	 */
	public static final int Theme_Base_AppCompat_DialogWhenLarge = 0x7f0c0040;
	/**
	 * 0x7f0c00bc lies far outside the surrounding 0x7f0c003c to 0x7f0c0044 stretch. It and
	 * Theme_Base_AppCompat_Light_DialogWhenLarge_Base (0x7f0c00bd) come one and two above
	 * zhougong_dialog at 0x7f0c00bb. They are the two highest values in the class.
	 */
	public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 0x7f0c00bc;
	public static final int Theme_Base_AppCompat_Dialog_FixedSize = 0x7f0c003e;
	public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 0x7f0c003f;
	public static final int Theme_Base_AppCompat_Light = 0x7f0c0041;
	public static final int Theme_Base_AppCompat_Light_DarkActionBar = 0x7f0c0042;
	public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 0x7f0c0043;
	/**
	 * With 0x7f0c00bd this is the maximum, so a value check against this class must allow up to
	 * here, not just to the last declared line.
	 */
	public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 0x7f0c00bd;
	public static final int Theme_Base_Light = 0x7f0c0044;
	public static final int Theme_PageIndicatorDefaults = 0x7f0c0045;
	/**
	 * Transparent (0x7f0c0046) and Widget (0x7f0c0047) sit between the Theme_ run and the
	 * Widget_AppCompat_ run. 'r' and 'i' sort after the lowercase letter following Theme_.
	 */
	public static final int Transparent = 0x7f0c0046;
	public static final int Widget = 0x7f0c0047;
	/**
	 * The Widget_AppCompat_ names form one unbroken stretch from 0x7f0c0048 to 0x7f0c0095 with no
	 * value skipped.
	 */
	public static final int Widget_AppCompat_ActionBar = 0x7f0c0048;
	public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0c0049;
	public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0c004a;
	public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0c004b;
	public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0c004c;
	public static final int Widget_AppCompat_ActionButton = 0x7f0c004d;
	public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0c004e;
	public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0c004f;
	public static final int Widget_AppCompat_ActionMode = 0x7f0c0050;
	public static final int Widget_AppCompat_ActivityChooserView = 0x7f0c0051;
	public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0c0052;
	/**
	 * Each Base variant is valued above every non-Base name that shares its first part. For
	 * example, Widget_AppCompat_AutoCompleteTextView is 0x7f0c0052, and
	 * Widget_AppCompat_Base_ActionBar is 0x7f0c0053.
	 */
	public static final int Widget_AppCompat_Base_ActionBar = 0x7f0c0053;
	public static final int Widget_AppCompat_Base_ActionBar_Solid = 0x7f0c0054;
	public static final int Widget_AppCompat_Base_ActionBar_TabBar = 0x7f0c0055;
	public static final int Widget_AppCompat_Base_ActionBar_TabText = 0x7f0c0056;
	public static final int Widget_AppCompat_Base_ActionBar_TabView = 0x7f0c0057;
	public static final int Widget_AppCompat_Base_ActionButton = 0x7f0c0058;
	public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 0x7f0c0059;
	public static final int Widget_AppCompat_Base_ActionButton_Overflow = 0x7f0c005a;
	public static final int Widget_AppCompat_Base_ActionMode = 0x7f0c005b;
	public static final int Widget_AppCompat_Base_ActivityChooserView = 0x7f0c005c;
	public static final int Widget_AppCompat_Base_AutoCompleteTextView = 0x7f0c005d;
	public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 0x7f0c005e;
	public static final int Widget_AppCompat_Base_ListPopupWindow = 0x7f0c005f;
	public static final int Widget_AppCompat_Base_ListView_DropDown = 0x7f0c0060;
	public static final int Widget_AppCompat_Base_ListView_Menu = 0x7f0c0061;
	public static final int Widget_AppCompat_Base_PopupMenu = 0x7f0c0062;
	public static final int Widget_AppCompat_Base_ProgressBar = 0x7f0c0063;
	public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 0x7f0c0064;
	public static final int Widget_AppCompat_Base_Spinner = 0x7f0c0065;
	public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0c0066;
	/**
	 * The Light variants start at 0x7f0c0067, after Widget_AppCompat_DropDownItem_Spinner
	 * (0x7f0c0066). 'L' sorts after 'D', so all Light names come after the Base and DropDownItem
	 * ones.
	 */
	public static final int Widget_AppCompat_Light_ActionBar = 0x7f0c0067;
	public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0c0068;
	public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0c0069;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0c006a;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0c006b;
	public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0c006c;
	public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0c006d;
	public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0c006e;
	public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0c006f;
	public static final int Widget_AppCompat_Light_ActionButton = 0x7f0c0070;
	public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0c0071;
	public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0c0072;
	public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0c0073;
	public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0c0074;
	public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0c0075;
	/**
	 * As with the non-Light names, the Light Base variants (0x7f0c0076 to 0x7f0c0089) come in a
	 * block after the plain Light ones. Each is about sixteen above its non-Base twin: for
	 * example, Widget_AppCompat_Light_ActionBar is 0x7f0c0067 against 0x7f0c0076 here.
	 */
	public static final int Widget_AppCompat_Light_Base_ActionBar = 0x7f0c0076;
	public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 0x7f0c0077;
	public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 0x7f0c0078;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 0x7f0c0079;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 0x7f0c007a;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 0x7f0c007b;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 0x7f0c007c;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 0x7f0c007d;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 0x7f0c007e;
	public static final int Widget_AppCompat_Light_Base_ActionButton = 0x7f0c007f;
	public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 0x7f0c0080;
	public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 0x7f0c0081;
	public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 0x7f0c0082;
	public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 0x7f0c0083;
	public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 0x7f0c0084;
	public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 0x7f0c0085;
	public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 0x7f0c0086;
	public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 0x7f0c0087;
	public static final int Widget_AppCompat_Light_Base_PopupMenu = 0x7f0c0088;
	public static final int Widget_AppCompat_Light_Base_Spinner = 0x7f0c0089;
	public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0c008a;
	public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0c008b;
	public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0c008c;
	public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0c008d;
	public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0c008e;
	public static final int Widget_AppCompat_ListPopupWindow = 0x7f0c008f;
	public static final int Widget_AppCompat_ListView_DropDown = 0x7f0c0090;
	public static final int Widget_AppCompat_ListView_Menu = 0x7f0c0091;
	public static final int Widget_AppCompat_PopupMenu = 0x7f0c0092;
	public static final int Widget_AppCompat_ProgressBar = 0x7f0c0093;
	public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0c0094;
	public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0c0095;
	/**
	 * The last uppercase-initial names, at 0x7f0c0096 and 0x7f0c0097. Widget_IconPageIndicator and
	 * Widget_TabPageIndicator sort after every Widget_AppCompat_ name because 'I' and 'T' follow
	 * 'A'.
	 */
	public static final int Widget_IconPageIndicator = 0x7f0c0096;
	public static final int Widget_TabPageIndicator = 0x7f0c0097;
	/**
	 * The lowercase-initial names start here at 0x7f0c0098. Lowercase letters sort after uppercase
	 * ones in ASCII, so this block sits above the whole uppercase one.
	 */
	public static final int aicai_lottery_bet_txt_black = 0x7f0c0098;
	public static final int aicai_lottery_fill = 0x7f0c0099;
	public static final int aicai_lottery_fill_warp = 0x7f0c009a;
	public static final int aicai_lottery_wrap = 0x7f0c009b;
	/**
	 * Blank final: it gets 0x7f0c009c in the static initializer below. That fills the slot between
	 * aicai_lottery_wrap at 0x7f0c009b and fillall at 0x7f0c009d. Because it is not a constant
	 * variable, it cannot appear in a switch case label or an annotation. Other classes see a
	 * changed value without being rebuilt.
	 */
	public static final int common_dialog;
	public static final int fillall = 0x7f0c009d;
	public static final int fillx = 0x7f0c009e;
	public static final int filly = 0x7f0c009f;
	public static final int graph_setting_entry = 0x7f0c00a0;
	public static final int graph_setting_entry_container = 0x7f0c00a1;
	public static final int graph_setting_title = 0x7f0c00a2;
	public static final int graph_setting_window_animation = 0x7f0c00a3;
	/**
	 * hweight1 (0x7f0c00a4) and vweight1 (0x7f0c00b9) are far apart although similar in spelling.
	 * Their values follow the first letter, 'h' against 'v', not any pairing of the names.
	 */
	public static final int hweight1 = 0x7f0c00a4;
	public static final int lottery_result_detail_entry = 0x7f0c00a5;
	public static final int lottery_result_detail_section_title = 0x7f0c00a6;
	public static final int lottery_result_detail_title = 0x7f0c00a7;
	public static final int notification_num_blue = 0x7f0c00a8;
	public static final int notification_num_red = 0x7f0c00a9;
	public static final int page_header = 0x7f0c00aa;
	public static final int page_header_button = 0x7f0c00ab;
	public static final int page_header_text_button = 0x7f0c00ac;
	public static final int page_header_title = 0x7f0c00ad;
	/**
	 * The four probability_predict_ names take consecutive values 0x7f0c00ae to 0x7f0c00b1, in
	 * ASCII order of their suffixes: btn, nums, seek, title.
	 */
	public static final int probability_predict_btn = 0x7f0c00ae;
	public static final int probability_predict_nums = 0x7f0c00af;
	public static final int probability_predict_seek = 0x7f0c00b0;
	public static final int probability_predict_title = 0x7f0c00b1;
	public static final int shake_btn = 0x7f0c00b2;
	public static final int share_button = 0x7f0c00b3;
	public static final int sys_set_preacitivity = 0x7f0c00b4;
	public static final int trend_list_feature = 0x7f0c00b5;
	/**
	 * trend_set_entry_container (0x7f0c00b6) comes before trend_setting_entry (0x7f0c00b7). '_'
	 * (0x5f) sorts before 't', so trend_set_ precedes trend_setting_.
	 */
	public static final int trend_set_entry_container = 0x7f0c00b6;
	public static final int trend_setting_entry = 0x7f0c00b7;
	public static final int trend_setting_entry_container = 0x7f0c00b8;
	public static final int vweight1 = 0x7f0c00b9;
	public static final int wrap = 0x7f0c00ba;
	/**
	 * zhougong_dialog at 0x7f0c00bb is the last declared name but not the highest value. The two
	 * _DialogWhenLarge_Base names above take 0x7f0c00bc and 0x7f0c00bd.
	 */
	public static final int zhougong_dialog = 0x7f0c00bb;

	static {
		// Runs once when the class is initialized, before another class can read common_dialog.
		// The assignment must happen exactly once. Removing it leaves the blank final unassigned
		// and the class fails to compile, and so does a second assignment.
		common_dialog = 0x7f0c009c;
	}
}
