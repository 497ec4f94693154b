/*
 * Maps each string resource name to a fixed integer ID, so code can pass that ID to Android
 * resource lookups such as Resources.getString and get back the text for the current
 * configuration. The class holds no methods or mutable state, and all 349 fields are static final
 * ints. Every value shares the prefix 0x7f11, and the values rise by exactly one from 0x7f1105be
 * to 0x7f11071a in declaration order. That order is the byte-wise sort of the names, so a name
 * that is a prefix of another comes first, and an underscore sorts before any lowercase letter.
 */
package cn.nordalix.photo;

/**
 * Final and made up only of constants, so it is read only through its static fields; the implicit
 * constructor would produce an object that carries nothing. Java treats each field as a
 * compile-time constant, so a class that reads one embeds the number itself instead of looking the
 * field up. Changing a value here therefore reaches only code built against the new value. Because
 * the fields are constants, they can also serve as switch case labels.
 */
public final class R$string {
    /**
     * Android resource IDs pack three parts as 0xPPTTEEEE. For this field the package byte is
     * 0x7f, the type byte is 0x11 and the entry is 0x05be, which is 5*256 + 11*16 + 14 = 1470.
     * Each later field adds one to the entry, so a field's entry equals 1470 plus its position
     * counted from zero.
     */
    public static final int gt_one_login_slogan_ct = 0x7f1105be;

    public static final int gt_one_login_slogan_cu = 0x7f1105bf;

    public static final int gt_one_login_switch_account = 0x7f1105c0;

    public static final int gt_one_login_term_agree = 0x7f1105c1;

    public static final int gt_one_login_term_connect_1 = 0x7f1105c2;

    public static final int gt_one_login_term_connect_2 = 0x7f1105c3;

    public static final int gt_one_login_term_connect_3 = 0x7f1105c4;

    public static final int gt_one_login_term_connect_4 = 0x7f1105c5;

    public static final int gt_one_login_term_disagree = 0x7f1105c6;

    public static final int gt_one_login_term_guidelines = 0x7f1105c7;

    public static final int gt_one_login_term_name_cm = 0x7f1105c8;

    public static final int gt_one_login_term_name_ct = 0x7f1105c9;

    public static final int gt_one_login_term_name_cu = 0x7f1105ca;

    /**
     * term_name_cu comes before terms_unchecked_toast because the names first differ at the
     * character after "term", and underscore (0x5F) sorts before 's' (0x73). That same rule keeps
     * the whole list in order.
     */
    public static final int gt_one_login_terms_unchecked_toast = 0x7f1105cb;

    public static final int gt_one_login_unchecked = 0x7f1105cc;

    /**
     * Entry 0x05cd is 1485, which is 15 past 1470. This matches the field's position as the
     * sixteenth field, counted from zero as 15.
     */
    public static final int guess_you_want = 0x7f1105cd;

    public static final int had_cancel = 0x7f1105ce;

    public static final int had_mark = 0x7f1105cf;

    public static final int has_area_info = 0x7f1105d0;

    public static final int have = 0x7f1105d1;

    public static final int hello_to = 0x7f1105d2;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1105d3;

    public static final int hint = 0x7f1105d4;

    /**
     * Follows the bare name hint at 0x05d4: a name that is a whole prefix of a longer one takes
     * the lower entry.
     */
    public static final int hint_copy_error_msg_already = 0x7f1105d5;

    public static final int hint_interval_time_sync = 0x7f1105d6;

    public static final int hint_issue_num_sync = 0x7f1105d7;

    public static final int hint_num = 0x7f1105d8;

    public static final int hint_use_hand_sync = 0x7f1105d9;

    public static final int history_bluetooth_device_title = 0x7f1105da;

    public static final int hms_apk_not_installed_hints = 0x7f1105db;

    public static final int hms_bindfaildlg_message = 0x7f1105dc;

    public static final int hms_bindfaildlg_title = 0x7f1105dd;

    public static final int hms_confirm = 0x7f1105de;

    public static final int hms_is_spoof = 0x7f1105df;

    public static final int hms_push_channel = 0x7f1105e0;

    public static final int hms_spoof_hints = 0x7f1105e1;

    public static final int hold_to_speak = 0x7f1105e2;

    /**
     * First of the house_ names, at entry 0x05e3 = 1507. They run without a break to
     * house_type_public at 0x0697 = 1687, a block of 1687 - 1507 + 1 = 181 fields.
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

    public static final int house_board_progress = 0x7f1105fb;

    /**
     * Sits one entry after house_board_progress (0x05fb vs 0x05fc), since the shorter name is a
     * prefix of this one. Renaming either field would not change its number here, because the
     * value is written out literally.
     */
    public static final int house_board_progress_2 = 0x7f1105fc;

    public static final int house_board_task_list_empty = 0x7f1105fd;

    public static final int house_can_not_add_issue_count_limit = 0x7f1105fe;

    /**
     * house_can_not_add_issue_count_limit comes before house_cancel_issue because the names split
     * at "house_can", where underscore (0x5F) sorts before 'c' (0x63).
     */
    public static final int house_cancel_issue = 0x7f1105ff;

    /**
     * The low 16 bits carry from 0x05ff to 0x0600 with no gap, so the entry is a plain running
     * count and not grouped by hundreds. 0x0600 is 1536, which is 1470 + 66, making this the field
     * at position 66.
     */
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

    /**
     * Comes after the whole house_check_... run, because "house_check_" and "house_checked" split
     * where underscore sorts before 'e'.
     */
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

    /**
     * Comes after house_filter_is_refund because the names split at "re", where 'f' sorts before
     * 't'.
     */
    public static final int house_filter_is_return_down = 0x7f110629;

    public static final int house_finish_repair = 0x7f11062a;

    public static final int house_hide_area_name = 0x7f11062b;

    public static final int house_is_download_pass_audit_photo = 0x7f11062c;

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
     * The trailing digit places tip2 right after house_issue_field_auto_input_tip, following the
     * same prefix-first rule.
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

    public static final int house_issue_setting_auto_field = 0x7f11065b;

    public static final int house_issue_setting_field_order = 0x7f11065c;

    public static final int house_issue_setting_max_check_item = 0x7f11065d;

    public static final int house_issue_setting_reset = 0x7f11065e;

    public static final int house_issue_status_statistics = 0x7f11065f;

    public static final int house_key_manage = 0x7f110660;

    public static final int house_log_change_issue_type_to_record = 0x7f110661;

    public static final int house_log_change_record_type_to_issue = 0x7f110662;

    public static final int house_measure_acceptance_data_input = 0x7f110663;

    public static final int house_measure_data_input = 0x7f110664;

    public static final int house_measure_house_hold_data_input = 0x7f110665;

    public static final int house_mine_todo = 0x7f110666;

    public static final int house_more_filter = 0x7f110667;

    public static final int house_my_checked = 0x7f110668;

    public static final int house_no_input = 0x7f110669;

    public static final int house_not_accept_area = 0x7f11066a;

    public static final int house_not_accept_area_hint_reason = 0x7f11066b;

    public static final int house_not_accept_area_multi_reason = 0x7f11066c;

    public static final int house_num = 0x7f11066d;

    public static final int house_other = 0x7f11066e;

    public static final int house_other_checked = 0x7f11066f;

    public static final int house_out_of_date_task_close = 0x7f110670;

    public static final int house_out_of_date_task_expand = 0x7f110671;

    public static final int house_part_repair = 0x7f110672;

    public static final int house_per_household_issue_count = 0x7f110673;

    public static final int house_please_finish_necessary_check_item_first = 0x7f110674;

    public static final int house_please_select_check_item = 0x7f110675;

    public static final int house_popup_phone_cancel = 0x7f110676;

    public static final int house_popup_phone_title = 0x7f110677;

    public static final int house_print_check_check_item = 0x7f110678;

    public static final int house_quick_report = 0x7f110679;

    public static final int house_quick_report_waiting_for_sync = 0x7f11067a;

    public static final int house_receive_house_confirm = 0x7f11067b;

    public static final int house_record_desc = 0x7f11067c;

    public static final int house_repossession_empty = 0x7f11067d;

    public static final int house_repossession_receive_tip = 0x7f11067e;

    public static final int house_repossession_tip = 0x7f11067f;

    public static final int house_repossession_tip_accompanying_sign = 0x7f110680;

    public static final int house_repossession_tip_condition_all = 0x7f110681;

    public static final int house_repossession_tip_condition_any = 0x7f110682;

    public static final int house_repossession_tip_home_owner_confirm = 0x7f110683;

    public static final int house_repossession_tip_home_owner_sign = 0x7f110684;

    public static final int house_repossession_tip_receive_key = 0x7f110685;

    public static final int house_repossession_tip_title = 0x7f110686;

    public static final int house_satisfaction_desc_hint = 0x7f110687;

    public static final int house_satisfaction_rating = 0x7f110688;

    public static final int house_save_data_success = 0x7f110689;

    public static final int house_select_all = 0x7f11068a;

    /**
     * Between house_select_all and house_select_more_cancel: "all" sorts before "more", and this
     * name is a prefix of the cancel variant, so the cancel variant follows at 0x068c.
     */
    public static final int house_select_more = 0x7f11068b;

    public static final int house_select_more_cancel = 0x7f11068c;

    public static final int house_show_area_name = 0x7f11068d;

    public static final int house_statistic = 0x7f11068e;

    public static final int house_statistic_other = 0x7f11068f;

    public static final int house_statistic_tip = 0x7f110690;

    public static final int house_supplement_desc = 0x7f110691;

    public static final int house_sync_not_save_data = 0x7f110692;

    public static final int house_tab_issue = 0x7f110693;

    public static final int house_tab_must_check = 0x7f110694;

    public static final int house_three_meter_data = 0x7f110695;

    public static final int house_type_apartment = 0x7f110696;

    public static final int house_type_public = 0x7f110697;

    /**
     * Holds only an ID, as every field here does. The text or value tied to this name lives in the
     * resource table, and getting it still needs a Resources lookup with this number.
     */
    public static final int huawei_app_id = 0x7f110698;

    public static final int icon_content_description = 0x7f110699;

    public static final int interval_time = 0x7f11069a;

    public static final int issue = 0x7f11069b;

    public static final int issue_area = 0x7f11069c;

    public static final int issue_creator = 0x7f11069d;

    public static final int issue_detail = 0x7f11069e;

    public static final int issue_dynamic = 0x7f11069f;

    public static final int issue_list = 0x7f1106a0;

    public static final int issue_photo_hint = 0x7f1106a1;

    public static final int issue_repair_desc_hint = 0x7f1106a2;

    public static final int issue_repair_photo_hint = 0x7f1106a3;

    /**
     * Last field before the norvodor_ names. Its entry 0x06a4 is 1700, position 230, so the run
     * from the first field up to here holds 231 fields.
     */
    public static final int item_view_role_description = 0x7f1106a4;

    /**
     * First norvodor_ field, entry 0x06a5 (1701). From here to the end of the class every name
     * carries this prefix.
     */
    public static final int norvodor_about_me = 0x7f1106a5;

    /**
     * The numbering carries on across the change of prefix with no gap: norvodor_about_me took
     * 0x06a5 (1701), and this field takes 0x06a6 (1702).
     */
    public static final int norvodor_add_issue = 0x7f1106a6;

    public static final int norvodor_add_photo = 0x7f1106a7;

    public static final int norvodor_add_record = 0x7f1106a8;

    public static final int norvodor_add_word_or_select_issue = 0x7f1106a9;

    public static final int norvodor_all_area = 0x7f1106aa;

    /**
     * Follows norvodor_all_area, whose name is its prefix, and comes before norvodor_all_category
     * because 'a' sorts before 'c' after "all_".
     */
    public static final int norvodor_all_area_distribution = 0x7f1106ab;

    public static final int norvodor_all_category = 0x7f1106ac;

    public static final int norvodor_all_check = 0x7f1106ad;

    public static final int norvodor_all_check_item = 0x7f1106ae;

    public static final int norvodor_all_issue_status = 0x7f1106af;

    public static final int norvodor_all_record_type = 0x7f1106b0;

    public static final int norvodor_all_state = 0x7f1106b1;

    public static final int norvodor_all_task_status = 0x7f1106b2;

    public static final int norvodor_already_finish_repair = 0x7f1106b3;

    public static final int norvodor_already_select_count = 0x7f1106b4;

    public static final int norvodor_area_detail = 0x7f1106b5;

    public static final int norvodor_area_item_did_not_request_check_yet = 0x7f1106b6;

    public static final int norvodor_area_status_check_reject = 0x7f1106b7;

    public static final int norvodor_area_status_once_spot_check_not_pass = 0x7f1106b8;

    public static final int norvodor_area_status_spot_check_pass = 0x7f1106b9;

    public static final int norvodor_area_task_list = 0x7f1106ba;

    public static final int norvodor_area_task_status_done = 0x7f1106bb;

    public static final int norvodor_area_task_status_not_request_check = 0x7f1106bc;

    public static final int norvodor_area_task_status_wait_check = 0x7f1106bd;

    public static final int norvodor_at_least_mark_one_position = 0x7f1106be;

    public static final int norvodor_at_least_select_one_check_area = 0x7f1106bf;

    public static final int norvodor_at_least_select_one_request_check_area = 0x7f1106c0;

    public static final int norvodor_audit_issue = 0x7f1106c1;

    public static final int norvodor_audit_opinion = 0x7f1106c2;

    public static final int norvodor_average_value = 0x7f1106c3;

    public static final int norvodor_batch_action = 0x7f1106c4;

    public static final int norvodor_batch_action_dialog_message = 0x7f1106c5;

    public static final int norvodor_batch_check = 0x7f1106c6;

    public static final int norvodor_batch_check_item_action = 0x7f1106c7;

    public static final int norvodor_batch_check_item_complete_record = 0x7f1106c8;

    public static final int norvodor_batch_check_not_pass = 0x7f1106c9;

    public static final int norvodor_batch_check_pass = 0x7f1106ca;

    public static final int norvodor_batch_check_select_count = 0x7f1106cb;

    public static final int norvodor_batch_request_check = 0x7f1106cc;

    public static final int norvodor_batch_rework = 0x7f1106cd;

    public static final int norvodor_batch_spot_check_not_pass = 0x7f1106ce;

    public static final int norvodor_batch_spot_check_pass = 0x7f1106cf;

    public static final int norvodor_batch_start_work = 0x7f1106d0;

    public static final int norvodor_building_floor = 0x7f1106d1;

    public static final int norvodor_building_section = 0x7f1106d2;

    public static final int norvodor_can_not_find_plan_file = 0x7f1106d3;

    public static final int norvodor_can_not_get_task_info = 0x7f1106d4;

    public static final int norvodor_can_only_select_same_category_task = 0x7f1106d5;

    public static final int norvodor_category_filter = 0x7f1106d6;

    public static final int norvodor_category_guide = 0x7f1106d7;

    public static final int norvodor_category_has_no_task = 0x7f1106d8;

    public static final int norvodor_category_statistics_check_pass = 0x7f1106d9;

    public static final int norvodor_category_statistics_not_start = 0x7f1106da;

    public static final int norvodor_category_statistics_wait_check = 0x7f1106db;

    public static final int norvodor_category_statistics_work_done = 0x7f1106dc;

    public static final int norvodor_category_statistics_working = 0x7f1106dd;

    public static final int norvodor_category_task_list = 0x7f1106de;

    public static final int norvodor_category_task_operation = 0x7f1106df;

    public static final int norvodor_check_detail = 0x7f1106e0;

    public static final int norvodor_check_item = 0x7f1106e1;

    public static final int norvodor_check_item_complete_record_list = 0x7f1106e2;

    public static final int norvodor_check_item_list = 0x7f1106e3;

    public static final int norvodor_check_item_must_add_desc = 0x7f1106e4;

    public static final int norvodor_check_item_must_add_photo = 0x7f1106e5;

    public static final int norvodor_check_manifest = 0x7f1106e6;

    public static final int norvodor_check_pass_and_spot_check_pass = 0x7f1106e7;

    public static final int norvodor_check_pass_date = 0x7f1106e8;

    public static final int norvodor_check_record_had_save_wait_sync = 0x7f1106e9;

    public static final int norvodor_check_track = 0x7f1106ea;

    public static final int norvodor_checker = 0x7f1106eb;

    public static final int norvodor_checker_pass_check_item = 0x7f1106ec;

    public static final int norvodor_clear_corrective_person = 0x7f1106ed;

    public static final int norvodor_close_success = 0x7f1106ee;

    public static final int norvodor_common_issue = 0x7f1106ef;

    public static final int norvodor_confirm_close = 0x7f1106f0;

    public static final int norvodor_confirm_delete = 0x7f1106f1;

    public static final int norvodor_corrective_person = 0x7f1106f2;

    public static final int norvodor_corrective_presetor = 0x7f1106f3;

    public static final int norvodor_corrective_time = 0x7f1106f4;

    public static final int norvodor_count_arg = 0x7f1106f5;

    public static final int norvodor_create_member = 0x7f1106f6;

    public static final int norvodor_decline = 0x7f1106f7;

    public static final int norvodor_delete_success = 0x7f1106f8;

    public static final int norvodor_dialog_cancel_mark_multi_position_hint = 0x7f1106f9;

    public static final int norvodor_dialog_message_cancel_request_check = 0x7f1106fa;

    public static final int norvodor_dialog_message_check_reject = 0x7f1106fb;

    public static final int norvodor_dialog_message_request_check = 0x7f1106fc;

    public static final int norvodor_dialog_message_request_check_not_complete_log_count = 0x7f1106fd;

    public static final int norvodor_dialog_message_task_check_pass_or_not = 0x7f1106fe;

    public static final int norvodor_dialog_message_task_spot_check_pass_or_not = 0x7f1106ff;

    /**
     * The entry crosses 0x0700, which is 1792. Subtracting the starting entry, 1792 - 1470 = 322,
     * so this is the field at position 322.
     */
    public static final int norvodor_dialog_title_cancel_request_check = 0x7f110700;

    public static final int norvodor_dialog_title_check_reject = 0x7f110701;

    public static final int norvodor_dialog_title_request_check = 0x7f110702;

    public static final int norvodor_dialog_title_task_check = 0x7f110703;

    public static final int norvodor_dialog_title_task_spot_check = 0x7f110704;

    public static final int norvodor_do_request_check = 0x7f110705;

    public static final int norvodor_error_msg_storage_alert = 0x7f110706;

    public static final int norvodor_exist_complete_check_item_finish_hint = 0x7f110707;

    public static final int norvodor_exist_complete_check_item_pass_hint = 0x7f110708;

    public static final int norvodor_figure_progress_category_flag = 0x7f110709;

    public static final int norvodor_figure_project = 0x7f11070a;

    public static final int norvodor_finish_check_category_count = 0x7f11070b;

    public static final int norvodor_finish_check_item = 0x7f11070c;

    public static final int norvodor_finish_must_check_check_item_before_deal_wait_check = 0x7f11070d;

    public static final int norvodor_finish_must_check_check_item_before_request_check = 0x7f11070e;

    public static final int norvodor_finish_repair = 0x7f11070f;

    public static final int norvodor_finish_work = 0x7f110710;

    public static final int norvodor_fix_reject_and_request_check = 0x7f110711;

    public static final int norvodor_floor_process = 0x7f110712;

    public static final int norvodor_fragment_title_my_task = 0x7f110713;

    public static final int norvodor_fragment_title_setting = 0x7f110714;

    public static final int norvodor_fragment_title_statistics = 0x7f110715;

    public static final int norvodor_had_mark = 0x7f110716;

    public static final int norvodor_has_no_task_can_operator = 0x7f110717;

    public static final int norvodor_have_no_task_yet = 0x7f110718;

    public static final int norvodor_high_to_low = 0x7f110719;

    /**
     * Last field, entry 0x071a = 1818. The class spans 1818 - 1470 + 1 = 349 fields, and the
     * norvodor_ run from 1701 to 1818 holds 118 of them. Since the values are consecutive, no two
     * fields here share an ID.
     */
    public static final int norvodor_hint_is_auto_sync_after_task_status_changed = 0x7f11071a;
}
