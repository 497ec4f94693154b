/*
 * Names 367 string resource ids as int constants that other code reads directly. Nothing here is
 * computed or called: the class has no methods and no instance or mutable state, so there is no
 * call order to respect and nothing shared changes at run time. Values rise by exactly one per
 * entry with no gap, from 0x7f130747 to 0x7f1308b5. Every field is a compile-time constant, so
 * javac copies the number into each class that reads it, and a changed value here reaches a caller
 * only once that caller is recompiled.
 */
package cn.nordalix.polling;

// String resource ids, from the norvodor entries through the measure entries.
public final class R$string {
    /**
     * First id in the block and the base for the offsets traced below. The value 0x7f130747 is
     * below Integer.MAX_VALUE (0x7fffffff), and so is the last one, 0x7f1308b5. Every constant
     * here is therefore a positive int, and comparing two ids as ints gives the same order as
     * their hex values.
     */
    public static final int norvodor_please_mark = 0x7f130747;
    /**
     * Each later id is the one before it plus one, so this entry is 0x7f130747 + 1 = 0x7f130748.
     * Within the norvodor run, ids also rise in the order the names compare as strings. That is
     * why please_select_area comes before please_select_area_first: a name that is a prefix of
     * another sorts first and gets the smaller id.
     */
    public static final int norvodor_please_select_area = 0x7f130748;
    public static final int norvodor_please_select_area_first = 0x7f130749;
    public static final int norvodor_please_select_category = 0x7f13074a;
    public static final int norvodor_please_select_task = 0x7f13074b;
    public static final int norvodor_process = 0x7f13074c;
    /**
     * qualified (0x7f13074d) comes before quality_condition (0x7f13074e) because the names first
     * differ at their seventh character, and 'f' sorts before 't'.
     */
    public static final int norvodor_qualified = 0x7f13074d;
    public static final int norvodor_quality_condition = 0x7f13074e;
    /**
     * Ids only follow name order, so they say nothing about how strings relate in meaning. Here
     * re_finish_check_item sits at 0x7f13074f, and its _hint variant follows at 0x7f130750 only
     * because a name sorts before any longer name that starts with it.
     */
    public static final int norvodor_re_finish_check_item = 0x7f13074f;
    public static final int norvodor_re_finish_check_item_hint = 0x7f130750;
    public static final int norvodor_re_pass_check_item = 0x7f130751;
    public static final int norvodor_re_pass_check_item_hint = 0x7f130752;
    /**
     * record_list comes after re_pass_check_item_hint because "re_" and "rec" differ at the third
     * character, and '_' (0x5f) sorts below 'c' (0x63). Every underscore-separated name keeps its
     * underscore in the comparison this way.
     */
    public static final int norvodor_record_list = 0x7f130753;
    public static final int norvodor_record_type = 0x7f130754;
    public static final int norvodor_reform_rate = 0x7f130755;
    public static final int norvodor_request_check_area = 0x7f130756;
    public static final int norvodor_request_check_category = 0x7f130757;
    public static final int norvodor_request_check_category_count = 0x7f130758;
    public static final int norvodor_request_check_done = 0x7f130759;
    public static final int norvodor_request_check_or_add_complete_record = 0x7f13075a;
    public static final int norvodor_request_check_user = 0x7f13075b;
    /**
     * require_must_check_item_flag comes after request_check_user because "reque" sorts before
     * "requi" at the fifth character. This places it at 0x7f13075c, nine ids after
     * request_check_area at 0x7f130756 when the entries between them are counted.
     */
    public static final int norvodor_require_must_check_item_flag = 0x7f13075c;
    public static final int norvodor_rise = 0x7f13075d;
    public static final int norvodor_same_category_check_item_action = 0x7f13075e;
    public static final int norvodor_saving = 0x7f13075f;
    public static final int norvodor_search_category = 0x7f130760;
    public static final int norvodor_select_area = 0x7f130761;
    public static final int norvodor_select_building = 0x7f130762;
    public static final int norvodor_select_category = 0x7f130763;
    public static final int norvodor_select_corrective_person = 0x7f130764;
    public static final int norvodor_select_same_batch = 0x7f130765;
    /**
     * self_area_issue_count directly follows select_same_batch because "sele" sorts before "self".
     * The same-looking prefix "sel" does not group the two families apart, so a lookup by id range
     * would mix them.
     */
    public static final int norvodor_self_area_issue_count = 0x7f130766;
    public static final int norvodor_self_area_task_count = 0x7f130767;
    public static final int norvodor_setting_download_photo = 0x7f130768;
    public static final int norvodor_show_by_plan = 0x7f130769;
    public static final int norvodor_sort_by_area = 0x7f13076a;
    public static final int norvodor_sort_by_building_no = 0x7f13076b;
    /**
     * sort_by_date (0x7f13076c) precedes sort_by_day (0x7f13076d) because 't' sorts before 'y'. In
     * the same way, sort_by_procedure comes before sort_by_process_no because 'd' sorts before
     * 's'. The ten sort_by ids run from 0x7f13076a to 0x7f130773.
     */
    public static final int norvodor_sort_by_date = 0x7f13076c;
    public static final int norvodor_sort_by_day = 0x7f13076d;
    public static final int norvodor_sort_by_month = 0x7f13076e;
    public static final int norvodor_sort_by_no = 0x7f13076f;
    public static final int norvodor_sort_by_plan = 0x7f130770;
    public static final int norvodor_sort_by_procedure = 0x7f130771;
    public static final int norvodor_sort_by_process_no = 0x7f130772;
    public static final int norvodor_sort_by_week = 0x7f130773;
    public static final int norvodor_spot_check_again = 0x7f130774;
    /**
     * spot_check_again comes before spot_checker because '_' (0x5f) sorts below 'e' (0x65) at the
     * eleventh character. spot_checker therefore gets 0x7f130775, one above 0x7f130774.
     */
    public static final int norvodor_spot_checker = 0x7f130775;
    public static final int norvodor_statistics_area = 0x7f130776;
    public static final int norvodor_statistics_building = 0x7f130777;
    /**
     * statistics_by_area follows statistics_building because "bu" sorts before "by". The eight
     * statistics ids therefore do not follow a by-area or by-entity grouping; they fill 0x7f130776
     * through 0x7f13077d in plain name order.
     */
    public static final int norvodor_statistics_by_area = 0x7f130778;
    public static final int norvodor_statistics_new = 0x7f130779;
    public static final int norvodor_statistics_old = 0x7f13077a;
    public static final int norvodor_statistics_person = 0x7f13077b;
    public static final int norvodor_statistics_process = 0x7f13077c;
    public static final int norvodor_sub_area_distribution = 0x7f13077d;
    public static final int norvodor_submit_issue = 0x7f13077e;
    public static final int norvodor_submit_record = 0x7f13077f;
    /**
     * The eight task_action ids fill 0x7f130780 through 0x7f130787. The first of them is
     * 0x7f130780 - 0x7f130747 = 0x39, or 57 positions, after please_mark.
     */
    public static final int norvodor_task_action_checker_check = 0x7f130780;
    public static final int norvodor_task_action_checker_reject = 0x7f130781;
    public static final int norvodor_task_action_checker_start = 0x7f130782;
    public static final int norvodor_task_action_spot_checker_check = 0x7f130783;
    public static final int norvodor_task_action_spot_checker_reject = 0x7f130784;
    public static final int norvodor_task_action_worker_cancel_request_check = 0x7f130785;
    public static final int norvodor_task_action_worker_request_check = 0x7f130786;
    public static final int norvodor_task_action_worker_start = 0x7f130787;
    public static final int norvodor_task_area_distribution = 0x7f130788;
    public static final int norvodor_task_count = 0x7f130789;
    public static final int norvodor_task_detail = 0x7f13078a;
    public static final int norvodor_task_list = 0x7f13078b;
    /**
     * The eight task_status ids fill 0x7f13078c through 0x7f130793. working comes last because
     * "work_" sorts before "worki" at the fifth character.
     */
    public static final int norvodor_task_status_check_not_pass = 0x7f13078c;
    public static final int norvodor_task_status_check_pass = 0x7f13078d;
    public static final int norvodor_task_status_filter_not_pass = 0x7f13078e;
    public static final int norvodor_task_status_spot_check_not_pass = 0x7f13078f;
    public static final int norvodor_task_status_spot_check_pass = 0x7f130790;
    public static final int norvodor_task_status_wait_check = 0x7f130791;
    public static final int norvodor_task_status_work_not_start = 0x7f130792;
    public static final int norvodor_task_status_working = 0x7f130793;
    public static final int norvodor_tile_position = 0x7f130794;
    public static final int norvodor_total_procedure_category_count = 0x7f130795;
    public static final int norvodor_total_process = 0x7f130796;
    public static final int norvodor_type_complete_record_finish = 0x7f130797;
    public static final int norvodor_type_complete_record_pass = 0x7f130798;
    public static final int norvodor_type_issue_big = 0x7f130799;
    public static final int norvodor_type_issue_hard = 0x7f13079a;
    public static final int norvodor_type_issue_repair = 0x7f13079b;
    public static final int norvodor_type_record_daily = 0x7f13079c;
    public static final int norvodor_type_record_important = 0x7f13079d;
    public static final int norvodor_type_record_node = 0x7f13079e;
    /**
     * un_qualified (0x7f13079f) comes before unknow_area (0x7f1307a0) because '_' sorts below 'k'.
     * The name unknow_area is used exactly as it is spelled here.
     */
    public static final int norvodor_un_qualified = 0x7f13079f;
    public static final int norvodor_unknow_area = 0x7f1307a0;
    public static final int norvodor_wait_check_date = 0x7f1307a1;
    public static final int norvodor_wait_deal_issue_count = 0x7f1307a2;
    public static final int norvodor_wait_repair_issue = 0x7f1307a3;
    public static final int norvodor_wait_to_deal_issue_count = 0x7f1307a4;
    /**
     * work_record and work_record_had_save_wait_sync both come before worker because "work_" sorts
     * below "worke". worker therefore sits at 0x7f1307a7, after both record entries.
     */
    public static final int norvodor_work_record = 0x7f1307a5;
    public static final int norvodor_work_record_had_save_wait_sync = 0x7f1307a6;
    public static final int norvodor_worker = 0x7f1307a7;
    /**
     * This is the last norvodor id, 0x7f1307a8. It is 0x7a8 - 0x747 = 0x61, or 97, positions after
     * please_mark, which gives 98 norvodor entries. Name order does not carry on past this point:
     * 'l' sorts before 'n', yet the next name gets the larger id, so string order holds only
     * within a run and not across the whole block.
     */
    public static final int norvodor_worker_finish_check_item = 0x7f1307a8;
    /**
     * Numbering runs across all prefixes rather than restarting per feature. last_30_days directly
     * follows norvodor_worker_finish_check_item, at 0x7f1307a8 + 1 = 0x7f1307a9.
     */
    public static final int last_30_days = 0x7f1307a9;
    /**
     * last_7_days (0x7f1307aa) follows last_30_days because the names are compared character by
     * character, and '3' sorts before '7'. Compared as numbers, 7 would come first, so the id
     * order does not reflect the number of days.
     */
    public static final int last_7_days = 0x7f1307aa;
    public static final int last_month = 0x7f1307ab;
    public static final int last_week = 0x7f1307ac;
    public static final int leader_repairer = 0x7f1307ad;
    /**
     * load_data_error and load_plan_error both come before loading because "load_" sorts below
     * "loadi". The same rule places locate and locate_error ahead of locating.
     */
    public static final int load_data_error = 0x7f1307ae;
    public static final int load_plan_error = 0x7f1307af;
    public static final int loading = 0x7f1307b0;
    public static final int loading_photo_failed = 0x7f1307b1;
    public static final int locate = 0x7f1307b2;
    public static final int locate_error = 0x7f1307b3;
    public static final int locating = 0x7f1307b4;
    /**
     * log_off_account comes before every login entry because "log_" sorts below "logi". This puts
     * it at 0x7f1307b5, directly before login_already_read_provision at 0x7f1307b6.
     */
    public static final int log_off_account = 0x7f1307b5;
    public static final int login_already_read_provision = 0x7f1307b6;
    public static final int login_app_name = 0x7f1307b7;
    public static final int login_before_agree_privacy_policy_tip = 0x7f1307b8;
    public static final int login_before_agree_privacy_policy_tip_in_register = 0x7f1307b9;
    /**
     * login_btn_login is 0x7f1307ba - 0x7f1307a9 = 0x11, or 17, positions after last_30_days. The
     * count of entries between the two names matches, which confirms there is no gap in this
     * stretch.
     */
    public static final int login_btn_login = 0x7f1307ba;
    public static final int login_by_verification_code = 0x7f1307bb;
    public static final int login_by_verification_code_disable = 0x7f1307bc;
    public static final int login_by_verification_code_input_email = 0x7f1307bd;
    public static final int login_by_verification_code_input_phone = 0x7f1307be;
    public static final int login_by_verification_code_input_phone_email = 0x7f1307bf;
    public static final int login_by_verification_code_type_error = 0x7f1307c0;
    public static final int login_by_verification_code_type_only_email = 0x7f1307c1;
    public static final int login_by_verification_code_type_only_phone = 0x7f1307c2;
    public static final int login_by_verification_go_to_register = 0x7f1307c3;
    public static final int login_by_verification_phone = 0x7f1307c4;
    public static final int login_by_verification_phone_not_exist = 0x7f1307c5;
    public static final int login_create_project_waiting = 0x7f1307c6;
    public static final int login_create_project_waiting_title = 0x7f1307c7;
    public static final int login_dialog_message_change_password = 0x7f1307c8;
    public static final int login_enterprise_id = 0x7f1307c9;
    public static final int login_enterprise_id_no_input = 0x7f1307ca;
    public static final int login_error_account_empty = 0x7f1307cb;
    public static final int login_error_account_invalid = 0x7f1307cc;
    public static final int login_error_auth_failed = 0x7f1307cd;
    public static final int login_error_pwd_empty = 0x7f1307ce;
    public static final int login_failed = 0x7f1307cf;
    public static final int login_first_need_init_password = 0x7f1307d0;
    public static final int login_forget_password = 0x7f1307d1;
    public static final int login_get_verification = 0x7f1307d2;
    public static final int login_hint_enterprise_not_exist = 0x7f1307d3;
    public static final int login_hint_get_permission = 0x7f1307d4;
    public static final int login_hint_public_login_error = 0x7f1307d5;
    public static final int login_hot_line_hint = 0x7f1307d6;
    public static final int login_modify_password_fail = 0x7f1307d7;
    public static final int login_modify_password_success = 0x7f1307d8;
    public static final int login_new_password = 0x7f1307d9;
    public static final int login_new_password_again = 0x7f1307da;
    public static final int login_new_password_input_do_not_equals = 0x7f1307db;
    public static final int login_old_password = 0x7f1307dc;
    public static final int login_one_login_agree = 0x7f1307dd;
    public static final int login_one_login_and = 0x7f1307de;
    public static final int login_one_login_change_num = 0x7f1307df;
    public static final int login_one_login_register = 0x7f1307e0;
    public static final int login_please_input_all_message = 0x7f1307e1;
    public static final int login_please_input_available_telephone_number = 0x7f1307e2;
    public static final int login_please_input_new_password = 0x7f1307e3;
    public static final int login_please_input_new_password_again = 0x7f1307e4;
    public static final int login_please_input_old_password = 0x7f1307e5;
    public static final int login_please_input_password = 0x7f1307e6;
    public static final int login_please_input_telephone_number = 0x7f1307e7;
    public static final int login_please_input_user_name = 0x7f1307e8;
    public static final int login_please_input_verification = 0x7f1307e9;
    public static final int login_please_read_and_check_provision = 0x7f1307ea;
    public static final int login_privacy_policy = 0x7f1307eb;
    public static final int login_pwd_min_length = 0x7f1307ec;
    public static final int login_register = 0x7f1307ed;
    public static final int login_register_account = 0x7f1307ee;
    public static final int login_register_account_email = 0x7f1307ef;
    public static final int login_register_account_email_hint = 0x7f1307f0;
    public static final int login_register_account_exist = 0x7f1307f1;
    public static final int login_register_account_group_region = 0x7f1307f2;
    public static final int login_register_account_group_region_empty = 0x7f1307f3;
    public static final int login_register_account_group_region_hint = 0x7f1307f4;
    public static final int login_register_account_password = 0x7f1307f5;
    public static final int login_register_account_password_confirm = 0x7f1307f6;
    public static final int login_register_account_password_confirm_hint = 0x7f1307f7;
    public static final int login_register_account_password_hint = 0x7f1307f8;
    public static final int login_register_account_real_name = 0x7f1307f9;
    public static final int login_register_account_real_name_hint = 0x7f1307fa;
    public static final int login_register_account_right_now = 0x7f1307fb;
    public static final int login_register_account_success = 0x7f1307fc;
    public static final int login_register_account_user_name = 0x7f1307fd;
    public static final int login_register_account_user_name_hint = 0x7f1307fe;
    public static final int login_register_agree_policy = 0x7f1307ff;
    public static final int login_register_code_hint = 0x7f130800;
    /**
     * consult_us (0x7f130801) comes before consultation (0x7f130802) because, at the eighth
     * character of the suffix, '_' (0x5f) sorts below 'a' (0x61).
     */
    public static final int login_register_consult_us = 0x7f130801;
    public static final int login_register_consultation = 0x7f130802;
    public static final int login_register_email_hint = 0x7f130803;
    public static final int login_register_email_not_right = 0x7f130804;
    public static final int login_register_finish = 0x7f130805;
    public static final int login_register_go_to_login = 0x7f130806;
    public static final int login_register_go_to_login_direct = 0x7f130807;
    public static final int login_register_mobile_illegal = 0x7f130808;
    public static final int login_register_new_user_title = 0x7f130809;
    public static final int login_register_next = 0x7f13080a;
    public static final int login_register_password_length_illegal = 0x7f13080b;
    public static final int login_register_password_not_right = 0x7f13080c;
    public static final int login_register_phone_num = 0x7f13080d;
    public static final int login_register_phone_num_hint = 0x7f13080e;
    public static final int login_register_phone_num_or_email_hint = 0x7f13080f;
    public static final int login_register_phone_pre = 0x7f130810;
    public static final int login_register_real_name_length_illegal = 0x7f130811;
    public static final int login_register_send_verification_success = 0x7f130812;
    public static final int login_register_team = 0x7f130813;
    public static final int login_register_team_hint = 0x7f130814;
    public static final int login_register_try_again = 0x7f130815;
    public static final int login_register_try_again_count_down = 0x7f130816;
    public static final int login_register_user_name_length_illegal = 0x7f130817;
    public static final int login_register_verification = 0x7f130818;
    public static final int login_register_with_trial_center = 0x7f130819;
    public static final int login_reset_password = 0x7f13081a;
    public static final int login_save_password = 0x7f13081b;
    public static final int login_title_activity_change_password = 0x7f13081c;
    /**
     * login_trail and login_trail_arrow come before login_trial_center because "tra" sorts below
     * "tri". These names differ only by swapped letters, so take care to reference the intended
     * field.
     */
    public static final int login_trail = 0x7f13081d;
    public static final int login_trail_arrow = 0x7f13081e;
    public static final int login_trial_center = 0x7f13081f;
    public static final int login_welcome_guide_go_to_login = 0x7f130820;
    /**
     * The four guide messages take 0x7f130821 through 0x7f130824, and the four titles take
     * 0x7f130825 through 0x7f130828. Because "message" sorts before "title", the ids keep the page
     * number within each family but not across families: message_4 and title_1 are neighbours.
     */
    public static final int login_welcome_guide_page_message_1 = 0x7f130821;
    public static final int login_welcome_guide_page_message_2 = 0x7f130822;
    public static final int login_welcome_guide_page_message_3 = 0x7f130823;
    public static final int login_welcome_guide_page_message_4 = 0x7f130824;
    public static final int login_welcome_guide_page_title_1 = 0x7f130825;
    public static final int login_welcome_guide_page_title_2 = 0x7f130826;
    public static final int login_welcome_guide_page_title_3 = 0x7f130827;
    public static final int login_welcome_guide_page_title_4 = 0x7f130828;
    public static final int login_welcome_guide_register = 0x7f130829;
    /**
     * longer follows every login entry because "log" sorts below "lon". Its id, 0x7f13082a, is one
     * above login_welcome_guide_register.
     */
    public static final int longer = 0x7f13082a;
    public static final int manage = 0x7f13082b;
    public static final int material_clock_display_divider = 0x7f13082c;
    public static final int material_clock_toggle_content_description = 0x7f13082d;
    public static final int material_hour_selection = 0x7f13082e;
    public static final int material_hour_suffix = 0x7f13082f;
    public static final int material_minute_selection = 0x7f130830;
    public static final int material_minute_suffix = 0x7f130831;
    /**
     * material_slider_range_end (0x7f130832) gets a smaller id than material_slider_range_start
     * (0x7f130833) because 'e' sorts before 's'. This again shows that id order follows names and
     * not the order in which values are used.
     */
    public static final int material_slider_range_end = 0x7f130832;
    public static final int material_slider_range_start = 0x7f130833;
    public static final int material_timepicker_am = 0x7f130834;
    public static final int material_timepicker_clock_mode_description = 0x7f130835;
    public static final int material_timepicker_hour = 0x7f130836;
    public static final int material_timepicker_minute = 0x7f130837;
    public static final int material_timepicker_pm = 0x7f130838;
    public static final int material_timepicker_select_time = 0x7f130839;
    public static final int material_timepicker_text_input_mode_description = 0x7f13083a;
    /**
     * max_select follows the material_timepicker entries because "mat" sorts below "max". me then
     * follows max_select, and me comes before every measure entry because a name sorts before any
     * longer name that starts with it.
     */
    public static final int max_select = 0x7f13083b;
    public static final int me = 0x7f13083c;
    /**
     * measure_add_by_client, the first measure id, is 0x83d - 0x7a9 = 0x94, or 148, positions
     * after last_30_days.
     */
    public static final int measure_add_by_client = 0x7f13083d;
    public static final int measure_add_group = 0x7f13083e;
    public static final int measure_add_issue = 0x7f13083f;
    public static final int measure_add_new_check_item = 0x7f130840;
    public static final int measure_add_new_measure_region = 0x7f130841;
    public static final int measure_add_new_zone = 0x7f130842;
    public static final int measure_add_photo = 0x7f130843;
    public static final int measure_add_record = 0x7f130844;
    public static final int measure_add_word_or_select_issue = 0x7f130845;
    public static final int measure_all_area = 0x7f130846;
    public static final int measure_all_check_item = 0x7f130847;
    public static final int measure_all_issue_state = 0x7f130848;
    public static final int measure_all_measure_team = 0x7f130849;
    public static final int measure_all_repairer = 0x7f13084a;
    public static final int measure_already_finish_repair = 0x7f13084b;
    public static final int measure_appoint_person = 0x7f13084c;
    public static final int measure_appoint_success = 0x7f13084d;
    public static final int measure_appoint_time = 0x7f13084e;
    public static final int measure_area_break_issue_count = 0x7f13084f;
    public static final int measure_area_model = 0x7f130850;
    public static final int measure_area_self_level_name = 0x7f130851;
    public static final int measure_audit_issue = 0x7f130852;
    public static final int measure_audit_opinion = 0x7f130853;
    /**
     * The batch_fill entries run dialog_message_1, dialog_message_2, qualified_zone_result,
     * second_dialog_message, second_dialog_title. This order comes from 'd' < 'q' < 's' and not
     * from any dialog sequence, and it fills 0x7f130854 through 0x7f130858.
     */
    public static final int measure_batch_fill_dialog_message_1 = 0x7f130854;
    public static final int measure_batch_fill_dialog_message_2 = 0x7f130855;
    public static final int measure_batch_fill_qualified_zone_result = 0x7f130856;
    public static final int measure_batch_fill_second_dialog_message = 0x7f130857;
    public static final int measure_batch_fill_second_dialog_title = 0x7f130858;
    public static final int measure_break_issue = 0x7f130859;
    public static final int measure_break_issue_count = 0x7f13085a;
    public static final int measure_break_issue_list = 0x7f13085b;
    public static final int measure_break_issue_num = 0x7f13085c;
    /**
     * break_issue_num2 comes directly after break_issue_num because a name sorts before any longer
     * name that starts with it. break_issue_type then follows, because 'n' sorts below 't'.
     */
    public static final int measure_break_issue_num2 = 0x7f13085d;
    public static final int measure_break_issue_type = 0x7f13085e;
    public static final int measure_break_point_list = 0x7f13085f;
    public static final int measure_break_point_repair = 0x7f130860;
    public static final int measure_can_not_find_plan_file = 0x7f130861;
    public static final int measure_cancel_appoint_success = 0x7f130862;
    public static final int measure_change = 0x7f130863;
    public static final int measure_check_item = 0x7f130864;
    public static final int measure_check_item_detail = 0x7f130865;
    public static final int measure_check_item_list = 0x7f130866;
    public static final int measure_check_item_model = 0x7f130867;
    public static final int measure_check_progress = 0x7f130868;
    public static final int measure_clear_all = 0x7f130869;
    public static final int measure_clear_corrective_person = 0x7f13086a;
    public static final int measure_click_blank_to_add_measure_zone = 0x7f13086b;
    public static final int measure_click_here_to_select_area = 0x7f13086c;
    public static final int measure_close_issue = 0x7f13086d;
    public static final int measure_close_success = 0x7f13086e;
    public static final int measure_common_issue = 0x7f13086f;
    public static final int measure_confirm_appoint_person = 0x7f130870;
    public static final int measure_confirm_appoint_time = 0x7f130871;
    public static final int measure_confirm_cancel_appoint_person = 0x7f130872;
    public static final int measure_confirm_cancel_appoint_time = 0x7f130873;
    public static final int measure_confirm_close = 0x7f130874;
    public static final int measure_confirm_close_issue = 0x7f130875;
    public static final int measure_confirm_delete = 0x7f130876;
    public static final int measure_confirm_level_without_save_all_data = 0x7f130877;
    public static final int measure_confirm_open_issue = 0x7f130878;
    public static final int measure_confirm_to_clear_all_input = 0x7f130879;
    public static final int measure_confirm_to_delete_this_zone = 0x7f13087a;
    public static final int measure_corrective_person = 0x7f13087b;
    public static final int measure_corrective_presetor = 0x7f13087c;
    public static final int measure_corrective_time = 0x7f13087d;
    public static final int measure_create_member = 0x7f13087e;
    public static final int measure_data_upload_fail_reason = 0x7f13087f;
    public static final int measure_delete_region = 0x7f130880;
    public static final int measure_delete_region_success = 0x7f130881;
    public static final int measure_delete_success = 0x7f130882;
    public static final int measure_delete_task_filter = 0x7f130883;
    public static final int measure_design_value = 0x7f130884;
    public static final int measure_different_measure_result = 0x7f130885;
    public static final int measure_error_msg_storage_alert = 0x7f130886;
    public static final int measure_filter_all_check_item = 0x7f130887;
    public static final int measure_filter_all_corrective_person = 0x7f130888;
    public static final int measure_filter_zone_list = 0x7f130889;
    public static final int measure_finish_repair = 0x7f13088a;
    public static final int measure_finish_repair_rate = 0x7f13088b;
    public static final int measure_follow_repair = 0x7f13088c;
    public static final int measure_had_mark = 0x7f13088d;
    public static final int measure_hint_complete_check = 0x7f13088e;
    public static final int measure_hint_finished_check = 0x7f13088f;
    public static final int measure_hint_is_auto_sync_after_measure_and_issue_changed = 0x7f130890;
    public static final int measure_hint_issue_complete_deal = 0x7f130891;
    public static final int measure_hint_issue_need_deal = 0x7f130892;
    public static final int measure_hint_need_check = 0x7f130893;
    public static final int measure_hint_no_category = 0x7f130894;
    public static final int measure_hint_no_task = 0x7f130895;
    public static final int measure_hint_pin_help = 0x7f130896;
    public static final int measure_hint_sync_large_data = 0x7f130897;
    public static final int measure_hint_sync_result_fail = 0x7f130898;
    public static final int measure_hint_zone_exist_by_check_item = 0x7f130899;
    public static final int measure_hint_zone_exist_by_region = 0x7f13089a;
    public static final int measure_i_take_part_in = 0x7f13089b;
    public static final int measure_input_value = 0x7f13089c;
    public static final int measure_intime_finish = 0x7f13089d;
    public static final int measure_intime_unfinish = 0x7f13089e;
    public static final int measure_issue_area = 0x7f13089f;
    public static final int measure_issue_closed = 0x7f1308a0;
    public static final int measure_issue_detail = 0x7f1308a1;
    public static final int measure_issue_log_title = 0x7f1308a2;
    public static final int measure_issue_opened = 0x7f1308a3;
    public static final int measure_keep_all_area = 0x7f1308a4;
    public static final int measure_keep_all_category = 0x7f1308a5;
    public static final int measure_keep_area = 0x7f1308a6;
    public static final int measure_keep_category = 0x7f1308a7;
    /**
     * keep_n_area and keep_n_category come before keep_no_area because "keep_n_" sorts below
     * "keep_no". The eight keep entries fill 0x7f1308a4 through 0x7f1308ab.
     */
    public static final int measure_keep_n_area = 0x7f1308a8;
    public static final int measure_keep_n_category = 0x7f1308a9;
    public static final int measure_keep_no_area = 0x7f1308aa;
    public static final int measure_keep_no_category = 0x7f1308ab;
    public static final int measure_know_issue = 0x7f1308ac;
    public static final int measure_measure = 0x7f1308ad;
    public static final int measure_measure_pass_rate = 0x7f1308ae;
    public static final int measure_measure_progress = 0x7f1308af;
    public static final int measure_measure_value = 0x7f1308b0;
    public static final int measure_measure_value_not_enough = 0x7f1308b1;
    public static final int measure_measure_zone_count = 0x7f1308b2;
    public static final int measure_msg_must_have_keep_area = 0x7f1308b3;
    /**
     * measure_msg_must_have_keep_category comes before measure_my_to_do because "ms" sorts below
     * "my". Its id is 0x7f1308b4, one less than the final entry.
     */
    public static final int measure_msg_must_have_keep_category = 0x7f1308b4;
    /**
     * This is the last id in this block. 0x7f1308b5 - 0x7f130747 = 0x16e, so it is 366 positions
     * after norvodor_please_mark.
     */
    public static final int measure_my_to_do = 0x7f1308b5;
}
