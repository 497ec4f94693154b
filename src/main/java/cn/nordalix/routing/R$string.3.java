/*
 * Declares a fixed table of named int constants that other code uses as identifiers for display
 * strings, split by name prefix into a combine_ set and a collaboration_ set. Nothing here runs:
 * each field is a public static final int set from a literal, so it is a compile-time constant
 * that the Java compiler copies into every class that reads it, and those readers must be
 * recompiled to see a changed value. The 378 values form one unbroken run from 2131821373 to
 * 2131821750, one step per name, and rising value follows the alphabetical order of the names. The
 * block that opens the class holds the alphabetically last combine_ names, so the highest values
 * come first in the source. The dollar sign belongs to the class's simple name, so callers write
 * R$string.combine_other, not R.string.combine_other.
 */
package cn.nordalix.routing;

/**
 * String resource identifiers for the collaboration and combine features.
 */
public final class R$string {
    public static final int combine_organization_first_path = 2131821659;
    public static final int combine_other = 2131821660;
    public static final int combine_other_application = 2131821661;
    public static final int combine_owner_house = 2131821662;
    public static final int combine_pass_request = 2131821663;
    public static final int combine_person = 2131821664;
    public static final int combine_person_in = 2131821665;
    /**
     * The two please_select_ prompts sit side by side, 2131821666 and 2131821667, only because
     * their names sort together.
     */
    public static final int combine_please_select_organization_first = 2131821666;
    public static final int combine_please_select_team_before_add_project = 2131821667;
    public static final int combine_project = 2131821668;
    public static final int combine_project_in = 2131821669;
    public static final int combine_project_name = 2131821670;
    public static final int combine_project_overview = 2131821671;
    /**
     * quick_to_use_hint_message (2131821672) comes before quick_to_use_house_tip (2131821673)
     * because "hi" sorts before "ho". The pair is adjacent by name, not by role.
     */
    public static final int combine_quick_to_use_hint_message = 2131821672;
    public static final int combine_quick_to_use_house_tip = 2131821673;
    public static final int combine_read_status = 2131821674;
    public static final int combine_register_finish = 2131821675;
    public static final int combine_register_finish_next = 2131821676;
    public static final int combine_reject_request = 2131821677;
    public static final int combine_remove_member = 2131821678;
    /**
     * The eleven request_ names run from 2131821679 (request_deal_failed) to 2131821689
     * (request_waiting_title). The four waiting_ entries sit in alphabetical order:
     * refresh_status, sub_tip, tip, title. So a loop over 2131821686..2131821689 yields the title
     * last, not first.
     */
    public static final int combine_request_deal_failed = 2131821679;
    public static final int combine_request_detail = 2131821680;
    public static final int combine_request_list = 2131821681;
    public static final int combine_request_organization_name = 2131821682;
    public static final int combine_request_rejected = 2131821683;
    public static final int combine_request_time = 2131821684;
    public static final int combine_request_user_info = 2131821685;
    public static final int combine_request_waiting_refresh_status = 2131821686;
    public static final int combine_request_waiting_sub_tip = 2131821687;
    public static final int combine_request_waiting_tip = 2131821688;
    public static final int combine_request_waiting_title = 2131821689;
    public static final int combine_role_data_is_empty = 2131821690;
    public static final int combine_scan_group = 2131821691;
    public static final int combine_scan_group_tip = 2131821692;
    public static final int combine_search_contact_user = 2131821693;
    public static final int combine_search_module = 2131821694;
    public static final int combine_select_group_other_way = 2131821695;
    public static final int combine_select_group_other_way_title = 2131821696;
    public static final int combine_select_invite_to = 2131821697;
    public static final int combine_select_organization = 2131821698;
    public static final int combine_select_role = 2131821699;
    /**
     * set_all_read is 2131821700, and set_home and set_home_page follow as 2131821701 and
     * 2131821702. The two home names differ only by the _page suffix but are separate values, so
     * choosing the wrong one gives a different string with no compile error.
     */
    public static final int combine_set_all_read = 2131821700;
    public static final int combine_set_home = 2131821701;
    public static final int combine_set_home_page = 2131821702;
    public static final int combine_set_language = 2131821703;
    /**
     * The two setting_ success messages, home (2131821704) and language (2131821705), are
     * adjacent, and each is three above its set_ counterpart. Compare set_home at 2131821701 and
     * set_language at 2131821703.
     */
    public static final int combine_setting_home_success = 2131821704;
    public static final int combine_setting_language_success = 2131821705;
    public static final int combine_share_invitation_link = 2131821706;
    public static final int combine_share_invitation_qr_code = 2131821707;
    /**
     * The same tail, soon_expired_issue_count, also exists as
     * collaboration_soon_expired_issue_count = 2131821497. The two prefixes give distinct values
     * 211 apart, so a caller must name the prefix it means; swapping one for the other still
     * compiles.
     */
    public static final int combine_soon_expired_issue_count = 2131821708;
    public static final int combine_source = 2131821709;
    public static final int combine_source_hint = 2131821710;
    public static final int combine_start_use = 2131821711;
    public static final int combine_stick = 2131821712;
    public static final int combine_sys_notify = 2131821713;
    public static final int combine_sys_notify_detail = 2131821714;
    /**
     * The five language tab names occupy 2131821716 to 2131821720 in alphabetical order: english,
     * simplified_chinese, traditional_chinese, traditional_chinese_tw, vn. traditional_chinese_tw
     * follows traditional_chinese because a name that is a prefix of another sorts first.
     */
    public static final int combine_tab_focus = 2131821715;
    public static final int combine_tab_language_english = 2131821716;
    public static final int combine_tab_language_simplified_chinese = 2131821717;
    public static final int combine_tab_language_traditional_chinese = 2131821718;
    public static final int combine_tab_language_traditional_chinese_tw = 2131821719;
    public static final int combine_tab_language_vn = 2131821720;
    public static final int combine_tab_module = 2131821721;
    public static final int combine_tab_notice = 2131821722;
    public static final int combine_team_name = 2131821723;
    public static final int combine_team_name_for_project = 2131821724;
    public static final int combine_todo_delay_count = 2131821725;
    /**
     * The seven frequency names span 2131821726 (annually) to 2131821732 (weekly) in alphabetical
     * order: annually, daily, irregular, monthly, quarterly, semi_annually, weekly. Comparing
     * these numbers therefore does not rank frequencies by period length; daily (2131821727) is
     * below monthly (2131821729) but above annually.
     */
    public static final int combine_todo_frequency_annually = 2131821726;
    public static final int combine_todo_frequency_daily = 2131821727;
    public static final int combine_todo_frequency_irregular = 2131821728;
    public static final int combine_todo_frequency_monthly = 2131821729;
    public static final int combine_todo_frequency_quarterly = 2131821730;
    public static final int combine_todo_frequency_semi_annually = 2131821731;
    public static final int combine_todo_frequency_weekly = 2131821732;
    public static final int combine_todo_investigation_task = 2131821733;
    public static final int combine_todo_module_all_count = 2131821734;
    /**
     * The three not_enable_ entries run confirm, tip, title (2131821735 to 2131821737), again in
     * name order.
     */
    public static final int combine_todo_not_enable_confirm = 2131821735;
    public static final int combine_todo_not_enable_tip = 2131821736;
    public static final int combine_todo_not_enable_title = 2131821737;
    /**
     * The five select_home_ entries run cancel, confirm, message, sub_message, title, from
     * 2131821738 to 2131821742. The cancel and confirm button labels are consecutive, with cancel
     * one below confirm.
     */
    public static final int combine_todo_select_home_cancel = 2131821738;
    public static final int combine_todo_select_home_confirm = 2131821739;
    public static final int combine_todo_select_home_message = 2131821740;
    public static final int combine_todo_select_home_sub_message = 2131821741;
    public static final int combine_todo_select_home_title = 2131821742;
    public static final int combine_todo_tab_issue = 2131821743;
    public static final int combine_todo_tab_task_investigation = 2131821744;
    public static final int combine_todo_task_investigation_title = 2131821745;
    /**
     * The four wait_ counts run appoint, audit, check, repair as 2131821746 to 2131821749. Like
     * every group here, this is the alphabetical sequence, not a workflow order.
     */
    public static final int combine_todo_wait_appoint_count = 2131821746;
    public static final int combine_todo_wait_audit_count = 2131821747;
    public static final int combine_todo_wait_check_count = 2131821748;
    public static final int combine_todo_wait_repair_count = 2131821749;
    public static final int combine_total_issue_count = 2131821750;

    public static final int collaboration_issue_log_spot_check = 2131821373;
    public static final int collaboration_issue_log_stage = 2131821374;
    public static final int collaboration_issue_log_title = 2131821375;
    public static final int collaboration_issue_log_wait_audit = 2131821376;
    /**
     * Each limit prompt is followed at once by its error text. max_num is 2131821377 and
     * max_num_illegal 2131821378; min_num is 2131821379 and min_num_illegal 2131821380. Here the
     * _illegal variant is always its base value plus one.
     */
    public static final int collaboration_issue_max_num = 2131821377;
    public static final int collaboration_issue_max_num_illegal = 2131821378;
    public static final int collaboration_issue_min_num = 2131821379;
    public static final int collaboration_issue_min_num_illegal = 2131821380;
    public static final int collaboration_issue_model_elevation = 2131821381;
    public static final int collaboration_issue_model_list = 2131821382;
    public static final int collaboration_issue_model_track = 2131821383;
    /**
     * Within each sort pair the asc value is one below the desc value: create is
     * 2131821384/2131821385 and end is 2131821386/2131821387. Only alphabetical order makes this
     * hold ("asc" sorts before "desc"), so it is not a rule callers can extend to other pairs.
     */
    public static final int collaboration_issue_order_create_asc = 2131821384;
    public static final int collaboration_issue_order_create_desc = 2131821385;
    public static final int collaboration_issue_order_end_asc = 2131821386;
    public static final int collaboration_issue_order_end_desc = 2131821387;
    /**
     * The severity names are common 2131821388, serious 2131821389 and slight 2131821390. The
     * numeric order does not track severity, because serious falls between common and slight.
     */
    public static final int collaboration_issue_order_of_severity_common = 2131821388;
    public static final int collaboration_issue_order_of_severity_serious = 2131821389;
    public static final int collaboration_issue_order_of_severity_slight = 2131821390;
    /**
     * The four permission scopes run all_user_in_project, designated_role, designated_user, none,
     * from 2131821391 to 2131821394. none is the largest value, so "no permission" does not map to
     * the smallest number.
     */
    public static final int collaboration_issue_permission_all_user_in_project = 2131821391;
    public static final int collaboration_issue_permission_designated_role = 2131821392;
    public static final int collaboration_issue_permission_designated_user = 2131821393;
    public static final int collaboration_issue_permission_none = 2131821394;
    public static final int collaboration_issue_photo_count_min_tip = 2131821395;
    /**
     * The plan-time labels are end 2131821396, range 2131821397 and start 2131821398, so the start
     * label is numerically after the end label.
     */
    public static final int collaboration_issue_plan_time_end = 2131821396;
    public static final int collaboration_issue_plan_time_range = 2131821397;
    public static final int collaboration_issue_plan_time_start = 2131821398;
    /**
     * Priority values run high 2131821399, low 2131821400, middle 2131821401. The ints do not
     * encode rank, since middle is above both high and low.
     */
    public static final int collaboration_issue_priority_high = 2131821399;
    public static final int collaboration_issue_priority_low = 2131821400;
    public static final int collaboration_issue_priority_middle = 2131821401;
    public static final int collaboration_issue_process_log = 2131821402;
    public static final int collaboration_issue_reopen_log = 2131821403;
    public static final int collaboration_issue_report_data = 2131821404;
    public static final int collaboration_issue_select_person_title = 2131821405;
    public static final int collaboration_issue_share_title = 2131821406;
    public static final int collaboration_issue_spot_check = 2131821407;
    public static final int collaboration_issue_spot_check_log = 2131821408;
    /**
     * The stage names delay, finish and normal (2131821409 to 2131821411) follow the alphabet.
     * normal, the plain case, gets the highest of the three values.
     */
    public static final int collaboration_issue_stage_delay = 2131821409;
    public static final int collaboration_issue_stage_finish = 2131821410;
    public static final int collaboration_issue_stage_normal = 2131821411;
    public static final int collaboration_issue_start_log = 2131821412;
    public static final int collaboration_issue_start_time = 2131821413;
    /**
     * The nine plain status_ names are split into two runs, 2131821414 to 2131821418 and
     * 2131821433 to 2131821436. The fourteen status_filter_ names (2131821419 to 2131821432) sort
     * between status_done_with_audit and status_not_start. A range check such as
     * 2131821414..2131821436 therefore also matches every filter label.
     */
    public static final int collaboration_issue_status_auditing = 2131821414;
    public static final int collaboration_issue_status_closed = 2131821415;
    public static final int collaboration_issue_status_doing = 2131821416;
    public static final int collaboration_issue_status_done = 2131821417;
    public static final int collaboration_issue_status_done_with_audit = 2131821418;
    /**
     * First of the fourteen status_filter_ values. Several share a tail with a plain status name
     * but differ in value: filter_auditing is 2131821420 while status_auditing is 2131821414, six
     * apart.
     */
    public static final int collaboration_issue_status_filter_audited = 2131821419;
    public static final int collaboration_issue_status_filter_auditing = 2131821420;
    public static final int collaboration_issue_status_filter_closed = 2131821421;
    public static final int collaboration_issue_status_filter_doing = 2131821422;
    public static final int collaboration_issue_status_filter_done_delay = 2131821423;
    public static final int collaboration_issue_status_filter_done_on_time = 2131821424;
    public static final int collaboration_issue_status_filter_finish_no_need_audit = 2131821425;
    public static final int collaboration_issue_status_filter_not_done_delay = 2131821426;
    public static final int collaboration_issue_status_filter_not_start = 2131821427;
    public static final int collaboration_issue_status_filter_postpone = 2131821428;
    public static final int collaboration_issue_status_filter_postpone_audit = 2131821429;
    public static final int collaboration_issue_status_filter_record = 2131821430;
    public static final int collaboration_issue_status_filter_spot_check_pass = 2131821431;
    public static final int collaboration_issue_status_filter_wait_audit = 2131821432;
    /**
     * The second run of plain status_ names starts here at 2131821433 and ends with
     * status_wait_audit at 2131821436. It resumes right after status_filter_wait_audit
     * (2131821432).
     */
    public static final int collaboration_issue_status_not_start = 2131821433;
    public static final int collaboration_issue_status_record = 2131821434;
    public static final int collaboration_issue_status_spot_check_pass = 2131821435;
    public static final int collaboration_issue_status_wait_audit = 2131821436;
    public static final int collaboration_issue_submit_postpone = 2131821437;
    /**
     * The three issue types run issue, issue_with_audit, record, from 2131821438 to 2131821440.
     * The with_audit variant directly follows its base name because the base is a prefix of it.
     */
    public static final int collaboration_issue_type_issue = 2131821438;
    public static final int collaboration_issue_type_issue_with_audit = 2131821439;
    public static final int collaboration_issue_type_record = 2131821440;
    public static final int collaboration_job_cls_scene_desc_hint = 2131821441;
    public static final int collaboration_know_more_web_manage = 2131821442;
    /**
     * The web-manage hint has button labels know (2131821443) and later (2131821444) followed by
     * its title (2131821445). The title is the last of the three because "title" sorts after the
     * button names.
     */
    public static final int collaboration_know_web_manage_hint_know = 2131821443;
    public static final int collaboration_know_web_manage_hint_later = 2131821444;
    public static final int collaboration_know_web_manage_hint_title = 2131821445;
    public static final int collaboration_long_press_to_scan_qr_code_to_join = 2131821446;
    public static final int collaboration_main_page_app = 2131821447;
    public static final int collaboration_main_tab_group = 2131821448;
    /**
     * The three main_tab_ names are group, log and statistics, from 2131821448 to 2131821450.
     * main_page_app (2131821447) sits just before them because "page" sorts before "tab".
     */
    public static final int collaboration_main_tab_log = 2131821449;
    public static final int collaboration_main_tab_statistics = 2131821450;
    /**
     * The manage result labels run managed, managed_not_pass, not_manage (2131821451 to
     * 2131821453). The negative outcome not_manage is highest, so the values carry no ordering of
     * outcomes.
     */
    public static final int collaboration_manage_result_managed = 2131821451;
    public static final int collaboration_manage_result_managed_not_pass = 2131821452;
    public static final int collaboration_manage_result_not_manage = 2131821453;
    public static final int collaboration_manage_root_category_hint = 2131821454;
    /**
     * The four issue menu actions close, delete, re_open and share occupy 2131821455 to
     * 2131821458.
     */
    public static final int collaboration_menu_close_issue = 2131821455;
    public static final int collaboration_menu_delete_issue = 2131821456;
    public static final int collaboration_menu_re_open_issue = 2131821457;
    public static final int collaboration_menu_share_issue = 2131821458;
    public static final int collaboration_need_use_online_tip = 2131821459;
    public static final int collaboration_no_apartment_data = 2131821460;
    public static final int collaboration_no_floor_data = 2131821461;
    /**
     * node_start_end_time (2131821462) is a separate value from node_time_format (2131821463).
     * They sit side by side only by name.
     */
    public static final int collaboration_node_start_end_time = 2131821462;
    public static final int collaboration_node_time_format = 2131821463;
    /**
     * The two not_fit_audit_condition_ variants differ by their in_add and in_reupload suffixes
     * and take 2131821464 and 2131821465.
     */
    public static final int collaboration_not_fit_audit_condition_in_add = 2131821464;
    public static final int collaboration_not_fit_audit_condition_in_reupload = 2131821465;
    public static final int collaboration_not_support_building_view = 2131821466;
    public static final int collaboration_over_time = 2131821467;
    public static final int collaboration_plan_position = 2131821468;
    public static final int collaboration_preview_root_category = 2131821469;
    public static final int collaboration_record_photo = 2131821470;
    public static final int collaboration_record_time = 2131821471;
    public static final int collaboration_refresh_issue_clear_tip = 2131821472;
    /**
     * The four reload_ hints run area, issue_group, project_job_cls_setting, root_category_info,
     * from 2131821473 to 2131821476.
     */
    public static final int collaboration_reload_area_hint = 2131821473;
    public static final int collaboration_reload_issue_group_hint = 2131821474;
    public static final int collaboration_reload_project_job_cls_setting_hint = 2131821475;
    public static final int collaboration_reload_root_category_info_hint = 2131821476;
    public static final int collaboration_remark_content = 2131821477;
    public static final int collaboration_remark_content_input = 2131821478;
    public static final int collaboration_root_category_first_node = 2131821479;
    public static final int collaboration_search_group = 2131821480;
    public static final int collaboration_see_detail = 2131821481;
    /**
     * The five select_area_ names run all_area, empty, not_enable, recent_area, title, from
     * 2131821482 to 2131821486. Here the title label is again the last value of its group.
     */
    public static final int collaboration_select_area_all_area = 2131821482;
    public static final int collaboration_select_area_empty = 2131821483;
    public static final int collaboration_select_area_not_enable = 2131821484;
    public static final int collaboration_select_area_recent_area = 2131821485;
    public static final int collaboration_select_area_title = 2131821486;
    public static final int collaboration_select_auditor_title = 2131821487;
    /**
     * The two file-selection errors, mimetype_error and too_large_tip, are 2131821488 and
     * 2131821489.
     */
    public static final int collaboration_select_file_mimetype_error = 2131821488;
    public static final int collaboration_select_file_too_large_tip = 2131821489;
    public static final int collaboration_select_group_title = 2131821490;
    public static final int collaboration_select_lot_area = 2131821491;
    public static final int collaboration_select_multi_auditor_title = 2131821492;
    public static final int collaboration_select_root_category = 2131821493;
    public static final int collaboration_select_this_root_category = 2131821494;
    public static final int collaboration_share_issue_to_other = 2131821495;
    public static final int collaboration_show_invite_qr_code = 2131821496;
    public static final int collaboration_soon_expired_issue_count = 2131821497;
    public static final int collaboration_statistics_issue_list_title = 2131821498;
    public static final int collaboration_subtask_list_empty = 2131821499;
    public static final int collaboration_tab_all = 2131821500;
    public static final int collaboration_tab_copy_to_me = 2131821501;
    public static final int collaboration_tab_my_to_do = 2131821502;
    public static final int collaboration_tab_start_with_me = 2131821503;
    public static final int collaboration_total_issue_count = 2131821504;
    public static final int collaboration_touch_to_return = 2131821505;
    public static final int collaboration_try_to_add_a_group = 2131821506;
    public static final int collaboration_try_to_add_a_issue = 2131821507;
    public static final int collaboration_try_to_click_a_group = 2131821508;
    public static final int collaboration_use_collaboration_and_create_one_issue = 2131821509;
    public static final int collaboration_use_owner_house = 2131821510;
    public static final int collaboration_use_owner_house_create_report = 2131821511;
    public static final int collaboration_use_owner_house_create_report_tip = 2131821512;
    public static final int collaboration_use_these_module = 2131821513;
    public static final int collaboration_use_user_management = 2131821514;
    public static final int collaboration_use_user_management_tip = 2131821515;
    public static final int collaboration_use_user_management_tip_title = 2131821516;
    public static final int collaboration_wait_complete = 2131821517;
    public static final int collaboration_warning_level = 2131821518;
    /**
     * First combine_ value in this block, 2131821519, one above collaboration_warning_level
     * (2131821518). The name starts with the digits 90, which sort before every letter, so it
     * precedes combine_account_setting.
     */
    public static final int combine_90_days_todo_count = 2131821519;
    public static final int combine_account_setting = 2131821520;
    public static final int combine_add_issue_with_photo_all_module = 2131821521;
    public static final int combine_add_issue_with_photo_all_module_tip = 2131821522;
    public static final int combine_add_issue_with_photo_no_permission = 2131821523;
    public static final int combine_add_issue_with_photo_recent_task = 2131821524;
    public static final int combine_add_issue_with_photo_share = 2131821525;
    public static final int combine_add_issue_with_photo_task_empty = 2131821526;
    public static final int combine_add_issue_with_photo_tip = 2131821527;
    public static final int combine_add_module = 2131821528;
    public static final int combine_add_project = 2131821529;
    public static final int combine_add_team = 2131821530;
    public static final int combine_adjustment = 2131821531;
    /**
     * combine_albe_to_change_board_to_diy_board (2131821532) sorts before combine_all (2131821533)
     * because "alb" precedes "all". Refer to it by its exact spelling, since any other spelling
     * names no field.
     */
    public static final int combine_albe_to_change_board_to_diy_board = 2131821532;
    public static final int combine_all = 2131821533;
    public static final int combine_all_application = 2131821534;
    public static final int combine_all_feature_of_board_closed = 2131821535;
    public static final int combine_all_module_had_add_to_common_use = 2131821536;
    public static final int combine_already_pass = 2131821537;
    public static final int combine_already_reject = 2131821538;
    public static final int combine_at_least_select_one_role = 2131821539;
    public static final int combine_belong_team = 2131821540;
    public static final int combine_board_order_edit_hint_message = 2131821541;
    public static final int combine_board_setting = 2131821542;
    /**
     * The two board_view_method_ names, buildin and diy, are 2131821543 and 2131821544,
     * immediately before board_view_title.
     */
    public static final int combine_board_view_method_buildin = 2131821543;
    public static final int combine_board_view_method_diy = 2131821544;
    public static final int combine_board_view_title = 2131821545;
    public static final int combine_can_not_load_board_setting = 2131821546;
    public static final int combine_check_to_select_organization = 2131821547;
    public static final int combine_child_project_count = 2131821548;
    public static final int combine_child_team_count = 2131821549;
    public static final int combine_click_below_to_add_common_use_module = 2131821550;
    public static final int combine_click_here_to_change_organization = 2131821551;
    public static final int combine_click_here_to_enter_next_level = 2131821552;
    public static final int combine_click_here_to_manage_organization = 2131821553;
    public static final int combine_click_to_add_project = 2131821554;
    public static final int combine_click_to_add_team = 2131821555;
    public static final int combine_click_to_invite_member = 2131821556;
    public static final int combine_click_to_view_todo = 2131821557;
    public static final int combine_collect_info = 2131821558;
    public static final int combine_common_application = 2131821559;
    public static final int combine_company = 2131821560;
    public static final int combine_company_overview = 2131821561;
    public static final int combine_confirm_save_common_use_module_changed = 2131821562;
    public static final int combine_connect_by_hot_line = 2131821563;
    /**
     * The eight create_group_ names run from 2131821564 to 2131821571. The region entries region,
     * region_empty and region_hint are consecutive (2131821567 to 2131821569), and the tip and
     * title close the group.
     */
    public static final int combine_create_group = 2131821564;
    public static final int combine_create_group_name = 2131821565;
    public static final int combine_create_group_name_hint = 2131821566;
    public static final int combine_create_group_region = 2131821567;
    public static final int combine_create_group_region_empty = 2131821568;
    public static final int combine_create_group_region_hint = 2131821569;
    public static final int combine_create_group_tip = 2131821570;
    public static final int combine_create_group_title = 2131821571;
    /**
     * The six create_project_ names run by_demo, by_demo_tip, by_self, by_self_tip, choose_way,
     * title, as 2131821572 to 2131821577. Each _tip is its base value plus one.
     */
    public static final int combine_create_project_by_demo = 2131821572;
    public static final int combine_create_project_by_demo_tip = 2131821573;
    public static final int combine_create_project_by_self = 2131821574;
    public static final int combine_create_project_by_self_tip = 2131821575;
    public static final int combine_create_project_choose_way = 2131821576;
    public static final int combine_create_project_title = 2131821577;
    public static final int combine_cur_month = 2131821578;
    public static final int combine_deal_result = 2131821579;
    public static final int combine_disable_invite_hint = 2131821580;
    public static final int combine_diy_board_empty = 2131821581;
    /**
     * download_photo_success (2131821584) and download_photos_success (2131821585) differ by one
     * letter but are separate consecutive values. Picking the singular or plural form is decided
     * only by which field is named.
     */
    public static final int combine_download_photo_empty = 2131821582;
    public static final int combine_download_photo_progress = 2131821583;
    public static final int combine_download_photo_success = 2131821584;
    public static final int combine_download_photos_success = 2131821585;
    public static final int combine_edit_common_use_module_hint = 2131821586;
    public static final int combine_edit_module = 2131821587;
    public static final int combine_edit_module_board_hint = 2131821588;
    public static final int combine_edit_module_order_hint = 2131821589;
    public static final int combine_edit_module_order_item_hint = 2131821590;
    public static final int combine_enable_invite = 2131821591;
    public static final int combine_enter = 2131821592;
    public static final int combine_enter_module = 2131821593;
    public static final int combine_enter_to_search_team_or_project = 2131821594;
    public static final int combine_expanse_company = 2131821595;
    public static final int combine_expired_issue_count = 2131821596;
    public static final int combine_first_level_company = 2131821597;
    public static final int combine_focus_column_project_board = 2131821598;
    public static final int combine_focus_column_todo = 2131821599;
    public static final int combine_focus_tab_copy_to_me = 2131821600;
    public static final int combine_focus_tab_my_to_do = 2131821601;
    public static final int combine_focus_tab_start_with_me = 2131821602;
    public static final int combine_function_introduce = 2131821603;
    public static final int combine_function_introduce_title = 2131821604;
    public static final int combine_group_info_request = 2131821605;
    public static final int combine_group_info_request_tip = 2131821606;
    public static final int combine_group_info_request_title = 2131821607;
    /**
     * The five group_owner_hint_ names run btn_go_to_see, btn_wait, message, no_trial_center_tip,
     * title, from 2131821608 to 2131821612, with both button labels first.
     */
    public static final int combine_group_owner_hint_btn_go_to_see = 2131821608;
    public static final int combine_group_owner_hint_btn_wait = 2131821609;
    public static final int combine_group_owner_hint_message = 2131821610;
    public static final int combine_group_owner_hint_no_trial_center_tip = 2131821611;
    public static final int combine_group_owner_hint_title = 2131821612;
    public static final int combine_has_no_module_in_classify = 2131821613;
    public static final int combine_has_no_notice = 2131821614;
    public static final int combine_has_no_notice_permission = 2131821615;
    public static final int combine_has_no_permission_to_manage_organization = 2131821616;
    public static final int combine_has_read = 2131821617;
    public static final int combine_help_and_feedback = 2131821618;
    public static final int combine_hint_confirm_reject_request = 2131821619;
    public static final int combine_hint_confirm_remove_member = 2131821620;
    public static final int combine_hint_first_todo = 2131821621;
    public static final int combine_hint_welcome_todo_for_building = 2131821622;
    public static final int combine_homepage_setting = 2131821623;
    public static final int combine_hot_line = 2131821624;
    /**
     * The invitation_ names are code_close, code_error, qr_code_hint and url_hint (2131821625 to
     * 2131821628). combine_invite_member follows at 2131821629 because "invite" sorts after
     * "invitation".
     */
    public static final int combine_invitation_code_close = 2131821625;
    public static final int combine_invitation_code_error = 2131821626;
    public static final int combine_invitation_qr_code_hint = 2131821627;
    public static final int combine_invitation_url_hint = 2131821628;
    public static final int combine_invite_member = 2131821629;
    public static final int combine_is_set_all_notice_read = 2131821630;
    public static final int combine_issue_id = 2131821631;
    public static final int combine_join_group = 2131821632;
    public static final int combine_join_group_title = 2131821633;
    public static final int combine_join_request = 2131821634;
    public static final int combine_load_more_data = 2131821635;
    public static final int combine_manage_organization = 2131821636;
    public static final int combine_max_common_use_module_count_hint = 2131821637;
    public static final int combine_member_count = 2131821638;
    public static final int combine_member_info = 2131821639;
    public static final int combine_module = 2131821640;
    public static final int combine_module_can_not_find = 2131821641;
    /**
     * module_show_way (2131821642) is followed by module_show_way_1 and module_show_way_2
     * (2131821643, 2131821644). The trailing digits are part of the names and are not indexes into
     * the values.
     */
    public static final int combine_module_show_way = 2131821642;
    public static final int combine_module_show_way_1 = 2131821643;
    public static final int combine_module_show_way_2 = 2131821644;
    public static final int combine_more_application = 2131821645;
    public static final int combine_more_project = 2131821646;
    public static final int combine_name_must_not_be_empty = 2131821647;
    public static final int combine_no_member = 2131821648;
    public static final int combine_no_notification = 2131821649;
    public static final int combine_no_project = 2131821650;
    public static final int combine_no_team = 2131821651;
    public static final int combine_not_find_any_related_module = 2131821652;
    public static final int combine_not_read = 2131821653;
    public static final int combine_notification_source = 2131821654;
    public static final int combine_notify_type = 2131821655;
    public static final int combine_only_not_read = 2131821656;
    public static final int combine_open_issue_list = 2131821657;
    public static final int combine_open_permission = 2131821658;
}
