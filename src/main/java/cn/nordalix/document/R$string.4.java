/*
 * Holds a flat table of public static final int ids, one per named text entry, grouped into
 * feature sections by banner comments, with no methods, instances or mutable state. Two kinds of
 * field coexist: most carry a literal and are compile-time constants that javac copies into every
 * class reading them, while the rest are blank finals that get their values in the static
 * initializer at the end of the class and are read at run time. Both kinds share one numbering,
 * and a field's value follows alphabetical name order rather than declaration order. Callers
 * should therefore refer to each id only through its own field and never derive one id from
 * another by adding an offset.
 */
package cn.nordalix.document;

/**
 * Final class with only static fields, so it holds no per-instance data. A '$' in a top-level
 * class name gives it the binary name cn.nordalix.document.R$string. That is also the binary name
 * javac gives a nested class string inside a class R in this package, so the two cannot both exist
 * in one build.
 */
public final class R$string {

    /**
     * Blank final: it is not a constant expression. It cannot serve as a switch case label or an
     * annotation element value, and each read goes through the field at run time instead of being
     * inlined.
     */
    public static final int please_select;
    public static final int please_select_project;
    /**
     * Assigned 2131823969 in the static block. That places it between select_person (2131823968)
     * and select_region (2131823970), which are literal constants, so both kinds of field share
     * one numbering.
     */
    public static final int select_project;



    // ------------------------------普通------------------------------
    public static final int ok;
    /**
     * Like the other blank finals in this section, it gets its value from the static block below.
     * Leaving any of them unassigned there is a compile error.
     */
    public static final int cancel;
    public static final int yes;
    public static final int no;
    /**
     * The value 2131823143 sits just after ok (2131823134), matching the alphabetical order of the
     * two names rather than their declaration order here.
     */
    public static final int operating;
    // ------------------------------完------------------------------

    // ------------------------------文件------------------------------
    public static final int doc_share_title;
    /**
     * Every doc_ field declared here is a blank final. A new one needs a matching assignment in
     * the static block, or javac rejects the class because a final static field is never
     * initialized.
     */
    public static final int doc_select_file;
    public static final int doc_empty_file_list_refresh_hint;
    public static final int doc_preparing_file;
    public static final int doc_clear_file_cache_dialog_message;
    public static final int doc_add_link;
    public static final int doc_edit_link;
    public static final int doc_please_input_valid_url;
    public static final int doc_menu_feedback;
    public static final int doc_menu_help;
    /**
     * The four sort-order ids are separate, unrelated ints: file_name_asc 2131821905,
     * file_name_desc 2131821906, update_at_asc 2131821907, update_at_desc 2131821908. Their value
     * order follows their names, not the declaration order here.
     */
    public static final int doc_order_by_update_at_desc;
    public static final int doc_order_by_update_at_asc;
    public static final int doc_order_by_file_name_desc;
    public static final int doc_order_by_file_name_asc;
    public static final int doc_item_file_size_and_update_time;
    public static final int doc_select_order_by_title;
    public static final int doc_get_file_preview_info_failed;
    public static final int doc_unknown_format_hint;
    public static final int doc_can_not_find_app_to_view_this_file;
    public static final int doc_file_open_by_other_app_fail;
    public static final int doc_file_not_exist;
    public static final int doc_apply_file_preview_url_failed;
    public static final int doc_open_file_by_other_app;
    public static final int doc_open_model_original_file_by_other_app;
    public static final int doc_share_model_preview_url;
    public static final int doc_file_download_succeed_toast_hint;
    public static final int doc_edit_url_link;
    public static final int doc_edit_mark_text_activity_title;
    public static final int doc_edit_text_mark_save_hint_dialog_message;
    public static final int doc_select_element;
    public static final int doc_sheet_tool_item_text;
    public static final int doc_sheet_tool_item_rectangle;
    public static final int doc_sheet_tool_item_ellipse;
    public static final int doc_sheet_tool_item_line;
    public static final int doc_sheet_tool_item_link;
    public static final int doc_sheet_tool_item_drag;
    /**
     * Declared among the sheet tool items, but its value 2131821927 comes after
     * doc_sheet_tool_item_text (2131821924) in name order, so declaration position says nothing
     * about the number.
     */
    public static final int doc_sync_hint_syncing_with_progress;
    public static final int doc_sheet_tool_item_graph;
    public static final int doc_mark_detail_url_type_title;
    public static final int doc_mark_detail_file_type_title;
    public static final int doc_mark_create_info;
    public static final int doc_mark_bottom_item_set_visibility_to_published;
    public static final int doc_mark_bottom_item_set_visibility_to_personal;
    public static final int doc_mark_bottom_item_edit_text;
    public static final int doc_mark_bottom_item_browse_link;
    public static final int doc_mark_bottom_item_delete_mark;
    public static final int doc_mark_bottom_item_edit_link;
    public static final int doc_mark_bottom_item_cancel_select;
    /**
     * The four text-size ids are not ordered by size. extra_large is 2131821897, large is
     * 2131821898, middle is 2131821899 and small is 2131821900. Code that maps a size index to an
     * id must pick each field by name.
     */
    public static final int doc_mark_text_size_extra_large;
    public static final int doc_mark_text_size_large;
    public static final int doc_mark_text_size_small;
    public static final int doc_mark_text_size_middle;
    public static final int doc_file_operation_cancel_keep_sync;
    public static final int doc_file_operation_set_keep_sync;
    public static final int doc_file_operation_parent_dir_already_set_keep_sync;
    public static final int doc_confirm_cancel_keep_sync_dialog_message;
    /**
     * This is the last doc_ field. Its value 2131821882 is assigned in the static block, between
     * doc_file_operation_parent_dir_already_set_keep_sync (2131821881) and
     * doc_file_operation_set_keep_sync (2131821883).
     */
    public static final int doc_file_operation_parent_dir_already_set_keep_sync_toast_hint;

    // ------------------------------完------------------------------

    // ------------------------------排序------------------------------
    public static final int sort = 2131824003;
    // ------------------------------完------------------------------

    // ------------------------------计划------------------------------
    public static final int schedule_tab_workbench_monthly = 2131823943;
    /**
     * From here on, most fields carry a literal and are compile-time constants. javac copies the
     * number into each calling class, so a changed value only reaches callers that are recompiled
     * too. Note that weekly 2131823944, monthly 2131823943 and delay 2131823942 run opposite to
     * their declaration order.
     */
    public static final int schedule_tab_workbench_weekly = 2131823944;
    public static final int schedule_tab_workbench_delay = 2131823942;
    public static final int schedule_tab_workbench_approval = 2131823941;
    public static final int schedule_app_name = 2131823842;
    public static final int schedule_tab_work_bench = 2131823940;
    public static final int schedule_tab_setting = 2131823931;
    public static final int schedule_item_tv_finish = 2131823882;
    public static final int schedule_item_tv_reset = 2131823887;
    public static final int schedule_item_tv_approval = 2131823880;
    public static final int schedule_item_tv_feedback = 2131823881;
    public static final int schedule_node_detail_feedback = 2131823897;
    public static final int schedule_node_detail_person_in_charge = 2131823900;
    public static final int schedule_node_detail_person_backup = 2131823899;
    public static final int schedule_node_detail_plan_start_time = 2131823902;
    public static final int schedule_node_detail_plan_finish_time = 2131823901;
    public static final int schedule_node_detail_pre_project = 2131823904;
    public static final int schedule_node_detail_absolute_time = 2131823890;
    /**
     * The extra space before '=' here and on later lines has no effect, because the field is an
     * ordinary constant like its neighbours.
     */
    public static final int schedule_node_detail_compare_time  = 2131823892;
    public static final int schedule_node_detail_compare_time_dif = 2131823893;
    public static final int schedule_node_detail_current_time = 2131823895;
    public static final int schedule_default_plan_source = 2131823858;
    public static final int schedule_default_number = 2131823857;
    public static final int schedule_tab_title_adjusted = 2131823936;
    public static final int schedule_adjust_end_time_tip = 2131823822;
    public static final int schedule_adjust_more_time_tip = 2131823824;
    public static final int schedule_adjust_empty_tip = 2131823821;
    public static final int schedule_adjust_task_error_complete = 2131823830;
    public static final int schedule_adjust_success_tip = 2131823826;
    /**
     * The spacing around the literal does not change anything. This is a constant like the rest,
     * and its value 2131823837 lies between error_relation_error (2131823836) and
     * error_task_no_exist (2131823838).
     */
    public static final int schedule_adjust_task_error_start =2131823837 ;
    public static final int schedule_adjust_task_on_time = 2131823841;
    public static final int schedule_adjust_task_delaying = 2131823828;
    public static final int schedule_adjust_start_time_tip = 2131823825;
    public static final int schedule_adjust_task_not_start = 2131823840;
    public static final int schedule_adjust_task_error_not_in_Workday = 2131823835;
    public static final int schedule_adjust_task_error_date_error = 2131823833;
    public static final int schedule_adjust_task_error_relation_error = 2131823836;
    public static final int schedule_adjust_task_error_conflict_child = 2131823831;
    public static final int schedule_adjust_task_error_conflict_pre =2131823832 ;
    public static final int schedule_adjust_task_error_default_error =2131823834 ;
    public static final int schedule_adjust_task_error_task_no_exist = 2131823838;
    public static final int schedule_adjust_month_format = 2131823823;
    public static final int schedule_adjust_btn_text  = 2131823820;
    public static final int schedule_node_detail_plan_style  = 2131823903;
    public static final int schedule_node_detail_real_finish_time  = 2131823905;
    public static final int schedule_tab_msg_notification  = 2131823917;
    public static final int schedule_tab_msg_notification_late  = 2131823921;
    public static final int schedule_tab_msg_notification_late_important  = 2131823922;
    public static final int schedule_tab_msg_notification_late_normal = 2131823923;
    public static final int schedule_tab_msg_notification_work = 2131823924;
    public static final int schedule_tab_msg_notification_history = 2131823918;
    public static final int schedule_tab_msg_notification_history_weekly = 2131823920;
    public static final int schedule_tab_msg_notification_history_monthly = 2131823919;
    public static final int schedule_act_notice_title = 2131823819;
    public static final int schedule_act_adjust_title = 2131823817;
    public static final int schedule_act_adjust_time_diff = 2131823816;
    public static final int schedule_act_adjust_tv_node = 2131823818;
    public static final int schedule_data_table_month = 2131823849;
    public static final int schedule_data_table_week = 2131823855;
    public static final int schedule_data_table_day = 2131823845;
    /**
     * Weekday ids are not consecutive in week order. monday is 2131823848 and tuesday is
     * 2131823853, and monday + 1 gives 2131823849, which is schedule_data_table_month. Map a day
     * to its id with an explicit table, not arithmetic.
     */
    public static final int schedule_data_table_monday = 2131823848;
    public static final int schedule_data_table_tuesday = 2131823853;
    public static final int schedule_data_table_wednesday = 2131823854;
    public static final int schedule_data_table_thursday = 2131823852;
    public static final int schedule_data_table_friday = 2131823847;
    public static final int schedule_data_table_saturday = 2131823850;
    /**
     * Sunday's value 2131823851 falls between saturday (2131823850) and thursday (2131823852),
     * following name order.
     */
    public static final int schedule_data_table_sunday = 2131823851;
    public static final int schedule_data_table_week_count = 2131823856;
    public static final int schedule_data_table_effect = 2131823846;
    public static final int schedule_current_month = 2131823844;
    public static final int schedule_dialog_feedback_delay_hint = 2131823870;
    public static final int schedule_dialog_feedback_hint = 2131823874;
    public static final int schedule_dialog_approval_title  = 2131823869;
    public static final int schedule_dialog_approval_task_detail  = 2131823868;
    public static final int schedule_tab_plan_to_start  = 2131823926;
    public static final int schedule_tab_plan_to_finish  = 2131823925;
    public static final int schedule_notice_tab_plan_to_start  = 2131823912;
    public static final int schedule_notice_tab_plan_to_end  = 2131823911;
    public static final int schedule_dialog_reset_title  = 2131823879;
    public static final int schedule_dialog_reset_sub_title  = 2131823877;
    public static final int schedule_dialog_feedback_title  = 2131823876;
    public static final int schedule_notice_tab_delay  = 2131823910;
    public static final int schedule_dialog_approval_delay_tv_time  = 2131823862;
    public static final int schedule_dialog_approval_real_end_time  = 2131823867;
    public static final int schedule_dialog_approval_no_pass_reason  = 2131823865;
    public static final int schedule_dialog_approval_no_pass  = 2131823864;
    public static final int schedule_dialog_approval_pass  = 2131823866;
    public static final int schedule_delay_effect_range  = 2131823859;
    public static final int schedule_dialog_feedback_finish_time  = 2131823873;
    public static final int schedule_dialog_feedback_finish_node  = 2131823872;
    public static final int schedule_delay_plan_to_finish  = 2131823860;
    public static final int schedule_dialog_feedback_delay_reason  = 2131823871;
    public static final int schedule_item_tv_time  = 2131823888;
    public static final int schedule_item_tv_real_start_time  = 2131823886;
    public static final int schedule_item_tv_finish_time  = 2131823883;
    public static final int schedule_item_tv_real_end_time  = 2131823885;
    public static final int schedule_node_log_tv_finish  = 2131823907;
    public static final int schedule_node_log_tv_no_pass  = 2131823908;
    public static final int schedule_delay_tv_time  = 2131823861;
    public static final int schedule_tv_loading  = 2131823945;
    public static final int schedule_tv_sync_all  = 2131823946;
    public static final int schedule_upload_file_error  = 2131823947;
    public static final int schedule_adjust_task_error_time_over  = 2131823839;
    public static final int schedule_dialog_feedback_progress_title  = 2131823875;
    public static final int schedule_dialog_reset_success  = 2131823878;
    public static final int schedule_list_no_data  = 2131823889;
    public static final int schedule_adjust_task_doing  = 2131823829;
    public static final int schedule_adjust_task_delay  = 2131823827;
    /**
     * The trailing underscore is part of the field name, and callers must spell it exactly that
     * way.
     */
    public static final int schedule_tab_view_  = 2131823939;
    public static final int schedule_node_detail_approval  = 2131823891;
    public static final int schedule_tab_title_wait_approval  = 2131823938;
    public static final int schedule_node_log_tv_pass  = 2131823909;
    public static final int schedule_item_tv_real_duration  = 2131823884;
    public static final int schedule_node_log_tv_approval_personal  = 2131823906;
    public static final int schedule_node_detail_day  = 2131823896;
    public static final int schedule_node_detail_find_log  = 2131823898;
    public static final int schedule_dialog_approval_hint  = 2131823863;
    public static final int schedule_tab_statistics  = 2131823932;
    public static final int schedule_tab_statistics_weekly  = 2131823935;
    public static final int schedule_tab_statistics_figure  = 2131823933;
    public static final int schedule_tab_statistics_target  = 2131823934;
    public static final int schedule_calendar_unable  = 2131823843;
    public static final int schedule_tab_pro = 2131823927;
    public static final int schedule_tab_pro_material_data = 2131823928;
    public static final int schedule_tab_pro_materials = 2131823930;
    public static final int schedule_tab_pro_material_list = 2131823929;
    public static final int schedule_node_detail_current_progress  = 2131823894;
    public static final int schedule_tab_all  = 2131823913;
    public static final int schedule_tab_completed  = 2131823914;
    public static final int schedule_tab_continue_to_work  = 2131823915;
    public static final int schedule_tab_delay  = 2131823916;
    public static final int schedule_tab_title_new_appoint  = 2131823937;
    public static final int schedule_work_bench_child_count  = 2131823948;
    /**
     * Although it is declared inside the schedule section, its value 2131823985 sits directly
     * before share_cancel (2131823986), next to the other share_ entries.
     */
    public static final int share  = 2131823985;


    // ------------------------------完------------------------------

    // ------------------------------提示------------------------------

    public static final int hint;
    // ------------------------------完------------------------------

    public static final int save_failed = 2131823809;
    /**
     * The save_ ids run from save_failed 2131823809 to saving 2131823814. save_success
     * (2131823812) is declared much further down, yet it still falls in this run.
     */
    public static final int save_photo_album = 2131823810;
    public static final int save_picture = 2131823811;
    public static final int save_successfully = 2131823813;
    public static final int saving = 2131823814;



    /**
     * uploading (2131824064) is one above upload (2131824063), because "upload" sorts before
     * "uploading".
     */
    public static final int uploading = 2131824064;
    public static final int upload = 2131824063;
    public static final int search = 2131823949;
    public static final int search_category = 2131823951;
    public static final int search_menu_title = 2131823952;
    public static final int search_person_hint = 2131823953;
    public static final int search_project_hint = 2131823954;
    public static final int see = 2131823955;
    public static final int see_by_apartment = 2131823956;
    public static final int see_by_area = 2131823957;
    /**
     * user_inner (2131824065) is declared far from user_partner (2131824066), user_recent
     * (2131824067) and user_team (2131824068), yet it heads that consecutive run.
     */
    public static final int user_inner  = 2131824065;
    public static final int select  = 2131823958;
    public static final int select_multi  = 2131823967;
    public static final int select_all  = 2131823960;
    public static final int select_album_way = 2131823959;
    public static final int select_area = 2131823961;
    public static final int select_category = 2131823962;
    public static final int select_file = 2131823964;
    public static final int select_file_title = 2131823965;
    public static final int select_issue_count = 2131823966;
    public static final int select_person = 2131823968;
    public static final int select_region = 2131823970;
    public static final int select_responsible_unit = 2131823971;
    public static final int select_task = 2131823972;
    public static final int select_task_group_tip = 2131823973;
    public static final int select_task_info_issue_num = 2131823974;
    public static final int select_this_level = 2131823975;
    public static final int select_time_limit = 2131823977;
    public static final int select_time_no_after_max_date = 2131823978;
    public static final int select_time_no_before_min_date = 2131823979;
    public static final int selected_area = 2131823980;
    public static final int selected_person_title = 2131823981;
    public static final int self_level_area = 2131823982;
    /**
     * The value 2131824061 places unselected_area with the other 'un' names, such as unqualified
     * (2131824060), not with the select_ entries it sits beside.
     */
    public static final int unselected_area = 2131824061;
    public static final int setting = 2131823983;
    public static final int severity = 2131823984;

    public static final int social_contract = 2131824000;
    public static final int social_text_target = 2131824002;
    public static final int social_expend = 2131824001;

    /**
     * this_week (2131824044) is one above this_month (2131824043), so the two cannot be treated as
     * an ordered pair of periods.
     */
    public static final int this_week = 2131824044;
    public static final int this_month = 2131824043;
    public static final int today = 2131824050;
    public static final int yesterday = 2131824110;
    public static final int year = 2131824108;
    public static final int select_time = 2131823976;
    /**
     * These weekday ids are separate from the schedule_data_table_ weekday ids above. sunday here
     * is 2131824009, while schedule_data_table_sunday is 2131823851, so the two sets are not
     * interchangeable.
     */
    public static final int two_to_seven = 2131824054;
    public static final int three_to_seven = 2131824045;
    public static final int week2 = 2131824102;
    public static final int sunday = 2131824009;
    public static final int tuesday = 2131824053;
    public static final int wednesday = 2131824101;
    public static final int thursday = 2131824046;



    //----------------------------------统计 Start------------------------------//
    public static final int statistics = 2131824004;
    //---------------------------------统计 end---------------------------------//


    public static final int show_issue_id = 2131823990;
    /**
     * time_calibration (2131824048) sits between thursday (2131824046) and
     * title_activity_change_password (2131824049), matching name order.
     */
    public static final int time_calibration = 2131824048;

    public static final int take_photo = 2131824034;
    public static final int take_photo_or_select_photo = 2131824035;
    public static final int take_picture_auto_save = 2131824036;
    public static final int take_picture_auto_save_to_app_album = 2131824037;

    // ------------------------------服务条款------------------------------
    public static final int term_of_service = 2131824041;
    /**
     * The two tab_record ids are consecutive but reversed from their declaration order.
     * tab_record_and_recognize_audio is 2131824032 and tab_record_audio is 2131824033.
     */
    public static final int tab_record_audio = 2131824033;
    public static final int tab_record_and_recognize_audio = 2131824032;

    //---------------讯飞语言sdk----
    public static final int xunfei_app_id = 2131824107;

    //友盟
    public static final int umeng_appkey = 2131824055;
    /**
     * Like every field in this class, this is only an int id. The text it identifies is not stored
     * in the class.
     */
    public static final int umeng_message_secret = 2131824056;
    public static final int umeng_url_scheme = 2131824058;
    public static final int umeng_p_btn_detail = 2131824057;

    /**
     * This is a blank final in the middle of literal constants, so it is set in the static block
     * (2131822511) and is not inlined into callers.
     */
    public static final int load_plan_error;

    // teldaro
    public static final int teldaro_environment_id = 2131824069;
    /**
     * The likert ids run consecutively from 2131824070 to 2131824074 in the order 1 to 5.
     */
    public static final int teldaro_likert_1 = 2131824070;
    public static final int teldaro_likert_2 = 2131824071;
    public static final int teldaro_likert_3 = 2131824072;
    public static final int teldaro_likert_4 = 2131824073;
    public static final int teldaro_likert_5 = 2131824074;
    public static final int teldaro_nps_0 = 2131824075;
    public static final int teldaro_nps_1 = 2131824076;
    /**
     * teldaro_nps_10 (2131824077) sits between nps_1 (2131824076) and nps_2 (2131824078) because
     * of string ordering. For example, teldaro_nps_0 + 2 gives 2131824077, which is nps_10 and not
     * nps_2, so a score must be mapped to its id field by field.
     */
    public static final int teldaro_nps_10 = 2131824077;
    public static final int teldaro_nps_2 = 2131824078;
    public static final int teldaro_nps_3 = 2131824079;
    public static final int teldaro_nps_4 = 2131824080;
    public static final int teldaro_nps_5 = 2131824081;
    public static final int teldaro_nps_6 = 2131824082;
    public static final int teldaro_nps_7 = 2131824083;
    public static final int teldaro_nps_8 = 2131824084;
    public static final int teldaro_nps_9 = 2131824085;

    public static final int update_desc = 2131824062;
    /**
     * Despite its name, this holds an id in the same numbering as its neighbours (2131824086), not
     * a version number.
     */
    public static final int version_code = 2131824086;

    public static final int share_to_wechat = 2131823989;
    public static final int share_cancel = 2131823986;
    public static final int share_compliance_tip = 2131823987;
    public static final int wechat_circle = 2131824099;
    public static final int wechat_friend = 2131824100;

    public static final int try_again = 2131824052;
    public static final int syncing = 2131824026;
    public static final int sync_successful = 2131824025;

    public static final int user_recent = 2131824067;
    public static final int user_partner = 2131824066;
    public static final int user_team = 2131824068;

    public static final int title_activity_change_password = 2131824049;

    public static final int sync_progress_loading = 2131824023;

    /**
     * Its value 2131824005 falls between statistics (2131824004) and stop_sync (2131824006).
     */
    public static final int status_bar_notification_info_overflow  = 2131824005;

    // 选择日期
    public static final int select_date = 2131823963;

    // 同步
    public static final int sync_done = 2131824013;
    /**
     * The sync ids follow name order: sync 2131824010, sync_all 2131824011,
     * sync_control_service_running 2131824012 and sync_done 2131824013. This holds even though
     * sync_done is declared first here.
     */
    public static final int sync_all = 2131824011;
    public static final int sync_control_service_running = 2131824012;
    public static final int sync_first_tip = 2131824021;
    public static final int sync_mobile_network_tip = 2131824022;
    public static final int sync_single_task_tip = 2131824024;
    public static final int stop_sync = 2131824006;
    public static final int stopping = 2131824007;

    //蓝牙相关
    public static final int system_bluetooth_enable = 2131824029;
    /**
     * enable is 2131824029 and disable is 2131824028, so the pair is not ordered by meaning. An
     * enabled/disabled flag must select the field explicitly.
     */
    public static final int system_bluetooth_disable = 2131824028;
    public static final int system_bluetooth_status = 2131824030;
    public static final int search_bluetooth_device_title = 2131823950;

    //同步错误提示
    public static final int sync_error_default  = 2131824015;
    /**
     * The error ids are consecutive from sync_error_code (2131824014) to sync_error_too_long
     * (2131824020) in alphabetical order, not in the declaration order shown. Map each error to
     * its field by name.
     */
    public static final int sync_error_code = 2131824014;
    public static final int sync_error_timeout = 2131824018;
    public static final int sync_error_disk  = 2131824016;
    public static final int sync_error_token = 2131824019;
    public static final int sync_error_server  = 2131824017;
    public static final int sync_error_too_long = 2131824020;


    /**
     * With the value 2131823815 this is the lowest of the literal constants, one below
     * schedule_act_adjust_time_diff (2131823816).
     */
    public static final int scan_barcode_to_download_app = 2131823815;

    public static final int smart_inspection = 2131823999;
    public static final int sign_succeed = 2131823996;
    public static final int sign = 2131823991;
    public static final int sign_confirm_save = 2131823993;
    public static final int sign_no_photo = 2131823994;
    public static final int sign_should_not_be_empty = 2131823995;
    public static final int sign_whole_name = 2131823997;
    public static final int skip = 2131823998;
    /**
     * submit (2131824008) is one above stopping (2131824007), so the value follows name order, not
     * the grouping here.
     */
    public static final int submit = 2131824008;

    public static final int share_failed = 2131823988;
    public static final int save_success = 2131823812;

    /**
     * This is the base sync id, one below sync_all (2131824011), because "sync" sorts first.
     */
    public static final int sync =2131824010;
    public static final int system = 2131824027;
    public static final int system_default_channel = 2131824031;
    public static final int task = 2131824038;
    public static final int team = 2131824039;
    public static final int this_level = 2131824042;
    public static final int tile_position = 2131824047;
    public static final int trigger_or_not = 2131824051;
    public static final int uncertain = 2131824059;
    public static final int unqualified = 2131824060;

    /**
     * sign_again (2131823992) falls between sign (2131823991) and sign_confirm_save (2131823993),
     * even though it is declared well apart from them.
     */
    public static final int sign_again = 2131823992 ;

    public static final int team_or_service_url = 2131824040 ;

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
    /**
     * An int id like the others. The class holds no text, only the number used to look up an
     * entry.
     */
    public static final int weixin_app_id = 2131824103;
    public static final int weixin_app_secret = 2131824104;
    public static final int xiao_mi_app_id = 2131824105;
    public static final int xiao_mi_app_key = 2131824106;
    public static final int zxing_app_name = 2131824111;
    public static final int zxing_button_ok = 2131824112;
    public static final int zxing_msg_camera_framework_bug = 2131824113;
    /**
     * At 2131824114 this is the highest value in the class, and it closes the zxing_ run that
     * starts at zxing_app_name (2131824111).
     */
    public static final int zxing_msg_default_status = 2131824114;

    // These ids are assigned at class initialization rather than as compile-time constants.
    static {
        // The static block runs once, when the class is first initialized. Reading a compile-time
        // constant from this class does not trigger initialization, but reading any blank final
        // does, and the block then assigns every blank final before that read returns. The
        // assignments are listed by name, and their values rise through the block.
        cancel = 2131821214;
        doc_add_link = 2131821859;
        doc_apply_file_preview_url_failed = 2131821862;
        doc_can_not_find_app_to_view_this_file = 2131821863;
        doc_clear_file_cache_dialog_message = 2131821864;
        doc_confirm_cancel_keep_sync_dialog_message = 2131821865;
        doc_edit_link = 2131821866;
        doc_edit_mark_text_activity_title = 2131821867;
        doc_edit_text_mark_save_hint_dialog_message = 2131821868;
        doc_edit_url_link = 2131821869;
        doc_empty_file_list_refresh_hint = 2131821871;
        doc_file_download_succeed_toast_hint = 2131821876;
        doc_file_not_exist = 2131821878;
        doc_file_open_by_other_app_fail = 2131821879;
        doc_file_operation_cancel_keep_sync = 2131821880;
        doc_file_operation_parent_dir_already_set_keep_sync = 2131821881;
        doc_file_operation_parent_dir_already_set_keep_sync_toast_hint = 2131821882;
        doc_file_operation_set_keep_sync = 2131821883;
        doc_get_file_preview_info_failed = 2131821884;
        doc_item_file_size_and_update_time = 2131821886;
        doc_mark_bottom_item_browse_link = 2131821887;
        doc_mark_bottom_item_cancel_select = 2131821888;
        doc_mark_bottom_item_delete_mark = 2131821889;
        doc_mark_bottom_item_edit_link = 2131821890;
        doc_mark_bottom_item_edit_text = 2131821891;
        doc_mark_bottom_item_set_visibility_to_personal = 2131821892;
        doc_mark_bottom_item_set_visibility_to_published = 2131821893;
        doc_mark_create_info = 2131821894;
        doc_mark_detail_file_type_title = 2131821895;
        doc_mark_detail_url_type_title = 2131821896;
        doc_mark_text_size_extra_large = 2131821897;
        doc_mark_text_size_large = 2131821898;
        doc_mark_text_size_middle = 2131821899;
        doc_mark_text_size_small = 2131821900;
        doc_menu_feedback = 2131821901;
        doc_menu_help = 2131821902;
        doc_open_file_by_other_app = 2131821903;
        doc_open_model_original_file_by_other_app = 2131821904;
        doc_order_by_file_name_asc = 2131821905;
        doc_order_by_file_name_desc = 2131821906;
        doc_order_by_update_at_asc = 2131821907;
        doc_order_by_update_at_desc = 2131821908;
        doc_please_input_valid_url = 2131821910;
        doc_preparing_file = 2131821911;
        doc_select_element = 2131821913;
        doc_select_file = 2131821914;
        doc_select_order_by_title = 2131821915;
        doc_share_model_preview_url = 2131821916;
        doc_share_title = 2131821917;
        doc_sheet_tool_item_drag = 2131821918;
        doc_sheet_tool_item_ellipse = 2131821919;
        doc_sheet_tool_item_graph = 2131821920;
        doc_sheet_tool_item_line = 2131821921;
        doc_sheet_tool_item_link = 2131821922;
        doc_sheet_tool_item_rectangle = 2131821923;
        doc_sheet_tool_item_text = 2131821924;
        doc_sync_hint_syncing_with_progress = 2131821927;
        doc_unknown_format_hint = 2131821934;
        // hint (2131822036) lies far below load_plan_error (2131822511). The gap between
        // neighbouring values is not fixed.
        hint = 2131822036;
        load_plan_error = 2131822511;
        no = 2131822939;
        ok = 2131823134;
        operating = 2131823143;
        please_select = 2131823572;
        please_select_project = 2131823574;
        select_project = 2131823969;
        // yes gets 2131824109, which lies between year (2131824108) and yesterday (2131824110),
        // two literal constants declared far away.
        yes = 2131824109;
    }
}
