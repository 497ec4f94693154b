/*
 * Maps 387 names to fixed int values, and nothing else: there are no declared methods and no state
 * that changes. The values rise by exactly one from field to field in two unbroken runs,
 * 0x7f1101a3 to 0x7f110282 and 0x7f11029a to 0x7f11033c. The names are in ASCII order, so a
 * field's place in the list and its value always agree. Every field is static final with a literal
 * initializer, which makes each one a compile-time constant that can serve as a switch case label.
 */
package cn.nordalix.routing;

/**
 * Final, so it cannot be subclassed; every field is static, so callers read the values through the
 * class name and never need an instance.
 */
public final class R$string {
    /**
     * Lowest value here: 0x7f1101a3, which is 2131820963 in decimal. The highest value,
     * 0x7f11033c, is still below 0x7fffffff, so every field reads as a positive int and no sign
     * issues arise when values are compared or sorted.
     */
    public static final int building_no_issue_to_appoint = 0x7f1101a3;
    /**
     * Each initializer is a constant expression, so the compiler copies the literal into every
     * class that reads the field. Editing a number here changes nothing in such a class until that
     * class is recompiled as well.
     */
    public static final int building_no_issue_to_audit = 0x7f1101a4;
    public static final int building_no_issue_to_refund = 0x7f1101a5;
    public static final int building_no_issue_to_repair = 0x7f1101a6;
    public static final int building_no_mark = 0x7f1101a7;
    /**
     * building_no_new_version sorts after building_no_mark because n ranks below m only in
     * reverse; here m (0x6D) < n (0x6E). It therefore takes 0x7f1101a8, one above the 0x7f1101a7
     * of the line before.
     */
    public static final int building_no_new_version = 0x7f1101a8;
    public static final int building_no_plan = 0x7f1101a9;
    /**
     * building_no_plan, building_no_plan_end_on and building_no_plan_for_this_area hold
     * 0x7f1101a9, 0x7f1101aa and 0x7f1101ab. The bare name comes first because it is a prefix of
     * the other two, and "end" sorts before "for".
     */
    public static final int building_no_plan_end_on = 0x7f1101aa;
    public static final int building_no_plan_for_this_area = 0x7f1101ab;
    public static final int building_no_problem = 0x7f1101ac;
    public static final int building_no_selected_area_no_plan_to_show = 0x7f1101ad;
    public static final int building_no_sign_photo = 0x7f1101ae;
    public static final int building_no_task_please_sync_first = 0x7f1101af;
    public static final int building_no_task_sync_all_hint = 0x7f1101b0;
    /**
     * building_not_pass_audit follows every building_no_ name because the underscore (0x5F) ranks
     * below t (0x74). building_notice_issue_list_empty_tip comes next for the same reason,
     * underscore before i.
     */
    public static final int building_not_pass_audit = 0x7f1101b1;
    public static final int building_notice_issue_list_empty_tip = 0x7f1101b2;
    public static final int building_num = 0x7f1101b3;
    /**
     * building_only_see_house (0x7f1101b4) and building_only_watch_house (0x7f1101b5) have
     * different values, as does every pair of fields here. Code that compares these ints must
     * treat the two names as separate keys.
     */
    public static final int building_only_see_house = 0x7f1101b4;
    public static final int building_only_watch_house = 0x7f1101b5;
    public static final int building_open_mobile_network_sync = 0x7f1101b6;
    public static final int building_other = 0x7f1101b7;
    public static final int building_other_checked = 0x7f1101b8;
    public static final int building_other_describe = 0x7f1101b9;
    public static final int building_out_of_date_task_close = 0x7f1101ba;
    public static final int building_out_of_date_task_expand = 0x7f1101bb;
    public static final int building_overtime_finish = 0x7f1101bc;
    public static final int building_overtime_unfinish = 0x7f1101bd;
    public static final int building_pass_issue_audit = 0x7f1101be;
    public static final int building_pass_the_audit = 0x7f1101bf;
    public static final int building_person_num = 0x7f1101c0;
    public static final int building_person_statistics = 0x7f1101c1;
    public static final int building_plan_photo_model = 0x7f1101c2;
    /**
     * building_planview_desc sorts after building_plan_photo_model because the ordering is by raw
     * character code: underscore (0x5F) is below v (0x76). It is not by word, and the value
     * sequence follows that same character order.
     */
    public static final int building_planview_desc = 0x7f1101c3;
    public static final int building_please_describe = 0x7f1101c4;
    public static final int building_please_input_audit = 0x7f1101c5;
    public static final int building_please_input_entrust_key_count = 0x7f1101c6;
    public static final int building_please_input_meter_data = 0x7f1101c7;
    public static final int building_please_input_need_content = 0x7f1101c8;
    public static final int building_please_mark = 0x7f1101c9;
    /**
     * From building_please_describe (0x7f1101c4) to building_please_sign (0x7f1101cd) the shared
     * prefix covers 0x1cd - 0x1c4 + 1 = 10 consecutive values, one per line.
     */
    public static final int building_please_receive_key_first = 0x7f1101ca;
    public static final int building_please_select_area_to_show_plan = 0x7f1101cb;
    public static final int building_please_select_reject_receive_house_reason = 0x7f1101cc;
    public static final int building_please_sign = 0x7f1101cd;
    public static final int building_point_area = 0x7f1101ce;
    public static final int building_point_category_check_item = 0x7f1101cf;
    public static final int building_point_repair_followers = 0x7f1101d0;
    public static final int building_point_repairer = 0x7f1101d1;
    public static final int building_point_repairer_followers = 0x7f1101d2;
    public static final int building_print = 0x7f1101d3;
    public static final int building_read_meter_data = 0x7f1101d4;
    public static final int building_receive_house_sign = 0x7f1101d5;
    public static final int building_receive_info = 0x7f1101d6;
    public static final int building_recent_use = 0x7f1101d7;
    public static final int building_record_desc = 0x7f1101d8;
    public static final int building_record_list = 0x7f1101d9;
    public static final int building_record_num = 0x7f1101da;
    public static final int building_record_type = 0x7f1101db;
    public static final int building_refund_issue = 0x7f1101dc;
    public static final int building_refund_title = 0x7f1101dd;
    public static final int building_reject_receive_house = 0x7f1101de;
    public static final int building_repair_confirm_dialog_message = 0x7f1101df;
    public static final int building_repair_finish_time = 0x7f1101e0;
    public static final int building_repair_follow = 0x7f1101e1;
    public static final int building_repair_issue_num = 0x7f1101e2;
    public static final int building_repair_person = 0x7f1101e3;
    public static final int building_repair_person_statistics = 0x7f1101e4;
    public static final int building_repair_progress = 0x7f1101e5;
    public static final int building_repair_statistics = 0x7f1101e6;
    /**
     * building_repairer_description comes after every building_repair_ name because underscore
     * ranks below e. That makes its value 0x7f1101e7, one above building_repair_statistics at
     * 0x7f1101e6.
     */
    public static final int building_repairer_description = 0x7f1101e7;
    public static final int building_report = 0x7f1101e8;
    public static final int building_report_confirm_progress = 0x7f1101e9;
    public static final int building_report_remark_entrust_key_count = 0x7f1101ea;
    public static final int building_report_remark_never_entrust_key = 0x7f1101eb;
    public static final int building_room_num = 0x7f1101ec;
    /**
     * The building_safety_ names start here at 0x7f1101ed and end at
     * building_safety_year_month_and_day_format, 0x7f110229. Since 0x229 - 0x1ed = 60, the block
     * holds 61 values with no break.
     */
    public static final int building_safety_add_check_record = 0x7f1101ed;
    public static final int building_safety_add_link_task_record_check_item_desc = 0x7f1101ee;
    public static final int building_safety_add_link_task_record_desc = 0x7f1101ef;
    /**
     * The three building_safety_add_link_task_record_ names sort ahead of
     * building_safety_add_record_category because "link" sorts before "reco". Within the three,
     * check_item_desc, desc and title follow plain alphabetical order.
     */
    public static final int building_safety_add_link_task_record_title = 0x7f1101f0;
    public static final int building_safety_add_record_category = 0x7f1101f1;
    public static final int building_safety_add_record_desc = 0x7f1101f2;
    public static final int building_safety_add_record_no_pass = 0x7f1101f3;
    public static final int building_safety_add_record_pass = 0x7f1101f4;
    public static final int building_safety_add_record_pass_tip = 0x7f1101f5;
    public static final int building_safety_add_record_photo = 0x7f1101f6;
    public static final int building_safety_all_record_list_inspection_object_info = 0x7f1101f7;
    public static final int building_safety_all_record_list_task_record = 0x7f1101f8;
    public static final int building_safety_all_record_list_title = 0x7f1101f9;
    public static final int building_safety_already_check = 0x7f1101fa;
    public static final int building_safety_back_to_classification = 0x7f1101fb;
    public static final int building_safety_check_at = 0x7f1101fc;
    public static final int building_safety_check_finish = 0x7f1101fd;
    public static final int building_safety_check_item_list = 0x7f1101fe;
    public static final int building_safety_check_item_tip = 0x7f1101ff;
    /**
     * The value rolls over a hex digit here, from 0x7f1101ff on the line before to 0x7f110200. It
     * is still a step of exactly one, so the change in the third-lowest digit marks no boundary
     * between groups.
     */
    public static final int building_safety_check_record = 0x7f110200;
    public static final int building_safety_check_time = 0x7f110201;
    public static final int building_safety_checker = 0x7f110202;
    public static final int building_safety_confirm_delete_record = 0x7f110203;
    public static final int building_safety_delete_check_record = 0x7f110204;
    public static final int building_safety_delete_record_success = 0x7f110205;
    public static final int building_safety_desc_or_photo_tip = 0x7f110206;
    public static final int building_safety_desc_tip = 0x7f110207;
    public static final int building_safety_finish_check_not_in_time = 0x7f110208;
    /**
     * The eight frequency names run annually, biweekly, daily, irregular, monthly, quarterly,
     * semi_annually, weekly, which is alphabetical order. Their values 0x7f110209 to 0x7f110210
     * therefore follow spelling, not interval length: annually gets the smallest number and weekly
     * the largest.
     */
    public static final int building_safety_frequency_annually = 0x7f110209;
    public static final int building_safety_frequency_biweekly = 0x7f11020a;
    public static final int building_safety_frequency_daily = 0x7f11020b;
    public static final int building_safety_frequency_irregular = 0x7f11020c;
    public static final int building_safety_frequency_monthly = 0x7f11020d;
    public static final int building_safety_frequency_quarterly = 0x7f11020e;
    public static final int building_safety_frequency_semi_annually = 0x7f11020f;
    public static final int building_safety_frequency_weekly = 0x7f110210;
    public static final int building_safety_issue_list = 0x7f110211;
    public static final int building_safety_link_task_save_success = 0x7f110212;
    public static final int building_safety_month_and_day_format = 0x7f110213;
    /**
     * building_safety_month_and_day_minute_format is one above
     * building_safety_month_and_day_format because "day_f" sorts before "day_m". The two differ
     * only in that stretch of the name.
     */
    public static final int building_safety_month_and_day_minute_format = 0x7f110214;
    public static final int building_safety_next_check_time = 0x7f110215;
    public static final int building_safety_not_in_time_check = 0x7f110216;
    public static final int building_safety_photo_tip = 0x7f110217;
    public static final int building_safety_plan_check_end_time = 0x7f110218;
    public static final int building_safety_plan_check_time = 0x7f110219;
    public static final int building_safety_record_category = 0x7f11021a;
    public static final int building_safety_record_latest_check_time = 0x7f11021b;
    public static final int building_safety_record_never_check = 0x7f11021c;
    /**
     * building_safety_record_not_upload follows building_safety_record_never_check because e
     * (0x65) ranks below o (0x6F) in "never" against "not". This gives the values 0x7f11021c and
     * 0x7f11021d.
     */
    public static final int building_safety_record_not_upload = 0x7f11021d;
    public static final int building_safety_replenish_inspect = 0x7f11021e;
    public static final int building_safety_report_data = 0x7f11021f;
    public static final int building_safety_scan = 0x7f110220;
    public static final int building_safety_scan_error = 0x7f110221;
    public static final int building_safety_search_inspection_object = 0x7f110222;
    public static final int building_safety_status_abnormal = 0x7f110223;
    public static final int building_safety_status_normal = 0x7f110224;
    public static final int building_safety_status_not_in_time = 0x7f110225;
    public static final int building_safety_task = 0x7f110226;
    public static final int building_safety_wait_check = 0x7f110227;
    public static final int building_safety_work_log = 0x7f110228;
    public static final int building_safety_year_month_and_day_format = 0x7f110229;
    /**
     * building_save_audit_opinion_successful comes after the whole building_safety_ block because
     * "saf" sorts before "sav". Its value 0x7f11022a is one above the last safety field.
     */
    public static final int building_save_audit_opinion_successful = 0x7f11022a;
    public static final int building_search_issue_hint = 0x7f11022b;
    public static final int building_search_issue_max_hint = 0x7f11022c;
    public static final int building_select_checker = 0x7f11022d;
    public static final int building_select_common_repairer = 0x7f11022e;
    public static final int building_select_leader_repairer = 0x7f11022f;
    public static final int building_select_repairer = 0x7f110230;
    public static final int building_select_repairer_followers = 0x7f110231;
    public static final int building_setting_of_reject_receive_house_reason_not_exist = 0x7f110232;
    public static final int building_showcase_click_here_to_filter = 0x7f110233;
    public static final int building_showcase_click_here_to_sync_all = 0x7f110234;
    /**
     * building_showcase_i_know sorts after both building_showcase_click_here_ names because c
     * (0x63) ranks below i (0x69), so it takes 0x7f110235.
     */
    public static final int building_showcase_i_know = 0x7f110235;
    public static final int building_sign = 0x7f110236;
    public static final int building_sign_again = 0x7f110237;
    public static final int building_sign_should_not_be_empty = 0x7f110238;
    public static final int building_sign_succeed = 0x7f110239;
    public static final int building_sign_whole_name = 0x7f11023a;
    /**
     * These four neighbours sort as statictics, statis_, statistic_, statistics_ because c (0x63)
     * is below s (0x73) and underscore is below t. Each value is a literal, so renaming a field
     * keeps its number but breaks every reference that uses the old name.
     */
    public static final int building_statictics_no_issue = 0x7f11023b;
    public static final int building_statis_issue_repair = 0x7f11023c;
    public static final int building_statistic_tip = 0x7f11023d;
    public static final int building_statistics_issue_list = 0x7f11023e;
    public static final int building_statistics_new = 0x7f11023f;
    public static final int building_statistics_old = 0x7f110240;
    public static final int building_success_repair_issue_num = 0x7f110241;
    public static final int building_sync_all_msg = 0x7f110242;
    public static final int building_sync_single_issue_error = 0x7f110243;
    public static final int building_sync_single_issue_not_network = 0x7f110244;
    public static final int building_sync_single_issue_success = 0x7f110245;
    /**
     * building_sync_strategy follows the three building_sync_single_issue_ names because i (0x69)
     * ranks below t (0x74) in "single" against "strategy". Its value is 0x7f110246.
     */
    public static final int building_sync_strategy = 0x7f110246;
    public static final int building_tab_title_both_repairer_and_checker = 0x7f110247;
    public static final int building_task_list = 0x7f110248;
    public static final int building_task_out_of_date = 0x7f110249;
    public static final int building_task_part_in = 0x7f11024a;
    public static final int building_task_type = 0x7f11024b;
    public static final int building_task_with_no_issue = 0x7f11024c;
    public static final int building_three_meter_add = 0x7f11024d;
    public static final int building_three_meter_data = 0x7f11024e;
    public static final int building_tile_position = 0x7f11024f;
    public static final int building_title_activity_select_apartment = 0x7f110250;
    public static final int building_title_activity_select_area = 0x7f110251;
    public static final int building_title_activity_select_filter_area = 0x7f110252;
    public static final int building_title_activity_select_floor = 0x7f110253;
    public static final int building_title_activity_select_room = 0x7f110254;
    public static final int building_title_activity_select_unit = 0x7f110255;
    public static final int building_toolbar_tip_select_area = 0x7f110256;
    public static final int building_un_mark_issue_num = 0x7f110257;
    /**
     * building_unassigned_repair_followers (0x7f110258) sorts ahead of
     * building_unassigned_repairer (0x7f110259) because underscore is below e.
     * building_unassigned_repairer_followers then follows at 0x7f11025a because the shorter name
     * is its prefix.
     */
    public static final int building_unassigned_repair_followers = 0x7f110258;
    public static final int building_unassigned_repairer = 0x7f110259;
    public static final int building_unassigned_repairer_followers = 0x7f11025a;
    public static final int building_unit_of_electric_meter = 0x7f11025b;
    public static final int building_unit_of_gas_meter = 0x7f11025c;
    public static final int building_unit_of_water_meter = 0x7f11025d;
    /**
     * building_unknow_area (0x7f11025e) and building_unknown_area (0x7f11025f) are two separate
     * constants with different values. The shorter stem followed by an underscore sorts first
     * because underscore is below n.
     */
    public static final int building_unknow_area = 0x7f11025e;
    public static final int building_unknown_area = 0x7f11025f;
    public static final int building_view_issue = 0x7f110260;
    public static final int building_wait_receive = 0x7f110261;
    public static final int building_whole_task = 0x7f110262;
    /**
     * Last of the building_ names at 0x7f110263. Counted from 0x7f1101a3 on the first field, 0x263
     * - 0x1a3 + 1 gives 193 consecutive building_ values.
     */
    public static final int building_you_have_no_task = 0x7f110263;
    /**
     * The calendar_ names start at 0x7f110264, right after the last building_ field. The step
     * between prefix groups is the same single increment as the step within a group.
     */
    public static final int calendar_cv_app_name = 0x7f110264;
    /**
     * calendar_day2 comes before calendar_day_name_format because the digit 2 (0x32) ranks below
     * the underscore (0x5F). calendar_month2 and calendar_week2 fall into place by the same rule.
     */
    public static final int calendar_day2 = 0x7f110265;
    public static final int calendar_day_name_format = 0x7f110266;
    public static final int calendar_default_workday = 0x7f110267;
    /**
     * The day names are interleaved alphabetically, not in weekday order. Each long name sits
     * exactly one above its short form: fri 0x268 and friday 0x269, tue 0x276 and tuesday 0x277.
     * That offset holds only because no other name sorts between them, and calendar_today shows
     * such a name can fall between two different days.
     */
    public static final int calendar_fri = 0x7f110268;
    public static final int calendar_friday = 0x7f110269;
    public static final int calendar_invalid_date = 0x7f11026a;
    public static final int calendar_mon = 0x7f11026b;
    public static final int calendar_monday = 0x7f11026c;
    public static final int calendar_month2 = 0x7f11026d;
    public static final int calendar_month_name_format = 0x7f11026e;
    public static final int calendar_sat = 0x7f11026f;
    public static final int calendar_saturday = 0x7f110270;
    public static final int calendar_sun = 0x7f110271;
    public static final int calendar_sunday = 0x7f110272;
    public static final int calendar_thu = 0x7f110273;
    public static final int calendar_thursday = 0x7f110274;
    public static final int calendar_today = 0x7f110275;
    public static final int calendar_tue = 0x7f110276;
    public static final int calendar_tuesday = 0x7f110277;
    public static final int calendar_wed = 0x7f110278;
    public static final int calendar_wednesday = 0x7f110279;
    public static final int calendar_week2 = 0x7f11027a;
    /**
     * The seven call_notification_ names take 0x7f11027b through 0x7f110281 in alphabetical order.
     * answer_action comes before answer_video_action because the shorter prefix followed by an
     * underscore ranks below "v".
     */
    public static final int call_notification_answer_action = 0x7f11027b;
    public static final int call_notification_answer_video_action = 0x7f11027c;
    public static final int call_notification_decline_action = 0x7f11027d;
    public static final int call_notification_hang_up_action = 0x7f11027e;
    public static final int call_notification_incoming_text = 0x7f11027f;
    public static final int call_notification_ongoing_text = 0x7f110280;
    public static final int call_notification_screening_text = 0x7f110281;
    /**
     * camera_light closes the first unbroken run at 0x7f110282. The next field starts at
     * 0x7f11029a, a step of 0x18 (24) rather than 1, so deriving one constant by adding an offset
     * to another only works inside a single run.
     */
    public static final int camera_light = 0x7f110282;
    /**
     * Second run begins at 0x7f11029a and continues without a break to 0x7f11033c on the last
     * field. Since 0x33c - 0x29a = 162, it holds 163 values, which with the 224 of the first run
     * gives 387.
     */
    public static final int can_not_change_issue_repair_time_by_setting = 0x7f11029a;
    public static final int can_not_do_that_when_syncing = 0x7f11029b;
    public static final int can_not_find_plan_file = 0x7f11029c;
    public static final int can_not_recognize_result = 0x7f11029d;
    /**
     * cancel (0x7f11029e) comes after all four can_not_ names because underscore (0x5F) is below c
     * (0x63). It is therefore not next to the other single-word names further down.
     */
    public static final int cancel = 0x7f11029e;
    public static final int category_desc = 0x7f11029f;
    public static final int category_name_key = 0x7f1102a0;
    public static final int category_select = 0x7f1102a1;
    public static final int category_select_model_left_and_right = 0x7f1102a2;
    public static final int category_select_model_top_and_bottom = 0x7f1102a3;
    public static final int category_select_network_fail = 0x7f1102a4;
    public static final int category_select_no_data = 0x7f1102a5;
    /**
     * category_self_pattern_number sorts after the whole category_select_ group because "sele" is
     * below "self" at the fourth letter, e (0x65) against f (0x66).
     */
    public static final int category_self_pattern_number = 0x7f1102a6;
    public static final int change_account = 0x7f1102a7;
    /**
     * changed_num follows change_account because underscore is below d, giving 0x7f1102a8 directly
     * after 0x7f1102a7.
     */
    public static final int changed_num = 0x7f1102a8;
    public static final int character_counter_content_description = 0x7f1102a9;
    public static final int character_counter_overflowed_content_description = 0x7f1102aa;
    public static final int character_counter_pattern = 0x7f1102ab;
    public static final int check_item = 0x7f1102ac;
    public static final int check_item_desc = 0x7f1102ad;
    public static final int check_update_auto_sync = 0x7f1102ae;
    /**
     * checker_person (0x7f1102af) comes after check_item, check_item_desc and
     * check_update_auto_sync because underscore ranks below e in "check_" against "checke".
     */
    public static final int checker_person = 0x7f1102af;
    public static final int chip_text = 0x7f1102b0;
    public static final int choose_category_and_input_more = 0x7f1102b1;
    public static final int clear = 0x7f1102b2;
    public static final int clear_corrective_time = 0x7f1102b3;
    public static final int clear_date = 0x7f1102b4;
    public static final int clear_person = 0x7f1102b5;
    public static final int clear_text_end_icon_content_description = 0x7f1102b6;
    public static final int click_text_can_edit = 0x7f1102b7;
    public static final int click_to_reload = 0x7f1102b8;
    public static final int close = 0x7f1102b9;
    /**
     * collaboratino_multi_add_issue and collaboratino_select_multi_area sort before every
     * collaboration_ name because n (0x6E) ranks below o (0x6F). They are used exactly as spelled
     * and hold 0x7f1102ba and 0x7f1102bb.
     */
    public static final int collaboratino_multi_add_issue = 0x7f1102ba;
    public static final int collaboratino_select_multi_area = 0x7f1102bb;
    /**
     * The collaboration_ names run from here at 0x7f1102bc to 0x7f11033c on the last line. Since
     * 0x33c - 0x2bc = 0x80 = 128, the block holds 129 consecutive values.
     */
    public static final int collaboration_add_group = 0x7f1102bc;
    public static final int collaboration_add_group_edit_group_name = 0x7f1102bd;
    public static final int collaboration_add_group_is_issue_sender_can_edit = 0x7f1102be;
    public static final int collaboration_add_group_select_close_issue = 0x7f1102bf;
    public static final int collaboration_add_group_select_create_doing_log = 0x7f1102c0;
    public static final int collaboration_add_group_select_create_done_log = 0x7f1102c1;
    public static final int collaboration_add_group_select_create_examine_log = 0x7f1102c2;
    public static final int collaboration_add_group_select_create_issue = 0x7f1102c3;
    public static final int collaboration_add_group_select_delete_issue = 0x7f1102c4;
    public static final int collaboration_add_group_select_edit_base_info = 0x7f1102c5;
    public static final int collaboration_add_group_select_edit_initial_value = 0x7f1102c6;
    public static final int collaboration_add_group_select_edit_stake_holder = 0x7f1102c7;
    public static final int collaboration_add_group_select_reopen_issue = 0x7f1102c8;
    public static final int collaboration_add_group_select_root_category = 0x7f1102c9;
    public static final int collaboration_add_group_select_set_subtask = 0x7f1102ca;
    public static final int collaboration_add_group_select_view_issue_group = 0x7f1102cb;
    /**
     * The collaboration_add_group_text_ names follow every collaboration_add_group_select_ name
     * because s (0x73) ranks below t (0x74). Within each subgroup the trailing words keep plain
     * alphabetical order.
     */
    public static final int collaboration_add_group_text_base_info = 0x7f1102cc;
    public static final int collaboration_add_group_text_close_issue_hint = 0x7f1102cd;
    public static final int collaboration_add_group_text_create_doing_log_hint = 0x7f1102ce;
    public static final int collaboration_add_group_text_create_done_log_hint = 0x7f1102cf;
    public static final int collaboration_add_group_text_create_examine_log_hint = 0x7f1102d0;
    public static final int collaboration_add_group_text_delete_issue_hint = 0x7f1102d1;
    public static final int collaboration_add_group_text_permission = 0x7f1102d2;
    public static final int collaboration_add_group_text_reopen_issue_hint = 0x7f1102d3;
    public static final int collaboration_add_issue_clear_tip = 0x7f1102d4;
    public static final int collaboration_add_lot_issue_tip = 0x7f1102d5;
    public static final int collaboration_add_lot_issue_with_audit_tip = 0x7f1102d6;
    public static final int collaboration_add_new_label = 0x7f1102d7;
    public static final int collaboration_add_select_item = 0x7f1102d8;
    public static final int collaboration_all_group = 0x7f1102d9;
    public static final int collaboration_all_level = 0x7f1102da;
    public static final int collaboration_area_list_empty = 0x7f1102db;
    public static final int collaboration_audit_field_name_default = 0x7f1102dc;
    public static final int collaboration_audit_time_left_tip = 0x7f1102dd;
    /**
     * collaboration_audited sorts after collaboration_audit_time_left_tip because underscore is
     * below e. collaboration_completed and collaboration_creator come after their shorter
     * neighbours by the same rule.
     */
    public static final int collaboration_audited = 0x7f1102de;
    public static final int collaboration_can_not_add_issue = 0x7f1102df;
    public static final int collaboration_come_form = 0x7f1102e0;
    public static final int collaboration_complete_guide_and_get_more_free_quota = 0x7f1102e1;
    public static final int collaboration_completed = 0x7f1102e2;
    public static final int collaboration_confirm_delete_issue = 0x7f1102e3;
    public static final int collaboration_create_one_project_and_invite_member = 0x7f1102e4;
    public static final int collaboration_creator = 0x7f1102e5;
    public static final int collaboration_delete_issue_failed = 0x7f1102e6;
    public static final int collaboration_delete_issue_succeed = 0x7f1102e7;
    public static final int collaboration_draft = 0x7f1102e8;
    public static final int collaboration_draft_add_success = 0x7f1102e9;
    public static final int collaboration_draft_delete_success = 0x7f1102ea;
    public static final int collaboration_draft_delete_tip = 0x7f1102eb;
    public static final int collaboration_draft_edit = 0x7f1102ec;
    public static final int collaboration_draft_no_exist = 0x7f1102ed;
    public static final int collaboration_draft_status = 0x7f1102ee;
    public static final int collaboration_draft_submit = 0x7f1102ef;
    public static final int collaboration_edit_issue_cancel_tip = 0x7f1102f0;
    public static final int collaboration_edit_issue_clear_tip = 0x7f1102f1;
    public static final int collaboration_edit_issue_field_num = 0x7f1102f2;
    public static final int collaboration_edit_issue_field_text = 0x7f1102f3;
    public static final int collaboration_elevation_form_data_no_floor = 0x7f1102f4;
    public static final int collaboration_elevation_form_data_no_house = 0x7f1102f5;
    public static final int collaboration_elevation_no_area_data = 0x7f1102f6;
    public static final int collaboration_elevation_no_category_data = 0x7f1102f7;
    public static final int collaboration_elevation_no_network_retry = 0x7f1102f8;
    public static final int collaboration_elevation_no_network_tip = 0x7f1102f9;
    public static final int collaboration_elevation_no_permission_tip = 0x7f1102fa;
    public static final int collaboration_elevation_select_more_area = 0x7f1102fb;
    public static final int collaboration_elevation_select_more_category = 0x7f1102fc;
    public static final int collaboration_elevation_select_show_type = 0x7f1102fd;
    public static final int collaboration_elevation_summary_by_area = 0x7f1102fe;
    public static final int collaboration_elevation_summary_by_area_with_house = 0x7f1102ff;
    public static final int collaboration_elevation_summary_by_category = 0x7f110300;
    public static final int collaboration_elevation_update = 0x7f110301;
    /**
     * collaboration_expired_issue_count comes before the four collaboration_expiry_date_ names
     * because e (0x65) ranks below y (0x79) in "expired" against "expiry".
     */
    public static final int collaboration_expired_issue_count = 0x7f110302;
    public static final int collaboration_expiry_date_is = 0x7f110303;
    public static final int collaboration_expiry_date_overdue = 0x7f110304;
    public static final int collaboration_expiry_date_remaining_days_count = 0x7f110305;
    public static final int collaboration_expiry_date_use = 0x7f110306;
    public static final int collaboration_go_to_use = 0x7f110307;
    public static final int collaboration_group_count_title = 0x7f110308;
    public static final int collaboration_guide = 0x7f110309;
    public static final int collaboration_height_level_permission_config = 0x7f11030a;
    public static final int collaboration_hide_guide = 0x7f11030b;
    public static final int collaboration_issue_add = 0x7f11030c;
    public static final int collaboration_issue_add_empty_tip = 0x7f11030d;
    public static final int collaboration_issue_add_success = 0x7f11030e;
    public static final int collaboration_issue_area_already_set_position = 0x7f11030f;
    public static final int collaboration_issue_area_never_set_position = 0x7f110310;
    public static final int collaboration_issue_audit_log = 0x7f110311;
    public static final int collaboration_issue_audit_postpone = 0x7f110312;
    public static final int collaboration_issue_audit_result_no_audit = 0x7f110313;
    public static final int collaboration_issue_audit_result_not_pass = 0x7f110314;
    public static final int collaboration_issue_audit_result_pass = 0x7f110315;
    public static final int collaboration_issue_audit_type_all = 0x7f110316;
    /**
     * The three audit type names give all, any and by_order the values 0x7f110316, 0x7f110317 and
     * 0x7f110318. These are alphabetical positions, so the numbers rank nothing among the three.
     */
    public static final int collaboration_issue_audit_type_any = 0x7f110317;
    public static final int collaboration_issue_audit_type_by_order = 0x7f110318;
    public static final int collaboration_issue_check_item_info_combine = 0x7f110319;
    public static final int collaboration_issue_check_item_result_no_that_item = 0x7f11031a;
    public static final int collaboration_issue_check_item_result_not_choice = 0x7f11031b;
    public static final int collaboration_issue_check_item_result_not_pass = 0x7f11031c;
    public static final int collaboration_issue_check_item_result_pass = 0x7f11031d;
    public static final int collaboration_issue_close_log = 0x7f11031e;
    public static final int collaboration_issue_create_time = 0x7f11031f;
    public static final int collaboration_issue_delay_day = 0x7f110320;
    public static final int collaboration_issue_delay_day_not_start = 0x7f110321;
    public static final int collaboration_issue_detail = 0x7f110322;
    public static final int collaboration_issue_end_time = 0x7f110323;
    public static final int collaboration_issue_field_must_not_empty = 0x7f110324;
    public static final int collaboration_issue_field_not_select = 0x7f110325;
    public static final int collaboration_issue_finish_log = 0x7f110326;
    /**
     * collaboration_issue_grp_order_asc is one below collaboration_issue_grp_order_desc only
     * because a sorts before d. The same one-step gap would appear between any two adjacent names.
     */
    public static final int collaboration_issue_grp_order_asc = 0x7f110327;
    public static final int collaboration_issue_grp_order_desc = 0x7f110328;
    public static final int collaboration_issue_had_deleted_message = 0x7f110329;
    public static final int collaboration_issue_input_max_num_tip = 0x7f11032a;
    public static final int collaboration_issue_input_min_num_tip = 0x7f11032b;
    public static final int collaboration_issue_log_add_success = 0x7f11032c;
    public static final int collaboration_issue_log_audit = 0x7f11032d;
    public static final int collaboration_issue_log_check_item = 0x7f11032e;
    public static final int collaboration_issue_log_desc = 0x7f11032f;
    public static final int collaboration_issue_log_edit_audit = 0x7f110330;
    public static final int collaboration_issue_log_edit_basic_info = 0x7f110331;
    public static final int collaboration_issue_log_edit_close = 0x7f110332;
    public static final int collaboration_issue_log_edit_create = 0x7f110333;
    public static final int collaboration_issue_log_edit_delete = 0x7f110334;
    public static final int collaboration_issue_log_edit_finish = 0x7f110335;
    public static final int collaboration_issue_log_edit_process = 0x7f110336;
    public static final int collaboration_issue_log_edit_reopen = 0x7f110337;
    public static final int collaboration_issue_log_edit_start = 0x7f110338;
    public static final int collaboration_issue_log_edit_user = 0x7f110339;
    /**
     * collaboration_issue_log_no_pass_audit and collaboration_issue_log_pass_audit follow all the
     * collaboration_issue_log_edit_ names because e sorts before n and n before p.
     */
    public static final int collaboration_issue_log_no_pass_audit = 0x7f11033a;
    public static final int collaboration_issue_log_pass_audit = 0x7f11033b;
    /**
     * Highest value in the class: 0x7f11033c, which is 2131821372 in decimal. That is 409 above
     * the first field's 2131820963, and 409 - 386 = 23 of those integers are never assigned, all
     * of them between camera_light and the field that follows it.
     */
    public static final int collaboration_issue_log_pic = 0x7f11033c;

}
