/*
 * Maps each name to a fixed int value and does nothing else: there are no methods, and every field
 * is public, static and final, so any class can read a value but none can change it. Most fields
 * take their value from a literal on their own line. A group of names declared together near the
 * end gets its values from the static initializer instead, which makes them ordinary run-time
 * fields rather than compile-time constants. Values mostly rise with the order of the names, with
 * uneven gaps in the upper part and an unbroken one-step run from schedule_tab_pro_material_data
 * onward, so callers must reference each field by name and never do arithmetic on neighbours.
 */
package cn.nordalix.polling;

/**
 * Declared final so it cannot be subclassed. Since it declares no constructor, Java supplies a
 * public no-argument one, but an instance would carry no state because every member is static.
 */
public final class R$string {
    /**
     * Each field initialised with a literal like this one is a constant variable, so javac copies
     * the number into every class that reads it. A changed value here only reaches callers after
     * they are compiled again, and a caller that is not recompiled keeps the old number. Such
     * fields can also serve as switch case labels and annotation values.
     */
    public static final int all = 2131820583;
    /**
     * Values in this upper stretch are not consecutive: all is 2131820583 and all_repairer is
     * 2131820588, a step of 5, so the number for one name cannot be derived from its neighbour by
     * adding one.
     */
    public static final int all_repairer = 2131820588;
    public static final int already_finish_repair = 2131820591;
    public static final int already_finish_repair_by_self = 2131820592;
    public static final int audit_issue = 2131820630;
    public static final int audit_opinion = 2131820631;
    public static final int batch = 2131820636;
    /**
     * Between batch (2131820636) and can_not_find_plan_file (2131821212) the value jumps by 576 on
     * adjacent lines, so gaps in this stretch can be large as well as uneven.
     */
    public static final int can_not_find_plan_file = 2131821212;
    public static final int cancel = 2131821214;
    public static final int check_item = 2131821228;
    public static final int common_repairer = 2131821818;
    public static final int confirm_delete_issue = 2131821820;
    public static final int continue_sync = 2131821829;
    public static final int corrective_time = 2131821835;
    public static final int day2 = 2131821839;
    public static final int delete = 2131821840;
    public static final int desc_edit_text_title = 2131821842;
    public static final int do_successfully = 2131821856;
    public static final int error_msg_confirm_leave_issue = 2131821956;
    public static final int exceed = 2131821958;
    public static final int exceed2 = 2131821959;
    public static final int finish_repair = 2131821966;
    public static final int had_cancel = 2131822030;
    public static final int had_mark = 2131822031;
    public static final int hint = 2131822036;
    public static final int issue_area = 2131822236;
    public static final int issue_detail = 2131822238;
    public static final int leader_repairer = 2131822509;
    public static final int load_data_error = 2131822510;
    public static final int load_plan_error = 2131822511;
    public static final int loading = 2131822512;
    public static final int loading_photo_failed = 2131822513;
    public static final int no = 2131822939;
    public static final int no_appoint_repairer = 2131822940;
    public static final int no_area_info = 2131822942;
    public static final int no_exceed = 2131822948;
    public static final int no_mark = 2131822950;
    public static final int no_plan = 2131822955;
    public static final int no_select = 2131822957;
    public static final int no_time = 2131822959;
    public static final int not_pass_audit = 2131823130;
    public static final int ok = 2131823134;
    /**
     * This entry does not follow the rising order of the lines around it: ok is 2131823134 and
     * operate_success is 2131823142, yet polling_overtime_finish is 2131823670. By value it falls
     * between polling_out_of_range (2131823669) and polling_photo_dispatch (2131823671), so
     * ordering fields by line position gives a different order from sorting them by value.
     */
    public static final int polling_overtime_finish = 2131823670;
    /**
     * operate_success continues from ok, 2131823134 to 2131823142, a step of 8, and part then
     * jumps to 2131823338 on the next line.
     */
    public static final int operate_success = 2131823142;
    public static final int part = 2131823338;
    public static final int pass_audit = 2131823340;
    public static final int pass_issue_audit = 2131823341;
    public static final int pass_the_audit = 2131823342;
    public static final int photo_save_successfully_and_path_is = 2131823434;
    public static final int please_input_need_content = 2131823565;
    public static final int please_mark = 2131823570;
    public static final int please_select = 2131823572;
    public static final int please_select_task = 2131823575;
    /**
     * From here the polling_ names climb in small, irregular steps: polling_add_score is
     * 2131823588 and polling_all_issue is 2131823590, skipping one value, while polling_all_issue
     * to polling_all_state is a step of exactly one.
     */
    public static final int polling_add_record_not_reduce = 2131823587;
    public static final int polling_add_score = 2131823588;
    public static final int polling_all_issue = 2131823590;
    public static final int polling_all_state = 2131823591;
    public static final int polling_area_exist = 2131823592;
    public static final int polling_break_issue_exist_area_hint = 2131823594;
    public static final int polling_break_issue_no_area_hint = 2131823595;
    public static final int polling_cannot_find_break_issue = 2131823597;
    public static final int polling_checker = 2131823598;
    public static final int polling_condition_issue_num = 2131823599;
    public static final int polling_confirm_re_check = 2131823600;
    public static final int polling_confirm_to_delete_this_zone = 2131823601;
    public static final int polling_deduct_score = 2131823602;
    public static final int polling_delete_top_category_data = 2131823603;
    public static final int polling_design_value = 2131823604;
    public static final int polling_dialog_hint_info_title = 2131823605;
    public static final int polling_dialog_score_percent_hint_info_message = 2131823606;
    public static final int polling_edit_score_calculate_result = 2131823609;
    /**
     * The two format variants sit directly after polling_edit_score_calculate_result (2131823609,
     * then 2131823610 and 2131823611), but that adjacency gives no usable rule, because the next
     * name, polling_edit_score_reset_confirm, is 2131823615, four further on.
     */
    public static final int polling_edit_score_calculate_result_format_1 = 2131823610;
    public static final int polling_edit_score_calculate_result_format_2 = 2131823611;
    public static final int polling_edit_score_reset_confirm = 2131823615;
    public static final int polling_edit_score_save_empty_minus = 2131823617;
    public static final int polling_edit_score_save_empty_reason = 2131823618;
    public static final int polling_error_msg_confirm_leave_issue = 2131823626;
    public static final int polling_get_full_mark = 2131823628;
    public static final int polling_get_score = 2131823629;
    public static final int polling_hint_batch_full_mark = 2131823630;
    public static final int polling_hint_batch_no_need_check = 2131823631;
    public static final int polling_hint_category_not_found = 2131823632;
    public static final int polling_hint_delete_photo = 2131823633;
    public static final int polling_hint_permission_denied = 2131823634;
    public static final int polling_hint_syncing = 2131823635;
    public static final int polling_hint_task_not_effective = 2131823636;
    public static final int polling_hint_top_category_assign_not_finished = 2131823637;
    public static final int polling_hint_uncheck_category = 2131823638;
    public static final int polling_hit_full_mark = 2131823639;
    public static final int polling_hit_no_need_check = 2131823640;
    public static final int polling_hit_not_check = 2131823641;
    public static final int polling_hit_reduce_all_base_score = 2131823642;
    public static final int polling_hit_reduce_score = 2131823643;
    public static final int polling_issue_desc = 2131823645;
    public static final int polling_issue_log_title = 2131823646;
    public static final int polling_issue_photo = 2131823648;
    public static final int polling_issue_text_hint = 2131823649;
    public static final int polling_item_issue = 2131823650;
    public static final int polling_item_score = 2131823651;
    public static final int polling_mark_category = 2131823652;
    public static final int polling_mark_condition = 2131823653;
    public static final int polling_mark_desc = 2131823654;
    public static final int polling_mark_issue = 2131823655;
    public static final int polling_max_select_photo = 2131823656;
    public static final int polling_measure_group_index = 2131823657;
    public static final int polling_measure_value = 2131823658;
    public static final int polling_mine_todo = 2131823659;
    public static final int polling_no_condition_hint = 2131823662;
    public static final int polling_no_need_check = 2131823663;
    public static final int polling_not_check = 2131823666;
    public static final int polling_num = 2131823668;
    public static final int polling_out_of_range = 2131823669;
    /**
     * The six photo dispatch names hold six consecutive values, 2131823671 to 2131823676, with the
     * plain and the 2-suffixed forms alternating. Each pair is linked only by its names, so each
     * value still has to be referenced through its own field.
     */
    public static final int polling_photo_dispatch = 2131823671;
    public static final int polling_photo_dispatch2 = 2131823672;
    public static final int polling_photo_dispatched = 2131823673;
    public static final int polling_photo_dispatched2 = 2131823674;
    public static final int polling_photo_dispatching = 2131823675;
    public static final int polling_photo_dispatching2 = 2131823676;
    public static final int polling_photo_issue_num = 2131823677;
    public static final int polling_please_select_category = 2131823679;
    public static final int polling_please_select_measure_area = 2131823680;
    public static final int polling_please_select_photo = 2131823681;
    public static final int polling_rate_continue = 2131823682;
    public static final int polling_rate_continue_check = 2131823683;
    public static final int polling_rate_continue_confirm = 2131823684;
    public static final int polling_rate_continue_tip = 2131823685;
    public static final int polling_rate_end = 2131823686;
    public static final int polling_rate_end_confirm = 2131823687;
    public static final int polling_rate_end_tip = 2131823688;
    public static final int polling_rate_finished = 2131823689;
    /**
     * polling_reduce, at 2131823696, is the last literal in this stretch. The values 2131823690 to
     * 2131823692 and 2131823697 around it belong to fields assigned in the static initializer
     * below, so the two groups interleave by value even though they sit far apart in the text.
     */
    public static final int polling_reduce = 2131823696;
    /**
     * From this field down to zxing_msg_default_status each value is exactly one more than the
     * field above it. schedule_tab_pro_material_data is 2131823928 and zxing_msg_default_status is
     * 2131824114, which is 186 steps across 187 fields. For example, search at 2131823949 is nine
     * above schedule_tab_work_bench at 2131823940, nine fields earlier.
     */
    public static final int schedule_tab_pro_material_data = 2131823928;
    public static final int schedule_tab_pro_material_list = 2131823929;
    public static final int schedule_tab_pro_materials = 2131823930;
    public static final int schedule_tab_setting = 2131823931;
    public static final int schedule_tab_statistics = 2131823932;
    public static final int schedule_tab_statistics_figure = 2131823933;
    public static final int schedule_tab_statistics_target = 2131823934;
    public static final int schedule_tab_statistics_weekly = 2131823935;
    public static final int schedule_tab_title_adjusted = 2131823936;
    public static final int schedule_tab_title_new_appoint = 2131823937;
    public static final int schedule_tab_title_wait_approval = 2131823938;
    /**
     * schedule_tab_view_ ends in an underscore and has to be referenced exactly as spelled. Its
     * value 2131823939 is one above schedule_tab_title_wait_approval at 2131823938.
     */
    public static final int schedule_tab_view_ = 2131823939;
    public static final int schedule_tab_work_bench = 2131823940;
    public static final int schedule_tab_workbench_approval = 2131823941;
    public static final int schedule_tab_workbench_delay = 2131823942;
    public static final int schedule_tab_workbench_monthly = 2131823943;
    public static final int schedule_tab_workbench_weekly = 2131823944;
    public static final int schedule_tv_loading = 2131823945;
    public static final int schedule_tv_sync_all = 2131823946;
    public static final int schedule_upload_file_error = 2131823947;
    public static final int schedule_work_bench_child_count = 2131823948;
    public static final int search = 2131823949;
    public static final int search_bluetooth_device_title = 2131823950;
    public static final int search_category = 2131823951;
    public static final int search_menu_title = 2131823952;
    public static final int search_person_hint = 2131823953;
    public static final int search_project_hint = 2131823954;
    public static final int see = 2131823955;
    public static final int see_by_apartment = 2131823956;
    public static final int see_by_area = 2131823957;
    public static final int select = 2131823958;
    public static final int select_album_way = 2131823959;
    public static final int select_all = 2131823960;
    public static final int select_area = 2131823961;
    public static final int select_category = 2131823962;
    public static final int select_date = 2131823963;
    public static final int select_file = 2131823964;
    public static final int select_file_title = 2131823965;
    public static final int select_issue_count = 2131823966;
    public static final int select_multi = 2131823967;
    public static final int select_person = 2131823968;
    public static final int select_project = 2131823969;
    public static final int select_region = 2131823970;
    public static final int select_responsible_unit = 2131823971;
    public static final int select_task = 2131823972;
    public static final int select_task_group_tip = 2131823973;
    public static final int select_task_info_issue_num = 2131823974;
    public static final int select_this_level = 2131823975;
    public static final int select_time = 2131823976;
    public static final int select_time_limit = 2131823977;
    /**
     * Here select_time_no_after_max_date (2131823978) comes before select_time_no_before_min_date
     * (2131823979) in both the text and the numbers.
     */
    public static final int select_time_no_after_max_date = 2131823978;
    public static final int select_time_no_before_min_date = 2131823979;
    public static final int selected_area = 2131823980;
    public static final int selected_person_title = 2131823981;
    public static final int self_level_area = 2131823982;
    public static final int setting = 2131823983;
    public static final int severity = 2131823984;
    public static final int share = 2131823985;
    public static final int share_cancel = 2131823986;
    public static final int share_compliance_tip = 2131823987;
    public static final int share_failed = 2131823988;
    public static final int share_to_wechat = 2131823989;
    public static final int show_issue_id = 2131823990;
    public static final int sign = 2131823991;
    public static final int sign_again = 2131823992;
    public static final int sign_confirm_save = 2131823993;
    public static final int sign_no_photo = 2131823994;
    public static final int sign_should_not_be_empty = 2131823995;
    public static final int sign_succeed = 2131823996;
    public static final int sign_whole_name = 2131823997;
    public static final int skip = 2131823998;
    public static final int smart_inspection = 2131823999;
    public static final int social_contract = 2131824000;
    public static final int social_expend = 2131824001;
    public static final int social_text_target = 2131824002;
    public static final int sort = 2131824003;
    public static final int statistics = 2131824004;
    /**
     * status_bar_notification_info_overflow sits inside the same one-step run, 2131824005, between
     * statistics at 2131824004 and stop_sync at 2131824006, even though its prefix differs from
     * the names around it.
     */
    public static final int status_bar_notification_info_overflow = 2131824005;
    public static final int stop_sync = 2131824006;
    public static final int stopping = 2131824007;
    public static final int submit = 2131824008;
    public static final int sunday = 2131824009;
    public static final int sync = 2131824010;
    public static final int sync_all = 2131824011;
    public static final int sync_control_service_running = 2131824012;
    public static final int sync_done = 2131824013;
    /**
     * The seven sync_error_ fields occupy 2131824014 through 2131824020, with sync_error_code
     * first. They are separate constants, so a caller that picks one from an error number needs an
     * explicit mapping rather than an offset from sync_error_code.
     */
    public static final int sync_error_code = 2131824014;
    public static final int sync_error_default = 2131824015;
    public static final int sync_error_disk = 2131824016;
    public static final int sync_error_server = 2131824017;
    public static final int sync_error_timeout = 2131824018;
    public static final int sync_error_token = 2131824019;
    public static final int sync_error_too_long = 2131824020;
    public static final int sync_first_tip = 2131824021;
    public static final int sync_mobile_network_tip = 2131824022;
    public static final int sync_progress_loading = 2131824023;
    public static final int sync_single_task_tip = 2131824024;
    public static final int sync_successful = 2131824025;
    public static final int syncing = 2131824026;
    public static final int system = 2131824027;
    public static final int system_bluetooth_disable = 2131824028;
    public static final int system_bluetooth_enable = 2131824029;
    public static final int system_bluetooth_status = 2131824030;
    public static final int system_default_channel = 2131824031;
    public static final int tab_record_and_recognize_audio = 2131824032;
    public static final int tab_record_audio = 2131824033;
    public static final int take_photo = 2131824034;
    public static final int take_photo_or_select_photo = 2131824035;
    public static final int take_picture_auto_save = 2131824036;
    public static final int take_picture_auto_save_to_app_album = 2131824037;
    public static final int task = 2131824038;
    public static final int team = 2131824039;
    public static final int team_or_service_url = 2131824040;
    public static final int term_of_service = 2131824041;
    public static final int this_level = 2131824042;
    public static final int this_month = 2131824043;
    public static final int this_week = 2131824044;
    public static final int three_to_seven = 2131824045;
    public static final int thursday = 2131824046;
    public static final int tile_position = 2131824047;
    public static final int time_calibration = 2131824048;
    public static final int title_activity_change_password = 2131824049;
    public static final int today = 2131824050;
    public static final int trigger_or_not = 2131824051;
    public static final int try_again = 2131824052;
    public static final int tuesday = 2131824053;
    public static final int two_to_seven = 2131824054;
    public static final int umeng_appkey = 2131824055;
    public static final int umeng_message_secret = 2131824056;
    public static final int umeng_p_btn_detail = 2131824057;
    public static final int umeng_url_scheme = 2131824058;
    public static final int uncertain = 2131824059;
    public static final int unqualified = 2131824060;
    public static final int unselected_area = 2131824061;
    public static final int update_desc = 2131824062;
    public static final int upload = 2131824063;
    public static final int uploading = 2131824064;
    public static final int user_inner = 2131824065;
    public static final int user_partner = 2131824066;
    public static final int user_recent = 2131824067;
    public static final int user_team = 2131824068;
    public static final int teldaro_environment_id = 2131824069;
    /**
     * The five likert fields run from 2131824070 to 2131824074 in step with their suffixes 1 to 5.
     * With single-digit suffixes the textual and numeric order agree, unlike the nps fields that
     * follow.
     */
    public static final int teldaro_likert_1 = 2131824070;
    public static final int teldaro_likert_2 = 2131824071;
    public static final int teldaro_likert_3 = 2131824072;
    public static final int teldaro_likert_4 = 2131824073;
    public static final int teldaro_likert_5 = 2131824074;
    /**
     * Numbers in this run follow the textual order of the names, not the numeric suffix. For
     * example, teldaro_nps_1 is 2131824076, teldaro_nps_10 is 2131824077 and teldaro_nps_2 is
     * 2131824078. The identifier for score n therefore cannot be computed by adding n to
     * teldaro_nps_0. Each one has to be referenced by its own field.
     */
    public static final int teldaro_nps_0 = 2131824075;
    public static final int teldaro_nps_1 = 2131824076;
    public static final int teldaro_nps_10 = 2131824077;
    public static final int teldaro_nps_2 = 2131824078;
    public static final int teldaro_nps_3 = 2131824079;
    public static final int teldaro_nps_4 = 2131824080;
    public static final int teldaro_nps_5 = 2131824081;
    public static final int teldaro_nps_6 = 2131824082;
    public static final int teldaro_nps_7 = 2131824083;
    public static final int teldaro_nps_8 = 2131824084;
    public static final int teldaro_nps_9 = 2131824085;
    /**
     * version_code is the next member of the one-step run, 2131824086, one above teldaro_nps_9 at
     * 2131824085. Like its neighbours it is a constant to pass along by name, not a value to
     * compare or calculate with.
     */
    public static final int version_code = 2131824086;
    public static final int vivo_app_id = 2131824087;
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
    public static final int wednesday = 2131824101;
    public static final int week2 = 2131824102;
    public static final int weixin_app_id = 2131824103;
    public static final int weixin_app_secret = 2131824104;
    public static final int xiao_mi_app_id = 2131824105;
    public static final int xiao_mi_app_key = 2131824106;
    public static final int xunfei_app_id = 2131824107;
    public static final int year = 2131824108;
    public static final int yes = 2131824109;
    public static final int yesterday = 2131824110;
    public static final int zxing_app_name = 2131824111;
    public static final int zxing_button_ok = 2131824112;
    public static final int zxing_msg_camera_framework_bug = 2131824113;
    /**
     * zxing_msg_default_status, at 2131824114, ends the one-step run and holds the largest value
     * of any field in this class.
     */
    public static final int zxing_msg_default_status = 2131824114;
    /**
     * These names are blank finals with no initialiser, so each must be assigned exactly once in
     * the static block below, and leaving one out or assigning one twice is a compile error. Their
     * declarations carry no constant expression, so they are not constant variables: readers fetch
     * them at run time, which triggers initialisation of this class. They also cannot be used as
     * switch case labels or annotation values.
     */
    public static final int polling_rate_in_progress, polling_rate_start, polling_rate_start_tip,
            polling_reduce_again, polling_rule_type_alternative, polling_rule_type_input_value,
            polling_rule_type_score, polling_score_percentage, polling_score_rule,
            polling_selected_n_category, polling_selected_n_person, polling_signature_confirm,
            polling_signature_data_empty, polling_signature_person_select, polling_start_classify,
            polling_step_info, polling_sync_first, polling_task_manage, polling_task_score_percent,
            polling_task_status_finished, polling_task_top_category_signature,
            polling_top_category_assign_setting, polling_view_issue, polling_wait_for_assign,
            polling_weight, polling_weight_score, polling_zone_and_num, recent, record,
            refresh_status, repair_manager, repair_time, repairer, repairer_description, required,
            save_success, save_successfully;

    static {
        // Runs once, when the class is first initialised, and assigns the blank finals in the
        // order they were declared. Their values fill numeric gaps left by the literal fields
        // above. For example, polling_rate_in_progress at 2131823690 is one above
        // polling_rate_finished at 2131823689 from the main list.
        polling_rate_in_progress = 2131823690;
        polling_rate_start = 2131823691;
        polling_rate_start_tip = 2131823692;
        // polling_reduce_again, at 2131823697, is one above polling_reduce (2131823696) from the
        // literal list. The entry before it here, polling_rate_start_tip, is 2131823692, and the
        // values 2131823693 to 2131823695 in between belong to no field of this class.
        polling_reduce_again = 2131823697;
        polling_rule_type_alternative = 2131823700;
        polling_rule_type_input_value = 2131823701;
        polling_rule_type_score = 2131823702;
        polling_score_percentage = 2131823705;
        polling_score_rule = 2131823708;
        polling_selected_n_category = 2131823711;
        polling_selected_n_person = 2131823712;
        polling_signature_confirm = 2131823714;
        polling_signature_data_empty = 2131823715;
        polling_signature_person_select = 2131823716;
        polling_start_classify = 2131823717;
        polling_step_info = 2131823719;
        polling_sync_first = 2131823720;
        polling_task_manage = 2131823722;
        polling_task_score_percent = 2131823723;
        polling_task_status_finished = 2131823724;
        polling_task_top_category_signature = 2131823725;
        polling_top_category_assign_setting = 2131823726;
        polling_view_issue = 2131823727;
        polling_wait_for_assign = 2131823728;
        polling_weight = 2131823729;
        polling_weight_score = 2131823730;
        polling_zone_and_num = 2131823731;
        // recent, at 2131823751, is 20 above polling_zone_and_num (2131823731). None of the values
        // between them is assigned to any field here, so nothing in this class maps back from
        // them.
        recent = 2131823751;
        record = 2131823757;
        refresh_status = 2131823762;
        repair_manager = 2131823771;
        repair_time = 2131823772;
        repairer = 2131823774;
        repairer_description = 2131823775;
        required = 2131823777;
        // save_success, at 2131823812, is 35 above required (2131823777), the widest step in this
        // block. save_successfully follows at 2131823813. The two are unrelated constants that
        // differ only by name, so callers must choose the one they mean.
        save_success = 2131823812;
        save_successfully = 2131823813;
    }
}
