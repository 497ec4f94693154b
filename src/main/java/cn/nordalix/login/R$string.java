/*
 * Maps string resource names in package cn.nordalix.login to fixed int ids, one public static
 * final field per name, so code can pass an id to an Android API such as Resources.getString(int)
 * to fetch the localized text. No state or logic lives here. The ids rise by exactly one from the
 * first field to the last, in the same order as the sorted names. The fields are compile-time
 * constants, so javac copies their values into every class that reads them, and a changed value
 * reaches only callers that are compiled again.
 */
package cn.nordalix.login;

// aapt resource constants.
public final class R$string {
    /**
     * Lowest id in the class, 0x7f110348. Under Android's resource id layout, the top byte 0x7f
     * marks the application package and the next byte 0x11 is the resource type shared by every
     * field here. The low 16 bits, 0x0348, are this entry's index. Each later field adds one, so a
     * field's value is 0x7f110348 plus its position counted from zero.
     */
    public static final int collaboration_issue_order_create_asc = 0x7f110348;
    /**
     * Worked step of the sequence: 0x7f110348 + 1 = 0x7f110349. The class is a top-level type
     * whose name contains a dollar sign, so Java source reaches these fields as
     * R$string.collaboration_issue_order_create_desc and not through a nested R.string path.
     */
    public static final int collaboration_issue_order_create_desc = 0x7f110349;
    public static final int collaboration_issue_order_end_asc = 0x7f11034a;
    public static final int collaboration_issue_order_end_desc = 0x7f11034b;
    /**
     * The three collaboration_issue_order_of_severity_ ids run 0x7f11034c, 0x7f11034d, 0x7f11034e
     * in name order: common, serious, slight. Their numeric order comes only from sorting the
     * names, so comparing these ids orders the entries alphabetically and says nothing about
     * severity.
     */
    public static final int collaboration_issue_order_of_severity_common = 0x7f11034c;
    public static final int collaboration_issue_order_of_severity_serious = 0x7f11034d;
    public static final int collaboration_issue_order_of_severity_slight = 0x7f11034e;
    /**
     * Four collaboration_issue_permission_ ids fill 0x7f11034f to 0x7f110352 without a gap (0x352
     * − 0x34f = 3, plus one).
     */
    public static final int collaboration_issue_permission_all_user_in_project = 0x7f11034f;
    public static final int collaboration_issue_permission_designated_role = 0x7f110350;
    public static final int collaboration_issue_permission_designated_user = 0x7f110351;
    public static final int collaboration_issue_permission_none = 0x7f110352;
    public static final int collaboration_issue_photo_count_min_tip = 0x7f110353;
    /**
     * The plan_time_ entries sort as end, range, start. They get 0x7f110354, 0x7f110355 and
     * 0x7f110356, so the start entry carries the highest of the three values.
     */
    public static final int collaboration_issue_plan_time_end = 0x7f110354;
    public static final int collaboration_issue_plan_time_range = 0x7f110355;
    public static final int collaboration_issue_plan_time_start = 0x7f110356;
    /**
     * As with the severity entries, the priority_ ids follow name order: high = 0x7f110357, low =
     * 0x7f110358, middle = 0x7f110359. A numeric check such as id > priority_low therefore does
     * not express a ranking.
     */
    public static final int collaboration_issue_priority_high = 0x7f110357;
    public static final int collaboration_issue_priority_low = 0x7f110358;
    public static final int collaboration_issue_priority_middle = 0x7f110359;
    public static final int collaboration_issue_process_log = 0x7f11035a;
    public static final int collaboration_issue_reopen_log = 0x7f11035b;
    public static final int collaboration_issue_report_data = 0x7f11035c;
    public static final int collaboration_issue_select_person_title = 0x7f11035d;
    public static final int collaboration_issue_share_title = 0x7f11035e;
    public static final int collaboration_issue_spot_check = 0x7f11035f;
    public static final int collaboration_issue_spot_check_log = 0x7f110360;
    /**
     * Three collaboration_issue_stage_ ids, 0x7f110361 to 0x7f110363, sit between the start-of-log
     * entries and the spot check entries purely by alphabetical position.
     */
    public static final int collaboration_issue_stage_delay = 0x7f110361;
    public static final int collaboration_issue_stage_finish = 0x7f110362;
    public static final int collaboration_issue_stage_normal = 0x7f110363;
    public static final int collaboration_issue_start_log = 0x7f110364;
    public static final int collaboration_issue_start_time = 0x7f110365;
    /**
     * The collaboration_issue_status_ block spans 23 ids, from 0x7f110366 to 0x7f11037c (0x37c −
     * 0x366 = 22, plus one). It includes the status_filter_ names nested inside it.
     */
    public static final int collaboration_issue_status_auditing = 0x7f110366;
    public static final int collaboration_issue_status_closed = 0x7f110367;
    public static final int collaboration_issue_status_doing = 0x7f110368;
    public static final int collaboration_issue_status_done = 0x7f110369;
    public static final int collaboration_issue_status_done_with_audit = 0x7f11036a;
    /**
     * The fourteen status_filter_ ids run 0x7f11036b to 0x7f110378 (0x378 − 0x36b = 13, plus one).
     * They fall between status_done_with_audit and status_not_start because "filter" sorts before
     * "not", since 'f' precedes 'n'.
     */
    public static final int collaboration_issue_status_filter_audited = 0x7f11036b;
    public static final int collaboration_issue_status_filter_auditing = 0x7f11036c;
    public static final int collaboration_issue_status_filter_closed = 0x7f11036d;
    public static final int collaboration_issue_status_filter_doing = 0x7f11036e;
    public static final int collaboration_issue_status_filter_done_delay = 0x7f11036f;
    public static final int collaboration_issue_status_filter_done_on_time = 0x7f110370;
    public static final int collaboration_issue_status_filter_finish_no_need_audit = 0x7f110371;
    public static final int collaboration_issue_status_filter_not_done_delay = 0x7f110372;
    public static final int collaboration_issue_status_filter_not_start = 0x7f110373;
    public static final int collaboration_issue_status_filter_postpone = 0x7f110374;
    public static final int collaboration_issue_status_filter_postpone_audit = 0x7f110375;
    public static final int collaboration_issue_status_filter_record = 0x7f110376;
    public static final int collaboration_issue_status_filter_spot_check_pass = 0x7f110377;
    public static final int collaboration_issue_status_filter_wait_audit = 0x7f110378;
    /**
     * Follows the filter block directly. 0x7f110378 + 1 = 0x7f110379, so no ids are skipped
     * between the filter names and the remaining status names.
     */
    public static final int collaboration_issue_status_not_start = 0x7f110379;
    public static final int collaboration_issue_status_record = 0x7f11037a;
    public static final int collaboration_issue_status_spot_check_pass = 0x7f11037b;
    public static final int collaboration_issue_status_wait_audit = 0x7f11037c;
    public static final int collaboration_issue_submit_postpone = 0x7f11037d;
    /**
     * The collaboration_issue_type_ ids step across a hex digit boundary: 0x7f11037e, 0x7f11037f,
     * 0x7f110380. The carry stays inside the low 16-bit entry index, and the package byte 0x7f and
     * type byte 0x11 do not change.
     */
    public static final int collaboration_issue_type_issue = 0x7f11037e;
    public static final int collaboration_issue_type_issue_with_audit = 0x7f11037f;
    public static final int collaboration_issue_type_record = 0x7f110380;
    public static final int collaboration_job_cls_scene_desc_hint = 0x7f110381;
    /**
     * The know_more and know_web_manage names take 0x7f110382 to 0x7f110385. "know_more" precedes
     * "know_web" because 'm' sorts before 'w'.
     */
    public static final int collaboration_know_more_web_manage = 0x7f110382;
    public static final int collaboration_know_web_manage_hint_know = 0x7f110383;
    public static final int collaboration_know_web_manage_hint_later = 0x7f110384;
    public static final int collaboration_know_web_manage_hint_title = 0x7f110385;
    public static final int collaboration_long_press_to_scan_qr_code_to_join = 0x7f110386;
    /**
     * Four collaboration_main_ ids, 0x7f110387 to 0x7f11038a, cover one page name and three tab
     * names in alphabetical order.
     */
    public static final int collaboration_main_page_app = 0x7f110387;
    public static final int collaboration_main_tab_group = 0x7f110388;
    public static final int collaboration_main_tab_log = 0x7f110389;
    public static final int collaboration_main_tab_statistics = 0x7f11038a;
    public static final int collaboration_manage_result_managed = 0x7f11038b;
    public static final int collaboration_manage_result_managed_not_pass = 0x7f11038c;
    public static final int collaboration_manage_result_not_manage = 0x7f11038d;
    public static final int collaboration_manage_root_category_hint = 0x7f11038e;
    /**
     * The four collaboration_menu_ ids occupy 0x7f11038f to 0x7f110392. The fields are
     * compile-time constants, so these values can serve as case labels in a Java switch over an
     * int id.
     */
    public static final int collaboration_menu_close_issue = 0x7f11038f;
    public static final int collaboration_menu_delete_issue = 0x7f110390;
    public static final int collaboration_menu_re_open_issue = 0x7f110391;
    public static final int collaboration_menu_share_issue = 0x7f110392;
    public static final int collaboration_need_use_online_tip = 0x7f110393;
    public static final int collaboration_no_apartment_data = 0x7f110394;
    public static final int collaboration_no_floor_data = 0x7f110395;
    public static final int collaboration_node_start_end_time = 0x7f110396;
    /**
     * Holds only the id 0x7f110397. The text behind it, and any placeholders it may contain, comes
     * from the built resource table and not from this class.
     */
    public static final int collaboration_node_time_format = 0x7f110397;
    public static final int collaboration_not_fit_audit_condition_in_add = 0x7f110398;
    public static final int collaboration_not_fit_audit_condition_in_reupload = 0x7f110399;
    public static final int collaboration_not_support_building_view = 0x7f11039a;
    public static final int collaboration_over_time = 0x7f11039b;
    public static final int collaboration_plan_position = 0x7f11039c;
    public static final int collaboration_preview_root_category = 0x7f11039d;
    public static final int collaboration_record_photo = 0x7f11039e;
    public static final int collaboration_record_time = 0x7f11039f;
    /**
     * 0x7f1103a0 = 0x7f110348 + 0x58, so this is entry 88 counted from the first field at zero.
     */
    public static final int collaboration_refresh_issue_clear_tip = 0x7f1103a0;
    public static final int collaboration_reload_area_hint = 0x7f1103a1;
    public static final int collaboration_reload_issue_group_hint = 0x7f1103a2;
    public static final int collaboration_reload_project_job_cls_setting_hint = 0x7f1103a3;
    public static final int collaboration_reload_root_category_info_hint = 0x7f1103a4;
    public static final int collaboration_remark_content = 0x7f1103a5;
    public static final int collaboration_remark_content_input = 0x7f1103a6;
    public static final int collaboration_root_category_first_node = 0x7f1103a7;
    public static final int collaboration_search_group = 0x7f1103a8;
    public static final int collaboration_see_detail = 0x7f1103a9;
    /**
     * Five collaboration_select_area_ ids, 0x7f1103aa to 0x7f1103ae, fall in name order: all_area,
     * empty, not_enable, recent_area, title.
     */
    public static final int collaboration_select_area_all_area = 0x7f1103aa;
    public static final int collaboration_select_area_empty = 0x7f1103ab;
    public static final int collaboration_select_area_not_enable = 0x7f1103ac;
    public static final int collaboration_select_area_recent_area = 0x7f1103ad;
    public static final int collaboration_select_area_title = 0x7f1103ae;
    public static final int collaboration_select_auditor_title = 0x7f1103af;
    public static final int collaboration_select_file_mimetype_error = 0x7f1103b0;
    public static final int collaboration_select_file_too_large_tip = 0x7f1103b1;
    public static final int collaboration_select_group_title = 0x7f1103b2;
    public static final int collaboration_select_lot_area = 0x7f1103b3;
    public static final int collaboration_select_multi_auditor_title = 0x7f1103b4;
    public static final int collaboration_select_root_category = 0x7f1103b5;
    public static final int collaboration_select_this_root_category = 0x7f1103b6;
    public static final int collaboration_share_issue_to_other = 0x7f1103b7;
    public static final int collaboration_show_invite_qr_code = 0x7f1103b8;
    public static final int collaboration_soon_expired_issue_count = 0x7f1103b9;
    public static final int collaboration_statistics_issue_list_title = 0x7f1103ba;
    public static final int collaboration_subtask_list_empty = 0x7f1103bb;
    /**
     * Four collaboration_tab_ ids, 0x7f1103bc to 0x7f1103bf. They are distinct from the
     * combine_focus_tab_ ids further down, even though the name suffixes match.
     */
    public static final int collaboration_tab_all = 0x7f1103bc;
    public static final int collaboration_tab_copy_to_me = 0x7f1103bd;
    public static final int collaboration_tab_my_to_do = 0x7f1103be;
    public static final int collaboration_tab_start_with_me = 0x7f1103bf;
    public static final int collaboration_total_issue_count = 0x7f1103c0;
    public static final int collaboration_touch_to_return = 0x7f1103c1;
    public static final int collaboration_try_to_add_a_group = 0x7f1103c2;
    public static final int collaboration_try_to_add_a_issue = 0x7f1103c3;
    public static final int collaboration_try_to_click_a_group = 0x7f1103c4;
    public static final int collaboration_use_collaboration_and_create_one_issue = 0x7f1103c5;
    public static final int collaboration_use_owner_house = 0x7f1103c6;
    public static final int collaboration_use_owner_house_create_report = 0x7f1103c7;
    public static final int collaboration_use_owner_house_create_report_tip = 0x7f1103c8;
    public static final int collaboration_use_these_module = 0x7f1103c9;
    public static final int collaboration_use_user_management = 0x7f1103ca;
    public static final int collaboration_use_user_management_tip = 0x7f1103cb;
    public static final int collaboration_use_user_management_tip_title = 0x7f1103cc;
    public static final int collaboration_wait_complete = 0x7f1103cd;
    /**
     * Last collaboration_ id, 0x7f1103ce. 0x3ce − 0x348 = 0x86 = 134, so the collaboration_ prefix
     * covers 135 consecutive ids.
     */
    public static final int collaboration_warning_level = 0x7f1103ce;
    /**
     * The combine_ names start at 0x7f1103cf, right after the last collaboration_ id.
     * "collaboration" sorts before "combine" because their third letters are 'l' and 'm'.
     */
    public static final int combine_90_days_todo_count = 0x7f1103cf;
    public static final int combine_account_setting = 0x7f1103d0;
    public static final int combine_add_issue_with_photo_all_module = 0x7f1103d1;
    public static final int combine_add_issue_with_photo_all_module_tip = 0x7f1103d2;
    public static final int combine_add_issue_with_photo_no_permission = 0x7f1103d3;
    public static final int combine_add_issue_with_photo_recent_task = 0x7f1103d4;
    public static final int combine_add_issue_with_photo_share = 0x7f1103d5;
    public static final int combine_add_issue_with_photo_task_empty = 0x7f1103d6;
    public static final int combine_add_issue_with_photo_tip = 0x7f1103d7;
    public static final int combine_add_module = 0x7f1103d8;
    public static final int combine_add_project = 0x7f1103d9;
    public static final int combine_add_team = 0x7f1103da;
    public static final int combine_adjustment = 0x7f1103db;
    /**
     * Keeps its name exactly as spelled. Its id, 0x7f1103dc, precedes combine_all at 0x7f1103dd
     * because "albe" sorts before "all", since 'b' precedes 'l'.
     */
    public static final int combine_albe_to_change_board_to_diy_board = 0x7f1103dc;
    public static final int combine_all = 0x7f1103dd;
    public static final int combine_all_application = 0x7f1103de;
    public static final int combine_all_feature_of_board_closed = 0x7f1103df;
    public static final int combine_all_module_had_add_to_common_use = 0x7f1103e0;
    public static final int combine_already_pass = 0x7f1103e1;
    public static final int combine_already_reject = 0x7f1103e2;
    public static final int combine_at_least_select_one_role = 0x7f1103e3;
    public static final int combine_belong_team = 0x7f1103e4;
    public static final int combine_board_order_edit_hint_message = 0x7f1103e5;
    public static final int combine_board_setting = 0x7f1103e6;
    public static final int combine_board_view_method_buildin = 0x7f1103e7;
    public static final int combine_board_view_method_diy = 0x7f1103e8;
    public static final int combine_board_view_title = 0x7f1103e9;
    public static final int combine_can_not_load_board_setting = 0x7f1103ea;
    public static final int combine_check_to_select_organization = 0x7f1103eb;
    public static final int combine_child_project_count = 0x7f1103ec;
    public static final int combine_child_team_count = 0x7f1103ed;
    public static final int combine_click_below_to_add_common_use_module = 0x7f1103ee;
    public static final int combine_click_here_to_change_organization = 0x7f1103ef;
    public static final int combine_click_here_to_enter_next_level = 0x7f1103f0;
    public static final int combine_click_here_to_manage_organization = 0x7f1103f1;
    public static final int combine_click_to_add_project = 0x7f1103f2;
    public static final int combine_click_to_add_team = 0x7f1103f3;
    public static final int combine_click_to_invite_member = 0x7f1103f4;
    public static final int combine_click_to_view_todo = 0x7f1103f5;
    public static final int combine_collect_info = 0x7f1103f6;
    public static final int combine_common_application = 0x7f1103f7;
    public static final int combine_company = 0x7f1103f8;
    public static final int combine_company_overview = 0x7f1103f9;
    public static final int combine_confirm_save_common_use_module_changed = 0x7f1103fa;
    public static final int combine_connect_by_hot_line = 0x7f1103fb;
    /**
     * The eight combine_create_group_ ids run 0x7f1103fc to 0x7f110403 (0x403 − 0x3fc = 7, plus
     * one). The bare combine_create_group name comes first because a shorter prefix sorts before
     * its extensions.
     */
    public static final int combine_create_group = 0x7f1103fc;
    public static final int combine_create_group_name = 0x7f1103fd;
    public static final int combine_create_group_name_hint = 0x7f1103fe;
    public static final int combine_create_group_region = 0x7f1103ff;
    /**
     * Crosses 0x7f1103ff to 0x7f110400. The entry index carries from 0x03ff to 0x0400 while the
     * top two bytes stay 0x7f11, so the sequence remains gap-free across the boundary.
     */
    public static final int combine_create_group_region_empty = 0x7f110400;
    public static final int combine_create_group_region_hint = 0x7f110401;
    public static final int combine_create_group_tip = 0x7f110402;
    public static final int combine_create_group_title = 0x7f110403;
    public static final int combine_create_project_by_demo = 0x7f110404;
    public static final int combine_create_project_by_demo_tip = 0x7f110405;
    public static final int combine_create_project_by_self = 0x7f110406;
    public static final int combine_create_project_by_self_tip = 0x7f110407;
    public static final int combine_create_project_choose_way = 0x7f110408;
    public static final int combine_create_project_title = 0x7f110409;
    public static final int combine_cur_month = 0x7f11040a;
    public static final int combine_deal_result = 0x7f11040b;
    public static final int combine_disable_invite_hint = 0x7f11040c;
    public static final int combine_diy_board_empty = 0x7f11040d;
    public static final int combine_download_photo_empty = 0x7f11040e;
    /**
     * Three combine_download_photo_ ids, 0x7f11040e to 0x7f110410, are followed by
     * combine_download_photos_success at 0x7f110411. "photo_" sorts before "photos" because '_'
     * (0x5F) is lower than 's' (0x73).
     */
    public static final int combine_download_photo_progress = 0x7f11040f;
    public static final int combine_download_photo_success = 0x7f110410;
    public static final int combine_download_photos_success = 0x7f110411;
    public static final int combine_edit_common_use_module_hint = 0x7f110412;
    public static final int combine_edit_module = 0x7f110413;
    public static final int combine_edit_module_board_hint = 0x7f110414;
    public static final int combine_edit_module_order_hint = 0x7f110415;
    public static final int combine_edit_module_order_item_hint = 0x7f110416;
    public static final int combine_enable_invite = 0x7f110417;
    public static final int combine_enter = 0x7f110418;
    public static final int combine_enter_module = 0x7f110419;
    public static final int combine_enter_to_search_team_or_project = 0x7f11041a;
    public static final int combine_expanse_company = 0x7f11041b;
    /**
     * 0x7f11041c. Its value differs from combine_total_issue_count and
     * combine_soon_expired_issue_count, and from the collaboration_ names with similar suffixes,
     * so each name resolves independently.
     */
    public static final int combine_expired_issue_count = 0x7f11041c;
    public static final int combine_first_level_company = 0x7f11041d;
    public static final int combine_focus_column_project_board = 0x7f11041e;
    public static final int combine_focus_column_todo = 0x7f11041f;
    public static final int combine_focus_tab_copy_to_me = 0x7f110420;
    public static final int combine_focus_tab_my_to_do = 0x7f110421;
    public static final int combine_focus_tab_start_with_me = 0x7f110422;
    public static final int combine_function_introduce = 0x7f110423;
    public static final int combine_function_introduce_title = 0x7f110424;
    public static final int combine_group_info_request = 0x7f110425;
    public static final int combine_group_info_request_tip = 0x7f110426;
    public static final int combine_group_info_request_title = 0x7f110427;
    public static final int combine_group_owner_hint_btn_go_to_see = 0x7f110428;
    public static final int combine_group_owner_hint_btn_wait = 0x7f110429;
    public static final int combine_group_owner_hint_message = 0x7f11042a;
    public static final int combine_group_owner_hint_no_trial_center_tip = 0x7f11042b;
    public static final int combine_group_owner_hint_title = 0x7f11042c;
    public static final int combine_has_no_module_in_classify = 0x7f11042d;
    public static final int combine_has_no_notice = 0x7f11042e;
    public static final int combine_has_no_notice_permission = 0x7f11042f;
    public static final int combine_has_no_permission_to_manage_organization = 0x7f110430;
    public static final int combine_has_read = 0x7f110431;
    public static final int combine_help_and_feedback = 0x7f110432;
    public static final int combine_hint_confirm_reject_request = 0x7f110433;
    public static final int combine_hint_confirm_remove_member = 0x7f110434;
    public static final int combine_hint_first_todo = 0x7f110435;
    public static final int combine_hint_welcome_todo_for_building = 0x7f110436;
    public static final int combine_homepage_setting = 0x7f110437;
    public static final int combine_hot_line = 0x7f110438;
    public static final int combine_invitation_code_close = 0x7f110439;
    public static final int combine_invitation_code_error = 0x7f11043a;
    public static final int combine_invitation_qr_code_hint = 0x7f11043b;
    public static final int combine_invitation_url_hint = 0x7f11043c;
    public static final int combine_invite_member = 0x7f11043d;
    public static final int combine_is_set_all_notice_read = 0x7f11043e;
    /**
     * Despite the name, this value is a string resource id like its neighbours (0x7f11043f). It
     * does not identify any issue record.
     */
    public static final int combine_issue_id = 0x7f11043f;
    public static final int combine_join_group = 0x7f110440;
    public static final int combine_join_group_title = 0x7f110441;
    public static final int combine_join_request = 0x7f110442;
    public static final int combine_load_more_data = 0x7f110443;
    public static final int combine_manage_organization = 0x7f110444;
    public static final int combine_max_common_use_module_count_hint = 0x7f110445;
    public static final int combine_member_count = 0x7f110446;
    public static final int combine_member_info = 0x7f110447;
    public static final int combine_module = 0x7f110448;
    public static final int combine_module_can_not_find = 0x7f110449;
    public static final int combine_module_show_way = 0x7f11044a;
    /**
     * combine_module_show_way, _1 and _2 take 0x7f11044a to 0x7f11044c. The suffixed names follow
     * the bare one because a shorter name sorts first.
     */
    public static final int combine_module_show_way_1 = 0x7f11044b;
    public static final int combine_module_show_way_2 = 0x7f11044c;
    public static final int combine_more_application = 0x7f11044d;
    public static final int combine_more_project = 0x7f11044e;
    public static final int combine_name_must_not_be_empty = 0x7f11044f;
    public static final int combine_no_member = 0x7f110450;
    public static final int combine_no_notification = 0x7f110451;
    public static final int combine_no_project = 0x7f110452;
    public static final int combine_no_team = 0x7f110453;
    public static final int combine_not_find_any_related_module = 0x7f110454;
    public static final int combine_not_read = 0x7f110455;
    public static final int combine_notification_source = 0x7f110456;
    public static final int combine_notify_type = 0x7f110457;
    public static final int combine_only_not_read = 0x7f110458;
    public static final int combine_open_issue_list = 0x7f110459;
    public static final int combine_open_permission = 0x7f11045a;
    public static final int combine_organization_first_path = 0x7f11045b;
    public static final int combine_other = 0x7f11045c;
    public static final int combine_other_application = 0x7f11045d;
    public static final int combine_owner_house = 0x7f11045e;
    public static final int combine_pass_request = 0x7f11045f;
    public static final int combine_person = 0x7f110460;
    public static final int combine_person_in = 0x7f110461;
    public static final int combine_please_select_organization_first = 0x7f110462;
    public static final int combine_please_select_team_before_add_project = 0x7f110463;
    public static final int combine_project = 0x7f110464;
    public static final int combine_project_in = 0x7f110465;
    public static final int combine_project_name = 0x7f110466;
    public static final int combine_project_overview = 0x7f110467;
    public static final int combine_quick_to_use_hint_message = 0x7f110468;
    public static final int combine_quick_to_use_house_tip = 0x7f110469;
    public static final int combine_read_status = 0x7f11046a;
    public static final int combine_register_finish = 0x7f11046b;
    public static final int combine_register_finish_next = 0x7f11046c;
    public static final int combine_reject_request = 0x7f11046d;
    public static final int combine_remove_member = 0x7f11046e;
    /**
     * A Resources.getString call with any of these ids throws Resources.NotFoundException if the
     * running resource table has no entry for that id. This can happen when a caller was compiled
     * against different values.
     */
    public static final int combine_request_deal_failed = 0x7f11046f;
    public static final int combine_request_detail = 0x7f110470;
    public static final int combine_request_list = 0x7f110471;
    public static final int combine_request_organization_name = 0x7f110472;
    public static final int combine_request_rejected = 0x7f110473;
    public static final int combine_request_time = 0x7f110474;
    public static final int combine_request_user_info = 0x7f110475;
    public static final int combine_request_waiting_refresh_status = 0x7f110476;
    public static final int combine_request_waiting_sub_tip = 0x7f110477;
    public static final int combine_request_waiting_tip = 0x7f110478;
    public static final int combine_request_waiting_title = 0x7f110479;
    public static final int combine_role_data_is_empty = 0x7f11047a;
    public static final int combine_scan_group = 0x7f11047b;
    public static final int combine_scan_group_tip = 0x7f11047c;
    public static final int combine_search_contact_user = 0x7f11047d;
    public static final int combine_search_module = 0x7f11047e;
    public static final int combine_select_group_other_way = 0x7f11047f;
    public static final int combine_select_group_other_way_title = 0x7f110480;
    public static final int combine_select_invite_to = 0x7f110481;
    public static final int combine_select_organization = 0x7f110482;
    public static final int combine_select_role = 0x7f110483;
    /**
     * "combine_set_home" (0x7f110485) precedes "combine_set_home_page" (0x7f110486), and
     * "combine_set_language" (0x7f110487) precedes "combine_setting_home_success" (0x7f110488),
     * because '_' sorts below 't' in character order.
     */
    public static final int combine_set_all_read = 0x7f110484;
    public static final int combine_set_home = 0x7f110485;
    public static final int combine_set_home_page = 0x7f110486;
    public static final int combine_set_language = 0x7f110487;
    public static final int combine_setting_home_success = 0x7f110488;
    public static final int combine_setting_language_success = 0x7f110489;
    public static final int combine_share_invitation_link = 0x7f11048a;
    public static final int combine_share_invitation_qr_code = 0x7f11048b;
    public static final int combine_soon_expired_issue_count = 0x7f11048c;
    public static final int combine_source = 0x7f11048d;
    public static final int combine_source_hint = 0x7f11048e;
    public static final int combine_start_use = 0x7f11048f;
    public static final int combine_stick = 0x7f110490;
    public static final int combine_sys_notify = 0x7f110491;
    public static final int combine_sys_notify_detail = 0x7f110492;
    public static final int combine_tab_focus = 0x7f110493;
    /**
     * The five combine_tab_language_ ids run 0x7f110494 to 0x7f110498 (0x498 − 0x494 = 4, plus
     * one) and are ordered by their name suffixes.
     */
    public static final int combine_tab_language_english = 0x7f110494;
    public static final int combine_tab_language_simplified_chinese = 0x7f110495;
    public static final int combine_tab_language_traditional_chinese = 0x7f110496;
    public static final int combine_tab_language_traditional_chinese_tw = 0x7f110497;
    public static final int combine_tab_language_vn = 0x7f110498;
    public static final int combine_tab_module = 0x7f110499;
    public static final int combine_tab_notice = 0x7f11049a;
    public static final int combine_team_name = 0x7f11049b;
    public static final int combine_team_name_for_project = 0x7f11049c;
    public static final int combine_todo_delay_count = 0x7f11049d;
    /**
     * Seven combine_todo_frequency_ ids, 0x7f11049e to 0x7f1104a4. Their alphabetical order
     * (annually, daily, irregular, monthly, quarterly, semi_annually, weekly) is not a frequency
     * order, so comparing these ids does not rank the periods.
     */
    public static final int combine_todo_frequency_annually = 0x7f11049e;
    public static final int combine_todo_frequency_daily = 0x7f11049f;
    public static final int combine_todo_frequency_irregular = 0x7f1104a0;
    public static final int combine_todo_frequency_monthly = 0x7f1104a1;
    public static final int combine_todo_frequency_quarterly = 0x7f1104a2;
    public static final int combine_todo_frequency_semi_annually = 0x7f1104a3;
    public static final int combine_todo_frequency_weekly = 0x7f1104a4;
    public static final int combine_todo_investigation_task = 0x7f1104a5;
    public static final int combine_todo_module_all_count = 0x7f1104a6;
    public static final int combine_todo_not_enable_confirm = 0x7f1104a7;
    public static final int combine_todo_not_enable_tip = 0x7f1104a8;
    public static final int combine_todo_not_enable_title = 0x7f1104a9;
    /**
     * The five combine_todo_select_home_ ids take 0x7f1104aa to 0x7f1104ae. "cancel" and "confirm"
     * come before "message", "sub_message" and "title" by name order.
     */
    public static final int combine_todo_select_home_cancel = 0x7f1104aa;
    public static final int combine_todo_select_home_confirm = 0x7f1104ab;
    public static final int combine_todo_select_home_message = 0x7f1104ac;
    public static final int combine_todo_select_home_sub_message = 0x7f1104ad;
    public static final int combine_todo_select_home_title = 0x7f1104ae;
    public static final int combine_todo_tab_issue = 0x7f1104af;
    public static final int combine_todo_tab_task_investigation = 0x7f1104b0;
    public static final int combine_todo_task_investigation_title = 0x7f1104b1;
    public static final int combine_todo_wait_appoint_count = 0x7f1104b2;
    public static final int combine_todo_wait_audit_count = 0x7f1104b3;
    public static final int combine_todo_wait_check_count = 0x7f1104b4;
    public static final int combine_todo_wait_repair_count = 0x7f1104b5;
    public static final int combine_total_issue_count = 0x7f1104b6;
    public static final int combine_total_todo_count = 0x7f1104b7;
    /**
     * The combine_trial_center_ names run from 0x7f1104b8 to the end of the class at 0x7f1104c8.
     * That is 17 ids (0x4c8 − 0x4b8 = 16, plus one), with the bare combine_trial_center first.
     */
    public static final int combine_trial_center = 0x7f1104b8;
    public static final int combine_trial_center_account_company = 0x7f1104b9;
    public static final int combine_trial_center_account_company_hint = 0x7f1104ba;
    public static final int combine_trial_center_account_get_verify = 0x7f1104bb;
    public static final int combine_trial_center_account_name = 0x7f1104bc;
    public static final int combine_trial_center_account_name_hint = 0x7f1104bd;
    public static final int combine_trial_center_account_origin = 0x7f1104be;
    public static final int combine_trial_center_account_phone = 0x7f1104bf;
    public static final int combine_trial_center_account_phone_hint = 0x7f1104c0;
    public static final int combine_trial_center_account_sub_title = 0x7f1104c1;
    public static final int combine_trial_center_account_title = 0x7f1104c2;
    public static final int combine_trial_center_account_verify = 0x7f1104c3;
    public static final int combine_trial_center_account_verify_hint = 0x7f1104c4;
    public static final int combine_trial_center_all_try = 0x7f1104c5;
    public static final int combine_trial_center_change_accout_failure = 0x7f1104c6;
    public static final int combine_trial_center_create_account_failure = 0x7f1104c7;
    /**
     * Highest id, 0x7f1104c8 = 0x7f110348 + 0x180. That is 384 steps after the first field, so the
     * class declares 385 ids: 135 collaboration_ and 250 combine_.
     */
    public static final int combine_trial_center_group_code_failure = 0x7f1104c8;
}
