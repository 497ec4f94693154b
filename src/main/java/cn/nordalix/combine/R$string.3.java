/*
 * Maps each named text entry of the app to the integer id that Android's resource lookups expect,
 * so callers write a symbolic name instead of a raw number. Nothing here runs: every member is a
 * public static final int, and a value only matters when a caller passes it to a string lookup
 * such as Resources.getString or TextView.setText. The names are listed in ascending character
 * order and the ids rise with them, one per entry, from 0x7f1108fa up to 0x7f110a7f. The constants
 * share no mutable state and need no call order; a lookup only needs a context whose resources
 * contain these entries.
 */
package cn.nordalix.combine;

/**
 * Holds only constant ints and no instance fields, so its instances would carry no state. Each
 * field is a constant variable set from a literal, so the Java language copies the value into
 * every class that reads it. A changed id here therefore reaches a reader only after that reader
 * is rebuilt too. Classes built against different values will ask for different strings under the
 * same name.
 */
public final class R$string {
  /**
   * Under Android's resource id layout, the top byte 0x7f marks the app's own package. The next
   * byte, 0x11, is the type slot that every constant in this class shares. The low 16 bits are the
   * entry index, here 0x08fa, which is 2298. That is the lowest index in this class, and each
   * following entry is one higher. So an entry's index minus 2298 equals its position in the list,
   * counted from this entry as zero.
   */
  public static final int menu_about_zhijiancloud_wechat_number_copy_success = 0x7f1108fa;
  public static final int menu_app_download = 0x7f1108fb;
  public static final int menu_auto_sync_by_mobile_network = 0x7f1108fc;
  public static final int menu_auto_sync_by_wifi = 0x7f1108fd;
  public static final int menu_change_password = 0x7f1108fe;
  public static final int menu_download_issue_photo = 0x7f1108ff;
  public static final int menu_download_issue_photo_before_three_month = 0x7f110900;
  public static final int menu_enterprise_id = 0x7f110901;
  public static final int menu_equipment_bluetooth = 0x7f110902;
  public static final int menu_equipment_management = 0x7f110903;
  /**
   * Worked example of the numbering: menu_exit is ten entries after the first, so its index is
   * 0x08fa + 10 = 0x0904, or 2308. A lookup with this value returns the text stored under that
   * entry for the active configuration, such as the locale. If the resource table has no such
   * entry, Resources.getString throws Resources.NotFoundException instead of returning null.
   */
  public static final int menu_exit = 0x7f110904;
  public static final int menu_forbidden_task = 0x7f110905;
  public static final int menu_remove_all_data = 0x7f110906;
  public static final int menu_version_update = 0x7f110907;
  /**
   * minute breaks the run of menu_ names because the list is sorted by name, not grouped by screen
   * or feature. Its id just continues the count at 0x0908. Adding or removing a name shifts the
   * index of every name sorted after it whenever the ids are reassigned. A raw id stored on disk
   * or sent elsewhere may then name a different string later, so store the name, not the number.
   */
  public static final int minute = 0x7f110908;
  public static final int modify_password_fail = 0x7f110909;
  public static final int modify_password_success = 0x7f11090a;
  /**
   * module_name_building and the four names that extend it are five separate entries, 0x090b
   * through 0x090f. A shared prefix creates no group at run time. Code that wants all five must
   * reference each constant on its own.
   */
  public static final int module_name_building = 0x7f11090b;
  public static final int module_name_building_aqjc = 0x7f11090c;
  public static final int module_name_building_gzjl = 0x7f11090d;
  public static final int module_name_building_xxjd = 0x7f11090e;
  public static final int module_name_building_zljc = 0x7f11090f;
  /**
   * The module_name_ entries from here on are independent constants ordered only by their
   * suffixes. For example, module_name_house falls between module_name_gdkf and
   * module_name_key_procedure. Neighbouring ids therefore say nothing about how the strings relate
   * to each other.
   */
  public static final int module_name_cjcy = 0x7f110910;
  public static final int module_name_fhys = 0x7f110911;
  public static final int module_name_gdkf = 0x7f110912;
  public static final int module_name_house = 0x7f110913;
  public static final int module_name_key_procedure = 0x7f110914;
  public static final int module_name_measure = 0x7f110915;
  public static final int module_name_plan = 0x7f110916;
  public static final int module_name_polling = 0x7f110917;
  public static final int module_name_rhyf = 0x7f110918;
  public static final int module_name_schedule = 0x7f110919;
  public static final int module_name_yzbs = 0x7f11091a;
  public static final int module_overview = 0x7f11091b;
  public static final int module_widget_more_detail = 0x7f11091c;
  public static final int module_widget_update_at = 0x7f11091d;
  public static final int monday = 0x7f11091e;
  public static final int month = 0x7f11091f;
  /**
   * month (0x091f) and month2 (0x0920) are distinct entries. A name that another name extends
   * sorts directly before it, so the bare name comes first here. The same rule places
   * menu_download_issue_photo before its _before_three_month variant.
   */
  public static final int month2 = 0x7f110920;
  public static final int more = 0x7f110921;
  public static final int more_filter = 0x7f110922;
  public static final int more_share = 0x7f110923;
  public static final int msg_set_time = 0x7f110924;
  /**
   * The mtrl_ entries from here through mtrl_picker_toggle_to_year_selection form a block of
   * consecutive ids, 0x0925 to 0x0947. They sit together only because their shared prefix keeps
   * them adjacent in the sorted list, not because of any grouping in the ids themselves.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f110925;
  public static final int mtrl_chip_close_icon_content_description = 0x7f110926;
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f110927;
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f110928;
  public static final int mtrl_picker_a11y_next_month = 0x7f110929;
  public static final int mtrl_picker_a11y_prev_month = 0x7f11092a;
  public static final int mtrl_picker_announce_current_selection = 0x7f11092b;
  public static final int mtrl_picker_cancel = 0x7f11092c;
  public static final int mtrl_picker_confirm = 0x7f11092d;
  public static final int mtrl_picker_date_header_selected = 0x7f11092e;
  public static final int mtrl_picker_date_header_title = 0x7f11092f;
  public static final int mtrl_picker_date_header_unselected = 0x7f110930;
  public static final int mtrl_picker_day_of_week_column_header = 0x7f110931;
  public static final int mtrl_picker_invalid_format = 0x7f110932;
  public static final int mtrl_picker_invalid_format_example = 0x7f110933;
  public static final int mtrl_picker_invalid_format_use = 0x7f110934;
  public static final int mtrl_picker_invalid_range = 0x7f110935;
  public static final int mtrl_picker_navigate_to_year_description = 0x7f110936;
  public static final int mtrl_picker_out_of_range = 0x7f110937;
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f110938;
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f110939;
  public static final int mtrl_picker_range_header_selected = 0x7f11093a;
  public static final int mtrl_picker_range_header_title = 0x7f11093b;
  public static final int mtrl_picker_range_header_unselected = 0x7f11093c;
  public static final int mtrl_picker_save = 0x7f11093d;
  public static final int mtrl_picker_text_input_date_hint = 0x7f11093e;
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f11093f;
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110940;
  public static final int mtrl_picker_text_input_day_abbr = 0x7f110941;
  public static final int mtrl_picker_text_input_month_abbr = 0x7f110942;
  public static final int mtrl_picker_text_input_year_abbr = 0x7f110943;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110944;
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f110945;
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110946;
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f110947;
  public static final int multiple_condition = 0x7f110948;
  public static final int my_matter = 0x7f110949;
  public static final int my_project = 0x7f11094a;
  public static final int my_task_group = 0x7f11094b;
  /**
   * n_issue comes before name because the underscore (0x5F) sorts below the letter a (0x61) in
   * character order. The same comparison puts every no_ entry ahead of node_add_issue, since the
   * underscore also sorts below d (0x64).
   */
  public static final int n_issue = 0x7f11094c;
  public static final int name = 0x7f11094d;
  public static final int network_setting = 0x7f11094e;
  public static final int network_slow = 0x7f11094f;
  public static final int never = 0x7f110950;
  public static final int never_hint_again = 0x7f110951;
  public static final int new_password = 0x7f110952;
  public static final int new_password_again = 0x7f110953;
  public static final int new_password_again_unavailable = 0x7f110954;
  public static final int new_password_input_do_not_enough = 0x7f110955;
  public static final int new_password_input_do_not_equals = 0x7f110956;
  public static final int new_password_unavailable = 0x7f110957;
  public static final int next_item = 0x7f110958;
  public static final int next_photo = 0x7f110959;
  public static final int next_step = 0x7f11095a;
  public static final int no = 0x7f11095b;
  public static final int no_appoint_repairer = 0x7f11095c;
  public static final int no_area = 0x7f11095d;
  public static final int no_area_info = 0x7f11095e;
  public static final int no_area_teach = 0x7f11095f;
  public static final int no_audio_record_permission = 0x7f110960;
  public static final int no_audit = 0x7f110961;
  public static final int no_check_item_description = 0x7f110962;
  /**
   * Every field here is a plain int, so the Java type system cannot tell one of these ids from any
   * other integer. Passing no_data (0x0963) where a count, a colour or another resource kind is
   * expected compiles without complaint. Such a mix-up only shows up in what the app does at run
   * time.
   */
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
   * The node_ entries are paired by suffix with owner_ entries further down. node_add_issue
   * (0x0970) and owner_add_issue (0x0a2d) are 0x0a2d - 0x0970 = 189 apart. Each family is a
   * separate set of ids, and code that switches family must name the constant from the matching
   * set. It cannot add a fixed offset, because the owner_ family has extra members that widen the
   * gap further down.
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
  public static final int node_measure_has_data_need_upload = 0x7f11099d;
  public static final int node_measure_input_effective_value = 0x7f11099e;
  public static final int node_measure_not_save = 0x7f11099f;
  public static final int node_measure_please_input_summary = 0x7f1109a0;
  public static final int node_measure_save = 0x7f1109a1;
  public static final int node_measure_save_and_preview = 0x7f1109a2;
  public static final int node_measure_summary = 0x7f1109a3;
  /**
   * An int id does not show whether the stored text contains format placeholders. Whether a caller
   * must pass arguments to getString for an entry such as this one depends only on the resource
   * text. A mismatch between the arguments and the text only appears at run time.
   */
  public static final int node_measure_summary_size_limit = 0x7f1109a4;
  public static final int node_measure_summary_unit = 0x7f1109a5;
  public static final int node_no_check_item_can_select = 0x7f1109a6;
  public static final int node_no_plan_for_this_area = 0x7f1109a7;
  public static final int node_phone_invalid_tip = 0x7f1109a8;
  public static final int node_phone_tip = 0x7f1109a9;
  public static final int node_plan_photo_model = 0x7f1109aa;
  public static final int node_please_select_check_item = 0x7f1109ab;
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
   * node_task_house_acceptance_1 to _8 use consecutive ids, 0x09df to 0x09e6. So in this list _n
   * equals node_task_house_acceptance_1 + (n - 1); for example, _5 is 0x09df + 4 = 0x09e3. That
   * arithmetic relies on the names sorting in numeric order. A name ending in _10 would sort
   * between _1 and _2 and break it.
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
   * node_task_house_structure_1 holds 0x09ff and _2 holds 0x0a00. The count carries into the next
   * hex digit with no gap: the entry index is a plain 16-bit counter, 2559 then 2560. The type
   * byte 0x11 stays unchanged across the carry.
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
   * The three status texts appear in the order checking, finish, un_check purely because of their
   * names. Their ids (0x0a0f, 0x0a10, 0x0a11) say nothing about the order in which a task moves
   * through these states. Comparing these ids gives no information about task progress.
   */
  public static final int node_task_status_checking = 0x7f110a0f;
  public static final int node_task_status_finish = 0x7f110a10;
  public static final int node_task_status_un_check = 0x7f110a11;
  public static final int node_upload_success = 0x7f110a12;
  public static final int node_user_has_not_permission = 0x7f110a13;
  public static final int node_wait_sync = 0x7f110a14;
  /**
   * none (0x0a15) comes after node_wait_sync because the two names first differ at the fourth
   * character, where d (0x64) sorts below n (0x6E). It therefore also comes after every other
   * node_ entry.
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
  public static final int ok = 0x7f110a1e;
  public static final int ok_with_num = 0x7f110a1f;
  public static final int old_password = 0x7f110a20;
  public static final int one_login_app_id = 0x7f110a21;
  public static final int one_week = 0x7f110a22;
  public static final int only_need_text = 0x7f110a23;
  public static final int open_mobile_network_sync = 0x7f110a24;
  /**
   * operate_fail_and_try_again_or_not and operate_success come before operating. The names first
   * differ at the seventh character, where e (0x65) sorts below i (0x69). The ids follow the same
   * order: 0x0a25, 0x0a26 and then 0x0a27.
   */
  public static final int operate_fail_and_try_again_or_not = 0x7f110a25;
  public static final int operate_success = 0x7f110a26;
  public static final int operating = 0x7f110a27;
  public static final int oppo_app_key = 0x7f110a28;
  public static final int oppo_app_secret = 0x7f110a29;
  public static final int optional = 0x7f110a2a;
  public static final int os_version_not_support_printer = 0x7f110a2b;
  public static final int other = 0x7f110a2c;
  /**
   * The owner_ family starts here at 0x0a2d. owner_add_issue and owner_add_issue_area are still
   * 189 above their node_ partners, 0x0970 and 0x0971.
   */
  public static final int owner_add_issue = 0x7f110a2d;
  public static final int owner_add_issue_area = 0x7f110a2e;
  public static final int owner_add_issue_area_empty = 0x7f110a2f;
  /**
   * owner_add_issue_by_copy has no node_ partner, so every owner_ entry after it sits one entry
   * further from its partner. For example, node_add_issue_desc is 0x0973 while
   * owner_add_issue_desc is 0x0a31, 190 apart instead of 189.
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
   * The owner_area_class_ names form a block of 18 consecutive ids, 0x0a3a through 0x0a4b (0x0a4b
   * - 0x0a3a + 1 = 18). None of these names has a node_ partner, so the gap between the paired
   * families grows by 18 across this block.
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
   * The owner_guide_ entries (0x0a61 to 0x0a64) also have no node_ partners. Code that shows one
   * text from either family must handle the case where only the owner_ constant exists.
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
   * owner_manage_room_in_same (0x0a71) is another owner_-only entry. It falls between
   * owner_issue_save_edit and owner_measure_has_data_need_upload, because a (0x61) sorts below e
   * (0x65) at the seventh character of the two names.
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
  /**
   * owner_plan_photo_model ends the list at 0x7f110a7f, entry index 2687. With the first entry at
   * 2298, that gives 2687 - 2298 + 1 = 390 constants, one per entry, with no gaps. Its partner
   * node_plan_photo_model holds 0x09aa, 213 entries lower. That gap has grown from the 189 at the
   * start of the two families.
   */
  public static final int owner_plan_photo_model = 0x7f110a7f;
}
