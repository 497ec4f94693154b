/*
 * Maps each string resource name to a fixed int ID that Android lookups such as
 * Context.getString(int) and Resources.getText(int) take, so Java code can name a piece of text
 * without holding the text itself. The class has no methods and no state beyond these constants,
 * and each field is public static final and read directly by callers. The IDs run without gaps
 * from 2131823671 to 2131824087, 417 fields in all, each field exactly one above the field before
 * it. The text behind an ID is fetched at run time from the app's resources, so the same int can
 * yield different text depending on the device configuration the lookup uses.
 */
package cn.nordalix.building;

/**
 * Generated string resource IDs for the cn.nordalix.building app.
 */
public final class R$string {
    /**
     * The first ID here, 2131823671, is 0x7F110C37 in hex; Android packs a resource ID as
     * 0xPPTTEEEE, so this is package byte 0x7F, type byte 0x11 and entry 0x0C37. Every ID in this
     * class shares the 0x7F11 top half, and only the low 16 bits change from field to field, up to
     * the last field, 2131824087, which is 0x7F110DD7.
     */
    public static final int polling_photo_dispatch = 2131823671;
    /**
     * A trailing 2 makes a separate resource with its own ID, here 2131823672, one above
     * polling_photo_dispatch; nothing in this class links the two, so a lookup with one never
     * returns the other's text, and code must name the exact field it wants.
     */
    public static final int polling_photo_dispatch2 = 2131823672;
    public static final int polling_photo_dispatched = 2131823673;
    public static final int polling_photo_dispatched2 = 2131823674;
    public static final int polling_photo_dispatching = 2131823675;
    public static final int polling_photo_dispatching2 = 2131823676;
    public static final int polling_photo_issue_num = 2131823677;
    public static final int polling_please_input_effective_value = 2131823678;
    public static final int polling_please_select_category = 2131823679;
    public static final int polling_please_select_measure_area = 2131823680;
    public static final int polling_please_select_photo = 2131823681;
    /**
     * The polling_rate_ fields hold the eleven consecutive IDs 2131823682 to 2131823692 only
     * because their names sit next to each other; the numbers carry no link between the resources.
     * Code that steps from one to another by adding to an ID would depend on that layout rather
     * than on the names.
     */
    public static final int polling_rate_continue = 2131823682;
    public static final int polling_rate_continue_check = 2131823683;
    public static final int polling_rate_continue_confirm = 2131823684;
    public static final int polling_rate_continue_tip = 2131823685;
    public static final int polling_rate_end = 2131823686;
    public static final int polling_rate_end_confirm = 2131823687;
    public static final int polling_rate_end_tip = 2131823688;
    public static final int polling_rate_finished = 2131823689;
    public static final int polling_rate_in_progress = 2131823690;
    public static final int polling_rate_start = 2131823691;
    public static final int polling_rate_start_tip = 2131823692;
    public static final int polling_re_check = 2131823693;
    public static final int polling_reach_max_audio_num = 2131823694;
    public static final int polling_real_score = 2131823695;
    public static final int polling_reduce = 2131823696;
    public static final int polling_reduce_again = 2131823697;
    public static final int polling_reduce_level = 2131823698;
    public static final int polling_reset_no_need_check = 2131823699;
    public static final int polling_rule_type_alternative = 2131823700;
    public static final int polling_rule_type_input_value = 2131823701;
    public static final int polling_rule_type_score = 2131823702;
    /**
     * polling_save_and_submit (2131823703) and the plain save field (2131823807) are unrelated
     * entries 104 IDs apart; picking one in code has no effect on what the other looks up.
     */
    public static final int polling_save_and_submit = 2131823703;
    public static final int polling_score = 2131823704;
    public static final int polling_score_percentage = 2131823705;
    public static final int polling_score_range = 2131823706;
    public static final int polling_score_result_hint = 2131823707;
    public static final int polling_score_rule = 2131823708;
    public static final int polling_see_finished_task = 2131823709;
    public static final int polling_select_all_not_check = 2131823710;
    public static final int polling_selected_n_category = 2131823711;
    public static final int polling_selected_n_person = 2131823712;
    public static final int polling_signature_add = 2131823713;
    public static final int polling_signature_confirm = 2131823714;
    public static final int polling_signature_data_empty = 2131823715;
    public static final int polling_signature_person_select = 2131823716;
    public static final int polling_start_classify = 2131823717;
    public static final int polling_status_exceed_wait_repair = 2131823718;
    public static final int polling_step_info = 2131823719;
    public static final int polling_sync_first = 2131823720;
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
    /**
     * Each field is a constant variable in the Java sense (static final, primitive type, constant
     * initializer), so javac copies the value, for example 2131823732 for preview, straight into
     * every class that reads it, and the value may also serve as a case label in a switch. A class
     * compiled against one set of values keeps those numbers until it is itself recompiled, even
     * if this class later holds new ones.
     */
    public static final int preview = 2131823732;
    public static final int preview_panorama = 2131823733;
    public static final int previous_item = 2131823734;
    public static final int print_category_name = 2131823735;
    public static final int print_desc = 2131823736;
    public static final int print_issue_id = 2131823737;
    public static final int print_plan_end_on = 2131823738;
    public static final int print_prepare = 2131823739;
    public static final int print_record = 2131823740;
    public static final int print_repairer = 2131823741;
    public static final int print_suggest = 2131823742;
    public static final int print_test_label = 2131823743;
    public static final int privacy_policy = 2131823744;
    /**
     * privacy_policy_url holds the ID of a string resource, not an address; the text only comes
     * back from a lookup such as getString(2131823745). Using the int on its own, for example in
     * string concatenation, produces just its decimal digits.
     */
    public static final int privacy_policy_url = 2131823745;
    public static final int project = 2131823746;
    public static final int public_place = 2131823747;
    public static final int push_cat_body = 2131823748;
    public static final int push_cat_head = 2131823749;
    public static final int qualified = 2131823750;
    public static final int recent = 2131823751;
    public static final int recent_use = 2131823752;
    public static final int recent_use_history_down = 2131823753;
    public static final int recent_use_history_up = 2131823754;
    public static final int recharge = 2131823755;
    public static final int recognize_error_hint = 2131823756;
    public static final int record = 2131823757;
    public static final int record2 = 2131823758;
    public static final int record_audio_second_be_left = 2131823759;
    public static final int record_audio_time_zero = 2131823760;
    public static final int refresh = 2131823761;
    public static final int refresh_status = 2131823762;
    /**
     * The three release_to_ fields take 2131823763 to 2131823765; the longest name,
     * release_to_end_and_slide_up_to_cancel, is one resource of its own and is not built from
     * release_to_end plus another entry.
     */
    public static final int release_to_cancel_record_audio = 2131823763;
    public static final int release_to_end = 2131823764;
    public static final int release_to_end_and_slide_up_to_cancel = 2131823765;
    public static final int remark = 2131823766;
    public static final int remove_ble_device_from_history = 2131823767;
    public static final int removing_data = 2131823768;
    public static final int removing_data_success = 2131823769;
    public static final int repair = 2131823770;
    public static final int repair_manager = 2131823771;
    public static final int repair_time = 2131823772;
    public static final int repaired_wait_confirm = 2131823773;
    public static final int repairer = 2131823774;
    public static final int repairer_description = 2131823775;
    public static final int request_open_bluetooth = 2131823776;
    public static final int required = 2131823777;
    public static final int reset = 2131823778;
    /**
     * responsible_unit (2131823779) and select_responsible_unit (2131823971) are two distinct
     * resources, so a screen that shows both names reads two separate IDs.
     */
    public static final int responsible_unit = 2131823779;
    public static final int revoke = 2131823780;
    public static final int role = 2131823781;
    public static final int room = 2131823782;
    /**
     * The routing_ fields fill the 23 IDs from 2131823783 to 2131823805 in one unbroken run, from
     * routing_already_repair_issue_count here to routing_view_photo_in_library.
     */
    public static final int routing_already_repair_issue_count = 2131823783;
    public static final int routing_audit_not_pass_can_not_repair = 2131823784;
    public static final int routing_audit_not_pass_should_repair = 2131823785;
    public static final int routing_audit_pass = 2131823786;
    public static final int routing_can_note_repair = 2131823787;
    public static final int routing_finished_task = 2131823788;
    public static final int routing_hint_delete_photo = 2131823789;
    public static final int routing_issue_attribute = 2131823790;
    public static final int routing_issue_audit_status = 2131823791;
    public static final int routing_need_repair = 2131823792;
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
    /**
     * saturday (2131823806) and schedule_data_table_saturday (2131823850) are distinct resources
     * 44 IDs apart. The same holds for sunday, thursday and tuesday below, so a change to one
     * weekday field leaves its schedule_data_table_ namesake as it was.
     */
    public static final int saturday = 2131823806;
    public static final int save = 2131823807;
    public static final int save_and_send = 2131823808;
    public static final int save_failed = 2131823809;
    public static final int save_photo_album = 2131823810;
    public static final int save_picture = 2131823811;
    public static final int save_success = 2131823812;
    /**
     * save_success (2131823812) and save_successfully (2131823813) differ by one in ID but are
     * separate entries; calling code must choose one by name.
     */
    public static final int save_successfully = 2131823813;
    public static final int saving = 2131823814;
    public static final int scan_barcode_to_download_app = 2131823815;
    /**
     * The schedule_ fields span 133 consecutive IDs, 2131823816 here up to
     * schedule_work_bench_child_count at 2131823948, which is most of the middle of this class.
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
     * The capital W in schedule_adjust_task_error_not_in_Workday is part of the field name; Java
     * names are case-sensitive, so a reference spelled with a lower-case w does not compile.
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
    /**
     * The seven schedule_data_table_ day fields are not in week order: monday is 2131823848,
     * tuesday 2131823853 and wednesday 2131823854. Adding a day index to the monday ID fails:
     * monday plus 1 gives 2131823849, which is schedule_data_table_month, not tuesday. So a
     * mapping from day number to label has to list the named fields.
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
     * The trailing underscore in schedule_tab_view_ is part of the name, and references must spell
     * it exactly, since schedule_tab_view without the underscore is a different identifier.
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
    /**
     * sync_error_code and the six sync_error_ fields after it hold consecutive IDs from 2131824014
     * to 2131824020; nothing in this class ties any error kind to a number, so choosing which one
     * to show rests on the code that reads these fields.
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
    /**
     * These four fields are ordinary string IDs like the rest of the class, 2131824055 to
     * 2131824058; the int alone gives no access to the resource text, which only a lookup against
     * the app's resources returns.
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
     * teldaro_environment_id comes right after user_team, and its ID 2131824069 is one above
     * user_team's 2131824068; the run keeps its one-step spacing whatever names sit next to each
     * other.
     */
    public static final int teldaro_environment_id = 2131824069;
    /**
     * The five likert fields run in step with their numbers: teldaro_likert_n is 2131824070 plus
     * (n − 1) for n from 1 to 5, so n = 3 gives 2131824072, which matches teldaro_likert_3.
     */
    public static final int teldaro_likert_1 = 2131824070;
    public static final int teldaro_likert_2 = 2131824071;
    public static final int teldaro_likert_3 = 2131824072;
    public static final int teldaro_likert_4 = 2131824073;
    public static final int teldaro_likert_5 = 2131824074;
    /**
     * teldaro_nps_0 at 2131824075 is the lowest of the eleven NPS IDs, and teldaro_nps_1 follows
     * at 2131824076.
     */
    public static final int teldaro_nps_0 = 2131824075;
    public static final int teldaro_nps_1 = 2131824076;
    /**
     * Names are sorted as plain text, not by their numeric suffix. So teldaro_nps_10 sits between
     * teldaro_nps_1 and teldaro_nps_2, and its ID is one more than that of teldaro_nps_1. Code
     * that walks the NPS labels by adding an offset to teldaro_nps_0 would get them in text
     * order, not in 0 to 10 order.
     */
    public static final int teldaro_nps_10 = 2131824077;
    /**
     * For n from 2 to 9 the ID is teldaro_nps_0 plus n plus 1, because teldaro_nps_10 takes the
     * slot before teldaro_nps_2. For example, n = 5 gives 2131824075 + 6 = 2131824081, which
     * matches teldaro_nps_5; without the extra 1 the result would be teldaro_nps_4.
     */
    public static final int teldaro_nps_2 = 2131824078;
    public static final int teldaro_nps_3 = 2131824079;
    public static final int teldaro_nps_4 = 2131824080;
    public static final int teldaro_nps_5 = 2131824081;
    public static final int teldaro_nps_6 = 2131824082;
    public static final int teldaro_nps_7 = 2131824083;
    public static final int teldaro_nps_8 = 2131824084;
    /**
     * With teldaro_nps_9 at 2131824085, the eleven NPS fields fill 2131824075 to 2131824085 with
     * no gaps. An array indexed by score and filled from the named fields gives the labels in 0 to
     * 10 order with no offset arithmetic.
     */
    public static final int teldaro_nps_9 = 2131824085;
    /**
     * version_code here is the ID of a string resource, 2131824086, not a version number. The
     * value the resource holds comes back as text from a lookup, and this int says nothing about
     * it.
     */
    public static final int version_code = 2131824086;
    /**
     * The last field takes 2131824087. Because the class is final it cannot be subclassed, and
     * because every member is static, an instance made through the implicit constructor carries no
     * data.
     */
    public static final int vivo_app_id = 2131824087;
}
