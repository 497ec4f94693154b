/*
 * Holds int constants that name the app's string resources, one per text entry, so that code can
 * ask Android's Context.getString or Resources.getString for localized text by id rather than by
 * literal. Every field is public static final, and each one given an int literal is a compile-time
 * constant, so Java copies its value into any class that reads it; the number used at run time is
 * the one present when that reader was compiled. Wherever a literal is given, values rise in the
 * order the fields are listed. The class has no methods and no mutable state, so there is no call
 * order to respect.
 */
package cn.nordalix.collaboration;

/**
 * Being final and holding only static members, it serves as a namespace of ids. Instances carry no
 * data. The dollar sign is part of the identifier as written, so other code names this type as
 * R$string exactly.
 */
public final class R$string {

    /**
     * First id in the list; the following names mostly step up by one, so building_memo_tip is
     * 2131820945 + 1 = 2131820946 and building_more_meter_data is 2131820947. Callers should read
     * the constant rather than copy the number. A copied literal keeps pointing at its old value
     * if this field's value ever changes, and so does any caller compiled against the old value,
     * since the constant is inlined.
     */
    public static final int building_memo = 2131820945;

    public static final int building_memo_tip = 2131820946;

    public static final int building_more_meter_data = 2131820947;

    public static final int building_msg_fail_download_photo = 2131820948;

    public static final int building_multi_function_person = 2131820949;

    public static final int building_my_checked = 2131820950;

    public static final int building_my_todo = 2131820951;

    public static final int building_need_repair_again = 2131820952;

    /**
     * building_new_issue_num and building_new_record_num are separate ids, 2131820953 and
     * 2131820954. Code that shows issue counts and record counts must pick the matching one,
     * because each id selects its own text.
     */
    public static final int building_new_issue_num = 2131820953;

    public static final int building_new_record_num = 2131820954;

    public static final int building_no_appoint_repairer = 2131820955;

    public static final int building_no_area_info = 2131820956;

    public static final int building_no_change_prefix_time = 2131820957;

    public static final int building_no_check_item_description = 2131820958;

    public static final int building_no_common_description = 2131820959;

    public static final int building_no_common_issue = 2131820960;

    public static final int building_no_input = 2131820961;

    public static final int building_no_issue = 2131820962;

    public static final int building_no_issue_to_appoint = 2131820963;

    public static final int building_no_issue_to_audit = 2131820964;

    public static final int building_no_issue_to_refund = 2131820965;

    public static final int building_no_issue_to_repair = 2131820966;

    public static final int building_no_mark = 2131820967;

    public static final int building_no_new_version = 2131820968;

    public static final int building_no_plan = 2131820969;

    public static final int building_no_plan_end_on = 2131820970;

    public static final int building_no_plan_for_this_area = 2131820971;

    public static final int building_no_problem = 2131820972;

    public static final int building_no_selected_area_no_plan_to_show = 2131820973;

    public static final int building_no_sign_photo = 2131820974;

    public static final int building_no_task_please_sync_first = 2131820975;

    public static final int building_no_task_sync_all_hint = 2131820976;

    public static final int building_not_pass_audit = 2131820977;

    public static final int building_notice_issue_list_empty_tip = 2131820978;

    public static final int building_num = 2131820979;

    /**
     * building_only_see_house (2131820980) and building_only_watch_house (2131820981) are distinct
     * ids despite their close names. Swapping them in a caller changes which entry is shown, and
     * the compiler cannot catch that.
     */
    public static final int building_only_see_house = 2131820980;

    public static final int building_only_watch_house = 2131820981;

    public static final int building_open_mobile_network_sync = 2131820982;

    public static final int building_other = 2131820983;

    public static final int building_other_checked = 2131820984;

    public static final int building_other_describe = 2131820985;

    public static final int building_out_of_date_task_close = 2131820986;

    public static final int building_out_of_date_task_expand = 2131820987;

    public static final int building_overtime_finish = 2131820988;

    public static final int building_overtime_unfinish = 2131820989;

    /**
     * building_pass_issue_audit (2131820990) and building_pass_the_audit (2131820991) are two
     * different ids. Choose by name at each use, since the compiler accepts either one wherever an
     * int is expected.
     */
    public static final int building_pass_issue_audit = 2131820990;

    public static final int building_pass_the_audit = 2131820991;

    public static final int building_person_num = 2131820992;

    public static final int building_person_statistics = 2131820993;

    public static final int building_plan_photo_model = 2131820994;

    public static final int building_planview_desc = 2131820995;

    public static final int building_please_describe = 2131820996;

    public static final int building_please_input_audit = 2131820997;

    /**
     * This id (2131820998) and the two building_report_remark_*entrust_key* ids below (2131821034,
     * 2131821035) share a theme but are far apart in the numbering. Ordering follows names, not
     * meaning, so related texts cannot be found by offsetting from one of them.
     */
    public static final int building_please_input_entrust_key_count = 2131820998;

    public static final int building_please_input_meter_data = 2131820999;

    public static final int building_please_input_need_content = 2131821000;

    public static final int building_please_mark = 2131821001;

    public static final int building_please_receive_key_first = 2131821002;

    public static final int building_please_select_area_to_show_plan = 2131821003;

    public static final int building_please_select_reject_receive_house_reason = 2131821004;

    public static final int building_please_sign = 2131821005;

    public static final int building_point_area = 2131821006;

    public static final int building_point_category_check_item = 2131821007;

    public static final int building_point_repair_followers = 2131821008;

    public static final int building_point_repairer = 2131821009;

    public static final int building_point_repairer_followers = 2131821010;

    public static final int building_print = 2131821011;

    public static final int building_read_meter_data = 2131821012;

    public static final int building_receive_house_sign = 2131821013;

    public static final int building_receive_info = 2131821014;

    public static final int building_recent_use = 2131821015;

    public static final int building_record_desc = 2131821016;

    public static final int building_record_list = 2131821017;

    public static final int building_record_num = 2131821018;

    public static final int building_record_type = 2131821019;

    public static final int building_refund_issue = 2131821020;

    public static final int building_refund_title = 2131821021;

    public static final int building_reject_receive_house = 2131821022;

    public static final int building_repair_confirm_dialog_message = 2131821023;

    public static final int building_repair_finish_time = 2131821024;

    public static final int building_repair_follow = 2131821025;

    public static final int building_repair_issue_num = 2131821026;

    public static final int building_repair_person = 2131821027;

    public static final int building_repair_person_statistics = 2131821028;

    public static final int building_repair_progress = 2131821029;

    public static final int building_repair_statistics = 2131821030;

    public static final int building_repairer_description = 2131821031;

    public static final int building_report = 2131821032;

    public static final int building_report_confirm_progress = 2131821033;

    public static final int building_report_remark_entrust_key_count = 2131821034;

    public static final int building_report_remark_never_entrust_key = 2131821035;

    public static final int building_room_num = 2131821036;

    public static final int building_safety_add_check_record = 2131821037;

    public static final int building_safety_add_link_task_record_check_item_desc = 2131821038;

    public static final int building_safety_add_link_task_record_desc = 2131821039;

    public static final int building_safety_add_link_task_record_title = 2131821040;

    public static final int building_safety_add_record_category = 2131821041;

    public static final int building_safety_add_record_desc = 2131821042;

    public static final int building_safety_add_record_no_pass = 2131821043;

    public static final int building_safety_add_record_pass = 2131821044;

    public static final int building_safety_add_record_pass_tip = 2131821045;

    public static final int building_safety_add_record_photo = 2131821046;

    public static final int building_safety_all_record_list_inspection_object_info = 2131821047;

    public static final int building_safety_all_record_list_task_record = 2131821048;

    public static final int building_safety_all_record_list_title = 2131821049;

    public static final int building_safety_already_check = 2131821050;

    public static final int building_safety_back_to_classification = 2131821051;

    public static final int building_safety_check_at = 2131821052;

    public static final int building_safety_check_finish = 2131821053;

    public static final int building_safety_check_item_list = 2131821054;

    public static final int building_safety_check_item_tip = 2131821055;

    public static final int building_safety_check_record = 2131821056;

    public static final int building_safety_check_time = 2131821057;

    public static final int building_safety_checker = 2131821058;

    public static final int building_safety_confirm_delete_record = 2131821059;

    public static final int building_safety_delete_check_record = 2131821060;

    public static final int building_safety_delete_record_success = 2131821061;

    public static final int building_safety_desc_or_photo_tip = 2131821062;

    public static final int building_safety_desc_tip = 2131821063;

    public static final int building_safety_finish_check_not_in_time = 2131821064;

    /**
     * The eight building_safety_frequency_* ids run from 2131821065 to 2131821072 in alphabetical
     * order of their suffix: annually, biweekly, daily, irregular, monthly, quarterly,
     * semi_annually, weekly. That is not the order of period length. Code that maps a period to a
     * label cannot add an index to this first id; for example, base + 2 gives daily (2131821067),
     * not the third-shortest period.
     */
    public static final int building_safety_frequency_annually = 2131821065;

    public static final int building_safety_frequency_biweekly = 2131821066;

    public static final int building_safety_frequency_daily = 2131821067;

    public static final int building_safety_frequency_irregular = 2131821068;

    public static final int building_safety_frequency_monthly = 2131821069;

    public static final int building_safety_frequency_quarterly = 2131821070;

    public static final int building_safety_frequency_semi_annually = 2131821071;

    public static final int building_safety_frequency_weekly = 2131821072;

    public static final int building_safety_issue_list = 2131821073;

    public static final int building_safety_link_task_save_success = 2131821074;

    /**
     * building_safety_month_and_day_format (2131821075),
     * building_safety_month_and_day_minute_format (2131821076) and
     * building_safety_year_month_and_day_format (2131821097) are separate entries. Each caller
     * picks one by id, and any pattern text comes from the resource lookup, not from here.
     */
    public static final int building_safety_month_and_day_format = 2131821075;

    public static final int building_safety_month_and_day_minute_format = 2131821076;

    public static final int building_safety_next_check_time = 2131821077;

    public static final int building_safety_not_in_time_check = 2131821078;

    public static final int building_safety_photo_tip = 2131821079;

    public static final int building_safety_plan_check_end_time = 2131821080;

    public static final int building_safety_plan_check_time = 2131821081;

    public static final int building_safety_record_category = 2131821082;

    public static final int building_safety_record_latest_check_time = 2131821083;

    public static final int building_safety_record_never_check = 2131821084;

    public static final int building_safety_record_not_upload = 2131821085;

    public static final int building_safety_replenish_inspect = 2131821086;

    public static final int building_safety_report_data = 2131821087;

    public static final int building_safety_scan = 2131821088;

    public static final int building_safety_scan_error = 2131821089;

    public static final int building_safety_search_inspection_object = 2131821090;

    /**
     * The three building_safety_status_* ids, abnormal, normal and not_in_time, are 2131821091,
     * 2131821092 and 2131821093. Like the frequency ids above, they sit in name order. A status
     * value should be turned into one of these through an explicit mapping, not by arithmetic on
     * the id.
     */
    public static final int building_safety_status_abnormal = 2131821091;

    public static final int building_safety_status_normal = 2131821092;

    public static final int building_safety_status_not_in_time = 2131821093;

    public static final int building_safety_task = 2131821094;

    public static final int building_safety_wait_check = 2131821095;

    public static final int building_safety_work_log = 2131821096;

    public static final int building_safety_year_month_and_day_format = 2131821097;

    public static final int building_save_audit_opinion_successful = 2131821098;

    public static final int building_search_issue_hint = 2131821099;

    public static final int building_search_issue_max_hint = 2131821100;

    public static final int building_select_checker = 2131821101;

    public static final int building_select_common_repairer = 2131821102;

    public static final int building_select_leader_repairer = 2131821103;

    public static final int building_select_repairer = 2131821104;

    public static final int building_select_repairer_followers = 2131821105;

    public static final int building_setting_of_reject_receive_house_reason_not_exist = 2131821106;

    public static final int building_showcase_click_here_to_filter = 2131821107;

    public static final int building_showcase_click_here_to_sync_all = 2131821108;

    public static final int building_showcase_i_know = 2131821109;

    public static final int building_sign = 2131821110;

    public static final int building_sign_again = 2131821111;

    /**
     * building_sign_should_not_be_empty (2131821112) and building_sign_succeed (2131821113) are
     * neighbours only because of their names. A caller reporting the result of a signing step must
     * choose between them by outcome.
     */
    public static final int building_sign_should_not_be_empty = 2131821112;

    public static final int building_sign_succeed = 2131821113;

    public static final int building_sign_whole_name = 2131821114;

    public static final int building_statictics_no_issue = 2131821115;

    public static final int building_statis_issue_repair = 2131821116;

    public static final int building_statistic_tip = 2131821117;

    public static final int building_statistics_issue_list = 2131821118;

    public static final int building_statistics_new = 2131821119;

    public static final int building_statistics_old = 2131821120;

    public static final int building_success_repair_issue_num = 2131821121;

    public static final int building_sync_all_msg = 2131821122;

    /**
     * The three building_sync_single_issue_* ids cover error, not_network and success as
     * 2131821123, 2131821124 and 2131821125. They are separate entries, so one sync result should
     * map to exactly one of them.
     */
    public static final int building_sync_single_issue_error = 2131821123;

    public static final int building_sync_single_issue_not_network = 2131821124;

    public static final int building_sync_single_issue_success = 2131821125;

    public static final int building_sync_strategy = 2131821126;

    public static final int building_tab_title_both_repairer_and_checker = 2131821127;

    public static final int building_task_list = 2131821128;

    public static final int building_task_out_of_date = 2131821129;

    public static final int building_task_part_in = 2131821130;

    public static final int building_task_type = 2131821131;

    public static final int building_task_with_no_issue = 2131821132;

    public static final int building_three_meter_add = 2131821133;

    public static final int building_three_meter_data = 2131821134;

    public static final int building_tile_position = 2131821135;

    /**
     * The six building_title_activity_select_* ids run from 2131821136 to 2131821141 in
     * alphabetical order: apartment, area, filter_area, floor, room, unit. That order has no link
     * to how these places nest, so code must not derive one title from another by offset.
     */
    public static final int building_title_activity_select_apartment = 2131821136;

    public static final int building_title_activity_select_area = 2131821137;

    public static final int building_title_activity_select_filter_area = 2131821138;

    public static final int building_title_activity_select_floor = 2131821139;

    public static final int building_title_activity_select_room = 2131821140;

    public static final int building_title_activity_select_unit = 2131821141;

    public static final int building_toolbar_tip_select_area = 2131821142;

    public static final int building_un_mark_issue_num = 2131821143;

    public static final int building_unassigned_repair_followers = 2131821144;

    public static final int building_unassigned_repairer = 2131821145;

    public static final int building_unassigned_repairer_followers = 2131821146;

    /**
     * The three meter-unit ids, electric 2131821147, gas 2131821148 and water 2131821149, follow
     * the alphabetical order of their middle word.
     */
    public static final int building_unit_of_electric_meter = 2131821147;

    public static final int building_unit_of_gas_meter = 2131821148;

    public static final int building_unit_of_water_meter = 2131821149;

    /**
     * building_unknow_area (2131821150) and building_unknown_area (2131821151) are two distinct
     * ids whose names differ by one letter. Each lookup gets only its own entry, so a caller must
     * use whichever spelling it means exactly as written here.
     */
    public static final int building_unknow_area = 2131821150;

    public static final int building_unknown_area = 2131821151;

    public static final int building_view_issue = 2131821152;

    public static final int building_wait_receive = 2131821153;

    public static final int building_whole_task = 2131821154;

    public static final int building_you_have_no_task = 2131821155;

    public static final int calendar_cv_app_name = 2131821156;

    public static final int calendar_day2 = 2131821157;

    public static final int calendar_day_name_format = 2131821158;

    public static final int calendar_default_workday = 2131821159;

    /**
     * The day-name ids pair a short and a long form in alphabetical order: calendar_fri
     * 2131821160, calendar_friday 2131821161, then mon/monday 2131821163 and 2131821164, and on
     * through sat, sun, thu. calendar_today (2131821173) falls between calendar_thursday
     * (2131821172) and calendar_tue (2131821174). A weekday number therefore cannot be added to a
     * base id to reach a day name; each day needs its own mapping.
     */
    public static final int calendar_fri = 2131821160;

    public static final int calendar_friday = 2131821161;

    public static final int calendar_invalid_date = 2131821162;

    public static final int calendar_mon = 2131821163;

    public static final int calendar_monday = 2131821164;

    public static final int calendar_month2 = 2131821165;

    public static final int calendar_month_name_format = 2131821166;

    public static final int calendar_sat = 2131821167;

    public static final int calendar_saturday = 2131821168;

    public static final int calendar_sun = 2131821169;

    public static final int calendar_sunday = 2131821170;

    public static final int calendar_thu = 2131821171;

    public static final int calendar_thursday = 2131821172;

    public static final int calendar_today = 2131821173;

    public static final int calendar_tue = 2131821174;

    public static final int calendar_tuesday = 2131821175;

    public static final int calendar_wed = 2131821176;

    public static final int calendar_wednesday = 2131821177;

    public static final int calendar_week2 = 2131821178;

    /**
     * The seven call_notification_* ids run without gaps from 2131821179 to 2131821185. They
     * follow name order: answer, answer_video, decline, hang_up, incoming_text, ongoing_text,
     * screening_text.
     */
    public static final int call_notification_answer_action = 2131821179;

    public static final int call_notification_answer_video_action = 2131821180;

    public static final int call_notification_decline_action = 2131821181;

    public static final int call_notification_hang_up_action = 2131821182;

    public static final int call_notification_incoming_text = 2131821183;

    public static final int call_notification_ongoing_text = 2131821184;

    public static final int call_notification_screening_text = 2131821185;

    /**
     * camera_light is 2131821186, and the next literal value, on
     * can_not_change_issue_repair_time_by_setting, is 2131821210, a jump of 24. The ids in this
     * list are therefore not one continuous run, and counting fields between two names does not
     * give the difference between their ids.
     */
    public static final int camera_light = 2131821186;

    public static final int cancel;

    public static final int can_not_change_issue_repair_time_by_setting = 2131821210;

    public static final int can_not_do_that_when_syncing = 2131821211;

    public static final int can_not_find_plan_file = 2131821212;

    /**
     * can_not_recognize_result is 2131821213 while the next field, category_desc, is 2131821215, a
     * step of two. This is another place where neighbouring fields do not differ by exactly one.
     */
    public static final int can_not_recognize_result = 2131821213;

    public static final int category_desc = 2131821215;

    public static final int category_name_key = 2131821216;

    public static final int category_select = 2131821217;

    /**
     * category_select_model_left_and_right (2131821218) and category_select_model_top_and_bottom
     * (2131821219) are separate labels. A caller choosing one of the two layouts must map each
     * choice to its own id.
     */
    public static final int category_select_model_left_and_right = 2131821218;

    public static final int category_select_model_top_and_bottom = 2131821219;

    public static final int category_select_network_fail = 2131821220;

    public static final int category_select_no_data = 2131821221;

    public static final int category_self_pattern_number = 2131821222;

    public static final int change_account = 2131821223;

    public static final int changed_num = 2131821224;

    /**
     * The three character_counter_* ids (2131821225 to 2131821227) are ordinary entries here.
     * Their use depends on whatever reads them by id.
     */
    public static final int character_counter_content_description = 2131821225;

    public static final int character_counter_overflowed_content_description = 2131821226;

    public static final int character_counter_pattern = 2131821227;

    public static final int check_item = 2131821228;

    public static final int check_item_desc = 2131821229;

    public static final int check_update_auto_sync = 2131821230;

    public static final int checker_person = 2131821231;

    public static final int chip_text = 2131821232;

    public static final int choose_category_and_input_more = 2131821233;

    public static final int clear = 2131821234;

    public static final int clear_corrective_time = 2131821235;

    public static final int clear_date = 2131821236;

    public static final int clear_person = 2131821237;

    public static final int clear_text_end_icon_content_description = 2131821238;

    public static final int click_text_can_edit = 2131821239;

    public static final int click_to_reload = 2131821240;

    public static final int close = 2131821241;

    /**
     * collaboratino_multi_add_issue (2131821242) and collaboratino_select_multi_area (2131821243)
     * are spelled with this prefix. References must match it exactly, and because of that spelling
     * they sort ahead of every collaboration_* name.
     */
    public static final int collaboratino_multi_add_issue = 2131821242;

    public static final int collaboratino_select_multi_area = 2131821243;

    public static final int collaboration_add_group;

    public static final int collaboration_add_group_edit_group_name;

    public static final int collaboration_add_group_is_issue_sender_can_edit;

    public static final int collaboration_add_group_select_close_issue;

    public static final int collaboration_add_group_select_create_doing_log;

    public static final int collaboration_add_group_select_create_done_log;

    public static final int collaboration_add_group_select_create_examine_log;

    public static final int collaboration_add_group_select_create_issue;

    public static final int collaboration_add_group_select_delete_issue;

    public static final int collaboration_add_group_select_edit_base_info;

    public static final int collaboration_add_group_select_edit_initial_value;

    public static final int collaboration_add_group_select_edit_stake_holder;

    public static final int collaboration_add_group_select_reopen_issue;

    public static final int collaboration_add_group_select_root_category;

    public static final int collaboration_add_group_select_set_subtask;

    public static final int collaboration_add_group_select_view_issue_group;

    public static final int collaboration_add_group_text_base_info;

    public static final int collaboration_add_group_text_close_issue_hint;

    public static final int collaboration_add_group_text_create_doing_log_hint;

    public static final int collaboration_add_group_text_create_done_log_hint;

    public static final int collaboration_add_group_text_create_examine_log_hint;

    public static final int collaboration_add_group_text_delete_issue_hint;

    /**
     * collaboration_add_group_text_permission holds 2131821266 and the next literal, on
     * collaboration_add_new_label, is 2131821271, a difference of five. Ids for the names in
     * between cannot be assumed from these two.
     */
    public static final int collaboration_add_group_text_permission = 2131821266;

    public static final int collaboration_add_group_text_reopen_issue_hint;

    public static final int collaboration_add_issue_clear_tip;

    public static final int collaboration_add_lot_issue_tip;

    public static final int collaboration_add_lot_issue_with_audit_tip;

    /**
     * collaboration_add_new_label (2131821271) and collaboration_add_select_item (2131821272)
     * differ by one, in keeping with the usual one-per-name step.
     */
    public static final int collaboration_add_new_label = 2131821271;

    public static final int collaboration_add_select_item = 2131821272;

    public static final int collaboration_all_group;

    public static final int collaboration_all_level;

    public static final int collaboration_area_list_empty;

    public static final int collaboration_audit_field_name_default = 2131821276;

    public static final int collaboration_audit_time_left_tip;

    public static final int collaboration_audited;

    public static final int collaboration_can_not_add_issue;

    public static final int collaboration_come_form;

    /**
     * collaboration_complete_guide_and_get_more_free_quota is 2131821281. Together with
     * collaboration_go_to_use (2131821319), collaboration_guide (2131821321) and
     * collaboration_hide_guide (2131821323) further down, it is one of the few collaboration_* ids
     * given a literal here.
     */
    public static final int collaboration_complete_guide_and_get_more_free_quota = 2131821281;

    public static final int collaboration_completed;

    public static final int collaboration_confirm_delete_issue;

    public static final int collaboration_create_one_project_and_invite_member;

    public static final int collaboration_creator;

    public static final int collaboration_delete_issue_failed;

    public static final int collaboration_delete_issue_succeed;

    public static final int collaboration_draft;

    public static final int collaboration_draft_add_success;

    public static final int collaboration_draft_delete_success;

    public static final int collaboration_draft_delete_tip;

    public static final int collaboration_draft_edit;

    public static final int collaboration_draft_no_exist;

    public static final int collaboration_draft_status;

    public static final int collaboration_draft_submit;

    public static final int collaboration_edit_issue_cancel_tip;

    public static final int collaboration_edit_issue_clear_tip;

    public static final int collaboration_edit_issue_field_num;

    public static final int collaboration_edit_issue_field_text;

    public static final int collaboration_elevation_form_data_no_floor;

    public static final int collaboration_elevation_form_data_no_house;

    public static final int collaboration_elevation_no_area_data;

    public static final int collaboration_elevation_no_category_data;

    /**
     * The five collaboration_elevation_* ids from no_network_retry to select_more_category run
     * without gaps from 2131821304 to 2131821308. Retry and tip texts for the no-network case are
     * separate entries, 2131821304 and 2131821305, so a screen showing both needs both ids.
     */
    public static final int collaboration_elevation_no_network_retry = 2131821304;

    public static final int collaboration_elevation_no_network_tip = 2131821305;

    public static final int collaboration_elevation_no_permission_tip = 2131821306;

    public static final int collaboration_elevation_select_more_area = 2131821307;

    public static final int collaboration_elevation_select_more_category = 2131821308;

    public static final int collaboration_elevation_select_show_type;

    public static final int collaboration_elevation_summary_by_area;

    public static final int collaboration_elevation_summary_by_area_with_house;

    public static final int collaboration_elevation_summary_by_category;

    public static final int collaboration_elevation_update;

    public static final int collaboration_expired_issue_count;

    public static final int collaboration_expiry_date_is;

    public static final int collaboration_expiry_date_overdue;

    public static final int collaboration_expiry_date_remaining_days_count;

    public static final int collaboration_expiry_date_use;

    public static final int collaboration_go_to_use = 2131821319;

    public static final int collaboration_group_count_title;

    public static final int collaboration_guide = 2131821321;

    /**
     * collaboration_height_level_permission_config (2131821322) lies between collaboration_guide
     * (2131821321) and collaboration_hide_guide (2131821323). Its place here comes from name
     * order, not from any link to those guide texts.
     */
    public static final int collaboration_height_level_permission_config = 2131821322;

    public static final int collaboration_hide_guide = 2131821323;

    public static final int collaboration_issue_add;

    public static final int collaboration_issue_add_empty_tip;

    public static final int collaboration_issue_add_success;

    public static final int collaboration_issue_area_already_set_position;

    public static final int collaboration_issue_area_never_set_position;

    public static final int collaboration_issue_audit_log;

    public static final int collaboration_issue_audit_postpone;

    public static final int collaboration_issue_audit_result_no_audit;

    public static final int collaboration_issue_audit_result_not_pass;

    public static final int collaboration_issue_audit_result_pass;

    public static final int collaboration_issue_audit_type_all;

    public static final int collaboration_issue_audit_type_any;

    public static final int collaboration_issue_audit_type_by_order;

    public static final int collaboration_issue_check_item_info_combine;

    public static final int collaboration_issue_check_item_result_no_that_item;

    public static final int collaboration_issue_check_item_result_not_choice;

    public static final int collaboration_issue_check_item_result_not_pass;

    public static final int collaboration_issue_check_item_result_pass;

    public static final int collaboration_issue_close_log;

    public static final int collaboration_issue_create_time;

    /**
     * collaboration_issue_delay_day (2131821344) and collaboration_issue_delay_day_not_start
     * (2131821345) are separate entries. A caller showing delay must choose the second for its
     * not-started case, since neither id switches text by itself.
     */
    public static final int collaboration_issue_delay_day = 2131821344;

    public static final int collaboration_issue_delay_day_not_start = 2131821345;

    public static final int collaboration_issue_detail;

    public static final int collaboration_issue_end_time;

    public static final int collaboration_issue_field_must_not_empty;

    public static final int collaboration_issue_field_not_select;

    public static final int collaboration_issue_finish_log;

    public static final int collaboration_issue_grp_order_asc;

    public static final int collaboration_issue_grp_order_desc;

    public static final int collaboration_issue_had_deleted_message;

    public static final int collaboration_issue_input_max_num_tip;

    public static final int collaboration_issue_input_min_num_tip;

    public static final int collaboration_issue_log_add_success;

    /**
     * collaboration_issue_log_audit is 2131821357 and collaboration_issue_log_desc is 2131821359,
     * a gap of two across the single field listed between them. Ids near here should be read from
     * the constants, not worked out from a neighbour.
     */
    public static final int collaboration_issue_log_audit = 2131821357;

    public static final int collaboration_issue_log_check_item;

    public static final int collaboration_issue_log_desc = 2131821359;

    public static final int collaboration_issue_log_edit_audit;

    public static final int collaboration_issue_log_edit_basic_info;

    public static final int collaboration_issue_log_edit_close;

    public static final int collaboration_issue_log_edit_create;

    public static final int collaboration_issue_log_edit_delete;

    public static final int collaboration_issue_log_edit_finish;

    public static final int collaboration_issue_log_edit_process;

    public static final int collaboration_issue_log_edit_reopen;

    /**
     * Last field of the class. Any name added after it in name order would come after
     * collaboration_issue_log_edit_start, and its id would need to match the resource table that
     * Android resolves at run time.
     */
    public static final int collaboration_issue_log_edit_start;
}
