/*
 * Defines a table of named int constants in the cn.nordalix.login package: 402 public static final
 * fields, each set from a hexadecimal literal. Every value shares the upper sixteen bits 0x7f11,
 * and the values rise down the table as the names rise in character-code order, from 0x7f1104c9 to
 * 0x7f11065b. The fields have no methods or mutable state, so there is no call order to keep.
 * Because each field is a constant variable, reading one copies its value into the reading class
 * and does not start initialisation of this class.
 */
package cn.nordalix.login;

/**
 * The class is final, so it cannot be extended. It declares no constructor, so the compiler adds a
 * public no-argument one, but an instance would carry no state because every member is static. The
 * '$' is an ordinary identifier character here, and the class is top-level rather than nested.
 */
public final class R$string {

    /**
     * Lowest value in the table: 0x7f1104c9 is 2131821769 in decimal, the form Integer.toString
     * prints. Because the literal's top byte 0x7f has its high bit clear, this and every other
     * value here is positive. Since the field is a compile-time constant, javac writes the number
     * into any class that reads it, so changing it only takes effect in classes that are
     * recompiled.
     */
    public static final int combine_trial_center_guide = 0x7f1104c9;

    public static final int combine_trial_center_guide_company = 0x7f1104ca;

    public static final int combine_trial_center_guide_scenes = 0x7f1104cb;

    public static final int combine_trial_center_guide_start = 0x7f1104cc;

    /**
     * The step_1 and step_2 entries sit at 0x7f1104cd and 0x7f1104ce. "_1" sorts before "_2"
     * because the digit '1' has the smaller character code, so the order follows the digits only
     * while the suffixes stay single-digit.
     */
    public static final int combine_trial_center_guide_step_1 = 0x7f1104cd;

    public static final int combine_trial_center_guide_step_2 = 0x7f1104ce;

    public static final int combine_trial_center_recommend_try = 0x7f1104cf;

    public static final int combine_trial_center_register_to_use = 0x7f1104d0;

    public static final int combine_trial_center_select_project = 0x7f1104d1;

    /**
     * The trial-center entries run from 0x7f1104c9 to 0x7f1104d3 without a break, which gives
     * eleven consecutive values. Placing a new name between two existing ones in sort order would
     * need every later value to shift up by one.
     */
    public static final int combine_trial_center_send_verification_success = 0x7f1104d2;

    public static final int combine_trial_center_tip = 0x7f1104d3;

    /**
     * The user-manage block starts here at 0x7f1104d4 and ends with share_account_info at
     * 0x7f1104f5. The difference is 0x21, or 33, so the block holds 34 constants with consecutive
     * values.
     */
    public static final int combine_user_manage = 0x7f1104d4;

    public static final int combine_user_manage_add = 0x7f1104d5;

    public static final int combine_user_manage_add_account = 0x7f1104d6;

    public static final int combine_user_manage_add_account_tip = 0x7f1104d7;

    public static final int combine_user_manage_add_clear_tip = 0x7f1104d8;

    public static final int combine_user_manage_add_email_tip = 0x7f1104d9;

    public static final int combine_user_manage_add_mobile = 0x7f1104da;

    public static final int combine_user_manage_add_mobile_tip = 0x7f1104db;

    public static final int combine_user_manage_add_pwd = 0x7f1104dc;

    /**
     * add_pwd_illegal comes straight after add_pwd: when one name is a prefix of another, the
     * shorter name sorts first. The two values are therefore 0x7f1104dc and 0x7f1104dd. The same
     * rule places add_pwd_tip next, at 0x7f1104de.
     */
    public static final int combine_user_manage_add_pwd_illegal = 0x7f1104dd;

    public static final int combine_user_manage_add_pwd_tip = 0x7f1104de;

    public static final int combine_user_manage_add_real_name = 0x7f1104df;

    public static final int combine_user_manage_add_real_name_tip = 0x7f1104e0;

    public static final int combine_user_manage_add_user = 0x7f1104e1;

    public static final int combine_user_manage_confirm_password = 0x7f1104e2;

    public static final int combine_user_manage_create_account = 0x7f1104e3;

    public static final int combine_user_manage_create_account_after_success = 0x7f1104e4;

    public static final int combine_user_manage_create_account_ok = 0x7f1104e5;

    public static final int combine_user_manage_detail = 0x7f1104e6;

    public static final int combine_user_manage_disable = 0x7f1104e7;

    public static final int combine_user_manage_disable_account = 0x7f1104e8;

    public static final int combine_user_manage_disable_account_tip = 0x7f1104e9;

    public static final int combine_user_manage_edit = 0x7f1104ea;

    public static final int combine_user_manage_edit_field = 0x7f1104eb;

    public static final int combine_user_manage_email_illegal = 0x7f1104ec;

    public static final int combine_user_manage_enable_account = 0x7f1104ed;

    public static final int combine_user_manage_field_empty = 0x7f1104ee;

    public static final int combine_user_manage_list_search_hint = 0x7f1104ef;

    public static final int combine_user_manage_mobile_illegal = 0x7f1104f0;

    public static final int combine_user_manage_reset_password = 0x7f1104f1;

    public static final int combine_user_manage_reset_pwd_illegal = 0x7f1104f2;

    public static final int combine_user_manage_reset_pwd_success = 0x7f1104f3;

    public static final int combine_user_manage_share_account = 0x7f1104f4;

    public static final int combine_user_manage_share_account_info = 0x7f1104f5;

    /**
     * combine_wait_repair_issue_count sorts after every combine_user_manage name because 'w'
     * follows 'u', so it takes the next value after the user-manage block ends at 0x7f1104f5.
     */
    public static final int combine_wait_repair_issue_count = 0x7f1104f6;

    public static final int combine_work_notify = 0x7f1104f7;

    /**
     * The table moves from the combine_ names to common_ here. "comb" sorts before "comm" because
     * 'b' precedes 'm', which is why every combine_ value is lower than this one.
     */
    public static final int common_desc = 0x7f1104f8;

    public static final int common_repairer = 0x7f1104fa;

    /**
     * confirm is a prefix of the six confirm_ names that follow, so it sorts, and is numbered,
     * ahead of all of them.
     */
    public static final int confirm = 0x7f1104fb;

    public static final int confirm_delete_issue = 0x7f1104fc;

    public static final int confirm_delete_photo = 0x7f1104fd;

    public static final int confirm_not_pass_issue = 0x7f1104fe;

    public static final int confirm_not_pass_issue_hint = 0x7f1104ff;

    /**
     * The step from confirm_pass_issue_hint's neighbour 0x7f1104ff to 0x7f110500 is an ordinary
     * hex carry. In decimal the values go from 2131821823 to 2131821824, so the sequence stays
     * consecutive even though three hex digits change.
     */
    public static final int confirm_pass_issue = 0x7f110500;

    public static final int confirm_pass_issue_hint = 0x7f110501;

    public static final int connect_ble_device = 0x7f110502;

    public static final int connect_bluetooth_device = 0x7f110503;

    public static final int connecting_ble_device = 0x7f110504;

    public static final int continue_sync = 0x7f110505;

    public static final int copy = 0x7f110506;

    public static final int copy_link = 0x7f110507;

    public static final int copy_succeed = 0x7f110508;

    public static final int corrective_person = 0x7f110509;

    public static final int corrective_preset_personnel = 0x7f11050a;

    public static final int corrective_time = 0x7f11050b;

    public static final int custom = 0x7f11050c;

    public static final int data_manager = 0x7f11050d;

    /**
     * day and day2 hold 0x7f11050e and 0x7f11050f. The name without the suffix sorts first because
     * it is a prefix of the other. exceed and exceed2 further down follow the same rule.
     */
    public static final int day = 0x7f11050e;

    public static final int day2 = 0x7f11050f;

    public static final int delete = 0x7f110510;

    public static final int desc_edit_text_hint = 0x7f110511;

    public static final int desc_edit_text_title = 0x7f110512;

    public static final int describe = 0x7f110513;

    public static final int detail = 0x7f110514;

    public static final int dial_phone_empty = 0x7f110515;

    public static final int dial_title = 0x7f110516;

    public static final int dialog_confirm_select_person_change_btn_negative = 0x7f110517;

    public static final int dialog_confirm_select_person_change_btn_positive = 0x7f110518;

    public static final int dialog_confirm_select_person_change_message = 0x7f110519;

    public static final int dialog_logout_hint_message = 0x7f11051a;

    public static final int dialog_message_change_password = 0x7f11051b;

    public static final int dialog_message_clean_up_all_data = 0x7f11051c;

    public static final int dialog_no_network_hint_message = 0x7f11051d;

    public static final int dialog_title_clean_up_all_data = 0x7f11051e;

    public static final int disconnect_ble_device = 0x7f11051f;

    public static final int do_successfully = 0x7f110520;

    public static final int do_unsuccessfully = 0x7f110521;

    /**
     * The doc_ block runs from doc_add_file_link at 0x7f110522 to doc_url_remark at 0x7f110570.
     * The difference is 0x4e, or 78, so the block holds 79 constants, making it the second-largest
     * prefix group in the table.
     */
    public static final int doc_add_file_link = 0x7f110522;

    public static final int doc_add_link = 0x7f110523;

    public static final int doc_add_sheet_link = 0x7f110524;

    public static final int doc_add_url_link = 0x7f110525;

    public static final int doc_apply_file_preview_url_failed = 0x7f110526;

    public static final int doc_can_not_find_app_to_view_this_file = 0x7f110527;

    public static final int doc_clear_file_cache_dialog_message = 0x7f110528;

    public static final int doc_confirm_cancel_keep_sync_dialog_message = 0x7f110529;

    public static final int doc_edit_link = 0x7f11052a;

    public static final int doc_edit_mark_text_activity_title = 0x7f11052b;

    public static final int doc_edit_text_mark_save_hint_dialog_message = 0x7f11052c;

    public static final int doc_edit_url_link = 0x7f11052d;

    public static final int doc_empty_data = 0x7f11052e;

    public static final int doc_empty_file_list_refresh_hint = 0x7f11052f;

    public static final int doc_file_download_failed = 0x7f110530;

    public static final int doc_file_download_ing = 0x7f110531;

    public static final int doc_file_download_not_yet = 0x7f110532;

    public static final int doc_file_download_succeed = 0x7f110533;

    public static final int doc_file_download_succeed_toast_hint = 0x7f110534;

    public static final int doc_file_need_update_hint = 0x7f110535;

    public static final int doc_file_not_exist = 0x7f110536;

    public static final int doc_file_open_by_other_app_fail = 0x7f110537;

    public static final int doc_file_operation_cancel_keep_sync = 0x7f110538;

    public static final int doc_file_operation_parent_dir_already_set_keep_sync = 0x7f110539;

    public static final int doc_file_operation_parent_dir_already_set_keep_sync_toast_hint = 0x7f11053a;

    public static final int doc_file_operation_set_keep_sync = 0x7f11053b;

    public static final int doc_get_file_preview_info_failed = 0x7f11053c;

    public static final int doc_input_file_link_remark_hint = 0x7f11053d;

    public static final int doc_item_file_size_and_update_time = 0x7f11053e;

    public static final int doc_mark_bottom_item_browse_link = 0x7f11053f;

    public static final int doc_mark_bottom_item_cancel_select = 0x7f110540;

    public static final int doc_mark_bottom_item_delete_mark = 0x7f110541;

    public static final int doc_mark_bottom_item_edit_link = 0x7f110542;

    public static final int doc_mark_bottom_item_edit_text = 0x7f110543;

    public static final int doc_mark_bottom_item_set_visibility_to_personal = 0x7f110544;

    public static final int doc_mark_bottom_item_set_visibility_to_published = 0x7f110545;

    public static final int doc_mark_create_info = 0x7f110546;

    public static final int doc_mark_detail_file_type_title = 0x7f110547;

    public static final int doc_mark_detail_url_type_title = 0x7f110548;

    /**
     * The four text-size entries follow name order: extra_large, large, middle, small. Their
     * values 0x7f110549 to 0x7f11054c therefore give no size ranking, and code must not compare
     * them numerically to decide which size is bigger.
     */
    public static final int doc_mark_text_size_extra_large = 0x7f110549;

    public static final int doc_mark_text_size_large = 0x7f11054a;

    public static final int doc_mark_text_size_middle = 0x7f11054b;

    public static final int doc_mark_text_size_small = 0x7f11054c;

    public static final int doc_menu_feedback = 0x7f11054d;

    public static final int doc_menu_help = 0x7f11054e;

    public static final int doc_open_file_by_other_app = 0x7f11054f;

    public static final int doc_open_model_original_file_by_other_app = 0x7f110550;

    /**
     * The four ordering entries pair asc before desc for each key ("a" precedes "d"). The
     * file-name pair takes 0x7f110551 and 0x7f110552, and the update_at pair 0x7f110553 and
     * 0x7f110554.
     */
    public static final int doc_order_by_file_name_asc = 0x7f110551;

    public static final int doc_order_by_file_name_desc = 0x7f110552;

    public static final int doc_order_by_update_at_asc = 0x7f110553;

    public static final int doc_order_by_update_at_desc = 0x7f110554;

    public static final int doc_personal_mark = 0x7f110555;

    public static final int doc_please_input_valid_url = 0x7f110556;

    public static final int doc_preparing_file = 0x7f110557;

    public static final int doc_search_this_dir = 0x7f110558;

    public static final int doc_select_element = 0x7f110559;

    public static final int doc_select_file = 0x7f11055a;

    public static final int doc_select_order_by_title = 0x7f11055b;

    public static final int doc_share_model_preview_url = 0x7f11055c;

    public static final int doc_share_title = 0x7f11055d;

    public static final int doc_sheet_tool_item_drag = 0x7f11055e;

    public static final int doc_sheet_tool_item_ellipse = 0x7f11055f;

    public static final int doc_sheet_tool_item_graph = 0x7f110560;

    public static final int doc_sheet_tool_item_line = 0x7f110561;

    public static final int doc_sheet_tool_item_link = 0x7f110562;

    public static final int doc_sheet_tool_item_rectangle = 0x7f110563;

    public static final int doc_sheet_tool_item_text = 0x7f110564;

    public static final int doc_sync_hint_need_sync = 0x7f110565;

    public static final int doc_sync_hint_sync_finished = 0x7f110566;

    public static final int doc_sync_hint_syncing_with_progress = 0x7f110567;

    public static final int doc_tab_document = 0x7f110568;

    public static final int doc_tab_model = 0x7f110569;

    public static final int doc_tab_more = 0x7f11056a;

    public static final int doc_tab_sheet = 0x7f11056b;

    public static final int doc_temporary_not = 0x7f11056c;

    public static final int doc_text_size_title = 0x7f11056d;

    public static final int doc_unknown_format_hint = 0x7f11056e;

    public static final int doc_url_content = 0x7f11056f;

    public static final int doc_url_remark = 0x7f110570;

    /**
     * done sorts after every doc_ name because, at the third character, 'n' follows 'c'. It
     * therefore takes 0x7f110571, one past the last doc_ value.
     */
    public static final int done = 0x7f110571;

    public static final int download = 0x7f110572;

    public static final int download_error_please_try_again_later = 0x7f110573;

    public static final int download_failed = 0x7f110574;

    public static final int download_succeed = 0x7f110575;

    public static final int downloading = 0x7f110576;

    public static final int edit = 0x7f110577;

    public static final int edit_field_not_empty = 0x7f110578;

    public static final int edit_panorama_url = 0x7f110579;

    public static final int email = 0x7f11057a;

    public static final int empty_area_info = 0x7f11057b;

    public static final int empty_corrective_desc_and_photo = 0x7f11057c;

    public static final int empty_view_no_issue = 0x7f11057d;

    public static final int empty_view_sync_task = 0x7f11057e;

    public static final int empty_view_syncing_hint = 0x7f11057f;

    public static final int end = 0x7f110580;

    public static final int ensure = 0x7f110581;

    public static final int enterprise_id = 0x7f110582;

    public static final int error_icon_content_description = 0x7f110583;

    public static final int error_msg_confirm_leave_issue = 0x7f110584;

    public static final int error_panorama_url_tip = 0x7f110585;

    /**
     * exceed at 0x7f110586 and exceed2 at 0x7f110587 are distinct constants with adjacent values.
     * The suffix digit plays no part in how the numbers are assigned.
     */
    public static final int exceed = 0x7f110586;

    public static final int exceed2 = 0x7f110587;

    public static final int exposed_dropdown_menu_content_description = 0x7f110588;

    public static final int fab_transformation_scrim_behavior = 0x7f110589;

    public static final int fab_transformation_sheet_behavior = 0x7f11058a;

    public static final int file = 0x7f11058b;

    public static final int filter = 0x7f11058c;

    public static final int filter_area = 0x7f11058d;

    public static final int finish_repair = 0x7f11058e;

    public static final int first_page = 0x7f11058f;

    public static final int fixed_enterprise = 0x7f110590;

    public static final int floor = 0x7f110591;

    public static final int floor_public_place = 0x7f110592;

    public static final int for_10_second_no_speech_auto_stop = 0x7f110593;

    /**
     * friday takes 0x7f110594, between the for_ entry and got_it, purely by character order. The
     * weekday gets no special placement.
     */
    public static final int friday = 0x7f110594;

    public static final int got_it = 0x7f110595;

    public static final int group = 0x7f110596;

    /**
     * The growing_circler entries fill the nine values 0x7f110597 to 0x7f11059f. The
     * growing_debugger entries that follow fill ten, 0x7f1105a0 to 0x7f1105a9. The extra one in
     * the second group is drag_tip, which has no circler counterpart.
     */
    public static final int growing_circler_app_version = 0x7f110597;

    public static final int growing_circler_connected_to_web_failed = 0x7f110598;

    public static final int growing_circler_connecting_to_web = 0x7f110599;

    public static final int growing_circler_continue = 0x7f11059a;

    public static final int growing_circler_device_unconnected = 0x7f11059b;

    public static final int growing_circler_exit = 0x7f11059c;

    public static final int growing_circler_progress = 0x7f11059d;

    public static final int growing_circler_sdk_version = 0x7f11059e;

    public static final int growing_circler_unconnected = 0x7f11059f;

    public static final int growing_debugger_app_version = 0x7f1105a0;

    public static final int growing_debugger_connected_to_web_failed = 0x7f1105a1;

    public static final int growing_debugger_connecting_to_web = 0x7f1105a2;

    public static final int growing_debugger_continue = 0x7f1105a3;

    public static final int growing_debugger_device_unconnected = 0x7f1105a4;

    public static final int growing_debugger_drag_tip = 0x7f1105a5;

    public static final int growing_debugger_exit = 0x7f1105a6;

    public static final int growing_debugger_progress = 0x7f1105a7;

    public static final int growing_debugger_sdk_version = 0x7f1105a8;

    public static final int growing_debugger_unconnected = 0x7f1105a9;

    /**
     * The next three names sort after growing_debugger_unconnected because at their eighth
     * character '_' (0x5F) precedes 'i' (0x69). They take 0x7f1105aa to 0x7f1105ac.
     */
    public static final int growingio_people_var_app_source = 0x7f1105aa;

    public static final int growingio_project_id = 0x7f1105ab;

    public static final int growingio_url_scheme = 0x7f1105ac;

    /**
     * The gt3_ entries come before the gt_ entries because the digit '3' (0x33) precedes '_'
     * (0x5F). They fill thirteen values, 0x7f1105ad to 0x7f1105b9, and each name is kept exactly
     * as spelled because code refers to the field by that name.
     */
    public static final int gt3_geetest_analyzing = 0x7f1105ad;

    public static final int gt3_geetest_checking = 0x7f1105ae;

    public static final int gt3_geetest_click = 0x7f1105af;

    public static final int gt3_geetest_closed = 0x7f1105b0;

    public static final int gt3_geetest_http_error = 0x7f1105b1;

    public static final int gt3_geetest_http_timeout = 0x7f1105b2;

    public static final int gt3_geetest_pass = 0x7f1105b3;

    public static final int gt3_geetest_please_verify = 0x7f1105b4;

    public static final int gt3_geetest_success = 0x7f1105b5;

    public static final int gt3_geetest_support = 0x7f1105b6;

    public static final int gt3_geetest_try_again = 0x7f1105b7;

    public static final int gt3_request_data_error = 0x7f1105b8;

    public static final int gt3_request_net_erroe = 0x7f1105b9;

    /**
     * The gt_one_login block spans 0x7f1105ba to 0x7f1105cc. The difference is 0x12, or 18, so
     * there are 19 constants. Entries differing only by a two-letter suffix, such as the slogan
     * and term_name triples, sort by that suffix and so get adjacent values.
     */
    public static final int gt_one_login_auth_btn = 0x7f1105ba;

    public static final int gt_one_login_back = 0x7f1105bb;

    public static final int gt_one_login_checked = 0x7f1105bc;

    public static final int gt_one_login_slogan_cm = 0x7f1105bd;

    public static final int gt_one_login_slogan_ct = 0x7f1105be;

    public static final int gt_one_login_slogan_cu = 0x7f1105bf;

    public static final int gt_one_login_switch_account = 0x7f1105c0;

    public static final int gt_one_login_term_agree = 0x7f1105c1;

    /**
     * The four term_connect entries take 0x7f1105c2 to 0x7f1105c5 in digit order. A tenth entry
     * named with "_10" would sort between "_1" and "_2", so the digit order holds only for single
     * digits.
     */
    public static final int gt_one_login_term_connect_1 = 0x7f1105c2;

    public static final int gt_one_login_term_connect_2 = 0x7f1105c3;

    public static final int gt_one_login_term_connect_3 = 0x7f1105c4;

    public static final int gt_one_login_term_connect_4 = 0x7f1105c5;

    public static final int gt_one_login_term_disagree = 0x7f1105c6;

    public static final int gt_one_login_term_guidelines = 0x7f1105c7;

    public static final int gt_one_login_term_name_cm = 0x7f1105c8;

    public static final int gt_one_login_term_name_ct = 0x7f1105c9;

    public static final int gt_one_login_term_name_cu = 0x7f1105ca;

    public static final int gt_one_login_terms_unchecked_toast = 0x7f1105cb;

    public static final int gt_one_login_unchecked = 0x7f1105cc;

    public static final int guess_you_want = 0x7f1105cd;

    public static final int had_cancel = 0x7f1105ce;

    public static final int had_mark = 0x7f1105cf;

    public static final int has_area_info = 0x7f1105d0;

    public static final int have = 0x7f1105d1;

    public static final int hello_to = 0x7f1105d2;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1105d3;

    public static final int hint = 0x7f1105d4;

    public static final int hint_copy_error_msg_already = 0x7f1105d5;

    public static final int hint_interval_time_sync = 0x7f1105d6;

    public static final int hint_issue_num_sync = 0x7f1105d7;

    public static final int hint_num = 0x7f1105d8;

    public static final int hint_use_hand_sync = 0x7f1105d9;

    public static final int history_bluetooth_device_title = 0x7f1105da;

    /**
     * The hms_ block holds seven entries, 0x7f1105db to 0x7f1105e1. hms_bindfaildlg_message
     * precedes hms_bindfaildlg_title because 'm' precedes 't'.
     */
    public static final int hms_apk_not_installed_hints = 0x7f1105db;

    public static final int hms_bindfaildlg_message = 0x7f1105dc;

    public static final int hms_bindfaildlg_title = 0x7f1105dd;

    public static final int hms_confirm = 0x7f1105de;

    public static final int hms_is_spoof = 0x7f1105df;

    public static final int hms_push_channel = 0x7f1105e0;

    public static final int hms_spoof_hints = 0x7f1105e1;

    /**
     * hold_to_speak sits between the hms_ and house_ blocks because "ho" sorts after "hm", and
     * "hol" before "hou". That gives it 0x7f1105e2.
     */
    public static final int hold_to_speak = 0x7f1105e2;

    /**
     * The house_ block is the largest here. It runs from 0x7f1105e3 to the table's last value,
     * 0x7f11065b. The difference is 0x78, or 120, so it holds 121 constants.
     */
    public static final int house_able_to_appoint = 0x7f1105e3;

    public static final int house_able_to_audit = 0x7f1105e4;

    public static final int house_able_to_repair = 0x7f1105e5;

    public static final int house_accept_area = 0x7f1105e6;

    public static final int house_add_area_desc = 0x7f1105e7;

    public static final int house_add_check_item_desc = 0x7f1105e8;

    public static final int house_add_desc = 0x7f1105e9;

    public static final int house_add_issue = 0x7f1105ea;

    public static final int house_add_issue_description = 0x7f1105eb;

    public static final int house_add_media_desc = 0x7f1105ec;

    public static final int house_add_plan_end_on_desc = 0x7f1105ed;

    public static final int house_add_pos_desc = 0x7f1105ee;

    public static final int house_all_issue = 0x7f1105ef;

    public static final int house_already_repair = 0x7f1105f0;

    public static final int house_apartment_check_state = 0x7f1105f1;

    public static final int house_apartment_issue_state = 0x7f1105f2;

    public static final int house_apartment_receive_state = 0x7f1105f3;

    public static final int house_audit_not_pass = 0x7f1105f4;

    public static final int house_audit_pass = 0x7f1105f5;

    public static final int house_audit_withdraw = 0x7f1105f6;

    public static final int house_audit_withdraw_reason_input = 0x7f1105f7;

    public static final int house_back_not_save_data = 0x7f1105f8;

    public static final int house_board_category_list_empty = 0x7f1105f9;

    public static final int house_board_category_list_title = 0x7f1105fa;

    /**
     * house_board_progress and house_board_progress_2 take 0x7f1105fb and 0x7f1105fc. The
     * unsuffixed name comes first because it is a prefix of the other.
     */
    public static final int house_board_progress = 0x7f1105fb;

    public static final int house_board_progress_2 = 0x7f1105fc;

    public static final int house_board_task_list_empty = 0x7f1105fd;

    public static final int house_can_not_add_issue_count_limit = 0x7f1105fe;

    /**
     * house_cancel_issue at 0x7f1105ff is followed by 0x7f110600, another hex carry. The decimal
     * values 2131822079 and 2131822080 remain consecutive.
     */
    public static final int house_cancel_issue = 0x7f1105ff;

    public static final int house_category_must_check_result = 0x7f110600;

    public static final int house_category_necessary_log_check_result = 0x7f110601;

    public static final int house_category_necessary_log_check_time = 0x7f110602;

    public static final int house_category_necessary_log_checker = 0x7f110603;

    public static final int house_category_necessary_log_issue = 0x7f110604;

    public static final int house_category_necessary_log_key_name = 0x7f110605;

    public static final int house_category_necessary_log_title = 0x7f110606;

    public static final int house_change_apartment_change = 0x7f110607;

    public static final int house_change_apartment_default_setting = 0x7f110608;

    public static final int house_change_apartment_no_change = 0x7f110609;

    public static final int house_change_apartment_title = 0x7f11060a;

    public static final int house_change_issue_type_to_record = 0x7f11060b;

    public static final int house_change_plan_end_on_desc = 0x7f11060c;

    public static final int house_change_record_type_to_issue = 0x7f11060d;

    public static final int house_check_detail = 0x7f11060e;

    public static final int house_check_detail_add_issue = 0x7f11060f;

    public static final int house_check_detail_area = 0x7f110610;

    public static final int house_check_detail_person = 0x7f110611;

    public static final int house_check_detail_result = 0x7f110612;

    public static final int house_check_detail_sign = 0x7f110613;

    public static final int house_check_detail_time = 0x7f110614;

    public static final int house_check_sign_with_no_problem = 0x7f110615;

    public static final int house_check_with_no_problem = 0x7f110616;

    public static final int house_check_with_no_problem_cancel = 0x7f110617;

    public static final int house_check_with_no_problem_sign = 0x7f110618;

    public static final int house_check_with_no_problem_title = 0x7f110619;

    public static final int house_checked_count = 0x7f11061a;

    public static final int house_checker_person = 0x7f11061b;

    public static final int house_checking = 0x7f11061c;

    public static final int house_clear_plan_end_on_desc = 0x7f11061d;

    public static final int house_close_issue_dialog_input_hint = 0x7f11061e;

    public static final int house_close_issue_dialog_title = 0x7f11061f;

    public static final int house_create_issue = 0x7f110620;

    public static final int house_create_issue_with_area = 0x7f110621;

    public static final int house_create_record = 0x7f110622;

    public static final int house_create_record_with_area = 0x7f110623;

    public static final int house_delete_issue = 0x7f110624;

    public static final int house_desc_default = 0x7f110625;

    public static final int house_dial_phone_empty = 0x7f110626;

    public static final int house_dial_phone_positive = 0x7f110627;

    public static final int house_filter_is_refund = 0x7f110628;

    public static final int house_filter_is_return_down = 0x7f110629;

    public static final int house_finish_repair = 0x7f11062a;

    public static final int house_hide_area_name = 0x7f11062b;

    public static final int house_is_download_pass_audit_photo = 0x7f11062c;

    /**
     * The two cancel_desc entries and the three not_pass_audit_desc entries further down each
     * number their parts with single-digit suffixes. Each group holds consecutive values in suffix
     * order, for example 0x7f11062d and 0x7f11062e here.
     */
    public static final int house_issue_cancel_desc_1 = 0x7f11062d;

    public static final int house_issue_cancel_desc_2 = 0x7f11062e;

    public static final int house_issue_category_label = 0x7f11062f;

    public static final int house_issue_category_label_empty = 0x7f110630;

    public static final int house_issue_category_type = 0x7f110631;

    public static final int house_issue_category_type_empty = 0x7f110632;

    public static final int house_issue_check = 0x7f110633;

    public static final int house_issue_check_yes = 0x7f110634;

    public static final int house_issue_desc = 0x7f110635;

    public static final int house_issue_detail = 0x7f110636;

    public static final int house_issue_field_area_tile = 0x7f110637;

    public static final int house_issue_field_auto_input_open = 0x7f110638;

    public static final int house_issue_field_auto_input_tip = 0x7f110639;

    /**
     * auto_input_tip2 follows auto_input_tip, at 0x7f11063a after 0x7f110639, by the prefix rule.
     * Both sort after auto_input_open because 't' follows 'o'.
     */
    public static final int house_issue_field_auto_input_tip2 = 0x7f11063a;

    public static final int house_issue_field_auto_state_close = 0x7f11063b;

    public static final int house_issue_field_auto_state_open = 0x7f11063c;

    public static final int house_issue_field_auto_status = 0x7f11063d;

    public static final int house_issue_field_auto_switch_status = 0x7f11063e;

    public static final int house_issue_field_check_item_type = 0x7f11063f;

    public static final int house_issue_field_input_desc = 0x7f110640;

    public static final int house_issue_field_issue_potential_risk_name = 0x7f110641;

    public static final int house_issue_field_issue_preventive_action_name = 0x7f110642;

    public static final int house_issue_field_issue_reason_name = 0x7f110643;

    public static final int house_issue_field_issue_suggest_name = 0x7f110644;

    /**
     * house_issue_field_order and order_tip share a prefix, so the shorter name takes the lower
     * value, 0x7f110645, and the tip takes 0x7f110646.
     */
    public static final int house_issue_field_order = 0x7f110645;

    public static final int house_issue_field_order_tip = 0x7f110646;

    public static final int house_issue_field_picture = 0x7f110647;

    public static final int house_issue_field_repairer = 0x7f110648;

    public static final int house_issue_field_select_check_item = 0x7f110649;

    public static final int house_issue_field_setting_tip = 0x7f11064a;

    public static final int house_issue_history_down = 0x7f11064b;

    public static final int house_issue_history_up = 0x7f11064c;

    public static final int house_issue_id = 0x7f11064d;

    public static final int house_issue_log_title = 0x7f11064e;

    public static final int house_issue_mark_drawing = 0x7f11064f;

    public static final int house_issue_model_category = 0x7f110650;

    public static final int house_issue_model_issue = 0x7f110651;

    public static final int house_issue_model_plan = 0x7f110652;

    public static final int house_issue_not_mark_drawing = 0x7f110653;

    public static final int house_issue_not_pass_audit_desc_1 = 0x7f110654;

    public static final int house_issue_not_pass_audit_desc_2 = 0x7f110655;

    public static final int house_issue_not_pass_audit_desc_3 = 0x7f110656;

    public static final int house_issue_photo = 0x7f110657;

    public static final int house_issue_quickly_search = 0x7f110658;

    public static final int house_issue_reform = 0x7f110659;

    public static final int house_issue_setting = 0x7f11065a;

    /**
     * Highest value in the table: 0x7f11065b is 2131822171 in decimal. From the first value,
     * 2131821769, that is a spread of 402. Any switch that uses these fields as case labels
     * compiles the numbers in directly, so a changed value needs that switch recompiled too.
     */
    public static final int house_issue_setting_auto_field = 0x7f11065b;
}
