/*
 * Gives fixed int identifiers to names, and nothing in it runs or changes at run time. Each member
 * is a public static final int set to a hex literal, and each literal here is exactly one more
 * than the one before it, so declaration order and numeric order agree. Because every member is a
 * compile-time constant, javac copies the number into any class that reads it rather than loading
 * the field. A caller compiled against one set of values keeps those numbers until it is
 * recompiled, so the values here and in their users must stay in step.
 */
package cn.nordalix;

// This file is an excerpt of a larger generated class. It holds a run of
// string resource ID constants, and the rest of the class lives in other parts.
public final class R$string {

    /**
     * Lowest value in this run, 0x7f110937. The next constant is 0x7f110938, and the step of one
     * holds all the way down. The last constant, 390 declarations later, is 0x7f110937 + 390 =
     * 0x7f110abd. Adding a name between two constants without renumbering everything after it
     * would give two names the same value.
     */
    public static final int mtrl_picker_out_of_range = 0x7f110937;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f110938;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f110939;
    /**
     * The range_header names take five consecutive values, 0x7f110938 through 0x7f11093c. They are
     * ordered by name rather than by any order of use, so their numbers say nothing about how they
     * relate.
     */
    public static final int mtrl_picker_range_header_selected = 0x7f11093a;
    public static final int mtrl_picker_range_header_title = 0x7f11093b;
    public static final int mtrl_picker_range_header_unselected = 0x7f11093c;
    public static final int mtrl_picker_save = 0x7f11093d;
    public static final int mtrl_picker_text_input_date_hint = 0x7f11093e;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f11093f;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110940;
    /**
     * The day, month and year abbreviation names take three adjacent values, 0x7f110941,
     * 0x7f110942 and 0x7f110943. Nothing here groups them apart from their neighbours.
     */
    public static final int mtrl_picker_text_input_day_abbr = 0x7f110941;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f110942;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f110943;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110944;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f110945;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110946;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f110947;
    /**
     * The mtrl_picker prefix ends above at 0x7f110947, and the count carries straight on to
     * 0x7f110948 here. A change of name prefix does not reset or skip the numbering.
     */
    public static final int multiple_condition = 0x7f110948;
    public static final int my_matter = 0x7f110949;
    public static final int my_project = 0x7f11094a;
    public static final int my_task_group = 0x7f11094b;
    public static final int n_issue = 0x7f11094c;
    public static final int name = 0x7f11094d;
    public static final int network_setting = 0x7f11094e;
    public static final int network_slow = 0x7f11094f;
    public static final int never = 0x7f110950;
    public static final int never_hint_again = 0x7f110951;
    /**
     * Six new_password names run from 0x7f110952 to 0x7f110957. As with the rest, a maintainer can
     * find one member's value from another's by counting declarations: new_password_unavailable is
     * five lines below, so it is 0x952 + 5 = 0x957 in the low digits.
     */
    public static final int new_password = 0x7f110952;
    public static final int new_password_again = 0x7f110953;
    public static final int new_password_again_unavailable = 0x7f110954;
    public static final int new_password_input_do_not_enough = 0x7f110955;
    public static final int new_password_input_do_not_equals = 0x7f110956;
    public static final int new_password_unavailable = 0x7f110957;
    public static final int next_item = 0x7f110958;
    public static final int next_photo = 0x7f110959;
    public static final int next_step = 0x7f11095a;
    /**
     * The bare name "no" sits just before the no_ family, which covers the twenty values
     * 0x7f11095c through 0x7f11096f. "none" is far below at 0x7f110a15, so members with similar
     * names can still be far apart in value.
     */
    public static final int no = 0x7f11095b;
    public static final int no_appoint_repairer = 0x7f11095c;
    public static final int no_area = 0x7f11095d;
    public static final int no_area_info = 0x7f11095e;
    public static final int no_area_teach = 0x7f11095f;
    public static final int no_audio_record_permission = 0x7f110960;
    public static final int no_audit = 0x7f110961;
    public static final int no_check_item_description = 0x7f110962;
    public static final int no_data = 0x7f110963;
    public static final int no_exceed = 0x7f110964;
    public static final int no_limit = 0x7f110965;
    public static final int no_mark = 0x7f110966;
    public static final int no_need_download = 0x7f110967;
    public static final int no_network = 0x7f110968;
    public static final int no_new_version = 0x7f110969;
    public static final int no_permission = 0x7f11096a;
    public static final int no_plan = 0x7f11096b;
    public static final int no_project = 0x7f11096c;
    public static final int no_select = 0x7f11096d;
    public static final int no_sync = 0x7f11096e;
    public static final int no_time = 0x7f11096f;
    /**
     * The node_ prefix starts here at 0x7f110970 and ends with node_wait_sync at 0x7f110a14. That
     * is 0xa14 - 0x970 + 1 = 165 constants with no gaps.
     */
    public static final int node_add_issue = 0x7f110970;
    public static final int node_add_issue_area = 0x7f110971;
    public static final int node_add_issue_area_empty = 0x7f110972;
    public static final int node_add_issue_desc = 0x7f110973;
    public static final int node_add_issue_desc_hint = 0x7f110974;
    public static final int node_add_issue_photo = 0x7f110975;
    public static final int node_add_issue_suggestion = 0x7f110976;
    public static final int node_add_issue_suggestion_hint = 0x7f110977;
    public static final int node_add_issue_suggestion_with_serious = 0x7f110978;
    public static final int node_add_issue_tip = 0x7f110979;
    public static final int node_add_task_clear_tip = 0x7f11097a;
    public static final int node_add_task_with_no_leave_tip = 0x7f11097b;
    public static final int node_can_not_add_issue_to_invalid_location = 0x7f11097c;
    public static final int node_can_not_find_plan_file = 0x7f11097d;
    public static final int node_check_item_model = 0x7f11097e;
    public static final int node_checker_filter_all = 0x7f11097f;
    public static final int node_checker_filter_my_owner = 0x7f110980;
    public static final int node_checker_filter_other_checker = 0x7f110981;
    public static final int node_checker_filter_other_checker_default_tip = 0x7f110982;
    public static final int node_click_plan_to_add_record_tip = 0x7f110983;
    public static final int node_contact_us = 0x7f110984;
    public static final int node_copy_issue = 0x7f110985;
    public static final int node_copy_issue_empty = 0x7f110986;
    public static final int node_copy_issue_error = 0x7f110987;
    public static final int node_copy_issue_title = 0x7f110988;
    public static final int node_copy_task_not_input = 0x7f110989;
    public static final int node_copy_task_template = 0x7f11098a;
    public static final int node_copy_task_title = 0x7f11098b;
    public static final int node_create_report_tip = 0x7f11098c;
    public static final int node_create_task_report = 0x7f11098d;
    public static final int node_data_upload_in_task_tip = 0x7f11098e;
    public static final int node_data_upload_tip = 0x7f11098f;
    public static final int node_generate_task_report = 0x7f110990;
    /**
     * Nine node_issue names follow, from 0x7f110991 (cancel_edit) to 0x7f110999
     * (detail_desc_hint). Then come list_model, manager and save_edit at 0x7f11099a to 0x7f11099c.
     */
    public static final int node_issue_cancel_edit = 0x7f110991;
    public static final int node_issue_cancel_edit_tip = 0x7f110992;
    public static final int node_issue_condition = 0x7f110993;
    public static final int node_issue_condition_serious = 0x7f110994;
    public static final int node_issue_delete_success = 0x7f110995;
    public static final int node_issue_delete_tip = 0x7f110996;
    public static final int node_issue_delete_title = 0x7f110997;
    public static final int node_issue_detail = 0x7f110998;
    public static final int node_issue_detail_desc_hint = 0x7f110999;
    public static final int node_issue_list_model = 0x7f11099a;
    public static final int node_issue_manager = 0x7f11099b;
    public static final int node_issue_save_edit = 0x7f11099c;
    /**
     * Nine node_measure names take 0x7f11099d through 0x7f1109a5. The value at the first summary
     * entry crosses from the 0x99f decade into 0x9a0 (0x7f11099f + 1 = 0x7f1109a0), which is plain
     * int addition with a carry.
     */
    public static final int node_measure_has_data_need_upload = 0x7f11099d;
    public static final int node_measure_input_effective_value = 0x7f11099e;
    public static final int node_measure_not_save = 0x7f11099f;
    public static final int node_measure_please_input_summary = 0x7f1109a0;
    public static final int node_measure_save = 0x7f1109a1;
    public static final int node_measure_save_and_preview = 0x7f1109a2;
    public static final int node_measure_summary = 0x7f1109a3;
    public static final int node_measure_summary_size_limit = 0x7f1109a4;
    public static final int node_measure_summary_unit = 0x7f1109a5;
    public static final int node_no_check_item_can_select = 0x7f1109a6;
    public static final int node_no_plan_for_this_area = 0x7f1109a7;
    public static final int node_phone_invalid_tip = 0x7f1109a8;
    public static final int node_phone_tip = 0x7f1109a9;
    public static final int node_plan_photo_model = 0x7f1109aa;
    public static final int node_please_select_check_item = 0x7f1109ab;
    /**
     * Seventeen node_poster names run from 0x7f1109ac to 0x7f1109bc. Any code that switches on
     * these values can use them directly as case labels, because they are constant expressions and
     * no two of them are equal.
     */
    public static final int node_poster_clear_select = 0x7f1109ac;
    public static final int node_poster_create_share_poster = 0x7f1109ad;
    public static final int node_poster_select_tip = 0x7f1109ae;
    public static final int node_poster_share_add_to_statistic = 0x7f1109af;
    public static final int node_poster_share_by_pic_error = 0x7f1109b0;
    public static final int node_poster_share_by_picture = 0x7f1109b1;
    public static final int node_poster_share_by_web = 0x7f1109b2;
    public static final int node_poster_share_select_template = 0x7f1109b3;
    public static final int node_poster_share_setting = 0x7f1109b4;
    public static final int node_poster_share_setting_dialog_go_to_set = 0x7f1109b5;
    public static final int node_poster_share_setting_dialog_title = 0x7f1109b6;
    public static final int node_poster_share_title = 0x7f1109b7;
    public static final int node_poster_share_web_view_title = 0x7f1109b8;
    public static final int node_poster_task_group_select_result = 0x7f1109b9;
    public static final int node_poster_task_group_title = 0x7f1109ba;
    public static final int node_poster_task_report_list_empty = 0x7f1109bb;
    public static final int node_poster_task_report_search_hint = 0x7f1109bc;
    /**
     * The node_recheck names take 0x7f1109bd through 0x7f1109c2, four of them with a status_
     * infix. The owner_ prefix further down repeats this same group at 0x7f110a92 through
     * 0x7f110a97, so each pair lies 0xd5 (213) apart.
     */
    public static final int node_recheck = 0x7f1109bd;
    public static final int node_recheck_spinner_main_text = 0x7f1109be;
    public static final int node_recheck_status_not_recheck = 0x7f1109bf;
    public static final int node_recheck_status_repair_not_meet_requirement = 0x7f1109c0;
    public static final int node_recheck_status_repaired = 0x7f1109c1;
    public static final int node_recheck_status_un_recheck = 0x7f1109c2;
    public static final int node_report_setting = 0x7f1109c3;
    public static final int node_report_upload_data_before = 0x7f1109c4;
    public static final int node_report_wait_upload = 0x7f1109c5;
    public static final int node_room_manage = 0x7f1109c6;
    public static final int node_room_manage_at_least_one = 0x7f1109c7;
    public static final int node_room_manage_reset = 0x7f1109c8;
    public static final int node_room_manage_tip = 0x7f1109c9;
    public static final int node_secondary_confirm_checker_cancel = 0x7f1109ca;
    public static final int node_secondary_confirm_checker_no_more_tip = 0x7f1109cb;
    public static final int node_secondary_confirm_checker_save = 0x7f1109cc;
    public static final int node_secondary_confirm_checker_sub_title = 0x7f1109cd;
    public static final int node_secondary_confirm_checker_title = 0x7f1109ce;
    public static final int node_space_measure = 0x7f1109cf;
    public static final int node_stock_empty_tip = 0x7f1109d0;
    public static final int node_stock_leave = 0x7f1109d1;
    public static final int node_stock_leave_num_not_get = 0x7f1109d2;
    public static final int node_task_add_success = 0x7f1109d3;
    public static final int node_task_basic_information = 0x7f1109d4;
    public static final int node_task_check_time = 0x7f1109d5;
    public static final int node_task_checker_name = 0x7f1109d6;
    public static final int node_task_click_to_upload_data_tip = 0x7f1109d7;
    public static final int node_task_create_basic_information = 0x7f1109d8;
    public static final int node_task_edit_house_type_tip = 0x7f1109d9;
    public static final int node_task_edit_root_category_tip = 0x7f1109da;
    public static final int node_task_edit_success = 0x7f1109db;
    public static final int node_task_has_data_need_upload_first = 0x7f1109dc;
    public static final int node_task_has_data_need_upload_tip = 0x7f1109dd;
    public static final int node_task_house_acceptance = 0x7f1109de;
    /**
     * The numeric suffix is not an offset from the base name's value. node_task_house_acceptance
     * is 0x7f1109de and _1 is 0x7f1109df, so _n equals the base plus n. _8 is 0x7f1109de + 8 =
     * 0x7f1109e6, and only because these nine declarations are adjacent.
     */
    public static final int node_task_house_acceptance_1 = 0x7f1109df;
    public static final int node_task_house_acceptance_2 = 0x7f1109e0;
    public static final int node_task_house_acceptance_3 = 0x7f1109e1;
    public static final int node_task_house_acceptance_4 = 0x7f1109e2;
    public static final int node_task_house_acceptance_5 = 0x7f1109e3;
    public static final int node_task_house_acceptance_6 = 0x7f1109e4;
    public static final int node_task_house_acceptance_7 = 0x7f1109e5;
    public static final int node_task_house_acceptance_8 = 0x7f1109e6;
    public static final int node_task_house_address = 0x7f1109e7;
    public static final int node_task_house_address_select_hint = 0x7f1109e8;
    public static final int node_task_house_area = 0x7f1109e9;
    public static final int node_task_house_area_unit = 0x7f1109ea;
    public static final int node_task_house_basic_info = 0x7f1109eb;
    public static final int node_task_house_check_date = 0x7f1109ec;
    public static final int node_task_house_check_date_range = 0x7f1109ed;
    public static final int node_task_house_check_root_category = 0x7f1109ee;
    public static final int node_task_house_check_root_category_select = 0x7f1109ef;
    public static final int node_task_house_detail_address = 0x7f1109f0;
    public static final int node_task_house_location = 0x7f1109f1;
    /**
     * Five node_task_house_location_ names take 0x7f1109f2 through 0x7f1109f6. The tip entry comes
     * last because of name order, not because of any link to unit.
     */
    public static final int node_task_house_location_building = 0x7f1109f2;
    public static final int node_task_house_location_floor = 0x7f1109f3;
    public static final int node_task_house_location_suite = 0x7f1109f4;
    public static final int node_task_house_location_unit = 0x7f1109f5;
    public static final int node_task_house_location_unit_tip = 0x7f1109f6;
    public static final int node_task_house_more_info = 0x7f1109f7;
    public static final int node_task_house_name = 0x7f1109f8;
    public static final int node_task_house_name_list = 0x7f1109f9;
    public static final int node_task_house_name_manager = 0x7f1109fa;
    public static final int node_task_house_remodel_hardcover = 0x7f1109fb;
    public static final int node_task_house_remodel_paperback = 0x7f1109fc;
    public static final int node_task_house_remodel_rough = 0x7f1109fd;
    public static final int node_task_house_structure = 0x7f1109fe;
    /**
     * The value steps from 0x7f1109ff to 0x7f110a00 here, which is a carry out of the low two hex
     * digits. Sorting or comparing these values by their last byte alone would put structure_2
     * before structure_1, so compare whole ints.
     */
    public static final int node_task_house_structure_1 = 0x7f1109ff;
    public static final int node_task_house_structure_2 = 0x7f110a00;
    public static final int node_task_house_structure_3 = 0x7f110a01;
    public static final int node_task_house_structure_4 = 0x7f110a02;
    public static final int node_task_house_type = 0x7f110a03;
    public static final int node_task_house_type_select = 0x7f110a04;
    public static final int node_task_need_input_first = 0x7f110a05;
    public static final int node_task_owner_name = 0x7f110a06;
    public static final int node_task_owner_name_manager = 0x7f110a07;
    public static final int node_task_owner_phone = 0x7f110a08;
    public static final int node_task_report = 0x7f110a09;
    public static final int node_task_report_list = 0x7f110a0a;
    public static final int node_task_report_list_empty = 0x7f110a0b;
    public static final int node_task_report_search_hint = 0x7f110a0c;
    public static final int node_task_select_checker = 0x7f110a0d;
    public static final int node_task_status = 0x7f110a0e;
    /**
     * Three node_task_status names follow the base node_task_status at 0x7f110a0e, namely
     * checking, finish and un_check at 0x7f110a0f to 0x7f110a11. Their order is alphabetical, not
     * the order of any task life cycle.
     */
    public static final int node_task_status_checking = 0x7f110a0f;
    public static final int node_task_status_finish = 0x7f110a10;
    public static final int node_task_status_un_check = 0x7f110a11;
    public static final int node_upload_success = 0x7f110a12;
    public static final int node_user_has_not_permission = 0x7f110a13;
    public static final int node_wait_sync = 0x7f110a14;
    /**
     * "none" ends the node_ block and starts another run of general names. It comes right after
     * node_wait_sync (0x7f110a14), so the value 0x7f110a15 carries straight on.
     */
    public static final int none = 0x7f110a15;
    public static final int not_common_desc = 0x7f110a16;
    public static final int not_input = 0x7f110a17;
    public static final int not_join_project = 0x7f110a18;
    public static final int not_pass = 0x7f110a19;
    public static final int not_pass_audit = 0x7f110a1a;
    public static final int not_search_result = 0x7f110a1b;
    public static final int notification_setting_doc = 0x7f110a1c;
    public static final int num = 0x7f110a1d;
    /**
     * "ok" and "ok_with_num" take adjacent values 0x7f110a1e and 0x7f110a1f. Their values tie
     * these two names together only by declaration order.
     */
    public static final int ok = 0x7f110a1e;
    public static final int ok_with_num = 0x7f110a1f;
    public static final int old_password = 0x7f110a20;
    public static final int one_login_app_id = 0x7f110a21;
    public static final int one_week = 0x7f110a22;
    public static final int only_need_text = 0x7f110a23;
    public static final int open_mobile_network_sync = 0x7f110a24;
    public static final int operate_fail_and_try_again_or_not = 0x7f110a25;
    public static final int operate_success = 0x7f110a26;
    public static final int operating = 0x7f110a27;
    public static final int oppo_app_key = 0x7f110a28;
    public static final int oppo_app_secret = 0x7f110a29;
    public static final int optional = 0x7f110a2a;
    public static final int os_version_not_support_printer = 0x7f110a2b;
    public static final int other = 0x7f110a2c;
    /**
     * The owner_ prefix starts here at 0x7f110a2d and ends at the last constant, 0x7f110abd, which
     * makes 145 constants. owner_add_issue mirrors node_add_issue (0x7f110970), and the two values
     * differ by 0xa2d - 0x970 = 0xbd (189).
     */
    public static final int owner_add_issue = 0x7f110a2d;
    public static final int owner_add_issue_area = 0x7f110a2e;
    public static final int owner_add_issue_area_empty = 0x7f110a2f;
    /**
     * No node_ name in this run matches owner_add_issue_by_copy. Because of it, every later owner_
     * name that has a node_ twin sits one further from that twin than the 189 found above.
     */
    public static final int owner_add_issue_by_copy = 0x7f110a30;
    public static final int owner_add_issue_desc = 0x7f110a31;
    public static final int owner_add_issue_desc_hint = 0x7f110a32;
    public static final int owner_add_issue_photo = 0x7f110a33;
    public static final int owner_add_issue_suggestion = 0x7f110a34;
    public static final int owner_add_issue_suggestion_hint = 0x7f110a35;
    public static final int owner_add_issue_suggestion_with_serious = 0x7f110a36;
    public static final int owner_add_issue_tip = 0x7f110a37;
    public static final int owner_add_task_clear_tip = 0x7f110a38;
    public static final int owner_add_task_with_no_leave_tip = 0x7f110a39;
    /**
     * Eighteen owner_area_class_ names, 0x7f110a3a through 0x7f110a4b, have no node_ counterpart.
     * Together with add_issue_by_copy they push the owner_/node_ distance from 190 to 208 by the
     * time owner_can_not_add_issue_to_invalid_location (0x7f110a4c) lines up with node_ at
     * 0x7f11097c.
     */
    public static final int owner_area_class_add = 0x7f110a3a;
    public static final int owner_area_class_add_tip = 0x7f110a3b;
    public static final int owner_area_class_delete_floor_confirm = 0x7f110a3c;
    public static final int owner_area_class_edit_add_floor = 0x7f110a3d;
    public static final int owner_area_class_edit_add_room = 0x7f110a3e;
    public static final int owner_area_class_edit_back = 0x7f110a3f;
    public static final int owner_area_class_edit_floor_name = 0x7f110a40;
    public static final int owner_area_class_edit_name_hint = 0x7f110a41;
    public static final int owner_area_class_edit_type_name = 0x7f110a42;
    public static final int owner_area_class_floor_default_name = 0x7f110a43;
    public static final int owner_area_class_manage = 0x7f110a44;
    public static final int owner_area_class_manage_empty = 0x7f110a45;
    public static final int owner_area_class_manage_title = 0x7f110a46;
    public static final int owner_area_class_rename = 0x7f110a47;
    public static final int owner_area_class_room_list = 0x7f110a48;
    public static final int owner_area_class_room_tip = 0x7f110a49;
    public static final int owner_area_class_save = 0x7f110a4a;
    public static final int owner_area_class_save_empty = 0x7f110a4b;
    public static final int owner_can_not_add_issue_to_invalid_location = 0x7f110a4c;
    public static final int owner_can_not_find_plan_file = 0x7f110a4d;
    public static final int owner_check_item_model = 0x7f110a4e;
    public static final int owner_checker_filter_all = 0x7f110a4f;
    public static final int owner_checker_filter_my_owner = 0x7f110a50;
    public static final int owner_checker_filter_other_checker = 0x7f110a51;
    public static final int owner_checker_filter_other_checker_default_tip = 0x7f110a52;
    public static final int owner_click_plan_to_add_record_tip = 0x7f110a53;
    public static final int owner_contact_us = 0x7f110a54;
    public static final int owner_copy_issue = 0x7f110a55;
    public static final int owner_copy_issue_empty = 0x7f110a56;
    public static final int owner_copy_issue_error = 0x7f110a57;
    public static final int owner_copy_issue_title = 0x7f110a58;
    public static final int owner_copy_task_not_input = 0x7f110a59;
    public static final int owner_copy_task_template = 0x7f110a5a;
    public static final int owner_copy_task_title = 0x7f110a5b;
    public static final int owner_create_report_tip = 0x7f110a5c;
    public static final int owner_create_task_report = 0x7f110a5d;
    public static final int owner_data_upload_in_task_tip = 0x7f110a5e;
    public static final int owner_data_upload_tip = 0x7f110a5f;
    public static final int owner_generate_task_report = 0x7f110a60;
    /**
     * Four owner_guide_ names (0x7f110a61 to 0x7f110a64) also have no node_ twin. They lift the
     * distance again: owner_issue_cancel_edit is 0x7f110a65, against node_issue_cancel_edit at
     * 0x7f110991, a difference of 0xd4 (212).
     */
    public static final int owner_guide_contract_us = 0x7f110a61;
    public static final int owner_guide_contract_us_phone = 0x7f110a62;
    public static final int owner_guide_contract_us_wechat = 0x7f110a63;
    public static final int owner_guide_leave_report_num = 0x7f110a64;
    public static final int owner_issue_cancel_edit = 0x7f110a65;
    public static final int owner_issue_cancel_edit_tip = 0x7f110a66;
    public static final int owner_issue_condition = 0x7f110a67;
    public static final int owner_issue_condition_serious = 0x7f110a68;
    public static final int owner_issue_delete_success = 0x7f110a69;
    public static final int owner_issue_delete_tip = 0x7f110a6a;
    public static final int owner_issue_delete_title = 0x7f110a6b;
    public static final int owner_issue_detail = 0x7f110a6c;
    public static final int owner_issue_detail_desc_hint = 0x7f110a6d;
    public static final int owner_issue_list_model = 0x7f110a6e;
    public static final int owner_issue_manager = 0x7f110a6f;
    public static final int owner_issue_save_edit = 0x7f110a70;
    /**
     * owner_manage_room_in_same is one more owner-only name. It makes the paired distance 213 from
     * here on, which matches the 0xd5 gap between the two recheck groups.
     */
    public static final int owner_manage_room_in_same = 0x7f110a71;
    public static final int owner_measure_has_data_need_upload = 0x7f110a72;
    public static final int owner_measure_input_effective_value = 0x7f110a73;
    public static final int owner_measure_not_save = 0x7f110a74;
    public static final int owner_measure_please_input_summary = 0x7f110a75;
    public static final int owner_measure_save = 0x7f110a76;
    public static final int owner_measure_save_and_preview = 0x7f110a77;
    public static final int owner_measure_summary = 0x7f110a78;
    public static final int owner_measure_summary_size_limit = 0x7f110a79;
    public static final int owner_measure_summary_unit = 0x7f110a7a;
    public static final int owner_no_check_item_can_select = 0x7f110a7b;
    public static final int owner_no_plan_for_this_area = 0x7f110a7c;
    public static final int owner_phone_invalid_tip = 0x7f110a7d;
    public static final int owner_phone_tip = 0x7f110a7e;
    public static final int owner_plan_photo_model = 0x7f110a7f;
    public static final int owner_please_select_check_item = 0x7f110a80;
    public static final int owner_poster_clear_select = 0x7f110a81;
    public static final int owner_poster_create_share_poster = 0x7f110a82;
    public static final int owner_poster_select_tip = 0x7f110a83;
    public static final int owner_poster_share_add_to_statistic = 0x7f110a84;
    public static final int owner_poster_share_by_pic_error = 0x7f110a85;
    public static final int owner_poster_share_by_picture = 0x7f110a86;
    public static final int owner_poster_share_by_web = 0x7f110a87;
    public static final int owner_poster_share_select_template = 0x7f110a88;
    public static final int owner_poster_share_setting = 0x7f110a89;
    public static final int owner_poster_share_setting_dialog_go_to_set = 0x7f110a8a;
    public static final int owner_poster_share_setting_dialog_title = 0x7f110a8b;
    public static final int owner_poster_share_title = 0x7f110a8c;
    public static final int owner_poster_share_web_view_title = 0x7f110a8d;
    public static final int owner_poster_task_group_select_result = 0x7f110a8e;
    public static final int owner_poster_task_group_title = 0x7f110a8f;
    public static final int owner_poster_task_report_list_empty = 0x7f110a90;
    public static final int owner_poster_task_report_search_hint = 0x7f110a91;
    /**
     * The recheck group worked through with numbers: 189 at add_issue, plus 1 for
     * add_issue_by_copy, plus 18 area_class, plus 4 guide, plus 1 manage_room, gives 213. Check:
     * 0x7f110a92 - 0x7f1109bd = 0xd5.
     */
    public static final int owner_recheck = 0x7f110a92;
    public static final int owner_recheck_spinner_main_text = 0x7f110a93;
    public static final int owner_recheck_status_not_recheck = 0x7f110a94;
    public static final int owner_recheck_status_repair_not_meet_requirement = 0x7f110a95;
    public static final int owner_recheck_status_repaired = 0x7f110a96;
    public static final int owner_recheck_status_un_recheck = 0x7f110a97;
    public static final int owner_report_setting = 0x7f110a98;
    public static final int owner_report_upload_data_before = 0x7f110a99;
    public static final int owner_report_wait_upload = 0x7f110a9a;
    public static final int owner_room_manage = 0x7f110a9b;
    public static final int owner_room_manage_at_least_one = 0x7f110a9c;
    public static final int owner_room_manage_reset = 0x7f110a9d;
    public static final int owner_room_manage_tip = 0x7f110a9e;
    /**
     * owner_room_update_tip and owner_save_issue_by_copy (0x7f110a9f, 0x7f110aa0) are owner-only
     * again. Each one added between paired names widens the node_/owner_ distance for all later
     * pairs by one.
     */
    public static final int owner_room_update_tip = 0x7f110a9f;
    public static final int owner_save_issue_by_copy = 0x7f110aa0;
    public static final int owner_secondary_confirm_checker_cancel = 0x7f110aa1;
    public static final int owner_secondary_confirm_checker_no_more_tip = 0x7f110aa2;
    public static final int owner_secondary_confirm_checker_save = 0x7f110aa3;
    public static final int owner_secondary_confirm_checker_sub_title = 0x7f110aa4;
    public static final int owner_secondary_confirm_checker_title = 0x7f110aa5;
    public static final int owner_space_measure = 0x7f110aa6;
    public static final int owner_stock_empty_tip = 0x7f110aa7;
    public static final int owner_stock_leave = 0x7f110aa8;
    public static final int owner_stock_leave_num_not_get = 0x7f110aa9;
    public static final int owner_task_add_success = 0x7f110aaa;
    public static final int owner_task_basic_information = 0x7f110aab;
    /**
     * basic_information_copy, copy_success and copying are owner-only. They take 0x7f110aac,
     * 0x7f110ab0 and 0x7f110ab1, with shared names placed between them in name order.
     */
    public static final int owner_task_basic_information_copy = 0x7f110aac;
    public static final int owner_task_check_time = 0x7f110aad;
    public static final int owner_task_checker_name = 0x7f110aae;
    public static final int owner_task_click_to_upload_data_tip = 0x7f110aaf;
    public static final int owner_task_copy_success = 0x7f110ab0;
    public static final int owner_task_copying = 0x7f110ab1;
    public static final int owner_task_create_basic_information = 0x7f110ab2;
    public static final int owner_task_edit_house_type_tip = 0x7f110ab3;
    public static final int owner_task_edit_root_category_tip = 0x7f110ab4;
    public static final int owner_task_edit_success = 0x7f110ab5;
    public static final int owner_task_has_data_need_upload_first = 0x7f110ab6;
    public static final int owner_task_has_data_need_upload_tip = 0x7f110ab7;
    /**
     * owner_task_house_address is 0x7f110ab8 and node_task_house_address is 0x7f1109e7, so the
     * distance is 0xd1 (209). It starts from 213, gains 5 for owner-only names, and loses 9
     * because the nine node_task_house_acceptance names exist only on the node_ side: 213 + 5 - 9
     * = 209.
     */
    public static final int owner_task_house_address = 0x7f110ab8;
    public static final int owner_task_house_address_select_hint = 0x7f110ab9;
    public static final int owner_task_house_area = 0x7f110aba;
    public static final int owner_task_house_area_unit = 0x7f110abb;
    public static final int owner_task_house_basic_info = 0x7f110abc;
    /**
     * Highest value in this run, 0x7f110abd, which equals the first value plus 390. That confirms
     * one value per declaration from top to bottom with none skipped or repeated.
     */
    public static final int owner_task_house_check_date = 0x7f110abd;
}
