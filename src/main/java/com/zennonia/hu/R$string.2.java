/*
 * Maps each string resource name to a fixed int ID through one flat list of static final fields,
 * so code elsewhere names a string by field and passes the number to an Android resource lookup.
 * There is no logic and no mutable state. Most fields are compile-time constants, while six print_
 * fields are blank finals that the static block at the end assigns once, when the class is
 * initialized. Values rise strictly from 0x7f110c4b at the top to 0x7f110df2 at the bottom, with
 * some numbers skipped, so the IDs are not dense. The only ordering Java enforces is that each
 * blank final gets exactly one assignment in that block.
 */
package com.zennonia.hu;

/**
 * Holds the integer IDs of the app's string resources under package com.zennonia.hu. Every member is
 * static, so callers read the fields directly. Each value must match the entry of the same name in
 * the resource table packaged with the app. Resources.getString looks an entry up by number, not
 * by name. An edited value therefore returns a different string, or throws
 * Resources.NotFoundException if no entry has that ID.
 */
public final class R$string {
    
    /**
     * Because its initializer is a constant expression, this is a constant variable in Java terms:
     * any class reading R$string.polling_rate_start has 0x7f110c4b compiled into its own code, so
     * changing the number here reaches a caller only after that caller is recompiled. The same
     * holds for every field below that is assigned where it is declared. From here through
     * previous_item the IDs step by exactly one per field, 44 fields spanning 0x7f110c4b to
     * 0x7f110c76.
     */
    public static final int polling_rate_start = 0x7f110c4b;
    
    public static final int polling_rate_start_tip = 0x7f110c4c;
    
    public static final int polling_re_check = 0x7f110c4d;
    
    public static final int polling_reach_max_audio_num = 0x7f110c4e;
    
    public static final int polling_real_score = 0x7f110c4f;
    
    public static final int polling_reduce = 0x7f110c50;
    
    public static final int polling_reduce_again = 0x7f110c51;
    
    public static final int polling_reduce_level = 0x7f110c52;
    
    public static final int polling_reset_no_need_check = 0x7f110c53;
    
    public static final int polling_rule_type_alternative = 0x7f110c54;
    
    public static final int polling_rule_type_input_value = 0x7f110c55;
    
    public static final int polling_rule_type_score = 0x7f110c56;
    
    public static final int polling_save_and_submit = 0x7f110c57;
    
    public static final int polling_score = 0x7f110c58;
    
    /**
     * IDs follow position, not meaning: polling_score_percentage is 0x7f110c59 while
     * polling_task_score_percent further down is 0x7f110c6b, 18 apart, so code must never compute
     * one string's ID by adding an offset to a related one.
     */
    public static final int polling_score_percentage = 0x7f110c59;
    
    public static final int polling_score_range = 0x7f110c5a;
    
    public static final int polling_score_result_hint = 0x7f110c5b;
    
    public static final int polling_score_rule = 0x7f110c5c;
    
    public static final int polling_see_finished_task = 0x7f110c5d;
    
    public static final int polling_select_all_not_check = 0x7f110c5e;
    
    public static final int polling_selected_n_category = 0x7f110c5f;
    
    public static final int polling_selected_n_person = 0x7f110c60;
    
    public static final int polling_signature_add = 0x7f110c61;
    
    public static final int polling_signature_confirm = 0x7f110c62;
    
    public static final int polling_signature_data_empty = 0x7f110c63;
    
    public static final int polling_signature_person_select = 0x7f110c64;
    
    public static final int polling_start_classify = 0x7f110c65;
    
    public static final int polling_status_exceed_wait_repair = 0x7f110c66;
    
    public static final int polling_step_info = 0x7f110c67;
    
    public static final int polling_sync_first = 0x7f110c68;
    
    public static final int polling_task_group = 0x7f110c69;
    
    public static final int polling_task_manage = 0x7f110c6a;
    
    public static final int polling_task_score_percent = 0x7f110c6b;
    
    public static final int polling_task_status_finished = 0x7f110c6c;
    
    public static final int polling_task_top_category_signature = 0x7f110c6d;
    
    public static final int polling_top_category_assign_setting = 0x7f110c6e;
    
    public static final int polling_view_issue = 0x7f110c6f;
    
    public static final int polling_wait_for_assign = 0x7f110c70;
    
    public static final int polling_weight = 0x7f110c71;
    
    public static final int polling_weight_score = 0x7f110c72;
    
    public static final int polling_zone_and_num = 0x7f110c73;
    
    /**
     * The polling_ names end with polling_zone_and_num at 0x7f110c73, and preview continues the
     * count at 0x7f110c74, so a change of name prefix neither resets nor skips the sequence.
     */
    public static final int preview = 0x7f110c74;
    
    public static final int preview_panorama = 0x7f110c75;
    
    public static final int previous_item = 0x7f110c76;
    
    /**
     * Unlike its neighbours this is a blank final, given 0x7f110c77 by the static block at the end
     * of the class. It is therefore not a constant variable: callers read it through the field at
     * run time instead of having the number compiled in, and it cannot serve as a switch case
     * label or an annotation element value. Java requires exactly one assignment in that block, so
     * deleting that assignment or adding an initializer here is a compile error.
     */
    public static final int print_category_name;
    
    public static final int print_desc;
    
    public static final int print_issue_id;
    
    public static final int print_plan_end_on;
    
    /**
     * This one is a compile-time constant, 0x7f110c7b, in the slot between print_plan_end_on
     * (0x7f110c7a, set in the static block) and print_record (0x7f110c7c, also set there). Of the
     * nine print_ fields only print_prepare, print_repairer and print_test_label are inlined into
     * callers.
     */
    public static final int print_prepare = 0x7f110c7b;
    
    public static final int print_record;
    
    public static final int print_repairer = 0x7f110c7d;
    
    public static final int print_suggest;
    
    /**
     * Last of the print_ run. The nine print_ fields hold 0x7f110c77 through 0x7f110c7f with no
     * gap (0x7f110c7f minus 0x7f110c77 is 8, plus one), so mixing blank and initialized
     * declarations does not change which number each name carries.
     */
    public static final int print_test_label = 0x7f110c7f;
    
    public static final int privacy_policy = 0x7f110c80;
    
    /**
     * Only the ID of the entry lives here; the text is read from the packaged resources when
     * looked up, so its content can differ per build or resource configuration without this number
     * changing.
     */
    public static final int privacy_policy_url = 0x7f110c81;
    
    public static final int project = 0x7f110c82;
    
    public static final int public_place = 0x7f110c83;
    
    /**
     * Numbering jumps from public_place at 0x7f110c83 to 0x7f110c86 here, leaving 0x7f110c84 and
     * 0x7f110c85 with no field in this class, so code must not assume every number in the range
     * maps to a field here.
     */
    public static final int qualified = 0x7f110c86;
    
    public static final int recent = 0x7f110c87;
    
    public static final int recent_use = 0x7f110c88;
    
    public static final int recent_use_history_down = 0x7f110c89;
    
    public static final int recent_use_history_up = 0x7f110c8a;
    
    public static final int recharge = 0x7f110c8b;
    
    public static final int recognize_error_hint = 0x7f110c8c;
    
    public static final int record = 0x7f110c8d;
    
    /**
     * The trailing 2 is part of the resource name, and this field holds a separate ID, 0x7f110c8e,
     * one above record; the two are distinct entries even if their text matches.
     */
    public static final int record2 = 0x7f110c8e;
    
    public static final int record_audio_second_be_left = 0x7f110c8f;
    
    public static final int record_audio_time_zero = 0x7f110c90;
    
    public static final int refresh = 0x7f110c91;
    
    public static final int refresh_status = 0x7f110c92;
    
    public static final int release_to_cancel_record_audio = 0x7f110c93;
    
    public static final int release_to_end = 0x7f110c94;
    
    public static final int release_to_end_and_slide_up_to_cancel = 0x7f110c95;
    
    public static final int remark = 0x7f110c96;
    
    public static final int remove_ble_device_from_history = 0x7f110c97;
    
    public static final int removing_data = 0x7f110c98;
    
    public static final int removing_data_success = 0x7f110c99;
    
    public static final int repair = 0x7f110c9a;
    
    public static final int repair_manager = 0x7f110c9b;
    
    public static final int repair_time = 0x7f110c9c;
    
    public static final int repaired_wait_confirm = 0x7f110c9d;
    
    public static final int repairer = 0x7f110c9e;
    
    public static final int repairer_description = 0x7f110c9f;
    
    public static final int request_open_bluetooth = 0x7f110ca0;
    
    public static final int required = 0x7f110ca1;
    
    public static final int reset = 0x7f110ca2;
    
    public static final int responsible_unit = 0x7f110ca3;
    
    public static final int revoke = 0x7f110ca4;
    
    public static final int role = 0x7f110ca5;
    
    public static final int room = 0x7f110ca6;
    
    /**
     * The routing_ fields run unbroken from 0x7f110ca7 to 0x7f110cbd: 0x16 is 22, plus one gives
     * 23 IDs for the 23 fields.
     */
    public static final int routing_already_repair_issue_count = 0x7f110ca7;
    
    public static final int routing_audit_not_pass_can_not_repair = 0x7f110ca8;
    
    public static final int routing_audit_not_pass_should_repair = 0x7f110ca9;
    
    public static final int routing_audit_pass = 0x7f110caa;
    
    public static final int routing_can_note_repair = 0x7f110cab;
    
    public static final int routing_finished_task = 0x7f110cac;
    
    public static final int routing_hint_delete_photo = 0x7f110cad;
    
    public static final int routing_issue_attribute = 0x7f110cae;
    
    public static final int routing_issue_audit_status = 0x7f110caf;
    
    public static final int routing_need_repair = 0x7f110cb0;
    
    public static final int routing_need_repair_issue_count = 0x7f110cb1;
    
    public static final int routing_no_audit = 0x7f110cb2;
    
    public static final int routing_no_need_repair = 0x7f110cb3;
    
    public static final int routing_no_task = 0x7f110cb4;
    
    public static final int routing_no_task_group = 0x7f110cb5;
    
    public static final int routing_photo_library = 0x7f110cb6;
    
    public static final int routing_please_select_photo = 0x7f110cb7;
    
    public static final int routing_see_issue_list = 0x7f110cb8;
    
    public static final int routing_start_sync_photo = 0x7f110cb9;
    
    public static final int routing_synced_photo_count = 0x7f110cba;
    
    public static final int routing_task_group = 0x7f110cbb;
    
    public static final int routing_total_photo_count = 0x7f110cbc;
    
    public static final int routing_view_photo_in_library = 0x7f110cbd;
    
    /**
     * Day names are separate entries spread by name order rather than weekday order: saturday
     * 0x7f110cbe, sunday 0x7f110d89, thursday 0x7f110dae, tuesday 0x7f110db5, wednesday
     * 0x7f110de5. Any weekday table must list these fields one by one instead of counting from a
     * single ID.
     */
    public static final int saturday = 0x7f110cbe;
    
    public static final int save = 0x7f110cbf;
    
    public static final int save_and_send = 0x7f110cc0;
    
    public static final int save_failed = 0x7f110cc1;
    
    public static final int save_photo_album = 0x7f110cc2;
    
    public static final int save_picture = 0x7f110cc3;
    
    public static final int save_success = 0x7f110cc4;
    
    public static final int save_successfully = 0x7f110cc5;
    
    public static final int saving = 0x7f110cc6;
    
    public static final int scan_barcode_to_download_app = 0x7f110cc7;
    
    /**
     * The schedule_ group is the longest run in the class: 133 fields from 0x7f110cc8 to
     * schedule_work_bench_child_count at 0x7f110d4c, each one above the field before it (0x84 is
     * 132, plus one).
     */
    public static final int schedule_act_adjust_time_diff = 0x7f110cc8;
    
    public static final int schedule_act_adjust_title = 0x7f110cc9;
    
    public static final int schedule_act_adjust_tv_node = 0x7f110cca;
    
    public static final int schedule_act_notice_title = 0x7f110ccb;
    
    public static final int schedule_adjust_btn_text = 0x7f110ccc;
    
    public static final int schedule_adjust_empty_tip = 0x7f110ccd;
    
    public static final int schedule_adjust_end_time_tip = 0x7f110cce;
    
    public static final int schedule_adjust_month_format = 0x7f110ccf;
    
    public static final int schedule_adjust_more_time_tip = 0x7f110cd0;
    
    public static final int schedule_adjust_start_time_tip = 0x7f110cd1;
    
    public static final int schedule_adjust_success_tip = 0x7f110cd2;
    
    public static final int schedule_adjust_task_delay = 0x7f110cd3;
    
    public static final int schedule_adjust_task_delaying = 0x7f110cd4;
    
    public static final int schedule_adjust_task_doing = 0x7f110cd5;
    
    public static final int schedule_adjust_task_error_complete = 0x7f110cd6;
    
    public static final int schedule_adjust_task_error_conflict_child = 0x7f110cd7;
    
    public static final int schedule_adjust_task_error_conflict_pre = 0x7f110cd8;
    
    public static final int schedule_adjust_task_error_date_error = 0x7f110cd9;
    
    public static final int schedule_adjust_task_error_default_error = 0x7f110cda;
    
    /**
     * A field name equals its resource entry name exactly, including case, so the capital W stays
     * as it stands, and a lookup by name such as Resources.getIdentifier needs the same spelling.
     */
    public static final int schedule_adjust_task_error_not_in_Workday = 0x7f110cdb;
    
    public static final int schedule_adjust_task_error_relation_error = 0x7f110cdc;
    
    public static final int schedule_adjust_task_error_start = 0x7f110cdd;
    
    public static final int schedule_adjust_task_error_task_no_exist = 0x7f110cde;
    
    public static final int schedule_adjust_task_error_time_over = 0x7f110cdf;
    
    public static final int schedule_adjust_task_not_start = 0x7f110ce0;
    
    public static final int schedule_adjust_task_on_time = 0x7f110ce1;
    
    public static final int schedule_app_name = 0x7f110ce2;
    
    public static final int schedule_calendar_unable = 0x7f110ce3;
    
    public static final int schedule_current_month = 0x7f110ce4;
    
    public static final int schedule_data_table_day = 0x7f110ce5;
    
    public static final int schedule_data_table_effect = 0x7f110ce6;
    
    /**
     * These table entries follow alphabetical order, with schedule_data_table_month at 0x7f110ce9
     * between monday (0x7f110ce8) and saturday (0x7f110cea), so a weekday's ID is not friday's
     * 0x7f110ce7 plus a day offset.
     */
    public static final int schedule_data_table_friday = 0x7f110ce7;
    
    public static final int schedule_data_table_monday = 0x7f110ce8;
    
    public static final int schedule_data_table_month = 0x7f110ce9;
    
    public static final int schedule_data_table_saturday = 0x7f110cea;
    
    public static final int schedule_data_table_sunday = 0x7f110ceb;
    
    public static final int schedule_data_table_thursday = 0x7f110cec;
    
    public static final int schedule_data_table_tuesday = 0x7f110ced;
    
    public static final int schedule_data_table_wednesday = 0x7f110cee;
    
    public static final int schedule_data_table_week = 0x7f110cef;
    
    public static final int schedule_data_table_week_count = 0x7f110cf0;
    
    public static final int schedule_default_number = 0x7f110cf1;
    
    public static final int schedule_default_plan_source = 0x7f110cf2;
    
    public static final int schedule_delay_effect_range = 0x7f110cf3;
    
    public static final int schedule_delay_plan_to_finish = 0x7f110cf4;
    
    public static final int schedule_delay_tv_time = 0x7f110cf5;
    
    public static final int schedule_dialog_approval_delay_tv_time = 0x7f110cf6;
    
    public static final int schedule_dialog_approval_hint = 0x7f110cf7;
    
    public static final int schedule_dialog_approval_no_pass = 0x7f110cf8;
    
    public static final int schedule_dialog_approval_no_pass_reason = 0x7f110cf9;
    
    public static final int schedule_dialog_approval_pass = 0x7f110cfa;
    
    public static final int schedule_dialog_approval_real_end_time = 0x7f110cfb;
    
    public static final int schedule_dialog_approval_task_detail = 0x7f110cfc;
    
    public static final int schedule_dialog_approval_title = 0x7f110cfd;
    
    public static final int schedule_dialog_feedback_delay_hint = 0x7f110cfe;
    
    public static final int schedule_dialog_feedback_delay_reason = 0x7f110cff;
    
    public static final int schedule_dialog_feedback_finish_node = 0x7f110d00;
    
    public static final int schedule_dialog_feedback_finish_time = 0x7f110d01;
    
    public static final int schedule_dialog_feedback_hint = 0x7f110d02;
    
    public static final int schedule_dialog_feedback_progress_title = 0x7f110d03;
    
    public static final int schedule_dialog_feedback_title = 0x7f110d04;
    
    public static final int schedule_dialog_reset_sub_title = 0x7f110d05;
    
    public static final int schedule_dialog_reset_success = 0x7f110d06;
    
    public static final int schedule_dialog_reset_title = 0x7f110d07;
    
    public static final int schedule_item_tv_approval = 0x7f110d08;
    
    public static final int schedule_item_tv_feedback = 0x7f110d09;
    
    public static final int schedule_item_tv_finish = 0x7f110d0a;
    
    public static final int schedule_item_tv_finish_time = 0x7f110d0b;
    
    public static final int schedule_item_tv_real_duration = 0x7f110d0c;
    
    public static final int schedule_item_tv_real_end_time = 0x7f110d0d;
    
    public static final int schedule_item_tv_real_start_time = 0x7f110d0e;
    
    public static final int schedule_item_tv_reset = 0x7f110d0f;
    
    public static final int schedule_item_tv_time = 0x7f110d10;
    
    public static final int schedule_list_no_data = 0x7f110d11;
    
    public static final int schedule_node_detail_absolute_time = 0x7f110d12;
    
    public static final int schedule_node_detail_approval = 0x7f110d13;
    
    public static final int schedule_node_detail_compare_time = 0x7f110d14;
    
    public static final int schedule_node_detail_compare_time_dif = 0x7f110d15;
    
    public static final int schedule_node_detail_current_progress = 0x7f110d16;
    
    public static final int schedule_node_detail_current_time = 0x7f110d17;
    
    public static final int schedule_node_detail_day = 0x7f110d18;
    
    public static final int schedule_node_detail_feedback = 0x7f110d19;
    
    public static final int schedule_node_detail_find_log = 0x7f110d1a;
    
    public static final int schedule_node_detail_person_backup = 0x7f110d1b;
    
    public static final int schedule_node_detail_person_in_charge = 0x7f110d1c;
    
    public static final int schedule_node_detail_plan_finish_time = 0x7f110d1d;
    
    public static final int schedule_node_detail_plan_start_time = 0x7f110d1e;
    
    public static final int schedule_node_detail_plan_style = 0x7f110d1f;
    
    public static final int schedule_node_detail_pre_project = 0x7f110d20;
    
    public static final int schedule_node_detail_real_finish_time = 0x7f110d21;
    
    public static final int schedule_node_log_tv_approval_personal = 0x7f110d22;
    
    public static final int schedule_node_log_tv_finish = 0x7f110d23;
    
    public static final int schedule_node_log_tv_no_pass = 0x7f110d24;
    
    public static final int schedule_node_log_tv_pass = 0x7f110d25;
    
    public static final int schedule_notice_tab_delay = 0x7f110d26;
    
    public static final int schedule_notice_tab_plan_to_end = 0x7f110d27;
    
    public static final int schedule_notice_tab_plan_to_start = 0x7f110d28;
    
    public static final int schedule_tab_all = 0x7f110d29;
    
    public static final int schedule_tab_completed = 0x7f110d2a;
    
    public static final int schedule_tab_continue_to_work = 0x7f110d2b;
    
    public static final int schedule_tab_delay = 0x7f110d2c;
    
    public static final int schedule_tab_msg_notification = 0x7f110d2d;
    
    public static final int schedule_tab_msg_notification_history = 0x7f110d2e;
    
    public static final int schedule_tab_msg_notification_history_monthly = 0x7f110d2f;
    
    public static final int schedule_tab_msg_notification_history_weekly = 0x7f110d30;
    
    public static final int schedule_tab_msg_notification_late = 0x7f110d31;
    
    public static final int schedule_tab_msg_notification_late_important = 0x7f110d32;
    
    public static final int schedule_tab_msg_notification_late_normal = 0x7f110d33;
    
    public static final int schedule_tab_msg_notification_work = 0x7f110d34;
    
    public static final int schedule_tab_plan_to_finish = 0x7f110d35;
    
    public static final int schedule_tab_plan_to_start = 0x7f110d36;
    
    public static final int schedule_tab_pro = 0x7f110d37;
    
    public static final int schedule_tab_pro_material_data = 0x7f110d38;
    
    public static final int schedule_tab_pro_material_list = 0x7f110d39;
    
    public static final int schedule_tab_pro_materials = 0x7f110d3a;
    
    public static final int schedule_tab_setting = 0x7f110d3b;
    
    public static final int schedule_tab_statistics = 0x7f110d3c;
    
    public static final int schedule_tab_statistics_figure = 0x7f110d3d;
    
    public static final int schedule_tab_statistics_target = 0x7f110d3e;
    
    public static final int schedule_tab_statistics_weekly = 0x7f110d3f;
    
    public static final int schedule_tab_title_adjusted = 0x7f110d40;
    
    public static final int schedule_tab_title_new_appoint = 0x7f110d41;
    
    public static final int schedule_tab_title_wait_approval = 0x7f110d42;
    
    public static final int schedule_tab_view_ = 0x7f110d43;
    
    public static final int schedule_tab_work_bench = 0x7f110d44;
    
    public static final int schedule_tab_workbench_approval = 0x7f110d45;
    
    public static final int schedule_tab_workbench_delay = 0x7f110d46;
    
    public static final int schedule_tab_workbench_monthly = 0x7f110d47;
    
    public static final int schedule_tab_workbench_weekly = 0x7f110d48;
    
    public static final int schedule_tv_loading = 0x7f110d49;
    
    public static final int schedule_tv_sync_all = 0x7f110d4a;
    
    public static final int schedule_upload_file_error = 0x7f110d4b;
    
    public static final int schedule_work_bench_child_count = 0x7f110d4c;
    
    /**
     * search takes the next number after schedule_work_bench_child_count, 0x7f110d4d, so the
     * schedule_ block closes without a gap.
     */
    public static final int search = 0x7f110d4d;
    
    public static final int search_bluetooth_device_title = 0x7f110d4e;
    
    public static final int search_category = 0x7f110d4f;
    
    /**
     * 0x7f110d50 is skipped: search_category holds 0x7f110d4f and this field starts again at
     * 0x7f110d51.
     */
    public static final int search_person_hint = 0x7f110d51;
    
    public static final int search_project_hint = 0x7f110d52;
    
    public static final int see = 0x7f110d53;
    
    public static final int see_by_apartment = 0x7f110d54;
    
    public static final int see_by_area = 0x7f110d55;
    
    public static final int select = 0x7f110d56;
    
    public static final int select_album_way = 0x7f110d57;
    
    public static final int select_all = 0x7f110d58;
    
    public static final int select_area = 0x7f110d59;
    
    public static final int select_category = 0x7f110d5a;
    
    public static final int select_date = 0x7f110d5b;
    
    public static final int select_file = 0x7f110d5c;
    
    public static final int select_file_title = 0x7f110d5d;
    
    public static final int select_issue_count = 0x7f110d5e;
    
    public static final int select_multi = 0x7f110d5f;
    
    public static final int select_person = 0x7f110d60;
    
    public static final int select_project = 0x7f110d61;
    
    public static final int select_region = 0x7f110d62;
    
    public static final int select_responsible_unit = 0x7f110d63;
    
    public static final int select_task = 0x7f110d64;
    
    public static final int select_task_group_tip = 0x7f110d65;
    
    public static final int select_task_info_issue_num = 0x7f110d66;
    
    public static final int select_this_level = 0x7f110d67;
    
    public static final int select_time = 0x7f110d68;
    
    public static final int select_time_limit = 0x7f110d69;
    
    public static final int select_time_no_after_max_date = 0x7f110d6a;
    
    public static final int select_time_no_before_min_date = 0x7f110d6b;
    
    public static final int selected_area = 0x7f110d6c;
    
    public static final int selected_person_title = 0x7f110d6d;
    
    public static final int self_level_area = 0x7f110d6e;
    
    public static final int setting = 0x7f110d6f;
    
    public static final int severity = 0x7f110d70;
    
    public static final int share = 0x7f110d71;
    
    public static final int share_cancel = 0x7f110d72;
    
    public static final int share_compliance_tip = 0x7f110d73;
    
    public static final int share_failed = 0x7f110d74;
    
    public static final int share_to_wechat = 0x7f110d75;
    
    public static final int show_issue_id = 0x7f110d76;
    
    public static final int sign = 0x7f110d77;
    
    public static final int sign_again = 0x7f110d78;
    
    public static final int sign_confirm_save = 0x7f110d79;
    
    public static final int sign_no_photo = 0x7f110d7a;
    
    public static final int sign_should_not_be_empty = 0x7f110d7b;
    
    public static final int sign_succeed = 0x7f110d7c;
    
    public static final int sign_whole_name = 0x7f110d7d;
    
    public static final int skip = 0x7f110d7e;
    
    public static final int smart_inspection = 0x7f110d7f;
    
    /**
     * Three numbers, 0x7f110d80 to 0x7f110d82, lie between smart_inspection at 0x7f110d7f and this
     * field at 0x7f110d83, with no field here naming them.
     */
    public static final int sort = 0x7f110d83;
    
    public static final int statistics = 0x7f110d84;
    
    public static final int status_bar_notification_info_overflow = 0x7f110d85;
    
    public static final int stop_sync = 0x7f110d86;
    
    public static final int stopping = 0x7f110d87;
    
    public static final int submit = 0x7f110d88;
    
    public static final int sunday = 0x7f110d89;
    
    public static final int sync = 0x7f110d8a;
    
    public static final int sync_all = 0x7f110d8b;
    
    public static final int sync_control_service_running = 0x7f110d8c;
    
    public static final int sync_done = 0x7f110d8d;
    
    /**
     * The sync_error_ entries fill seven consecutive IDs, 0x7f110d8e through 0x7f110d94, in name
     * order, so an error value cannot be turned into one of these IDs by arithmetic; callers have
     * to choose the field explicitly.
     */
    public static final int sync_error_code = 0x7f110d8e;
    
    public static final int sync_error_default = 0x7f110d8f;
    
    public static final int sync_error_disk = 0x7f110d90;
    
    public static final int sync_error_server = 0x7f110d91;
    
    public static final int sync_error_timeout = 0x7f110d92;
    
    public static final int sync_error_token = 0x7f110d93;
    
    public static final int sync_error_too_long = 0x7f110d94;
    
    public static final int sync_first_tip = 0x7f110d95;
    
    public static final int sync_mobile_network_tip = 0x7f110d96;
    
    public static final int sync_progress_loading = 0x7f110d97;
    
    public static final int sync_single_task_tip = 0x7f110d98;
    
    public static final int sync_successful = 0x7f110d99;
    
    public static final int syncing = 0x7f110d9a;
    
    public static final int system = 0x7f110d9b;
    
    public static final int system_bluetooth_disable = 0x7f110d9c;
    
    public static final int system_bluetooth_enable = 0x7f110d9d;
    
    public static final int system_bluetooth_status = 0x7f110d9e;
    
    /**
     * One-number gap: system_bluetooth_status holds 0x7f110d9e, so 0x7f110d9f has no field in this
     * class.
     */
    public static final int tab_record_and_recognize_audio = 0x7f110da0;
    
    public static final int tab_record_audio = 0x7f110da1;
    
    public static final int take_photo = 0x7f110da2;
    
    public static final int take_photo_or_select_photo = 0x7f110da3;
    
    public static final int take_picture_auto_save = 0x7f110da4;
    
    public static final int take_picture_auto_save_to_app_album = 0x7f110da5;
    
    public static final int task = 0x7f110da6;
    
    public static final int team = 0x7f110da7;
    
    public static final int team_or_service_url = 0x7f110da8;
    
    public static final int term_of_service = 0x7f110da9;
    
    public static final int this_level = 0x7f110daa;
    
    public static final int this_month = 0x7f110dab;
    
    public static final int this_week = 0x7f110dac;
    
    public static final int three_to_seven = 0x7f110dad;
    
    public static final int thursday = 0x7f110dae;
    
    public static final int tile_position = 0x7f110daf;
    
    public static final int time_calibration = 0x7f110db0;
    
    public static final int title_activity_change_password = 0x7f110db1;
    
    public static final int today = 0x7f110db2;
    
    public static final int trigger_or_not = 0x7f110db3;
    
    public static final int try_again = 0x7f110db4;
    
    public static final int tuesday = 0x7f110db5;
    
    public static final int two_to_seven = 0x7f110db6;
    
    /**
     * Like every field here, this holds only a resource ID, 0x7f110db7; whatever the named entry
     * contains is read from the packaged resources on lookup and is not stored in this class.
     */
    public static final int umeng_appkey = 0x7f110db7;
    
    public static final int umeng_message_secret = 0x7f110db8;
    
    /**
     * 0x7f110db9 is skipped between umeng_message_secret at 0x7f110db8 and this field at
     * 0x7f110dba.
     */
    public static final int umeng_url_scheme = 0x7f110dba;
    
    public static final int uncertain = 0x7f110dbb;
    
    public static final int unqualified = 0x7f110dbc;
    
    public static final int unselected_area = 0x7f110dbd;
    
    public static final int update_desc = 0x7f110dbe;
    
    public static final int upload = 0x7f110dbf;
    
    public static final int uploading = 0x7f110dc0;
    
    public static final int user_inner = 0x7f110dc1;
    
    public static final int user_partner = 0x7f110dc2;
    
    public static final int user_recent = 0x7f110dc3;
    
    public static final int user_team = 0x7f110dc4;
    
    /**
     * Declared right after user_team because its ID, 0x7f110dc5, is one above user_team's
     * 0x7f110dc4; declarations here follow the numbers, which is why this name breaks the
     * alphabetical run of its neighbours.
     */
    public static final int teldaro_environment_id = 0x7f110dc5;
    
    /**
     * The widest gap in the class: 0x7f110dd6 is 17 above the previous field's 0x7f110dc5, so the
     * 16 numbers 0x7f110dc6 through 0x7f110dd5 have no field here. It is a string resource ID, so
     * getString on it yields text, not an int.
     */
    public static final int version_code = 0x7f110dd6;
    
    /**
     * Two numbers, 0x7f110dd7 and 0x7f110dd8, have no field here between version_code and
     * wait_appoint.
     */
    public static final int wait_appoint = 0x7f110dd9;
    
    public static final int wait_audit = 0x7f110dda;
    
    public static final int wait_confirm = 0x7f110ddb;
    
    public static final int wait_deal = 0x7f110ddc;
    
    public static final int wait_deal_matter = 0x7f110ddd;
    
    public static final int wait_repair = 0x7f110dde;
    
    public static final int wait_repair_overdue = 0x7f110ddf;
    
    public static final int wait_repair_recent = 0x7f110de0;
    
    public static final int web_view_file_prepared = 0x7f110de1;
    
    public static final int web_view_file_preparing = 0x7f110de2;
    
    public static final int wechat_circle = 0x7f110de3;
    
    public static final int wechat_friend = 0x7f110de4;
    
    public static final int wednesday = 0x7f110de5;
    
    public static final int week2 = 0x7f110de6;
    
    public static final int weixin_app_id = 0x7f110de7;
    
    public static final int weixin_app_secret = 0x7f110de8;
    
    public static final int xiao_mi_app_id = 0x7f110de9;
    
    public static final int xiao_mi_app_key = 0x7f110dea;
    
    /**
     * 0x7f110deb is skipped: xiao_mi_app_key holds 0x7f110dea and year holds 0x7f110dec.
     */
    public static final int year = 0x7f110dec;
    
    public static final int yes = 0x7f110ded;
    
    public static final int yesterday = 0x7f110dee;
    
    /**
     * The zxing_ fields take the last four numbers, 0x7f110def to 0x7f110df2, continuing from
     * yesterday at 0x7f110dee without a gap.
     */
    public static final int zxing_app_name = 0x7f110def;
    
    public static final int zxing_button_ok = 0x7f110df0;
    
    public static final int zxing_msg_camera_framework_bug = 0x7f110df1;
    
    /**
     * Highest ID in the class. Values rise strictly in declaration order, the static-block ones
     * included, so no two fields here share a number, and since the top byte is 0x7f every value
     * is a positive int.
     */
    public static final int zxing_msg_default_status = 0x7f110df2;

    static {
        // Runs once, when the JVM initializes R$string, for example on the first read of one of
        // these six non-constant fields; reading an inlined constant elsewhere does not trigger
        // it, because that number is already in the caller's code. Each assignment must stay the
        // only one for its field, and the values fill the slots left between the inline print_
        // fields.
        print_category_name = 0x7f110c77;
        print_desc = 0x7f110c78;
        print_issue_id = 0x7f110c79;
        print_plan_end_on = 0x7f110c7a;
        print_record = 0x7f110c7c;
        // 0x7f110c7e falls between print_repairer (0x7f110c7d) and print_test_label (0x7f110c7f).
        // Setting it to a number another field already holds would make two names resolve to one
        // string, with no compile error to catch it.
        print_suggest = 0x7f110c7e;
    }
}
