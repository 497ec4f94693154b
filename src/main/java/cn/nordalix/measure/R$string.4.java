/*
 * Maps string-resource names to the int ids that the Android resource system uses to look up the
 * matching text, so calling code can pass a named id instead of a bare number. Every member is a
 * public static final int, and the class holds no other state or logic. Most fields are set by an
 * initializer and are compile-time constants. The run from
 * measure_yes_and_no_more_hint_for_other_new_region through save_success is declared blank and
 * filled by the static block when the class is initialized. Ids strictly increase in declaration
 * order but skip values in places, so each id has to be used by name.
 */
package cn.nordalix.measure;

/**
 * Holds only constants, so nothing here needs an instance: fields are read statically, as
 * R$string.cancel, and passed to an Android call that takes a string-resource id. Because the
 * class is final, it cannot be extended to add or shadow ids.
 */
public final class R$string {
    /**
     * Fields with a constant initializer, like this one, are compile-time constants. javac copies
     * 2131820583 into each class that reads R$string.all rather than reading the field at run
     * time. If an id here changes, every class that uses it must be recompiled too, or it keeps
     * passing the old number.
     */
    public static final int all = 2131820583;
    public static final int all_area = 2131820584;
    /**
     * Ids are not contiguous. all_area is 2131820584 and all_issue_state is 2131820586, and no
     * field here holds 2131820585. Deriving an id by adding 1 to a neighbour can therefore produce
     * a number this class does not name.
     */
    public static final int all_issue_state = 2131820586;
    public static final int app_download_url = 2131820600;
    public static final int app_name = 2131820601;
    /**
     * Declaration order and id order agree through the whole class: each field's value is larger
     * than the one declared before it, which also means no two fields share an id. A field
     * inserted out of that order would still compile but would break this pattern.
     */
    public static final int can_not_change_issue_repair_time_by_setting = 2131821210;
    public static final int can_not_do_that_when_syncing = 2131821211;
    /**
     * cancel (2131821214) and had_cancel (2131822030) are unrelated ids, as are ok and yes. Names
     * that share a word give no hint of how far apart their numbers are.
     */
    public static final int cancel = 2131821214;
    public static final int check_item = 2131821228;
    public static final int clear = 2131821234;
    /**
     * corrective_time (2131821835) and measure_corrective_time (2131822717) are separate ids
     * despite the shared suffix, as are check_item and measure_check_item, and tile_position and
     * measure_tile_position. Picking the wrong one reads a different entry without any compile
     * error.
     */
    public static final int corrective_time = 2131821835;
    public static final int day2 = 2131821839;
    public static final int dialog_message_clean_up_all_data = 2131821852;
    public static final int dialog_title_clean_up_all_data = 2131821854;
    public static final int do_successfully = 2131821856;
    public static final int do_unsuccessfully = 2131821857;
    public static final int enterprise_id = 2131821954;
    public static final int exceed = 2131821958;
    public static final int exceed2 = 2131821959;
    public static final int got_it = 2131821973;
    public static final int had_cancel = 2131822030;
    public static final int hint = 2131822036;
    public static final int issue_repair_desc_hint = 2131822242;
    public static final int issue_repair_photo_hint = 2131822243;
    public static final int loading_photo_failed = 2131822513;
    public static final int longer = 2131822634;
    /**
     * This field and the 93 after it, through measure_upload_fail_zone_list, carry the measure_
     * prefix. Their ids rise from 2131822653 to 2131822828, a span of 176 values for 94 fields, so
     * the gaps are frequent.
     */
    public static final int measure_add_by_client = 2131822653;
    public static final int measure_add_group = 2131822654;
    public static final int measure_all_measure_team = 2131822665;
    public static final int measure_already_finish_repair = 2131822667;
    public static final int measure_appoint_success = 2131822669;
    public static final int measure_area_break_issue_count = 2131822671;
    public static final int measure_area_self_level_name = 2131822673;
    public static final int measure_audit_issue = 2131822674;
    public static final int measure_audit_opinion = 2131822675;
    public static final int measure_batch_fill_second_dialog_message = 2131822679;
    public static final int measure_batch_fill_second_dialog_title = 2131822680;
    public static final int measure_break_issue = 2131822681;
    public static final int measure_break_issue_count = 2131822682;
    public static final int measure_break_issue_list = 2131822683;
    public static final int measure_break_point_list = 2131822687;
    public static final int measure_can_not_find_plan_file = 2131822689;
    public static final int measure_cancel_appoint_success = 2131822690;
    public static final int measure_check_item = 2131822692;
    public static final int measure_click_here_to_select_area = 2131822700;
    public static final int measure_confirm_appoint_person = 2131822704;
    public static final int measure_confirm_appoint_time = 2131822705;
    public static final int measure_confirm_cancel_appoint_person = 2131822706;
    public static final int measure_confirm_cancel_appoint_time = 2131822707;
    public static final int measure_confirm_delete = 2131822710;
    public static final int measure_confirm_to_clear_all_input = 2131822713;
    public static final int measure_confirm_to_delete_this_zone = 2131822714;
    public static final int measure_corrective_person = 2131822715;
    public static final int measure_corrective_presetor = 2131822716;
    public static final int measure_corrective_time = 2131822717;
    public static final int measure_data_upload_fail_reason = 2131822719;
    public static final int measure_delete_region_success = 2131822721;
    public static final int measure_design_value = 2131822724;
    public static final int measure_different_measure_result = 2131822725;
    public static final int measure_filter_all_check_item = 2131822727;
    public static final int measure_filter_all_corrective_person = 2131822728;
    public static final int measure_finish_repair = 2131822730;
    public static final int measure_had_mark = 2131822733;
    public static final int measure_hint_complete_check = 2131822734;
    public static final int measure_hint_finished_check = 2131822735;
    public static final int measure_hint_issue_complete_deal = 2131822737;
    public static final int measure_hint_issue_need_deal = 2131822738;
    public static final int measure_hint_need_check = 2131822739;
    public static final int measure_hint_no_category = 2131822740;
    public static final int measure_hint_no_task = 2131822741;
    public static final int measure_hint_sync_large_data = 2131822743;
    public static final int measure_hint_sync_result_fail = 2131822744;
    public static final int measure_hint_zone_exist_by_check_item = 2131822745;
    public static final int measure_i_take_part_in = 2131822747;
    public static final int measure_input_value = 2131822748;
    public static final int measure_issue_area = 2131822751;
    public static final int measure_issue_log_title = 2131822754;
    public static final int measure_keep_all_area = 2131822756;
    public static final int measure_keep_all_category = 2131822757;
    public static final int measure_keep_n_area = 2131822760;
    public static final int measure_keep_no_area = 2131822762;
    public static final int measure_keep_no_category = 2131822763;
    public static final int measure_know_issue = 2131822764;
    public static final int measure_measure = 2131822765;
    public static final int measure_measure_value = 2131822768;
    public static final int measure_measure_value_not_enough = 2131822769;
    public static final int measure_msg_must_have_keep_area = 2131822771;
    public static final int measure_msg_must_have_keep_category = 2131822772;
    public static final int measure_my_to_do = 2131822773;
    public static final int measure_no_issue_to_appoint = 2131822776;
    public static final int measure_no_mark = 2131822777;
    public static final int measure_no_plan_photo = 2131822779;
    public static final int measure_not_pass_audit = 2131822780;
    public static final int measure_other_describe = 2131822782;
    public static final int measure_out_of_range = 2131822784;
    public static final int measure_pass_the_audit = 2131822789;
    public static final int measure_person_in_charge = 2131822792;
    public static final int measure_please_input_effective_value = 2131822797;
    public static final int measure_please_input_photo_or_desc = 2131822798;
    public static final int measure_please_input_task_pre_filter_name = 2131822800;
    public static final int measure_record_type = 2131822803;
    public static final int measure_remeasure_value = 2131822804;
    public static final int measure_rule_type_alternative = 2131822805;
    public static final int measure_rule_type_deduct_marks = 2131822806;
    public static final int measure_rule_type_input_value = 2131822807;
    public static final int measure_rule_type_score = 2131822808;
    public static final int measure_saving = 2131822809;
    public static final int measure_see_list = 2131822810;
    public static final int measure_select_corrective_person = 2131822812;
    public static final int measure_select_measure_category = 2131822813;
    public static final int measure_select_own_level = 2131822814;
    public static final int measure_selected_category_key_num = 2131822816;
    public static final int measure_should_auto_add_measure_zone_to_exist_region = 2131822817;
    public static final int measure_should_auto_add_measure_zone_to_new_region = 2131822818;
    public static final int measure_task_filter_entry = 2131822820;
    public static final int measure_tile_position = 2131822822;
    public static final int measure_time_limit = 2131822823;
    public static final int measure_type_issue_hard = 2131822825;
    public static final int measure_type_issue_repair = 2131822826;
    /**
     * Last initialized field before the blank run. Its id 2131822828 is followed by 2131822830 on
     * the next field, so 2131822829 is another value this class does not name.
     */
    public static final int measure_upload_fail_zone_list = 2131822828;
    /**
     * From here through save_success, fields are declared without a value and are blank finals.
     * javac requires the static block below to assign each one exactly once, so dropping or
     * repeating an assignment there is a compile error. Because they are not constant expressions,
     * they cannot serve as switch case labels or annotation values, and readers fetch them at run
     * time instead of inlining them.
     */
    public static final int measure_yes_and_no_more_hint_for_other_new_region;
    public static final int measure_yes_and_no_more_hint_for_other_region;
    /**
     * The only initialized field inside the blank run. Its 2131822832 sits between the
     * static-block values of the field above (2131822831) and the field below (2131822833), so
     * ascending order holds across both ways of assigning.
     */
    public static final int measure_zone_and_num = 2131822832;
    public static final int measure_zone_and_num_from_client;
    public static final int measure_zone_type;
    public static final int menu_about_us;
    public static final int menu_app_download;
    public static final int menu_change_password;
    public static final int menu_exit;
    public static final int menu_remove_all_data;
    public static final int menu_version_update;
    public static final int module_name_measure;
    public static final int module_widget_update_at;
    public static final int network_slow;
    public static final int no;
    public static final int no_limit;
    public static final int no_project;
    public static final int no_select;
    public static final int no_time;
    public static final int not_join_project;
    /**
     * A use such as switch (id) { case R$string.ok: ... } does not compile, because ok is set in
     * the static block. The same code with R$string.cancel does compile, since cancel has a
     * constant initializer. Comparisons against ok have to use if/else or equality checks.
     */
    public static final int ok;
    public static final int one_week;
    public static final int operate_success;
    public static final int operating;
    public static final int other;
    public static final int pass_audit;
    public static final int please_select;
    public static final int privacy_policy;
    public static final int qualified;
    public static final int recent;
    public static final int record;
    public static final int removing_data;
    public static final int save;
    /**
     * Last blank final. After it, fields are initialized inline again, and the ids jump from
     * save_success at 2131823812 to 2131823924 on the next field.
     */
    public static final int save_success;
    /**
     * From this field to zxing_msg_default_status at the end, the ids form one unbroken run of 191
     * values, 2131823924 to 2131824114, one per field in declaration order. Within this run, a
     * field's id equals the first id plus its position. For example, search is 2131823924 + 25 =
     * 2131823949.
     */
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
    public static final int submit = 2131824008;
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
    /**
     * The position rule checks out here: system is 103 places after the start of the run, and
     * 2131823924 + 103 = 2131824027. The three entries that follow take 2131824028 to 2131824030.
     */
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
    /**
     * Its id 2131824054 is followed directly by 2131824055 on the next field, so the unbroken run
     * continues across the block comment below.
     */
    public static final int two_to_seven = 2131824054;
    /**
     * This and the other third-party names below (umeng_, vivo_, weixin_, xiao_mi_, xunfei_,
     * teldaro_) are resource ids like every other field. Whatever each string holds is read
     * through the resource table, not from this number.
     */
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
     * From this field through the last nps field, names are out of alphabetical place, sitting
     * between user_team and version_code. The ids still rise by one per field, so position, not
     * name, fixes each number.
     */
    public static final int teldaro_environment_id = 2131824069;
    /**
     * The five likert entries take five consecutive ids, 2131824070 to 2131824074. Code that loops
     * over them by adding an offset to teldaro_likert_1 depends on that run staying unbroken.
     */
    public static final int teldaro_likert_1 = 2131824070;
    public static final int teldaro_likert_2 = 2131824071;
    public static final int teldaro_likert_3 = 2131824072;
    public static final int teldaro_likert_4 = 2131824073;
    public static final int teldaro_likert_5 = 2131824074;
    /**
     * The nps entries are sorted as text, not as numbers. nps_0 = 2131824075, nps_1 = 2131824076,
     * nps_10 = 2131824077 and nps_2 = 2131824078. Computing an id as teldaro_nps_0 + n would
     * therefore return nps_10 for n = 2. Each score has to be looked up by its own name.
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
     * The int is only the lookup key for a string entry. Comparing 2131824086 against an app
     * version number means nothing; the text has to be resolved through the resources first.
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
     * Last field and top of the run: 2131824114 = 2131823924 + 190, which matches its 191st place
     * counting from schedule_tab_msg_notification_work.
     */
    public static final int zxing_msg_default_status = 2131824114;

    static {
        // Runs once, when the JVM initializes the class. Code that reads one of these fields while
        // this class is still being initialized, for example through a cycle of static
        // initializers, sees 0. The assignments follow declaration order, though javac only
        // demands that each blank final be assigned once.
        measure_yes_and_no_more_hint_for_other_new_region = 2131822830;
        measure_yes_and_no_more_hint_for_other_region = 2131822831;
        measure_zone_and_num_from_client = 2131822833;
        measure_zone_type = 2131822834;
        // The gaps widen inside this block: menu_about_us is 2131822836 and menu_app_download is
        // 2131822843, a step of 7. No id here can be computed from the one before it.
        menu_about_us = 2131822836;
        menu_app_download = 2131822843;
        menu_change_password = 2131822846;
        menu_exit = 2131822852;
        menu_remove_all_data = 2131822854;
        menu_version_update = 2131822855;
        module_name_measure = 2131822869;
        module_widget_update_at = 2131822877;
        network_slow = 2131822927;
        no = 2131822939;
        no_limit = 2131822949;
        no_project = 2131822956;
        no_select = 2131822957;
        no_time = 2131822959;
        // not_join_project jumps from no_time's 2131822959 to 2131823128, a step of 169. The step
        // from pass_audit to please_select is larger still, 2131823340 to 2131823572, a step of
        // 232.
        not_join_project = 2131823128;
        ok = 2131823134;
        one_week = 2131823138;
        operate_success = 2131823142;
        operating = 2131823143;
        other = 2131823148;
        pass_audit = 2131823340;
        please_select = 2131823572;
        privacy_policy = 2131823744;
        qualified = 2131823750;
        recent = 2131823751;
        record = 2131823757;
        removing_data = 2131823768;
        save = 2131823807;
        // Last assignment. The blank-final ids end at 2131823812, below the 2131823924 of
        // schedule_tab_msg_notification_work, so the static block's values and the final inline
        // run never overlap.
        save_success = 2131823812;
    }
}
