/*
 * Gives each name in a long list a fixed int, and no two names share a value, so other code can
 * refer to a value by name rather than by number. Every member is a public static final int set
 * from a literal, which makes each one a compile-time constant. The Java compiler copies the
 * number into every class that reads it, so a changed value reaches callers only after they are
 * recompiled, and reading one does not trigger initialisation of this class. There are no methods,
 * no mutable state and no call order to keep. Blank lines split the fields into groups, and in
 * every group except the one holding common_desc and common_repairer, each value is one more than
 * the field above it.
 */
package cn.nordalix.polling;

/**
 * Declared final so no subclass can extend it. With no constructor written, Java supplies a public
 * no-argument one, but an instance would carry nothing, since every field is static and is read
 * through the class name.
 */
public final class R$string {

    /**
     * These two fields come first in the source but take the numbers just after the block below.
     * That block ends at 2131821813 with combine_user_manage_share_account_info, then
     * combine_wait_repair_issue_count takes 2131821814 and combine_work_notify takes 2131821815.
     * Source order therefore does not match numeric order here, so a later field does not always
     * hold a larger value.
     */
    public static final int combine_wait_repair_issue_count = 2131821814;
    public static final int combine_work_notify = 2131821815;

    /**
     * Starts an unbroken run of 139 fields that rises by one per field, from 2131821675 here to
     * 2131821813 at combine_user_manage_share_account_info (2131821813 − 2131821675 + 1 = 139).
     * Giving a new field in this run the next number, 2131821814, would repeat the value already
     * held by combine_wait_repair_issue_count above.
     */
    public static final int combine_register_finish = 2131821675;
    public static final int combine_register_finish_next = 2131821676;
    public static final int combine_reject_request = 2131821677;
    public static final int combine_remove_member = 2131821678;
    /**
     * Each field is a constant variable under the Java rules, so it may serve as a case label in a
     * switch on an int. All values in the class are distinct, so any mix of these fields used as
     * labels compiles without a duplicate-label error. If two values were ever made equal, such a
     * switch would stop compiling.
     */
    public static final int combine_request_deal_failed = 2131821679;
    public static final int combine_request_detail = 2131821680;
    public static final int combine_request_list = 2131821681;
    public static final int combine_request_organization_name = 2131821682;
    public static final int combine_request_rejected = 2131821683;
    public static final int combine_request_time = 2131821684;
    public static final int combine_request_user_info = 2131821685;
    public static final int combine_request_waiting_refresh_status = 2131821686;
    public static final int combine_request_waiting_sub_tip = 2131821687;
    public static final int combine_request_waiting_tip = 2131821688;
    public static final int combine_request_waiting_title = 2131821689;
    public static final int combine_role_data_is_empty = 2131821690;
    public static final int combine_scan_group = 2131821691;
    public static final int combine_scan_group_tip = 2131821692;
    public static final int combine_search_contact_user = 2131821693;
    public static final int combine_search_module = 2131821694;
    public static final int combine_select_group_other_way = 2131821695;
    public static final int combine_select_group_other_way_title = 2131821696;
    public static final int combine_select_invite_to = 2131821697;
    public static final int combine_select_organization = 2131821698;
    public static final int combine_select_role = 2131821699;
    public static final int combine_set_all_read = 2131821700;
    public static final int combine_set_home = 2131821701;
    public static final int combine_set_home_page = 2131821702;
    public static final int combine_set_language = 2131821703;
    public static final int combine_setting_home_success = 2131821704;
    public static final int combine_setting_language_success = 2131821705;
    public static final int combine_share_invitation_link = 2131821706;
    public static final int combine_share_invitation_qr_code = 2131821707;
    public static final int combine_soon_expired_issue_count = 2131821708;
    public static final int combine_source = 2131821709;
    public static final int combine_source_hint = 2131821710;
    public static final int combine_start_use = 2131821711;
    public static final int combine_stick = 2131821712;
    public static final int combine_sys_notify = 2131821713;
    public static final int combine_sys_notify_detail = 2131821714;
    public static final int combine_tab_focus = 2131821715;
    /**
     * The five combine_tab_language_ fields hold 2131821716 through 2131821720 in a row, in
     * alphabetical order of their suffixes. A range test from the first value to the last covers
     * exactly these five for as long as they stay contiguous.
     */
    public static final int combine_tab_language_english = 2131821716;
    public static final int combine_tab_language_simplified_chinese = 2131821717;
    public static final int combine_tab_language_traditional_chinese = 2131821718;
    public static final int combine_tab_language_traditional_chinese_tw = 2131821719;
    public static final int combine_tab_language_vn = 2131821720;
    public static final int combine_tab_module = 2131821721;
    public static final int combine_tab_notice = 2131821722;
    public static final int combine_team_name = 2131821723;
    public static final int combine_team_name_for_project = 2131821724;
    public static final int combine_todo_delay_count = 2131821725;
    /**
     * The seven combine_todo_frequency_ fields span 2131821726 to 2131821732 in alphabetical order
     * of their suffixes: annually is 2131821726, daily is 2131821727, and so on through weekly at
     * 2131821732. The numbers do not rank the periods by length, so comparing two of them with
     * less-than or greater-than says nothing about frequency.
     */
    public static final int combine_todo_frequency_annually = 2131821726;
    public static final int combine_todo_frequency_daily = 2131821727;
    public static final int combine_todo_frequency_irregular = 2131821728;
    public static final int combine_todo_frequency_monthly = 2131821729;
    public static final int combine_todo_frequency_quarterly = 2131821730;
    public static final int combine_todo_frequency_semi_annually = 2131821731;
    public static final int combine_todo_frequency_weekly = 2131821732;
    public static final int combine_todo_investigation_task = 2131821733;
    public static final int combine_todo_module_all_count = 2131821734;
    public static final int combine_todo_not_enable_confirm = 2131821735;
    public static final int combine_todo_not_enable_tip = 2131821736;
    public static final int combine_todo_not_enable_title = 2131821737;
    public static final int combine_todo_select_home_cancel = 2131821738;
    public static final int combine_todo_select_home_confirm = 2131821739;
    public static final int combine_todo_select_home_message = 2131821740;
    public static final int combine_todo_select_home_sub_message = 2131821741;
    public static final int combine_todo_select_home_title = 2131821742;
    /**
     * combine_todo_tab_issue (2131821743) and combine_todo_tab_task_investigation (2131821744)
     * differ by one. combine_todo_investigation_task sits ten below the first, at 2131821733,
     * because each field's place follows the spelling of its name.
     */
    public static final int combine_todo_tab_issue = 2131821743;
    public static final int combine_todo_tab_task_investigation = 2131821744;
    public static final int combine_todo_task_investigation_title = 2131821745;
    public static final int combine_todo_wait_appoint_count = 2131821746;
    public static final int combine_todo_wait_audit_count = 2131821747;
    public static final int combine_todo_wait_check_count = 2131821748;
    public static final int combine_todo_wait_repair_count = 2131821749;
    public static final int combine_total_issue_count = 2131821750;
    public static final int combine_total_todo_count = 2131821751;
    /**
     * The combine_trial_center_ fields number 28, from 2131821752 to 2131821779 (2131821779 −
     * 2131821752 + 1 = 28). A field and its _hint companion sit side by side because a name sorts
     * just before any longer name that extends it. For example,
     * combine_trial_center_account_company is 2131821753 and
     * combine_trial_center_account_company_hint is 2131821754.
     */
    public static final int combine_trial_center = 2131821752;
    public static final int combine_trial_center_account_company = 2131821753;
    public static final int combine_trial_center_account_company_hint = 2131821754;
    public static final int combine_trial_center_account_get_verify = 2131821755;
    public static final int combine_trial_center_account_name = 2131821756;
    public static final int combine_trial_center_account_name_hint = 2131821757;
    public static final int combine_trial_center_account_origin = 2131821758;
    public static final int combine_trial_center_account_phone = 2131821759;
    public static final int combine_trial_center_account_phone_hint = 2131821760;
    public static final int combine_trial_center_account_sub_title = 2131821761;
    public static final int combine_trial_center_account_title = 2131821762;
    public static final int combine_trial_center_account_verify = 2131821763;
    public static final int combine_trial_center_account_verify_hint = 2131821764;
    public static final int combine_trial_center_all_try = 2131821765;
    public static final int combine_trial_center_change_accout_failure = 2131821766;
    public static final int combine_trial_center_create_account_failure = 2131821767;
    public static final int combine_trial_center_group_code_failure = 2131821768;
    public static final int combine_trial_center_guide = 2131821769;
    public static final int combine_trial_center_guide_company = 2131821770;
    public static final int combine_trial_center_guide_scenes = 2131821771;
    public static final int combine_trial_center_guide_start = 2131821772;
    public static final int combine_trial_center_guide_step_1 = 2131821773;
    public static final int combine_trial_center_guide_step_2 = 2131821774;
    public static final int combine_trial_center_recommend_try = 2131821775;
    public static final int combine_trial_center_register_to_use = 2131821776;
    public static final int combine_trial_center_select_project = 2131821777;
    public static final int combine_trial_center_send_verification_success = 2131821778;
    public static final int combine_trial_center_tip = 2131821779;
    /**
     * The combine_user_manage_ fields are the last 34 of the run, 2131821780 to 2131821813. The
     * final value is one below combine_wait_repair_issue_count, so that field and
     * combine_work_notify continue this numbering even though they are written at the top.
     */
    public static final int combine_user_manage = 2131821780;
    public static final int combine_user_manage_add = 2131821781;
    public static final int combine_user_manage_add_account = 2131821782;
    public static final int combine_user_manage_add_account_tip = 2131821783;
    public static final int combine_user_manage_add_clear_tip = 2131821784;
    public static final int combine_user_manage_add_email_tip = 2131821785;
    public static final int combine_user_manage_add_mobile = 2131821786;
    public static final int combine_user_manage_add_mobile_tip = 2131821787;
    public static final int combine_user_manage_add_pwd = 2131821788;
    public static final int combine_user_manage_add_pwd_illegal = 2131821789;
    public static final int combine_user_manage_add_pwd_tip = 2131821790;
    public static final int combine_user_manage_add_real_name = 2131821791;
    public static final int combine_user_manage_add_real_name_tip = 2131821792;
    public static final int combine_user_manage_add_user = 2131821793;
    public static final int combine_user_manage_confirm_password = 2131821794;
    public static final int combine_user_manage_create_account = 2131821795;
    public static final int combine_user_manage_create_account_after_success = 2131821796;
    public static final int combine_user_manage_create_account_ok = 2131821797;
    public static final int combine_user_manage_detail = 2131821798;
    public static final int combine_user_manage_disable = 2131821799;
    public static final int combine_user_manage_disable_account = 2131821800;
    public static final int combine_user_manage_disable_account_tip = 2131821801;
    public static final int combine_user_manage_edit = 2131821802;
    public static final int combine_user_manage_edit_field = 2131821803;
    public static final int combine_user_manage_email_illegal = 2131821804;
    public static final int combine_user_manage_enable_account = 2131821805;
    public static final int combine_user_manage_field_empty = 2131821806;
    public static final int combine_user_manage_list_search_hint = 2131821807;
    public static final int combine_user_manage_mobile_illegal = 2131821808;
    public static final int combine_user_manage_reset_password = 2131821809;
    public static final int combine_user_manage_reset_pwd_illegal = 2131821810;
    public static final int combine_user_manage_reset_pwd_success = 2131821811;
    public static final int combine_user_manage_share_account = 2131821812;
    public static final int combine_user_manage_share_account_info = 2131821813;

    /**
     * common_desc takes 2131821816 and common_repairer takes 2131821818. These neighbouring fields
     * are two apart, and no field in the class holds 2131821817.
     */
    public static final int common_desc = 2131821816;
    public static final int common_repairer = 2131821818;

    /**
     * From confirm at 2131821819, numbering rises by one with no break across the following
     * blank-line groups up to 2131821996, the last value before the numbering jumps. That is 178
     * fields in all (2131821996 − 2131821819 + 1 = 178). In this stretch the blank lines mark a
     * change of leading letter, not a gap in value.
     */
    public static final int confirm = 2131821819;
    public static final int confirm_delete_issue = 2131821820;
    public static final int confirm_delete_photo = 2131821821;
    public static final int confirm_not_pass_issue = 2131821822;
    public static final int confirm_not_pass_issue_hint = 2131821823;
    public static final int confirm_pass_issue = 2131821824;
    public static final int confirm_pass_issue_hint = 2131821825;
    public static final int connect_ble_device = 2131821826;
    public static final int connect_bluetooth_device = 2131821827;
    public static final int connecting_ble_device = 2131821828;
    public static final int continue_sync = 2131821829;
    public static final int copy = 2131821830;
    public static final int copy_link = 2131821831;
    public static final int copy_succeed = 2131821832;
    public static final int corrective_person = 2131821833;
    public static final int corrective_preset_personnel = 2131821834;
    public static final int corrective_time = 2131821835;
    public static final int custom = 2131821836;

    public static final int data_manager = 2131821837;
    /**
     * day and day2 are distinct constants, 2131821838 and 2131821839, as are exceed and exceed2
     * further down, at 2131821958 and 2131821959. A value that equals one of a pair never equals
     * the other, so code must name the one it means.
     */
    public static final int day = 2131821838;
    public static final int day2 = 2131821839;
    public static final int delete = 2131821840;
    public static final int desc_edit_text_hint = 2131821841;
    public static final int desc_edit_text_title = 2131821842;
    public static final int describe = 2131821843;
    public static final int detail = 2131821844;
    public static final int dial_phone_empty = 2131821845;
    public static final int dial_title = 2131821846;
    public static final int dialog_confirm_select_person_change_btn_negative = 2131821847;
    public static final int dialog_confirm_select_person_change_btn_positive = 2131821848;
    public static final int dialog_confirm_select_person_change_message = 2131821849;
    public static final int dialog_logout_hint_message = 2131821850;
    public static final int dialog_message_change_password = 2131821851;
    public static final int dialog_message_clean_up_all_data = 2131821852;
    public static final int dialog_no_network_hint_message = 2131821853;
    public static final int dialog_title_clean_up_all_data = 2131821854;
    public static final int disconnect_ble_device = 2131821855;
    public static final int do_successfully = 2131821856;
    public static final int do_unsuccessfully = 2131821857;
    /**
     * The doc_ fields form one stretch of 79 values, 2131821858 through 2131821936, with no other
     * prefix mixed in (2131821936 − 2131821858 + 1 = 79). As the class stands, a test for a value
     * inside that closed range picks out exactly these fields.
     */
    public static final int doc_add_file_link = 2131821858;
    public static final int doc_add_link = 2131821859;
    public static final int doc_add_sheet_link = 2131821860;
    public static final int doc_add_url_link = 2131821861;
    public static final int doc_apply_file_preview_url_failed = 2131821862;
    public static final int doc_can_not_find_app_to_view_this_file = 2131821863;
    public static final int doc_clear_file_cache_dialog_message = 2131821864;
    public static final int doc_confirm_cancel_keep_sync_dialog_message = 2131821865;
    public static final int doc_edit_link = 2131821866;
    public static final int doc_edit_mark_text_activity_title = 2131821867;
    public static final int doc_edit_text_mark_save_hint_dialog_message = 2131821868;
    public static final int doc_edit_url_link = 2131821869;
    public static final int doc_empty_data = 2131821870;
    public static final int doc_empty_file_list_refresh_hint = 2131821871;
    public static final int doc_file_download_failed = 2131821872;
    public static final int doc_file_download_ing = 2131821873;
    public static final int doc_file_download_not_yet = 2131821874;
    public static final int doc_file_download_succeed = 2131821875;
    public static final int doc_file_download_succeed_toast_hint = 2131821876;
    public static final int doc_file_need_update_hint = 2131821877;
    public static final int doc_file_not_exist = 2131821878;
    public static final int doc_file_open_by_other_app_fail = 2131821879;
    public static final int doc_file_operation_cancel_keep_sync = 2131821880;
    public static final int doc_file_operation_parent_dir_already_set_keep_sync = 2131821881;
    public static final int doc_file_operation_parent_dir_already_set_keep_sync_toast_hint = 2131821882;
    public static final int doc_file_operation_set_keep_sync = 2131821883;
    public static final int doc_get_file_preview_info_failed = 2131821884;
    public static final int doc_input_file_link_remark_hint = 2131821885;
    public static final int doc_item_file_size_and_update_time = 2131821886;
    public static final int doc_mark_bottom_item_browse_link = 2131821887;
    public static final int doc_mark_bottom_item_cancel_select = 2131821888;
    public static final int doc_mark_bottom_item_delete_mark = 2131821889;
    public static final int doc_mark_bottom_item_edit_link = 2131821890;
    public static final int doc_mark_bottom_item_edit_text = 2131821891;
    public static final int doc_mark_bottom_item_set_visibility_to_personal = 2131821892;
    public static final int doc_mark_bottom_item_set_visibility_to_published = 2131821893;
    public static final int doc_mark_create_info = 2131821894;
    public static final int doc_mark_detail_file_type_title = 2131821895;
    public static final int doc_mark_detail_url_type_title = 2131821896;
    /**
     * The four doc_mark_text_size_ fields run extra_large 2131821897, large 2131821898, middle
     * 2131821899 and small 2131821900. A larger size in the name pairs with a smaller number, so
     * ranking by these values gives the sizes in reverse.
     */
    public static final int doc_mark_text_size_extra_large = 2131821897;
    public static final int doc_mark_text_size_large = 2131821898;
    public static final int doc_mark_text_size_middle = 2131821899;
    public static final int doc_mark_text_size_small = 2131821900;
    public static final int doc_menu_feedback = 2131821901;
    public static final int doc_menu_help = 2131821902;
    public static final int doc_open_file_by_other_app = 2131821903;
    public static final int doc_open_model_original_file_by_other_app = 2131821904;
    /**
     * Each doc_order_by_ key has its _asc field one below its _desc field: 2131821905 and
     * 2131821906 for file_name, and 2131821907 and 2131821908 for update_at. This follows from asc
     * sorting before desc, so adding one maps an ascending constant to its descending partner only
     * while that layout holds.
     */
    public static final int doc_order_by_file_name_asc = 2131821905;
    public static final int doc_order_by_file_name_desc = 2131821906;
    public static final int doc_order_by_update_at_asc = 2131821907;
    public static final int doc_order_by_update_at_desc = 2131821908;
    public static final int doc_personal_mark = 2131821909;
    public static final int doc_please_input_valid_url = 2131821910;
    public static final int doc_preparing_file = 2131821911;
    public static final int doc_search_this_dir = 2131821912;
    public static final int doc_select_element = 2131821913;
    public static final int doc_select_file = 2131821914;
    public static final int doc_select_order_by_title = 2131821915;
    public static final int doc_share_model_preview_url = 2131821916;
    public static final int doc_share_title = 2131821917;
    public static final int doc_sheet_tool_item_drag = 2131821918;
    public static final int doc_sheet_tool_item_ellipse = 2131821919;
    public static final int doc_sheet_tool_item_graph = 2131821920;
    public static final int doc_sheet_tool_item_line = 2131821921;
    public static final int doc_sheet_tool_item_link = 2131821922;
    public static final int doc_sheet_tool_item_rectangle = 2131821923;
    public static final int doc_sheet_tool_item_text = 2131821924;
    public static final int doc_sync_hint_need_sync = 2131821925;
    public static final int doc_sync_hint_sync_finished = 2131821926;
    public static final int doc_sync_hint_syncing_with_progress = 2131821927;
    public static final int doc_tab_document = 2131821928;
    public static final int doc_tab_model = 2131821929;
    public static final int doc_tab_more = 2131821930;
    public static final int doc_tab_sheet = 2131821931;
    public static final int doc_temporary_not = 2131821932;
    public static final int doc_text_size_title = 2131821933;
    public static final int doc_unknown_format_hint = 2131821934;
    public static final int doc_url_content = 2131821935;
    public static final int doc_url_remark = 2131821936;
    public static final int done = 2131821937;
    public static final int download = 2131821938;
    public static final int download_error_please_try_again_later = 2131821939;
    public static final int download_failed = 2131821940;
    public static final int download_succeed = 2131821941;
    public static final int downloading = 2131821942;

    /**
     * Numbering carries straight on from downloading at 2131821942 to edit at 2131821943. No value
     * is skipped where this blank line separates the d names from the e names.
     */
    public static final int edit = 2131821943;
    public static final int edit_field_not_empty = 2131821944;
    public static final int edit_panorama_url = 2131821945;
    public static final int email = 2131821946;
    public static final int empty_area_info = 2131821947;
    public static final int empty_corrective_desc_and_photo = 2131821948;
    public static final int empty_view_no_issue = 2131821949;
    public static final int empty_view_sync_task = 2131821950;
    public static final int empty_view_syncing_hint = 2131821951;
    public static final int end = 2131821952;
    public static final int ensure = 2131821953;
    public static final int enterprise_id = 2131821954;
    public static final int error_icon_content_description = 2131821955;
    public static final int error_msg_confirm_leave_issue = 2131821956;
    public static final int error_panorama_url_tip = 2131821957;
    public static final int exceed = 2131821958;
    public static final int exceed2 = 2131821959;
    public static final int exposed_dropdown_menu_content_description = 2131821960;
    public static final int fab_transformation_scrim_behavior = 2131821961;
    public static final int fab_transformation_sheet_behavior = 2131821962;
    public static final int file = 2131821963;
    public static final int filter = 2131821964;
    public static final int filter_area = 2131821965;
    public static final int finish_repair = 2131821966;
    public static final int first_page = 2131821967;
    public static final int fixed_enterprise = 2131821968;
    public static final int floor = 2131821969;
    public static final int floor_public_place = 2131821970;
    public static final int for_10_second_no_speech_auto_stop = 2131821971;
    public static final int friday = 2131821972;

    public static final int got_it = 2131821973;
    public static final int group = 2131821974;
    public static final int growing_circler_app_version = 2131821975;
    public static final int growing_circler_connected_to_web_failed = 2131821976;
    public static final int growing_circler_connecting_to_web = 2131821977;
    public static final int growing_circler_continue = 2131821978;
    public static final int growing_circler_device_unconnected = 2131821979;
    public static final int growing_circler_exit = 2131821980;
    public static final int growing_circler_progress = 2131821981;
    public static final int growing_circler_sdk_version = 2131821982;
    public static final int growing_circler_unconnected = 2131821983;
    public static final int growing_debugger_app_version = 2131821984;
    public static final int growing_debugger_connected_to_web_failed = 2131821985;
    public static final int growing_debugger_connecting_to_web = 2131821986;
    public static final int growing_debugger_continue = 2131821987;
    public static final int growing_debugger_device_unconnected = 2131821988;
    public static final int growing_debugger_drag_tip = 2131821989;
    public static final int growing_debugger_exit = 2131821990;
    public static final int growing_debugger_progress = 2131821991;
    public static final int growing_debugger_sdk_version = 2131821992;
    public static final int growing_debugger_unconnected = 2131821993;
    public static final int growingio_people_var_app_source = 2131821994;
    public static final int growingio_project_id = 2131821995;
    public static final int growingio_url_scheme = 2131821996;

    /**
     * Numbering jumps here from 2131821996 to 2131822010, so no field in the class holds the 13
     * values 2131821997 to 2131822009 (2131822009 − 2131821997 + 1 = 13). This jump and the single
     * value after common_desc are the only unused numbers between the lowest and highest values in
     * the class.
     */
    public static final int gt_one_login_auth_btn = 2131822010;
    public static final int gt_one_login_back = 2131822011;
    public static final int gt_one_login_checked = 2131822012;
    /**
     * In this block the slogan fields with suffixes _cm, _ct and _cu take three consecutive
     * values, 2131822013 to 2131822015. The term_name fields with the same suffixes take
     * 2131822024 to 2131822026. Each suffix sits at the same position in its triple, so for these
     * three the term_name value is the slogan value plus 11.
     */
    public static final int gt_one_login_slogan_cm = 2131822013;
    public static final int gt_one_login_slogan_ct = 2131822014;
    public static final int gt_one_login_slogan_cu = 2131822015;
    public static final int gt_one_login_switch_account = 2131822016;
    public static final int gt_one_login_term_agree = 2131822017;
    public static final int gt_one_login_term_connect_1 = 2131822018;
    public static final int gt_one_login_term_connect_2 = 2131822019;
    public static final int gt_one_login_term_connect_3 = 2131822020;
    public static final int gt_one_login_term_connect_4 = 2131822021;
    public static final int gt_one_login_term_disagree = 2131822022;
    public static final int gt_one_login_term_guidelines = 2131822023;
    public static final int gt_one_login_term_name_cm = 2131822024;
    public static final int gt_one_login_term_name_ct = 2131822025;
    public static final int gt_one_login_term_name_cu = 2131822026;
    public static final int gt_one_login_terms_unchecked_toast = 2131822027;
    public static final int gt_one_login_unchecked = 2131822028;
    public static final int guess_you_want = 2131822029;

    /**
     * had_cancel at 2131822030 follows guess_you_want at 2131822029 with no gap. From the jump to
     * the end of the class, 51 fields hold 2131822010 to 2131822060 without a break (2131822060 −
     * 2131822010 + 1 = 51).
     */
    public static final int had_cancel = 2131822030;
    public static final int had_mark = 2131822031;
    public static final int has_area_info = 2131822032;
    public static final int have = 2131822033;
    public static final int hello_to = 2131822034;
    public static final int hide_bottom_view_on_scroll_behavior = 2131822035;
    public static final int hint = 2131822036;
    public static final int hint_copy_error_msg_already = 2131822037;
    public static final int hint_interval_time_sync = 2131822038;
    public static final int hint_issue_num_sync = 2131822039;
    public static final int hint_num = 2131822040;
    public static final int hint_use_hand_sync = 2131822041;
    public static final int history_bluetooth_device_title = 2131822042;
    public static final int hms_apk_not_installed_hints = 2131822043;
    public static final int hms_bindfaildlg_message = 2131822044;
    public static final int hms_bindfaildlg_title = 2131822045;
    public static final int hms_confirm = 2131822046;
    public static final int hms_is_spoof = 2131822047;
    public static final int hms_push_channel = 2131822048;
    public static final int hms_spoof_hints = 2131822049;
    public static final int hold_to_speak = 2131822050;
    /**
     * The ten house_ fields, 2131822051 to 2131822060, close the class. A new field that sorts
     * after house_add_media_desc and takes 2131822061 would extend the run without matching any
     * value here.
     */
    public static final int house_able_to_appoint = 2131822051;
    public static final int house_able_to_audit = 2131822052;
    public static final int house_able_to_repair = 2131822053;
    public static final int house_accept_area = 2131822054;
    public static final int house_add_area_desc = 2131822055;
    public static final int house_add_check_item_desc = 2131822056;
    public static final int house_add_desc = 2131822057;
    public static final int house_add_issue = 2131822058;
    public static final int house_add_issue_description = 2131822059;
    /**
     * This field holds the highest value, 2131822060, and combine_register_finish holds the
     * lowest, 2131821675, a span of 386 numbers (2131822060 − 2131821675 + 1). The class has 372
     * fields, so 14 numbers in that span go unused: the 13 in the jump and the one after
     * common_desc. Every value stays below the int maximum of 2147483647, so none is negative.
     */
    public static final int house_add_media_desc = 2131822060;
}
