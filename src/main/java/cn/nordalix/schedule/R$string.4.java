/*
 * Maps string entry names to int IDs, one public static final constant per name, with no methods
 * and no state beyond the constants. In many name families the values follow ASCII order of the
 * field names, one apart. For example, sync is 2131824010 and sync_all is 2131824011, even though
 * the fields here are declared in no sorted order. That ordering does not hold across the whole
 * class, so treat each value as an opaque ID read from its own field. The values shown run from
 * 2131821159 (calendar_default_workday) to 2131824110 (yesterday).
 */
package cn.nordalix.schedule;

/**
 * Every field is static final with a constant initializer, so each is a compile-time constant.
 * javac copies the number into any class that reads it, so a changed value only reaches callers
 * that are recompiled, and the fields can serve as case labels in a switch. The class declares no
 * constructor, so Java supplies a public no-argument one.
 */
public final class R$string {
    /**
     * do_successfully (2131821856) and ok (2131823134) sit far below the values on the lines
     * around them; yesterday, two lines later, is 2131824110. Declaration order therefore says
     * nothing about numeric distance between IDs.
     */
    public static final int do_successfully = 2131821856;
    public static final int ok = 2131823134;
    /**
     * yesterday is the largest value in the class, just after year (2131824108) and yes
     * (2131824109), because "year" sorts before "yes" and "yes" is a prefix of "yesterday".
     */
    public static final int yesterday = 2131824110;
    /**
     * week2 (2131824102) comes after wednesday (2131824101) by value although it is declared
     * first: "wed" sorts before "wee". The values track sort position, not declaration position.
     */
    public static final int week2 = 2131824102;
    public static final int year = 2131824108;
    public static final int two_to_seven = 2131824054;
    public static final int uncertain = 2131824059;
    public static final int tile_position = 2131824047;
    public static final int three_to_seven = 2131824045;
    public static final int statistics = 2131824004;
    /**
     * version_code holds the int ID of a string entry like every other field here, not a version
     * number; the text has to be read from the entry.
     */
    public static final int version_code = 2131824086;
    public static final int vivo_app_id = 2131824087;
    public static final int vivo_app_key = 2131824088;
    public static final int wait_appoint = 2131824089;
    public static final int wait_audit = 2131824090;
    public static final int wait_repair_recent = 2131824096;
    public static final int weixin_app_id = 2131824103;
    public static final int weixin_app_secret = 2131824104;
    public static final int xiao_mi_app_id = 2131824105;
    public static final int xiao_mi_app_key = 2131824106;
    public static final int wechat_circle = 2131824099;
    public static final int wechat_friend = 2131824100;
    public static final int sync_progress_loading = 2131824023;
    public static final int upload = 2131824063;
    public static final int uploading = 2131824064;
    public static final int social_text_target = 2131824002;
    public static final int umeng_appkey = 2131824055;
    public static final int social_contract = 2131824000;
    public static final int social_expend = 2131824001;
    public static final int smart_inspection = 2131823999;
    public static final int scan_barcode_to_download_app = 2131823815;
    public static final int sunday = 2131824009;
    /**
     * teldaro_environment_id is 2131824069, one above user_team (2131824068). So the teldaro_
     * block comes after every user_ name by value even though "t" sorts before "u", and name
     * sorting cannot be used to place these fields.
     */
    public static final int teldaro_environment_id = 2131824069;
    /**
     * likert_1 through likert_5 take 2131824070 to 2131824074 with no gap. Because their suffixes
     * are single digits, numeric order matches the scale: likert_1 plus 4 gives 2131824074, the
     * value of likert_5.
     */
    public static final int teldaro_likert_1 = 2131824070;
    public static final int teldaro_likert_2 = 2131824071;
    public static final int teldaro_likert_3 = 2131824072;
    public static final int teldaro_likert_4 = 2131824073;
    public static final int teldaro_likert_5 = 2131824074;
    /**
     * The nps IDs follow name order, so nps_10 comes between nps_1 and nps_2. For example,
     * teldaro_nps_0 + 2 is 2131824077, which is nps_10, not nps_2, and nps_9 is the last at
     * 2131824085. Reach each score through its own field rather than adding an offset to nps_0.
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
    /**
     * The teldaro_ fields fill 2131824069 through 2131824085 with no gap: one environment_id, five
     * likert and eleven nps values, 17 in all. version_code then continues at 2131824086.
     */
    public static final int teldaro_nps_9 = 2131824085;
    /**
     * The four user_ fields are declared partner, recent, team, inner, yet their values run inner
     * 2131824065, partner 066, recent 067, team 068, which is name order.
     */
    public static final int user_partner = 2131824066;
    public static final int user_recent = 2131824067;
    public static final int user_team = 2131824068;
    public static final int user_inner = 2131824065;
    public static final int umeng_url_scheme = 2131824058;
    public static final int umeng_p_btn_detail = 2131824057;
    public static final int umeng_message_secret = 2131824056;
    public static final int unqualified = 2131824060;
    public static final int today = 2131824050;
    public static final int title_activity_change_password = 2131824049;
    public static final int try_again = 2131824052;
    public static final int tuesday = 2131824053;
    public static final int time_calibration = 2131824048;
    /**
     * system_default_channel (2131824031) follows the three system_bluetooth_ IDs (028 to 030)
     * because "b" sorts before "d", and system itself (027) precedes them all as a prefix.
     */
    public static final int system_default_channel = 2131824031;
    public static final int term_of_service = 2131824041;
    public static final int thursday = 2131824046;
    /**
     * tab_record_and_recognize_audio (2131824032) precedes tab_record_audio (2131824033) because,
     * after the shared "tab_record_a", 'n' sorts before 'u'.
     */
    public static final int tab_record_and_recognize_audio = 2131824032;
    public static final int system = 2131824027;
    public static final int system_bluetooth_disable = 2131824028;
    /**
     * Although declared between disable and enable, system_bluetooth_status takes the highest of
     * the three values (2131824030), after disable (028) and enable (029). Any code that compares
     * these IDs must go by the fields, not by their line order.
     */
    public static final int system_bluetooth_status = 2131824030;
    public static final int system_bluetooth_enable = 2131824029;
    public static final int stopping = 2131824007;
    public static final int stop_sync = 2131824006;
    public static final int status_bar_notification_info_overflow = 2131824005;
    public static final int sync_first_tip = 2131824021;
    /**
     * sync_error_timeout (018), sync_error_token (019) and sync_error_too_long (020) are ordered
     * by "tim", "tok", "too", not by their order in this listing.
     */
    public static final int sync_error_too_long = 2131824020;
    public static final int sync_error_token = 2131824019;
    public static final int sync_error_timeout = 2131824018;
    public static final int sync_error_server = 2131824017;
    public static final int sync_error_disk = 2131824016;
    public static final int sync_control_service_running = 2131824012;
    public static final int sync_done = 2131824013;
    public static final int sync_error_code = 2131824014;
    public static final int sync_mobile_network_tip = 2131824022;
    public static final int sync_error_default = 2131824015;
    public static final int sync_single_task_tip = 2131824024;
    public static final int sync_successful = 2131824025;
    /**
     * sync is the lowest of the sync family and syncing (2131824026) the highest, a run of 17
     * fields on 17 contiguous values. sync_all at 2131824011 comes right after the bare name
     * because a prefix sorts first.
     */
    public static final int sync = 2131824010;
    public static final int sync_all = 2131824011;
    public static final int syncing = 2131824026;
    /**
     * skip (2131823998) and smart_inspection (2131823999) lead straight into social_contract at
     * 2131824000, so the digits rolling over in the values carry no meaning of their own.
     */
    public static final int skip = 2131823998;
    public static final int search_menu_title = 2131823952;
    public static final int select_all = 2131823960;
    public static final int select_album_way = 2131823959;
    public static final int select_multi = 2131823967;
    public static final int see_by_apartment = 2131823956;
    public static final int role = 2131823781;
    public static final int reset = 2131823778;
    public static final int setting = 2131823983;
    public static final int save_and_send = 2131823808;
    public static final int save = 2131823807;
    public static final int room = 2131823782;
    public static final int saturday = 2131823806;
    public static final int tab_record_audio = 2131824033;
    /**
     * previous_item is 2131823734 and print_test_label is 2131823743, and no field here uses the
     * eight values between them, so the IDs in this class do not form a dense range.
     */
    public static final int previous_item = 2131823734;
    public static final int select_time = 2131823976;
    public static final int severity = 2131823984;
    public static final int unselected_area = 2131824061;
    public static final int self_level_area = 2131823982;
    public static final int this_month = 2131824043;
    public static final int this_week = 2131824044;
    public static final int see_by_area = 2131823957;
    public static final int see = 2131823955;
    public static final int select = 2131823958;
    public static final int revoke = 2131823780;
    public static final int search_project_hint = 2131823954;
    public static final int remark = 2131823766;
    public static final int release_to_end_and_slide_up_to_cancel = 2131823765;
    public static final int repair = 2131823770;
    public static final int refresh = 2131823761;
    /**
     * release_to_end (2131823764) sits between release_to_cancel_record_audio (763) and
     * release_to_end_and_slide_up_to_cancel (765), since a name that is a prefix of another sorts
     * before it.
     */
    public static final int release_to_end = 2131823764;
    public static final int release_to_cancel_record_audio = 2131823763;
    public static final int select_this_level = 2131823975;
    public static final int search = 2131823949;
    public static final int selected_person_title = 2131823981;
    public static final int qualified = 2131823750;
    public static final int search_person_hint = 2131823953;
    public static final int share_to_wechat = 2131823989;
    public static final int recharge = 2131823755;
    public static final int submit = 2131824008;
    public static final int public_place = 2131823747;
    /**
     * team_or_service_url, like privacy_policy_url further down, is only the int ID of a string
     * entry; the address text lives in that entry, not in this field.
     */
    public static final int team_or_service_url = 2131824040;
    public static final int update_desc = 2131824062;
    public static final int repairer_description = 2131823775;
    /**
     * repair_time (2131823772) precedes repaired_wait_confirm (773) because '_' sorts before
     * lowercase letters in ASCII, while repairer (774) follows repaired since 'd' sorts before
     * 'r'.
     */
    public static final int repair_time = 2131823772;
    public static final int repair_manager = 2131823771;
    /**
     * record2 (2131823758) lies between record (757) and record_audio_second_be_left (759) because
     * the digit '2' sorts before '_'.
     */
    public static final int record2 = 2131823758;
    public static final int record = 2131823757;
    public static final int refresh_status = 2131823762;
    public static final int remove_ble_device_from_history = 2131823767;
    public static final int request_open_bluetooth = 2131823776;
    public static final int required = 2131823777;
    public static final int repaired_wait_confirm = 2131823773;
    public static final int routing_issue_attribute = 2131823790;
    public static final int routing_issue_audit_status = 2131823791;
    public static final int routing_need_repair = 2131823792;
    public static final int routing_hint_delete_photo = 2131823789;
    public static final int routing_audit_pass = 2131823786;
    public static final int routing_can_note_repair = 2131823787;
    public static final int save_failed = 2131823809;
    public static final int save_success = 2131823812;
    public static final int preview = 2131823732;
    public static final int recognize_error_hint = 2131823756;
    /**
     * calendar_default_workday (2131821159) and cancel (2131821214) are the two lowest values in
     * the class, 55 apart, with no field here between them.
     */
    public static final int calendar_default_workday = 2131821159;
    public static final int cancel = 2131821214;
    public static final int polling_task_group = 2131823721;
    public static final int polling_task_manage = 2131823722;
    public static final int polling_task_score_percent = 2131823723;
    public static final int polling_task_status_finished = 2131823724;
    public static final int polling_task_top_category_signature = 2131823725;
    public static final int polling_top_category_assign_setting = 2131823726;
    public static final int polling_view_issue = 2131823727;
    public static final int polling_wait_for_assign = 2131823728;
    public static final int polling_weight = 2131823729;
    public static final int polling_weight_score = 2131823730;
    public static final int polling_zone_and_num = 2131823731;
    public static final int preview_panorama = 2131823733;
    public static final int print_test_label = 2131823743;
    public static final int privacy_policy = 2131823744;
    public static final int privacy_policy_url = 2131823745;
    public static final int project = 2131823746;
    public static final int push_cat_body = 2131823748;
    public static final int push_cat_head = 2131823749;
    public static final int recent = 2131823751;
    public static final int recent_use = 2131823752;
    public static final int recent_use_history_down = 2131823753;
    public static final int recent_use_history_up = 2131823754;
    public static final int record_audio_second_be_left = 2131823759;
    public static final int record_audio_time_zero = 2131823760;
    public static final int removing_data = 2131823768;
    public static final int removing_data_success = 2131823769;
    public static final int repairer = 2131823774;
    public static final int responsible_unit = 2131823779;
    public static final int routing_already_repair_issue_count = 2131823783;
    public static final int routing_audit_not_pass_can_not_repair = 2131823784;
    public static final int routing_audit_not_pass_should_repair = 2131823785;
    public static final int routing_finished_task = 2131823788;
    public static final int routing_need_repair_issue_count = 2131823793;
    public static final int routing_no_audit = 2131823794;
    public static final int routing_no_need_repair = 2131823795;
    public static final int routing_no_task = 2131823796;
    public static final int routing_no_task_group = 2131823797;
    public static final int routing_photo_library = 2131823798;
    public static final int routing_please_select_photo = 2131823799;
    public static final int routing_see_issue_list = 2131823800;
    public static final int routing_start_sync_photo = 2131823801;
    public static final int routing_synced_photo_count = 2131823802;
    public static final int routing_task_group = 2131823803;
    public static final int routing_total_photo_count = 2131823804;
    public static final int routing_view_photo_in_library = 2131823805;
    public static final int save_photo_album = 2131823810;
    public static final int save_picture = 2131823811;
    public static final int save_successfully = 2131823813;
    public static final int saving = 2131823814;
    /**
     * The schedule_ fields fill 2131823816 through 2131823948 in one unbroken run of 133 values,
     * declared in the same order as their values, from schedule_act_adjust_time_diff to
     * schedule_work_bench_child_count. scan_barcode_to_download_app takes 2131823815, just before
     * the run.
     */
    public static final int schedule_act_adjust_time_diff = 2131823816;
    public static final int schedule_act_adjust_title = 2131823817;
    public static final int schedule_act_adjust_tv_node = 2131823818;
    public static final int schedule_act_notice_title = 2131823819;
    public static final int schedule_adjust_btn_text = 2131823820;
    public static final int schedule_adjust_empty_tip = 2131823821;
    public static final int schedule_adjust_end_time_tip = 2131823822;
    public static final int schedule_adjust_month_format = 2131823823;
    public static final int schedule_adjust_more_time_tip = 2131823824;
    public static final int schedule_adjust_start_time_tip = 2131823825;
    public static final int schedule_adjust_success_tip = 2131823826;
    public static final int schedule_adjust_task_delay = 2131823827;
    public static final int schedule_adjust_task_delaying = 2131823828;
    public static final int schedule_adjust_task_doing = 2131823829;
    public static final int schedule_adjust_task_error_complete = 2131823830;
    public static final int schedule_adjust_task_error_conflict_child = 2131823831;
    public static final int schedule_adjust_task_error_conflict_pre = 2131823832;
    public static final int schedule_adjust_task_error_date_error = 2131823833;
    public static final int schedule_adjust_task_error_default_error = 2131823834;
    /**
     * schedule_adjust_task_error_not_in_Workday keeps an uppercase W in its name, and Java field
     * names are case-sensitive, so every reference must match it exactly.
     */
    public static final int schedule_adjust_task_error_not_in_Workday = 2131823835;
    public static final int schedule_adjust_task_error_relation_error = 2131823836;
    public static final int schedule_adjust_task_error_start = 2131823837;
    public static final int schedule_adjust_task_error_task_no_exist = 2131823838;
    public static final int schedule_adjust_task_error_time_over = 2131823839;
    public static final int schedule_adjust_task_not_start = 2131823840;
    public static final int schedule_adjust_task_on_time = 2131823841;
    public static final int schedule_app_name = 2131823842;
    public static final int schedule_calendar_unable = 2131823843;
    public static final int schedule_current_month = 2131823844;
    public static final int schedule_data_table_day = 2131823845;
    public static final int schedule_data_table_effect = 2131823846;
    public static final int schedule_data_table_friday = 2131823847;
    public static final int schedule_data_table_monday = 2131823848;
    public static final int schedule_data_table_month = 2131823849;
    public static final int schedule_data_table_saturday = 2131823850;
    public static final int schedule_data_table_sunday = 2131823851;
    public static final int schedule_data_table_thursday = 2131823852;
    public static final int schedule_data_table_tuesday = 2131823853;
    public static final int schedule_data_table_wednesday = 2131823854;
    public static final int schedule_data_table_week = 2131823855;
    public static final int schedule_data_table_week_count = 2131823856;
    public static final int schedule_default_number = 2131823857;
    public static final int schedule_default_plan_source = 2131823858;
    public static final int schedule_delay_effect_range = 2131823859;
    public static final int schedule_delay_plan_to_finish = 2131823860;
    public static final int schedule_delay_tv_time = 2131823861;
    public static final int schedule_dialog_approval_delay_tv_time = 2131823862;
    public static final int schedule_dialog_approval_hint = 2131823863;
    public static final int schedule_dialog_approval_no_pass = 2131823864;
    public static final int schedule_dialog_approval_no_pass_reason = 2131823865;
    public static final int schedule_dialog_approval_pass = 2131823866;
    public static final int schedule_dialog_approval_real_end_time = 2131823867;
    public static final int schedule_dialog_approval_task_detail = 2131823868;
    public static final int schedule_dialog_approval_title = 2131823869;
    public static final int schedule_dialog_feedback_delay_hint = 2131823870;
    public static final int schedule_dialog_feedback_delay_reason = 2131823871;
    public static final int schedule_dialog_feedback_finish_node = 2131823872;
    public static final int schedule_dialog_feedback_finish_time = 2131823873;
    public static final int schedule_dialog_feedback_hint = 2131823874;
    public static final int schedule_dialog_feedback_progress_title = 2131823875;
    public static final int schedule_dialog_feedback_title = 2131823876;
    public static final int schedule_dialog_reset_sub_title = 2131823877;
    public static final int schedule_dialog_reset_success = 2131823878;
    public static final int schedule_dialog_reset_title = 2131823879;
    public static final int schedule_item_tv_approval = 2131823880;
    public static final int schedule_item_tv_feedback = 2131823881;
    public static final int schedule_item_tv_finish = 2131823882;
    public static final int schedule_item_tv_finish_time = 2131823883;
    public static final int schedule_item_tv_real_duration = 2131823884;
    public static final int schedule_item_tv_real_end_time = 2131823885;
    public static final int schedule_item_tv_real_start_time = 2131823886;
    public static final int schedule_item_tv_reset = 2131823887;
    public static final int schedule_item_tv_time = 2131823888;
    public static final int schedule_list_no_data = 2131823889;
    public static final int schedule_node_detail_absolute_time = 2131823890;
    public static final int schedule_node_detail_approval = 2131823891;
    public static final int schedule_node_detail_compare_time = 2131823892;
    public static final int schedule_node_detail_compare_time_dif = 2131823893;
    public static final int schedule_node_detail_current_progress = 2131823894;
    public static final int schedule_node_detail_current_time = 2131823895;
    public static final int schedule_node_detail_day = 2131823896;
    public static final int schedule_node_detail_feedback = 2131823897;
    public static final int schedule_node_detail_find_log = 2131823898;
    public static final int schedule_node_detail_person_backup = 2131823899;
    public static final int schedule_node_detail_person_in_charge = 2131823900;
    public static final int schedule_node_detail_plan_finish_time = 2131823901;
    public static final int schedule_node_detail_plan_start_time = 2131823902;
    public static final int schedule_node_detail_plan_style = 2131823903;
    public static final int schedule_node_detail_pre_project = 2131823904;
    public static final int schedule_node_detail_real_finish_time = 2131823905;
    public static final int schedule_node_log_tv_approval_personal = 2131823906;
    public static final int schedule_node_log_tv_finish = 2131823907;
    public static final int schedule_node_log_tv_no_pass = 2131823908;
    public static final int schedule_node_log_tv_pass = 2131823909;
    public static final int schedule_notice_tab_delay = 2131823910;
    public static final int schedule_notice_tab_plan_to_end = 2131823911;
    public static final int schedule_notice_tab_plan_to_start = 2131823912;
    public static final int schedule_tab_all = 2131823913;
    public static final int schedule_tab_completed = 2131823914;
    public static final int schedule_tab_continue_to_work = 2131823915;
    public static final int schedule_tab_delay = 2131823916;
    public static final int schedule_tab_msg_notification = 2131823917;
    public static final int schedule_tab_msg_notification_history = 2131823918;
    public static final int schedule_tab_msg_notification_history_monthly = 2131823919;
    public static final int schedule_tab_msg_notification_history_weekly = 2131823920;
    public static final int schedule_tab_msg_notification_late = 2131823921;
    public static final int schedule_tab_msg_notification_late_important = 2131823922;
    public static final int schedule_tab_msg_notification_late_normal = 2131823923;
    public static final int schedule_tab_msg_notification_work = 2131823924;
    public static final int schedule_tab_plan_to_finish = 2131823925;
    public static final int schedule_tab_plan_to_start = 2131823926;
    public static final int schedule_tab_pro = 2131823927;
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
     * schedule_tab_view_ ends in an underscore and sorts before schedule_tab_work_bench
     * (2131823940). That field in turn precedes schedule_tab_workbench_approval (941) because '_'
     * sorts below 'b'.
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
    /**
     * search_bluetooth_device_title (2131823950) lies one above search (949) and one below
     * search_category (951). search_menu_title, search_person_hint and search_project_hint follow
     * at 952 to 954.
     */
    public static final int search_bluetooth_device_title = 2131823950;
    public static final int search_category = 2131823951;
    public static final int select_area = 2131823961;
    public static final int select_category = 2131823962;
    public static final int select_date = 2131823963;
    public static final int select_file = 2131823964;
    public static final int select_file_title = 2131823965;
    public static final int select_issue_count = 2131823966;
    public static final int select_person = 2131823968;
    public static final int select_project = 2131823969;
    public static final int select_region = 2131823970;
    public static final int select_responsible_unit = 2131823971;
    public static final int select_task = 2131823972;
    public static final int select_task_group_tip = 2131823973;
    public static final int select_task_info_issue_num = 2131823974;
    /**
     * The select_time family runs select_time (976), select_time_limit (977),
     * select_time_no_after_max_date (978), select_time_no_before_min_date (979), since 'l' sorts
     * before 'n' and "after" before "before".
     */
    public static final int select_time_limit = 2131823977;
    public static final int select_time_no_after_max_date = 2131823978;
    public static final int select_time_no_before_min_date = 2131823979;
    /**
     * selected_area (2131823980) comes right after select_time_no_before_min_date (979) because at
     * the seventh character '_' sorts before 'e', which places every select_ name ahead of every
     * selected_ name.
     */
    public static final int selected_area = 2131823980;
    public static final int share = 2131823985;
    public static final int share_cancel = 2131823986;
    public static final int share_compliance_tip = 2131823987;
    public static final int share_failed = 2131823988;
    public static final int show_issue_id = 2131823990;
    public static final int sign = 2131823991;
    public static final int sign_again = 2131823992;
    public static final int sign_confirm_save = 2131823993;
    public static final int sign_no_photo = 2131823994;
    public static final int sign_should_not_be_empty = 2131823995;
    public static final int sign_succeed = 2131823996;
    public static final int sign_whole_name = 2131823997;
    public static final int sort = 2131824003;
    public static final int take_photo = 2131824034;
    public static final int take_photo_or_select_photo = 2131824035;
    public static final int take_picture_auto_save = 2131824036;
    public static final int take_picture_auto_save_to_app_album = 2131824037;
    public static final int task = 2131824038;
    public static final int team = 2131824039;
    public static final int this_level = 2131824042;
    public static final int trigger_or_not = 2131824051;
    /**
     * The wait_ fields follow name order from wait_appoint (2131824089) to wait_repair_recent
     * (096): wait_deal precedes wait_deal_matter, and wait_repair precedes wait_repair_overdue and
     * wait_repair_recent.
     */
    public static final int wait_confirm = 2131824091;
    public static final int wait_deal = 2131824092;
    public static final int wait_deal_matter = 2131824093;
    public static final int wait_repair = 2131824094;
    public static final int wait_repair_overdue = 2131824095;
    /**
     * web_view_file_prepared (2131824097) precedes web_view_file_preparing (098) because after the
     * shared "prepar", 'e' sorts before 'i'.
     */
    public static final int web_view_file_prepared = 2131824097;
    public static final int web_view_file_preparing = 2131824098;
    public static final int wednesday = 2131824101;
    /**
     * yes (2131824109) falls between year (108) and yesterday (110), the last three values in the
     * class.
     */
    public static final int yes = 2131824109;
}
