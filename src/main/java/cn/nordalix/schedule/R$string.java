/*
 * Gives each of a set of names a fixed positive int, so other code can refer to an entry by name
 * instead of by a raw number. The names fall under prefixes such as building_, calendar_,
 * call_notification_, category_ and collaboration_. There are no methods and no mutable state:
 * every member is a public static final int with a literal initializer. Callers read the values
 * directly, with nothing computed when a field is accessed. Because each initializer is a constant
 * expression, javac copies the value into every class that uses it.
 */
package cn.nordalix.schedule;

/**
 * Final with no declared constructor, so Java supplies a public no-argument one. An instance adds
 * nothing, because every member is static, and the class cannot be subclassed. The '$' in the
 * class name is a legal identifier character, so source code can write R$string.cancel as it
 * stands.
 */
public final class R$string {
    /**
     * From here down to camera_light, each line's value is exactly one more than the line above,
     * starting at 2131820963. For example, building_no_mark, four lines further down, holds
     * 2131820963 + 4 = 2131820967. If a field is inserted here without renumbering the ones after
     * it, its value will equal a neighbour's, and a caller comparing ids could no longer tell the
     * two apart.
     */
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
    /**
     * Each initializer is a constant expression, so a class that reads
     * building_no_task_please_sync_first compiles 2131820975 into its own bytecode. If this number
     * is edited and that class is not recompiled, it keeps using the old value with no error.
     */
    public static final int building_no_task_please_sync_first = 2131820975;
    public static final int building_no_task_sync_all_hint = 2131820976;
    public static final int building_not_pass_audit = 2131820977;
    public static final int building_notice_issue_list_empty_tip = 2131820978;
    public static final int building_num = 2131820979;
    /**
     * building_only_see_house and building_only_watch_house are separate constants, 2131820980 and
     * 2131820981. A check against one value never matches the other, so each caller must use the
     * exact name it expects.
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
    public static final int building_pass_issue_audit = 2131820990;
    public static final int building_pass_the_audit = 2131820991;
    public static final int building_person_num = 2131820992;
    public static final int building_person_statistics = 2131820993;
    public static final int building_plan_photo_model = 2131820994;
    public static final int building_planview_desc = 2131820995;
    public static final int building_please_describe = 2131820996;
    public static final int building_please_input_audit = 2131820997;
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
    /**
     * The repair/repairer variants are distinct values. building_point_repair_followers is
     * 2131821008 and building_point_repairer_followers is 2131821010, with building_point_repairer
     * at 2131821009 between them. The unassigned_ trio further down follows the same pattern at
     * 2131821144, 2131821145 and 2131821146.
     */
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
    /**
     * The building_safety_ block runs from 2131821037 to 2131821097 without a break. Within it,
     * the values follow the character-code order of the full names, not any grouping by meaning.
     * For instance, add_record_pass (2131821044) comes right after add_record_no_pass
     * (2131821043), because "n" sorts before "p".
     */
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
    /**
     * As compile-time constants, these fields can be used as case labels in a switch over an int.
     * Javac rejects a switch whose labels repeat a value. That cannot happen with the fields in
     * this class, because every value is distinct: 2131820963 through 2131821186, then 2131821210
     * through 2131821372.
     */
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
     * The eight frequency constants occupy 2131821065 through 2131821072 in name order: annually,
     * biweekly, daily, irregular, monthly, quarterly, semi_annually, weekly. Comparing them
     * numerically does not rank the periods. For example, daily (2131821067) is greater than
     * annually (2131821065) but less than monthly (2131821069).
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
     * The two month_and_day constants are adjacent, at 2131821075 and 2131821076. The
     * year_month_and_day variant is not beside them: it is at 2131821097, because "year_" sorts
     * after "work_log". Numeric nearness therefore says nothing about how related two names are.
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
     * The three status values are 2131821091, 2131821092 and 2131821093 in the order abnormal,
     * normal, not_in_time. A caller that maps a state to one of these must pick the constant by
     * name; the order of the numbers does not stand for an order of severity.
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
    /**
     * The longest name in the block still resolves to a single int, 2131821106. Name length has no
     * effect on the value, which depends only on where the name sorts among the others.
     */
    public static final int building_setting_of_reject_receive_house_reason_not_exist = 2131821106;
    public static final int building_showcase_click_here_to_filter = 2131821107;
    public static final int building_showcase_click_here_to_sync_all = 2131821108;
    public static final int building_showcase_i_know = 2131821109;
    public static final int building_sign = 2131821110;
    public static final int building_sign_again = 2131821111;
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
    public static final int building_unit_of_electric_meter = 2131821147;
    public static final int building_unit_of_gas_meter = 2131821148;
    public static final int building_unit_of_water_meter = 2131821149;
    /**
     * building_unknow_area (2131821150) and building_unknown_area (2131821151) are two separate
     * constants. Code that tests for one of these ids will not match a value taken from the other.
     */
    public static final int building_unknow_area = 2131821150;
    public static final int building_unknown_area = 2131821151;
    public static final int building_view_issue = 2131821152;
    public static final int building_wait_receive = 2131821153;
    public static final int building_whole_task = 2131821154;
    public static final int building_you_have_no_task = 2131821155;
    /**
     * The calendar_ block continues straight on from the building_ block.
     * building_you_have_no_task is 2131821155, and calendar_cv_app_name takes the next value,
     * 2131821156, so numbering does not restart when the prefix changes.
     */
    public static final int calendar_cv_app_name = 2131821156;
    public static final int calendar_day2 = 2131821157;
    public static final int calendar_day_name_format = 2131821158;
    public static final int calendar_default_workday = 2131821159;
    /**
     * Each short weekday name sits exactly one below its long form: fri/friday is
     * 2131821160/2131821161 and mon/monday is 2131821163/2131821164. The same holds for sat, sun,
     * thu, tue and wed. The pairs are not in weekday order, and calendar_today (2131821173) falls
     * between the Thursday and Tuesday pairs.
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
     * The seven call_notification_ constants take 2131821179 through 2131821185 in name order.
     * Answer_action and answer_video_action are adjacent, as are the two text values that follow
     * decline and hang_up.
     */
    public static final int call_notification_answer_action = 2131821179;
    public static final int call_notification_answer_video_action = 2131821180;
    public static final int call_notification_decline_action = 2131821181;
    public static final int call_notification_hang_up_action = 2131821182;
    public static final int call_notification_incoming_text = 2131821183;
    public static final int call_notification_ongoing_text = 2131821184;
    public static final int call_notification_screening_text = 2131821185;
    /**
     * camera_light, at 2131821186, ends the first unbroken run. No field in this class holds any
     * value from 2131821187 through 2131821209, so an int in that range matches none of the names
     * declared here.
     */
    public static final int camera_light = 2131821186;
    /**
     * cancel holds 2131821214 even though it is listed above the four can_not_ fields, which hold
     * 2131821210 through 2131821213. The values follow character-code order, and "can_not" sorts
     * before "cancel" because '_' (0x5F) is below 'c' (0x63). The order of lines here is therefore
     * not the order of the values.
     */
    public static final int cancel = 2131821214;
    public static final int can_not_change_issue_repair_time_by_setting = 2131821210;
    public static final int can_not_do_that_when_syncing = 2131821211;
    public static final int can_not_find_plan_file = 2131821212;
    public static final int can_not_recognize_result = 2131821213;
    /**
     * From category_desc at 2131821215, the values again rise by one per line to the end of the
     * class. For example, change_account, eight lines down, is 2131821215 + 8 = 2131821223.
     */
    public static final int category_desc = 2131821215;
    public static final int category_name_key = 2131821216;
    public static final int category_select = 2131821217;
    public static final int category_select_model_left_and_right = 2131821218;
    public static final int category_select_model_top_and_bottom = 2131821219;
    public static final int category_select_network_fail = 2131821220;
    public static final int category_select_no_data = 2131821221;
    public static final int category_self_pattern_number = 2131821222;
    public static final int change_account = 2131821223;
    public static final int changed_num = 2131821224;
    /**
     * The three character_counter_ constants are 2131821225, 2131821226 and 2131821227. The
     * overflowed variant sorts between the plain content_description and pattern, so it gets the
     * middle value.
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
    /**
     * clear and its three longer-named relatives take 2131821234 through 2131821237. The bare name
     * comes first because a string that is a prefix of another sorts before it.
     */
    public static final int clear = 2131821234;
    public static final int clear_corrective_time = 2131821235;
    public static final int clear_date = 2131821236;
    public static final int clear_person = 2131821237;
    public static final int clear_text_end_icon_content_description = 2131821238;
    public static final int click_text_can_edit = 2131821239;
    public static final int click_to_reload = 2131821240;
    public static final int close = 2131821241;
    /**
     * The two collaboratino_ names, 2131821242 and 2131821243, come before every collaboration_
     * name. The two prefixes first differ at the twelfth character, where 'n' sorts before 'o'. A
     * caller must use the names exactly as written, because the other prefix gives different
     * values.
     */
    public static final int collaboratino_multi_add_issue = 2131821242;
    public static final int collaboratino_select_multi_area = 2131821243;
    /**
     * The add_group_ constants run from 2131821244 to 2131821267. All select_ entries (2131821247
     * through 2131821259) come before all text_ entries (2131821260 through 2131821267), because
     * that is their sort order.
     */
    public static final int collaboration_add_group = 2131821244;
    public static final int collaboration_add_group_edit_group_name = 2131821245;
    public static final int collaboration_add_group_is_issue_sender_can_edit = 2131821246;
    public static final int collaboration_add_group_select_close_issue = 2131821247;
    public static final int collaboration_add_group_select_create_doing_log = 2131821248;
    public static final int collaboration_add_group_select_create_done_log = 2131821249;
    public static final int collaboration_add_group_select_create_examine_log = 2131821250;
    public static final int collaboration_add_group_select_create_issue = 2131821251;
    public static final int collaboration_add_group_select_delete_issue = 2131821252;
    public static final int collaboration_add_group_select_edit_base_info = 2131821253;
    public static final int collaboration_add_group_select_edit_initial_value = 2131821254;
    public static final int collaboration_add_group_select_edit_stake_holder = 2131821255;
    public static final int collaboration_add_group_select_reopen_issue = 2131821256;
    public static final int collaboration_add_group_select_root_category = 2131821257;
    public static final int collaboration_add_group_select_set_subtask = 2131821258;
    public static final int collaboration_add_group_select_view_issue_group = 2131821259;
    public static final int collaboration_add_group_text_base_info = 2131821260;
    public static final int collaboration_add_group_text_close_issue_hint = 2131821261;
    public static final int collaboration_add_group_text_create_doing_log_hint = 2131821262;
    public static final int collaboration_add_group_text_create_done_log_hint = 2131821263;
    public static final int collaboration_add_group_text_create_examine_log_hint = 2131821264;
    public static final int collaboration_add_group_text_delete_issue_hint = 2131821265;
    public static final int collaboration_add_group_text_permission = 2131821266;
    public static final int collaboration_add_group_text_reopen_issue_hint = 2131821267;
    public static final int collaboration_add_issue_clear_tip = 2131821268;
    public static final int collaboration_add_lot_issue_tip = 2131821269;
    public static final int collaboration_add_lot_issue_with_audit_tip = 2131821270;
    public static final int collaboration_add_new_label = 2131821271;
    public static final int collaboration_add_select_item = 2131821272;
    public static final int collaboration_all_group = 2131821273;
    public static final int collaboration_all_level = 2131821274;
    public static final int collaboration_area_list_empty = 2131821275;
    public static final int collaboration_audit_field_name_default = 2131821276;
    public static final int collaboration_audit_time_left_tip = 2131821277;
    public static final int collaboration_audited = 2131821278;
    public static final int collaboration_can_not_add_issue = 2131821279;
    public static final int collaboration_come_form = 2131821280;
    public static final int collaboration_complete_guide_and_get_more_free_quota = 2131821281;
    public static final int collaboration_completed = 2131821282;
    public static final int collaboration_confirm_delete_issue = 2131821283;
    public static final int collaboration_create_one_project_and_invite_member = 2131821284;
    public static final int collaboration_creator = 2131821285;
    public static final int collaboration_delete_issue_failed = 2131821286;
    public static final int collaboration_delete_issue_succeed = 2131821287;
    public static final int collaboration_draft = 2131821288;
    public static final int collaboration_draft_add_success = 2131821289;
    public static final int collaboration_draft_delete_success = 2131821290;
    public static final int collaboration_draft_delete_tip = 2131821291;
    public static final int collaboration_draft_edit = 2131821292;
    public static final int collaboration_draft_no_exist = 2131821293;
    public static final int collaboration_draft_status = 2131821294;
    public static final int collaboration_draft_submit = 2131821295;
    public static final int collaboration_edit_issue_cancel_tip = 2131821296;
    public static final int collaboration_edit_issue_clear_tip = 2131821297;
    public static final int collaboration_edit_issue_field_num = 2131821298;
    public static final int collaboration_edit_issue_field_text = 2131821299;
    public static final int collaboration_elevation_form_data_no_floor = 2131821300;
    public static final int collaboration_elevation_form_data_no_house = 2131821301;
    public static final int collaboration_elevation_no_area_data = 2131821302;
    public static final int collaboration_elevation_no_category_data = 2131821303;
    public static final int collaboration_elevation_no_network_retry = 2131821304;
    public static final int collaboration_elevation_no_network_tip = 2131821305;
    public static final int collaboration_elevation_no_permission_tip = 2131821306;
    public static final int collaboration_elevation_select_more_area = 2131821307;
    public static final int collaboration_elevation_select_more_category = 2131821308;
    public static final int collaboration_elevation_select_show_type = 2131821309;
    public static final int collaboration_elevation_summary_by_area = 2131821310;
    public static final int collaboration_elevation_summary_by_area_with_house = 2131821311;
    public static final int collaboration_elevation_summary_by_category = 2131821312;
    public static final int collaboration_elevation_update = 2131821313;
    /**
     * The expired/expiry constants, 2131821314 through 2131821318, sort by the letters after
     * "expir". As a result, collaboration_expired_issue_count comes before every
     * collaboration_expiry_date_ entry.
     */
    public static final int collaboration_expired_issue_count = 2131821314;
    public static final int collaboration_expiry_date_is = 2131821315;
    public static final int collaboration_expiry_date_overdue = 2131821316;
    public static final int collaboration_expiry_date_remaining_days_count = 2131821317;
    public static final int collaboration_expiry_date_use = 2131821318;
    public static final int collaboration_go_to_use = 2131821319;
    public static final int collaboration_group_count_title = 2131821320;
    public static final int collaboration_guide = 2131821321;
    public static final int collaboration_height_level_permission_config = 2131821322;
    public static final int collaboration_hide_guide = 2131821323;
    public static final int collaboration_issue_add = 2131821324;
    public static final int collaboration_issue_add_empty_tip = 2131821325;
    public static final int collaboration_issue_add_success = 2131821326;
    public static final int collaboration_issue_area_already_set_position = 2131821327;
    public static final int collaboration_issue_area_never_set_position = 2131821328;
    public static final int collaboration_issue_audit_log = 2131821329;
    public static final int collaboration_issue_audit_postpone = 2131821330;
    public static final int collaboration_issue_audit_result_no_audit = 2131821331;
    public static final int collaboration_issue_audit_result_not_pass = 2131821332;
    public static final int collaboration_issue_audit_result_pass = 2131821333;
    /**
     * The three audit_type values are 2131821334 for all, 2131821335 for any and 2131821336 for
     * by_order. Code that stores one of these ids stores a number, not the name, so renumbering
     * would change what any saved number refers to.
     */
    public static final int collaboration_issue_audit_type_all = 2131821334;
    public static final int collaboration_issue_audit_type_any = 2131821335;
    public static final int collaboration_issue_audit_type_by_order = 2131821336;
    public static final int collaboration_issue_check_item_info_combine = 2131821337;
    public static final int collaboration_issue_check_item_result_no_that_item = 2131821338;
    public static final int collaboration_issue_check_item_result_not_choice = 2131821339;
    public static final int collaboration_issue_check_item_result_not_pass = 2131821340;
    public static final int collaboration_issue_check_item_result_pass = 2131821341;
    public static final int collaboration_issue_close_log = 2131821342;
    public static final int collaboration_issue_create_time = 2131821343;
    public static final int collaboration_issue_delay_day = 2131821344;
    public static final int collaboration_issue_delay_day_not_start = 2131821345;
    public static final int collaboration_issue_detail = 2131821346;
    public static final int collaboration_issue_end_time = 2131821347;
    public static final int collaboration_issue_field_must_not_empty = 2131821348;
    public static final int collaboration_issue_field_not_select = 2131821349;
    public static final int collaboration_issue_finish_log = 2131821350;
    /**
     * The two group-order constants are a pair: asc is 2131821351 and desc is 2131821352, so the
     * ascending name has the lower number only because of alphabetical order.
     */
    public static final int collaboration_issue_grp_order_asc = 2131821351;
    public static final int collaboration_issue_grp_order_desc = 2131821352;
    public static final int collaboration_issue_had_deleted_message = 2131821353;
    public static final int collaboration_issue_input_max_num_tip = 2131821354;
    public static final int collaboration_issue_input_min_num_tip = 2131821355;
    public static final int collaboration_issue_log_add_success = 2131821356;
    /**
     * The issue_log_edit_ constants run from 2131821360 to 2131821369. They are placed between
     * issue_log_desc and issue_log_no_pass_audit, following name order, and each differs from its
     * neighbour by exactly one.
     */
    public static final int collaboration_issue_log_audit = 2131821357;
    public static final int collaboration_issue_log_check_item = 2131821358;
    public static final int collaboration_issue_log_desc = 2131821359;
    public static final int collaboration_issue_log_edit_audit = 2131821360;
    public static final int collaboration_issue_log_edit_basic_info = 2131821361;
    public static final int collaboration_issue_log_edit_close = 2131821362;
    public static final int collaboration_issue_log_edit_create = 2131821363;
    public static final int collaboration_issue_log_edit_delete = 2131821364;
    public static final int collaboration_issue_log_edit_finish = 2131821365;
    public static final int collaboration_issue_log_edit_process = 2131821366;
    public static final int collaboration_issue_log_edit_reopen = 2131821367;
    public static final int collaboration_issue_log_edit_start = 2131821368;
    public static final int collaboration_issue_log_edit_user = 2131821369;
    public static final int collaboration_issue_log_no_pass_audit = 2131821370;
    public static final int collaboration_issue_log_pass_audit = 2131821371;
    /**
     * The last field holds 2131821372, the largest value in the class. That leaves 2147483647 −
     * 2131821372 = 15,662,275 values below Integer.MAX_VALUE. Fields added after it with the same
     * one-step spacing would not overflow int until that many more had been added.
     */
    public static final int collaboration_issue_log_pic = 2131821372;
}
