/*
 * Holds a flat table of int identifiers in the shape of an Android R id class. Each public static
 * final field pairs a name with a distinct hexadecimal value, and there are no methods, no
 * instance state and no required call order. All values share the upper half 0x7f0a and rise with
 * declaration order, from 0x7f0a0002 to 0x7f0a0be8, so no two names collide. Other code reads
 * these fields by name only. Because each field is a compile-time constant, the compiler copies
 * its literal into every class that reads it instead of loading it at run time.
 */
package cn.nordalix.collaboration;

/**
 * R$id is final, so it cannot be subclassed. It declares no constructor and so keeps Java's
 * implicit public one, though nothing here reads instance state. The dollar sign is a legal
 * identifier character, and code names the class as R$id. Its binary name is the same one javac
 * would give a nested class id inside a class R of this package, so the two would clash on one
 * classpath.
 */
public final class R$id {
    /**
     * BOTTOM_END opens the table with the smallest value, 0x7f0a0002, which prints as 2131361794
     * when an int is shown in decimal; converting a logged decimal id back to hex and searching
     * this file finds its name. Upper-case names come first because the order follows ASCII, where
     * every capital letter sorts before every lower-case one. Values are not packed: 0x7f0a0000
     * and 0x7f0a0001 belong to no field here, so no id should be derived by arithmetic from this
     * first one.
     */
    public static final int BOTTOM_END = 0x7f0a0002;
    public static final int BOTTOM_START = 0x7f0a0003;
    /**
     * The BaseQuickAdapter_ fields sit between BOTTOM_START and CENTER because ASCII places the
     * capital O of BOTTOM before the lower-case a of Base, and C comes after B. Their four values,
     * 0x7f0a0004 through 0x7f0a0007, are consecutive only as a result of this sorting, and no rule
     * keeps the run contiguous. They must be referenced by field name, never as
     * BaseQuickAdapter_databinding_support plus an offset.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f0a0004;
    public static final int BaseQuickAdapter_dragging_support = 0x7f0a0005;
    public static final int BaseQuickAdapter_swiping_support = 0x7f0a0006;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0007;
    /**
     * CENTER, at 0x7f0a0008, and the lower-case center, at 0x7f0a0155, are separate fields with
     * separate values, because Java names are case sensitive. A findViewById call with one will
     * not return a view whose id is the other, and a switch may list both as distinct cases. The
     * values 0x7f0a0009 and 0x7f0a000a between CENTER and LEFT belong to no field, another reason
     * not to step from one id to the next.
     */
    public static final int CENTER = 0x7f0a0008;
    /**
     * LEFT is 0x7f0a000b and left is 0x7f0a044a, a difference of 0x043f, or 1087; RIGHT is
     * 0x7f0a000e and right is 0x7f0a06ad. Each upper-case constant is a different key from its
     * lower-case partner. Replacing one spelling with the other in a view lookup or a tag key
     * changes which value is used and breaks any match against the old one.
     */
    public static final int LEFT = 0x7f0a000b;
    public static final int NO_DEBUG = 0x7f0a000d;
    public static final int RIGHT = 0x7f0a000e;
    /**
     * The three SHOW_ names run from 0x7f0a0010 to 0x7f0a0012 in name order, with ALL before PATH
     * and PATH before PROGRESS, since A sorts below R. The value 0x7f0a000f between RIGHT and
     * SHOW_ALL belongs to no field here. Code that treats these three as a set should list them
     * explicitly, because their adjacency is not a range that reliably excludes other fields.
     */
    public static final int SHOW_ALL = 0x7f0a0010;
    public static final int SHOW_PATH = 0x7f0a0011;
    public static final int SHOW_PROGRESS = 0x7f0a0012;
    /**
     * TOP_END and TOP_START close the upper-case run at 0x7f0a0014 and 0x7f0a0015. The first
     * lower-case field, accb_show_invitation, follows at 0x7f0a0019 after three unused values.
     * Code cannot tell an upper-case entry from a lower-case one by its number, because the split
     * point is only where the sort turns from capitals to small letters.
     */
    public static final int TOP_END = 0x7f0a0014;
    public static final int TOP_START = 0x7f0a0015;
    public static final int accb_show_invitation = 0x7f0a0019;
    public static final int accelerate = 0x7f0a001a;
    public static final int accessibility_action_clickable_span = 0x7f0a001b;
    /**
     * The thirty-two accessibility_custom_action_ fields are ordered as strings, not as numbers:
     * after _1 at 0x7f0a001d comes _10 at 0x7f0a001e, and _2 does not appear until 0x7f0a0028. For
     * a slot n, _0 plus n gives the right id only when n is 0 or 1; for n = 2 it yields
     * 0x7f0a001e, which is _10. Code that picks one of these by index needs an explicit array that
     * lists the fields in numeric order.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a001c;
    public static final int accessibility_custom_action_1 = 0x7f0a001d;
    public static final int accessibility_custom_action_10 = 0x7f0a001e;
    public static final int accessibility_custom_action_11 = 0x7f0a001f;
    public static final int accessibility_custom_action_12 = 0x7f0a0020;
    public static final int accessibility_custom_action_13 = 0x7f0a0021;
    public static final int accessibility_custom_action_14 = 0x7f0a0022;
    public static final int accessibility_custom_action_15 = 0x7f0a0023;
    public static final int accessibility_custom_action_16 = 0x7f0a0024;
    public static final int accessibility_custom_action_17 = 0x7f0a0025;
    public static final int accessibility_custom_action_18 = 0x7f0a0026;
    public static final int accessibility_custom_action_19 = 0x7f0a0027;
    /**
     * _2 lies twelve past _0 (0x28 minus 0x1c), because the ten names _10 through _19 sort between
     * _1 and _2. The same pattern places _3 at 0x7f0a0033, after _20 through _29, and _4 at
     * 0x7f0a0036, after _30 and _31. From _4 on, the single digits are consecutive again, running
     * from 0x7f0a0036 to 0x7f0a003b for _4 through _9.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a0028;
    public static final int accessibility_custom_action_20 = 0x7f0a0029;
    public static final int accessibility_custom_action_21 = 0x7f0a002a;
    public static final int accessibility_custom_action_22 = 0x7f0a002b;
    public static final int accessibility_custom_action_23 = 0x7f0a002c;
    public static final int accessibility_custom_action_24 = 0x7f0a002d;
    public static final int accessibility_custom_action_25 = 0x7f0a002e;
    public static final int accessibility_custom_action_26 = 0x7f0a002f;
    public static final int accessibility_custom_action_27 = 0x7f0a0030;
    public static final int accessibility_custom_action_28 = 0x7f0a0031;
    public static final int accessibility_custom_action_29 = 0x7f0a0032;
    public static final int accessibility_custom_action_3 = 0x7f0a0033;
    public static final int accessibility_custom_action_30 = 0x7f0a0034;
    public static final int accessibility_custom_action_31 = 0x7f0a0035;
    public static final int accessibility_custom_action_4 = 0x7f0a0036;
    public static final int accessibility_custom_action_5 = 0x7f0a0037;
    public static final int accessibility_custom_action_6 = 0x7f0a0038;
    public static final int accessibility_custom_action_7 = 0x7f0a0039;
    public static final int accessibility_custom_action_8 = 0x7f0a003a;
    public static final int accessibility_custom_action_9 = 0x7f0a003b;
    /**
     * action0 sorts before action_add_group because the digit 0 is below the underscore in ASCII.
     * Its value, 0x7f0a0040, follows four unused values after accessibility_custom_action_9 at
     * 0x7f0a003b. The trailing digit does not link it to the accessibility_custom_action_0 family,
     * so treating it as part of a numbered series would select an unrelated id.
     */
    public static final int action0 = 0x7f0a0040;
    public static final int action_add_group = 0x7f0a0041;
    /**
     * action_bar through action_bar_title take 0x7f0a0042 to 0x7f0a0048 with no holes, because the
     * shared prefix keeps them together in the sort. action_bar comes first because a shorter name
     * precedes any longer name that extends it. That adjacency is a side effect of the declared
     * names, not a range that any code should scan.
     */
    public static final int action_bar = 0x7f0a0042;
    public static final int action_bar_activity_content = 0x7f0a0043;
    public static final int action_bar_container = 0x7f0a0044;
    public static final int action_bar_root = 0x7f0a0045;
    public static final int action_bar_spinner = 0x7f0a0046;
    public static final int action_bar_subtitle = 0x7f0a0047;
    public static final int action_bar_title = 0x7f0a0048;
    /**
     * action_cancel at 0x7f0a004c follows action_bar_title at 0x7f0a0048, so 0x7f0a0049 to
     * 0x7f0a004b belong to no field here. Several action_ names, such as action_cancel,
     * action_confirm, action_done, action_save and action_submit, resemble btn_ and tv_ names but
     * hold separate values. A handler that compares an id against action_cancel will not match
     * btn_cancel at 0x7f0a00ba.
     */
    public static final int action_cancel = 0x7f0a004c;
    public static final int action_confirm = 0x7f0a004d;
    public static final int action_container = 0x7f0a004e;
    public static final int action_context_bar = 0x7f0a004f;
    public static final int action_delete = 0x7f0a0051;
    public static final int action_divider = 0x7f0a0053;
    public static final int action_done = 0x7f0a0054;
    public static final int action_draft = 0x7f0a0055;
    public static final int action_edit = 0x7f0a0056;
    public static final int action_image = 0x7f0a0059;
    public static final int action_issue_model = 0x7f0a005a;
    public static final int action_issue_order = 0x7f0a005b;
    public static final int action_menu_divider = 0x7f0a005f;
    public static final int action_menu_presenter = 0x7f0a0060;
    public static final int action_mode_bar = 0x7f0a0061;
    public static final int action_mode_bar_stub = 0x7f0a0062;
    public static final int action_mode_close_button = 0x7f0a0063;
    public static final int action_model = 0x7f0a0064;
    public static final int action_more = 0x7f0a0065;
    public static final int action_open_or_share_file = 0x7f0a0068;
    public static final int action_save = 0x7f0a0070;
    public static final int action_search = 0x7f0a0072;
    public static final int action_select = 0x7f0a0073;
    public static final int action_submit = 0x7f0a0077;
    public static final int action_text = 0x7f0a0078;
    public static final int actions = 0x7f0a0079;
    public static final int activity_chooser_view_content = 0x7f0a007a;
    public static final int add = 0x7f0a007e;
    public static final int alertTitle = 0x7f0a0081;
    public static final int aligned = 0x7f0a0082;
    public static final int always = 0x7f0a0084;
    public static final int animateToEnd = 0x7f0a0085;
    public static final int animateToStart = 0x7f0a0086;
    public static final int app_bar_layout = 0x7f0a0087;
    public static final int asConfigured = 0x7f0a008d;
    public static final int async = 0x7f0a008e;
    public static final int audioWave = 0x7f0a008f;
    public static final int audit_time_tip = 0x7f0a0090;
    public static final int auto = 0x7f0a0091;
    public static final int autoComplete = 0x7f0a0092;
    public static final int autoCompleteToEnd = 0x7f0a0093;
    public static final int autoCompleteToStart = 0x7f0a0094;
    public static final int barrier = 0x7f0a0097;
    public static final int baseline = 0x7f0a0099;
    public static final int beginning = 0x7f0a009b;
    public static final int bg_layout = 0x7f0a009c;
    public static final int blocking = 0x7f0a009d;
    /**
     * both_month_week_view at 0x7f0a00a0 is far from only_month_view and only_week_view at
     * 0x7f0a060e and 0x7f0a060f, because all three are ordered by their first word. Code that
     * treats the three as one choice must list them together itself, since their values give no
     * grouping.
     */
    public static final int both_month_week_view = 0x7f0a00a0;
    public static final int bottom = 0x7f0a00a1;
    public static final int bounce = 0x7f0a00a2;
    /**
     * btn at 0x7f0a00a3 precedes btn_1, btn_2 and btn_3, which take the next three values,
     * 0x7f0a00a4 to 0x7f0a00a6. They are consecutive only because single-digit suffixes sort in
     * numeric order. A name such as btn_10 would sort between btn_1 and btn_2, as the
     * accessibility actions show, so code that maps a button number to an id should use the fields
     * directly.
     */
    public static final int btn = 0x7f0a00a3;
    public static final int btn_1 = 0x7f0a00a4;
    public static final int btn_2 = 0x7f0a00a5;
    public static final int btn_3 = 0x7f0a00a6;
    public static final int btn_about_us = 0x7f0a00a7;
    public static final int btn_add_issue = 0x7f0a00ad;
    public static final int btn_ble_device_list = 0x7f0a00b6;
    public static final int btn_blue = 0x7f0a00b7;
    public static final int btn_bottom = 0x7f0a00b8;
    public static final int btn_cancel = 0x7f0a00ba;
    public static final int btn_category_attachment = 0x7f0a00bd;
    public static final int btn_confirm = 0x7f0a00c6;
    public static final int btn_done = 0x7f0a00ce;
    public static final int btn_multi_select = 0x7f0a00dc;
    public static final int btn_privacy_policy = 0x7f0a00eb;
    public static final int btn_record_audio = 0x7f0a00ef;
    public static final int btn_remark = 0x7f0a00f2;
    public static final int btn_reset = 0x7f0a00f6;
    public static final int btn_retry = 0x7f0a00f9;
    public static final int btn_save = 0x7f0a00fb;
    public static final int btn_select_multi_area = 0x7f0a00ff;
    public static final int btn_select_multi_category = 0x7f0a0100;
    public static final int btn_select_project = 0x7f0a0101;
    public static final int btn_select_single_area = 0x7f0a0102;
    public static final int btn_select_single_category = 0x7f0a0103;
    /**
     * btn_select_single_category_2 at 0x7f0a0104 comes directly after btn_select_single_category
     * at 0x7f0a0103, because a name extended by a suffix sorts right after the shorter name. There
     * is no matching _1 field. Both are independent ids, and the number in the name is not carried
     * in the value.
     */
    public static final int btn_select_single_category_2 = 0x7f0a0104;
    public static final int btn_select_this_root_category = 0x7f0a0105;
    public static final int btn_select_user_1 = 0x7f0a0106;
    public static final int btn_select_user_2 = 0x7f0a0107;
    public static final int btn_sign_save = 0x7f0a010b;
    public static final int btn_submit = 0x7f0a0110;
    public static final int btn_term_of_service = 0x7f0a0113;
    public static final int btn_webview_common = 0x7f0a0115;
    public static final int btn_webview_jsbridge = 0x7f0a0116;
    public static final int btn_white = 0x7f0a0118;
    public static final int buttonPanel = 0x7f0a011b;
    public static final int calendar_grid = 0x7f0a011d;
    public static final int calendar_view = 0x7f0a011f;
    public static final int cancel_action = 0x7f0a0123;
    public static final int cancel_button = 0x7f0a0124;
    public static final int card_item = 0x7f0a0129;
    /**
     * cb sits at 0x7f0a0133, and the cb_ fields after it are spread out: cb_extended is at
     * 0x7f0a013b and cb_item at 0x7f0a0145, and the values between them belong to no field in this
     * class. A checkbox lookup must use the exact constant, because an id that falls in one of
     * these holes matches nothing declared here.
     */
    public static final int cb = 0x7f0a0133;
    public static final int cb_extended = 0x7f0a013b;
    public static final int cb_item = 0x7f0a0145;
    public static final int cb_person_select = 0x7f0a014c;
    public static final int cb_select = 0x7f0a014e;
    public static final int cb_select_all = 0x7f0a014f;
    public static final int cb_team_select = 0x7f0a0154;
    /**
     * center at 0x7f0a0155 and centerCrop at 0x7f0a0156 are adjacent because the second name is
     * the first plus a suffix, and a shorter name sorts first. The upper-case CENTER near the top
     * of the table shares no value with either of them.
     */
    public static final int center = 0x7f0a0155;
    public static final int centerCrop = 0x7f0a0156;
    public static final int chain = 0x7f0a015b;
    public static final int checkbox = 0x7f0a0163;
    public static final int checked = 0x7f0a0164;
    public static final int chip = 0x7f0a0166;
    /**
     * chip1, chip2 and chip3 run from 0x7f0a0167 to 0x7f0a0169, and chip itself is 0x7f0a0166, so
     * chip plus n happens to equal chipn for n from 1 to 3. That holds only for the names now
     * declared. chip_group follows at 0x7f0a016a, so a loop that goes one step past chip3 lands on
     * chip_group instead of failing.
     */
    public static final int chip1 = 0x7f0a0167;
    public static final int chip2 = 0x7f0a0168;
    public static final int chip3 = 0x7f0a0169;
    public static final int chip_group = 0x7f0a016a;
    public static final int chronometer = 0x7f0a016b;
    public static final int circle_center = 0x7f0a016c;
    public static final int clear_text = 0x7f0a016f;
    public static final int clockwise = 0x7f0a0172;
    public static final int collapseActionView = 0x7f0a0174;
    public static final int collapsing_toolbar_layout = 0x7f0a0175;
    public static final int column = 0x7f0a0176;
    public static final int column_reverse = 0x7f0a0177;
    public static final int confirm_button = 0x7f0a017c;
    public static final int container = 0x7f0a017d;
    public static final int content = 0x7f0a017e;
    public static final int contentPanel = 0x7f0a017f;
    public static final int content_box = 0x7f0a0180;
    public static final int content_container = 0x7f0a0181;
    public static final int contiguous = 0x7f0a0183;
    /**
     * coordinator and coordinator_layout hold adjacent values, 0x7f0a0184 and 0x7f0a0185.
     * recyclerView with recycler_view, swipeRefreshLayout with swipe_refresh_layout, and
     * progress_view with progressview form similar pairs further down. Each pair is two distinct
     * ids, so a lookup with one name does not find a view declared with the other.
     */
    public static final int coordinator = 0x7f0a0184;
    public static final int coordinator_layout = 0x7f0a0185;
    public static final int cos = 0x7f0a0186;
    public static final int counterclockwise = 0x7f0a0187;
    public static final int cpb_progress = 0x7f0a0188;
    public static final int crumb_back = 0x7f0a018d;
    public static final int crumb_icon = 0x7f0a018e;
    public static final int crumb_layout = 0x7f0a018f;
    public static final int crumb_name = 0x7f0a0190;
    public static final int crumb_view = 0x7f0a0192;
    public static final int custom = 0x7f0a0194;
    public static final int customPanel = 0x7f0a0195;
    public static final int cut = 0x7f0a0198;
    /**
     * cv_layout at 0x7f0a01b5 comes after cut at 0x7f0a0198, leaving twenty-eight values between
     * them that belong to no field here. The cv_ fields then continue with small gaps up to
     * cv_select_group_anchor at 0x7f0a01c1. As everywhere in this class, the distance between two
     * ids carries no meaning.
     */
    public static final int cv_layout = 0x7f0a01b5;
    public static final int cv_record_message = 0x7f0a01b8;
    public static final int cv_record_wave_and_time = 0x7f0a01b9;
    public static final int cv_release_cancel_hint = 0x7f0a01ba;
    public static final int cv_select_group_anchor = 0x7f0a01c1;
    public static final int dataBinding = 0x7f0a01c6;
    public static final int datePicker = 0x7f0a01c9;
    public static final int date_picker_actions = 0x7f0a01cb;
    public static final int decelerate = 0x7f0a01cd;
    public static final int decelerateAndComplete = 0x7f0a01ce;
    public static final int decor_content_parent = 0x7f0a01cf;
    public static final int default_activity_button = 0x7f0a01d0;
    public static final int deltaRelative = 0x7f0a01d5;
    public static final int design_bottom_sheet = 0x7f0a01d6;
    public static final int design_menu_item_action_area = 0x7f0a01d7;
    public static final int design_menu_item_action_area_stub = 0x7f0a01d8;
    public static final int design_menu_item_text = 0x7f0a01d9;
    public static final int design_navigation_view = 0x7f0a01da;
    public static final int dialog_button = 0x7f0a01de;
    public static final int disable = 0x7f0a01e1;
    public static final int disableHome = 0x7f0a01e2;
    public static final int disjoint = 0x7f0a01e5;
    public static final int dragDown = 0x7f0a01e7;
    public static final int dragEnd = 0x7f0a01e8;
    public static final int dragLeft = 0x7f0a01e9;
    public static final int dragRight = 0x7f0a01ea;
    public static final int dragStart = 0x7f0a01eb;
    public static final int dragUp = 0x7f0a01ec;
    public static final int dropdown_menu = 0x7f0a01f0;
    public static final int easeIn = 0x7f0a01f1;
    public static final int easeInOut = 0x7f0a01f2;
    public static final int easeOut = 0x7f0a01f3;
    public static final int edit_query = 0x7f0a01f7;
    /**
     * edit_text_id and edittext are separate ids, 0x7f0a01f9 and 0x7f0a01fa, and edit_query at
     * 0x7f0a01f7 is a third. The underscore form sorts first because the underscore is below the
     * letter t in ASCII. A text field found through one of these names answers only to that name's
     * value.
     */
    public static final int edit_text_id = 0x7f0a01f9;
    public static final int edittext = 0x7f0a01fa;
    public static final int elastic = 0x7f0a01ff;
    public static final int enable_service_text = 0x7f0a0200;
    public static final int end = 0x7f0a0201;
    public static final int endToStart = 0x7f0a0202;
    public static final int end_padder = 0x7f0a0203;
    /**
     * Any int here, such as the epoxy_ values from 0x7f0a0206 to 0x7f0a020c, can serve as a view
     * id or as a key for View.setTag(int, Object). That method throws IllegalArgumentException for
     * keys whose top byte is below 2. Every value in this class has 0x7f as its top byte, so each
     * one passes that check.
     */
    public static final int epoxy_model_group_child_container = 0x7f0a0206;
    public static final int epoxy_recycler_view_child_initial_size_id = 0x7f0a0207;
    public static final int epoxy_rv_issue_detail = 0x7f0a0208;
    public static final int epoxy_rv_log_extra_info = 0x7f0a0209;
    public static final int epoxy_saved_view_style = 0x7f0a020a;
    public static final int epoxy_touch_helper_selection_status = 0x7f0a020b;
    public static final int epoxy_visibility_tracker = 0x7f0a020c;
    public static final int et_desc = 0x7f0a0214;
    public static final int et_field = 0x7f0a0217;
    public static final int et_filter = 0x7f0a0219;
    public static final int et_label_name = 0x7f0a021e;
    /**
     * et_layout_new_password, et_layout_new_password_again and et_layout_old_password come before
     * et_new_password at 0x7f0a022a, because layout sorts ahead of new. The wrapper field and its
     * inner edit field are therefore eleven values apart, 0x7f0a021f against 0x7f0a022a, rather
     * than side by side. No offset between such pairs can be relied on.
     */
    public static final int et_layout_new_password = 0x7f0a021f;
    public static final int et_layout_new_password_again = 0x7f0a0220;
    public static final int et_layout_old_password = 0x7f0a0222;
    public static final int et_new_password = 0x7f0a022a;
    public static final int et_new_password_again = 0x7f0a022b;
    public static final int et_old_password = 0x7f0a022d;
    public static final int et_recognize_result = 0x7f0a0236;
    public static final int et_search = 0x7f0a0237;
    public static final int et_search_person = 0x7f0a0238;
    /**
     * etv_area_name at 0x7f0a0244 follows et_search_person at 0x7f0a0238, because etv sorts after
     * every et_ name: the letter v is above the underscore. The exact prefix matters, since et_
     * and etv_ fields with similar endings are different ids.
     */
    public static final int etv_area_name = 0x7f0a0244;
    public static final int etv_category_name = 0x7f0a0245;
    public static final int etv_check_item_desc = 0x7f0a0246;
    public static final int expand = 0x7f0a0248;
    public static final int expand_activities_button = 0x7f0a0249;
    public static final int expanded_menu = 0x7f0a024a;
    public static final int fade = 0x7f0a024d;
    public static final int fake_navigation_layout = 0x7f0a024e;
    public static final int fake_navigation_view = 0x7f0a024f;
    public static final int fake_status_layout = 0x7f0a0250;
    public static final int fake_status_view = 0x7f0a0251;
    public static final int fbl_desc_quick_selection = 0x7f0a0252;
    public static final int fill = 0x7f0a0254;
    public static final int filled = 0x7f0a025a;
    public static final int fitCenter = 0x7f0a025e;
    public static final int fitEnd = 0x7f0a025f;
    public static final int fitStart = 0x7f0a0260;
    public static final int fitXY = 0x7f0a0262;
    public static final int fixed = 0x7f0a0263;
    public static final int fl_add_group_fragment = 0x7f0a0264;
    public static final int fl_fragment_container = 0x7f0a0268;
    public static final int fl_issue_list = 0x7f0a0269;
    public static final int fl_photo_item = 0x7f0a026d;
    public static final int fl_title_activity_root = 0x7f0a0271;
    public static final int fl_webview_root = 0x7f0a0272;
    public static final int flex_end = 0x7f0a0274;
    public static final int flex_start = 0x7f0a0275;
    public static final int flip = 0x7f0a0276;
    public static final int floating = 0x7f0a0278;
    public static final int forever = 0x7f0a027c;
    public static final int frag_container = 0x7f0a0280;
    public static final int frag_select_project = 0x7f0a0283;
    public static final int frag_web_view = 0x7f0a0285;
    public static final int fragment_container_view_tag = 0x7f0a0288;
    public static final int frameContent = 0x7f0a0289;
    public static final int frame_add_issue = 0x7f0a028c;
    public static final int frame_container = 0x7f0a028e;
    public static final int frame_issue_list = 0x7f0a0290;
    public static final int ghost_view = 0x7f0a02a0;
    public static final int ghost_view_holder = 0x7f0a02a1;
    public static final int gone = 0x7f0a02a4;
    public static final int group_divider = 0x7f0a02a7;
    /**
     * The growing_tracker_ fields occupy 0x7f0a02a9 to 0x7f0a02b4 without holes, and
     * growing_webservices_tip_view follows at 0x7f0a02b5. These are plain ints, so equality is the
     * only relation that means anything. The unbroken block comes from the shared name prefix and
     * is not something code can test for.
     */
    public static final int growing_tracker_duplicate_click_timestamp = 0x7f0a02a9;
    public static final int growing_tracker_has_add_java_script = 0x7f0a02aa;
    public static final int growing_tracker_ignore_policy = 0x7f0a02ab;
    public static final int growing_tracker_ignore_view_click = 0x7f0a02ac;
    public static final int growing_tracker_monitoring_focus_change = 0x7f0a02ad;
    public static final int growing_tracker_monitoring_focus_content = 0x7f0a02ae;
    public static final int growing_tracker_monitoring_view_tree_enabled = 0x7f0a02af;
    public static final int growing_tracker_monitoring_view_tree_listener = 0x7f0a02b0;
    public static final int growing_tracker_track_text = 0x7f0a02b1;
    public static final int growing_tracker_view_content = 0x7f0a02b2;
    public static final int growing_tracker_view_custom_id = 0x7f0a02b3;
    public static final int growing_tracker_view_page = 0x7f0a02b4;
    public static final int growing_webservices_tip_view = 0x7f0a02b5;
    /**
     * gt_access_agree_btn starts a run of gt_ fields that ends with gt_one_login_weight at
     * 0x7f0a02e0. Inside the run, gt_one_login_logo at 0x7f0a02cc is followed by
     * gt_one_login_logo_weight at 0x7f0a02cd, which shows the prefix rule again. Longer names that
     * extend a name come right after it, before unrelated names such as gt_one_login_main_layout.
     */
    public static final int gt_access_agree_btn = 0x7f0a02c5;
    public static final int gt_access_disagree_btn = 0x7f0a02c6;
    public static final int gt_one_login_auth_dialog_content = 0x7f0a02c7;
    public static final int gt_one_login_auth_dialog_title = 0x7f0a02c8;
    public static final int gt_one_login_check = 0x7f0a02c9;
    public static final int gt_one_login_check_wrapper = 0x7f0a02ca;
    public static final int gt_one_login_login_tv = 0x7f0a02cb;
    public static final int gt_one_login_logo = 0x7f0a02cc;
    public static final int gt_one_login_logo_weight = 0x7f0a02cd;
    public static final int gt_one_login_main_layout = 0x7f0a02ce;
    public static final int gt_one_login_nav_iv = 0x7f0a02cf;
    public static final int gt_one_login_nav_layout = 0x7f0a02d0;
    public static final int gt_one_login_nav_title = 0x7f0a02d1;
    public static final int gt_one_login_number_tv = 0x7f0a02d2;
    public static final int gt_one_login_param_tv = 0x7f0a02d3;
    public static final int gt_one_login_privacy_ll = 0x7f0a02d4;
    public static final int gt_one_login_root_layout = 0x7f0a02d5;
    public static final int gt_one_login_scroll_child = 0x7f0a02d6;
    public static final int gt_one_login_second_root_layout = 0x7f0a02d7;
    public static final int gt_one_login_submit_gif = 0x7f0a02d8;
    public static final int gt_one_login_submit_iv = 0x7f0a02d9;
    public static final int gt_one_login_submit_layout = 0x7f0a02da;
    public static final int gt_one_login_submit_tv = 0x7f0a02db;
    public static final int gt_one_login_switch_layout = 0x7f0a02dc;
    public static final int gt_one_login_switch_tv = 0x7f0a02dd;
    public static final int gt_one_login_web_bg_layout = 0x7f0a02de;
    public static final int gt_one_login_web_nav_layout = 0x7f0a02df;
    public static final int gt_one_login_weight = 0x7f0a02e0;
    public static final int guideline = 0x7f0a02e1;
    /**
     * gv_containerActionSheetDialog, lv_containerActionSheetDialog and tv_cancelActionSheetDialog
     * mix camel case into otherwise underscored names. Their capital letters sort before
     * lower-case letters and before the underscore, and that decides where each one lands. For
     * example, tv_cancelActionSheetDialog at 0x7f0a088b comes before tv_cancel_rectangle at
     * 0x7f0a088f.
     */
    public static final int gv_containerActionSheetDialog = 0x7f0a02e2;
    public static final int header_title = 0x7f0a02ed;
    public static final int hide_ime_id = 0x7f0a02ee;
    public static final int home = 0x7f0a02f0;
    public static final int homeAsUp = 0x7f0a02f1;
    public static final int honorRequest = 0x7f0a02f2;
    public static final int hs_indicator = 0x7f0a02f4;
    public static final int ic_to_left = 0x7f0a02f7;
    public static final int ic_to_right = 0x7f0a02f8;
    public static final int icon = 0x7f0a02fa;
    public static final int icon_group = 0x7f0a02fb;
    public static final int ifRoom = 0x7f0a02fc;
    public static final int ig_sign = 0x7f0a02fd;
    public static final int ignore = 0x7f0a02fe;
    public static final int ignoreRequest = 0x7f0a02ff;
    public static final int image = 0x7f0a0300;
    public static final int image_level_filter = 0x7f0a030e;
    public static final int image_more_data = 0x7f0a0312;
    public static final int image_stars = 0x7f0a031a;
    public static final int immersion_fits_layout_overlap = 0x7f0a031e;
    public static final int immersion_navigation_bar_view = 0x7f0a031f;
    public static final int immersion_status_bar_view = 0x7f0a0320;
    public static final int include_head = 0x7f0a0322;
    public static final int indeterminate = 0x7f0a0324;
    public static final int info = 0x7f0a0325;
    public static final int invisible = 0x7f0a0326;
    public static final int inward = 0x7f0a0327;
    /**
     * issueDetailTopView_collapsed and issueDetailTopView_expand, at 0x7f0a0329 and 0x7f0a032a,
     * are placed by their leading lower-case letters, after inward and before italic. Capitals
     * inside a name affect the order only from the position where two names first differ.
     */
    public static final int issueDetailTopView_collapsed = 0x7f0a0329;
    public static final int issueDetailTopView_expand = 0x7f0a032a;
    public static final int italic = 0x7f0a032d;
    public static final int item_touch_helper_previous_elevation = 0x7f0a0332;
    public static final int iv_add = 0x7f0a0333;
    public static final int iv_app_download_qr_code = 0x7f0a033a;
    public static final int iv_area_name_filter = 0x7f0a0340;
    public static final int iv_arrow = 0x7f0a0341;
    public static final int iv_back = 0x7f0a0344;
    public static final int iv_center_play_btn = 0x7f0a034c;
    public static final int iv_check_item_back = 0x7f0a034d;
    public static final int iv_checked = 0x7f0a0351;
    public static final int iv_close = 0x7f0a0353;
    public static final int iv_crumb_icon = 0x7f0a0358;
    public static final int iv_custom = 0x7f0a0359;
    public static final int iv_delete = 0x7f0a035b;
    public static final int iv_detail = 0x7f0a0360;
    public static final int iv_dial = 0x7f0a0361;
    public static final int iv_dial_phone = 0x7f0a0362;
    public static final int iv_dotted_line = 0x7f0a0366;
    public static final int iv_expand = 0x7f0a036e;
    public static final int iv_file_type = 0x7f0a0373;
    public static final int iv_filter_issue = 0x7f0a0376;
    public static final int iv_filter_item_indicator = 0x7f0a0377;
    public static final int iv_floor_status = 0x7f0a0379;
    public static final int iv_has_children = 0x7f0a037d;
    public static final int iv_icon = 0x7f0a037f;
    /**
     * iv_iconActionSheetList at 0x7f0a0380 sits between iv_icon at 0x7f0a037f and iv_image at
     * 0x7f0a0381, again a name placed directly after its own prefix. Three lookups that differ
     * only by these suffixes reach three different views. findViewById returns null for any of
     * them that the searched hierarchy does not contain.
     */
    public static final int iv_iconActionSheetList = 0x7f0a0380;
    public static final int iv_image = 0x7f0a0381;
    public static final int iv_indicator = 0x7f0a0383;
    public static final int iv_invitation_qr_code = 0x7f0a0384;
    public static final int iv_issue_list = 0x7f0a0388;
    public static final int iv_issue_state_color = 0x7f0a038a;
    public static final int iv_menu_icon = 0x7f0a0394;
    public static final int iv_model = 0x7f0a0395;
    public static final int iv_open_or_share_file = 0x7f0a039c;
    public static final int iv_operate = 0x7f0a039d;
    public static final int iv_panorama = 0x7f0a039e;
    public static final int iv_phone = 0x7f0a03a0;
    public static final int iv_photo = 0x7f0a03a1;
    public static final int iv_photo_delete = 0x7f0a03a2;
    public static final int iv_photo_item = 0x7f0a03a3;
    public static final int iv_play_or_pause = 0x7f0a03a8;
    public static final int iv_play_video = 0x7f0a03a9;
    public static final int iv_reworked = 0x7f0a03b6;
    public static final int iv_right_arrow = 0x7f0a03b7;
    public static final int iv_select = 0x7f0a03bb;
    public static final int iv_selected = 0x7f0a03be;
    public static final int iv_show_sign = 0x7f0a03ca;
    public static final int iv_status = 0x7f0a03ce;
    public static final int iv_step_is_done = 0x7f0a03d0;
    public static final int iv_stop = 0x7f0a03d1;
    public static final int iv_tab_hint = 0x7f0a03d5;
    public static final int iv_tab_icon = 0x7f0a03d6;
    public static final int iv_time_filter = 0x7f0a03db;
    public static final int iv_tip = 0x7f0a03dc;
    public static final int iv_update_hint = 0x7f0a03dd;
    public static final int iv_video_cover = 0x7f0a03df;
    public static final int jumpToEnd = 0x7f0a03e4;
    public static final int jumpToStart = 0x7f0a03e5;
    /**
     * lLayout_rootActionSheetDialog and lLayout_rootProgressDialog, at 0x7f0a03e6 and 0x7f0a03e7,
     * come before labelGroup at 0x7f0a03e8, because the capital L in second place is below every
     * lower-case letter. A case-insensitive alphabetical search would look for them elsewhere, so
     * the value, not a guessed position, is the dependable way to find a logged id here.
     */
    public static final int lLayout_rootActionSheetDialog = 0x7f0a03e6;
    public static final int lLayout_rootProgressDialog = 0x7f0a03e7;
    public static final int labelGroup = 0x7f0a03e8;
    public static final int labeled = 0x7f0a03e9;
    public static final int largeLabel = 0x7f0a03eb;
    public static final int layout = 0x7f0a03ed;
    public static final int layout_btn = 0x7f0a0401;
    public static final int layout_container = 0x7f0a0408;
    public static final int layout_empty = 0x7f0a040c;
    public static final int layout_indicator = 0x7f0a040d;
    public static final int layout_issue_status = 0x7f0a0411;
    public static final int layout_line = 0x7f0a0415;
    public static final int layout_root = 0x7f0a042d;
    public static final int layout_select_time = 0x7f0a0433;
    /**
     * left at 0x7f0a044a and leftToRight at 0x7f0a044b are adjacent, and rightToLeft at 0x7f0a06ae
     * comes directly after right. The upper-case LEFT and RIGHT near the top of the table stay
     * distinct. Code that maps a direction name to an id must choose one spelling and match
     * whatever uses the other end of the comparison.
     */
    public static final int left = 0x7f0a044a;
    public static final int leftToRight = 0x7f0a044b;
    public static final int line = 0x7f0a044f;
    public static final int line1 = 0x7f0a0450;
    public static final int line3 = 0x7f0a0451;
    public static final int linear = 0x7f0a0454;
    public static final int linl_my_record = 0x7f0a0462;
    public static final int listMode = 0x7f0a046b;
    public static final int list_item = 0x7f0a046c;
    public static final int list_side_bar = 0x7f0a046d;
    /**
     * The ll_ fields span 0x7f0a0471 to 0x7f0a058e, with holes between many neighbours; for
     * example, ll_add_label at 0x7f0a0475 is followed by ll_all_level at 0x7f0a0478. A loop over
     * this prefix needs an explicit list of fields, because the numeric interval also contains
     * values that belong to no field.
     */
    public static final int ll_add_ai = 0x7f0a0471;
    public static final int ll_add_audio = 0x7f0a0472;
    public static final int ll_add_file = 0x7f0a0473;
    public static final int ll_add_issue = 0x7f0a0474;
    public static final int ll_add_label = 0x7f0a0475;
    public static final int ll_all_level = 0x7f0a0478;
    public static final int ll_area_level = 0x7f0a047f;
    public static final int ll_area_search_bar = 0x7f0a0481;
    public static final int ll_audio_to_text = 0x7f0a0484;
    public static final int ll_audit_count_root = 0x7f0a0485;
    public static final int ll_audit_time = 0x7f0a0487;
    public static final int ll_auditor = 0x7f0a0488;
    public static final int ll_bottom = 0x7f0a0492;
    public static final int ll_bottom_root = 0x7f0a0493;
    public static final int ll_building = 0x7f0a0496;
    public static final int ll_building_view = 0x7f0a0497;
    public static final int ll_category = 0x7f0a049a;
    public static final int ll_changed_content = 0x7f0a049c;
    public static final int ll_check_item_and_area = 0x7f0a049f;
    public static final int ll_check_item_and_level = 0x7f0a04a0;
    public static final int ll_common_issue = 0x7f0a04a9;
    public static final int ll_completed_count_root = 0x7f0a04ac;
    public static final int ll_content = 0x7f0a04af;
    public static final int ll_current_node_path_root = 0x7f0a04b2;
    public static final int ll_current_path_root = 0x7f0a04b3;
    public static final int ll_device_list_root = 0x7f0a04bd;
    public static final int ll_disconnect_ble_device = 0x7f0a04be;
    public static final int ll_download_ing_root = 0x7f0a04c0;
    public static final int ll_editable = 0x7f0a04c3;
    public static final int ll_edittext = 0x7f0a04c4;
    public static final int ll_expand = 0x7f0a04c6;
    public static final int ll_extra_operation = 0x7f0a04c7;
    public static final int ll_file = 0x7f0a04c8;
    public static final int ll_filter_content = 0x7f0a04cb;
    public static final int ll_filter_item_root = 0x7f0a04ce;
    public static final int ll_filter_tree_root = 0x7f0a04d2;
    public static final int ll_guide = 0x7f0a04d9;
    public static final int ll_head_controller = 0x7f0a04db;
    public static final int ll_header = 0x7f0a04dc;
    public static final int ll_invitation_qr_code = 0x7f0a04e8;
    public static final int ll_item = 0x7f0a04f0;
    public static final int ll_level_filter = 0x7f0a04f4;
    /**
     * ll_level_first and ll_level_second are consecutive, 0x7f0a04f5 and 0x7f0a04f6, because first
     * sorts before second. The matching tv_level_first and tv_level_second, at 0x7f0a0982 and
     * 0x7f0a0984, are two apart, because tv_level_first_title falls between them. Offsets that
     * hold under one prefix do not carry over to another.
     */
    public static final int ll_level_first = 0x7f0a04f5;
    public static final int ll_level_second = 0x7f0a04f6;
    public static final int ll_link = 0x7f0a04f7;
    public static final int ll_log_basic_info = 0x7f0a04f9;
    public static final int ll_log_check_item = 0x7f0a04fa;
    public static final int ll_log_desc = 0x7f0a04fb;
    public static final int ll_log_drawing_md5 = 0x7f0a04fd;
    public static final int ll_log_file = 0x7f0a04fe;
    public static final int ll_log_item_root = 0x7f0a04ff;
    public static final int ll_log_pic = 0x7f0a0500;
    public static final int ll_log_text_item = 0x7f0a0501;
    public static final int ll_more_data = 0x7f0a050d;
    public static final int ll_multi_person_result = 0x7f0a0511;
    public static final int ll_no_data = 0x7f0a0514;
    public static final int ll_no_network = 0x7f0a0515;
    public static final int ll_operate = 0x7f0a051d;
    public static final int ll_oval_action = 0x7f0a0520;
    public static final int ll_oval_action_only_save_text = 0x7f0a0521;
    public static final int ll_over_time_count_root = 0x7f0a0522;
    public static final int ll_person = 0x7f0a0529;
    public static final int ll_photo_desc = 0x7f0a052a;
    public static final int ll_play_control_bar = 0x7f0a052f;
    public static final int ll_progress = 0x7f0a0532;
    public static final int ll_recent_use = 0x7f0a0537;
    public static final int ll_rectangle_action = 0x7f0a053c;
    public static final int ll_rectangle_action_only_save_text = 0x7f0a053d;
    public static final int ll_remark = 0x7f0a053f;
    public static final int ll_report_data = 0x7f0a054a;
    public static final int ll_result = 0x7f0a054c;
    public static final int ll_root = 0x7f0a054d;
    public static final int ll_save_action_bar = 0x7f0a054f;
    public static final int ll_select = 0x7f0a0554;
    public static final int ll_select_all = 0x7f0a0555;
    public static final int ll_select_all_root = 0x7f0a0556;
    public static final int ll_select_date = 0x7f0a055c;
    public static final int ll_select_show_type = 0x7f0a0560;
    public static final int ll_select_time = 0x7f0a0561;
    public static final int ll_select_way = 0x7f0a0562;
    public static final int ll_share_bottom_bar = 0x7f0a0564;
    public static final int ll_sign = 0x7f0a0567;
    public static final int ll_spinner = 0x7f0a0568;
    public static final int ll_status = 0x7f0a056c;
    public static final int ll_status_selected = 0x7f0a056f;
    public static final int ll_sub_task = 0x7f0a0571;
    public static final int ll_tab_indicate = 0x7f0a0577;
    public static final int ll_take_photo = 0x7f0a0579;
    public static final int ll_title = 0x7f0a0584;
    public static final int ll_title_bar = 0x7f0a0585;
    public static final int ll_toggle = 0x7f0a0587;
    public static final int ll_total_issue_count_root = 0x7f0a0588;
    public static final int ll_wait_complete_count_root = 0x7f0a058c;
    public static final int ll_week = 0x7f0a058e;
    /**
     * The four load_more_ fields are consecutive, 0x7f0a058f to 0x7f0a0592, with complete, end,
     * fail and loading in name order. Code that switches on them must name each case.
     * loading_progress sits directly above at 0x7f0a0593, so a range test that reaches one past
     * load_more_loading_view would take in an unrelated field.
     */
    public static final int load_more_load_complete_view = 0x7f0a058f;
    public static final int load_more_load_end_view = 0x7f0a0590;
    public static final int load_more_load_fail_view = 0x7f0a0591;
    public static final int load_more_loading_view = 0x7f0a0592;
    public static final int loading_progress = 0x7f0a0593;
    public static final int loading_text = 0x7f0a0594;
    /**
     * lv at 0x7f0a0595 and lv_containerActionSheetDialog at 0x7f0a059f are ten values apart,
     * although the second name directly follows the first in declaration order. The holes in
     * numbering do not depend on names, so names that are close together are only loosely close in
     * value.
     */
    public static final int lv = 0x7f0a0595;
    public static final int lv_containerActionSheetDialog = 0x7f0a059f;
    public static final int main_menu_group = 0x7f0a05a7;
    public static final int masked = 0x7f0a05aa;
    public static final int material_clock_display = 0x7f0a05ac;
    public static final int material_clock_face = 0x7f0a05ad;
    public static final int material_clock_hand = 0x7f0a05ae;
    public static final int material_clock_period_am_button = 0x7f0a05af;
    public static final int material_clock_period_pm_button = 0x7f0a05b0;
    public static final int material_clock_period_toggle = 0x7f0a05b1;
    public static final int material_hour_text_input = 0x7f0a05b2;
    public static final int material_hour_tv = 0x7f0a05b3;
    public static final int material_label = 0x7f0a05b4;
    public static final int material_minute_text_input = 0x7f0a05b5;
    public static final int material_minute_tv = 0x7f0a05b6;
    public static final int material_textinput_timepicker = 0x7f0a05b7;
    public static final int material_timepicker_cancel_button = 0x7f0a05b8;
    public static final int material_timepicker_container = 0x7f0a05b9;
    public static final int material_timepicker_edit_text = 0x7f0a05ba;
    public static final int material_timepicker_mode_button = 0x7f0a05bb;
    public static final int material_timepicker_ok_button = 0x7f0a05bc;
    public static final int material_timepicker_view = 0x7f0a05bd;
    public static final int material_value_index = 0x7f0a05be;
    public static final int media_actions = 0x7f0a05c0;
    public static final int message = 0x7f0a05c1;
    public static final int middle = 0x7f0a05c2;
    public static final int mini = 0x7f0a05c3;
    /**
     * mode_all, mode_fix and mode_only_current are consecutive, 0x7f0a05c4 to 0x7f0a05c6. Each
     * field is a constant expression, so it is accepted as a switch case label. The values are
     * distinct, so listing all three in one switch does not trip the compiler's duplicate-label
     * check.
     */
    public static final int mode_all = 0x7f0a05c4;
    public static final int mode_fix = 0x7f0a05c5;
    public static final int mode_only_current = 0x7f0a05c6;
    public static final int month_grid = 0x7f0a05ca;
    public static final int month_navigation_bar = 0x7f0a05cb;
    public static final int month_navigation_fragment_toggle = 0x7f0a05cc;
    public static final int month_navigation_next = 0x7f0a05cd;
    public static final int month_navigation_previous = 0x7f0a05ce;
    public static final int month_title = 0x7f0a05cf;
    public static final int motion_base = 0x7f0a05d2;
    public static final int mtrl_anchor_parent = 0x7f0a05d4;
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a05d5;
    public static final int mtrl_calendar_days_of_week = 0x7f0a05d6;
    public static final int mtrl_calendar_frame = 0x7f0a05d7;
    public static final int mtrl_calendar_main_pane = 0x7f0a05d8;
    public static final int mtrl_calendar_months = 0x7f0a05d9;
    public static final int mtrl_calendar_selection_frame = 0x7f0a05da;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a05db;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a05dc;
    public static final int mtrl_card_checked_layer_id = 0x7f0a05dd;
    public static final int mtrl_child_content_container = 0x7f0a05de;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a05df;
    public static final int mtrl_motion_snapshot_view = 0x7f0a05e0;
    public static final int mtrl_picker_fullscreen = 0x7f0a05e1;
    public static final int mtrl_picker_header = 0x7f0a05e2;
    public static final int mtrl_picker_header_selection_text = 0x7f0a05e3;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a05e4;
    public static final int mtrl_picker_header_toggle = 0x7f0a05e5;
    public static final int mtrl_picker_text_input_date = 0x7f0a05e6;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a05e7;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a05e8;
    public static final int mtrl_picker_title_text = 0x7f0a05e9;
    public static final int mtrl_view_tag_bottom_padding = 0x7f0a05ea;
    public static final int multiply = 0x7f0a05ec;
    public static final int mvrx_container = 0x7f0a05ed;
    public static final int navigation_header_container = 0x7f0a05ef;
    public static final int never = 0x7f0a05f1;
    public static final int none = 0x7f0a05f6;
    public static final int normal = 0x7f0a05f7;
    /**
     * notification_large_icon1 and notification_large_icon2 are consecutive at 0x7f0a05fc and
     * 0x7f0a05fd. notification_main_column and notification_main_column_container come next, and
     * then notification_text and notification_title. The order is purely lexical: text precedes
     * title because e sorts before i, and no field's value says which views belong together.
     */
    public static final int notification_background = 0x7f0a05fa;
    public static final int notification_bar_image = 0x7f0a05fb;
    public static final int notification_large_icon1 = 0x7f0a05fc;
    public static final int notification_large_icon2 = 0x7f0a05fd;
    public static final int notification_main_column = 0x7f0a05fe;
    public static final int notification_main_column_container = 0x7f0a05ff;
    public static final int notification_text = 0x7f0a0600;
    public static final int notification_title = 0x7f0a0601;
    public static final int nowrap = 0x7f0a0602;
    public static final int nslv_node = 0x7f0a0604;
    public static final int nsv_ble_list_root = 0x7f0a0606;
    public static final int nsv_issue_info = 0x7f0a0607;
    public static final int number = 0x7f0a0608;
    public static final int numberPassword = 0x7f0a0609;
    public static final int off = 0x7f0a060a;
    public static final int on = 0x7f0a060b;
    public static final int onAttachStateChangeListener = 0x7f0a060c;
    public static final int onDateChanged = 0x7f0a060d;
    public static final int only_month_view = 0x7f0a060e;
    public static final int only_week_view = 0x7f0a060f;
    public static final int outline = 0x7f0a0610;
    public static final int outward = 0x7f0a0611;
    public static final int packed = 0x7f0a0612;
    public static final int parallax = 0x7f0a0613;
    public static final int parent = 0x7f0a0614;
    public static final int parentPanel = 0x7f0a0615;
    public static final int parentRelative = 0x7f0a0616;
    public static final int parent_matrix = 0x7f0a0617;
    public static final int password_toggle = 0x7f0a061a;
    public static final int path = 0x7f0a061b;
    public static final int pathRelative = 0x7f0a061c;
    public static final int pb_download = 0x7f0a061d;
    public static final int pb_guess_you_want = 0x7f0a061f;
    public static final int pb_loading = 0x7f0a0620;
    public static final int pb_searching = 0x7f0a0623;
    public static final int pb_wait_recognize_audio = 0x7f0a0625;
    public static final int pb_webview_loading = 0x7f0a0626;
    public static final int percent = 0x7f0a0628;
    public static final int pin = 0x7f0a062f;
    public static final int position = 0x7f0a0639;
    public static final int postLayout = 0x7f0a063a;
    public static final int progress_circular = 0x7f0a063f;
    public static final int progress_horizontal = 0x7f0a0640;
    /**
     * progress_view at 0x7f0a0641 precedes progressview at 0x7f0a0642 because the underscore sorts
     * below the letter v. Code written against one spelling cannot find a view declared with the
     * other, so renaming either one means changing every reference to it together.
     */
    public static final int progress_view = 0x7f0a0641;
    public static final int progressview = 0x7f0a0642;
    public static final int pv_plan = 0x7f0a0645;
    public static final int radio = 0x7f0a0646;
    public static final int radio_button_1 = 0x7f0a0648;
    public static final int radio_button_2 = 0x7f0a0649;
    public static final int radio_group = 0x7f0a064a;
    /**
     * rb_1 through rb_6 fill 0x7f0a0652 to 0x7f0a0657 with no holes, so rb_1 plus n minus 1 equals
     * rb_n for n from 1 to 6; n = 4 gives 0x7f0a0655, which is rb_4. rb_accumulate follows at
     * 0x7f0a0658, so n = 7 quietly yields an unrelated id instead of an error. Any such arithmetic
     * must be bounded to these six.
     */
    public static final int rb_1 = 0x7f0a0652;
    public static final int rb_2 = 0x7f0a0653;
    public static final int rb_3 = 0x7f0a0654;
    public static final int rb_4 = 0x7f0a0655;
    public static final int rb_5 = 0x7f0a0656;
    public static final int rb_6 = 0x7f0a0657;
    public static final int rb_accumulate = 0x7f0a0658;
    public static final int rb_add_issue = 0x7f0a0659;
    public static final int rb_add_record = 0x7f0a065a;
    /**
     * rb_id_last_7_days at 0x7f0a0667 and rb_last_30_days at 0x7f0a0669 are not adjacent, because
     * rb_item sorts between id and last. The digits in these names play no part in their values.
     */
    public static final int rb_id_last_7_days = 0x7f0a0667;
    public static final int rb_item = 0x7f0a0668;
    public static final int rb_last_30_days = 0x7f0a0669;
    public static final int rb_no_that_item = 0x7f0a066d;
    public static final int rb_not_pass = 0x7f0a066f;
    public static final int rb_pass = 0x7f0a0670;
    public static final int rb_sub = 0x7f0a0678;
    public static final int rc_check_item_or_check_standard = 0x7f0a067f;
    public static final int real_tab_content = 0x7f0a0687;
    public static final int rectangles = 0x7f0a068f;
    /**
     * recyclerView at 0x7f0a0690 and recycler_view at 0x7f0a0691 differ only in spelling, yet
     * findViewById with the first does not return a view declared with the second. The capital V
     * sorts below the underscore, which is why the camel-case name has the lower value. rv at
     * 0x7f0a06d8 is a third, unrelated id.
     */
    public static final int recyclerView = 0x7f0a0690;
    public static final int recycler_view = 0x7f0a0691;
    public static final int rela_root = 0x7f0a0693;
    public static final int remark_photo = 0x7f0a0694;
    public static final int reverseSawtooth = 0x7f0a069d;
    public static final int rg_main = 0x7f0a06a4;
    public static final int rg_select = 0x7f0a06a9;
    public static final int rg_time_span = 0x7f0a06aa;
    public static final int right = 0x7f0a06ad;
    public static final int rightToLeft = 0x7f0a06ae;
    public static final int right_icon = 0x7f0a06af;
    public static final int right_side = 0x7f0a06b1;
    public static final int rl_back = 0x7f0a06b2;
    public static final int rl_detail = 0x7f0a06b5;
    public static final int rl_download_root = 0x7f0a06b7;
    public static final int rl_expand = 0x7f0a06b8;
    public static final int rl_filter_content_root = 0x7f0a06bb;
    public static final int rl_main = 0x7f0a06be;
    public static final int rl_photo_item = 0x7f0a06c2;
    /**
     * rl_root at 0x7f0a06c4, root_layout at 0x7f0a06d3, layout_root at 0x7f0a042d, ll_root at
     * 0x7f0a054d and rela_root at 0x7f0a0693 are five separate ids with overlapping names. Nothing
     * in their values ties them together, so each lookup must use the exact field its view was
     * declared with.
     */
    public static final int rl_root = 0x7f0a06c4;
    public static final int rl_select = 0x7f0a06c6;
    public static final int rl_status = 0x7f0a06c9;
    public static final int rl_text_check_item = 0x7f0a06cb;
    public static final int rl_text_drawing_md5 = 0x7f0a06cc;
    public static final int rl_toolbar = 0x7f0a06ce;
    public static final int root_layout = 0x7f0a06d3;
    public static final int rounded = 0x7f0a06d4;
    public static final int row = 0x7f0a06d5;
    public static final int row_index_key = 0x7f0a06d6;
    public static final int row_reverse = 0x7f0a06d7;
    /**
     * rv is 0x7f0a06d8, and the rv_ fields start after it at rv_area, 0x7f0a06dc, with gaps up to
     * rv_unit at 0x7f0a073b. As elsewhere, the prefix groups the names in the file but does not
     * define a closed numeric interval that code could test.
     */
    public static final int rv = 0x7f0a06d8;
    public static final int rv_area = 0x7f0a06dc;
    public static final int rv_auditor = 0x7f0a06e1;
    public static final int rv_category = 0x7f0a06e5;
    public static final int rv_category_list = 0x7f0a06e7;
    public static final int rv_check_item = 0x7f0a06e9;
    public static final int rv_common_issue = 0x7f0a06ec;
    public static final int rv_container = 0x7f0a06f0;
    public static final int rv_file = 0x7f0a06f3;
    public static final int rv_group_list = 0x7f0a06f5;
    public static final int rv_guess_you_want = 0x7f0a06f6;
    public static final int rv_guide_step = 0x7f0a06f7;
    public static final int rv_history_area = 0x7f0a06f8;
    public static final int rv_history_device_list = 0x7f0a06f9;
    public static final int rv_house = 0x7f0a06fa;
    public static final int rv_issue = 0x7f0a06fd;
    public static final int rv_list = 0x7f0a0702;
    public static final int rv_log_list = 0x7f0a0704;
    public static final int rv_log_photo = 0x7f0a0705;
    public static final int rv_lot_area_list = 0x7f0a0706;
    public static final int rv_my_mp3 = 0x7f0a070d;
    public static final int rv_node = 0x7f0a070e;
    public static final int rv_person_list = 0x7f0a0716;
    public static final int rv_photo = 0x7f0a0717;
    public static final int rv_photo_desc = 0x7f0a0718;
    public static final int rv_project_list = 0x7f0a071b;
    public static final int rv_recent_use = 0x7f0a071d;
    public static final int rv_root_category_list = 0x7f0a0724;
    public static final int rv_search_device_list = 0x7f0a0727;
    public static final int rv_search_result = 0x7f0a0728;
    public static final int rv_search_result_list = 0x7f0a0729;
    public static final int rv_selected_area = 0x7f0a072a;
    public static final int rv_selected_person_list = 0x7f0a072b;
    public static final int rv_stat_classify_list = 0x7f0a072f;
    public static final int rv_sub_task = 0x7f0a0731;
    public static final int rv_task_group_list = 0x7f0a0736;
    public static final int rv_unit = 0x7f0a073b;
    public static final int save_non_transition_alpha = 0x7f0a073e;
    public static final int save_overlay_view = 0x7f0a073f;
    public static final int sawtooth = 0x7f0a0740;
    public static final int scale = 0x7f0a0742;
    public static final int screen = 0x7f0a0744;
    public static final int scrollIndicatorDown = 0x7f0a0746;
    public static final int scrollIndicatorUp = 0x7f0a0747;
    public static final int scrollView = 0x7f0a0748;
    public static final int scrollable = 0x7f0a074a;
    public static final int search_badge = 0x7f0a074b;
    public static final int search_bar = 0x7f0a074c;
    public static final int search_button = 0x7f0a074d;
    public static final int search_close_btn = 0x7f0a074e;
    public static final int search_edit_frame = 0x7f0a074f;
    public static final int search_go_btn = 0x7f0a0750;
    public static final int search_mag_icon = 0x7f0a0751;
    public static final int search_plate = 0x7f0a0752;
    public static final int search_src_text = 0x7f0a0753;
    public static final int search_voice_btn = 0x7f0a0754;
    public static final int selectLayout = 0x7f0a0755;
    public static final int selectView = 0x7f0a0756;
    public static final int select_dialog_listview = 0x7f0a0758;
    public static final int selected = 0x7f0a0759;
    public static final int selection_type = 0x7f0a075a;
    public static final int shortcut = 0x7f0a075c;
    public static final int showCustom = 0x7f0a075d;
    public static final int showHome = 0x7f0a075e;
    public static final int showTitle = 0x7f0a075f;
    public static final int shrink = 0x7f0a0760;
    public static final int side_bar_person_list = 0x7f0a0761;
    public static final int sin = 0x7f0a0762;
    public static final int sl_background = 0x7f0a0768;
    public static final int slide = 0x7f0a076f;
    public static final int smallLabel = 0x7f0a0770;
    public static final int snackbar_action = 0x7f0a0771;
    public static final int snackbar_text = 0x7f0a0772;
    public static final int space_around = 0x7f0a0777;
    public static final int space_between = 0x7f0a0778;
    public static final int space_center = 0x7f0a0779;
    public static final int space_evenly = 0x7f0a077b;
    public static final int space_oval_action = 0x7f0a077c;
    public static final int space_rectangle_action = 0x7f0a077d;
    public static final int space_top = 0x7f0a077f;
    public static final int spacer = 0x7f0a0780;
    public static final int special_effects_controller_view_tag = 0x7f0a0781;
    public static final int spline = 0x7f0a078b;
    public static final int split_action_bar = 0x7f0a078c;
    public static final int spread = 0x7f0a078d;
    public static final int spread_inside = 0x7f0a078e;
    public static final int square = 0x7f0a078f;
    public static final int src_atop = 0x7f0a0790;
    public static final int src_in = 0x7f0a0791;
    public static final int src_over = 0x7f0a0792;
    public static final int ssiv_image = 0x7f0a0793;
    public static final int standard = 0x7f0a0794;
    public static final int start = 0x7f0a0795;
    public static final int startHorizontal = 0x7f0a0796;
    public static final int startToEnd = 0x7f0a0797;
    public static final int startVertical = 0x7f0a0798;
    public static final int staticLayout = 0x7f0a0799;
    public static final int staticPostLayout = 0x7f0a079a;
    public static final int status_bar_latest_event_content = 0x7f0a079f;
    public static final int stop = 0x7f0a07a2;
    public static final int stretch = 0x7f0a07a3;
    public static final int submenuarrow = 0x7f0a07a4;
    public static final int submit_area = 0x7f0a07a5;
    public static final int survey_view = 0x7f0a07a9;
    public static final int sv_input_root = 0x7f0a07aa;
    public static final int sv_sign = 0x7f0a07ae;
    /**
     * swipeRefreshLayout at 0x7f0a07af and swipe_refresh_layout at 0x7f0a07b0 are another
     * camel-case and underscore pair. The capital R sorts below the underscore, just as V did for
     * recyclerView, so the camel-case form again comes first. Both are valid ids, and the one a
     * lookup uses decides which views it can reach.
     */
    public static final int swipeRefreshLayout = 0x7f0a07af;
    public static final int swipe_refresh_layout = 0x7f0a07b0;
    public static final int switch_button = 0x7f0a07b2;
    public static final int switch_result = 0x7f0a07b8;
    public static final int tabMode = 0x7f0a07ba;
    public static final int tab_layout = 0x7f0a07bb;
    public static final int tab_layout_main = 0x7f0a07be;
    public static final int tab_layout_record_audio_mode = 0x7f0a07bf;
    public static final int tab_layout_related_type = 0x7f0a07c0;
    public static final int table = 0x7f0a07c2;
    /**
     * The tag_ fields run consecutively from tag_accessibility_actions at 0x7f0a07c3 to
     * tag_window_insets_animation_callback at 0x7f0a07d2. Used as keys for View.setTag(int,
     * Object), each keeps its own slot on a view. Two writers using different keys do not
     * overwrite each other, while two using the same key do.
     */
    public static final int tag_accessibility_actions = 0x7f0a07c3;
    public static final int tag_accessibility_clickable_spans = 0x7f0a07c4;
    public static final int tag_accessibility_heading = 0x7f0a07c5;
    public static final int tag_accessibility_pane_title = 0x7f0a07c6;
    public static final int tag_column = 0x7f0a07c7;
    public static final int tag_on_apply_window_listener = 0x7f0a07c8;
    public static final int tag_on_receive_content_listener = 0x7f0a07c9;
    public static final int tag_on_receive_content_mime_types = 0x7f0a07ca;
    public static final int tag_row = 0x7f0a07cb;
    public static final int tag_screen_reader_focusable = 0x7f0a07cc;
    public static final int tag_state_description = 0x7f0a07cd;
    public static final int tag_transition_group = 0x7f0a07ce;
    public static final int tag_type_view = 0x7f0a07cf;
    public static final int tag_unhandled_key_event_manager = 0x7f0a07d0;
    public static final int tag_unhandled_key_listeners = 0x7f0a07d1;
    public static final int tag_window_insets_animation_callback = 0x7f0a07d2;
    public static final int test_checkbox_android_button_tint = 0x7f0a07e2;
    public static final int test_checkbox_app_button_tint = 0x7f0a07e3;
    public static final int test_radiobutton_android_button_tint = 0x7f0a07e4;
    public static final int test_radiobutton_app_button_tint = 0x7f0a07e5;
    /**
     * text and text2 are 0x7f0a07e6 and 0x7f0a07e7, while text_1 and text_2 come much later at
     * 0x7f0a0800 and 0x7f0a0801, after textPassword, the textSpacer fields and textWatcher. The
     * capitals P, S and W sort below the underscore, and the digit 2 sorts below all of them.
     * text2 and text_2 are therefore distinct ids that are far apart.
     */
    public static final int text = 0x7f0a07e6;
    public static final int text2 = 0x7f0a07e7;
    public static final int textPassword = 0x7f0a07ea;
    public static final int textSpacerNoButtons = 0x7f0a07eb;
    public static final int textSpacerNoTitle = 0x7f0a07ec;
    public static final int textWatcher = 0x7f0a07ff;
    public static final int text_1 = 0x7f0a0800;
    public static final int text_2 = 0x7f0a0801;
    public static final int text_input_end_icon = 0x7f0a0807;
    public static final int text_input_error_icon = 0x7f0a0808;
    public static final int text_input_start_icon = 0x7f0a0809;
    public static final int textinput_counter = 0x7f0a080d;
    public static final int textinput_error = 0x7f0a080e;
    public static final int textinput_helper_text = 0x7f0a080f;
    public static final int textinput_placeholder = 0x7f0a0810;
    public static final int textinput_prefix_text = 0x7f0a0811;
    public static final int textinput_suffix_text = 0x7f0a0812;
    public static final int time = 0x7f0a0815;
    public static final int timePicker = 0x7f0a0816;
    public static final int title = 0x7f0a0817;
    public static final int titleDividerNoCustom = 0x7f0a0818;
    public static final int titleLayout = 0x7f0a0819;
    public static final int title_template = 0x7f0a081a;
    public static final int tl_issue = 0x7f0a081d;
    public static final int tl_multi = 0x7f0a081f;
    public static final int toolbar = 0x7f0a0823;
    public static final int top = 0x7f0a0824;
    public static final int topPanel = 0x7f0a0825;
    public static final int touch_outside = 0x7f0a0827;
    public static final int transition_current_scene = 0x7f0a082a;
    public static final int transition_layout_save = 0x7f0a082b;
    public static final int transition_position = 0x7f0a082c;
    public static final int transition_scene_layoutid_cache = 0x7f0a082d;
    public static final int transition_transform = 0x7f0a082e;
    public static final int triangle = 0x7f0a082f;
    /**
     * The tv_ fields run from tv_action at 0x7f0a083b to tv_whole_path_name at 0x7f0a0b26, with
     * holes between many neighbours. Many pair a value field with a _title field right after it,
     * such as tv_audit_count at 0x7f0a086d and tv_audit_count_title at 0x7f0a086e. A pair is
     * adjacent only because the title name extends the value name.
     */
    public static final int tv_action = 0x7f0a083b;
    public static final int tv_add_ai = 0x7f0a083c;
    public static final int tv_add_audio = 0x7f0a083d;
    public static final int tv_all_level = 0x7f0a0850;
    public static final int tv_all_level_title = 0x7f0a0851;
    public static final int tv_area = 0x7f0a085e;
    public static final int tv_area_add_teach = 0x7f0a085f;
    public static final int tv_area_name = 0x7f0a0863;
    public static final int tv_area_subtitle = 0x7f0a0868;
    public static final int tv_audit_count = 0x7f0a086d;
    public static final int tv_audit_count_title = 0x7f0a086e;
    public static final int tv_ble_device_connected = 0x7f0a087f;
    public static final int tv_bluetooth_status = 0x7f0a0880;
    public static final int tv_building = 0x7f0a0884;
    public static final int tv_cancel = 0x7f0a0888;
    public static final int tv_cancelActionSheetDialog = 0x7f0a088b;
    public static final int tv_cancel_rectangle = 0x7f0a088f;
    public static final int tv_cancel_search = 0x7f0a0890;
    public static final int tv_category = 0x7f0a0893;
    public static final int tv_category_name = 0x7f0a0896;
    public static final int tv_check_item_and_level = 0x7f0a08a3;
    public static final int tv_check_item_title = 0x7f0a08a8;
    public static final int tv_clear_date = 0x7f0a08bc;
    public static final int tv_click_to_edit_hint = 0x7f0a08be;
    public static final int tv_click_to_finish = 0x7f0a08bf;
    public static final int tv_close = 0x7f0a08c0;
    public static final int tv_common_issue_title = 0x7f0a08c3;
    public static final int tv_completed_count = 0x7f0a08c6;
    public static final int tv_completed_count_title = 0x7f0a08c7;
    public static final int tv_confirm = 0x7f0a08cb;
    public static final int tv_connect_ble_device = 0x7f0a08cd;
    public static final int tv_content = 0x7f0a08cf;
    public static final int tv_copy = 0x7f0a08d2;
    public static final int tv_copy_link = 0x7f0a08d4;
    public static final int tv_create_time = 0x7f0a08d6;
    public static final int tv_current_node_path = 0x7f0a08d9;
    public static final int tv_current_path = 0x7f0a08da;
    public static final int tv_current_time = 0x7f0a08dd;
    public static final int tv_data_update_at = 0x7f0a08e0;
    public static final int tv_date = 0x7f0a08e1;
    public static final int tv_delay_day = 0x7f0a08e6;
    public static final int tv_desc = 0x7f0a08f0;
    public static final int tv_dialog_cancel = 0x7f0a08f8;
    public static final int tv_dialog_ok = 0x7f0a08f9;
    public static final int tv_disconnect_ble_device = 0x7f0a08fb;
    public static final int tv_dismiss = 0x7f0a08fc;
    /**
     * tv_download, tv_download_failed, tv_download_not_yet, tv_download_progress and
     * tv_download_succeed run from 0x7f0a0900 to 0x7f0a0905, with 0x7f0a0902 unused between failed
     * and not_yet. A status display that picks one of these by state has to map each state to its
     * field. Counting up from tv_download would reach the hole at the second step.
     */
    public static final int tv_download = 0x7f0a0900;
    public static final int tv_download_failed = 0x7f0a0901;
    public static final int tv_download_not_yet = 0x7f0a0903;
    public static final int tv_download_progress = 0x7f0a0904;
    public static final int tv_download_succeed = 0x7f0a0905;
    public static final int tv_draft_num = 0x7f0a0906;
    public static final int tv_drawing_md5 = 0x7f0a0908;
    public static final int tv_drawing_md5_detail = 0x7f0a0909;
    public static final int tv_edit_panorama = 0x7f0a090d;
    public static final int tv_empty_data = 0x7f0a0914;
    public static final int tv_empty_view = 0x7f0a0916;
    public static final int tv_error_tip = 0x7f0a0919;
    public static final int tv_expand = 0x7f0a091a;
    public static final int tv_expand_guess_you_want = 0x7f0a091b;
    public static final int tv_expiry_date = 0x7f0a091d;
    public static final int tv_file = 0x7f0a0921;
    public static final int tv_file_name = 0x7f0a0923;
    public static final int tv_filter = 0x7f0a0926;
    public static final int tv_filter_item_title = 0x7f0a0927;
    public static final int tv_filter_title = 0x7f0a0929;
    public static final int tv_floor_name = 0x7f0a0932;
    public static final int tv_go_to_use = 0x7f0a0937;
    public static final int tv_group_count = 0x7f0a0939;
    public static final int tv_group_name = 0x7f0a093b;
    public static final int tv_guide = 0x7f0a093d;
    public static final int tv_header = 0x7f0a093e;
    public static final int tv_hide_guide = 0x7f0a0940;
    public static final int tv_hint = 0x7f0a0941;
    public static final int tv_house = 0x7f0a0949;
    public static final int tv_house_name = 0x7f0a094b;
    public static final int tv_index = 0x7f0a0950;
    public static final int tv_input_tip = 0x7f0a0951;
    public static final int tv_invitation_message = 0x7f0a0955;
    public static final int tv_issue_name = 0x7f0a0963;
    public static final int tv_issue_org_name = 0x7f0a0966;
    public static final int tv_issue_state_message = 0x7f0a0969;
    public static final int tv_item = 0x7f0a096d;
    public static final int tv_know = 0x7f0a0973;
    public static final int tv_later = 0x7f0a0978;
    public static final int tv_letter = 0x7f0a097f;
    public static final int tv_level = 0x7f0a0980;
    public static final int tv_level_filter = 0x7f0a0981;
    public static final int tv_level_first = 0x7f0a0982;
    public static final int tv_level_first_title = 0x7f0a0983;
    public static final int tv_level_second = 0x7f0a0984;
    public static final int tv_level_second_title = 0x7f0a0985;
    public static final int tv_line_1 = 0x7f0a0986;
    public static final int tv_line_2 = 0x7f0a0987;
    public static final int tv_link_desc = 0x7f0a0989;
    public static final int tv_link_title = 0x7f0a098c;
    public static final int tv_log_basic_info_name = 0x7f0a098f;
    public static final int tv_log_check_item_title = 0x7f0a0990;
    public static final int tv_log_create_info = 0x7f0a0991;
    public static final int tv_log_desc = 0x7f0a0992;
    public static final int tv_log_desc_result = 0x7f0a0993;
    public static final int tv_log_desc_title = 0x7f0a0994;
    public static final int tv_log_drawing_md5_title = 0x7f0a0996;
    public static final int tv_log_file_title = 0x7f0a0997;
    public static final int tv_log_message_1 = 0x7f0a0999;
    public static final int tv_log_message_2 = 0x7f0a099a;
    public static final int tv_log_pic_title = 0x7f0a099b;
    public static final int tv_log_text_item_title = 0x7f0a099c;
    public static final int tv_log_text_value = 0x7f0a099d;
    public static final int tv_log_text_value_detail = 0x7f0a099e;
    public static final int tv_log_title = 0x7f0a099f;
    public static final int tv_max_count_tip = 0x7f0a09a8;
    public static final int tv_max_time = 0x7f0a09a9;
    public static final int tv_menu_title = 0x7f0a09b0;
    public static final int tv_messageProgressDialog = 0x7f0a09b2;
    public static final int tv_model_name = 0x7f0a09b3;
    public static final int tv_month = 0x7f0a09b6;
    public static final int tv_more_info = 0x7f0a09b7;
    public static final int tv_more_share = 0x7f0a09b9;
    public static final int tv_msgActionSheetList = 0x7f0a09bb;
    public static final int tv_name = 0x7f0a09bc;
    public static final int tv_name_title = 0x7f0a09bd;
    public static final int tv_new_content = 0x7f0a09c1;
    public static final int tv_no_common_issue_hint = 0x7f0a09c5;
    public static final int tv_no_data = 0x7f0a09c6;
    public static final int tv_no_recognize_result_hint = 0x7f0a09c9;
    public static final int tv_not_editable = 0x7f0a09cf;
    public static final int tv_old_content = 0x7f0a09dc;
    public static final int tv_only_save_text = 0x7f0a09e0;
    public static final int tv_only_save_text_rectangle = 0x7f0a09e1;
    public static final int tv_operate = 0x7f0a09e6;
    public static final int tv_order_type = 0x7f0a09e8;
    public static final int tv_over_time_count = 0x7f0a09ef;
    public static final int tv_over_time_count_title = 0x7f0a09f0;
    public static final int tv_permission_config = 0x7f0a09fc;
    public static final int tv_person_name = 0x7f0a09ff;
    public static final int tv_person_result = 0x7f0a0a02;
    public static final int tv_policy_click = 0x7f0a0a11;
    public static final int tv_preview_panorama = 0x7f0a0a13;
    public static final int tv_print_test_label = 0x7f0a0a14;
    public static final int tv_prompt = 0x7f0a0a1a;
    public static final int tv_recent_use = 0x7f0a0a25;
    public static final int tv_refresh = 0x7f0a0a31;
    public static final int tv_remark = 0x7f0a0a38;
    public static final int tv_remove_ble_device_from_history = 0x7f0a0a39;
    public static final int tv_report_data = 0x7f0a0a4a;
    public static final int tv_request_open_bluetooth = 0x7f0a0a50;
    public static final int tv_reset = 0x7f0a0a55;
    public static final int tv_result = 0x7f0a0a57;
    public static final int tv_root_all = 0x7f0a0a5c;
    public static final int tv_root_category_name = 0x7f0a0a5d;
    public static final int tv_save_audio_and_text = 0x7f0a0a63;
    public static final int tv_save_audio_and_text_rectangle = 0x7f0a0a64;
    public static final int tv_save_to_album = 0x7f0a0a6a;
    public static final int tv_search_area_name = 0x7f0a0a72;
    public static final int tv_search_category_name = 0x7f0a0a73;
    public static final int tv_see_text_info = 0x7f0a0a77;
    public static final int tv_select = 0x7f0a0a78;
    public static final int tv_select_all = 0x7f0a0a79;
    public static final int tv_select_area = 0x7f0a0a7a;
    public static final int tv_select_category = 0x7f0a0a7f;
    public static final int tv_select_result_title = 0x7f0a0a8d;
    public static final int tv_select_root_category = 0x7f0a0a8e;
    public static final int tv_select_this_level = 0x7f0a0a92;
    public static final int tv_selected_group = 0x7f0a0a95;
    public static final int tv_selected_project = 0x7f0a0a99;
    public static final int tv_selected_time = 0x7f0a0a9a;
    public static final int tv_self = 0x7f0a0a9b;
    public static final int tv_share_sub_title = 0x7f0a0aa3;
    public static final int tv_share_title = 0x7f0a0aa4;
    public static final int tv_share_to_weixin = 0x7f0a0aa7;
    public static final int tv_show_item_name = 0x7f0a0aaa;
    public static final int tv_status = 0x7f0a0ab4;
    public static final int tv_status_name = 0x7f0a0ab6;
    public static final int tv_step_index = 0x7f0a0ab7;
    public static final int tv_step_title = 0x7f0a0aba;
    public static final int tv_sub_name = 0x7f0a0abf;
    public static final int tv_sub_task_name = 0x7f0a0ac0;
    public static final int tv_sub_task_status = 0x7f0a0ac1;
    public static final int tv_sub_task_title = 0x7f0a0ac2;
    public static final int tv_sub_title = 0x7f0a0ac3;
    public static final int tv_subtitle = 0x7f0a0ac5;
    public static final int tv_sync_all = 0x7f0a0ac9;
    public static final int tv_sync_base_hint = 0x7f0a0aca;
    public static final int tv_sync_progress = 0x7f0a0acd;
    public static final int tv_sync_tip = 0x7f0a0ace;
    public static final int tv_tab_tip = 0x7f0a0ad1;
    public static final int tv_tab_title = 0x7f0a0ad2;
    public static final int tv_task_name = 0x7f0a0add;
    public static final int tv_text = 0x7f0a0af3;
    public static final int tv_text_info_detail = 0x7f0a0af4;
    public static final int tv_time = 0x7f0a0af8;
    public static final int tv_time_left = 0x7f0a0af9;
    public static final int tv_timer = 0x7f0a0afb;
    public static final int tv_title = 0x7f0a0afd;
    public static final int tv_titleActionSheetDialog = 0x7f0a0afe;
    public static final int tv_total_issue_count = 0x7f0a0b02;
    public static final int tv_total_issue_count_title = 0x7f0a0b03;
    public static final int tv_unit = 0x7f0a0b08;
    public static final int tv_unknown_format_hint = 0x7f0a0b09;
    public static final int tv_wait_complete_count = 0x7f0a0b1f;
    public static final int tv_wait_complete_count_title = 0x7f0a0b20;
    public static final int tv_whole_path_name = 0x7f0a0b26;
    /**
     * um_interstitial_bottom at 0x7f0a0b2e follows tv_whole_path_name at 0x7f0a0b26, with seven
     * unused values between them. The um_ block then runs without holes through 0x7f0a0b36, and
     * umeng_fi_ continues at 0x7f0a0b37, because um_ sorts before ume: the underscore ranks below
     * the letter e.
     */
    public static final int um_interstitial_bottom = 0x7f0a0b2e;
    public static final int um_interstitial_btn_detail = 0x7f0a0b2f;
    public static final int um_interstitial_content = 0x7f0a0b30;
    public static final int um_interstitial_frame = 0x7f0a0b31;
    public static final int um_interstitial_iv_close = 0x7f0a0b32;
    public static final int um_interstitial_iv_logo = 0x7f0a0b33;
    public static final int um_interstitial_mark = 0x7f0a0b34;
    public static final int um_interstitial_tv_content = 0x7f0a0b35;
    public static final int um_interstitial_tv_title = 0x7f0a0b36;
    public static final int umeng_fi_close = 0x7f0a0b37;
    public static final int umeng_fi_img = 0x7f0a0b38;
    public static final int umeng_fi_mark = 0x7f0a0b39;
    public static final int unchecked = 0x7f0a0b3a;
    public static final int uniform = 0x7f0a0b3b;
    public static final int unlabeled = 0x7f0a0b3c;
    public static final int up = 0x7f0a0b3d;
    /**
     * upush_notification1 and upush_notification2, at 0x7f0a0b3e and 0x7f0a0b3f, precede
     * upush_notification_app_name because digits sort below the underscore. The upush_ run closes
     * at 0x7f0a0b49 with upush_notification_top_layout, and useLogo takes the next value,
     * 0x7f0a0b4a.
     */
    public static final int upush_notification1 = 0x7f0a0b3e;
    public static final int upush_notification2 = 0x7f0a0b3f;
    public static final int upush_notification_app_name = 0x7f0a0b40;
    public static final int upush_notification_banner = 0x7f0a0b41;
    public static final int upush_notification_content = 0x7f0a0b42;
    public static final int upush_notification_content_layout = 0x7f0a0b43;
    public static final int upush_notification_date = 0x7f0a0b44;
    public static final int upush_notification_large_iv = 0x7f0a0b45;
    public static final int upush_notification_shade_iv = 0x7f0a0b46;
    public static final int upush_notification_small_icon = 0x7f0a0b47;
    public static final int upush_notification_title = 0x7f0a0b48;
    public static final int upush_notification_top_layout = 0x7f0a0b49;
    public static final int useLogo = 0x7f0a0b4a;
    /**
     * The teldaro_ fields do not follow the name order of the fields around them. By spelling they
     * would fall between tag_window_insets_animation_callback and
     * test_checkbox_android_button_tint, yet they appear after useLogo and occupy 0x7f0a0b4b to
     * 0x7f0a0b73. Values still rise in declaration order across them, so a logged id is best found
     * by searching for its value, not its alphabetical position.
     */
    public static final int teldaro_close_button = 0x7f0a0b4b;
    public static final int teldaro_finish_survey_icon = 0x7f0a0b4c;
    public static final int teldaro_finish_survey_subtitle = 0x7f0a0b4d;
    public static final int teldaro_finish_survey_title = 0x7f0a0b4e;
    /**
     * teldaro_likert_1 to teldaro_likert_5 are consecutive, 0x7f0a0b4f to 0x7f0a0b53, so a rating
     * r from 1 to 5 maps to teldaro_likert_1 plus r minus 1; r = 3 gives 0x7f0a0b51,
     * teldaro_likert_3. Outside that range the same formula returns a neighbour instead of
     * failing: r = 6 gives teldaro_likert_end at 0x7f0a0b54, and r = 0 gives
     * teldaro_finish_survey_title at 0x7f0a0b4e.
     */
    public static final int teldaro_likert_1 = 0x7f0a0b4f;
    public static final int teldaro_likert_2 = 0x7f0a0b50;
    public static final int teldaro_likert_3 = 0x7f0a0b51;
    public static final int teldaro_likert_4 = 0x7f0a0b52;
    public static final int teldaro_likert_5 = 0x7f0a0b53;
    public static final int teldaro_likert_end = 0x7f0a0b54;
    public static final int teldaro_likert_group = 0x7f0a0b55;
    public static final int teldaro_likert_start = 0x7f0a0b56;
    public static final int teldaro_multichoice_button = 0x7f0a0b57;
    public static final int teldaro_multichoice_buttons_container = 0x7f0a0b58;
    public static final int teldaro_multiselect_checkbox = 0x7f0a0b59;
    public static final int teldaro_multiselect_checkboxes_container = 0x7f0a0b5a;
    public static final int teldaro_multiselect_question_button = 0x7f0a0b5b;
    /**
     * teldaro_nps_0 at 0x7f0a0b5c and teldaro_nps_1 at 0x7f0a0b5d are the only scores whose id
     * equals teldaro_nps_0 plus the score. For scores 2 to 9 the id is teldaro_nps_0 plus the
     * score plus 1; for example, 7 gives 0x7f0a0b64, which is teldaro_nps_7.
     */
    public static final int teldaro_nps_0 = 0x7f0a0b5c;
    public static final int teldaro_nps_1 = 0x7f0a0b5d;
    /**
     * teldaro_nps_10 is 0x7f0a0b5e, sitting between nps_1 (0x0b5d) and nps_2 (0x0b5f). Mapping a
     * score to its id therefore needs an explicit table, not teldaro_nps_0 + score.
     */
    public static final int teldaro_nps_10 = 0x7f0a0b5e;
    /**
     * teldaro_nps_2 to teldaro_nps_9 form an unbroken run from 0x7f0a0b5f to 0x7f0a0b66, eight
     * values for eight scores, so within it adjacent scores differ by exactly one. The break comes
     * only below 2, where teldaro_nps_10 takes the value a plain score sequence would give to 2.
     */
    public static final int teldaro_nps_2 = 0x7f0a0b5f;
    public static final int teldaro_nps_3 = 0x7f0a0b60;
    public static final int teldaro_nps_4 = 0x7f0a0b61;
    public static final int teldaro_nps_5 = 0x7f0a0b62;
    public static final int teldaro_nps_6 = 0x7f0a0b63;
    public static final int teldaro_nps_7 = 0x7f0a0b64;
    public static final int teldaro_nps_8 = 0x7f0a0b65;
    public static final int teldaro_nps_9 = 0x7f0a0b66;
    /**
     * teldaro_nps_end, teldaro_nps_group and teldaro_nps_start follow teldaro_nps_9 at 0x7f0a0b67
     * to 0x7f0a0b69, because letters sort after every digit. A loop that counts score ids up past
     * teldaro_nps_9 would reach these three next, not another score.
     */
    public static final int teldaro_nps_end = 0x7f0a0b67;
    public static final int teldaro_nps_group = 0x7f0a0b68;
    public static final int teldaro_nps_start = 0x7f0a0b69;
    public static final int teldaro_open_question_button = 0x7f0a0b6a;
    public static final int teldaro_open_question_edit_text = 0x7f0a0b6b;
    public static final int teldaro_open_question_input_layout = 0x7f0a0b6c;
    public static final int teldaro_page_control_container = 0x7f0a0b6d;
    public static final int teldaro_question_caption_text = 0x7f0a0b6e;
    public static final int teldaro_question_content_container = 0x7f0a0b6f;
    public static final int teldaro_question_label = 0x7f0a0b70;
    public static final int teldaro_text_url_prompt_button = 0x7f0a0b71;
    public static final int teldaro_text_url_prompt_text_view = 0x7f0a0b72;
    public static final int teldaro_view_container = 0x7f0a0b73;
    /**
     * verticalCalendarPickerView at 0x7f0a0b7c resumes the lower-case name order after the
     * teldaro_ block. It follows teldaro_view_container at 0x7f0a0b73, with eight unused values
     * between them.
     */
    public static final int verticalCalendarPickerView = 0x7f0a0b7c;
    public static final int video_seek_bar = 0x7f0a0b7f;
    public static final int video_view = 0x7f0a0b80;
    /**
     * The view_ fields run from 0x7f0a0b82 to 0x7f0a0bc1, with holes. view_bottom_cancel,
     * view_bottom_cancel_1 and view_bottom_cancel_2, at 0x7f0a0b85 to 0x7f0a0b87, show a base name
     * followed by its numbered forms. view_cancel at 0x7f0a0b88 and view_top_cancel at 0x7f0a0bbb
     * are separate ids despite the shared word.
     */
    public static final int view_area_path_bread_crumb = 0x7f0a0b82;
    public static final int view_bottom_cancel = 0x7f0a0b85;
    public static final int view_bottom_cancel_1 = 0x7f0a0b86;
    public static final int view_bottom_cancel_2 = 0x7f0a0b87;
    public static final int view_cancel = 0x7f0a0b88;
    public static final int view_close = 0x7f0a0b8c;
    public static final int view_date = 0x7f0a0b8d;
    public static final int view_divider = 0x7f0a0b8e;
    public static final int view_end = 0x7f0a0b97;
    public static final int view_floor_top_line = 0x7f0a0b98;
    public static final int view_left_empty = 0x7f0a0b9b;
    public static final int view_level = 0x7f0a0b9c;
    public static final int view_model_state_saving_id = 0x7f0a0ba1;
    public static final int view_no_permission = 0x7f0a0ba4;
    public static final int view_offset_helper = 0x7f0a0ba5;
    public static final int view_recognize_btn = 0x7f0a0bad;
    public static final int view_record_btn = 0x7f0a0bae;
    public static final int view_right_line = 0x7f0a0baf;
    public static final int view_select_group_spinner = 0x7f0a0bb0;
    public static final int view_start = 0x7f0a0bb2;
    public static final int view_status = 0x7f0a0bb4;
    public static final int view_top_cancel = 0x7f0a0bbb;
    /**
     * view_tree_lifecycle_owner through view_tree_view_model_store_owner take four consecutive
     * values, 0x7f0a0bbc to 0x7f0a0bbf. Where they serve as setTag keys, each keeps its own slot
     * on a view. Nothing in this class stores or reads such tags, so their meaning rests entirely
     * with the code that uses them.
     */
    public static final int view_tree_lifecycle_owner = 0x7f0a0bbc;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a0bbd;
    public static final int view_tree_saved_state_registry_owner = 0x7f0a0bbe;
    public static final int view_tree_view_model_store_owner = 0x7f0a0bbf;
    public static final int view_underline = 0x7f0a0bc0;
    public static final int view_upload_tip = 0x7f0a0bc1;
    public static final int visible = 0x7f0a0bc5;
    public static final int visible_removing_fragment_view_tag = 0x7f0a0bc6;
    public static final int vp_calendar = 0x7f0a0bc7;
    public static final int vp_fragments = 0x7f0a0bc9;
    public static final int vp_list = 0x7f0a0bcb;
    public static final int vp_photo = 0x7f0a0bcd;
    public static final int vp_week = 0x7f0a0bcf;
    public static final int weekLayout = 0x7f0a0bd0;
    public static final int withText = 0x7f0a0bd4;
    public static final int withinBounds = 0x7f0a0bd5;
    /**
     * wrap, wrap_content and wrap_reverse take 0x7f0a0bd8 to 0x7f0a0bda, the base name followed by
     * its suffixed forms. wv_content at 0x7f0a0bdb comes next because the letter v sorts above r.
     */
    public static final int wrap = 0x7f0a0bd8;
    public static final int wrap_content = 0x7f0a0bd9;
    public static final int wrap_reverse = 0x7f0a0bda;
    public static final int wv_content = 0x7f0a0bdb;
    public static final int zero_corner_chip = 0x7f0a0bdc;
    /**
     * The zxing_ fields close the table, running consecutively from zxing_back_button at
     * 0x7f0a0bde to zxing_viewfinder_view at 0x7f0a0be8, with 0x7f0a0bdd unused after
     * zero_corner_chip. Because these are compile-time constants, code that compares an int
     * against them embeds the literals in its own class files. The two sides agree only if they
     * were compiled from the same values.
     */
    public static final int zxing_back_button = 0x7f0a0bde;
    public static final int zxing_barcode_scanner = 0x7f0a0bdf;
    public static final int zxing_barcode_surface = 0x7f0a0be0;
    public static final int zxing_camera_error = 0x7f0a0be1;
    public static final int zxing_decode = 0x7f0a0be2;
    public static final int zxing_decode_failed = 0x7f0a0be3;
    public static final int zxing_decode_succeeded = 0x7f0a0be4;
    public static final int zxing_possible_result_points = 0x7f0a0be5;
    public static final int zxing_prewiew_size_ready = 0x7f0a0be6;
    public static final int zxing_status_view = 0x7f0a0be7;
    /**
     * zxing_viewfinder_view holds the largest value in this class, 0x7f0a0be8, or 2131364840 in
     * decimal, and every other field here is smaller. All values are positive because the top byte
     * 0x7f leaves the sign bit clear, so none can equal 0 or the platform's View.NO_ID of -1.
     */
    public static final int zxing_viewfinder_view = 0x7f0a0be8;
}
