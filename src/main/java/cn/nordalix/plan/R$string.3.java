/*
 * Maps a fixed set of names to int identifiers through public static final int fields on one final
 * class, with no methods and no instance state. Most fields carry their value in the declaration;
 * the rest are blank finals that get their value in the static initializer at the bottom. Code
 * elsewhere reads a field by name, so the number itself matters only for matching whatever the
 * identifiers are looked up against. No two fields share a value, and in the initialized run each
 * value is exactly one more than the field above it.
 */
package cn.nordalix.plan;

/**
 * Holds only int constants, so using it costs no more than reading a static field. Fields declared
 * with a value are constant variables in the Java sense, which the compiler copies into every
 * class that reads them; the blank finals are not constant variables, so readers fetch them at run
 * time and trigger this class's static initializer on first access.
 */
public final class R$string {
    /**
     * Blank final, like every field up to plan_time_interval: Java requires the static block to
     * assign it exactly once before class initialization ends. Because it is not a constant
     * expression it cannot serve as a switch case label, and a reader compiled against an older
     * value still sees the current one without recompiling.
     */
    public static final int all;
    public static final int module_widget_update_at;
    public static final int no_project;
    public static final int not_pass;
    public static final int pass;
    public static final int plan_audit_description;
    public static final int plan_audit_not_pass;
    public static final int plan_audit_pass;
    public static final int plan_audit_result;
    public static final int plan_in_charge_state_already_submit;
    public static final int plan_in_charge_state_not_submit;
    public static final int plan_in_charge_state_submit_but_not_pass;
    public static final int plan_module_node_plan_name;
    public static final int plan_no_audit;
    public static final int plan_node_actual_finish_time;
    public static final int plan_node_detail;
    public static final int plan_node_detail_add_audit;
    public static final int plan_node_detail_add_record;
    public static final int plan_node_detail_audit_not_pass;
    public static final int plan_node_detail_audit_pass;
    public static final int plan_node_detail_audit_status_empty_tip;
    public static final int plan_node_detail_desc_empty_tip;
    public static final int plan_node_detail_desc_or_photo_tip;
    public static final int plan_node_detail_photo_empty_tip;
    public static final int plan_node_detail_record_doing;
    public static final int plan_node_detail_record_finish;
    public static final int plan_node_detail_record_status_empty_tip;
    public static final int plan_node_filter_all_manager;
    public static final int plan_node_filter_end_time;
    public static final int plan_node_filter_end_time_empty_tip;
    public static final int plan_node_filter_level;
    public static final int plan_node_filter_manager;
    public static final int plan_node_filter_plan_end_time;
    public static final int plan_node_filter_plan_start_time;
    public static final int plan_node_filter_select_manager;
    public static final int plan_node_filter_start_time;
    public static final int plan_node_filter_start_time_empty_tip;
    public static final int plan_node_filter_status;
    /**
     * The five level fields hold 2131823515 through 2131823519 in order, so level n for n from 1
     * to 5 equals plan_node_level_1 plus n minus 1; this holds only because their names sort in
     * numeric order, which breaks once a name reaches two digits (see the teldaro_nps fields).
     */
    public static final int plan_node_level_1;
    public static final int plan_node_level_2;
    public static final int plan_node_level_3;
    public static final int plan_node_level_4;
    public static final int plan_node_level_5;
    public static final int plan_node_over_days;
    public static final int plan_node_plan_end_time;
    public static final int plan_node_plan_start_time;
    public static final int plan_node_progress_record;
    public static final int plan_node_start_end_time;
    /**
     * The state fields get values in name order rather than workflow order: being_audit is
     * 2131823525, doing 2131823526, doing_delay 2131823527, finish 2131823528, finish_delay
     * 2131823529, not_start 2131823530, not_start_delay 2131823531, and wait_for_audit 2131823533,
     * so mapping a state to its identifier must go through the field, not arithmetic.
     */
    public static final int plan_node_state_being_audit;
    public static final int plan_node_state_doing;
    public static final int plan_node_state_doing_delay;
    public static final int plan_node_state_finish;
    public static final int plan_node_state_finish_delay;
    public static final int plan_node_state_not_start;
    public static final int plan_node_state_not_start_delay;
    public static final int plan_node_state_wait_for_audit;
    public static final int plan_node_status_delay_un_finish;
    /**
     * The status fields are likewise ordered by name: delay_un_finish 2131823534, doing
     * 2131823535, finish_delay 2131823536, finish_on_time 2131823537, un_start 2131823538.
     */
    public static final int plan_node_status_doing;
    public static final int plan_node_status_finish_delay;
    public static final int plan_node_status_finish_on_time;
    public static final int plan_node_status_un_start;
    public static final int plan_node_time_format;
    public static final int plan_node_time_format_year;
    public static final int plan_node_un_finish_over_days;
    public static final int plan_node_un_finish_over_days_and_plan;
    public static final int plan_node_un_start_over_days;
    public static final int plan_plan;
    public static final int plan_plan_description;
    public static final int plan_plan_list_empty_tip;
    public static final int plan_progress_record_state_doing;
    public static final int plan_progress_record_state_finish;
    public static final int plan_real_time_interval;
    public static final int plan_report_data;
    public static final int plan_time_interval;
    /**
     * First field with an inline value; from here to the last field each value is one more than
     * the one above, starting at 2131823817. These are compile-time constants, so changing one
     * here alters classes that read it only after those classes are recompiled, since each has its
     * own copy of the number.
     */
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
    /**
     * Weekday fields follow alphabetical order, not calendar order: friday 2131823847, monday
     * 2131823848, saturday 2131823850, sunday 2131823851; a day index cannot be added to one of
     * them to reach another day.
     */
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
     * The trailing underscore is part of the field name as declared, so callers must spell it
     * exactly this way.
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
     * The run moves from the schedule names to general names here without a break in numbering:
     * schedule_work_bench_child_count is 2131823948 and search is 2131823949.
     */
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
    /**
     * Declared without a value but assigned 2131823969 in the static block, which slots it between
     * select_person at 2131823968 and select_region at 2131823970, keeping the run unbroken; being
     * a blank final, it is read at run time rather than copied into callers.
     */
    public static final int select_project;
    public static final int select_region = 2131823970;
    public static final int select_responsible_unit = 2131823971;
    public static final int select_task = 2131823972;
    public static final int select_task_group_tip = 2131823973;
    public static final int select_task_info_issue_num = 2131823974;
    public static final int select_this_level = 2131823975;
    public static final int select_time = 2131823976;
    public static final int select_time_limit = 2131823977;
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
    public static final int status_bar_notification_info_overflow = 2131824005;
    public static final int stop_sync = 2131824006;
    public static final int stopping = 2131824007;
    /**
     * Blank final assigned 2131824008 in the static block, which sits between stopping at
     * 2131824007 and sunday at 2131824009; like select_project it cannot be used as a switch case
     * label, while its neighbours can.
     */
    public static final int submit;
    public static final int sunday = 2131824009;
    public static final int sync = 2131824010;
    public static final int sync_all = 2131824011;
    public static final int sync_control_service_running = 2131824012;
    public static final int sync_done = 2131824013;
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
    /**
     * Single-word names such as task, team and today sit in the same sequence as the prefixed
     * ones; their value gives no grouping, only the name does.
     */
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
    /**
     * Declared after user_team and continuing its numbering, 2131824068 then 2131824069, even
     * though this name would sort before user_ alphabetically; value order here follows
     * declaration order, not name order.
     */
    public static final int teldaro_environment_id = 2131824069;
    /**
     * The five likert fields run 2131824070 to 2131824074 in numeric order, so for these
     * single-digit suffixes the value for n equals teldaro_likert_1 plus n minus 1.
     */
    public static final int teldaro_likert_1 = 2131824070;
    public static final int teldaro_likert_2 = 2131824071;
    public static final int teldaro_likert_3 = 2131824072;
    public static final int teldaro_likert_4 = 2131824073;
    public static final int teldaro_likert_5 = 2131824074;
    /**
     * The nps fields are numbered by the text order of their names, so teldaro_nps_10 at
     * 2131824077 falls between teldaro_nps_1 at 2131824076 and teldaro_nps_2 at 2131824078; a
     * score from 0 to 10 cannot be turned into an identifier by adding it to teldaro_nps_0,
     * because score 2 would then give 2131824077, which is teldaro_nps_10.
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
     * Despite the name, this holds an identifier like every other field here, not a version
     * number; reading it gives 2131824086.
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
     * Last field in the run; its value 2131824114 is 297 above schedule_act_adjust_title, matching
     * one increment per field declared between them.
     */
    public static final int zxing_msg_default_status = 2131824114;

    static {
        // Runs once, when the class is first initialized, and is the only place the blank finals
        // get a value; each is assigned exactly once, which Java checks at compile time.
        // Assignment order here differs from declaration order, which is harmless because no
        // assignment reads another field.
        all = 2131820583;
        module_widget_update_at = 2131822877;
        no_project = 2131822956;
        not_pass = 2131823129;
        pass = 2131823339;
        // The values in this block are not one continuous run: all is 2131820583 and pass is
        // 2131823339, while the plan_ names cluster between 2131823473 and 2131823557.
        plan_module_node_plan_name = 2131823486;
        plan_plan = 2131823545;
        plan_report_data = 2131823556;
        plan_plan_description = 2131823546;
        plan_audit_result = 2131823477;
        // The audit fields take values in name order: description 2131823473, not_pass 2131823474,
        // pass 2131823475, result 2131823477.
        plan_audit_description = 2131823473;
        plan_audit_pass = 2131823475;
        plan_audit_not_pass = 2131823474;
        plan_no_audit = 2131823490;
        // The three in-charge states are 2131823478 for already_submit, 2131823479 for not_submit
        // and 2131823480 for submit_but_not_pass, again in name order rather than the order they
        // are assigned here.
        plan_in_charge_state_not_submit = 2131823479;
        plan_in_charge_state_already_submit = 2131823478;
        plan_in_charge_state_submit_but_not_pass = 2131823480;
        plan_node_state_doing = 2131823526;
        plan_node_state_doing_delay = 2131823527;
        plan_node_state_finish = 2131823528;
        plan_node_state_finish_delay = 2131823529;
        plan_node_state_not_start = 2131823530;
        plan_node_state_not_start_delay = 2131823531;
        plan_node_state_being_audit = 2131823525;
        plan_node_state_wait_for_audit = 2131823533;
        // Start is assigned before end, yet plan_end_time gets the lower value, 2131823521, and
        // plan_start_time 2131823522, because end sorts before start.
        plan_node_plan_start_time = 2131823522;
        plan_node_plan_end_time = 2131823521;
        plan_node_actual_finish_time = 2131823491;
        plan_node_start_end_time = 2131823524;
        plan_node_status_un_start = 2131823538;
        plan_node_status_doing = 2131823535;
        plan_node_status_delay_un_finish = 2131823534;
        plan_node_status_finish_on_time = 2131823537;
        plan_node_status_finish_delay = 2131823536;
        // Contiguous run for the five levels; see the note at their declarations for why index
        // arithmetic works for these and no further.
        plan_node_level_1 = 2131823515;
        plan_node_level_2 = 2131823516;
        plan_node_level_3 = 2131823517;
        plan_node_level_4 = 2131823518;
        plan_node_level_5 = 2131823519;
        plan_progress_record_state_doing = 2131823550;
        plan_progress_record_state_finish = 2131823551;
        plan_time_interval = 2131823557;
        plan_real_time_interval = 2131823552;
        // Both assignments fill single slots inside the initialized range and must keep those
        // exact values, or they would collide with a neighbour such as stopping or select_person.
        submit = 2131824008;
        select_project = 2131823969;
        // The filter fields span 2131823504 to 2131823514 in name order, with all_manager lowest
        // and status highest, independent of the order they are assigned here.
        plan_node_filter_manager = 2131823508;
        plan_node_filter_all_manager = 2131823504;
        plan_node_filter_select_manager = 2131823511;
        plan_node_filter_level = 2131823507;
        plan_node_filter_status = 2131823514;
        plan_node_filter_start_time = 2131823512;
        plan_node_filter_plan_start_time = 2131823510;
        plan_node_filter_start_time_empty_tip = 2131823513;
        plan_node_filter_end_time = 2131823505;
        plan_node_filter_plan_end_time = 2131823509;
        plan_node_filter_end_time_empty_tip = 2131823506;
        plan_node_progress_record = 2131823523;
        // The detail fields run from add_audit at 2131823493 to record_status_empty_tip at
        // 2131823503, so add_record at 2131823494 sorts right after add_audit.
        plan_node_detail_add_record = 2131823494;
        plan_node_detail_record_status_empty_tip = 2131823503;
        plan_node_detail_record_doing = 2131823501;
        plan_node_detail_record_finish = 2131823502;
        plan_node_detail_desc_empty_tip = 2131823498;
        plan_node_detail_photo_empty_tip = 2131823500;
        plan_node_detail_desc_or_photo_tip = 2131823499;
        plan_node_detail_add_audit = 2131823493;
        plan_node_detail_audit_status_empty_tip = 2131823497;
        plan_node_detail_audit_pass = 2131823496;
        plan_node_detail_audit_not_pass = 2131823495;
        plan_node_detail = 2131823492;
        // The two time-format fields are adjacent, 2131823539 for the plain format and 2131823540
        // for the variant with year.
        plan_node_time_format = 2131823539;
        plan_node_time_format_year = 2131823540;
        plan_node_over_days = 2131823520;
        // The over-days fields are un_finish 2131823541, un_finish_and_plan 2131823542 and
        // un_start 2131823543, while the plain over_days field is 2131823520 because its name
        // sorts much earlier.
        plan_node_un_start_over_days = 2131823543;
        plan_node_un_finish_over_days = 2131823541;
        plan_node_un_finish_over_days_and_plan = 2131823542;
        // Final assignment; after this line every blank final holds its value, and any code that
        // reads one of them sees that value from then on.
        plan_plan_list_empty_tip = 2131823547;
    }
}
