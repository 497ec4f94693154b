/*
 * Binds each name to a fixed int through public static final fields of a final class; there are no
 * methods, no mutable state and no call order to respect, so code simply reads a field by name.
 * The fields appear in ascending character-code order of their names, and each value is exactly
 * one more than the value of the field before it, so the first and last fields bound a range with
 * no gaps. Every initializer is a constant expression, so javac copies the number into each class
 * that reads it, and a changed value reaches those readers only after they are recompiled. The
 * same property lets these names serve as case labels in a switch over an int id.
 */
package cn.nordalix.document;

// String resource id constants for photo, plan, polling, print, routing and related UI text.
public final class R$string {
  /**
   * Lowest value in the class: 0x7f110b1b is 2131823387 in decimal, which is what Integer.toString
   * or a plain log line shows. Every later field equals this value plus its position after it; for
   * example, the third field, photo_doodle_color_black, is 0x7f110b1b + 2 = 0x7f110b1d.
   */
  public static final int photo_diy_picture_quickly_input_south=0x7f110b1b;

  /**
   * South and west share the prefix up to input_, and 's' sorts before 'w', so west takes the next
   * value, 0x7f110b1c.
   */
  public static final int photo_diy_picture_quickly_input_west=0x7f110b1c;

  /**
   * The doodle colors black, blue, green, orange, red and white hold 0x7f110b1d through 0x7f110b22
   * in alphabetical order. Their numbers therefore follow spelling, not any ordering of the colors
   * themselves, and a switch or comparison over them must not assume otherwise.
   */
  public static final int photo_doodle_color_black=0x7f110b1d;

  public static final int photo_doodle_color_blue=0x7f110b1e;

  public static final int photo_doodle_color_green=0x7f110b1f;

  public static final int photo_doodle_color_orange=0x7f110b20;

  public static final int photo_doodle_color_red=0x7f110b21;

  public static final int photo_doodle_color_white=0x7f110b22;

  /**
   * Where one name is a prefix of another, the shorter name sorts first. So arrow takes 0x7f110b23
   * and arrow_text the next value, 0x7f110b24; text and text_with_bg below follow the same rule.
   */
  public static final int photo_doodle_tool_arrow=0x7f110b23;

  public static final int photo_doodle_tool_arrow_text=0x7f110b24;

  public static final int photo_doodle_tool_oval=0x7f110b25;

  public static final int photo_doodle_tool_pen=0x7f110b26;

  public static final int photo_doodle_tool_rectangle=0x7f110b27;

  /**
   * rotate_degree sorts between rectangle and text because 'o' comes after 'e' and before 't' at
   * the first differing character. This places it at 0x7f110b28.
   */
  public static final int photo_doodle_tool_rotate_degree=0x7f110b28;

  public static final int photo_doodle_tool_text=0x7f110b29;

  public static final int photo_doodle_tool_text_with_bg=0x7f110b2a;

  public static final int photo_download_high_quality_photo=0x7f110b2b;

  public static final int photo_download_setting=0x7f110b2c;

  /**
   * photo_east (0x7f110b2d) and photo_west (0x7f110b6f) differ by 0x42 = 66, exactly the number of
   * places between them in the list. The compass-point names are spread through the photo_ block
   * because each sorts among the other photo_ names by its own spelling.
   */
  public static final int photo_east=0x7f110b2d;

  public static final int photo_edit_watermark=0x7f110b2e;

  public static final int photo_folder_image_count=0x7f110b2f;

  public static final int photo_gps_clipboard=0x7f110b30;

  public static final int photo_gps_in_requesting=0x7f110b31;

  public static final int photo_gps_request_fail=0x7f110b32;

  /**
   * The underscore compares by its character code, 0x5f, like any letter. Here 'a' in has precedes
   * 'i' in hint, so photo_has_watermark takes 0x7f110b33, one below photo_hint_no_photo.
   */
  public static final int photo_has_watermark=0x7f110b33;

  public static final int photo_hint_no_photo=0x7f110b34;

  public static final int photo_info=0x7f110b35;

  public static final int photo_load_failed=0x7f110b36;

  public static final int photo_location=0x7f110b37;

  public static final int photo_native_system_slowed=0x7f110b38;

  public static final int photo_no_watermark=0x7f110b39;

  /**
   * 0x7f110b3a is 2131823418. north, northeast and northwest follow one another because the bare
   * prefix comes first and 'e' sorts before 'w'.
   */
  public static final int photo_north=0x7f110b3a;

  public static final int photo_northeast=0x7f110b3b;

  public static final int photo_northwest=0x7f110b3c;

  public static final int photo_open_camera_fail=0x7f110b3d;

  public static final int photo_open_file_by_other_app=0x7f110b3e;

  public static final int photo_photo_video_ablum_max_select=0x7f110b3f;

  public static final int photo_please_input_comment=0x7f110b40;

  public static final int photo_please_install_gallery_app=0x7f110b41;

  public static final int photo_please_select_image=0x7f110b42;

  public static final int photo_please_select_photo=0x7f110b43;

  public static final int photo_preview_cancel_tip=0x7f110b44;

  public static final int photo_preview_cancel_tip_cancel=0x7f110b45;

  public static final int photo_preview_cancel_tip_confirm=0x7f110b46;

  public static final int photo_query_amap_data_failed=0x7f110b47;

  public static final int photo_retake=0x7f110b48;

  public static final int photo_save_diy_picture_fail=0x7f110b49;

  public static final int photo_save_successfully_and_path_is=0x7f110b4a;

  public static final int photo_select_native_system_title=0x7f110b4b;

  public static final int photo_send_max_select=0x7f110b4c;

  public static final int photo_setting_custom_watermark=0x7f110b4d;

  public static final int photo_setting_default_watermark=0x7f110b4e;

  public static final int photo_share_title=0x7f110b4f;

  /**
   * Names compare by character code, not by numeric meaning. 16_9 (0x7f110b50) sorts before 1_1
   * (0x7f110b51) because '6' (0x36) is below '_' (0x5f), and 4_3 follows at 0x7f110b52. The ratios
   * in these names play no part in their values.
   */
  public static final int photo_size_choose_16_9=0x7f110b50;

  public static final int photo_size_choose_1_1=0x7f110b51;

  public static final int photo_size_choose_4_3=0x7f110b52;

  public static final int photo_skip_diy=0x7f110b53;

  /**
   * south, southeast and southwest repeat the pattern of the north names, taking 0x7f110b54 to
   * 0x7f110b56 by the prefix-first rule.
   */
  public static final int photo_south=0x7f110b54;

  public static final int photo_southeast=0x7f110b55;

  public static final int photo_southwest=0x7f110b56;

  public static final int photo_system_album=0x7f110b57;

  public static final int photo_take_photo_failed=0x7f110b58;

  public static final int photo_take_photo_success=0x7f110b59;

  public static final int photo_take_picture_again=0x7f110b5a;

  public static final int photo_take_picture_again_max_num=0x7f110b5b;

  public static final int photo_taking_video_hint=0x7f110b5c;

  public static final int photo_upload_high_quality_photo=0x7f110b5d;

  public static final int photo_use_result=0x7f110b5e;

  /**
   * The photo_watermark_ names run from 0x7f110b5f (address) to 0x7f110b6e (weather), a span of
   * 0xf = 15 above the first one. content, content_input and content_length stay together by the
   * prefix-first rule.
   */
  public static final int photo_watermark_address=0x7f110b5f;

  public static final int photo_watermark_azimuth=0x7f110b60;

  public static final int photo_watermark_can_drag_hint=0x7f110b61;

  public static final int photo_watermark_content=0x7f110b62;

  public static final int photo_watermark_content_input=0x7f110b63;

  public static final int photo_watermark_content_length=0x7f110b64;

  public static final int photo_watermark_format=0x7f110b65;

  public static final int photo_watermark_latitude=0x7f110b66;

  public static final int photo_watermark_longitude=0x7f110b67;

  public static final int photo_watermark_max_item_tip=0x7f110b68;

  public static final int photo_watermark_name=0x7f110b69;

  public static final int photo_watermark_name_input=0x7f110b6a;

  public static final int photo_watermark_project_name=0x7f110b6b;

  public static final int photo_watermark_time=0x7f110b6c;

  public static final int photo_watermark_user_name=0x7f110b6d;

  public static final int photo_watermark_weather=0x7f110b6e;

  /**
   * Highest photo_ value, 0x7f110b6f. The following pic_ name sorts after every photo_ name
   * because 'i' in pic comes after 'h' in photo at the second character.
   */
  public static final int photo_west=0x7f110b6f;

  /**
   * 0x7f110b70 is 2131823472, one above photo_west at 2131823471.
   */
  public static final int pic_empty_data=0x7f110b70;

  /**
   * plan_ names start here at 0x7f110b71 and end with plan_time_interval at 0x7f110bc5. That end
   * is 0x54 = 84 higher, so the block holds 85 consecutive values.
   */
  public static final int plan_audit_description=0x7f110b71;

  public static final int plan_audit_not_pass=0x7f110b72;

  public static final int plan_audit_pass=0x7f110b73;

  public static final int plan_audit_person=0x7f110b74;

  public static final int plan_audit_result=0x7f110b75;

  /**
   * The three plan_in_charge_state_ values, 0x7f110b76 to 0x7f110b78, sort as already_submit,
   * not_submit, submit_but_not_pass by their first words.
   */
  public static final int plan_in_charge_state_already_submit=0x7f110b76;

  public static final int plan_in_charge_state_not_submit=0x7f110b77;

  public static final int plan_in_charge_state_submit_but_not_pass=0x7f110b78;

  public static final int plan_main_tab_all_node=0x7f110b79;

  public static final int plan_main_tab_more_filter=0x7f110b7a;

  public static final int plan_main_tab_node_first=0x7f110b7b;

  public static final int plan_main_tab_node_second=0x7f110b7c;

  public static final int plan_module_latest_node=0x7f110b7d;

  public static final int plan_module_node_plan_name=0x7f110b7e;

  public static final int plan_module_overview_finish_present=0x7f110b7f;

  public static final int plan_module_overview_first_node=0x7f110b80;

  public static final int plan_module_overview_second_node=0x7f110b81;

  public static final int plan_no_audit=0x7f110b82;

  public static final int plan_node_actual_finish_time=0x7f110b83;

  public static final int plan_node_detail=0x7f110b84;

  public static final int plan_node_detail_add_audit=0x7f110b85;

  public static final int plan_node_detail_add_record=0x7f110b86;

  public static final int plan_node_detail_audit_not_pass=0x7f110b87;

  public static final int plan_node_detail_audit_pass=0x7f110b88;

  public static final int plan_node_detail_audit_status_empty_tip=0x7f110b89;

  public static final int plan_node_detail_desc_empty_tip=0x7f110b8a;

  public static final int plan_node_detail_desc_or_photo_tip=0x7f110b8b;

  public static final int plan_node_detail_photo_empty_tip=0x7f110b8c;

  public static final int plan_node_detail_record_doing=0x7f110b8d;

  public static final int plan_node_detail_record_finish=0x7f110b8e;

  public static final int plan_node_detail_record_status_empty_tip=0x7f110b8f;

  public static final int plan_node_filter_all_manager=0x7f110b90;

  public static final int plan_node_filter_end_time=0x7f110b91;

  public static final int plan_node_filter_end_time_empty_tip=0x7f110b92;

  public static final int plan_node_filter_level=0x7f110b93;

  public static final int plan_node_filter_manager=0x7f110b94;

  public static final int plan_node_filter_plan_end_time=0x7f110b95;

  public static final int plan_node_filter_plan_start_time=0x7f110b96;

  public static final int plan_node_filter_select_manager=0x7f110b97;

  public static final int plan_node_filter_start_time=0x7f110b98;

  public static final int plan_node_filter_start_time_empty_tip=0x7f110b99;

  public static final int plan_node_filter_status=0x7f110b9a;

  /**
   * Levels 1 to 5 hold 0x7f110b9b through 0x7f110b9f, so with these values level n equals
   * plan_node_level_1 + (n - 1); for example, level 3 is 0x7f110b9b + 2 = 0x7f110b9d. That sum
   * holds only while no other name sorts between these five.
   */
  public static final int plan_node_level_1=0x7f110b9b;

  public static final int plan_node_level_2=0x7f110b9c;

  public static final int plan_node_level_3=0x7f110b9d;

  public static final int plan_node_level_4=0x7f110b9e;

  public static final int plan_node_level_5=0x7f110b9f;

  public static final int plan_node_over_days=0x7f110ba0;

  public static final int plan_node_plan_end_time=0x7f110ba1;

  public static final int plan_node_plan_start_time=0x7f110ba2;

  public static final int plan_node_progress_record=0x7f110ba3;

  public static final int plan_node_start_end_time=0x7f110ba4;

  /**
   * plan_node_state_ (0x7f110ba5 to 0x7f110bad) and plan_node_status_ (0x7f110bae to 0x7f110bb2)
   * form two separate runs. They are split because 'e' in state sorts before 'u' in status, not
   * because the values encode any grouping.
   */
  public static final int plan_node_state_being_audit=0x7f110ba5;

  public static final int plan_node_state_doing=0x7f110ba6;

  public static final int plan_node_state_doing_delay=0x7f110ba7;

  public static final int plan_node_state_finish=0x7f110ba8;

  public static final int plan_node_state_finish_delay=0x7f110ba9;

  public static final int plan_node_state_not_start=0x7f110baa;

  public static final int plan_node_state_not_start_delay=0x7f110bab;

  public static final int plan_node_state_start_delay=0x7f110bac;

  public static final int plan_node_state_wait_for_audit=0x7f110bad;

  public static final int plan_node_status_delay_un_finish=0x7f110bae;

  public static final int plan_node_status_doing=0x7f110baf;

  public static final int plan_node_status_finish_delay=0x7f110bb0;

  public static final int plan_node_status_finish_on_time=0x7f110bb1;

  public static final int plan_node_status_un_start=0x7f110bb2;

  /**
   * time_format and time_format_year sit side by side by the prefix-first rule, at 0x7f110bb3 and
   * 0x7f110bb4.
   */
  public static final int plan_node_time_format=0x7f110bb3;

  public static final int plan_node_time_format_year=0x7f110bb4;

  public static final int plan_node_un_finish_over_days=0x7f110bb5;

  public static final int plan_node_un_finish_over_days_and_plan=0x7f110bb6;

  public static final int plan_node_un_start_over_days=0x7f110bb7;

  public static final int plan_person_in_charge=0x7f110bb8;

  /**
   * 0x7f110bb9 - 0x7f110b1b = 0x9e = 158, so plan_plan lies 158 places after the first field in
   * the class.
   */
  public static final int plan_plan=0x7f110bb9;

  public static final int plan_plan_description=0x7f110bba;

  public static final int plan_plan_list_empty_tip=0x7f110bbb;

  public static final int plan_plan_to_end=0x7f110bbc;

  public static final int plan_plan_to_start=0x7f110bbd;

  public static final int plan_progress_record_state_doing=0x7f110bbe;

  public static final int plan_progress_record_state_finish=0x7f110bbf;

  public static final int plan_real_time_interval=0x7f110bc0;

  public static final int plan_real_to_end=0x7f110bc1;

  public static final int plan_real_to_start=0x7f110bc2;

  public static final int plan_recipients=0x7f110bc3;

  public static final int plan_report_data=0x7f110bc4;

  public static final int plan_time_interval=0x7f110bc5;

  /**
   * please_ follows plan_ because 'e' sorts after 'a'. Within the group, camera_and_record_audio
   * comes before camera_permission because 'a' precedes 'p' right after camera_.
   */
  public static final int please_allow_camera_and_record_audio_permission=0x7f110bc6;

  public static final int please_allow_camera_permission=0x7f110bc7;

  public static final int please_allow_location_permission=0x7f110bc8;

  /**
   * please_input is a prefix of the next eight names, so it takes the lowest value of that run,
   * 0x7f110bc9, and please_input_photo_or_desc closes the run at 0x7f110bd1.
   */
  public static final int please_input=0x7f110bc9;

  public static final int please_input_all_message=0x7f110bca;

  public static final int please_input_audit=0x7f110bcb;

  public static final int please_input_keyword=0x7f110bcc;

  public static final int please_input_need_content=0x7f110bcd;

  public static final int please_input_new_password=0x7f110bce;

  public static final int please_input_new_password_again=0x7f110bcf;

  public static final int please_input_old_password=0x7f110bd0;

  public static final int please_input_photo_or_desc=0x7f110bd1;

  public static final int please_mark=0x7f110bd2;

  public static final int please_open_bluetooth=0x7f110bd3;

  public static final int please_select=0x7f110bd4;

  public static final int please_select_begin_end=0x7f110bd5;

  public static final int please_select_project=0x7f110bd6;

  public static final int please_select_task=0x7f110bd7;

  public static final int please_select_task_group=0x7f110bd8;

  public static final int please_select_time=0x7f110bd9;

  public static final int please_sign=0x7f110bda;

  /**
   * policy_ (from 0x7f110bdb) sorts ahead of polling_ because 'i' precedes 'l' at the fourth
   * character. The five policy_dialog_ values are contiguous up to 0x7f110bdf.
   */
  public static final int policy_dialog_message=0x7f110bdb;

  public static final int policy_dialog_message_click=0x7f110bdc;

  public static final int policy_dialog_no_btn=0x7f110bdd;

  public static final int policy_dialog_title=0x7f110bde;

  public static final int policy_dialog_yes_btn=0x7f110bdf;

  /**
   * polling_ names begin at 0x7f110be0 and run to polling_zone_and_num at 0x7f110c73, which is
   * 0x93 = 147 higher. That makes 148 consecutive values, the longest single-prefix run in the
   * class.
   */
  public static final int polling_add_area=0x7f110be0;

  public static final int polling_add_group=0x7f110be1;

  public static final int polling_add_record=0x7f110be2;

  public static final int polling_add_record_not_reduce=0x7f110be3;

  public static final int polling_add_score=0x7f110be4;

  public static final int polling_add_zone=0x7f110be5;

  public static final int polling_all_issue=0x7f110be6;

  public static final int polling_all_state=0x7f110be7;

  public static final int polling_area_exist=0x7f110be8;

  public static final int polling_base_score=0x7f110be9;

  public static final int polling_break_issue_exist_area_hint=0x7f110bea;

  public static final int polling_break_issue_no_area_hint=0x7f110beb;

  public static final int polling_can_delete_issue_to_adjust_score_hint=0x7f110bec;

  public static final int polling_cannot_find_break_issue=0x7f110bed;

  public static final int polling_checker=0x7f110bee;

  public static final int polling_condition_issue_num=0x7f110bef;

  public static final int polling_confirm_re_check=0x7f110bf0;

  public static final int polling_confirm_to_delete_this_zone=0x7f110bf1;

  public static final int polling_deduct_score=0x7f110bf2;

  public static final int polling_delete_top_category_data=0x7f110bf3;

  public static final int polling_design_value=0x7f110bf4;

  public static final int polling_dialog_hint_info_title=0x7f110bf5;

  public static final int polling_dialog_score_percent_hint_info_message=0x7f110bf6;

  public static final int polling_edit_score=0x7f110bf7;

  public static final int polling_edit_score_calculate=0x7f110bf8;

  public static final int polling_edit_score_calculate_result=0x7f110bf9;

  /**
   * format_1 and format_2 differ only in their last character, so they are adjacent at 0x7f110bfa
   * and 0x7f110bfb. Their order follows '1' before '2'.
   */
  public static final int polling_edit_score_calculate_result_format_1=0x7f110bfa;

  public static final int polling_edit_score_calculate_result_format_2=0x7f110bfb;

  public static final int polling_edit_score_reason=0x7f110bfc;

  public static final int polling_edit_score_reason_input=0x7f110bfd;

  public static final int polling_edit_score_reset=0x7f110bfe;

  public static final int polling_edit_score_reset_confirm=0x7f110bff;

  /**
   * The value crosses from 0x7f110bff to 0x7f110c00 here, and the carry into the next hex digit is
   * still a step of one. In decimal, 2131823615 becomes 2131823616.
   */
  public static final int polling_edit_score_save=0x7f110c00;

  public static final int polling_edit_score_save_empty_minus=0x7f110c01;

  public static final int polling_edit_score_save_empty_reason=0x7f110c02;

  public static final int polling_edit_score_way=0x7f110c03;

  public static final int polling_edit_score_with_deduct=0x7f110c04;

  public static final int polling_edit_score_with_deduct_input=0x7f110c05;

  public static final int polling_edit_score_with_deduct_unit=0x7f110c06;

  /**
   * with_percent, its _input and its _unit take 0x7f110c07 to 0x7f110c09, just after the matching
   * with_deduct trio at 0x7f110c04 to 0x7f110c06, because 'd' sorts before 'p'.
   */
  public static final int polling_edit_score_with_percent=0x7f110c07;

  public static final int polling_edit_score_with_percent_input=0x7f110c08;

  public static final int polling_edit_score_with_percent_unit=0x7f110c09;

  public static final int polling_error_msg_confirm_leave_issue=0x7f110c0a;

  public static final int polling_finished_task=0x7f110c0b;

  public static final int polling_get_full_mark=0x7f110c0c;

  public static final int polling_get_score=0x7f110c0d;

  public static final int polling_hint_batch_full_mark=0x7f110c0e;

  public static final int polling_hint_batch_no_need_check=0x7f110c0f;

  public static final int polling_hint_category_not_found=0x7f110c10;

  public static final int polling_hint_delete_photo=0x7f110c11;

  public static final int polling_hint_permission_denied=0x7f110c12;

  public static final int polling_hint_syncing=0x7f110c13;

  public static final int polling_hint_task_not_effective=0x7f110c14;

  public static final int polling_hint_top_category_assign_not_finished=0x7f110c15;

  public static final int polling_hint_uncheck_category=0x7f110c16;

  public static final int polling_hit_full_mark=0x7f110c17;

  public static final int polling_hit_no_need_check=0x7f110c18;

  public static final int polling_hit_not_check=0x7f110c19;

  public static final int polling_hit_reduce_all_base_score=0x7f110c1a;

  public static final int polling_hit_reduce_score=0x7f110c1b;

  public static final int polling_is_join_check=0x7f110c1c;

  public static final int polling_issue_desc=0x7f110c1d;

  public static final int polling_issue_log_title=0x7f110c1e;

  public static final int polling_issue_memo_change_desc=0x7f110c1f;

  public static final int polling_issue_photo=0x7f110c20;

  public static final int polling_issue_text_hint=0x7f110c21;

  public static final int polling_item_issue=0x7f110c22;

  public static final int polling_item_score=0x7f110c23;

  public static final int polling_mark_category=0x7f110c24;

  public static final int polling_mark_condition=0x7f110c25;

  public static final int polling_mark_desc=0x7f110c26;

  public static final int polling_mark_issue=0x7f110c27;

  public static final int polling_max_select_photo=0x7f110c28;

  public static final int polling_measure_group_index=0x7f110c29;

  public static final int polling_measure_value=0x7f110c2a;

  public static final int polling_mine_todo=0x7f110c2b;

  public static final int polling_modify_assign_setting=0x7f110c2c;

  public static final int polling_next_step=0x7f110c2d;

  public static final int polling_no_condition_hint=0x7f110c2e;

  public static final int polling_no_need_check=0x7f110c2f;

  public static final int polling_no_task=0x7f110c30;

  public static final int polling_no_task_group=0x7f110c31;

  public static final int polling_not_check=0x7f110c32;

  public static final int polling_now=0x7f110c33;

  public static final int polling_num=0x7f110c34;

  public static final int polling_out_of_range=0x7f110c35;

  public static final int polling_overtime_finish=0x7f110c36;

  /**
   * dispatch, dispatch2, dispatched, dispatched2, dispatching and dispatching2 take 0x7f110c37 to
   * 0x7f110c3c in that order. The order holds because '2' (0x32) sorts below both 'e' and 'i'.
   */
  public static final int polling_photo_dispatch=0x7f110c37;

  public static final int polling_photo_dispatch2=0x7f110c38;

  public static final int polling_photo_dispatched=0x7f110c39;

  public static final int polling_photo_dispatched2=0x7f110c3a;

  public static final int polling_photo_dispatching=0x7f110c3b;

  public static final int polling_photo_dispatching2=0x7f110c3c;

  public static final int polling_photo_issue_num=0x7f110c3d;

  public static final int polling_please_input_effective_value=0x7f110c3e;

  public static final int polling_please_select_category=0x7f110c3f;

  public static final int polling_please_select_measure_area=0x7f110c40;

  public static final int polling_please_select_photo=0x7f110c41;

  /**
   * The polling_rate_ names interleave by spelling: continue, continue_check, continue_confirm,
   * continue_tip, then end, finished, in_progress and start. Their values 0x7f110c42 to 0x7f110c4c
   * therefore do not follow any task sequence the words suggest.
   */
  public static final int polling_rate_continue=0x7f110c42;

  public static final int polling_rate_continue_check=0x7f110c43;

  public static final int polling_rate_continue_confirm=0x7f110c44;

  public static final int polling_rate_continue_tip=0x7f110c45;

  public static final int polling_rate_end=0x7f110c46;

  public static final int polling_rate_end_confirm=0x7f110c47;

  public static final int polling_rate_end_tip=0x7f110c48;

  public static final int polling_rate_finished=0x7f110c49;

  public static final int polling_rate_in_progress=0x7f110c4a;

  public static final int polling_rate_start=0x7f110c4b;

  public static final int polling_rate_start_tip=0x7f110c4c;

  public static final int polling_re_check=0x7f110c4d;

  public static final int polling_reach_max_audio_num=0x7f110c4e;

  public static final int polling_real_score=0x7f110c4f;

  public static final int polling_reduce=0x7f110c50;

  public static final int polling_reduce_again=0x7f110c51;

  public static final int polling_reduce_level=0x7f110c52;

  public static final int polling_reset_no_need_check=0x7f110c53;

  /**
   * The three rule_type_ values, alternative, input_value and score, are 0x7f110c54 to 0x7f110c56
   * in alphabetical order.
   */
  public static final int polling_rule_type_alternative=0x7f110c54;

  public static final int polling_rule_type_input_value=0x7f110c55;

  public static final int polling_rule_type_score=0x7f110c56;

  public static final int polling_save_and_submit=0x7f110c57;

  public static final int polling_score=0x7f110c58;

  public static final int polling_score_percentage=0x7f110c59;

  public static final int polling_score_range=0x7f110c5a;

  public static final int polling_score_result_hint=0x7f110c5b;

  public static final int polling_score_rule=0x7f110c5c;

  public static final int polling_see_finished_task=0x7f110c5d;

  public static final int polling_select_all_not_check=0x7f110c5e;

  public static final int polling_selected_n_category=0x7f110c5f;

  public static final int polling_selected_n_person=0x7f110c60;

  public static final int polling_signature_add=0x7f110c61;

  public static final int polling_signature_confirm=0x7f110c62;

  public static final int polling_signature_data_empty=0x7f110c63;

  public static final int polling_signature_person_select=0x7f110c64;

  public static final int polling_start_classify=0x7f110c65;

  public static final int polling_status_exceed_wait_repair=0x7f110c66;

  public static final int polling_step_info=0x7f110c67;

  public static final int polling_sync_first=0x7f110c68;

  public static final int polling_task_group=0x7f110c69;

  public static final int polling_task_manage=0x7f110c6a;

  public static final int polling_task_score_percent=0x7f110c6b;

  public static final int polling_task_status_finished=0x7f110c6c;

  public static final int polling_task_top_category_signature=0x7f110c6d;

  public static final int polling_top_category_assign_setting=0x7f110c6e;

  public static final int polling_view_issue=0x7f110c6f;

  public static final int polling_wait_for_assign=0x7f110c70;

  public static final int polling_weight=0x7f110c71;

  public static final int polling_weight_score=0x7f110c72;

  public static final int polling_zone_and_num=0x7f110c73;

  /**
   * preview_panorama (0x7f110c75) comes before previous_item (0x7f110c76). At the sixth character,
   * the 'e' of preview sorts before the 'o' of previous.
   */
  public static final int preview=0x7f110c74;

  public static final int preview_panorama=0x7f110c75;

  public static final int previous_item=0x7f110c76;

  /**
   * print_ values span 0x7f110c77 to 0x7f110c7f, 0x8 apart, with category_name lowest and
   * test_label highest.
   */
  public static final int print_category_name=0x7f110c77;

  public static final int print_desc=0x7f110c78;

  public static final int print_issue_id=0x7f110c79;

  public static final int print_plan_end_on=0x7f110c7a;

  public static final int print_prepare=0x7f110c7b;

  public static final int print_record=0x7f110c7c;

  public static final int print_repairer=0x7f110c7d;

  public static final int print_suggest=0x7f110c7e;

  public static final int print_test_label=0x7f110c7f;

  /**
   * privacy_policy and privacy_policy_url differ only by a suffix, so they take adjacent values,
   * 0x7f110c80 and 0x7f110c81.
   */
  public static final int privacy_policy=0x7f110c80;

  public static final int privacy_policy_url=0x7f110c81;

  public static final int project=0x7f110c82;

  public static final int public_place=0x7f110c83;

  public static final int push_cat_body=0x7f110c84;

  public static final int push_cat_head=0x7f110c85;

  public static final int qualified=0x7f110c86;

  public static final int recent=0x7f110c87;

  public static final int recent_use=0x7f110c88;

  public static final int recent_use_history_down=0x7f110c89;

  public static final int recent_use_history_up=0x7f110c8a;

  /**
   * recharge sorts after recent and recent_use_history_up because 'h' follows 'e' at the fourth
   * character, which gives it 0x7f110c8b.
   */
  public static final int recharge=0x7f110c8b;

  public static final int recognize_error_hint=0x7f110c8c;

  /**
   * record, record2 and record_audio_second_be_left follow one another because the bare name comes
   * first and '2' (0x32) is below '_' (0x5f).
   */
  public static final int record=0x7f110c8d;

  public static final int record2=0x7f110c8e;

  public static final int record_audio_second_be_left=0x7f110c8f;

  public static final int record_audio_time_zero=0x7f110c90;

  public static final int refresh=0x7f110c91;

  public static final int refresh_status=0x7f110c92;

  /**
   * release_to_cancel_record_audio precedes release_to_end ('c' before 'e'). release_to_end then
   * precedes its longer _and_slide_up_to_cancel form by the prefix-first rule.
   */
  public static final int release_to_cancel_record_audio=0x7f110c93;

  public static final int release_to_end=0x7f110c94;

  public static final int release_to_end_and_slide_up_to_cancel=0x7f110c95;

  public static final int remark=0x7f110c96;

  public static final int remove_ble_device_from_history=0x7f110c97;

  public static final int removing_data=0x7f110c98;

  public static final int removing_data_success=0x7f110c99;

  /**
   * repair, repair_manager, repair_time, repaired_wait_confirm and repairer run 0x7f110c9a to
   * 0x7f110c9e. The order holds because '_' (0x5f) is below 'e' (0x65) and, after repaire, 'd' is
   * below 'r'.
   */
  public static final int repair=0x7f110c9a;

  public static final int repair_manager=0x7f110c9b;

  public static final int repair_time=0x7f110c9c;

  public static final int repaired_wait_confirm=0x7f110c9d;

  public static final int repairer=0x7f110c9e;

  public static final int repairer_description=0x7f110c9f;

  /**
   * request_ precedes required because 'e' sorts before 'i' after requ, so they take 0x7f110ca0
   * and 0x7f110ca1.
   */
  public static final int request_open_bluetooth=0x7f110ca0;

  public static final int required=0x7f110ca1;

  public static final int reset=0x7f110ca2;

  public static final int responsible_unit=0x7f110ca3;

  public static final int revoke=0x7f110ca4;

  public static final int role=0x7f110ca5;

  public static final int room=0x7f110ca6;

  /**
   * routing_ values run from 0x7f110ca7 to routing_view_photo_in_library at 0x7f110cbd, which is
   * 0x16 = 22 higher.
   */
  public static final int routing_already_repair_issue_count=0x7f110ca7;

  public static final int routing_audit_not_pass_can_not_repair=0x7f110ca8;

  public static final int routing_audit_not_pass_should_repair=0x7f110ca9;

  public static final int routing_audit_pass=0x7f110caa;

  public static final int routing_can_note_repair=0x7f110cab;

  public static final int routing_finished_task=0x7f110cac;

  public static final int routing_hint_delete_photo=0x7f110cad;

  public static final int routing_issue_attribute=0x7f110cae;

  public static final int routing_issue_audit_status=0x7f110caf;

  public static final int routing_need_repair=0x7f110cb0;

  public static final int routing_need_repair_issue_count=0x7f110cb1;

  public static final int routing_no_audit=0x7f110cb2;

  public static final int routing_no_need_repair=0x7f110cb3;

  public static final int routing_no_task=0x7f110cb4;

  public static final int routing_no_task_group=0x7f110cb5;

  public static final int routing_photo_library=0x7f110cb6;

  public static final int routing_please_select_photo=0x7f110cb7;

  public static final int routing_see_issue_list=0x7f110cb8;

  public static final int routing_start_sync_photo=0x7f110cb9;

  public static final int routing_synced_photo_count=0x7f110cba;

  public static final int routing_task_group=0x7f110cbb;

  public static final int routing_total_photo_count=0x7f110cbc;

  public static final int routing_view_photo_in_library=0x7f110cbd;

  public static final int saturday=0x7f110cbe;

  /**
   * Every value lies between 0x7f110b1b and 0x7f110cc0, far below Integer.MAX_VALUE (0x7fffffff).
   * All of them are therefore positive, and signed and unsigned comparisons rank them the same
   * way.
   */
  public static final int save=0x7f110cbf;

  /**
   * Highest value, 0x7f110cc0, which is 2131823808 in decimal. It is 0x1a5 = 421 above the first
   * field, matching its position as the 422nd constant in the unbroken sequence.
   */
  public static final int save_and_send=0x7f110cc0;
}
