/*
 * A flat table of named int constants, one public static final field per name, with no methods and
 * no state that changes at run time. Each value is an int literal, so every field is a
 * compile-time constant that javac copies into any class that reads it. The values rise strictly
 * from top to bottom while the names sit in ASCII order, so a name's position and its number move
 * together. The numbers are not gapless, and no two fields share a value, so within this table a
 * number maps back to at most one name.
 */
package cn.nordalix.brirevio;

/**
 * Declared final, so no subclass can add or shadow fields. No constructor is written, so Java
 * supplies a public no-argument one, but every member is static: an instance would carry nothing,
 * and reads go through the class name.
 */
public final class R$string {
    /**
     * First and smallest value in the table; each field after it is at least one greater. Within a
     * run that steps by exactly one, a value can be found by counting. For example,
     * combine_trial_center_tip is 20 fields below this one and equals 2131821759 + 20 =
     * 2131821779.
     */
    public static final int combine_trial_center_account_phone = 2131821759;
    public static final int combine_trial_center_account_phone_hint = 2131821760;
    public static final int combine_trial_center_account_sub_title = 2131821761;
    public static final int combine_trial_center_account_title = 2131821762;
    public static final int combine_trial_center_account_verify = 2131821763;
    public static final int combine_trial_center_account_verify_hint = 2131821764;
    /**
     * Names sort in ASCII order, so all_try lands after every account_ entry, because 'c' sorts
     * before 'l'. Its value, 2131821765, follows account_verify_hint's 2131821764 directly.
     */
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
     * Changing any value here does not update classes already compiled against the old one,
     * because the int was copied into them as a constant. Every class that reads a changed field
     * has to be rebuilt with it. The bare name sorts ahead of its combine_user_manage_ extensions,
     * because a string that is a prefix of another comes first.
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
    /**
     * The combine_user_manage run spans 2131821780 to 2131821813: 34 fields taking 34 consecutive
     * values with no skips, so 2131821780 plus a field's offset in the run gives its value.
     */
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
     * combine_wait and combine_work continue the count at 2131821814 and 2131821815. That closes
     * the combine_ block begun at 2131821759: 57 fields holding 57 consecutive values.
     */
    public static final int combine_wait_repair_issue_count = 2131821814;
    public static final int combine_work_notify = 2131821815;
    /**
     * Last value before the first skip. The next field is 2131821818, not 2131821817, so code must
     * not assume a field equals the previous one plus one across this boundary.
     */
    public static final int common_desc = 2131821816;
    /**
     * From here to end the step is one again. 2131821818 plus 134 fields gives 2131821952, which
     * matches the end field itself.
     */
    public static final int common_repairer = 2131821818;
    /**
     * The bare name confirm sorts ahead of every confirm_ entry because it is their prefix. Its
     * value, 2131821819, is therefore the smallest of the confirm group.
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
    public static final int day = 2131821838;
    /**
     * day2 comes straight after day under the same prefix rule, taking the next value: 2131821838
     * for day, then 2131821839.
     */
    public static final int day2 = 2131821839;
    public static final int delete = 2131821840;
    /**
     * desc_edit_text_hint precedes describe because '_' (code 95) is below 'r' (code 114). The
     * same rule puts do_successfully ahead of doc_add_file_link further down, since '_' is below
     * 'c' (99).
     */
    public static final int desc_edit_text_hint = 2131821841;
    public static final int desc_edit_text_title = 2131821842;
    public static final int describe = 2131821843;
    public static final int detail = 2131821844;
    public static final int dial_phone_empty = 2131821845;
    public static final int dial_title = 2131821846;
    /**
     * Within the dialog_confirm_select_person_change_ trio, btn_negative precedes btn_positive
     * because 'n' is below 'p'. Both precede message because 'b' is below 'm'.
     */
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
     * The doc_ block runs from doc_add_file_link at 2131821858 to doc_url_remark at 2131821936: 79
     * fields with 79 values in a row.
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
     * The four doc_mark_text_size_ fields take 2131821897 to 2131821900 in the spelling order of
     * their suffixes. Their numeric order follows the letters, not any meaning of the words, so it
     * cannot be used to rank them.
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
     * The four doc_order_by_ entries take four adjacent values, 2131821905 through 2131821908. In
     * each pair asc comes before desc, because 'a' sorts before 'd'.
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
    /**
     * The doc_sheet_tool_item_ entries hold seven consecutive values, 2131821918 to 2131821924,
     * ordered by suffix from drag to text.
     */
    public static final int doc_sheet_tool_item_drag = 2131821918;
    public static final int doc_sheet_tool_item_ellipse = 2131821919;
    public static final int doc_sheet_tool_item_graph = 2131821920;
    public static final int doc_sheet_tool_item_line = 2131821921;
    public static final int doc_sheet_tool_item_link = 2131821922;
    public static final int doc_sheet_tool_item_rectangle = 2131821923;
    public static final int doc_sheet_tool_item_text = 2131821924;
    /**
     * The doc_sync_hint_ names order as need_sync, sync_finished, syncing_with_progress. 'sync_'
     * precedes 'synci' because '_' (95) is below 'i' (105).
     */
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
    /**
     * done follows doc_url_remark although both start with 'do'. Their third letters are 'c' and
     * 'n', and 'c' is lower, so every doc_ field sits before done, which takes the next value,
     * 2131821937.
     */
    public static final int done = 2131821937;
    public static final int download = 2131821938;
    public static final int download_error_please_try_again_later = 2131821939;
    public static final int download_failed = 2131821940;
    public static final int download_succeed = 2131821941;
    public static final int downloading = 2131821942;
    public static final int edit = 2131821943;
    public static final int edit_field_not_empty = 2131821944;
    public static final int edit_panorama_url = 2131821945;
    public static final int email = 2131821946;
    public static final int empty_area_info = 2131821947;
    public static final int empty_corrective_desc_and_photo = 2131821948;
    public static final int empty_view_no_issue = 2131821949;
    public static final int empty_view_sync_task = 2131821950;
    public static final int empty_view_syncing_hint = 2131821951;
    /**
     * Last value before the second skip. enterprise_id on the next line is 2131821954, two above
     * this field's 2131821952, so 2131821953 belongs to no field here.
     */
    public static final int end = 2131821952;
    /**
     * Stepping by one resumes. From 2131821954, 42 more fields carry the run to
     * growingio_url_scheme at 2131821996.
     */
    public static final int enterprise_id = 2131821954;
    public static final int error_icon_content_description = 2131821955;
    public static final int error_msg_confirm_leave_issue = 2131821956;
    public static final int error_panorama_url_tip = 2131821957;
    /**
     * exceed and exceed2 follow the same prefix rule as day and day2, taking 2131821958 and
     * 2131821959.
     */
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
    /**
     * growing_circler_ and growing_debugger_ carry parallel suffixes. The debugger group has one
     * extra, drag_tip, so it spans ten values, 2131821984 to 2131821993, against nine for the
     * circler group, 2131821975 to 2131821983.
     */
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
    /**
     * growingio_ entries come after growing_debugger_ because '_' (95) is below 'i' (105). They
     * close the run at 2131821996.
     */
    public static final int growingio_people_var_app_source = 2131821994;
    public static final int growingio_project_id = 2131821995;
    public static final int growingio_url_scheme = 2131821996;
    /**
     * Largest skip in the table. This field is 2131822010, fourteen above 2131821996, so the
     * thirteen values 2131821997 to 2131822009 belong to no field here. From this field on, the
     * step is one for the rest of the table.
     */
    public static final int gt_one_login_auth_btn = 2131822010;
    public static final int gt_one_login_back = 2131822011;
    public static final int gt_one_login_checked = 2131822012;
    /**
     * The three slogan_ fields differ only in their final two letters, cm, ct and cu, used as they
     * stand. ASCII order on those letters gives them 2131822013, 2131822014 and 2131822015. The
     * term_name_ trio below follows the same pattern.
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
    /**
     * terms_unchecked_toast comes after term_name_cu because 'term_' sorts before 'terms': '_' is
     * 95 and 's' is 115.
     */
    public static final int gt_one_login_terms_unchecked_toast = 2131822027;
    public static final int gt_one_login_unchecked = 2131822028;
    public static final int guess_you_want = 2131822029;
    public static final int had_cancel = 2131822030;
    public static final int had_mark = 2131822031;
    public static final int has_area_info = 2131822032;
    public static final int have = 2131822033;
    public static final int hello_to = 2131822034;
    /**
     * hide_bottom_view_on_scroll_behavior sits between hello_to and hint. 'e' below 'i' puts it
     * after hello_to, and 'd' below 'n' puts it before hint.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131822035;
    public static final int hint = 2131822036;
    public static final int hint_copy_error_msg_already = 2131822037;
    public static final int hint_interval_time_sync = 2131822038;
    public static final int hint_issue_num_sync = 2131822039;
    public static final int hint_num = 2131822040;
    public static final int hint_use_hand_sync = 2131822041;
    public static final int history_bluetooth_device_title = 2131822042;
    /**
     * The hms_ fields fall between history_bluetooth_device_title and hold_to_speak, because 'i' <
     * 'm' < 'o' in the second letter. Their seven values, 2131822043 to 2131822049, stay
     * contiguous.
     */
    public static final int hms_apk_not_installed_hints = 2131822043;
    public static final int hms_bindfaildlg_message = 2131822044;
    public static final int hms_bindfaildlg_title = 2131822045;
    public static final int hms_confirm = 2131822046;
    public static final int hms_is_spoof = 2131822047;
    public static final int hms_push_channel = 2131822048;
    public static final int hms_spoof_hints = 2131822049;
    public static final int hold_to_speak = 2131822050;
    /**
     * The house_ block starts here at 2131822051 and runs to the last field, 2131822165: 115
     * consecutive values. Any house_ field's value is 2131822051 plus its offset inside the block.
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
    public static final int house_add_media_desc = 2131822060;
    public static final int house_add_plan_end_on_desc = 2131822061;
    public static final int house_add_pos_desc = 2131822062;
    public static final int house_all_issue = 2131822063;
    public static final int house_already_repair = 2131822064;
    /**
     * The three apartment_ state fields order by their middle word, check, issue, receive (c, i,
     * r), and take 2131822065 to 2131822067.
     */
    public static final int house_apartment_check_state = 2131822065;
    public static final int house_apartment_issue_state = 2131822066;
    public static final int house_apartment_receive_state = 2131822067;
    public static final int house_audit_not_pass = 2131822068;
    public static final int house_audit_pass = 2131822069;
    public static final int house_audit_withdraw = 2131822070;
    public static final int house_audit_withdraw_reason_input = 2131822071;
    public static final int house_back_not_save_data = 2131822072;
    public static final int house_board_category_list_empty = 2131822073;
    public static final int house_board_category_list_title = 2131822074;
    /**
     * board_progress precedes board_progress_2 under the prefix rule. Both precede
     * board_task_list_empty because 'p' is below 't'.
     */
    public static final int house_board_progress = 2131822075;
    public static final int house_board_progress_2 = 2131822076;
    public static final int house_board_task_list_empty = 2131822077;
    public static final int house_can_not_add_issue_count_limit = 2131822078;
    public static final int house_cancel_issue = 2131822079;
    public static final int house_category_must_check_result = 2131822080;
    public static final int house_category_necessary_log_check_result = 2131822081;
    public static final int house_category_necessary_log_check_time = 2131822082;
    /**
     * 'check_' precedes 'checke' because '_' (95) is below 'e' (101). That places
     * house_category_necessary_log_checker after the check_time entry, at 2131822083.
     */
    public static final int house_category_necessary_log_checker = 2131822083;
    public static final int house_category_necessary_log_issue = 2131822084;
    public static final int house_category_necessary_log_key_name = 2131822085;
    public static final int house_category_necessary_log_title = 2131822086;
    public static final int house_change_apartment_change = 2131822087;
    public static final int house_change_apartment_default_setting = 2131822088;
    public static final int house_change_apartment_no_change = 2131822089;
    public static final int house_change_apartment_title = 2131822090;
    public static final int house_change_issue_type_to_record = 2131822091;
    public static final int house_change_plan_end_on_desc = 2131822092;
    public static final int house_change_record_type_to_issue = 2131822093;
    public static final int house_check_detail = 2131822094;
    public static final int house_check_detail_add_issue = 2131822095;
    public static final int house_check_detail_area = 2131822096;
    public static final int house_check_detail_person = 2131822097;
    public static final int house_check_detail_result = 2131822098;
    public static final int house_check_detail_sign = 2131822099;
    public static final int house_check_detail_time = 2131822100;
    public static final int house_check_sign_with_no_problem = 2131822101;
    public static final int house_check_with_no_problem = 2131822102;
    public static final int house_check_with_no_problem_cancel = 2131822103;
    public static final int house_check_with_no_problem_sign = 2131822104;
    public static final int house_check_with_no_problem_title = 2131822105;
    public static final int house_checked_count = 2131822106;
    public static final int house_checker_person = 2131822107;
    public static final int house_checking = 2131822108;
    public static final int house_clear_plan_end_on_desc = 2131822109;
    public static final int house_close_issue_dialog_input_hint = 2131822110;
    public static final int house_close_issue_dialog_title = 2131822111;
    public static final int house_create_issue = 2131822112;
    public static final int house_create_issue_with_area = 2131822113;
    public static final int house_create_record = 2131822114;
    public static final int house_create_record_with_area = 2131822115;
    public static final int house_delete_issue = 2131822116;
    public static final int house_desc_default = 2131822117;
    public static final int house_dial_phone_empty = 2131822118;
    public static final int house_dial_phone_positive = 2131822119;
    public static final int house_filter_is_refund = 2131822120;
    public static final int house_filter_is_return_down = 2131822121;
    public static final int house_finish_repair = 2131822122;
    public static final int house_hide_area_name = 2131822123;
    public static final int house_is_download_pass_audit_photo = 2131822124;
    /**
     * The _1 and _2 suffixes sort by digit, giving 2131822125 and 2131822126. The same holds for
     * house_issue_not_pass_audit_desc_1 and _2 at the end of the table.
     */
    public static final int house_issue_cancel_desc_1 = 2131822125;
    public static final int house_issue_cancel_desc_2 = 2131822126;
    public static final int house_issue_category_label = 2131822127;
    public static final int house_issue_category_label_empty = 2131822128;
    public static final int house_issue_category_type = 2131822129;
    public static final int house_issue_category_type_empty = 2131822130;
    public static final int house_issue_check = 2131822131;
    public static final int house_issue_check_yes = 2131822132;
    public static final int house_issue_desc = 2131822133;
    public static final int house_issue_detail = 2131822134;
    public static final int house_issue_field_area_tile = 2131822135;
    public static final int house_issue_field_auto_input_open = 2131822136;
    public static final int house_issue_field_auto_input_tip = 2131822137;
    public static final int house_issue_field_auto_input_tip2 = 2131822138;
    /**
     * auto_state_close and auto_state_open precede auto_status because 'state' and 'statu' first
     * differ at 'e' versus 'u'. auto_status precedes auto_switch_status since 't' is below 'w'.
     */
    public static final int house_issue_field_auto_state_close = 2131822139;
    public static final int house_issue_field_auto_state_open = 2131822140;
    public static final int house_issue_field_auto_status = 2131822141;
    public static final int house_issue_field_auto_switch_status = 2131822142;
    public static final int house_issue_field_check_item_type = 2131822143;
    public static final int house_issue_field_input_desc = 2131822144;
    public static final int house_issue_field_issue_potential_risk_name = 2131822145;
    public static final int house_issue_field_issue_preventive_action_name = 2131822146;
    public static final int house_issue_field_issue_reason_name = 2131822147;
    public static final int house_issue_field_issue_suggest_name = 2131822148;
    public static final int house_issue_field_order = 2131822149;
    public static final int house_issue_field_order_tip = 2131822150;
    public static final int house_issue_field_picture = 2131822151;
    public static final int house_issue_field_repairer = 2131822152;
    public static final int house_issue_field_select_check_item = 2131822153;
    public static final int house_issue_field_setting_tip = 2131822154;
    /**
     * history_down precedes history_up because 'd' is below 'u', so the pair reads 2131822155 then
     * 2131822156.
     */
    public static final int house_issue_history_down = 2131822155;
    public static final int house_issue_history_up = 2131822156;
    public static final int house_issue_id = 2131822157;
    public static final int house_issue_log_title = 2131822158;
    public static final int house_issue_mark_drawing = 2131822159;
    public static final int house_issue_model_category = 2131822160;
    public static final int house_issue_model_issue = 2131822161;
    public static final int house_issue_model_plan = 2131822162;
    public static final int house_issue_not_mark_drawing = 2131822163;
    public static final int house_issue_not_pass_audit_desc_1 = 2131822164;
    /**
     * Last and largest value, 2131822165. As an int constant it must stay at or below
     * Integer.MAX_VALUE, 2147483647, which leaves 15661482 of room above it. Every value in the
     * table is positive.
     */
    public static final int house_issue_not_pass_audit_desc_2 = 2131822165;
}
