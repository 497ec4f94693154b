/*
 * Holds a flat table of public static final int constants, each tied to a descriptive name so that
 * other code can pass the name instead of a raw number. The class is final and has no methods, so
 * callers only read these fields; there is no mutable state and no call order to respect. Among
 * the fields that carry an initializer, the numbers rise down the file in the same order as the
 * names sort, mostly by one, with some larger steps.
 */
package cn.nordalix.polling;

/**
 * Because it is final and has only static fields, the class works purely as a namespace: no
 * instance state exists and it cannot be subclassed. The dollar sign is an ordinary Java
 * identifier character, so code must use this exact spelling.
 */
public final class R$string {
    /**
     * A static final field with no initializer is not a constant variable in the Java sense. It
     * therefore cannot be a switch case label, and its value is not copied into other classes at
     * compile time, unlike the initialized fields further down.
     */
    public static final int please_input_need_content;
    public static final int please_mark;
    public static final int please_select;
    public static final int please_select_task;
    /**
     * Each initialized field here is a compile-time constant, so the compiler copies its number
     * into every class that reads it. If an entry's number changes, those readers must be
     * recompiled or they keep the old value. This first run climbs by one from 2131823519
     * (plan_node_level_5) to 2131823564 (please_input_keyword).
     */
    public static final int plan_node_level_5 = 2131823519;
    public static final int plan_node_over_days = 2131823520;
    public static final int plan_node_plan_end_time = 2131823521;
    public static final int plan_node_plan_start_time = 2131823522;
    public static final int plan_node_progress_record = 2131823523;
    public static final int plan_node_start_end_time = 2131823524;
    /**
     * The nine plan_node_state_ entries are consecutive, from 2131823525 through 2131823533. Last
     * minus first is 8, one less than the count, which confirms there is no gap inside the group.
     */
    public static final int plan_node_state_being_audit = 2131823525;
    public static final int plan_node_state_doing = 2131823526;
    public static final int plan_node_state_doing_delay = 2131823527;
    public static final int plan_node_state_finish = 2131823528;
    public static final int plan_node_state_finish_delay = 2131823529;
    public static final int plan_node_state_not_start = 2131823530;
    public static final int plan_node_state_not_start_delay = 2131823531;
    public static final int plan_node_state_start_delay = 2131823532;
    public static final int plan_node_state_wait_for_audit = 2131823533;
    /**
     * The plan_node_status_ entries form a separate consecutive block, 2131823534 to 2131823538,
     * placed right after the state_ block. The two families share no value, so each number here
     * identifies one name only.
     */
    public static final int plan_node_status_delay_un_finish = 2131823534;
    public static final int plan_node_status_doing = 2131823535;
    public static final int plan_node_status_finish_delay = 2131823536;
    public static final int plan_node_status_finish_on_time = 2131823537;
    public static final int plan_node_status_un_start = 2131823538;
    /**
     * The year variant comes straight after its base entry, 2131823539 then 2131823540. A name
     * that is a prefix of another sorts first, so plan_node_time_format comes before
     * plan_node_time_format_year.
     */
    public static final int plan_node_time_format = 2131823539;
    public static final int plan_node_time_format_year = 2131823540;
    /**
     * The same prefix rule holds here: plan_node_un_finish_over_days is 2131823541, and its longer
     * _and_plan form follows at 2131823542.
     */
    public static final int plan_node_un_finish_over_days = 2131823541;
    public static final int plan_node_un_finish_over_days_and_plan = 2131823542;
    public static final int plan_node_un_start_over_days = 2131823543;
    /**
     * The plan_node_ prefix ends here, but the count goes on unbroken (2131823543, then
     * 2131823544). The numbering follows the whole list of names and does not restart for each
     * prefix.
     */
    public static final int plan_person_in_charge = 2131823544;
    public static final int plan_plan = 2131823545;
    public static final int plan_plan_description = 2131823546;
    public static final int plan_plan_list_empty_tip = 2131823547;
    public static final int plan_plan_to_end = 2131823548;
    public static final int plan_plan_to_start = 2131823549;
    /**
     * The two progress_record_state_ entries are adjacent values, 2131823550 and 2131823551,
     * ordered doing before finish by name.
     */
    public static final int plan_progress_record_state_doing = 2131823550;
    public static final int plan_progress_record_state_finish = 2131823551;
    public static final int plan_real_time_interval = 2131823552;
    public static final int plan_real_to_end = 2131823553;
    public static final int plan_real_to_start = 2131823554;
    public static final int plan_recipients = 2131823555;
    public static final int plan_report_data = 2131823556;
    public static final int plan_time_interval = 2131823557;
    /**
     * The permission-prompt names continue the same sequence (2131823558, 2131823559, 2131823560)
     * because "please" sorts after "plan".
     */
    public static final int please_allow_camera_and_record_audio_permission = 2131823558;
    public static final int please_allow_camera_permission = 2131823559;
    public static final int please_allow_location_permission = 2131823560;
    /**
     * please_input is 2131823561 and please_input_all_message is 2131823562, again showing that
     * the shorter name sorts ahead of its extensions.
     */
    public static final int please_input = 2131823561;
    public static final int please_input_all_message = 2131823562;
    public static final int please_input_audit = 2131823563;
    public static final int please_input_keyword = 2131823564;
    /**
     * The step here is two: please_input_keyword is 2131823564 and please_input_new_password is
     * 2131823566. No initialized field in this file takes 2131823565.
     */
    public static final int please_input_new_password = 2131823566;
    public static final int please_input_new_password_again = 2131823567;
    public static final int please_input_old_password = 2131823568;
    public static final int please_input_photo_or_desc = 2131823569;
    /**
     * Steps of two also occur at 2131823569 to 2131823571 and at 2131823574 to 2131823576.
     * Arithmetic on neighbouring values therefore cannot assume a step of exactly one.
     */
    public static final int please_open_bluetooth = 2131823571;
    public static final int please_select_begin_end = 2131823573;
    public static final int please_select_project = 2131823574;
    public static final int please_select_task_group = 2131823576;
    public static final int please_select_time = 2131823577;
    public static final int please_sign = 2131823578;
    /**
     * The five policy_dialog_ values, 2131823579 to 2131823583, are ordered message,
     * message_click, no_btn, title, yes_btn. That is name order, not any order in which the texts
     * would be shown.
     */
    public static final int policy_dialog_message = 2131823579;
    public static final int policy_dialog_message_click = 2131823580;
    public static final int policy_dialog_no_btn = 2131823581;
    public static final int policy_dialog_title = 2131823582;
    public static final int policy_dialog_yes_btn = 2131823583;
    /**
     * From here on, fields with and without initializers are mixed. Among the initialized ones,
     * polling_add_record is 2131823586 and the next, polling_add_zone, is 2131823589, a step of
     * three.
     */
    public static final int polling_add_area = 2131823584;
    public static final int polling_add_group = 2131823585;
    public static final int polling_add_record = 2131823586;
    public static final int polling_add_record_not_reduce;
    public static final int polling_add_score;
    public static final int polling_add_zone = 2131823589;
    public static final int polling_all_issue;
    public static final int polling_all_state;
    public static final int polling_area_exist;
    /**
     * polling_base_score is 2131823593, four above polling_add_zone. Wider steps between
     * initialized fields are normal in this block.
     */
    public static final int polling_base_score = 2131823593;
    public static final int polling_break_issue_exist_area_hint;
    public static final int polling_break_issue_no_area_hint;
    public static final int polling_can_delete_issue_to_adjust_score_hint = 2131823596;
    public static final int polling_cannot_find_break_issue;
    public static final int polling_checker;
    public static final int polling_condition_issue_num;
    public static final int polling_confirm_re_check;
    public static final int polling_confirm_to_delete_this_zone;
    public static final int polling_deduct_score;
    public static final int polling_delete_top_category_data;
    public static final int polling_design_value;
    public static final int polling_dialog_hint_info_title;
    public static final int polling_dialog_score_percent_hint_info_message;
    /**
     * polling_edit_score and polling_edit_score_calculate are adjacent at 2131823607 and
     * 2131823608. The next initialized entry, polling_edit_score_reason, is 2131823612, four
     * higher.
     */
    public static final int polling_edit_score = 2131823607;
    public static final int polling_edit_score_calculate = 2131823608;
    public static final int polling_edit_score_calculate_result;
    public static final int polling_edit_score_calculate_result_format_1;
    public static final int polling_edit_score_calculate_result_format_2;
    public static final int polling_edit_score_reason = 2131823612;
    public static final int polling_edit_score_reason_input = 2131823613;
    public static final int polling_edit_score_reset = 2131823614;
    public static final int polling_edit_score_reset_confirm;
    public static final int polling_edit_score_save = 2131823616;
    public static final int polling_edit_score_save_empty_minus;
    public static final int polling_edit_score_save_empty_reason;
    /**
     * The way, with_deduct and with_percent entries run without a gap from 2131823619 to
     * 2131823625. Each _input and _unit entry sits directly after its with_ entry: with_deduct is
     * 2131823620, its _input is 2131823621 and its _unit is 2131823622.
     */
    public static final int polling_edit_score_way = 2131823619;
    public static final int polling_edit_score_with_deduct = 2131823620;
    public static final int polling_edit_score_with_deduct_input = 2131823621;
    public static final int polling_edit_score_with_deduct_unit = 2131823622;
    public static final int polling_edit_score_with_percent = 2131823623;
    public static final int polling_edit_score_with_percent_input = 2131823624;
    public static final int polling_edit_score_with_percent_unit = 2131823625;
    public static final int polling_error_msg_confirm_leave_issue;
    /**
     * polling_finished_task is 2131823627. The next initialized field, polling_is_join_check, is
     * 2131823644, seventeen higher.
     */
    public static final int polling_finished_task = 2131823627;
    public static final int polling_get_full_mark;
    public static final int polling_get_score;
    public static final int polling_hint_batch_full_mark;
    public static final int polling_hint_batch_no_need_check;
    public static final int polling_hint_category_not_found;
    public static final int polling_hint_delete_photo;
    public static final int polling_hint_permission_denied;
    public static final int polling_hint_syncing;
    public static final int polling_hint_task_not_effective;
    public static final int polling_hint_top_category_assign_not_finished;
    public static final int polling_hint_uncheck_category;
    public static final int polling_hit_full_mark;
    public static final int polling_hit_no_need_check;
    public static final int polling_hit_not_check;
    public static final int polling_hit_reduce_all_base_score;
    public static final int polling_hit_reduce_score;
    public static final int polling_is_join_check = 2131823644;
    public static final int polling_issue_desc;
    public static final int polling_issue_log_title;
    public static final int polling_issue_memo_change_desc = 2131823647;
    public static final int polling_issue_photo;
    public static final int polling_issue_text_hint;
    public static final int polling_item_issue;
    public static final int polling_item_score;
    public static final int polling_mark_category;
    public static final int polling_mark_condition;
    public static final int polling_mark_desc;
    public static final int polling_mark_issue;
    public static final int polling_max_select_photo;
    public static final int polling_measure_group_index;
    public static final int polling_measure_value;
    public static final int polling_mine_todo;
    /**
     * polling_modify_assign_setting (2131823660) and polling_next_step (2131823661) are adjacent.
     * The next initialized values, polling_no_task and polling_no_task_group, are 2131823664 and
     * 2131823665.
     */
    public static final int polling_modify_assign_setting = 2131823660;
    public static final int polling_next_step = 2131823661;
    public static final int polling_no_condition_hint;
    public static final int polling_no_need_check;
    public static final int polling_no_task = 2131823664;
    public static final int polling_no_task_group = 2131823665;
    public static final int polling_not_check;
    public static final int polling_now = 2131823667;
    public static final int polling_num;
    public static final int polling_out_of_range;
    public static final int polling_overtime_finish;
    public static final int polling_photo_dispatch;
    public static final int polling_photo_dispatch2;
    public static final int polling_photo_dispatched;
    public static final int polling_photo_dispatched2;
    public static final int polling_photo_dispatching;
    public static final int polling_photo_dispatching2;
    public static final int polling_photo_issue_num;
    /**
     * polling_please_input_effective_value is 2131823678, eleven above polling_now at 2131823667.
     */
    public static final int polling_please_input_effective_value = 2131823678;
    public static final int polling_please_select_category;
    public static final int polling_please_select_measure_area;
    public static final int polling_please_select_photo;
    public static final int polling_rate_continue;
    public static final int polling_rate_continue_check;
    public static final int polling_rate_continue_confirm;
    public static final int polling_rate_continue_tip;
    public static final int polling_rate_end;
    public static final int polling_rate_end_confirm;
    public static final int polling_rate_end_tip;
    public static final int polling_rate_finished;
    public static final int polling_rate_in_progress;
    public static final int polling_rate_start;
    public static final int polling_rate_start_tip;
    /**
     * polling_re_check, polling_reach_max_audio_num and polling_real_score are consecutive at
     * 2131823693, 2131823694 and 2131823695. Here "re_" sorts before "rea" because '_' comes
     * before 'a' in character order.
     */
    public static final int polling_re_check = 2131823693;
    public static final int polling_reach_max_audio_num = 2131823694;
    public static final int polling_real_score = 2131823695;
    public static final int polling_reduce;
    public static final int polling_reduce_again;
    public static final int polling_reduce_level = 2131823698;
    public static final int polling_reset_no_need_check = 2131823699;
    public static final int polling_rule_type_alternative;
    public static final int polling_rule_type_input_value;
    public static final int polling_rule_type_score;
    /**
     * polling_save_and_submit (2131823703) and polling_score (2131823704) are adjacent because
     * "sa" sorts before "sc".
     */
    public static final int polling_save_and_submit = 2131823703;
    public static final int polling_score = 2131823704;
    public static final int polling_score_percentage;
    public static final int polling_score_range = 2131823706;
    public static final int polling_score_result_hint = 2131823707;
    public static final int polling_score_rule;
    public static final int polling_see_finished_task = 2131823709;
    public static final int polling_select_all_not_check = 2131823710;
    public static final int polling_selected_n_category;
    public static final int polling_selected_n_person;
    public static final int polling_signature_add = 2131823713;
    public static final int polling_signature_confirm;
    public static final int polling_signature_data_empty;
    public static final int polling_signature_person_select;
    public static final int polling_start_classify;
    /**
     * polling_status_exceed_wait_repair is 2131823718 and polling_task_group is 2131823721. The
     * last initialized polling_ entry therefore sits eleven below preview at 2131823732.
     */
    public static final int polling_status_exceed_wait_repair = 2131823718;
    public static final int polling_step_info;
    public static final int polling_sync_first;
    public static final int polling_task_group = 2131823721;
    public static final int polling_task_manage;
    public static final int polling_task_score_percent;
    public static final int polling_task_status_finished;
    public static final int polling_task_top_category_signature;
    public static final int polling_top_category_assign_setting;
    public static final int polling_view_issue;
    public static final int polling_wait_for_assign;
    public static final int polling_weight;
    public static final int polling_weight_score;
    public static final int polling_zone_and_num;
    /**
     * From preview onward, the initialized values run 2131823732 to 2131823750 with no gap. Values
     * within this stretch can be compared by position.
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
    /**
     * privacy_policy_url is only an int constant (2131823745), one above privacy_policy. It holds
     * no address itself.
     */
    public static final int privacy_policy = 2131823744;
    public static final int privacy_policy_url = 2131823745;
    public static final int project = 2131823746;
    public static final int public_place = 2131823747;
    public static final int push_cat_body = 2131823748;
    public static final int push_cat_head = 2131823749;
    /**
     * qualified is 2131823750 and recent_use is 2131823752, a step of two.
     */
    public static final int qualified = 2131823750;
    public static final int recent;
    public static final int recent_use = 2131823752;
    public static final int recent_use_history_down = 2131823753;
    public static final int recent_use_history_up = 2131823754;
    public static final int recharge = 2131823755;
    public static final int recognize_error_hint = 2131823756;
    public static final int record;
    /**
     * record2 (2131823758) sorts before record_audio_second_be_left (2131823759) because the digit
     * '2' comes before '_' in character order.
     */
    public static final int record2 = 2131823758;
    public static final int record_audio_second_be_left = 2131823759;
    public static final int record_audio_time_zero = 2131823760;
    public static final int refresh = 2131823761;
    public static final int refresh_status;
    /**
     * release_to_cancel_record_audio is 2131823763, two above refresh at 2131823761. The
     * release_to_ entries then run consecutively to 2131823765.
     */
    public static final int release_to_cancel_record_audio = 2131823763;
    public static final int release_to_end = 2131823764;
    public static final int release_to_end_and_slide_up_to_cancel = 2131823765;
    public static final int remark = 2131823766;
    public static final int remove_ble_device_from_history = 2131823767;
    public static final int removing_data = 2131823768;
    public static final int removing_data_success = 2131823769;
    public static final int repair = 2131823770;
    public static final int repair_manager;
    public static final int repair_time;
    public static final int repaired_wait_confirm = 2131823773;
    public static final int repairer;
    public static final int repairer_description;
    /**
     * request_open_bluetooth is 2131823776, three above repaired_wait_confirm at 2131823773.
     */
    public static final int request_open_bluetooth = 2131823776;
    public static final int required;
    public static final int reset = 2131823778;
    public static final int responsible_unit = 2131823779;
    public static final int revoke = 2131823780;
    public static final int role = 2131823781;
    public static final int room = 2131823782;
    /**
     * The routing_ block runs from 2131823783 to 2131823805 with no gap. That is 805 minus 783
     * plus one, 23 entries, one value per name.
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
     * saturday (2131823806) follows the last routing_ value directly, since "sa" sorts after "ro".
     */
    public static final int saturday = 2131823806;
    public static final int save = 2131823807;
    public static final int save_and_send = 2131823808;
    public static final int save_failed = 2131823809;
    public static final int save_photo_album = 2131823810;
    public static final int save_picture = 2131823811;
    public static final int save_success;
    public static final int save_successfully;
    /**
     * saving is 2131823814, three above save_picture at 2131823811.
     */
    public static final int saving = 2131823814;
    public static final int scan_barcode_to_download_app = 2131823815;
    /**
     * The schedule_ block runs unbroken from 2131823816 to 2131823927: 927 minus 816 plus one
     * gives 112 values for 112 names.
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
     * Java field names are case-sensitive, so callers must use the upper-case W in this name
     * exactly. It still sorts after default_error, keeping the sequence at 2131823835.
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
     * The weekday entries follow name order, not calendar order: friday 2131823847, monday
     * 2131823848, saturday 2131823850. Adding an offset to one day's value does not give the next
     * calendar day.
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
    /**
     * week_count (2131823856) comes directly after week (2131823855) under the prefix rule.
     */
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
    /**
     * The schedule_item_tv_ entries are consecutive from 2131823880 to 2131823888, ordered
     * approval, feedback, finish and so on by name.
     */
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
    /**
     * The schedule_tab_ entries run 2131823913 to 2131823927. The notification-history variants
     * are nested by prefix: history, then history_monthly, then history_weekly.
     */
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
    /**
     * schedule_tab_pro is the largest value in the file. 2147483647 minus 2131823927 leaves
     * 15659720, so every initialized value is positive and fits in an int without overflow.
     */
    public static final int schedule_tab_pro = 2131823927;
}
