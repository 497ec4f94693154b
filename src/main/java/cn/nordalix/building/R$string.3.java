/*
 * Gives each string resource a fixed int id under a field name, for code that asks the Android
 * resource system for text by number. The fields fall into three runs: literals from add to
 * building_figure_select_recipient, the names listed without initializers and set in the static
 * block, then a closing run of literals. Read in that order, the ids climb strictly from the first
 * field to the last, so no two fields share a number and the values follow the alphabetical order
 * of the names. Reading a literal field never starts class initialization, because its value is
 * already in the caller. The first read of any field set in the static block does start it, and
 * the JVM runs the whole block before that read returns.
 */
package cn.nordalix.building;

/**
 * Maps string resource names to the integer ids used with Resources.getString and
 * Context.getString. Every field is a static final int. Those set to a literal where they are
 * declared are copied by the Java compiler into the classes that read them; if such an id is
 * reassigned, every caller must be recompiled, or it will go on passing the old number. Those
 * without a literal in their declaration get their value once, in the static initializer below,
 * and are read from this class at runtime. The class is final, and all its members are
 * static, so it is never subclassed or instantiated for state.
 */
public final class R$string {
    /**
     * These blank finals have no initializer, so Java's definite-assignment rules make the static
     * block below assign each one exactly once; leaving one out or assigning it twice stops
     * compilation. The names appear here in the same order as their assignments. Because they are
     * not constant variables, none of them can be a case label in a switch or an annotation value,
     * while the literal fields can. Callers fetch them with a field read at runtime, so a changed
     * number here reaches callers without rebuilding them.
     */
    public static final int building_figure_stage, building_figure_start_time_empty_tip,
            building_figure_status_delay, building_figure_status_doing, building_figure_status_finish,
            building_figure_year_month_and_day_format, building_finish_repair,
            building_fragment_issue_record, building_general, building_had_mark,
            building_house_download_url, building_intime_finish, building_intime_unfinish,
            building_inventory_model, building_issue_and_record, building_issue_area,
            building_issue_condition, building_issue_condition_1, building_issue_condition_2,
            building_issue_condition_3, building_issue_desc, building_issue_log_title,
            building_issue_or_photo_hint, building_issue_picture, building_issue_record,
            building_issue_state, building_issue_statistics, building_issue_text_hint,
            building_last_seven_days, building_leader_repairer, building_load_pass_audit_issue_photo,
            building_load_plan_error, building_log_change_issue_type_to_record,
            building_log_change_record_type_to_issue, building_memo, building_memo_tip,
            building_my_checked, building_no_area_info, building_no_change_prefix_time,
            building_no_common_description, building_no_common_issue, building_no_issue_to_appoint,
            building_no_mark, building_no_plan, building_no_plan_end_on,
            building_no_task_please_sync_first, building_not_pass_audit,
            building_notice_issue_list_empty_tip, building_num, building_open_mobile_network_sync,
            building_other_checked, building_other_describe, building_out_of_date_task_close,
            building_out_of_date_task_expand, building_overtime_finish, building_overtime_unfinish,
            building_pass_the_audit, building_person_num, building_person_statistics,
            building_plan_photo_model, building_please_input_need_content, building_please_mark,
            building_point_area, building_point_category_check_item, building_point_repair_followers,
            building_point_repairer, building_print, building_record_desc, building_refund_issue,
            building_refund_title, building_repair_finish_time, building_repair_person_statistics,
            building_repair_statistics, building_repairer_description,
            building_safety_add_link_task_record_check_item_desc,
            building_safety_add_link_task_record_desc, building_safety_add_link_task_record_title,
            building_safety_add_record_no_pass, building_safety_add_record_pass,
            building_safety_all_record_list_task_record, building_safety_already_check,
            building_safety_check_at, building_safety_check_finish, building_safety_check_item_list,
            building_safety_check_item_tip, building_safety_check_time, building_safety_checker,
            building_safety_confirm_delete_record, building_safety_delete_record_success,
            building_safety_desc_or_photo_tip, building_safety_desc_tip,
            building_safety_finish_check_not_in_time, building_safety_frequency_annually,
            building_safety_frequency_biweekly, building_safety_frequency_daily,
            building_safety_frequency_irregular, building_safety_frequency_monthly,
            building_safety_frequency_quarterly, building_safety_frequency_semi_annually,
            building_safety_frequency_weekly, building_safety_link_task_save_success,
            building_safety_month_and_day_format, building_safety_month_and_day_minute_format,
            building_safety_next_check_time, building_safety_not_in_time_check,
            building_safety_photo_tip, building_safety_plan_check_time,
            building_safety_record_latest_check_time, building_safety_record_never_check,
            building_safety_report_data, building_safety_scan_error, building_safety_status_abnormal,
            building_safety_status_normal, building_safety_status_not_in_time, building_safety_task,
            building_safety_wait_check, building_safety_year_month_and_day_format,
            building_save_audit_opinion_successful, building_search_issue_max_hint,
            building_select_checker, building_select_common_repairer, building_select_leader_repairer,
            building_select_repairer, building_showcase_click_here_to_filter,
            building_showcase_click_here_to_sync_all, building_showcase_i_know,
            building_statictics_no_issue, building_statis_issue_repair, building_statistics_issue_list,
            building_sync_all_msg, building_sync_single_issue_error,
            building_sync_single_issue_not_network, building_sync_single_issue_success,
            building_sync_strategy, building_tab_title_both_repairer_and_checker,
            building_task_out_of_date, building_task_with_no_issue, building_tile_position,
            building_title_activity_select_area, building_toolbar_tip_select_area,
            building_un_mark_issue_num, building_unassigned_repair_followers,
            building_unassigned_repairer, building_you_have_no_task, cancel, check_item, copy,
            corrective_person, custom, day2, delete, describe, dialog_logout_hint_message,
            dialog_message_clean_up_all_data, dialog_title_clean_up_all_data,
            empty_corrective_desc_and_photo, empty_view_no_issue, empty_view_sync_task, enterprise_id,
            exceed, exceed2, had_cancel, hint, hint_use_hand_sync, house_desc_default, house_other,
            house_print_check_check_item, issue_photo_hint, issue_repair_desc_hint,
            issue_repair_photo_hint, last_month, last_week, load_data_error, loading,
            loading_photo_failed, longer, menu_about_us, menu_app_download,
            menu_auto_sync_by_mobile_network, menu_auto_sync_by_wifi, menu_change_password,
            menu_download_issue_photo, menu_exit, menu_forbidden_task, menu_remove_all_data,
            menu_version_update, minute, module_widget_update_at, more, no, no_audio_record_permission,
            no_audit, no_data, no_limit, no_project, no_select, not_join_project, num, ok,
            operate_fail_and_try_again_or_not, operate_success, other, part, pass_audit, please_input,
            please_input_keyword, please_input_photo_or_desc, please_select, print_prepare,
            privacy_policy, recent, record, record2, removing_data, removing_data_success,
            responsible_unit, save_success, saving, search, select_project, select_responsible_unit,
            setting, show_issue_id, statistics, submit, sync_all, sync_done, sync_single_task_tip,
            syncing, term_of_service, this_month, this_week, three_to_seven, today, uncertain,
            update_desc, version_code;
    /**
     * Starts the leading run of literals. The first gap comes at once: add is 2131820573 and
     * after_corrective is 2131820580, so the six numbers from 2131820574 to 2131820579 belong to
     * no field in this class. Code that needs an id must take it by name, never by adding an
     * offset to a neighbour.
     */
    public static final int add = 2131820573;
    public static final int after_corrective = 2131820580;
    public static final int all = 2131820583;
    /**
     * For example, a caller built with getString(R$string.app_name) keeps 2131820601 in its own
     * bytecode. If this literal were changed to another number and the caller were not rebuilt, it
     * would still request 2131820601.
     */
    public static final int app_name = 2131820601;
    public static final int area = 2131820605;
    public static final int auto_jump_to_todo_issue_sync_dialog_message = 2131820632;
    public static final int auto_sync_rule = 2131820633;
    public static final int back = 2131820634;
    public static final int before_corrective = 2131820639;
    public static final int begin_sync = 2131820642;
    public static final int building_add_area = 2131820657;
    public static final int building_add_area_desc = 2131820658;
    public static final int building_add_check_item = 2131820661;
    public static final int building_add_check_item_desc = 2131820662;
    public static final int building_add_checker = 2131820663;
    public static final int building_add_desc = 2131820665;
    public static final int building_add_issue = 2131820667;
    public static final int building_add_media_desc = 2131820668;
    public static final int building_add_plan_end_on_desc = 2131820670;
    public static final int building_add_pos_desc = 2131820671;
    public static final int building_add_repair_followers = 2131820673;
    public static final int building_add_repairer = 2131820674;
    public static final int building_add_repairer_follower_desc = 2131820675;
    public static final int building_add_repairer_leader_desc = 2131820677;
    public static final int building_add_word_or_select_description = 2131820679;
    /**
     * building_all_area and building_all_area2 hold the consecutive ids 2131820682 and 2131820683.
     * The names differ only by a trailing digit, so swapping one for the other in a caller
     * silently selects a different entry.
     */
    public static final int building_all_area = 2131820682;
    public static final int building_all_area2 = 2131820683;
    public static final int building_all_state = 2131820689;
    public static final int building_already_finish_repair = 2131820692;
    public static final int building_already_finish_responsible_part = 2131820693;
    public static final int building_appoint_success = 2131820701;
    public static final int building_aqjc_add_issue = 2131820703;
    public static final int building_area_issue_count = 2131820705;
    public static final int building_area_select = 2131820706;
    public static final int building_area_self = 2131820707;
    public static final int building_assigned_task = 2131820710;
    public static final int building_at_least_mark_one_position = 2131820711;
    public static final int building_audit_issue = 2131820712;
    public static final int building_audit_opinion = 2131820714;
    public static final int building_audit_withdraw = 2131820716;
    public static final int building_audit_withdraw_reason_input = 2131820717;
    /**
     * building_board_category_list_title is 2131820732 and building_board_task_list_empty is
     * 2131820739, leaving six numbers between them with no field here. Names that look related are
     * not guaranteed adjacent ids.
     */
    public static final int building_board_all_task_list = 2131820731;
    public static final int building_board_category_list_title = 2131820732;
    public static final int building_board_task_list_empty = 2131820739;
    public static final int building_board_task_list_title = 2131820740;
    public static final int building_building_download_url = 2131820742;
    public static final int building_can_not_add_issue_to_invalid_location = 2131820748;
    public static final int building_can_not_find_plan_file = 2131820750;
    public static final int building_can_not_move_to_invalid_location = 2131820751;
    public static final int building_cancel_appoint_success = 2131820754;
    public static final int building_cancel_issue = 2131820755;
    public static final int building_cancel_issue_dialog_input_hint = 2131820756;
    public static final int building_cancel_issue_dialog_title = 2131820757;
    public static final int building_change_issue_type_to_record = 2131820764;
    public static final int building_change_plan_end_on_desc = 2131820765;
    public static final int building_change_record_type_to_issue = 2131820766;
    public static final int building_change_repairer_follower_desc = 2131820767;
    public static final int building_change_repairer_leader_desc = 2131820768;
    public static final int building_check_item = 2131820771;
    public static final int building_check_item_model = 2131820772;
    public static final int building_check_person_statistics = 2131820776;
    public static final int building_check_time = 2131820778;
    public static final int building_checker_person = 2131820780;
    public static final int building_choose_category_and_input_more = 2131820781;
    public static final int building_clear_common_repairer = 2131820783;
    public static final int building_clear_leader_repairer = 2131820785;
    public static final int building_clear_plan_end_on_desc = 2131820786;
    public static final int building_common_description = 2131820788;
    public static final int building_common_issue = 2131820789;
    public static final int building_common_repairer = 2131820790;
    public static final int building_confirm_appoint_time = 2131820793;
    public static final int building_confirm_cancel_appoint = 2131820799;
    public static final int building_confirm_cancel_appoint_time = 2131820800;
    public static final int building_confirm_cancel_appoint_to = 2131820801;
    public static final int building_confirm_delete_issue = 2131820802;
    public static final int building_corrective_person = 2131820804;
    public static final int building_corrective_time = 2131820807;
    public static final int building_create_issue = 2131820809;
    public static final int building_create_issue_with_area = 2131820810;
    public static final int building_create_record = 2131820811;
    public static final int building_create_record_with_area = 2131820812;
    public static final int building_custom_check_time = 2131820814;
    public static final int building_delete_issue_success = 2131820815;
    public static final int building_delete_mark = 2131820816;
    public static final int building_destroy_time = 2131820819;
    public static final int building_dialog_cancel_mark_multi_position_hint = 2131820821;
    public static final int building_dialog_message_confirm_remove_task_data = 2131820822;
    public static final int building_dialog_title_forbidden_task = 2131820823;
    public static final int building_error_msg_confirm_leave_issue = 2131820827;
    /**
     * building_figure_add_record_area_first_tip through building_figure_all_recipients take the
     * nine consecutive ids 2131820829 to 2131820837. A new field placed between them must not
     * reuse any of those numbers, because callers tell resources apart by number alone.
     */
    public static final int building_figure_add_record_area_first_tip = 2131820829;
    public static final int building_figure_add_record_no_stage_tip = 2131820830;
    public static final int building_figure_add_record_plan_selected = 2131820831;
    public static final int building_figure_add_record_progress = 2131820832;
    public static final int building_figure_add_record_recipients = 2131820833;
    public static final int building_figure_add_record_recipients_empty = 2131820834;
    public static final int building_figure_add_record_select_status_tip = 2131820835;
    public static final int building_figure_add_record_stage_first_tip = 2131820836;
    public static final int building_figure_all_recipients = 2131820837;
    /**
     * The step from building_figure_all_recipients (2131820837) to this field (2131820841) skips
     * 2131820838, 2131820839 and 2131820840, none of which any field here holds.
     */
    public static final int building_figure_end_time_empty_tip = 2131820841;
    public static final int building_figure_filter_status = 2131820842;
    public static final int building_figure_filter_time = 2131820843;
    public static final int building_figure_filter_time_end = 2131820844;
    public static final int building_figure_filter_time_start = 2131820845;
    public static final int building_figure_graph = 2131820846;
    public static final int building_figure_month_and_day_format = 2131820847;
    public static final int building_figure_progress_data_format = 2131820850;
    public static final int building_figure_progress_detail = 2131820851;
    public static final int building_figure_progress_more_record = 2131820854;
    public static final int building_figure_progress_no_area_data = 2131820855;
    public static final int building_figure_progress_no_stage_data = 2131820859;
    public static final int building_figure_progress_record_not_exist = 2131820860;
    public static final int building_figure_progress_summary = 2131820863;
    public static final int building_figure_progress_summary_by_area = 2131820864;
    public static final int building_figure_progress_summary_by_stage = 2131820865;
    public static final int building_figure_recipient = 2131820867;
    public static final int building_figure_recorder_name = 2131820869;
    public static final int building_figure_recorder_time = 2131820870;
    /**
     * 2131820871 is the largest id in the leading literal run. The next number, 2131820872, goes
     * to building_figure_stage, which the static block assigns. The alphabetical and numeric order
     * therefore carries straight on across the split between inlined and runtime-assigned fields.
     */
    public static final int building_figure_select_recipient = 2131820871;
    /**
     * Opens the closing run of literals at 2131824088. The largest runtime-assigned id is
     * version_code at 2131824086, so 2131824087 has no field in this class. From here to the last
     * field the ids have no gaps: 2131824114 − 2131824088 + 1 gives 27 ids, one per field in this
     * run.
     */
    public static final int vivo_app_key = 2131824088;
    public static final int wait_appoint = 2131824089;
    public static final int wait_audit = 2131824090;
    public static final int wait_confirm = 2131824091;
    public static final int wait_deal = 2131824092;
    public static final int wait_deal_matter = 2131824093;
    public static final int wait_repair = 2131824094;
    public static final int wait_repair_overdue = 2131824095;
    public static final int wait_repair_recent = 2131824096;
    public static final int web_view_file_prepared = 2131824097;
    public static final int web_view_file_preparing = 2131824098;
    public static final int wechat_circle = 2131824099;
    public static final int wechat_friend = 2131824100;
    /**
     * wednesday and week2 sit side by side, at 2131824101 and 2131824102, only because their names
     * sort together. The ids carry no order of weekdays or weeks.
     */
    public static final int wednesday = 2131824101;
    public static final int week2 = 2131824102;
    public static final int weixin_app_id = 2131824103;
    public static final int weixin_app_secret = 2131824104;
    public static final int xiao_mi_app_id = 2131824105;
    public static final int xiao_mi_app_key = 2131824106;
    public static final int xunfei_app_id = 2131824107;
    public static final int year = 2131824108;
    /**
     * yes is a literal and no is assigned in the static block. A caller can therefore write case
     * R$string.yes: in a switch but cannot do the same with no; comparing against no needs an if
     * on the value read at runtime.
     */
    public static final int yes = 2131824109;
    public static final int yesterday = 2131824110;
    public static final int zxing_app_name = 2131824111;
    public static final int zxing_button_ok = 2131824112;
    public static final int zxing_msg_camera_framework_bug = 2131824113;
    /**
     * This field holds 2131824114, the largest id in the class, and ends the field list.
     */
    public static final int zxing_msg_default_status = 2131824114;

    static {
        // The block runs once, when the class is first initialized, for instance on the first read
        // of building_figure_stage. It does not run when a caller reads only literal fields such
        // as add, whose values the compiler has already placed in that caller. Every statement
        // assigns a literal and none reads another field, so reordering these statements would
        // change no value.
        building_figure_stage = 2131820872;
        building_figure_start_time_empty_tip = 2131820873;
        building_figure_status_delay = 2131820874;
        building_figure_status_doing = 2131820875;
        building_figure_status_finish = 2131820876;
        building_figure_year_month_and_day_format = 2131820877;
        // building_finish_repair is 2131820878 and the next assigned id, for
        // building_fragment_issue_record, is 2131820881. The two numbers between them are not used
        // by this class.
        building_finish_repair = 2131820878;
        building_fragment_issue_record = 2131820881;
        building_general = 2131820887;
        building_had_mark = 2131820889;
        building_house_download_url = 2131820902;
        building_intime_finish = 2131820907;
        building_intime_unfinish = 2131820908;
        building_inventory_model = 2131820909;
        building_issue_and_record = 2131820911;
        building_issue_area = 2131820912;
        building_issue_condition = 2131820913;
        building_issue_condition_1 = 2131820915;
        building_issue_condition_2 = 2131820916;
        building_issue_condition_3 = 2131820917;
        building_issue_desc = 2131820919;
        building_issue_log_title = 2131820923;
        building_issue_or_photo_hint = 2131820925;
        building_issue_picture = 2131820926;
        building_issue_record = 2131820927;
        building_issue_state = 2131820928;
        building_issue_statistics = 2131820929;
        building_issue_text_hint = 2131820931;
        building_last_seven_days = 2131820933;
        building_leader_repairer = 2131820936;
        building_load_pass_audit_issue_photo = 2131820937;
        building_load_plan_error = 2131820938;
        building_log_change_issue_type_to_record = 2131820941;
        building_log_change_record_type_to_issue = 2131820942;
        building_memo = 2131820945;
        building_memo_tip = 2131820946;
        building_my_checked = 2131820950;
        building_no_area_info = 2131820956;
        building_no_change_prefix_time = 2131820957;
        building_no_common_description = 2131820959;
        building_no_common_issue = 2131820960;
        building_no_issue_to_appoint = 2131820963;
        building_no_mark = 2131820967;
        building_no_plan = 2131820969;
        building_no_plan_end_on = 2131820970;
        building_no_task_please_sync_first = 2131820975;
        building_not_pass_audit = 2131820977;
        building_notice_issue_list_empty_tip = 2131820978;
        // building_num (2131820979) and num (2131823133) are separate fields with separate ids. A
        // caller that moves from one name to the other reads a different entry, and only the field
        // name shows the difference.
        building_num = 2131820979;
        building_open_mobile_network_sync = 2131820982;
        building_other_checked = 2131820984;
        building_other_describe = 2131820985;
        building_out_of_date_task_close = 2131820986;
        building_out_of_date_task_expand = 2131820987;
        building_overtime_finish = 2131820988;
        building_overtime_unfinish = 2131820989;
        building_pass_the_audit = 2131820991;
        building_person_num = 2131820992;
        building_person_statistics = 2131820993;
        building_plan_photo_model = 2131820994;
        building_please_input_need_content = 2131821000;
        building_please_mark = 2131821001;
        building_point_area = 2131821006;
        building_point_category_check_item = 2131821007;
        building_point_repair_followers = 2131821008;
        building_point_repairer = 2131821009;
        building_print = 2131821011;
        building_record_desc = 2131821016;
        building_refund_issue = 2131821020;
        building_refund_title = 2131821021;
        building_repair_finish_time = 2131821024;
        building_repair_person_statistics = 2131821028;
        building_repair_statistics = 2131821030;
        building_repairer_description = 2131821031;
        building_safety_add_link_task_record_check_item_desc = 2131821038;
        building_safety_add_link_task_record_desc = 2131821039;
        building_safety_add_link_task_record_title = 2131821040;
        building_safety_add_record_no_pass = 2131821043;
        building_safety_add_record_pass = 2131821044;
        building_safety_all_record_list_task_record = 2131821048;
        building_safety_already_check = 2131821050;
        building_safety_check_at = 2131821052;
        building_safety_check_finish = 2131821053;
        building_safety_check_item_list = 2131821054;
        building_safety_check_item_tip = 2131821055;
        building_safety_check_time = 2131821057;
        building_safety_checker = 2131821058;
        building_safety_confirm_delete_record = 2131821059;
        building_safety_delete_record_success = 2131821061;
        building_safety_desc_or_photo_tip = 2131821062;
        building_safety_desc_tip = 2131821063;
        building_safety_finish_check_not_in_time = 2131821064;
        // The eight frequency ids run from 2131821065 to 2131821072 with no gap. Their order
        // matches the alphabetical order of the names (annually, biweekly, daily, irregular,
        // monthly, quarterly, semi_annually, weekly), not any ordering of how often a check
        // happens. Code mapping a frequency to text should therefore name each field rather than
        // index from the first.
        building_safety_frequency_annually = 2131821065;
        building_safety_frequency_biweekly = 2131821066;
        building_safety_frequency_daily = 2131821067;
        building_safety_frequency_irregular = 2131821068;
        building_safety_frequency_monthly = 2131821069;
        building_safety_frequency_quarterly = 2131821070;
        building_safety_frequency_semi_annually = 2131821071;
        building_safety_frequency_weekly = 2131821072;
        building_safety_link_task_save_success = 2131821074;
        // building_safety_month_and_day_format and building_safety_month_and_day_minute_format are
        // adjacent, at 2131821075 and 2131821076. They are distinct ids, so one cannot stand in
        // for the other.
        building_safety_month_and_day_format = 2131821075;
        building_safety_month_and_day_minute_format = 2131821076;
        building_safety_next_check_time = 2131821077;
        building_safety_not_in_time_check = 2131821078;
        building_safety_photo_tip = 2131821079;
        building_safety_plan_check_time = 2131821081;
        building_safety_record_latest_check_time = 2131821083;
        building_safety_record_never_check = 2131821084;
        building_safety_report_data = 2131821087;
        building_safety_scan_error = 2131821089;
        building_safety_status_abnormal = 2131821091;
        building_safety_status_normal = 2131821092;
        building_safety_status_not_in_time = 2131821093;
        building_safety_task = 2131821094;
        building_safety_wait_check = 2131821095;
        building_safety_year_month_and_day_format = 2131821097;
        building_save_audit_opinion_successful = 2131821098;
        building_search_issue_max_hint = 2131821100;
        building_select_checker = 2131821101;
        building_select_common_repairer = 2131821102;
        building_select_leader_repairer = 2131821103;
        building_select_repairer = 2131821104;
        building_showcase_click_here_to_filter = 2131821107;
        building_showcase_click_here_to_sync_all = 2131821108;
        building_showcase_i_know = 2131821109;
        building_statictics_no_issue = 2131821115;
        building_statis_issue_repair = 2131821116;
        building_statistics_issue_list = 2131821118;
        building_sync_all_msg = 2131821122;
        building_sync_single_issue_error = 2131821123;
        building_sync_single_issue_not_network = 2131821124;
        building_sync_single_issue_success = 2131821125;
        building_sync_strategy = 2131821126;
        building_tab_title_both_repairer_and_checker = 2131821127;
        building_task_out_of_date = 2131821129;
        building_task_with_no_issue = 2131821132;
        building_tile_position = 2131821135;
        building_title_activity_select_area = 2131821137;
        building_toolbar_tip_select_area = 2131821142;
        building_un_mark_issue_num = 2131821143;
        building_unassigned_repair_followers = 2131821144;
        building_unassigned_repairer = 2131821145;
        building_you_have_no_task = 2131821155;
        // Here the building_ names give way to unprefixed ones. building_you_have_no_task is
        // 2131821155 and cancel is 2131821214, so the 58 numbers between them (2131821214 −
        // 2131821155 − 1) have no field in this class.
        cancel = 2131821214;
        // check_item (2131821228) is a different field from building_check_item (2131820771),
        // which is a literal. Only building_check_item is inlined into callers and usable as a
        // case label.
        check_item = 2131821228;
        // The jump from check_item at 2131821228 to copy at 2131821830 leaves 601 numbers with no
        // field here, the widest gap in the class.
        copy = 2131821830;
        corrective_person = 2131821833;
        custom = 2131821836;
        day2 = 2131821839;
        delete = 2131821840;
        describe = 2131821843;
        dialog_logout_hint_message = 2131821850;
        dialog_message_clean_up_all_data = 2131821852;
        dialog_title_clean_up_all_data = 2131821854;
        empty_corrective_desc_and_photo = 2131821948;
        empty_view_no_issue = 2131821949;
        empty_view_sync_task = 2131821950;
        enterprise_id = 2131821954;
        // exceed and exceed2 take consecutive ids, 2131821958 and 2131821959, and differ in name
        // only by the trailing digit.
        exceed = 2131821958;
        exceed2 = 2131821959;
        had_cancel = 2131822030;
        hint = 2131822036;
        hint_use_hand_sync = 2131822041;
        house_desc_default = 2131822117;
        house_other = 2131822190;
        house_print_check_check_item = 2131822200;
        issue_photo_hint = 2131822241;
        issue_repair_desc_hint = 2131822242;
        issue_repair_photo_hint = 2131822243;
        // last_month (2131822507) and last_week (2131822508) are adjacent because of the
        // alphabetical layout. this_month and this_week further down follow the same pattern.
        last_month = 2131822507;
        last_week = 2131822508;
        load_data_error = 2131822510;
        loading = 2131822512;
        loading_photo_failed = 2131822513;
        longer = 2131822634;
        menu_about_us = 2131822836;
        menu_app_download = 2131822843;
        menu_auto_sync_by_mobile_network = 2131822844;
        menu_auto_sync_by_wifi = 2131822845;
        menu_change_password = 2131822846;
        menu_download_issue_photo = 2131822847;
        menu_exit = 2131822852;
        menu_forbidden_task = 2131822853;
        menu_remove_all_data = 2131822854;
        menu_version_update = 2131822855;
        minute = 2131822856;
        module_widget_update_at = 2131822877;
        more = 2131822881;
        no = 2131822939;
        no_audio_record_permission = 2131822944;
        no_audit = 2131822945;
        no_data = 2131822947;
        no_limit = 2131822949;
        no_project = 2131822956;
        no_select = 2131822957;
        not_join_project = 2131823128;
        num = 2131823133;
        // ok is set here at runtime, while the field in the closing literal run that also ends in
        // ok is a compile-time constant. The two are distinct ids, so a caller switching between
        // them also changes whether the value is inlined.
        ok = 2131823134;
        operate_fail_and_try_again_or_not = 2131823141;
        operate_success = 2131823142;
        other = 2131823148;
        part = 2131823338;
        pass_audit = 2131823340;
        please_input = 2131823561;
        please_input_keyword = 2131823564;
        please_input_photo_or_desc = 2131823569;
        please_select = 2131823572;
        print_prepare = 2131823739;
        privacy_policy = 2131823744;
        recent = 2131823751;
        // record and record2 hold 2131823757 and 2131823758. They are separate entries despite the
        // shared stem.
        record = 2131823757;
        record2 = 2131823758;
        removing_data = 2131823768;
        removing_data_success = 2131823769;
        responsible_unit = 2131823779;
        save_success = 2131823812;
        saving = 2131823814;
        search = 2131823949;
        select_project = 2131823969;
        select_responsible_unit = 2131823971;
        setting = 2131823983;
        show_issue_id = 2131823990;
        statistics = 2131824004;
        submit = 2131824008;
        sync_all = 2131824011;
        sync_done = 2131824013;
        sync_single_task_tip = 2131824024;
        syncing = 2131824026;
        term_of_service = 2131824041;
        this_month = 2131824043;
        this_week = 2131824044;
        three_to_seven = 2131824045;
        // today at 2131824050 follows three_to_seven at 2131824045 with four unused numbers
        // between them. After it come uncertain, update_desc and version_code, which close the
        // runtime-assigned names.
        today = 2131824050;
        uncertain = 2131824059;
        update_desc = 2131824062;
        // Last assignment of the block. Once it completes, the class counts as initialized and
        // every field holds its id. Under JVM class-initialization rules, another thread that
        // reads one of these fields while the block is still running waits until initialization
        // finishes, so it never sees an unassigned zero.
        version_code = 2131824086;
    }
}
