/*
 * Gives 382 named int constants so other code can refer to each number by name instead of writing
 * it out. The class has no methods and no instance state. Every member is a public static final
 * int set from a literal, so each is a compile-time constant that the Java compiler copies into
 * any class that reads it. Fields run in ascending name order, and their values rise by exactly
 * one from each field to the next, from 0x7f110ab9 at the top to 0x7f110c36 at the bottom.
 */
package cn.nordalix.building;

/**
 * Generated class of string resource identifiers.
 */
public final class R$string {
    /**
     * The owner_ names run from here through owner_wait_sync: 48 constants from 0x7f110ab9 to
     * 0x7f110ae8, since 0xae8 minus 0xab9 is 0x2f, or 47, plus one for the first field. Each value
     * is a constant expression, so it may serve as a case label in a switch. Because no two fields
     * here share a value, a switch that lists several of them never hits a duplicate-label compile
     * error.
     */
    public static final int owner_task_house_address_select_hint = 0x7f110ab9;
    public static final int owner_task_house_area = 0x7f110aba;
    /**
     * owner_task_house_area_unit follows owner_task_house_area because a name that extends another
     * sorts after it. Its value, 0x7f110abb, is the previous value 0x7f110aba plus one, as with
     * every step in this list.
     */
    public static final int owner_task_house_area_unit = 0x7f110abb;
    public static final int owner_task_house_basic_info = 0x7f110abc;
    public static final int owner_task_house_check_date = 0x7f110abd;
    public static final int owner_task_house_check_date_range = 0x7f110abe;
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
     * The trailing digits in owner_task_house_structure_1 through _4 are part of the names only.
     * Suffix 1 maps to 0x7f110ad3, not to 1, and the four values are adjacent, 0x7f110ad3 through
     * 0x7f110ad6.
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
    public static final int owner_task_status = 0x7f110ae2;
    public static final int owner_task_status_checking = 0x7f110ae3;
    public static final int owner_task_status_finish = 0x7f110ae4;
    public static final int owner_task_status_un_check = 0x7f110ae5;
    public static final int owner_upload_success = 0x7f110ae6;
    public static final int owner_user_has_not_permission = 0x7f110ae7;
    public static final int owner_wait_sync = 0x7f110ae8;
    /**
     * From pack_up through path_password_strike_through sit eleven names, 0x7f110ae9 to
     * 0x7f110af3. pass, pass_audit, pass_issue_audit and pass_the_audit all come before
     * password_toggle_content_description because '_' (0x5f) ranks below 'w' (0x77) in character
     * order.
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
     * The seven permission_tip_ constants run from 0x7f110af4 to 0x7f110afa.
     * permission_tip_bluetooth_with_locate follows permission_tip_bluetooth because it extends
     * that name.
     */
    public static final int permission_tip_bluetooth = 0x7f110af4;
    public static final int permission_tip_bluetooth_with_locate = 0x7f110af5;
    public static final int permission_tip_camera = 0x7f110af6;
    public static final int permission_tip_location = 0x7f110af7;
    public static final int permission_tip_phone_state = 0x7f110af8;
    public static final int permission_tip_record_audio = 0x7f110af9;
    public static final int permission_tip_storage = 0x7f110afa;
    public static final int phone = 0x7f110afb;
    /**
     * The photo_ names run from here to photo_west: 116 constants, 0x7f110afc to 0x7f110b6f. The
     * field phone, just above at 0x7f110afb, comes first because "phon" sorts before "phot" on the
     * fourth letter, n before t.
     */
    public static final int photo_ablum_by_app = 0x7f110afc;
    public static final int photo_ablum_confirm = 0x7f110afd;
    public static final int photo_ablum_confirm_with_num = 0x7f110afe;
    public static final int photo_ablum_max_select = 0x7f110aff;
    /**
     * Between photo_ablum_max_select and this field the low digits carry from 0x7f110aff to
     * 0x7f110b00. Adding one still holds across the carry, so neighbouring fields can differ in
     * more than their last hex digit.
     */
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
    public static final int photo_crop_count = 0x7f110b11;
    public static final int photo_crop_failed = 0x7f110b12;
    public static final int photo_delete_tip = 0x7f110b13;
    public static final int photo_delete_watermark_confirm = 0x7f110b14;
    public static final int photo_dialog_message_high_quality = 0x7f110b15;
    public static final int photo_diy_picture_quickly_input = 0x7f110b16;
    /**
     * The direction-named quickly_input fields follow name order, not compass order: east is
     * 0x7f110b17, left 0x7f110b18, north 0x7f110b19, right 0x7f110b1a, south 0x7f110b1b and west
     * 0x7f110b1c.
     */
    public static final int photo_diy_picture_quickly_input_east = 0x7f110b17;
    public static final int photo_diy_picture_quickly_input_left = 0x7f110b18;
    public static final int photo_diy_picture_quickly_input_north = 0x7f110b19;
    public static final int photo_diy_picture_quickly_input_right = 0x7f110b1a;
    public static final int photo_diy_picture_quickly_input_south = 0x7f110b1b;
    public static final int photo_diy_picture_quickly_input_west = 0x7f110b1c;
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
    /**
     * photo_east, photo_north and the other plain direction names are spread across this run,
     * because other photo_ names sort between them. For example, photo_north at 0x7f110b3a sits
     * far from photo_east at 0x7f110b2d, and photo_west is last at 0x7f110b6f.
     */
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
     * photo_size_choose_16_9 sorts before photo_size_choose_1_1 because, after the shared "1", the
     * character '6' (0x36) ranks below '_' (0x5f). As a result 16_9 gets 0x7f110b50, 1_1 gets
     * 0x7f110b51 and 4_3 gets 0x7f110b52.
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
     * pic_empty_data, at 0x7f110b70, lands between the photo_ and plan_ runs because "pic" sorts
     * after "pho" and before "pla". Every field here is a compile-time constant, so editing a
     * value affects only classes compiled afterwards. A class compiled earlier keeps the old
     * number until it is rebuilt.
     */
    public static final int pic_empty_data = 0x7f110b70;
    /**
     * The plan_ names run from here through plan_time_interval: 85 constants, 0x7f110b71 to
     * 0x7f110bc5, since 0xbc5 minus 0xb71 is 0x54, or 84, plus one.
     */
    public static final int plan_audit_description = 0x7f110b71;
    public static final int plan_audit_not_pass = 0x7f110b72;
    public static final int plan_audit_pass = 0x7f110b73;
    public static final int plan_audit_person = 0x7f110b74;
    public static final int plan_audit_result = 0x7f110b75;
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
     * The five plan_node_level_ fields are adjacent. Level n holds 0x7f110b9b plus n minus one:
     * level 1 is 0x7f110b9b, and level 5 is 0x7f110b9b plus 4, which is 0x7f110b9f.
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
    /**
     * Nine plan_node_state_ fields (0x7f110ba5 to 0x7f110bad) come before five plan_node_status_
     * fields (0x7f110bae to 0x7f110bb2), because after the shared "stat" the letter 'e' ranks
     * below 'u'.
     */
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
    public static final int plan_node_time_format = 0x7f110bb3;
    public static final int plan_node_time_format_year = 0x7f110bb4;
    public static final int plan_node_un_finish_over_days = 0x7f110bb5;
    public static final int plan_node_un_finish_over_days_and_plan = 0x7f110bb6;
    public static final int plan_node_un_start_over_days = 0x7f110bb7;
    public static final int plan_person_in_charge = 0x7f110bb8;
    public static final int plan_plan = 0x7f110bb9;
    public static final int plan_plan_description = 0x7f110bba;
    public static final int plan_plan_list_empty_tip = 0x7f110bbb;
    public static final int plan_plan_to_end = 0x7f110bbc;
    public static final int plan_plan_to_start = 0x7f110bbd;
    public static final int plan_progress_record_state_doing = 0x7f110bbe;
    public static final int plan_progress_record_state_finish = 0x7f110bbf;
    public static final int plan_real_time_interval = 0x7f110bc0;
    public static final int plan_real_to_end = 0x7f110bc1;
    public static final int plan_real_to_start = 0x7f110bc2;
    public static final int plan_recipients = 0x7f110bc3;
    public static final int plan_report_data = 0x7f110bc4;
    public static final int plan_time_interval = 0x7f110bc5;
    /**
     * The please_ names run from here through please_sign: 21 constants, 0x7f110bc6 to 0x7f110bda,
     * since 0xbda minus 0xbc6 is 0x14, or 20, plus one.
     */
    public static final int please_allow_camera_and_record_audio_permission = 0x7f110bc6;
    public static final int please_allow_camera_permission = 0x7f110bc7;
    public static final int please_allow_location_permission = 0x7f110bc8;
    public static final int please_input = 0x7f110bc9;
    public static final int please_input_all_message = 0x7f110bca;
    public static final int please_input_audit = 0x7f110bcb;
    public static final int please_input_keyword = 0x7f110bcc;
    public static final int please_input_need_content = 0x7f110bcd;
    public static final int please_input_new_password = 0x7f110bce;
    public static final int please_input_new_password_again = 0x7f110bcf;
    public static final int please_input_old_password = 0x7f110bd0;
    public static final int please_input_photo_or_desc = 0x7f110bd1;
    public static final int please_mark = 0x7f110bd2;
    public static final int please_open_bluetooth = 0x7f110bd3;
    public static final int please_select = 0x7f110bd4;
    public static final int please_select_begin_end = 0x7f110bd5;
    public static final int please_select_project = 0x7f110bd6;
    public static final int please_select_task = 0x7f110bd7;
    public static final int please_select_task_group = 0x7f110bd8;
    public static final int please_select_time = 0x7f110bd9;
    public static final int please_sign = 0x7f110bda;
    /**
     * The five policy_dialog_ constants hold 0x7f110bdb to 0x7f110bdf. They precede every polling_
     * name because, after the shared "pol", 'i' ranks below 'l'.
     */
    public static final int policy_dialog_message = 0x7f110bdb;
    public static final int policy_dialog_message_click = 0x7f110bdc;
    public static final int policy_dialog_no_btn = 0x7f110bdd;
    public static final int policy_dialog_title = 0x7f110bde;
    public static final int policy_dialog_yes_btn = 0x7f110bdf;
    /**
     * The polling_ names run from here to the end of the class: 87 constants, 0x7f110be0 to
     * 0x7f110c36, since 0xc36 minus 0xbe0 is 0x56, or 86, plus one.
     */
    public static final int polling_add_area = 0x7f110be0;
    public static final int polling_add_group = 0x7f110be1;
    public static final int polling_add_record = 0x7f110be2;
    public static final int polling_add_record_not_reduce = 0x7f110be3;
    public static final int polling_add_score = 0x7f110be4;
    public static final int polling_add_zone = 0x7f110be5;
    public static final int polling_all_issue = 0x7f110be6;
    public static final int polling_all_state = 0x7f110be7;
    public static final int polling_area_exist = 0x7f110be8;
    public static final int polling_base_score = 0x7f110be9;
    public static final int polling_break_issue_exist_area_hint = 0x7f110bea;
    public static final int polling_break_issue_no_area_hint = 0x7f110beb;
    public static final int polling_can_delete_issue_to_adjust_score_hint = 0x7f110bec;
    public static final int polling_cannot_find_break_issue = 0x7f110bed;
    public static final int polling_checker = 0x7f110bee;
    public static final int polling_condition_issue_num = 0x7f110bef;
    public static final int polling_confirm_re_check = 0x7f110bf0;
    public static final int polling_confirm_to_delete_this_zone = 0x7f110bf1;
    public static final int polling_deduct_score = 0x7f110bf2;
    public static final int polling_delete_top_category_data = 0x7f110bf3;
    public static final int polling_design_value = 0x7f110bf4;
    public static final int polling_dialog_hint_info_title = 0x7f110bf5;
    public static final int polling_dialog_score_percent_hint_info_message = 0x7f110bf6;
    public static final int polling_edit_score = 0x7f110bf7;
    public static final int polling_edit_score_calculate = 0x7f110bf8;
    public static final int polling_edit_score_calculate_result = 0x7f110bf9;
    /**
     * The _format_1 and _format_2 variants sit next to each other at 0x7f110bfa and 0x7f110bfb.
     * Their suffixes are name text only and play no part in the values.
     */
    public static final int polling_edit_score_calculate_result_format_1 = 0x7f110bfa;
    public static final int polling_edit_score_calculate_result_format_2 = 0x7f110bfb;
    public static final int polling_edit_score_reason = 0x7f110bfc;
    public static final int polling_edit_score_reason_input = 0x7f110bfd;
    public static final int polling_edit_score_reset = 0x7f110bfe;
    public static final int polling_edit_score_reset_confirm = 0x7f110bff;
    /**
     * Here the low digits carry again, from 0x7f110bff on polling_edit_score_reset_confirm to
     * 0x7f110c00, and the rise of one per field continues unchanged.
     */
    public static final int polling_edit_score_save = 0x7f110c00;
    public static final int polling_edit_score_save_empty_minus = 0x7f110c01;
    public static final int polling_edit_score_save_empty_reason = 0x7f110c02;
    public static final int polling_edit_score_way = 0x7f110c03;
    public static final int polling_edit_score_with_deduct = 0x7f110c04;
    public static final int polling_edit_score_with_deduct_input = 0x7f110c05;
    public static final int polling_edit_score_with_deduct_unit = 0x7f110c06;
    public static final int polling_edit_score_with_percent = 0x7f110c07;
    public static final int polling_edit_score_with_percent_input = 0x7f110c08;
    public static final int polling_edit_score_with_percent_unit = 0x7f110c09;
    public static final int polling_error_msg_confirm_leave_issue = 0x7f110c0a;
    public static final int polling_finished_task = 0x7f110c0b;
    public static final int polling_get_full_mark = 0x7f110c0c;
    public static final int polling_get_score = 0x7f110c0d;
    /**
     * Nine polling_hint_ fields (0x7f110c0e to 0x7f110c16) come before five polling_hit_ fields
     * (0x7f110c17 to 0x7f110c1b), because "hin" sorts before "hit" on the third letter.
     */
    public static final int polling_hint_batch_full_mark = 0x7f110c0e;
    public static final int polling_hint_batch_no_need_check = 0x7f110c0f;
    public static final int polling_hint_category_not_found = 0x7f110c10;
    public static final int polling_hint_delete_photo = 0x7f110c11;
    public static final int polling_hint_permission_denied = 0x7f110c12;
    public static final int polling_hint_syncing = 0x7f110c13;
    public static final int polling_hint_task_not_effective = 0x7f110c14;
    public static final int polling_hint_top_category_assign_not_finished = 0x7f110c15;
    public static final int polling_hint_uncheck_category = 0x7f110c16;
    public static final int polling_hit_full_mark = 0x7f110c17;
    public static final int polling_hit_no_need_check = 0x7f110c18;
    public static final int polling_hit_not_check = 0x7f110c19;
    public static final int polling_hit_reduce_all_base_score = 0x7f110c1a;
    public static final int polling_hit_reduce_score = 0x7f110c1b;
    public static final int polling_is_join_check = 0x7f110c1c;
    public static final int polling_issue_desc = 0x7f110c1d;
    public static final int polling_issue_log_title = 0x7f110c1e;
    public static final int polling_issue_memo_change_desc = 0x7f110c1f;
    public static final int polling_issue_photo = 0x7f110c20;
    public static final int polling_issue_text_hint = 0x7f110c21;
    public static final int polling_item_issue = 0x7f110c22;
    public static final int polling_item_score = 0x7f110c23;
    public static final int polling_mark_category = 0x7f110c24;
    public static final int polling_mark_condition = 0x7f110c25;
    public static final int polling_mark_desc = 0x7f110c26;
    public static final int polling_mark_issue = 0x7f110c27;
    public static final int polling_max_select_photo = 0x7f110c28;
    public static final int polling_measure_group_index = 0x7f110c29;
    public static final int polling_measure_value = 0x7f110c2a;
    public static final int polling_mine_todo = 0x7f110c2b;
    public static final int polling_modify_assign_setting = 0x7f110c2c;
    public static final int polling_next_step = 0x7f110c2d;
    public static final int polling_no_condition_hint = 0x7f110c2e;
    public static final int polling_no_need_check = 0x7f110c2f;
    public static final int polling_no_task = 0x7f110c30;
    public static final int polling_no_task_group = 0x7f110c31;
    public static final int polling_not_check = 0x7f110c32;
    public static final int polling_now = 0x7f110c33;
    public static final int polling_num = 0x7f110c34;
    public static final int polling_out_of_range = 0x7f110c35;
    /**
     * polling_overtime_finish is the last field and holds the highest value, 0x7f110c36. With 382
     * fields starting at 0x7f110ab9, adding 381 (0x17d) gives exactly 0x7f110c36. Together with
     * the steady rise of one per field, this shows no value is skipped or repeated anywhere above.
     */
    public static final int polling_overtime_finish = 0x7f110c36;
}
