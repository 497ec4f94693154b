/*
 * Holds 991 int constants in one final class, each giving a name to a fixed id number so other
 * code can refer to it by name rather than by number. There are no methods, no instance state and
 * no required call order. Each field is a static final int set from a literal, which makes it a
 * Java constant variable: Java copies its value into every class that reads it, so a changed value
 * reaches callers only once they are recompiled. Values are not consecutive and do not follow line
 * order, so callers must use each field by name and never compute one id from another.
 */
package cn.nordalix.publicui;

/**
 * final stops subclassing, but with no constructor declared Java supplies a public no-argument
 * one, so the class can still be instantiated. No caller needs an instance, because every member
 * is static and is read as R$id.name. The dollar sign is an ordinary identifier character here. No
 * field can change after class initialization, so every reader, on any thread, sees the values
 * written below.
 */
public final class R$id {
    /**
     * The four BaseQuickAdapter_ fields take the consecutive values 2131296260 to 2131296263, yet
     * they sit above BOTTOM_END (2131296258) and BOTTOM_START (2131296259). Values rise in the
     * case-sensitive character order of the names, where uppercase O sorts before lowercase a,
     * while these lines do not follow that order, so a field's position here says nothing about
     * its value.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296260;
    public static final int BaseQuickAdapter_dragging_support = 2131296261;
    public static final int BaseQuickAdapter_swiping_support = 2131296262;
    public static final int BaseQuickAdapter_viewholder_support = 2131296263;
    /**
     * BOTTOM_END and BOTTOM_START differ only by one (2131296258 and 2131296259), and both are
     * plain ints. A caller that swaps the two names still compiles and silently uses the other
     * constant.
     */
    public static final int BOTTOM_END = 2131296258;
    public static final int BOTTOM_START = 2131296259;
    /**
     * CENTER (2131296264) and the lowercase center (2131296597) are separate fields because Java
     * names are case-sensitive; they differ by 333, and code comparing an id against one will
     * never match the other.
     */
    public static final int CENTER = 2131296264;
    /**
     * LEFT is 2131296267 while the lowercase left is 2131297354, 1087 apart; as with CENTER, the
     * case of the name selects an entirely different constant.
     */
    public static final int LEFT = 2131296267;
    /**
     * No field in this class holds 2131296265, 2131296266 or 2131296268, which lie between CENTER,
     * LEFT and NO_DEBUG. Gaps like these recur throughout, so a number between two neighbouring
     * constants need not belong to any field here.
     */
    public static final int NO_DEBUG = 2131296269;
    /**
     * RIGHT (2131296270) and right (2131297965) are distinct in the same way as LEFT and left;
     * replacing one with the other changes the id by 1695 without any compile error.
     */
    public static final int RIGHT = 2131296270;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 2131296272 to 2131296274 in a row, while
     * 2131296271 just before them has no field.
     */
    public static final int SHOW_ALL = 2131296272;
    public static final int SHOW_PATH = 2131296273;
    public static final int SHOW_PROGRESS = 2131296274;
    /**
     * TOP_END (2131296276) and TOP_START (2131296277) mirror the BOTTOM_END/BOTTOM_START pair: END
     * sorts before START, so in both pairs the END value is one lower.
     */
    public static final int TOP_END = 2131296276;
    public static final int TOP_START = 2131296277;
    /**
     * accelerate, at 2131296282, is five above TOP_START. The uppercase-initial names above all
     * hold lower values than it, in keeping with uppercase letters sorting before lowercase ones.
     */
    public static final int accelerate = 2131296282;
    public static final int accessibility_action_clickable_span = 2131296283;
    /**
     * The 32 accessibility_custom_action_ fields fill the unbroken range 2131296284 to 2131296315,
     * but in string order of their suffixes, not numeric order. Adding an index k to _0 does not
     * give action_k: for k = 2 the sum is 2131296286, which is the value of _10.
     */
    public static final int accessibility_custom_action_0 = 2131296284;
    public static final int accessibility_custom_action_1 = 2131296285;
    /**
     * _10 takes 2131296286 because the suffix 10 sorts right after 1 and before 11, 12 and so on
     * up to 19, all ahead of 2.
     */
    public static final int accessibility_custom_action_10 = 2131296286;
    public static final int accessibility_custom_action_11 = 2131296287;
    public static final int accessibility_custom_action_12 = 2131296288;
    public static final int accessibility_custom_action_13 = 2131296289;
    public static final int accessibility_custom_action_14 = 2131296290;
    public static final int accessibility_custom_action_15 = 2131296291;
    public static final int accessibility_custom_action_16 = 2131296292;
    public static final int accessibility_custom_action_17 = 2131296293;
    public static final int accessibility_custom_action_18 = 2131296294;
    public static final int accessibility_custom_action_19 = 2131296295;
    /**
     * _2 lands at 2131296296, twelve above _0, because the eleven names _1 and _10 to _19 sort
     * before it.
     */
    public static final int accessibility_custom_action_2 = 2131296296;
    public static final int accessibility_custom_action_20 = 2131296297;
    public static final int accessibility_custom_action_21 = 2131296298;
    public static final int accessibility_custom_action_22 = 2131296299;
    public static final int accessibility_custom_action_23 = 2131296300;
    public static final int accessibility_custom_action_24 = 2131296301;
    public static final int accessibility_custom_action_25 = 2131296302;
    public static final int accessibility_custom_action_26 = 2131296303;
    public static final int accessibility_custom_action_27 = 2131296304;
    public static final int accessibility_custom_action_28 = 2131296305;
    public static final int accessibility_custom_action_29 = 2131296306;
    public static final int accessibility_custom_action_3 = 2131296307;
    /**
     * _30 (2131296308) and _31 (2131296309) sit between _3 and _4, so the last value of the block,
     * 2131296315, belongs to _9 and not to _31.
     */
    public static final int accessibility_custom_action_30 = 2131296308;
    public static final int accessibility_custom_action_31 = 2131296309;
    public static final int accessibility_custom_action_4 = 2131296310;
    public static final int accessibility_custom_action_5 = 2131296311;
    public static final int accessibility_custom_action_6 = 2131296312;
    public static final int accessibility_custom_action_7 = 2131296313;
    public static final int accessibility_custom_action_8 = 2131296314;
    public static final int accessibility_custom_action_9 = 2131296315;
    /**
     * action0, with no underscore, is 2131296320, a separate field from
     * accessibility_custom_action_0 (2131296284). The next value, 2131296321, has no field, so
     * action_bar starts at 2131296322.
     */
    public static final int action0 = 2131296320;
    public static final int action_bar = 2131296322;
    public static final int action_bar_activity_content = 2131296323;
    public static final int action_bar_container = 2131296324;
    public static final int action_bar_root = 2131296325;
    public static final int action_bar_spinner = 2131296326;
    public static final int action_bar_subtitle = 2131296327;
    public static final int action_bar_title = 2131296328;
    /**
     * action_cancel (2131296332) and action_confirm (2131296333) are only two of several similar
     * pairs: btn_cancel/btn_confirm (2131296442/2131296454), cancel_button/confirm_button
     * (2131296548/2131296636) and tv_cancel/tv_confirm (2131298440/2131298507) are all distinct
     * values, so code comparing ids must use the exact field.
     */
    public static final int action_cancel = 2131296332;
    public static final int action_confirm = 2131296333;
    public static final int action_container = 2131296334;
    public static final int action_context_bar = 2131296335;
    public static final int action_delete = 2131296337;
    public static final int action_divider = 2131296339;
    public static final int action_done = 2131296340;
    public static final int action_edit = 2131296342;
    public static final int action_image = 2131296345;
    public static final int action_menu_divider = 2131296351;
    public static final int action_menu_presenter = 2131296352;
    public static final int action_mode_bar = 2131296353;
    public static final int action_mode_bar_stub = 2131296354;
    public static final int action_mode_close_button = 2131296355;
    public static final int action_open_or_share_file = 2131296360;
    public static final int action_search = 2131296370;
    public static final int action_select = 2131296371;
    public static final int action_submit = 2131296375;
    public static final int action_text = 2131296376;
    public static final int actions = 2131296377;
    public static final int activity_chooser_view_content = 2131296378;
    public static final int add = 2131296382;
    public static final int alertTitle = 2131296385;
    public static final int aligned = 2131296386;
    public static final int always = 2131296388;
    public static final int animateToEnd = 2131296389;
    public static final int animateToStart = 2131296390;
    public static final int app_bar_layout = 2131296391;
    public static final int asConfigured = 2131296397;
    public static final int async = 2131296398;
    public static final int audioWave = 2131296399;
    public static final int auto = 2131296401;
    public static final int autoComplete = 2131296402;
    public static final int autoCompleteToEnd = 2131296403;
    public static final int autoCompleteToStart = 2131296404;
    public static final int barrier = 2131296407;
    public static final int baseline = 2131296409;
    public static final int beginning = 2131296411;
    public static final int bg_layout = 2131296412;
    public static final int blocking = 2131296413;
    public static final int both_month_week_view = 2131296416;
    public static final int bottom = 2131296417;
    public static final int bounce = 2131296418;
    /**
     * btn (2131296419) is followed by btn_1, btn_2 and btn_3 at 2131296420 to 2131296422; here the
     * numeric suffixes do follow the values, but only because there are fewer than ten of them.
     */
    public static final int btn = 2131296419;
    public static final int btn_1 = 2131296420;
    public static final int btn_2 = 2131296421;
    public static final int btn_3 = 2131296422;
    public static final int btn_about_us = 2131296423;
    /**
     * btn_ble_device_list (2131296438) is fifteen above btn_about_us (2131296423), with no field
     * for any value in between, so neighbouring btn_ names are not a continuous run.
     */
    public static final int btn_ble_device_list = 2131296438;
    public static final int btn_blue = 2131296439;
    public static final int btn_bottom = 2131296440;
    public static final int btn_cancel = 2131296442;
    public static final int btn_category_attachment = 2131296445;
    public static final int btn_confirm = 2131296454;
    public static final int btn_done = 2131296462;
    public static final int btn_privacy_policy = 2131296491;
    public static final int btn_record_audio = 2131296495;
    public static final int btn_reset = 2131296502;
    public static final int btn_select_multi_area = 2131296511;
    public static final int btn_select_multi_category = 2131296512;
    public static final int btn_select_project = 2131296513;
    public static final int btn_select_single_area = 2131296514;
    public static final int btn_select_single_category = 2131296515;
    public static final int btn_select_single_category_2 = 2131296516;
    public static final int btn_select_user_1 = 2131296518;
    public static final int btn_select_user_2 = 2131296519;
    public static final int btn_sign_save = 2131296523;
    public static final int btn_submit = 2131296528;
    public static final int btn_term_of_service = 2131296531;
    public static final int btn_webview_common = 2131296533;
    public static final int btn_webview_jsbridge = 2131296534;
    public static final int btn_white = 2131296536;
    public static final int buttonPanel = 2131296539;
    public static final int calendar_grid = 2131296541;
    public static final int calendar_view = 2131296543;
    public static final int cancel_action = 2131296547;
    public static final int cancel_button = 2131296548;
    public static final int card_item = 2131296553;
    /**
     * cb (2131296563), cb_extended (2131296571) and cb_item (2131296581) share a prefix but are
     * not adjacent, so a prefix does not mark a contiguous block of values.
     */
    public static final int cb = 2131296563;
    public static final int cb_extended = 2131296571;
    public static final int cb_item = 2131296581;
    public static final int cb_person_select = 2131296588;
    public static final int cb_select = 2131296590;
    public static final int cb_select_all = 2131296591;
    public static final int cb_team_select = 2131296596;
    /**
     * center (2131296597) and centerCrop (2131296598) are adjacent, and the uppercase CENTER at
     * 2131296264 is unrelated to either.
     */
    public static final int center = 2131296597;
    public static final int centerCrop = 2131296598;
    public static final int chain = 2131296603;
    public static final int checkbox = 2131296611;
    public static final int checked = 2131296612;
    /**
     * chip (2131296614), chip1 to chip3 (2131296615 to 2131296617) and chip_group (2131296618)
     * form five consecutive values; the digits sort before the underscore, which places chip_group
     * last.
     */
    public static final int chip = 2131296614;
    public static final int chip1 = 2131296615;
    public static final int chip2 = 2131296616;
    public static final int chip3 = 2131296617;
    public static final int chip_group = 2131296618;
    public static final int chronometer = 2131296619;
    public static final int circle_center = 2131296620;
    public static final int clear_text = 2131296623;
    /**
     * clockwise (2131296626) and counterclockwise (2131296647) are 21 apart, even though one name
     * simply extends the other.
     */
    public static final int clockwise = 2131296626;
    public static final int collapseActionView = 2131296628;
    public static final int column = 2131296630;
    public static final int column_reverse = 2131296631;
    public static final int confirm_button = 2131296636;
    public static final int container = 2131296637;
    public static final int content = 2131296638;
    public static final int contentPanel = 2131296639;
    public static final int content_box = 2131296640;
    public static final int content_container = 2131296641;
    public static final int contiguous = 2131296643;
    public static final int coordinator = 2131296644;
    public static final int cos = 2131296646;
    public static final int counterclockwise = 2131296647;
    public static final int cpb_progress = 2131296648;
    public static final int crumb_back = 2131296653;
    public static final int crumb_icon = 2131296654;
    public static final int crumb_layout = 2131296655;
    public static final int crumb_name = 2131296656;
    public static final int crumb_view = 2131296658;
    public static final int custom = 2131296660;
    public static final int customPanel = 2131296661;
    public static final int cut = 2131296664;
    public static final int cv_record_message = 2131296696;
    public static final int cv_record_wave_and_time = 2131296697;
    public static final int cv_release_cancel_hint = 2131296698;
    /**
     * dataBinding (2131296710) is separate from BaseQuickAdapter_databinding_support (2131296260);
     * the two names are alike but the values are 450 apart.
     */
    public static final int dataBinding = 2131296710;
    public static final int datePicker = 2131296713;
    public static final int date_picker_actions = 2131296715;
    public static final int decelerate = 2131296717;
    public static final int decelerateAndComplete = 2131296718;
    public static final int decor_content_parent = 2131296719;
    public static final int default_activity_button = 2131296720;
    public static final int deltaRelative = 2131296725;
    public static final int design_bottom_sheet = 2131296726;
    public static final int design_menu_item_action_area = 2131296727;
    public static final int design_menu_item_action_area_stub = 2131296728;
    public static final int design_menu_item_text = 2131296729;
    public static final int design_navigation_view = 2131296730;
    public static final int dialog_button = 2131296734;
    public static final int disable = 2131296737;
    public static final int disableHome = 2131296738;
    public static final int disjoint = 2131296741;
    /**
     * dragDown to dragUp fill 2131296743 to 2131296748 in the order Down, End, Left, Right, Start,
     * Up, so the direction in the name cannot be turned into an offset.
     */
    public static final int dragDown = 2131296743;
    public static final int dragEnd = 2131296744;
    public static final int dragLeft = 2131296745;
    public static final int dragRight = 2131296746;
    public static final int dragStart = 2131296747;
    public static final int dragUp = 2131296748;
    public static final int dropdown_menu = 2131296752;
    /**
     * easeIn, easeInOut and easeOut hold 2131296753 to 2131296755, with easeInOut in the middle
     * because it extends easeIn.
     */
    public static final int easeIn = 2131296753;
    public static final int easeInOut = 2131296754;
    public static final int easeOut = 2131296755;
    public static final int edit_query = 2131296759;
    public static final int edit_text_id = 2131296761;
    public static final int edittext = 2131296762;
    public static final int elastic = 2131296767;
    public static final int enable_service_text = 2131296768;
    public static final int end = 2131296769;
    public static final int endToStart = 2131296770;
    public static final int end_padder = 2131296771;
    /**
     * The five epoxy_ fields are not contiguous: 2131296774 and 2131296775, then 2131296778 to
     * 2131296780, and 2131296776 and 2131296777 have no field here.
     */
    public static final int epoxy_model_group_child_container = 2131296774;
    public static final int epoxy_recycler_view_child_initial_size_id = 2131296775;
    public static final int epoxy_saved_view_style = 2131296778;
    public static final int epoxy_touch_helper_selection_status = 2131296779;
    public static final int epoxy_visibility_tracker = 2131296780;
    public static final int et_desc = 2131296788;
    public static final int et_field = 2131296791;
    public static final int et_filter = 2131296793;
    public static final int et_layout_new_password = 2131296799;
    public static final int et_layout_new_password_again = 2131296800;
    public static final int et_layout_old_password = 2131296802;
    /**
     * et_new_password (2131296810) and et_layout_new_password (2131296799) are different ids
     * eleven apart; the same holds for et_old_password (2131296813) against et_layout_old_password
     * (2131296802).
     */
    public static final int et_new_password = 2131296810;
    public static final int et_new_password_again = 2131296811;
    public static final int et_old_password = 2131296813;
    public static final int et_recognize_result = 2131296822;
    public static final int et_search = 2131296823;
    public static final int et_search_person = 2131296824;
    public static final int etv_area_name = 2131296836;
    public static final int etv_category_name = 2131296837;
    public static final int expand = 2131296840;
    public static final int expand_activities_button = 2131296841;
    public static final int expanded_menu = 2131296842;
    public static final int fade = 2131296845;
    public static final int fake_navigation_layout = 2131296846;
    public static final int fake_navigation_view = 2131296847;
    public static final int fake_status_layout = 2131296848;
    public static final int fake_status_view = 2131296849;
    public static final int fbl_desc_quick_selection = 2131296850;
    /**
     * fill (2131296852) and filled (2131296858) differ by six despite the shared stem.
     */
    public static final int fill = 2131296852;
    public static final int filled = 2131296858;
    /**
     * fitCenter, fitEnd and fitStart take 2131296862 to 2131296864, then fitXY skips to
     * 2131296866, leaving 2131296865 unassigned here.
     */
    public static final int fitCenter = 2131296862;
    public static final int fitEnd = 2131296863;
    public static final int fitStart = 2131296864;
    public static final int fitXY = 2131296866;
    public static final int fixed = 2131296867;
    public static final int fl_fragment_container = 2131296872;
    public static final int fl_photo_item = 2131296877;
    public static final int fl_title_activity_root = 2131296881;
    public static final int fl_webview_root = 2131296882;
    /**
     * flex_end (2131296884) precedes flex_start (2131296885), matching the END-before-START
     * pattern of BOTTOM_ and TOP_.
     */
    public static final int flex_end = 2131296884;
    public static final int flex_start = 2131296885;
    public static final int flip = 2131296886;
    public static final int floating = 2131296888;
    public static final int forever = 2131296892;
    public static final int frag_container = 2131296896;
    public static final int frag_select_project = 2131296899;
    public static final int frag_web_view = 2131296901;
    public static final int fragment_container_view_tag = 2131296904;
    public static final int frameContent = 2131296905;
    public static final int ghost_view = 2131296928;
    public static final int ghost_view_holder = 2131296929;
    public static final int gone = 2131296932;
    public static final int group_divider = 2131296935;
    /**
     * The twelve growing_tracker_ fields run without a break from 2131296937 to 2131296948, and
     * growing_webservices_tip_view continues the run at 2131296949.
     */
    public static final int growing_tracker_duplicate_click_timestamp = 2131296937;
    public static final int growing_tracker_has_add_java_script = 2131296938;
    public static final int growing_tracker_ignore_policy = 2131296939;
    public static final int growing_tracker_ignore_view_click = 2131296940;
    public static final int growing_tracker_monitoring_focus_change = 2131296941;
    public static final int growing_tracker_monitoring_focus_content = 2131296942;
    public static final int growing_tracker_monitoring_view_tree_enabled = 2131296943;
    public static final int growing_tracker_monitoring_view_tree_listener = 2131296944;
    public static final int growing_tracker_track_text = 2131296945;
    public static final int growing_tracker_view_content = 2131296946;
    public static final int growing_tracker_view_custom_id = 2131296947;
    public static final int growing_tracker_view_page = 2131296948;
    public static final int growing_webservices_tip_view = 2131296949;
    /**
     * gt_access_agree_btn (2131296965) and gt_access_disagree_btn (2131296966) are followed by the
     * 26 gt_one_login_ fields at 2131296967 to 2131296992, with no missing value, ending just
     * below guideline at 2131296993.
     */
    public static final int gt_access_agree_btn = 2131296965;
    public static final int gt_access_disagree_btn = 2131296966;
    public static final int gt_one_login_auth_dialog_content = 2131296967;
    public static final int gt_one_login_auth_dialog_title = 2131296968;
    public static final int gt_one_login_check = 2131296969;
    public static final int gt_one_login_check_wrapper = 2131296970;
    public static final int gt_one_login_login_tv = 2131296971;
    public static final int gt_one_login_logo = 2131296972;
    public static final int gt_one_login_logo_weight = 2131296973;
    public static final int gt_one_login_main_layout = 2131296974;
    public static final int gt_one_login_nav_iv = 2131296975;
    public static final int gt_one_login_nav_layout = 2131296976;
    public static final int gt_one_login_nav_title = 2131296977;
    public static final int gt_one_login_number_tv = 2131296978;
    public static final int gt_one_login_param_tv = 2131296979;
    public static final int gt_one_login_privacy_ll = 2131296980;
    public static final int gt_one_login_root_layout = 2131296981;
    public static final int gt_one_login_scroll_child = 2131296982;
    public static final int gt_one_login_second_root_layout = 2131296983;
    public static final int gt_one_login_submit_gif = 2131296984;
    public static final int gt_one_login_submit_iv = 2131296985;
    public static final int gt_one_login_submit_layout = 2131296986;
    public static final int gt_one_login_submit_tv = 2131296987;
    public static final int gt_one_login_switch_layout = 2131296988;
    public static final int gt_one_login_switch_tv = 2131296989;
    public static final int gt_one_login_web_bg_layout = 2131296990;
    public static final int gt_one_login_web_nav_layout = 2131296991;
    public static final int gt_one_login_weight = 2131296992;
    public static final int guideline = 2131296993;
    public static final int gv_containerActionSheetDialog = 2131296994;
    public static final int header_title = 2131297005;
    public static final int hide_ime_id = 2131297006;
    public static final int home = 2131297008;
    public static final int homeAsUp = 2131297009;
    public static final int honorRequest = 2131297010;
    public static final int icon = 2131297018;
    public static final int icon_group = 2131297019;
    public static final int ifRoom = 2131297020;
    public static final int ig_sign = 2131297021;
    public static final int ignore = 2131297022;
    public static final int ignoreRequest = 2131297023;
    public static final int image = 2131297024;
    /**
     * image (2131297024) and image_stars (2131297050) are 26 apart, so the plain name and its
     * longer variant are not neighbours in value.
     */
    public static final int image_stars = 2131297050;
    public static final int immersion_fits_layout_overlap = 2131297054;
    public static final int immersion_navigation_bar_view = 2131297055;
    public static final int immersion_status_bar_view = 2131297056;
    public static final int include_head = 2131297058;
    public static final int indeterminate = 2131297060;
    public static final int info = 2131297061;
    public static final int invisible = 2131297062;
    public static final int inward = 2131297063;
    public static final int italic = 2131297069;
    public static final int item_touch_helper_previous_elevation = 2131297074;
    /**
     * The iv_ fields rise from 2131297082 to 2131297247 with gaps between most entries, for
     * example iv_arrow at 2131297089 and iv_back at 2131297092.
     */
    public static final int iv_app_download_qr_code = 2131297082;
    public static final int iv_arrow = 2131297089;
    public static final int iv_back = 2131297092;
    public static final int iv_center_play_btn = 2131297100;
    public static final int iv_checked = 2131297105;
    public static final int iv_close = 2131297107;
    public static final int iv_crumb_icon = 2131297112;
    public static final int iv_custom = 2131297113;
    public static final int iv_delete = 2131297115;
    public static final int iv_detail = 2131297120;
    public static final int iv_dial = 2131297121;
    public static final int iv_dotted_line = 2131297126;
    public static final int iv_expand = 2131297134;
    public static final int iv_file_type = 2131297139;
    public static final int iv_filter_item_indicator = 2131297143;
    public static final int iv_has_children = 2131297149;
    public static final int iv_icon = 2131297151;
    public static final int iv_iconActionSheetList = 2131297152;
    public static final int iv_image = 2131297153;
    public static final int iv_indicator = 2131297155;
    public static final int iv_issue_state_color = 2131297162;
    public static final int iv_menu_icon = 2131297172;
    public static final int iv_open_or_share_file = 2131297180;
    public static final int iv_operate = 2131297181;
    public static final int iv_panorama = 2131297182;
    public static final int iv_phone = 2131297184;
    public static final int iv_photo_delete = 2131297186;
    public static final int iv_photo_item = 2131297187;
    public static final int iv_play_or_pause = 2131297192;
    public static final int iv_play_video = 2131297193;
    public static final int iv_right_arrow = 2131297207;
    public static final int iv_select = 2131297211;
    public static final int iv_selected = 2131297214;
    public static final int iv_show_sign = 2131297226;
    public static final int iv_status = 2131297230;
    public static final int iv_stop = 2131297233;
    public static final int iv_tab_hint = 2131297237;
    public static final int iv_tab_icon = 2131297238;
    public static final int iv_tip = 2131297244;
    public static final int iv_update_hint = 2131297245;
    public static final int iv_video_cover = 2131297247;
    /**
     * jumpToEnd (2131297252) and jumpToStart (2131297253) again put End one below Start.
     */
    public static final int jumpToEnd = 2131297252;
    public static final int jumpToStart = 2131297253;
    public static final int lLayout_rootActionSheetDialog = 2131297254;
    public static final int lLayout_rootProgressDialog = 2131297255;
    public static final int labelGroup = 2131297256;
    public static final int labeled = 2131297257;
    public static final int largeLabel = 2131297259;
    public static final int layout = 2131297261;
    public static final int layout_btn = 2131297281;
    public static final int layout_container = 2131297288;
    public static final int layout_issue_status = 2131297297;
    public static final int layout_root = 2131297325;
    public static final int layout_select_time = 2131297331;
    public static final int left = 2131297354;
    public static final int leftToRight = 2131297355;
    public static final int line = 2131297359;
    /**
     * line1 is 2131297360 and line3 is 2131297361. No line2 field exists, so the digit in the name
     * does not give an offset from line (2131297359).
     */
    public static final int line1 = 2131297360;
    public static final int line3 = 2131297361;
    public static final int linear = 2131297364;
    public static final int linl_my_record = 2131297378;
    public static final int listMode = 2131297387;
    public static final int list_item = 2131297388;
    /**
     * The ll_ fields span 2131297393 to 2131297678 with many gaps; ll_add_ai, ll_add_audio and
     * ll_add_file are the consecutive 2131297393 to 2131297395, but ll_area_level jumps to
     * 2131297407.
     */
    public static final int ll_add_ai = 2131297393;
    public static final int ll_add_audio = 2131297394;
    public static final int ll_add_file = 2131297395;
    public static final int ll_area_level = 2131297407;
    public static final int ll_area_search_bar = 2131297409;
    public static final int ll_audio_to_text = 2131297412;
    public static final int ll_audit_time = 2131297415;
    public static final int ll_bottom_root = 2131297427;
    public static final int ll_building = 2131297430;
    public static final int ll_category = 2131297434;
    public static final int ll_common_issue = 2131297449;
    public static final int ll_content = 2131297455;
    public static final int ll_current_node_path_root = 2131297458;
    public static final int ll_device_list_root = 2131297469;
    public static final int ll_disconnect_ble_device = 2131297470;
    public static final int ll_download_ing_root = 2131297472;
    public static final int ll_editable = 2131297475;
    public static final int ll_edittext = 2131297476;
    public static final int ll_expand = 2131297478;
    public static final int ll_extra_operation = 2131297479;
    public static final int ll_file = 2131297480;
    public static final int ll_filter_content = 2131297483;
    public static final int ll_filter_item_root = 2131297486;
    public static final int ll_filter_tree_root = 2131297490;
    public static final int ll_header = 2131297500;
    public static final int ll_item = 2131297520;
    public static final int ll_link = 2131297527;
    public static final int ll_more_data = 2131297549;
    public static final int ll_multi_person_result = 2131297553;
    public static final int ll_operate = 2131297565;
    public static final int ll_oval_action = 2131297568;
    public static final int ll_oval_action_only_save_text = 2131297569;
    public static final int ll_photo_desc = 2131297578;
    public static final int ll_play_control_bar = 2131297583;
    public static final int ll_progress = 2131297586;
    public static final int ll_recent_use = 2131297591;
    public static final int ll_rectangle_action = 2131297596;
    public static final int ll_rectangle_action_only_save_text = 2131297597;
    public static final int ll_report_data = 2131297610;
    public static final int ll_result = 2131297612;
    public static final int ll_root = 2131297613;
    public static final int ll_save_action_bar = 2131297615;
    public static final int ll_select_all = 2131297621;
    public static final int ll_select_all_root = 2131297622;
    public static final int ll_select_date = 2131297628;
    public static final int ll_select_time = 2131297633;
    public static final int ll_sign = 2131297639;
    public static final int ll_status = 2131297644;
    public static final int ll_tab_indicate = 2131297655;
    public static final int ll_take_photo = 2131297657;
    public static final int ll_title = 2131297668;
    public static final int ll_title_bar = 2131297669;
    public static final int ll_toggle = 2131297671;
    public static final int ll_week = 2131297678;
    /**
     * The four load_more_ fields take the consecutive values 2131297679 to 2131297682, in the
     * string order complete, end, fail, loading.
     */
    public static final int load_more_load_complete_view = 2131297679;
    public static final int load_more_load_end_view = 2131297680;
    public static final int load_more_load_fail_view = 2131297681;
    public static final int load_more_loading_view = 2131297682;
    public static final int loading_progress = 2131297683;
    public static final int loading_text = 2131297684;
    /**
     * lv (2131297685) and lv_containerActionSheetDialog (2131297695) are ten apart.
     */
    public static final int lv = 2131297685;
    public static final int lv_containerActionSheetDialog = 2131297695;
    public static final int main_menu_group = 2131297703;
    public static final int masked = 2131297706;
    /**
     * The 19 material_ fields from material_clock_display to material_value_index fill 2131297708
     * to 2131297726 without a gap.
     */
    public static final int material_clock_display = 2131297708;
    public static final int material_clock_face = 2131297709;
    public static final int material_clock_hand = 2131297710;
    public static final int material_clock_period_am_button = 2131297711;
    public static final int material_clock_period_pm_button = 2131297712;
    public static final int material_clock_period_toggle = 2131297713;
    public static final int material_hour_text_input = 2131297714;
    public static final int material_hour_tv = 2131297715;
    public static final int material_label = 2131297716;
    public static final int material_minute_text_input = 2131297717;
    public static final int material_minute_tv = 2131297718;
    public static final int material_textinput_timepicker = 2131297719;
    public static final int material_timepicker_cancel_button = 2131297720;
    public static final int material_timepicker_container = 2131297721;
    public static final int material_timepicker_edit_text = 2131297722;
    public static final int material_timepicker_mode_button = 2131297723;
    public static final int material_timepicker_ok_button = 2131297724;
    public static final int material_timepicker_view = 2131297725;
    public static final int material_value_index = 2131297726;
    public static final int media_actions = 2131297728;
    public static final int message = 2131297729;
    public static final int middle = 2131297730;
    public static final int mini = 2131297731;
    /**
     * mode_all, mode_fix and mode_only_current are 2131297732 to 2131297734.
     */
    public static final int mode_all = 2131297732;
    public static final int mode_fix = 2131297733;
    public static final int mode_only_current = 2131297734;
    public static final int month_grid = 2131297738;
    public static final int month_navigation_bar = 2131297739;
    public static final int month_navigation_fragment_toggle = 2131297740;
    public static final int month_navigation_next = 2131297741;
    public static final int month_navigation_previous = 2131297742;
    public static final int month_title = 2131297743;
    public static final int motion_base = 2131297746;
    /**
     * The 23 mtrl_ fields occupy 2131297748 to 2131297770 contiguously, with multiply following at
     * 2131297772.
     */
    public static final int mtrl_anchor_parent = 2131297748;
    public static final int mtrl_calendar_day_selector_frame = 2131297749;
    public static final int mtrl_calendar_days_of_week = 2131297750;
    public static final int mtrl_calendar_frame = 2131297751;
    public static final int mtrl_calendar_main_pane = 2131297752;
    public static final int mtrl_calendar_months = 2131297753;
    public static final int mtrl_calendar_selection_frame = 2131297754;
    public static final int mtrl_calendar_text_input_frame = 2131297755;
    public static final int mtrl_calendar_year_selector_frame = 2131297756;
    public static final int mtrl_card_checked_layer_id = 2131297757;
    public static final int mtrl_child_content_container = 2131297758;
    public static final int mtrl_internal_children_alpha_tag = 2131297759;
    public static final int mtrl_motion_snapshot_view = 2131297760;
    public static final int mtrl_picker_fullscreen = 2131297761;
    public static final int mtrl_picker_header = 2131297762;
    public static final int mtrl_picker_header_selection_text = 2131297763;
    public static final int mtrl_picker_header_title_and_selection = 2131297764;
    public static final int mtrl_picker_header_toggle = 2131297765;
    public static final int mtrl_picker_text_input_date = 2131297766;
    public static final int mtrl_picker_text_input_range_end = 2131297767;
    public static final int mtrl_picker_text_input_range_start = 2131297768;
    public static final int mtrl_picker_title_text = 2131297769;
    public static final int mtrl_view_tag_bottom_padding = 2131297770;
    public static final int multiply = 2131297772;
    public static final int mvrx_container = 2131297773;
    public static final int navigation_header_container = 2131297775;
    public static final int never = 2131297777;
    public static final int none = 2131297782;
    public static final int normal = 2131297783;
    public static final int notification_background = 2131297786;
    public static final int notification_bar_image = 2131297787;
    /**
     * notification_large_icon1 and notification_large_icon2 are 2131297788 and 2131297789; with
     * only two entries the numeric suffix and the value order agree.
     */
    public static final int notification_large_icon1 = 2131297788;
    public static final int notification_large_icon2 = 2131297789;
    public static final int notification_main_column = 2131297790;
    public static final int notification_main_column_container = 2131297791;
    public static final int notification_text = 2131297792;
    public static final int notification_title = 2131297793;
    public static final int nowrap = 2131297794;
    public static final int nslv_node = 2131297796;
    public static final int nsv_ble_list_root = 2131297798;
    /**
     * number (2131297800) and numberPassword (2131297801) are adjacent, while textPassword sits
     * far away at 2131298282.
     */
    public static final int number = 2131297800;
    public static final int numberPassword = 2131297801;
    /**
     * off is 2131297802 and on is 2131297803, so off is the lower value in this pair.
     */
    public static final int off = 2131297802;
    public static final int on = 2131297803;
    public static final int onAttachStateChangeListener = 2131297804;
    public static final int onDateChanged = 2131297805;
    /**
     * only_month_view (2131297806) and only_week_view (2131297807) are adjacent, and
     * both_month_week_view sits at 2131296416, far from them.
     */
    public static final int only_month_view = 2131297806;
    public static final int only_week_view = 2131297807;
    public static final int outline = 2131297808;
    public static final int outward = 2131297809;
    public static final int packed = 2131297810;
    public static final int parallax = 2131297811;
    public static final int parent = 2131297812;
    public static final int parentPanel = 2131297813;
    public static final int parentRelative = 2131297814;
    public static final int parent_matrix = 2131297815;
    public static final int password_toggle = 2131297818;
    public static final int path = 2131297819;
    public static final int pathRelative = 2131297820;
    public static final int pb_download = 2131297821;
    public static final int pb_guess_you_want = 2131297823;
    public static final int pb_loading = 2131297824;
    public static final int pb_wait_recognize_audio = 2131297829;
    public static final int pb_webview_loading = 2131297830;
    public static final int percent = 2131297832;
    public static final int pin = 2131297839;
    public static final int position = 2131297849;
    public static final int postLayout = 2131297850;
    public static final int progress_circular = 2131297855;
    public static final int progress_horizontal = 2131297856;
    /**
     * progress_view (2131297857) and progressview (2131297858) differ only by an underscore but
     * are separate ids one apart.
     */
    public static final int progress_view = 2131297857;
    public static final int progressview = 2131297858;
    public static final int radio = 2131297862;
    /**
     * radio (2131297862), radio_button_1 and radio_button_2 (2131297864 and 2131297865) and
     * radio_group (2131297866) leave 2131297863 without a field.
     */
    public static final int radio_button_1 = 2131297864;
    public static final int radio_button_2 = 2131297865;
    public static final int radio_group = 2131297866;
    /**
     * rb_1 to rb_6 take 2131297874 to 2131297879 in a row; with single digits the suffix happens
     * to match the value order.
     */
    public static final int rb_1 = 2131297874;
    public static final int rb_2 = 2131297875;
    public static final int rb_3 = 2131297876;
    public static final int rb_4 = 2131297877;
    public static final int rb_5 = 2131297878;
    public static final int rb_6 = 2131297879;
    public static final int rb_accumulate = 2131297880;
    public static final int rb_add_issue = 2131297881;
    public static final int rb_add_record = 2131297882;
    /**
     * rb_id_last_7_days (2131297895) and rb_last_30_days (2131297897) are not a matched pair of
     * names, and rb_item (2131297896) falls between them.
     */
    public static final int rb_id_last_7_days = 2131297895;
    public static final int rb_item = 2131297896;
    public static final int rb_last_30_days = 2131297897;
    public static final int rb_sub = 2131297912;
    public static final int real_tab_content = 2131297927;
    public static final int rectangles = 2131297935;
    /**
     * recyclerView (2131297936) and recycler_view (2131297937) are distinct ids one apart; a
     * lookup with one will not match whatever uses the other.
     */
    public static final int recyclerView = 2131297936;
    public static final int recycler_view = 2131297937;
    public static final int rela_root = 2131297939;
    public static final int reverseSawtooth = 2131297949;
    public static final int rg_main = 2131297956;
    public static final int rg_time_span = 2131297962;
    public static final int right = 2131297965;
    public static final int rightToLeft = 2131297966;
    public static final int right_icon = 2131297967;
    public static final int right_side = 2131297969;
    public static final int rl_back = 2131297970;
    public static final int rl_download_root = 2131297975;
    public static final int rl_expand = 2131297976;
    public static final int rl_filter_content_root = 2131297979;
    public static final int rl_main = 2131297982;
    public static final int rl_photo_item = 2131297986;
    public static final int rl_select = 2131297990;
    public static final int rl_toolbar = 2131297998;
    public static final int root_layout = 2131298003;
    public static final int rounded = 2131298004;
    public static final int row = 2131298005;
    public static final int row_index_key = 2131298006;
    public static final int row_reverse = 2131298007;
    /**
     * rv (2131298008) is separate from every rv_ field; rv_area follows at 2131298012.
     */
    public static final int rv = 2131298008;
    public static final int rv_area = 2131298012;
    public static final int rv_category = 2131298021;
    public static final int rv_common_issue = 2131298028;
    public static final int rv_container = 2131298032;
    public static final int rv_file = 2131298035;
    public static final int rv_guess_you_want = 2131298038;
    public static final int rv_history_device_list = 2131298041;
    public static final int rv_list = 2131298050;
    public static final int rv_log_photo = 2131298053;
    public static final int rv_my_mp3 = 2131298061;
    public static final int rv_node = 2131298062;
    public static final int rv_person_list = 2131298070;
    public static final int rv_photo = 2131298071;
    public static final int rv_photo_desc = 2131298072;
    public static final int rv_project_list = 2131298075;
    public static final int rv_recent_use = 2131298077;
    public static final int rv_search_device_list = 2131298087;
    public static final int rv_search_result = 2131298088;
    public static final int rv_search_result_list = 2131298089;
    public static final int rv_selected_area = 2131298090;
    public static final int rv_selected_person_list = 2131298091;
    public static final int rv_task_group_list = 2131298102;
    public static final int rv_unit = 2131298107;
    public static final int save_non_transition_alpha = 2131298110;
    public static final int save_overlay_view = 2131298111;
    public static final int sawtooth = 2131298112;
    public static final int scale = 2131298114;
    public static final int screen = 2131298116;
    public static final int scrollIndicatorDown = 2131298118;
    public static final int scrollIndicatorUp = 2131298119;
    public static final int scrollView = 2131298120;
    public static final int scrollable = 2131298122;
    public static final int search_badge = 2131298123;
    public static final int search_bar = 2131298124;
    public static final int search_button = 2131298125;
    public static final int search_close_btn = 2131298126;
    public static final int search_edit_frame = 2131298127;
    public static final int search_go_btn = 2131298128;
    public static final int search_mag_icon = 2131298129;
    public static final int search_plate = 2131298130;
    public static final int search_src_text = 2131298131;
    public static final int search_voice_btn = 2131298132;
    public static final int selectLayout = 2131298133;
    public static final int selectView = 2131298134;
    public static final int select_dialog_listview = 2131298136;
    public static final int selected = 2131298137;
    public static final int selection_type = 2131298138;
    public static final int shortcut = 2131298140;
    public static final int showCustom = 2131298141;
    public static final int showHome = 2131298142;
    public static final int showTitle = 2131298143;
    public static final int shrink = 2131298144;
    public static final int side_bar_person_list = 2131298145;
    public static final int sin = 2131298146;
    public static final int sl_background = 2131298152;
    public static final int slide = 2131298159;
    public static final int smallLabel = 2131298160;
    public static final int snackbar_action = 2131298161;
    public static final int snackbar_text = 2131298162;
    /**
     * space_around (2131298167) and space_between (2131298168) are adjacent, but space_evenly
     * jumps to 2131298171.
     */
    public static final int space_around = 2131298167;
    public static final int space_between = 2131298168;
    public static final int space_evenly = 2131298171;
    public static final int space_oval_action = 2131298172;
    public static final int space_rectangle_action = 2131298173;
    public static final int space_top = 2131298175;
    public static final int spacer = 2131298176;
    public static final int special_effects_controller_view_tag = 2131298177;
    public static final int spline = 2131298187;
    public static final int split_action_bar = 2131298188;
    public static final int spread = 2131298189;
    public static final int spread_inside = 2131298190;
    public static final int square = 2131298191;
    /**
     * src_atop, src_in and src_over hold 2131298192 to 2131298194.
     */
    public static final int src_atop = 2131298192;
    public static final int src_in = 2131298193;
    public static final int src_over = 2131298194;
    public static final int ssiv_image = 2131298195;
    public static final int standard = 2131298196;
    public static final int start = 2131298197;
    public static final int startHorizontal = 2131298198;
    public static final int startToEnd = 2131298199;
    public static final int startVertical = 2131298200;
    public static final int staticLayout = 2131298201;
    public static final int staticPostLayout = 2131298202;
    public static final int status_bar_latest_event_content = 2131298207;
    public static final int stop = 2131298210;
    public static final int stretch = 2131298211;
    public static final int submenuarrow = 2131298212;
    public static final int submit_area = 2131298213;
    public static final int survey_view = 2131298217;
    public static final int sv_input_root = 2131298218;
    public static final int sv_sign = 2131298222;
    /**
     * swipeRefreshLayout (2131298223) and swipe_refresh_layout (2131298224) are distinct ids one
     * apart.
     */
    public static final int swipeRefreshLayout = 2131298223;
    public static final int swipe_refresh_layout = 2131298224;
    public static final int switch_button = 2131298226;
    public static final int switch_result = 2131298232;
    public static final int tabMode = 2131298234;
    public static final int tab_layout = 2131298235;
    public static final int tab_layout_record_audio_mode = 2131298239;
    /**
     * The tag_ fields run from 2131298243 to 2131298258 but skip 2131298247, 2131298251 and
     * 2131298255, so they are not one unbroken block.
     */
    public static final int tag_accessibility_actions = 2131298243;
    public static final int tag_accessibility_clickable_spans = 2131298244;
    public static final int tag_accessibility_heading = 2131298245;
    public static final int tag_accessibility_pane_title = 2131298246;
    public static final int tag_on_apply_window_listener = 2131298248;
    public static final int tag_on_receive_content_listener = 2131298249;
    public static final int tag_on_receive_content_mime_types = 2131298250;
    public static final int tag_screen_reader_focusable = 2131298252;
    public static final int tag_state_description = 2131298253;
    public static final int tag_transition_group = 2131298254;
    public static final int tag_unhandled_key_event_manager = 2131298256;
    public static final int tag_unhandled_key_listeners = 2131298257;
    public static final int tag_window_insets_animation_callback = 2131298258;
    /**
     * The four test_ fields are the consecutive values 2131298274 to 2131298277.
     */
    public static final int test_checkbox_android_button_tint = 2131298274;
    public static final int test_checkbox_app_button_tint = 2131298275;
    public static final int test_radiobutton_android_button_tint = 2131298276;
    public static final int test_radiobutton_app_button_tint = 2131298277;
    /**
     * text (2131298278) and text2 (2131298279) are adjacent; there is no text1.
     */
    public static final int text = 2131298278;
    public static final int text2 = 2131298279;
    public static final int textPassword = 2131298282;
    public static final int textSpacerNoButtons = 2131298283;
    public static final int textSpacerNoTitle = 2131298284;
    /**
     * textWatcher (2131298303) is nineteen above textSpacerNoTitle (2131298284).
     */
    public static final int textWatcher = 2131298303;
    public static final int text_input_end_icon = 2131298311;
    public static final int text_input_error_icon = 2131298312;
    public static final int text_input_start_icon = 2131298313;
    public static final int textinput_counter = 2131298317;
    public static final int textinput_error = 2131298318;
    public static final int textinput_helper_text = 2131298319;
    public static final int textinput_placeholder = 2131298320;
    public static final int textinput_prefix_text = 2131298321;
    public static final int textinput_suffix_text = 2131298322;
    public static final int time = 2131298325;
    public static final int timePicker = 2131298326;
    public static final int title = 2131298327;
    public static final int titleDividerNoCustom = 2131298328;
    public static final int titleLayout = 2131298329;
    public static final int title_template = 2131298330;
    public static final int tl_multi = 2131298335;
    public static final int toolbar = 2131298339;
    public static final int top = 2131298340;
    public static final int topPanel = 2131298341;
    public static final int touch_outside = 2131298343;
    public static final int transition_current_scene = 2131298346;
    public static final int transition_layout_save = 2131298347;
    public static final int transition_position = 2131298348;
    public static final int transition_scene_layoutid_cache = 2131298349;
    public static final int transition_transform = 2131298350;
    public static final int triangle = 2131298351;
    /**
     * The tv_ fields start at 2131298363. Several cancel-style names among them, tv_cancel
     * (2131298440), tv_cancelActionSheetDialog (2131298443), tv_cancel_rectangle (2131298447) and
     * tv_cancel_search (2131298448), are all distinct.
     */
    public static final int tv_action = 2131298363;
    public static final int tv_add_ai = 2131298364;
    public static final int tv_add_audio = 2131298365;
    public static final int tv_area_add_teach = 2131298399;
    public static final int tv_area_name = 2131298403;
    public static final int tv_area_subtitle = 2131298408;
    public static final int tv_ble_device_connected = 2131298431;
    public static final int tv_bluetooth_status = 2131298432;
    public static final int tv_cancel = 2131298440;
    public static final int tv_cancelActionSheetDialog = 2131298443;
    public static final int tv_cancel_rectangle = 2131298447;
    public static final int tv_cancel_search = 2131298448;
    public static final int tv_category = 2131298451;
    public static final int tv_category_name = 2131298454;
    public static final int tv_clear_date = 2131298492;
    public static final int tv_click_to_edit_hint = 2131298494;
    public static final int tv_close = 2131298496;
    public static final int tv_common_issue_title = 2131298499;
    public static final int tv_confirm = 2131298507;
    public static final int tv_connect_ble_device = 2131298509;
    public static final int tv_content = 2131298511;
    public static final int tv_copy = 2131298514;
    public static final int tv_copy_link = 2131298516;
    public static final int tv_create_time = 2131298518;
    public static final int tv_current_node_path = 2131298521;
    public static final int tv_current_time = 2131298525;
    public static final int tv_data_update_at = 2131298528;
    /**
     * tv_dialog_cancel (2131298552) and tv_dialog_ok (2131298553) are adjacent, separate from
     * tv_cancel and tv_confirm.
     */
    public static final int tv_dialog_cancel = 2131298552;
    public static final int tv_dialog_ok = 2131298553;
    public static final int tv_disconnect_ble_device = 2131298555;
    public static final int tv_dismiss = 2131298556;
    public static final int tv_download = 2131298560;
    public static final int tv_download_failed = 2131298561;
    public static final int tv_download_not_yet = 2131298563;
    public static final int tv_download_progress = 2131298564;
    public static final int tv_download_succeed = 2131298565;
    public static final int tv_edit_panorama = 2131298573;
    public static final int tv_empty_data = 2131298580;
    public static final int tv_empty_view = 2131298582;
    public static final int tv_error_tip = 2131298585;
    public static final int tv_expand = 2131298586;
    public static final int tv_expand_guess_you_want = 2131298587;
    public static final int tv_file = 2131298593;
    public static final int tv_file_name = 2131298595;
    public static final int tv_filter = 2131298598;
    public static final int tv_filter_item_title = 2131298599;
    public static final int tv_filter_title = 2131298601;
    public static final int tv_hint = 2131298625;
    public static final int tv_input_tip = 2131298641;
    public static final int tv_issue_state_message = 2131298665;
    public static final int tv_item = 2131298669;
    public static final int tv_letter = 2131298687;
    public static final int tv_link_desc = 2131298697;
    public static final int tv_link_title = 2131298700;
    public static final int tv_log_desc = 2131298706;
    /**
     * tv_log_message_1 (2131298713) and tv_log_message_2 (2131298714) are adjacent.
     */
    public static final int tv_log_message_1 = 2131298713;
    public static final int tv_log_message_2 = 2131298714;
    public static final int tv_log_title = 2131298719;
    public static final int tv_max_count_tip = 2131298728;
    public static final int tv_max_time = 2131298729;
    public static final int tv_menu_title = 2131298736;
    public static final int tv_messageProgressDialog = 2131298738;
    public static final int tv_month = 2131298742;
    public static final int tv_more_info = 2131298743;
    public static final int tv_more_share = 2131298745;
    public static final int tv_msgActionSheetList = 2131298747;
    public static final int tv_name = 2131298748;
    public static final int tv_name_title = 2131298749;
    public static final int tv_no_common_issue_hint = 2131298757;
    public static final int tv_no_data = 2131298758;
    public static final int tv_no_recognize_result_hint = 2131298761;
    public static final int tv_not_editable = 2131298767;
    public static final int tv_only_save_text = 2131298784;
    public static final int tv_only_save_text_rectangle = 2131298785;
    public static final int tv_operate = 2131298790;
    public static final int tv_person_name = 2131298815;
    public static final int tv_policy_click = 2131298833;
    public static final int tv_preview_panorama = 2131298835;
    public static final int tv_print_test_label = 2131298836;
    public static final int tv_prompt = 2131298842;
    public static final int tv_remove_ble_device_from_history = 2131298873;
    public static final int tv_report_data = 2131298890;
    public static final int tv_request_open_bluetooth = 2131298896;
    public static final int tv_reset = 2131298901;
    public static final int tv_result = 2131298903;
    public static final int tv_save_audio_and_text = 2131298915;
    public static final int tv_save_audio_and_text_rectangle = 2131298916;
    public static final int tv_save_to_album = 2131298922;
    public static final int tv_search_area_name = 2131298930;
    public static final int tv_search_category_name = 2131298931;
    public static final int tv_select = 2131298936;
    public static final int tv_select_all = 2131298937;
    public static final int tv_select_category = 2131298943;
    public static final int tv_select_result_title = 2131298957;
    public static final int tv_select_this_level = 2131298962;
    public static final int tv_selected_project = 2131298969;
    public static final int tv_selected_time = 2131298970;
    public static final int tv_self = 2131298971;
    public static final int tv_share_to_weixin = 2131298983;
    public static final int tv_status = 2131298996;
    public static final int tv_status_name = 2131298998;
    public static final int tv_sub_title = 2131299011;
    public static final int tv_sync_all = 2131299017;
    public static final int tv_sync_base_hint = 2131299018;
    public static final int tv_sync_progress = 2131299021;
    public static final int tv_sync_tip = 2131299022;
    public static final int tv_tab_tip = 2131299025;
    public static final int tv_tab_title = 2131299026;
    public static final int tv_text = 2131299059;
    public static final int tv_time = 2131299064;
    public static final int tv_time_left = 2131299065;
    public static final int tv_timer = 2131299067;
    public static final int tv_title = 2131299069;
    public static final int tv_titleActionSheetDialog = 2131299070;
    public static final int tv_unit = 2131299080;
    public static final int tv_unknown_format_hint = 2131299081;
    public static final int tv_whole_path_name = 2131299110;
    /**
     * The nine um_interstitial_ fields run from 2131299118 to 2131299126, and umeng_fi_close,
     * umeng_fi_img and umeng_fi_mark continue directly at 2131299127 to 2131299129.
     */
    public static final int um_interstitial_bottom = 2131299118;
    public static final int um_interstitial_btn_detail = 2131299119;
    public static final int um_interstitial_content = 2131299120;
    public static final int um_interstitial_frame = 2131299121;
    public static final int um_interstitial_iv_close = 2131299122;
    public static final int um_interstitial_iv_logo = 2131299123;
    public static final int um_interstitial_mark = 2131299124;
    public static final int um_interstitial_tv_content = 2131299125;
    public static final int um_interstitial_tv_title = 2131299126;
    public static final int umeng_fi_close = 2131299127;
    public static final int umeng_fi_img = 2131299128;
    public static final int umeng_fi_mark = 2131299129;
    public static final int unchecked = 2131299130;
    public static final int uniform = 2131299131;
    public static final int unlabeled = 2131299132;
    public static final int up = 2131299133;
    /**
     * upush_notification1 and upush_notification2 (2131299134, 2131299135) begin a run of twelve
     * upush_ fields ending at 2131299145.
     */
    public static final int upush_notification1 = 2131299134;
    public static final int upush_notification2 = 2131299135;
    public static final int upush_notification_app_name = 2131299136;
    public static final int upush_notification_banner = 2131299137;
    public static final int upush_notification_content = 2131299138;
    public static final int upush_notification_content_layout = 2131299139;
    public static final int upush_notification_date = 2131299140;
    public static final int upush_notification_large_iv = 2131299141;
    public static final int upush_notification_shade_iv = 2131299142;
    public static final int upush_notification_small_icon = 2131299143;
    public static final int upush_notification_title = 2131299144;
    public static final int upush_notification_top_layout = 2131299145;
    public static final int useLogo = 2131299146;
    /**
     * The 41 teldaro_ fields fill 2131299147 to 2131299187 without a gap, starting one above
     * useLogo (2131299146).
     */
    public static final int teldaro_close_button = 2131299147;
    public static final int teldaro_finish_survey_icon = 2131299148;
    public static final int teldaro_finish_survey_subtitle = 2131299149;
    public static final int teldaro_finish_survey_title = 2131299150;
    /**
     * teldaro_likert_1 to _5 are 2131299151 to 2131299155, then _end (2131299156), _group
     * (2131299157) and _start (2131299158), so _start holds a higher value than _end and the
     * numbered entries.
     */
    public static final int teldaro_likert_1 = 2131299151;
    public static final int teldaro_likert_2 = 2131299152;
    public static final int teldaro_likert_3 = 2131299153;
    public static final int teldaro_likert_4 = 2131299154;
    public static final int teldaro_likert_5 = 2131299155;
    public static final int teldaro_likert_end = 2131299156;
    public static final int teldaro_likert_group = 2131299157;
    public static final int teldaro_likert_start = 2131299158;
    public static final int teldaro_multichoice_button = 2131299159;
    public static final int teldaro_multichoice_buttons_container = 2131299160;
    public static final int teldaro_multiselect_checkbox = 2131299161;
    public static final int teldaro_multiselect_checkboxes_container = 2131299162;
    public static final int teldaro_multiselect_question_button = 2131299163;
    /**
     * teldaro_nps_0 to _10 cover 2131299164 to 2131299174 in string order: _10 is 2131299166,
     * right after _1. Adding a score s to _0 works only for s = 0 or 1; for s = 2 it yields _10's
     * value, and _2 is really 2131299167.
     */
    public static final int teldaro_nps_0 = 2131299164;
    public static final int teldaro_nps_1 = 2131299165;
    public static final int teldaro_nps_10 = 2131299166;
    public static final int teldaro_nps_2 = 2131299167;
    public static final int teldaro_nps_3 = 2131299168;
    public static final int teldaro_nps_4 = 2131299169;
    public static final int teldaro_nps_5 = 2131299170;
    public static final int teldaro_nps_6 = 2131299171;
    public static final int teldaro_nps_7 = 2131299172;
    public static final int teldaro_nps_8 = 2131299173;
    public static final int teldaro_nps_9 = 2131299174;
    /**
     * teldaro_nps_end (2131299175), _group (2131299176) and _start (2131299177) follow the eleven
     * numbered entries, as in the likert set.
     */
    public static final int teldaro_nps_end = 2131299175;
    public static final int teldaro_nps_group = 2131299176;
    public static final int teldaro_nps_start = 2131299177;
    public static final int teldaro_open_question_button = 2131299178;
    public static final int teldaro_open_question_edit_text = 2131299179;
    public static final int teldaro_open_question_input_layout = 2131299180;
    public static final int teldaro_page_control_container = 2131299181;
    public static final int teldaro_question_caption_text = 2131299182;
    public static final int teldaro_question_content_container = 2131299183;
    public static final int teldaro_question_label = 2131299184;
    public static final int teldaro_text_url_prompt_button = 2131299185;
    public static final int teldaro_text_url_prompt_text_view = 2131299186;
    public static final int teldaro_view_container = 2131299187;
    /**
     * verticalCalendarPickerView (2131299196) is nine above the last teldaro_ value, with no field
     * in between.
     */
    public static final int verticalCalendarPickerView = 2131299196;
    public static final int video_seek_bar = 2131299199;
    public static final int video_view = 2131299200;
    public static final int view_area_path_bread_crumb = 2131299202;
    public static final int view_bottom_cancel = 2131299205;
    public static final int view_bottom_cancel_1 = 2131299206;
    public static final int view_bottom_cancel_2 = 2131299207;
    public static final int view_cancel = 2131299208;
    public static final int view_close = 2131299212;
    public static final int view_divider = 2131299214;
    public static final int view_left_empty = 2131299227;
    public static final int view_level = 2131299228;
    public static final int view_model_state_saving_id = 2131299233;
    public static final int view_offset_helper = 2131299237;
    public static final int view_recognize_btn = 2131299245;
    public static final int view_record_btn = 2131299246;
    public static final int view_top_cancel = 2131299259;
    /**
     * The four view_tree_ fields are consecutive, 2131299260 to 2131299263.
     */
    public static final int view_tree_lifecycle_owner = 2131299260;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131299261;
    public static final int view_tree_saved_state_registry_owner = 2131299262;
    public static final int view_tree_view_model_store_owner = 2131299263;
    public static final int view_underline = 2131299264;
    public static final int visible = 2131299269;
    public static final int visible_removing_fragment_view_tag = 2131299270;
    /**
     * vp_calendar, vp_fragments, vp_list and vp_week hold 2131299271, 2131299273, 2131299275 and
     * 2131299279, each separated by a value that has no field here.
     */
    public static final int vp_calendar = 2131299271;
    public static final int vp_fragments = 2131299273;
    public static final int vp_list = 2131299275;
    public static final int vp_week = 2131299279;
    public static final int weekLayout = 2131299280;
    public static final int withText = 2131299284;
    public static final int withinBounds = 2131299285;
    /**
     * wrap, wrap_content and wrap_reverse are the consecutive 2131299288 to 2131299290.
     */
    public static final int wrap = 2131299288;
    public static final int wrap_content = 2131299289;
    public static final int wrap_reverse = 2131299290;
    public static final int wv_content = 2131299291;
    public static final int zero_corner_chip = 2131299292;
    /**
     * The eleven zxing_ fields fill 2131299294 to 2131299304 without a gap.
     */
    public static final int zxing_back_button = 2131299294;
    public static final int zxing_barcode_scanner = 2131299295;
    public static final int zxing_barcode_surface = 2131299296;
    public static final int zxing_camera_error = 2131299297;
    public static final int zxing_decode = 2131299298;
    public static final int zxing_decode_failed = 2131299299;
    public static final int zxing_decode_succeeded = 2131299300;
    public static final int zxing_possible_result_points = 2131299301;
    public static final int zxing_prewiew_size_ready = 2131299302;
    public static final int zxing_status_view = 2131299303;
    /**
     * This last field holds 2131299304. The span from BOTTOM_END (2131296258) up to here covers
     * 3047 values, but only 991 fields are declared, so about two thirds of the numbers in that
     * range have no name in this class.
     */
    public static final int zxing_viewfinder_view = 2131299304;
}
