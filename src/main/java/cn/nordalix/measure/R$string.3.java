package cn.nordalix.measure;

/**
 * Being final, the class cannot be subclassed. Since it declares no constructor, Java gives it an
 * implicit public no-argument one, but an instance holds nothing, because every member is static.
 * Each field has a constant initializer, so it is a compile-time constant. The compiler copies its
 * value into any class that names it and into any switch case label that uses it. Changing a value
 * here therefore reaches other classes only after they are rebuilt as well.
 */
public final class R$string {
    public static final int plan_in_charge_state_already_submit = 0x7f110b76;
    public static final int plan_in_charge_state_not_submit = 0x7f110b77;
    public static final int plan_in_charge_state_submit_but_not_pass = 0x7f110b78;
    public static final int plan_main_tab_all_node = 0x7f110b79;
    public static final int plan_main_tab_more_filter = 0x7f110b7a;
    public static final int plan_main_tab_node_first = 0x7f110b7b;
    public static final int plan_main_tab_node_second = 0x7f110b7c;
    public static final int plan_module_latest_node = 0x7f110b7d;
    public static final int plan_module_node_plan_name = 0x7f110b7e;
    public static final int plan_module_overview_finish_present = 0x7f110b7f;
    public static final int plan_module_overview_first_node = 0x7f110b80;
    public static final int plan_module_overview_second_node = 0x7f110b81;
    /**
     * plan_no_audit sits between plan_module_overview_second_node and
     * plan_node_actual_finish_time. In character order, "plan_no_" sorts before "plan_nod" because
     * '_' (0x5F) is below 'd' (0x64). Along both runs, the names rise in character order together
     * with the values.
     */
    public static final int plan_no_audit = 0x7f110b82;
    public static final int plan_node_actual_finish_time = 0x7f110b83;
    public static final int plan_node_detail = 0x7f110b84;
    public static final int plan_node_detail_add_audit = 0x7f110b85;
    public static final int plan_node_detail_add_record = 0x7f110b86;
    public static final int plan_node_detail_audit_not_pass = 0x7f110b87;
    public static final int plan_node_detail_audit_pass = 0x7f110b88;
    public static final int plan_node_detail_audit_status_empty_tip = 0x7f110b89;
    public static final int plan_node_detail_desc_empty_tip = 0x7f110b8a;
    public static final int plan_node_detail_desc_or_photo_tip = 0x7f110b8b;
    public static final int plan_node_detail_photo_empty_tip = 0x7f110b8c;
    public static final int plan_node_detail_record_doing = 0x7f110b8d;
    public static final int plan_node_detail_record_finish = 0x7f110b8e;
    public static final int plan_node_detail_record_status_empty_tip = 0x7f110b8f;
    public static final int plan_node_filter_all_manager = 0x7f110b90;
    public static final int plan_node_filter_end_time = 0x7f110b91;
    public static final int plan_node_filter_end_time_empty_tip = 0x7f110b92;
    public static final int plan_node_filter_level = 0x7f110b93;
    public static final int plan_node_filter_manager = 0x7f110b94;
    public static final int plan_node_filter_plan_end_time = 0x7f110b95;
    public static final int plan_node_filter_plan_start_time = 0x7f110b96;
    public static final int plan_node_filter_select_manager = 0x7f110b97;
    public static final int plan_node_filter_start_time = 0x7f110b98;
    public static final int plan_node_filter_start_time_empty_tip = 0x7f110b99;
    public static final int plan_node_filter_status = 0x7f110b9a;
    /**
     * The five plan_node_level fields hold consecutive values, 0x7f110b9b to 0x7f110b9f. So, in
     * this file, level_1 + 4 equals level_5: 0x7f110b9b + 4 = 0x7f110b9f. Any code that builds a
     * level id by adding to level_1 depends on exactly these numbers and on their staying
     * contiguous.
     */
    public static final int plan_node_level_1 = 0x7f110b9b;
    public static final int plan_node_level_2 = 0x7f110b9c;
    public static final int plan_node_level_3 = 0x7f110b9d;
    public static final int plan_node_level_4 = 0x7f110b9e;
    public static final int plan_node_level_5 = 0x7f110b9f;
    public static final int plan_node_over_days = 0x7f110ba0;
    public static final int plan_node_plan_end_time = 0x7f110ba1;
    public static final int plan_node_plan_start_time = 0x7f110ba2;
    public static final int plan_node_progress_record = 0x7f110ba3;
    public static final int plan_node_start_end_time = 0x7f110ba4;
    public static final int plan_node_state_being_audit = 0x7f110ba5;
    public static final int plan_node_state_doing = 0x7f110ba6;
    public static final int plan_node_state_doing_delay = 0x7f110ba7;
    public static final int plan_node_state_finish = 0x7f110ba8;
    public static final int plan_node_state_finish_delay = 0x7f110ba9;
    public static final int plan_node_state_not_start = 0x7f110baa;
    public static final int plan_node_state_not_start_delay = 0x7f110bab;
    public static final int plan_node_state_start_delay = 0x7f110bac;
    public static final int plan_node_state_wait_for_audit = 0x7f110bad;
    public static final int plan_node_status_delay_un_finish = 0x7f110bae;
    public static final int plan_node_status_doing = 0x7f110baf;
    public static final int plan_node_status_finish_delay = 0x7f110bb0;
    public static final int plan_node_status_finish_on_time = 0x7f110bb1;
    public static final int plan_node_status_un_start = 0x7f110bb2;
    /**
     * The two time-format ids are adjacent: 0x7f110bb3, and 0x7f110bb4 for the _year one. A caller
     * chooses one or the other by field name; nothing in this class picks between them.
     */
    public static final int plan_node_time_format = 0x7f110bb3;
    public static final int plan_node_time_format_year = 0x7f110bb4;
    public static final int plan_node_un_finish_over_days = 0x7f110bb5;
    public static final int plan_node_un_finish_over_days_and_plan = 0x7f110bb6;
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
    public static final int owner_task_house_address = 0x7f110ab8;
    public static final int owner_task_house_address_select_hint = 0x7f110ab9;
    public static final int owner_task_house_area = 0x7f110aba;
    public static final int owner_task_house_area_unit = 0x7f110abb;
    public static final int owner_task_house_basic_info = 0x7f110abc;
    public static final int owner_task_house_check_date = 0x7f110abd;
    public static final int owner_task_house_check_date_range = 0x7f110abe;
    /**
     * The two owner_task_house_check_root_category entries differ only by a _select suffix, and
     * they get neighbouring values, 0x7f110abf and 0x7f110ac0.
     */
    public static final int owner_task_house_check_root_category = 0x7f110abf;
    public static final int owner_task_house_check_root_category_select = 0x7f110ac0;
    public static final int owner_task_house_copy_basic_info = 0x7f110ac1;
    public static final int owner_task_house_detail_address = 0x7f110ac2;
    public static final int owner_task_house_how_to_select_root_category = 0x7f110ac3;
    public static final int owner_task_house_location = 0x7f110ac4;
    public static final int owner_task_house_location_building = 0x7f110ac5;
    public static final int owner_task_house_location_floor = 0x7f110ac6;
    public static final int owner_task_house_location_suite = 0x7f110ac7;
    public static final int owner_task_house_location_unit = 0x7f110ac8;
    public static final int owner_task_house_location_unit_tip = 0x7f110ac9;
    public static final int owner_task_house_more_info = 0x7f110aca;
    public static final int owner_task_house_name = 0x7f110acb;
    public static final int owner_task_house_name_list = 0x7f110acc;
    public static final int owner_task_house_name_manager = 0x7f110acd;
    public static final int owner_task_house_remodel = 0x7f110ace;
    public static final int owner_task_house_remodel_hardcover = 0x7f110acf;
    public static final int owner_task_house_remodel_paperback = 0x7f110ad0;
    public static final int owner_task_house_remodel_rough = 0x7f110ad1;
    public static final int owner_task_house_structure = 0x7f110ad2;
    /**
     * The four owner_task_house_structure_N fields take 0x7f110ad3 to 0x7f110ad6, one after the
     * field without a number at 0x7f110ad2. So structure_N equals structure + N in this file:
     * 0x7f110ad2 + 3 = 0x7f110ad5 for structure_3.
     */
    public static final int owner_task_house_structure_1 = 0x7f110ad3;
    public static final int owner_task_house_structure_2 = 0x7f110ad4;
    public static final int owner_task_house_structure_3 = 0x7f110ad5;
    public static final int owner_task_house_structure_4 = 0x7f110ad6;
    public static final int owner_task_house_type = 0x7f110ad7;
    public static final int owner_task_house_type_select = 0x7f110ad8;
    public static final int owner_task_need_input_first = 0x7f110ad9;
    public static final int owner_task_owner_name = 0x7f110ada;
    public static final int owner_task_owner_name_manager = 0x7f110adb;
    public static final int owner_task_owner_phone = 0x7f110adc;
    public static final int owner_task_report = 0x7f110add;
    public static final int owner_task_report_list = 0x7f110ade;
    public static final int owner_task_report_list_empty = 0x7f110adf;
    public static final int owner_task_report_search_hint = 0x7f110ae0;
    public static final int owner_task_select_checker = 0x7f110ae1;
    /**
     * owner_task_status (0x7f110ae2) comes first, and its three suffixed variants follow at
     * 0x7f110ae3–0x7f110ae5, in character order of their suffixes: checking, finish, un_check.
     */
    public static final int owner_task_status = 0x7f110ae2;
    public static final int owner_task_status_checking = 0x7f110ae3;
    public static final int owner_task_status_finish = 0x7f110ae4;
    public static final int owner_task_status_un_check = 0x7f110ae5;
    public static final int owner_upload_success = 0x7f110ae6;
    public static final int owner_user_has_not_permission = 0x7f110ae7;
    public static final int owner_wait_sync = 0x7f110ae8;
    /**
     * After the owner_ prefix ends at 0x7f110ae8, the run goes straight on into short names such
     * as pack_up, part and pass. There is no jump in value between prefixes.
     */
    public static final int pack_up = 0x7f110ae9;
    public static final int part = 0x7f110aea;
    public static final int pass = 0x7f110aeb;
    public static final int pass_audit = 0x7f110aec;
    public static final int pass_issue_audit = 0x7f110aed;
    public static final int pass_the_audit = 0x7f110aee;
    public static final int password_toggle_content_description = 0x7f110aef;
    public static final int path_password_eye = 0x7f110af0;
    public static final int path_password_eye_mask_strike_through = 0x7f110af1;
    public static final int path_password_eye_mask_visible = 0x7f110af2;
    public static final int path_password_strike_through = 0x7f110af3;
    /**
     * Seven permission_tip_* ids, 0x7f110af4 to 0x7f110afa. The _with_locate variant of bluetooth
     * has its own id, so code that needs both must name both fields.
     */
    public static final int permission_tip_bluetooth = 0x7f110af4;
    public static final int permission_tip_bluetooth_with_locate = 0x7f110af5;
    public static final int permission_tip_camera = 0x7f110af6;
    public static final int permission_tip_location = 0x7f110af7;
    public static final int permission_tip_phone_state = 0x7f110af8;
    public static final int permission_tip_record_audio = 0x7f110af9;
    public static final int permission_tip_storage = 0x7f110afa;
    public static final int phone = 0x7f110afb;
    public static final int photo_ablum_by_app = 0x7f110afc;
    public static final int photo_ablum_confirm = 0x7f110afd;
    public static final int photo_ablum_confirm_with_num = 0x7f110afe;
    public static final int photo_ablum_max_select = 0x7f110aff;
    public static final int photo_ablum_send_confirm = 0x7f110b00;
    public static final int photo_ablum_send_confirm_with_num = 0x7f110b01;
    public static final int photo_add_custom_watermark = 0x7f110b02;
    public static final int photo_all = 0x7f110b03;
    public static final int photo_all_photo_and_video = 0x7f110b04;
    public static final int photo_app_album = 0x7f110b05;
    public static final int photo_app_name = 0x7f110b06;
    public static final int photo_at_least_select_one_item = 0x7f110b07;
    public static final int photo_audio_to_text = 0x7f110b08;
    public static final int photo_audio_to_text_into_issue_desc = 0x7f110b09;
    public static final int photo_camera_capture_hint = 0x7f110b0a;
    public static final int photo_can_not_query_address_without_network = 0x7f110b0b;
    public static final int photo_click_here = 0x7f110b0c;
    public static final int photo_comment_should_not_be_empty = 0x7f110b0d;
    public static final int photo_config_setting_can_audio_to_text = 0x7f110b0e;
    public static final int photo_config_setting_can_change_photo_size = 0x7f110b0f;
    public static final int photo_confirm_delete_or_not = 0x7f110b10;
    /**
     * photo_crop_count and photo_crop_failed are neighbours, at 0x7f110b11 and 0x7f110b12.
     * Adjacency says nothing about how callers use them.
     */
    public static final int photo_crop_count = 0x7f110b11;
    public static final int photo_crop_failed = 0x7f110b12;
    public static final int photo_delete_tip = 0x7f110b13;
    public static final int photo_delete_watermark_confirm = 0x7f110b14;
    public static final int photo_dialog_message_high_quality = 0x7f110b15;
    public static final int photo_diy_picture_quickly_input = 0x7f110b16;
    public static final int photo_diy_picture_quickly_input_east = 0x7f110b17;
    public static final int photo_diy_picture_quickly_input_left = 0x7f110b18;
    public static final int photo_diy_picture_quickly_input_north = 0x7f110b19;
    public static final int photo_diy_picture_quickly_input_right = 0x7f110b1a;
    public static final int photo_diy_picture_quickly_input_south = 0x7f110b1b;
    public static final int photo_diy_picture_quickly_input_west = 0x7f110b1c;
    /**
     * The six photo_doodle_color_* fields take 0x7f110b1d–0x7f110b22 in character order of the
     * colour word: black, blue, green, orange, red, white. They are not in any other order.
     */
    public static final int photo_doodle_color_black = 0x7f110b1d;
    public static final int photo_doodle_color_blue = 0x7f110b1e;
    public static final int photo_doodle_color_green = 0x7f110b1f;
    public static final int photo_doodle_color_orange = 0x7f110b20;
    public static final int photo_doodle_color_red = 0x7f110b21;
    public static final int photo_doodle_color_white = 0x7f110b22;
    public static final int photo_doodle_tool_arrow = 0x7f110b23;
    public static final int photo_doodle_tool_arrow_text = 0x7f110b24;
    public static final int photo_doodle_tool_oval = 0x7f110b25;
    public static final int photo_doodle_tool_pen = 0x7f110b26;
    public static final int photo_doodle_tool_rectangle = 0x7f110b27;
    public static final int photo_doodle_tool_rotate_degree = 0x7f110b28;
    public static final int photo_doodle_tool_text = 0x7f110b29;
    public static final int photo_doodle_tool_text_with_bg = 0x7f110b2a;
    public static final int photo_download_high_quality_photo = 0x7f110b2b;
    public static final int photo_download_setting = 0x7f110b2c;
    public static final int photo_east = 0x7f110b2d;
    public static final int photo_edit_watermark = 0x7f110b2e;
    public static final int photo_folder_image_count = 0x7f110b2f;
    public static final int photo_gps_clipboard = 0x7f110b30;
    public static final int photo_gps_in_requesting = 0x7f110b31;
    public static final int photo_gps_request_fail = 0x7f110b32;
    public static final int photo_has_watermark = 0x7f110b33;
    public static final int photo_hint_no_photo = 0x7f110b34;
    public static final int photo_info = 0x7f110b35;
    public static final int photo_load_failed = 0x7f110b36;
    public static final int photo_location = 0x7f110b37;
    public static final int photo_native_system_slowed = 0x7f110b38;
    public static final int photo_no_watermark = 0x7f110b39;
    public static final int photo_north = 0x7f110b3a;
    public static final int photo_northeast = 0x7f110b3b;
    public static final int photo_northwest = 0x7f110b3c;
    public static final int photo_open_camera_fail = 0x7f110b3d;
    public static final int photo_open_file_by_other_app = 0x7f110b3e;
    public static final int photo_photo_video_ablum_max_select = 0x7f110b3f;
    public static final int photo_please_input_comment = 0x7f110b40;
    public static final int photo_please_install_gallery_app = 0x7f110b41;
    public static final int photo_please_select_image = 0x7f110b42;
    public static final int photo_please_select_photo = 0x7f110b43;
    public static final int photo_preview_cancel_tip = 0x7f110b44;
    public static final int photo_preview_cancel_tip_cancel = 0x7f110b45;
    public static final int photo_preview_cancel_tip_confirm = 0x7f110b46;
    public static final int photo_query_amap_data_failed = 0x7f110b47;
    public static final int photo_retake = 0x7f110b48;
    public static final int photo_save_diy_picture_fail = 0x7f110b49;
    public static final int photo_save_successfully_and_path_is = 0x7f110b4a;
    public static final int photo_select_native_system_title = 0x7f110b4b;
    public static final int photo_send_max_select = 0x7f110b4c;
    public static final int photo_setting_custom_watermark = 0x7f110b4d;
    public static final int photo_setting_default_watermark = 0x7f110b4e;
    public static final int photo_share_title = 0x7f110b4f;
    /**
     * The three photo_size_choose_* ids put 16_9 before 1_1 because '6' (0x36) sorts before '_'
     * (0x5F). So 16_9 gets 0x7f110b50, 1_1 gets 0x7f110b51 and 4_3 gets 0x7f110b52.
     */
    public static final int photo_size_choose_16_9 = 0x7f110b50;
    public static final int photo_size_choose_1_1 = 0x7f110b51;
    public static final int photo_size_choose_4_3 = 0x7f110b52;
    public static final int photo_skip_diy = 0x7f110b53;
    public static final int photo_south = 0x7f110b54;
    public static final int photo_southeast = 0x7f110b55;
    public static final int photo_southwest = 0x7f110b56;
    public static final int photo_system_album = 0x7f110b57;
    public static final int photo_take_photo_failed = 0x7f110b58;
    public static final int photo_take_photo_success = 0x7f110b59;
    public static final int photo_take_picture_again = 0x7f110b5a;
    public static final int photo_take_picture_again_max_num = 0x7f110b5b;
    public static final int photo_taking_video_hint = 0x7f110b5c;
    public static final int photo_upload_high_quality_photo = 0x7f110b5d;
    public static final int photo_use_result = 0x7f110b5e;
    public static final int photo_watermark_address = 0x7f110b5f;
    public static final int photo_watermark_azimuth = 0x7f110b60;
    public static final int photo_watermark_can_drag_hint = 0x7f110b61;
    public static final int photo_watermark_content = 0x7f110b62;
    public static final int photo_watermark_content_input = 0x7f110b63;
    public static final int photo_watermark_content_length = 0x7f110b64;
    public static final int photo_watermark_format = 0x7f110b65;
    public static final int photo_watermark_latitude = 0x7f110b66;
    public static final int photo_watermark_longitude = 0x7f110b67;
    public static final int photo_watermark_max_item_tip = 0x7f110b68;
    public static final int photo_watermark_name = 0x7f110b69;
    public static final int photo_watermark_name_input = 0x7f110b6a;
    public static final int photo_watermark_project_name = 0x7f110b6b;
    public static final int photo_watermark_time = 0x7f110b6c;
    public static final int photo_watermark_user_name = 0x7f110b6d;
    public static final int photo_watermark_weather = 0x7f110b6e;
    public static final int photo_west = 0x7f110b6f;
    /**
     * pic_empty_data at 0x7f110b70 begins the last stretch before the run ends. The plan_audit_*
     * fields follow it.
     */
    public static final int pic_empty_data = 0x7f110b70;
    public static final int plan_audit_description = 0x7f110b71;
    public static final int plan_audit_not_pass = 0x7f110b72;
    public static final int plan_audit_pass = 0x7f110b73;
    public static final int plan_audit_person = 0x7f110b74;
    public static final int plan_audit_result = 0x7f110b75;
}
