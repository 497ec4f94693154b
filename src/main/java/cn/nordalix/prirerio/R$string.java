/*
 * Gives each string resource name a fixed int id in Android's generated resource-id form, so code
 * can pass a compile-time constant wherever a resource lookup expects an id. Every value shares
 * the high bytes 0x7f11. Only the low 16 bits vary, and they rise in the same order as the names
 * sort here. The class has no methods and no instance state; its fields are only read. Each field
 * is a static final int set from a literal, so javac copies the value into every class that reads
 * it, and those classes keep the old numbers until they are recompiled.
 */
package cn.nordalix.prirerio;

/**
 * The class is final and declares no constructor, so it cannot be extended. The implicit public
 * no-argument constructor makes an object with nothing in it, since every field is static. The
 * dollar sign is an ordinary identifier character in Java, so this top-level class compiles under
 * exactly this name, and callers reach the fields as R$string.name.
 */
public final class R$string {
    /**
     * First entry. Under the Android resource-id layout, 0x7f110000 splits into package byte 0x7f,
     * type byte 0x11 and a 16-bit entry index of 0x0000. Every field below keeps the same two high
     * bytes, so only the entry index tells them apart. A reader can recover it with id & 0xFFFF,
     * which gives 0 here.
     */
    public static final int abc_action_bar_home_description = 0x7f110000;
    public static final int abc_action_bar_up_description = 0x7f110001;
    public static final int abc_action_menu_overflow_description = 0x7f110002;
    public static final int abc_action_mode_done = 0x7f110003;
    public static final int abc_activity_chooser_view_see_all = 0x7f110004;
    public static final int abc_activitychooserview_choose_application = 0x7f110005;
    public static final int abc_capital_off = 0x7f110006;
    /**
     * Follows abc_capital_off at 0x06 because "off" sorts before "on": the letter f comes before
     * n. The entry order is set by the names, not by any pairing of their meanings.
     */
    public static final int abc_capital_on = 0x7f110007;
    public static final int abc_menu_alt_shortcut_label = 0x7f110008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
    public static final int abc_menu_function_shortcut_label = 0x7f11000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
    public static final int abc_menu_space_shortcut_label = 0x7f11000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f110010;
    public static final int abc_prepend_shortcut_label = 0x7f110011;
    public static final int abc_search_hint = 0x7f110012;
    public static final int abc_searchview_description_clear = 0x7f110013;
    public static final int abc_searchview_description_query = 0x7f110014;
    public static final int abc_searchview_description_search = 0x7f110015;
    public static final int abc_searchview_description_submit = 0x7f110016;
    public static final int abc_searchview_description_voice = 0x7f110017;
    public static final int abc_shareactionprovider_share_with = 0x7f110018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
    /**
     * Closes the run of abc_ names at entry 0x1a, which is 26. Entries 0 through 26 are used with
     * no skip, so this prefix holds 27 constants.
     */
    public static final int abc_toolbar_collapse_description = 0x7f11001a;
    /**
     * The next name in sort order takes the very next index, 0x1b. The index does not restart
     * between name prefixes; all prefixes share one numbering.
     */
    public static final int account = 0x7f11001b;
    public static final int accumulate = 0x7f11001c;
    public static final int add = 0x7f11001d;
    public static final int add_audio = 0x7f11001e;
    public static final int add_describe = 0x7f11001f;
    public static final int add_issue = 0x7f110020;
    public static final int add_print_job_failed = 0x7f110021;
    public static final int add_record = 0x7f110022;
    public static final int add_word_or_select_desc = 0x7f110023;
    public static final int after_corrective = 0x7f110024;
    public static final int ai_to_text = 0x7f110025;
    public static final int album = 0x7f110026;
    public static final int all = 0x7f110027;
    public static final int all_area = 0x7f110028;
    public static final int all_category = 0x7f110029;
    public static final int all_issue_state = 0x7f11002a;
    public static final int all_of_this_hierarchy = 0x7f11002b;
    public static final int all_repairer = 0x7f11002c;
    public static final int all_responsible_unit = 0x7f11002d;
    public static final int all_select = 0x7f11002e;
    public static final int already_finish_repair = 0x7f11002f;
    public static final int already_finish_repair_by_self = 0x7f110030;
    public static final int already_finish_responsible_part = 0x7f110031;
    /**
     * Entry 0x32, which is 50. The next constant jumps to 0x34, and no constant in this class uses
     * 0x7f110033. Adding one to a neighbouring id can therefore give a value that names nothing
     * here.
     */
    public static final int already_sync = 0x7f110032;
    /**
     * Entry 0x34, which is 52, resumes the rising run. Before the skip, each index equals the
     * number of constants declared ahead of it: 0 for the first field. From here on it is that
     * count plus one: 51 constants precede this one, and its index is 52.
     */
    public static final int and = 0x7f110034;
    public static final int androidx_startup = 0x7f110035;
    public static final int apartment = 0x7f110036;
    public static final int apartment_num = 0x7f110037;
    /**
     * Holds only the id of a string resource, not its text. The text appears only when the id is
     * passed to a platform lookup such as Context.getString, which reads the packaged resource
     * table at run time.
     */
    public static final int app_download_url = 0x7f110038;
    public static final int app_name = 0x7f110039;
    public static final int app_source = 0x7f11003a;
    public static final int appbar_scrolling_view_behavior = 0x7f11003b;
    public static final int appoint = 0x7f11003c;
    public static final int area = 0x7f11003d;
    public static final int area_multi_selected_max_count = 0x7f11003e;
    public static final int area_multi_selected_title = 0x7f11003f;
    public static final int area_select = 0x7f110040;
    public static final int assessment_already_repair_issue_count = 0x7f110041;
    public static final int assessment_field_must_not_empty = 0x7f110042;
    public static final int assessment_hint_delete_photo = 0x7f110043;
    public static final int assessment_issue_advice = 0x7f110044;
    public static final int assessment_need_repair_issue_count = 0x7f110045;
    public static final int assessment_not_classify = 0x7f110046;
    public static final int assessment_photo_library = 0x7f110047;
    public static final int assessment_please_select_photo = 0x7f110048;
    public static final int assessment_see_issue_list = 0x7f110049;
    public static final int assessment_start_sync_photo = 0x7f11004a;
    public static final int assessment_synced_photo_count = 0x7f11004b;
    public static final int assessment_task_cls = 0x7f11004c;
    public static final int assessment_total_photo_count = 0x7f11004d;
    public static final int assessment_view_photo_in_library = 0x7f11004e;
    public static final int at_least_photo_num = 0x7f11004f;
    public static final int attachment_file = 0x7f110050;
    public static final int audio_num_tip = 0x7f110051;
    public static final int audio_tip = 0x7f110052;
    public static final int audio_to_text = 0x7f110053;
    public static final int audio_to_text_is_available_now = 0x7f110054;
    public static final int audit = 0x7f110055;
    public static final int audit_issue = 0x7f110056;
    public static final int audit_opinion = 0x7f110057;
    public static final int auto_jump_to_todo_issue_sync_dialog_message = 0x7f110058;
    public static final int auto_sync_rule = 0x7f110059;
    public static final int back = 0x7f11005a;
    public static final int backlog = 0x7f11005b;
    public static final int batch = 0x7f11005c;
    public static final int batch_appoint = 0x7f11005d;
    public static final int batch_operation = 0x7f11005e;
    public static final int before_corrective = 0x7f11005f;
    /**
     * Values run from 0x7f110000 up to 0x7f110187, all below Integer.MAX_VALUE, so every one is a
     * positive int. Ordinary signed comparison of two ids therefore agrees with the order of their
     * entry indices, and so with the order of the names in this class.
     */
    public static final int begin = 0x7f110060;
    public static final int begin_bigger_end = 0x7f110061;
    public static final int begin_sync = 0x7f110062;
    public static final int ble_device_connect_failed = 0x7f110063;
    public static final int ble_device_connect_succeed = 0x7f110064;
    public static final int ble_device_connected = 0x7f110065;
    /**
     * No two fields share a value, because the entry indices strictly rise from top to bottom. A
     * map built from id back to field name, for example by reflection over these fields, gets no
     * collisions.
     */
    public static final int bottom_sheet_behavior = 0x7f110066;
    public static final int bottomsheet_action_expand_halfway = 0x7f110067;
    /**
     * The four brvah_ names take consecutive entries 0x68 to 0x6b. load_end comes before
     * load_failed because e sorts before f. loading comes after all the load_ names because the
     * underscore (0x5F) sorts before i (0x69).
     */
    public static final int brvah_load_complete = 0x7f110068;
    public static final int brvah_load_end = 0x7f110069;
    public static final int brvah_load_failed = 0x7f11006a;
    public static final int brvah_loading = 0x7f11006b;
    /**
     * The bare prefix name sorts before every longer building_ name because it is their prefix, so
     * it takes 0x6c. building_accept_has_issue follows at 0x6d.
     */
    public static final int building = 0x7f11006c;
    public static final int building_accept_has_issue = 0x7f11006d;
    public static final int building_accept_no_issue = 0x7f11006e;
    public static final int building_acceptance_item = 0x7f11006f;
    public static final int building_accompanying_inspector_sign = 0x7f110070;
    public static final int building_add_area = 0x7f110071;
    public static final int building_add_area_desc = 0x7f110072;
    public static final int building_add_audio = 0x7f110073;
    public static final int building_add_audio_memo = 0x7f110074;
    public static final int building_add_check_item = 0x7f110075;
    public static final int building_add_check_item_desc = 0x7f110076;
    public static final int building_add_checker = 0x7f110077;
    public static final int building_add_comment = 0x7f110078;
    public static final int building_add_desc = 0x7f110079;
    public static final int building_add_describe = 0x7f11007a;
    public static final int building_add_issue = 0x7f11007b;
    public static final int building_add_media_desc = 0x7f11007c;
    public static final int building_add_photo = 0x7f11007d;
    public static final int building_add_plan_end_on_desc = 0x7f11007e;
    public static final int building_add_pos_desc = 0x7f11007f;
    public static final int building_add_record = 0x7f110080;
    public static final int building_add_repair_followers = 0x7f110081;
    public static final int building_add_repairer = 0x7f110082;
    public static final int building_add_repairer_follower_desc = 0x7f110083;
    public static final int building_add_repairer_followers = 0x7f110084;
    public static final int building_add_repairer_leader_desc = 0x7f110085;
    public static final int building_add_word = 0x7f110086;
    public static final int building_add_word_or_select_description = 0x7f110087;
    public static final int building_add_word_or_select_issue = 0x7f110088;
    public static final int building_after_corrective = 0x7f110089;
    public static final int building_all_area = 0x7f11008a;
    /**
     * Sorts directly after building_all_area because that shorter name is a prefix of this one.
     * The two are separate resources with distinct ids, 0x8a and 0x8b.
     */
    public static final int building_all_area2 = 0x7f11008b;
    public static final int building_all_audit = 0x7f11008c;
    public static final int building_all_check_item = 0x7f11008d;
    public static final int building_all_check_squad = 0x7f11008e;
    /**
     * Comes after building_all_check_item and building_all_check_squad because the underscore
     * (0x5F) sorts before i (0x69). Both of those names therefore sort ahead of checkitem, giving
     * 0x8d, 0x8e and then 0x8f here.
     */
    public static final int building_all_checkitem = 0x7f11008f;
    public static final int building_all_repairer = 0x7f110090;
    public static final int building_all_state = 0x7f110091;
    public static final int building_all_task = 0x7f110092;
    public static final int building_already_entrust_key = 0x7f110093;
    public static final int building_already_finish_repair = 0x7f110094;
    public static final int building_already_finish_responsible_part = 0x7f110095;
    public static final int building_already_receive = 0x7f110096;
    public static final int building_already_sign = 0x7f110097;
    public static final int building_apartment = 0x7f110098;
    public static final int building_appoint_corrective_person = 0x7f110099;
    public static final int building_appoint_person = 0x7f11009a;
    public static final int building_appoint_person2 = 0x7f11009b;
    public static final int building_appoint_repairer_follower = 0x7f11009c;
    public static final int building_appoint_success = 0x7f11009d;
    public static final int building_appoint_time = 0x7f11009e;
    public static final int building_aqjc_add_issue = 0x7f11009f;
    public static final int building_aqjc_add_record = 0x7f1100a0;
    public static final int building_area_issue_count = 0x7f1100a1;
    public static final int building_area_select = 0x7f1100a2;
    public static final int building_area_self = 0x7f1100a3;
    public static final int building_arrange_order = 0x7f1100a4;
    public static final int building_assigned_issue_num = 0x7f1100a5;
    public static final int building_assigned_task = 0x7f1100a6;
    public static final int building_at_least_mark_one_position = 0x7f1100a7;
    public static final int building_audit_issue = 0x7f1100a8;
    public static final int building_audit_issue_num = 0x7f1100a9;
    public static final int building_audit_opinion = 0x7f1100aa;
    public static final int building_audit_progress = 0x7f1100ab;
    public static final int building_audit_withdraw = 0x7f1100ac;
    public static final int building_audit_withdraw_reason_input = 0x7f1100ad;
    public static final int building_batch_appoint = 0x7f1100ae;
    public static final int building_batch_audit = 0x7f1100af;
    public static final int building_batch_continue_to_appoint_time = 0x7f1100b0;
    public static final int building_batch_finish_repair_tip = 0x7f1100b1;
    public static final int building_batch_issue_count = 0x7f1100b2;
    public static final int building_batch_max_count_tip = 0x7f1100b3;
    public static final int building_batch_part_refund_tip = 0x7f1100b4;
    public static final int building_batch_repair = 0x7f1100b5;
    public static final int building_batch_repair2 = 0x7f1100b6;
    public static final int building_before_corrective = 0x7f1100b7;
    public static final int building_begin_bigger_end = 0x7f1100b8;
    public static final int building_begin_on = 0x7f1100b9;
    /**
     * Opens a run of twelve building_board_ names, from 0xba through building_board_timely_rate at
     * 0xc5. 0xc5 minus 0xba is 11, and counting both ends gives 12 entries.
     */
    public static final int building_board_accumulate = 0x7f1100ba;
    public static final int building_board_all_task_list = 0x7f1100bb;
    public static final int building_board_category_list_title = 0x7f1100bc;
    public static final int building_board_classify = 0x7f1100bd;
    public static final int building_board_find_issue = 0x7f1100be;
    public static final int building_board_finish_rate = 0x7f1100bf;
    public static final int building_board_recent_seven_days = 0x7f1100c0;
    public static final int building_board_recent_thirty_days = 0x7f1100c1;
    public static final int building_board_status_distribute = 0x7f1100c2;
    public static final int building_board_task_list_empty = 0x7f1100c3;
    public static final int building_board_task_list_title = 0x7f1100c4;
    public static final int building_board_timely_rate = 0x7f1100c5;
    public static final int building_building_download_url = 0x7f1100c6;
    public static final int building_by_apartment = 0x7f1100c7;
    public static final int building_by_corrective_date = 0x7f1100c8;
    public static final int building_by_create_date = 0x7f1100c9;
    public static final int building_by_date = 0x7f1100ca;
    public static final int building_by_update_date = 0x7f1100cb;
    public static final int building_can_not_add_issue_to_invalid_location = 0x7f1100cc;
    public static final int building_can_not_add_meter_after_receive_house = 0x7f1100cd;
    public static final int building_can_not_find_plan_file = 0x7f1100ce;
    public static final int building_can_not_move_to_invalid_location = 0x7f1100cf;
    public static final int building_can_not_reject_receive_house = 0x7f1100d0;
    public static final int building_cancel_add_describe = 0x7f1100d1;
    public static final int building_cancel_appoint_success = 0x7f1100d2;
    public static final int building_cancel_issue = 0x7f1100d3;
    public static final int building_cancel_issue_dialog_input_hint = 0x7f1100d4;
    public static final int building_cancel_issue_dialog_title = 0x7f1100d5;
    public static final int building_cannot_delete_with_sync = 0x7f1100d6;
    /**
     * The three must_check names take consecutive entries 0xd7, 0xd8 and 0xd9. They differ only in
     * the final digit, and nothing sorts between them.
     */
    public static final int building_category_must_check_1 = 0x7f1100d7;
    public static final int building_category_must_check_2 = 0x7f1100d8;
    public static final int building_category_must_check_3 = 0x7f1100d9;
    public static final int building_category_necessary = 0x7f1100da;
    public static final int building_category_necessary_progress = 0x7f1100db;
    public static final int building_change_issue_type_to_record = 0x7f1100dc;
    public static final int building_change_plan_end_on_desc = 0x7f1100dd;
    public static final int building_change_record_type_to_issue = 0x7f1100de;
    public static final int building_change_repairer_follower_desc = 0x7f1100df;
    public static final int building_change_repairer_leader_desc = 0x7f1100e0;
    public static final int building_check_after_problem = 0x7f1100e1;
    public static final int building_check_at_time = 0x7f1100e2;
    public static final int building_check_item = 0x7f1100e3;
    public static final int building_check_item_model = 0x7f1100e4;
    public static final int building_check_log_no_problem = 0x7f1100e5;
    public static final int building_check_log_problem = 0x7f1100e6;
    public static final int building_check_person = 0x7f1100e7;
    public static final int building_check_person_statistics = 0x7f1100e8;
    public static final int building_check_progress = 0x7f1100e9;
    public static final int building_check_time = 0x7f1100ea;
    public static final int building_check_with_no_problem = 0x7f1100eb;
    public static final int building_checker_person = 0x7f1100ec;
    public static final int building_choose_category_and_input_more = 0x7f1100ed;
    public static final int building_classify = 0x7f1100ee;
    public static final int building_clear_common_repairer = 0x7f1100ef;
    public static final int building_clear_corrective_person = 0x7f1100f0;
    public static final int building_clear_leader_repairer = 0x7f1100f1;
    public static final int building_clear_plan_end_on_desc = 0x7f1100f2;
    public static final int building_comment = 0x7f1100f3;
    public static final int building_common_description = 0x7f1100f4;
    public static final int building_common_issue = 0x7f1100f5;
    public static final int building_common_repairer = 0x7f1100f6;
    public static final int building_complete_the_acceptance_record = 0x7f1100f7;
    public static final int building_condition_level = 0x7f1100f8;
    public static final int building_confirm_appoint_time = 0x7f1100f9;
    public static final int building_confirm_batch_appoint_fail = 0x7f1100fa;
    public static final int building_confirm_batch_audit_fail = 0x7f1100fb;
    public static final int building_confirm_batch_audit_success = 0x7f1100fc;
    public static final int building_confirm_batch_repair_fail = 0x7f1100fd;
    public static final int building_confirm_batch_repair_success = 0x7f1100fe;
    public static final int building_confirm_cancel_appoint = 0x7f1100ff;
    /**
     * Entry 0x0100, which is 256, is the first index that needs the upper byte of the 16-bit entry
     * field. The high bytes 0x7f11 do not change, so masking with 0xFFFF still yields the plain
     * index.
     */
    public static final int building_confirm_cancel_appoint_time = 0x7f110100;
    public static final int building_confirm_cancel_appoint_to = 0x7f110101;
    public static final int building_confirm_delete_issue = 0x7f110102;
    public static final int building_confirm_save_sign = 0x7f110103;
    public static final int building_corrective_person = 0x7f110104;
    public static final int building_corrective_presetor = 0x7f110105;
    public static final int building_corrective_task = 0x7f110106;
    public static final int building_corrective_time = 0x7f110107;
    public static final int building_create_by_self = 0x7f110108;
    public static final int building_create_issue = 0x7f110109;
    public static final int building_create_issue_with_area = 0x7f11010a;
    public static final int building_create_record = 0x7f11010b;
    public static final int building_create_record_with_area = 0x7f11010c;
    public static final int building_create_report_page_failed = 0x7f11010d;
    public static final int building_custom_check_time = 0x7f11010e;
    public static final int building_delete_issue_success = 0x7f11010f;
    public static final int building_delete_mark = 0x7f110110;
    public static final int building_delivery_info = 0x7f110111;
    public static final int building_describe = 0x7f110112;
    public static final int building_destroy_time = 0x7f110113;
    public static final int building_dial_choose_title = 0x7f110114;
    public static final int building_dialog_cancel_mark_multi_position_hint = 0x7f110115;
    public static final int building_dialog_message_confirm_remove_task_data = 0x7f110116;
    public static final int building_dialog_title_forbidden_task = 0x7f110117;
    public static final int building_empty_corrective_desc_and_photo = 0x7f110118;
    public static final int building_end_on = 0x7f110119;
    public static final int building_entrust_key = 0x7f11011a;
    public static final int building_error_msg_confirm_leave_issue = 0x7f11011b;
    /**
     * Opens the building_figure_ run, which ends with building_figure_year_month_and_day_format at
     * 0x14d. 0x14d minus 0x11c is 0x31, which is 49, so the run holds 50 entries.
     */
    public static final int building_figure_add_record = 0x7f11011c;
    public static final int building_figure_add_record_area_first_tip = 0x7f11011d;
    public static final int building_figure_add_record_no_stage_tip = 0x7f11011e;
    public static final int building_figure_add_record_plan_selected = 0x7f11011f;
    public static final int building_figure_add_record_progress = 0x7f110120;
    public static final int building_figure_add_record_recipients = 0x7f110121;
    public static final int building_figure_add_record_recipients_empty = 0x7f110122;
    public static final int building_figure_add_record_select_status_tip = 0x7f110123;
    public static final int building_figure_add_record_stage_first_tip = 0x7f110124;
    public static final int building_figure_all_recipients = 0x7f110125;
    public static final int building_figure_area = 0x7f110126;
    public static final int building_figure_board_recent_record = 0x7f110127;
    /**
     * Every field is a constant variable in the Java sense, so each can serve as a case label in a
     * switch over a resource id. Two labels with equal values would not compile, and no pair of
     * fields here has equal values.
     */
    public static final int building_figure_desc = 0x7f110128;
    public static final int building_figure_end_time_empty_tip = 0x7f110129;
    public static final int building_figure_filter_status = 0x7f11012a;
    public static final int building_figure_filter_time = 0x7f11012b;
    public static final int building_figure_filter_time_end = 0x7f11012c;
    public static final int building_figure_filter_time_start = 0x7f11012d;
    public static final int building_figure_graph = 0x7f11012e;
    public static final int building_figure_month_and_day_format = 0x7f11012f;
    public static final int building_figure_notice = 0x7f110130;
    public static final int building_figure_progress = 0x7f110131;
    public static final int building_figure_progress_data_format = 0x7f110132;
    public static final int building_figure_progress_detail = 0x7f110133;
    public static final int building_figure_progress_house_hold_title = 0x7f110134;
    public static final int building_figure_progress_latest_record = 0x7f110135;
    public static final int building_figure_progress_more_record = 0x7f110136;
    public static final int building_figure_progress_no_area_data = 0x7f110137;
    public static final int building_figure_progress_no_network_retry = 0x7f110138;
    public static final int building_figure_progress_no_network_tip = 0x7f110139;
    public static final int building_figure_progress_no_permission_tip = 0x7f11013a;
    public static final int building_figure_progress_no_stage_data = 0x7f11013b;
    public static final int building_figure_progress_record_not_exist = 0x7f11013c;
    public static final int building_figure_progress_select_more_area = 0x7f11013d;
    public static final int building_figure_progress_select_more_stage = 0x7f11013e;
    public static final int building_figure_progress_summary = 0x7f11013f;
    public static final int building_figure_progress_summary_by_area = 0x7f110140;
    public static final int building_figure_progress_summary_by_stage = 0x7f110141;
    public static final int building_figure_progress_summary_show_latest = 0x7f110142;
    public static final int building_figure_recipient = 0x7f110143;
    public static final int building_figure_record_detail = 0x7f110144;
    public static final int building_figure_recorder_name = 0x7f110145;
    public static final int building_figure_recorder_time = 0x7f110146;
    public static final int building_figure_select_recipient = 0x7f110147;
    public static final int building_figure_stage = 0x7f110148;
    public static final int building_figure_start_time_empty_tip = 0x7f110149;
    /**
     * The three status names delay, doing and finish take consecutive entries 0x14a to 0x14c, in
     * the order their final words sort.
     */
    public static final int building_figure_status_delay = 0x7f11014a;
    public static final int building_figure_status_doing = 0x7f11014b;
    public static final int building_figure_status_finish = 0x7f11014c;
    public static final int building_figure_year_month_and_day_format = 0x7f11014d;
    public static final int building_finish_repair = 0x7f11014e;
    public static final int building_finish_repair_succeed = 0x7f11014f;
    public static final int building_fragment_guide_book = 0x7f110150;
    public static final int building_fragment_issue_record = 0x7f110151;
    public static final int building_fragment_my_task = 0x7f110152;
    public static final int building_fragment_safety_inspect_issue = 0x7f110153;
    public static final int building_fragment_safety_inspect_task = 0x7f110154;
    public static final int building_fragment_setting = 0x7f110155;
    public static final int building_fragment_statistics = 0x7f110156;
    public static final int building_general = 0x7f110157;
    public static final int building_get_more_issue_record = 0x7f110158;
    public static final int building_had_mark = 0x7f110159;
    public static final int building_had_reject_house_hint_dialog_message = 0x7f11015a;
    public static final int building_have_no_task = 0x7f11015b;
    public static final int building_hint_category_must_check_finish = 0x7f11015c;
    public static final int building_homeowner_entrust_key = 0x7f11015d;
    public static final int building_homeowner_had_receive_house = 0x7f11015e;
    public static final int building_homeowner_had_receive_key = 0x7f11015f;
    public static final int building_homeowner_repair_confirm_sign = 0x7f110160;
    public static final int building_homeowner_sign = 0x7f110161;
    public static final int building_hope_receive_house_time = 0x7f110162;
    public static final int building_house_average_num = 0x7f110163;
    public static final int building_house_checked_count = 0x7f110164;
    public static final int building_house_checked_count_2 = 0x7f110165;
    public static final int building_house_download_url = 0x7f110166;
    public static final int building_house_report_title = 0x7f110167;
    public static final int building_house_total_count = 0x7f110168;
    /**
     * Shares its base name with the entry just before it, as building_house_checked_count_2 at
     * 0x165 does with 0x164. This one is its own resource at 0x169, so code that picks one of the
     * pair has to name that field directly.
     */
    public static final int building_house_total_count_2 = 0x7f110169;
    public static final int building_inspection_report = 0x7f11016a;
    public static final int building_intime_finish = 0x7f11016b;
    public static final int building_intime_unfinish = 0x7f11016c;
    public static final int building_inventory_model = 0x7f11016d;
    public static final int building_issue = 0x7f11016e;
    public static final int building_issue_and_record = 0x7f11016f;
    public static final int building_issue_area = 0x7f110170;
    public static final int building_issue_condition = 0x7f110171;
    /**
     * The four condition ids are consecutive as declared, 0x172 to 0x175. For example,
     * building_issue_condition_0 + 2 gives 0x174, the value of building_issue_condition_2. That
     * adjacency comes only from the name order, and the skip at 0x33 shows the numbering is not
     * gap-free everywhere.
     */
    public static final int building_issue_condition_0 = 0x7f110172;
    public static final int building_issue_condition_1 = 0x7f110173;
    public static final int building_issue_condition_2 = 0x7f110174;
    public static final int building_issue_condition_3 = 0x7f110175;
    /**
     * Directly follows building_issue_condition_3. building_issue_condition_0 + 4 is 0x176, which
     * is this id, not a fifth condition.
     */
    public static final int building_issue_count = 0x7f110176;
    public static final int building_issue_desc = 0x7f110177;
    public static final int building_issue_detail = 0x7f110178;
    public static final int building_issue_id = 0x7f110179;
    public static final int building_issue_info = 0x7f11017a;
    public static final int building_issue_log_title = 0x7f11017b;
    public static final int building_issue_num = 0x7f11017c;
    public static final int building_issue_or_photo_hint = 0x7f11017d;
    public static final int building_issue_picture = 0x7f11017e;
    public static final int building_issue_record = 0x7f11017f;
    public static final int building_issue_state = 0x7f110180;
    public static final int building_issue_statistics = 0x7f110181;
    public static final int building_issue_summary = 0x7f110182;
    public static final int building_issue_text_hint = 0x7f110183;
    public static final int building_key = 0x7f110184;
    public static final int building_last_seven_days = 0x7f110185;
    public static final int building_latest_checkitem = 0x7f110186;
    /**
     * Last entry, 0x187, which is 391, and the highest value any field here holds. Indices 0
     * through 391 give 392 slots; with 0x33 unused, that leaves the 391 constants this class
     * declares.
     */
    public static final int building_law_clause = 0x7f110187;
}
