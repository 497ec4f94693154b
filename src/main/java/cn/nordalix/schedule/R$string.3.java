/*
 * Defines 401 int constants, giving each listed string name a distinct number. They are public
 * static final fields of one final class, so callers read them by name, for example
 * R$string.no_data. There are no methods, no instance state and no required call order; the fields
 * are the only shared state, and as compile-time constants their values are copied into the code
 * that reads them. Values run from 2131822919 through 2131823319 without gaps, each one above the
 * field before it, and the names appear in ASCII order. So a field's value is 2131822919 plus its
 * zero-based position: none sits at position 206 and holds 2131823125.
 */
package cn.nordalix.schedule;

/**
 * Every member is static, so no instance is needed. No constructor is declared, so Java supplies a
 * public no-argument one, and final prevents subclassing. Every value is a distinct compile-time
 * constant, so any mix of these fields can serve as case labels in one switch statement without a
 * duplicate-label error.
 */
public final class R$string {
    /**
     * This is the lowest value in the class and the base of the position rule: this field is
     * position 0, multiple_condition at position 1 is 2131822920, and my_matter at position 2 is
     * 2131822921. Java inlines static final int fields that have constant initializers, so editing
     * a number here changes only classes recompiled against it; classes compiled earlier keep the
     * old number.
     */
    public static final int mtrl_picker_toggle_to_year_selection = 2131822919;

    public static final int multiple_condition = 2131822920;

    public static final int my_matter = 2131822921;

    public static final int my_project = 2131822922;

    public static final int my_task_group = 2131822923;

    /**
     * n_issue comes before name because the underscore (0x5F) sorts below the letter a (0x61) in
     * ASCII, the order the whole list follows. So n_issue holds 2131822924 and name takes the next
     * value, 2131822925.
     */
    public static final int n_issue = 2131822924;

    public static final int name = 2131822925;

    public static final int network_setting = 2131822926;

    public static final int network_slow = 2131822927;

    public static final int never = 2131822928;

    public static final int never_hint_again = 2131822929;

    public static final int new_password = 2131822930;

    public static final int new_password_again = 2131822931;

    public static final int new_password_again_unavailable = 2131822932;

    public static final int new_password_input_do_not_enough = 2131822933;

    public static final int new_password_input_do_not_equals = 2131822934;

    public static final int new_password_unavailable = 2131822935;

    public static final int next_item = 2131822936;

    public static final int next_photo = 2131822937;

    public static final int next_step = 2131822938;

    /**
     * A name that is a prefix of others sorts first: no, at 2131822939, precedes
     * no_appoint_repairer at 2131822940. All the no_ entries also precede node_add_issue, because
     * the underscore sorts below d.
     */
    public static final int no = 2131822939;

    public static final int no_appoint_repairer = 2131822940;

    public static final int no_area = 2131822941;

    public static final int no_area_info = 2131822942;

    public static final int no_area_teach = 2131822943;

    public static final int no_audio_record_permission = 2131822944;

    public static final int no_audit = 2131822945;

    public static final int no_check_item_description = 2131822946;

    public static final int no_data = 2131822947;

    public static final int no_exceed = 2131822948;

    public static final int no_limit = 2131822949;

    public static final int no_mark = 2131822950;

    public static final int no_need_download = 2131822951;

    public static final int no_network = 2131822952;

    public static final int no_new_version = 2131822953;

    public static final int no_permission = 2131822954;

    public static final int no_plan = 2131822955;

    public static final int no_project = 2131822956;

    public static final int no_select = 2131822957;

    public static final int no_sync = 2131822958;

    public static final int no_time = 2131822959;

    /**
     * This is the first of the node_ entries, which run without interruption up to node_wait_sync.
     * node_add_issue is position 41, so 2131822919 + 41 = 2131822960. node_wait_sync is position
     * 205, holding 2131823124, which gives 165 node_ fields in one contiguous block.
     */
    public static final int node_add_issue = 2131822960;

    public static final int node_add_issue_area = 2131822961;

    public static final int node_add_issue_area_empty = 2131822962;

    public static final int node_add_issue_desc = 2131822963;

    public static final int node_add_issue_desc_hint = 2131822964;

    public static final int node_add_issue_photo = 2131822965;

    public static final int node_add_issue_suggestion = 2131822966;

    public static final int node_add_issue_suggestion_hint = 2131822967;

    public static final int node_add_issue_suggestion_with_serious = 2131822968;

    public static final int node_add_issue_tip = 2131822969;

    public static final int node_add_task_clear_tip = 2131822970;

    public static final int node_add_task_with_no_leave_tip = 2131822971;

    public static final int node_can_not_add_issue_to_invalid_location = 2131822972;

    public static final int node_can_not_find_plan_file = 2131822973;

    public static final int node_check_item_model = 2131822974;

    public static final int node_checker_filter_all = 2131822975;

    public static final int node_checker_filter_my_owner = 2131822976;

    public static final int node_checker_filter_other_checker = 2131822977;

    public static final int node_checker_filter_other_checker_default_tip = 2131822978;

    public static final int node_click_plan_to_add_record_tip = 2131822979;

    public static final int node_contact_us = 2131822980;

    public static final int node_copy_issue = 2131822981;

    public static final int node_copy_issue_empty = 2131822982;

    public static final int node_copy_issue_error = 2131822983;

    public static final int node_copy_issue_title = 2131822984;

    public static final int node_copy_task_not_input = 2131822985;

    public static final int node_copy_task_template = 2131822986;

    public static final int node_copy_task_title = 2131822987;

    public static final int node_create_report_tip = 2131822988;

    public static final int node_create_task_report = 2131822989;

    public static final int node_data_upload_in_task_tip = 2131822990;

    public static final int node_data_upload_tip = 2131822991;

    public static final int node_generate_task_report = 2131822992;

    public static final int node_issue_cancel_edit = 2131822993;

    public static final int node_issue_cancel_edit_tip = 2131822994;

    public static final int node_issue_condition = 2131822995;

    public static final int node_issue_condition_serious = 2131822996;

    public static final int node_issue_delete_success = 2131822997;

    public static final int node_issue_delete_tip = 2131822998;

    public static final int node_issue_delete_title = 2131822999;

    /**
     * node_issue_detail is at position 81, so it holds 2131822919 + 81 = 2131823000, an easy
     * landmark for checking the position rule.
     */
    public static final int node_issue_detail = 2131823000;

    public static final int node_issue_detail_desc_hint = 2131823001;

    public static final int node_issue_list_model = 2131823002;

    public static final int node_issue_manager = 2131823003;

    public static final int node_issue_save_edit = 2131823004;

    public static final int node_measure_has_data_need_upload = 2131823005;

    public static final int node_measure_input_effective_value = 2131823006;

    public static final int node_measure_not_save = 2131823007;

    public static final int node_measure_please_input_summary = 2131823008;

    public static final int node_measure_save = 2131823009;

    public static final int node_measure_save_and_preview = 2131823010;

    public static final int node_measure_summary = 2131823011;

    public static final int node_measure_summary_size_limit = 2131823012;

    public static final int node_measure_summary_unit = 2131823013;

    public static final int node_no_check_item_can_select = 2131823014;

    public static final int node_no_plan_for_this_area = 2131823015;

    public static final int node_phone_invalid_tip = 2131823016;

    public static final int node_phone_tip = 2131823017;

    public static final int node_plan_photo_model = 2131823018;

    public static final int node_please_select_check_item = 2131823019;

    public static final int node_poster_clear_select = 2131823020;

    public static final int node_poster_create_share_poster = 2131823021;

    public static final int node_poster_select_tip = 2131823022;

    public static final int node_poster_share_add_to_statistic = 2131823023;

    public static final int node_poster_share_by_pic_error = 2131823024;

    public static final int node_poster_share_by_picture = 2131823025;

    public static final int node_poster_share_by_web = 2131823026;

    public static final int node_poster_share_select_template = 2131823027;

    public static final int node_poster_share_setting = 2131823028;

    public static final int node_poster_share_setting_dialog_go_to_set = 2131823029;

    public static final int node_poster_share_setting_dialog_title = 2131823030;

    public static final int node_poster_share_title = 2131823031;

    public static final int node_poster_share_web_view_title = 2131823032;

    public static final int node_poster_task_group_select_result = 2131823033;

    public static final int node_poster_task_group_title = 2131823034;

    public static final int node_poster_task_report_list_empty = 2131823035;

    public static final int node_poster_task_report_search_hint = 2131823036;

    public static final int node_recheck = 2131823037;

    public static final int node_recheck_spinner_main_text = 2131823038;

    /**
     * The four recheck status entries take 2131823039 through 2131823042 in ASCII order of their
     * suffixes: not_recheck, repair_not_meet_requirement, repaired, un_recheck. Comparing these
     * ids numerically therefore compares only their names.
     */
    public static final int node_recheck_status_not_recheck = 2131823039;

    public static final int node_recheck_status_repair_not_meet_requirement = 2131823040;

    public static final int node_recheck_status_repaired = 2131823041;

    public static final int node_recheck_status_un_recheck = 2131823042;

    public static final int node_report_setting = 2131823043;

    public static final int node_report_upload_data_before = 2131823044;

    public static final int node_report_wait_upload = 2131823045;

    public static final int node_room_manage = 2131823046;

    public static final int node_room_manage_at_least_one = 2131823047;

    public static final int node_room_manage_reset = 2131823048;

    public static final int node_room_manage_tip = 2131823049;

    public static final int node_secondary_confirm_checker_cancel = 2131823050;

    public static final int node_secondary_confirm_checker_no_more_tip = 2131823051;

    public static final int node_secondary_confirm_checker_save = 2131823052;

    public static final int node_secondary_confirm_checker_sub_title = 2131823053;

    public static final int node_secondary_confirm_checker_title = 2131823054;

    public static final int node_space_measure = 2131823055;

    public static final int node_stock_empty_tip = 2131823056;

    public static final int node_stock_leave = 2131823057;

    public static final int node_stock_leave_num_not_get = 2131823058;

    public static final int node_task_add_success = 2131823059;

    public static final int node_task_basic_information = 2131823060;

    public static final int node_task_check_time = 2131823061;

    public static final int node_task_checker_name = 2131823062;

    public static final int node_task_click_to_upload_data_tip = 2131823063;

    public static final int node_task_create_basic_information = 2131823064;

    public static final int node_task_edit_house_type_tip = 2131823065;

    public static final int node_task_edit_root_category_tip = 2131823066;

    public static final int node_task_edit_success = 2131823067;

    public static final int node_task_has_data_need_upload_first = 2131823068;

    public static final int node_task_has_data_need_upload_tip = 2131823069;

    /**
     * node_task_house_acceptance holds 2131823070, and its numbered variants _1 to _8 follow
     * straight after. For an index i from 1 to 8, the base plus i is the matching field:
     * 2131823070 + 3 = 2131823073, which is node_task_house_acceptance_3. Outside 1 to 8 the sum
     * lands on a differently named field; adding 9 gives 2131823079, node_task_house_address.
     */
    public static final int node_task_house_acceptance = 2131823070;

    public static final int node_task_house_acceptance_1 = 2131823071;

    public static final int node_task_house_acceptance_2 = 2131823072;

    public static final int node_task_house_acceptance_3 = 2131823073;

    public static final int node_task_house_acceptance_4 = 2131823074;

    public static final int node_task_house_acceptance_5 = 2131823075;

    public static final int node_task_house_acceptance_6 = 2131823076;

    public static final int node_task_house_acceptance_7 = 2131823077;

    public static final int node_task_house_acceptance_8 = 2131823078;

    public static final int node_task_house_address = 2131823079;

    public static final int node_task_house_address_select_hint = 2131823080;

    public static final int node_task_house_area = 2131823081;

    public static final int node_task_house_area_unit = 2131823082;

    public static final int node_task_house_basic_info = 2131823083;

    public static final int node_task_house_check_date = 2131823084;

    public static final int node_task_house_check_date_range = 2131823085;

    public static final int node_task_house_check_root_category = 2131823086;

    public static final int node_task_house_check_root_category_select = 2131823087;

    public static final int node_task_house_detail_address = 2131823088;

    public static final int node_task_house_location = 2131823089;

    public static final int node_task_house_location_building = 2131823090;

    public static final int node_task_house_location_floor = 2131823091;

    public static final int node_task_house_location_suite = 2131823092;

    public static final int node_task_house_location_unit = 2131823093;

    public static final int node_task_house_location_unit_tip = 2131823094;

    public static final int node_task_house_more_info = 2131823095;

    public static final int node_task_house_name = 2131823096;

    public static final int node_task_house_name_list = 2131823097;

    public static final int node_task_house_name_manager = 2131823098;

    /**
     * The node_ family has no plain node_task_house_remodel entry. The three remodel variants here
     * (hardcover 2131823099, paperback 2131823100, rough 2131823101) therefore have no base value
     * to count from, unlike the owner_ family further down.
     */
    public static final int node_task_house_remodel_hardcover = 2131823099;

    public static final int node_task_house_remodel_paperback = 2131823100;

    public static final int node_task_house_remodel_rough = 2131823101;

    /**
     * This group uses the same base-plus-index layout as the acceptance group, over four entries.
     * node_task_house_structure is 2131823102, and indexes 1 through 4 give 2131823103 through
     * 2131823106.
     */
    public static final int node_task_house_structure = 2131823102;

    public static final int node_task_house_structure_1 = 2131823103;

    public static final int node_task_house_structure_2 = 2131823104;

    public static final int node_task_house_structure_3 = 2131823105;

    public static final int node_task_house_structure_4 = 2131823106;

    public static final int node_task_house_type = 2131823107;

    public static final int node_task_house_type_select = 2131823108;

    public static final int node_task_need_input_first = 2131823109;

    public static final int node_task_owner_name = 2131823110;

    public static final int node_task_owner_name_manager = 2131823111;

    public static final int node_task_owner_phone = 2131823112;

    public static final int node_task_report = 2131823113;

    public static final int node_task_report_list = 2131823114;

    public static final int node_task_report_list_empty = 2131823115;

    public static final int node_task_report_search_hint = 2131823116;

    public static final int node_task_select_checker = 2131823117;

    /**
     * The status suffixes sort as checking, finish, un_check, so they hold 2131823119, 2131823120
     * and 2131823121 in that order. node_task_status itself sits one below, at 2131823118.
     */
    public static final int node_task_status = 2131823118;

    public static final int node_task_status_checking = 2131823119;

    public static final int node_task_status_finish = 2131823120;

    public static final int node_task_status_un_check = 2131823121;

    public static final int node_upload_success = 2131823122;

    public static final int node_user_has_not_permission = 2131823123;

    public static final int node_wait_sync = 2131823124;

    /**
     * none is the first entry after the node_ block, at position 206 with value 2131823125. ASCII
     * puts it after node_wait_sync because its third letter, n, sorts after d.
     */
    public static final int none = 2131823125;

    public static final int not_common_desc = 2131823126;

    public static final int not_input = 2131823127;

    public static final int not_join_project = 2131823128;

    public static final int not_pass = 2131823129;

    public static final int not_pass_audit = 2131823130;

    public static final int not_search_result = 2131823131;

    public static final int notification_setting_doc = 2131823132;

    public static final int num = 2131823133;

    public static final int ok = 2131823134;

    public static final int ok_with_num = 2131823135;

    public static final int old_password = 2131823136;

    /**
     * Like every field, one_login_app_id holds only the int 2131823137; whatever text that id
     * refers to is not part of this class.
     */
    public static final int one_login_app_id = 2131823137;

    public static final int one_week = 2131823138;

    public static final int only_need_text = 2131823139;

    public static final int open_mobile_network_sync = 2131823140;

    public static final int operate_fail_and_try_again_or_not = 2131823141;

    public static final int operate_success = 2131823142;

    public static final int operating = 2131823143;

    /**
     * These two are plain ints, 2131823144 and 2131823145, under the same position rule as the
     * rest; the class holds no readable text for them.
     */
    public static final int oppo_app_key = 2131823144;

    public static final int oppo_app_secret = 2131823145;

    public static final int optional = 2131823146;

    public static final int os_version_not_support_printer = 2131823147;

    public static final int other = 2131823148;

    /**
     * This is the first owner_ entry. Many owner_ names repeat a node_ suffix, but the gap within
     * a pair is not fixed. owner_add_issue (2131823149) minus node_add_issue (2131822960) is 189,
     * while owner_copy_issue (2131823189) minus node_copy_issue (2131822981) is 208. Only the name
     * links a pair; adding one fixed number does not.
     */
    public static final int owner_add_issue = 2131823149;

    public static final int owner_add_issue_area = 2131823150;

    public static final int owner_add_issue_area_empty = 2131823151;

    public static final int owner_add_issue_by_copy = 2131823152;

    public static final int owner_add_issue_desc = 2131823153;

    public static final int owner_add_issue_desc_hint = 2131823154;

    public static final int owner_add_issue_photo = 2131823155;

    public static final int owner_add_issue_suggestion = 2131823156;

    public static final int owner_add_issue_suggestion_hint = 2131823157;

    public static final int owner_add_issue_suggestion_with_serious = 2131823158;

    public static final int owner_add_issue_tip = 2131823159;

    public static final int owner_add_task_clear_tip = 2131823160;

    public static final int owner_add_task_with_no_leave_tip = 2131823161;

    /**
     * These 18 owner_area_class entries, 2131823162 through 2131823179, have no node_
     * counterparts. Together with owner_add_issue_by_copy they make the gap grow from 189 to 208
     * (189 + 19 = 208).
     */
    public static final int owner_area_class_add = 2131823162;

    public static final int owner_area_class_add_tip = 2131823163;

    public static final int owner_area_class_delete_floor_confirm = 2131823164;

    public static final int owner_area_class_edit_add_floor = 2131823165;

    public static final int owner_area_class_edit_add_room = 2131823166;

    public static final int owner_area_class_edit_back = 2131823167;

    public static final int owner_area_class_edit_floor_name = 2131823168;

    public static final int owner_area_class_edit_name_hint = 2131823169;

    public static final int owner_area_class_edit_type_name = 2131823170;

    public static final int owner_area_class_floor_default_name = 2131823171;

    public static final int owner_area_class_manage = 2131823172;

    public static final int owner_area_class_manage_empty = 2131823173;

    public static final int owner_area_class_manage_title = 2131823174;

    public static final int owner_area_class_rename = 2131823175;

    public static final int owner_area_class_room_list = 2131823176;

    public static final int owner_area_class_room_tip = 2131823177;

    public static final int owner_area_class_save = 2131823178;

    public static final int owner_area_class_save_empty = 2131823179;

    public static final int owner_can_not_add_issue_to_invalid_location = 2131823180;

    public static final int owner_can_not_find_plan_file = 2131823181;

    public static final int owner_check_item_model = 2131823182;

    public static final int owner_checker_filter_all = 2131823183;

    public static final int owner_checker_filter_my_owner = 2131823184;

    public static final int owner_checker_filter_other_checker = 2131823185;

    public static final int owner_checker_filter_other_checker_default_tip = 2131823186;

    public static final int owner_click_plan_to_add_record_tip = 2131823187;

    public static final int owner_contact_us = 2131823188;

    public static final int owner_copy_issue = 2131823189;

    public static final int owner_copy_issue_empty = 2131823190;

    public static final int owner_copy_issue_error = 2131823191;

    public static final int owner_copy_issue_title = 2131823192;

    public static final int owner_copy_task_not_input = 2131823193;

    public static final int owner_copy_task_template = 2131823194;

    public static final int owner_copy_task_title = 2131823195;

    public static final int owner_create_report_tip = 2131823196;

    public static final int owner_create_task_report = 2131823197;

    public static final int owner_data_upload_in_task_tip = 2131823198;

    public static final int owner_data_upload_tip = 2131823199;

    public static final int owner_generate_task_report = 2131823200;

    /**
     * These four owner_guide entries have no node_ match, so the gap reaches 212 at the issue
     * entries. owner_manage_room_in_same adds one more, making owner_measure_has_data_need_upload
     * (2131823218) minus node_measure_has_data_need_upload (2131823005) equal 213.
     */
    public static final int owner_guide_contract_us = 2131823201;

    public static final int owner_guide_contract_us_phone = 2131823202;

    public static final int owner_guide_contract_us_wechat = 2131823203;

    public static final int owner_guide_leave_report_num = 2131823204;

    public static final int owner_issue_cancel_edit = 2131823205;

    public static final int owner_issue_cancel_edit_tip = 2131823206;

    public static final int owner_issue_condition = 2131823207;

    public static final int owner_issue_condition_serious = 2131823208;

    public static final int owner_issue_delete_success = 2131823209;

    public static final int owner_issue_delete_tip = 2131823210;

    public static final int owner_issue_delete_title = 2131823211;

    public static final int owner_issue_detail = 2131823212;

    public static final int owner_issue_detail_desc_hint = 2131823213;

    public static final int owner_issue_list_model = 2131823214;

    public static final int owner_issue_manager = 2131823215;

    public static final int owner_issue_save_edit = 2131823216;

    public static final int owner_manage_room_in_same = 2131823217;

    public static final int owner_measure_has_data_need_upload = 2131823218;

    public static final int owner_measure_input_effective_value = 2131823219;

    public static final int owner_measure_not_save = 2131823220;

    public static final int owner_measure_please_input_summary = 2131823221;

    public static final int owner_measure_save = 2131823222;

    public static final int owner_measure_save_and_preview = 2131823223;

    public static final int owner_measure_summary = 2131823224;

    public static final int owner_measure_summary_size_limit = 2131823225;

    public static final int owner_measure_summary_unit = 2131823226;

    public static final int owner_no_check_item_can_select = 2131823227;

    public static final int owner_no_plan_for_this_area = 2131823228;

    public static final int owner_phone_invalid_tip = 2131823229;

    public static final int owner_phone_tip = 2131823230;

    public static final int owner_plan_photo_model = 2131823231;

    public static final int owner_please_select_check_item = 2131823232;

    public static final int owner_poster_clear_select = 2131823233;

    public static final int owner_poster_create_share_poster = 2131823234;

    public static final int owner_poster_select_tip = 2131823235;

    public static final int owner_poster_share_add_to_statistic = 2131823236;

    public static final int owner_poster_share_by_pic_error = 2131823237;

    public static final int owner_poster_share_by_picture = 2131823238;

    public static final int owner_poster_share_by_web = 2131823239;

    public static final int owner_poster_share_select_template = 2131823240;

    public static final int owner_poster_share_setting = 2131823241;

    public static final int owner_poster_share_setting_dialog_go_to_set = 2131823242;

    public static final int owner_poster_share_setting_dialog_title = 2131823243;

    public static final int owner_poster_share_title = 2131823244;

    public static final int owner_poster_share_web_view_title = 2131823245;

    public static final int owner_poster_task_group_select_result = 2131823246;

    public static final int owner_poster_task_group_title = 2131823247;

    public static final int owner_poster_task_report_list_empty = 2131823248;

    public static final int owner_poster_task_report_search_hint = 2131823249;

    public static final int owner_recheck = 2131823250;

    public static final int owner_recheck_spinner_main_text = 2131823251;

    public static final int owner_recheck_status_not_recheck = 2131823252;

    public static final int owner_recheck_status_repair_not_meet_requirement = 2131823253;

    public static final int owner_recheck_status_repaired = 2131823254;

    public static final int owner_recheck_status_un_recheck = 2131823255;

    public static final int owner_report_setting = 2131823256;

    public static final int owner_report_upload_data_before = 2131823257;

    public static final int owner_report_wait_upload = 2131823258;

    public static final int owner_room_manage = 2131823259;

    public static final int owner_room_manage_at_least_one = 2131823260;

    public static final int owner_room_manage_reset = 2131823261;

    public static final int owner_room_manage_tip = 2131823262;

    public static final int owner_room_update_tip = 2131823263;

    public static final int owner_save_issue_by_copy = 2131823264;

    public static final int owner_secondary_confirm_checker_cancel = 2131823265;

    public static final int owner_secondary_confirm_checker_no_more_tip = 2131823266;

    public static final int owner_secondary_confirm_checker_save = 2131823267;

    public static final int owner_secondary_confirm_checker_sub_title = 2131823268;

    public static final int owner_secondary_confirm_checker_title = 2131823269;

    public static final int owner_space_measure = 2131823270;

    public static final int owner_stock_empty_tip = 2131823271;

    public static final int owner_stock_leave = 2131823272;

    public static final int owner_stock_leave_num_not_get = 2131823273;

    public static final int owner_task_add_success = 2131823274;

    public static final int owner_task_basic_information = 2131823275;

    /**
     * owner_task_basic_information_copy, owner_task_copy_success and owner_task_copying are
     * owner-only. So are owner_room_update_tip and owner_save_issue_by_copy above, which together
     * lift the gap from 213 to 218.
     */
    public static final int owner_task_basic_information_copy = 2131823276;

    public static final int owner_task_check_time = 2131823277;

    public static final int owner_task_checker_name = 2131823278;

    public static final int owner_task_click_to_upload_data_tip = 2131823279;

    public static final int owner_task_copy_success = 2131823280;

    public static final int owner_task_copying = 2131823281;

    public static final int owner_task_create_basic_information = 2131823282;

    public static final int owner_task_edit_house_type_tip = 2131823283;

    public static final int owner_task_edit_root_category_tip = 2131823284;

    public static final int owner_task_edit_success = 2131823285;

    public static final int owner_task_has_data_need_upload_first = 2131823286;

    public static final int owner_task_has_data_need_upload_tip = 2131823287;

    /**
     * The nine node_task_house_acceptance entries have no owner_ match, so here the gap drops from
     * 218 to 209: owner_task_house_address (2131823288) minus node_task_house_address
     * (2131823079).
     */
    public static final int owner_task_house_address = 2131823288;

    public static final int owner_task_house_address_select_hint = 2131823289;

    public static final int owner_task_house_area = 2131823290;

    public static final int owner_task_house_area_unit = 2131823291;

    public static final int owner_task_house_basic_info = 2131823292;

    public static final int owner_task_house_check_date = 2131823293;

    public static final int owner_task_house_check_date_range = 2131823294;

    public static final int owner_task_house_check_root_category = 2131823295;

    public static final int owner_task_house_check_root_category_select = 2131823296;

    public static final int owner_task_house_copy_basic_info = 2131823297;

    public static final int owner_task_house_detail_address = 2131823298;

    public static final int owner_task_house_how_to_select_root_category = 2131823299;

    public static final int owner_task_house_location = 2131823300;

    public static final int owner_task_house_location_building = 2131823301;

    public static final int owner_task_house_location_floor = 2131823302;

    public static final int owner_task_house_location_suite = 2131823303;

    public static final int owner_task_house_location_unit = 2131823304;

    public static final int owner_task_house_location_unit_tip = 2131823305;

    public static final int owner_task_house_more_info = 2131823306;

    public static final int owner_task_house_name = 2131823307;

    public static final int owner_task_house_name_list = 2131823308;

    public static final int owner_task_house_name_manager = 2131823309;

    /**
     * Unlike the node_ family, owner_ has a plain owner_task_house_remodel at 2131823310, so its
     * three variants sit at base + 1 to base + 3: hardcover 2131823311, paperback 2131823312,
     * rough 2131823313. That offset comes from name order, not from any numbering in the names.
     */
    public static final int owner_task_house_remodel = 2131823310;

    public static final int owner_task_house_remodel_hardcover = 2131823311;

    public static final int owner_task_house_remodel_paperback = 2131823312;

    public static final int owner_task_house_remodel_rough = 2131823313;

    public static final int owner_task_house_structure = 2131823314;

    /**
     * owner_task_house_structure_1 through _4 hold 2131823315 through 2131823318, one to four
     * above owner_task_house_structure at 2131823314. The matching node_ structure group sits 212
     * values lower, after three more owner-only entries raised the gap from 209.
     */
    public static final int owner_task_house_structure_1 = 2131823315;

    public static final int owner_task_house_structure_2 = 2131823316;

    public static final int owner_task_house_structure_3 = 2131823317;

    public static final int owner_task_house_structure_4 = 2131823318;

    /**
     * This is the last and highest value, at position 400: 2131822919 + 400 = 2131823319. It is
     * 15660328 below Integer.MAX_VALUE (2147483647), so adding a small index to any field here, as
     * with the numbered groups, stays within positive int range.
     */
    public static final int owner_task_house_type = 2131823319;
}
