/*
 * Maps string names to int identifiers through 399 public static final int fields. Their values
 * climb by exactly one, in field order, from 0x7f1107b5 to 0x7f110943. The fields are sorted by
 * name in ascending character order, so name order and numeric order agree everywhere in the
 * class. There are no methods and no mutable state, and every value is a compile-time constant
 * that other code reads by field name. Because the run has no gaps, a field's value follows from
 * its position: the k-th field, counting from zero, holds 0x7f1107b5 + k.
 */
package cn.nordalix.widget;

/**
 * Declared final, so it cannot be extended. With no constructor written, Java supplies a public
 * no-argument one, and an instance made with it has no state of its own because every member is
 * static. All data lives in the constants, which cannot be reassigned after class initialization.
 */
public final class R$string {
  /**
   * First and smallest value of the run, 0x7f1107b5, or 2131822517 in decimal. It sorts first
   * because "log_" compares below "login": the underscore (code 95) is less than the letter i
   * (code 105), so this name lands ahead of every login_ field.
   */
  public static final int log_off_account=0x7f1107b5;

  /**
   * Starts the login_ group, 116 fields from 0x7f1107b6 through 0x7f110829 (0x829 − 0x7b6 = 115,
   * plus one). Every login_ name sits in this one unbroken block. A range test from
   * login_already_read_provision to login_welcome_guide_register, both ends inclusive, matches
   * exactly these 116 identifiers and no others.
   */
  public static final int login_already_read_provision=0x7f1107b6;

  public static final int login_app_name=0x7f1107b7;

  public static final int login_before_agree_privacy_policy_tip=0x7f1107b8;

  /**
   * A name that extends another by a suffix sorts directly after it, so this field follows
   * login_before_agree_privacy_policy_tip and its value is exactly one more (0x7f1107b8 to
   * 0x7f1107b9). The two are separate constants, and changing one leaves the other untouched.
   */
  public static final int login_before_agree_privacy_policy_tip_in_register=0x7f1107b9;

  public static final int login_btn_login=0x7f1107ba;

  public static final int login_by_verification_code=0x7f1107bb;

  public static final int login_by_verification_code_disable=0x7f1107bc;

  public static final int login_by_verification_code_input_email=0x7f1107bd;

  public static final int login_by_verification_code_input_phone=0x7f1107be;

  public static final int login_by_verification_code_input_phone_email=0x7f1107bf;

  public static final int login_by_verification_code_type_error=0x7f1107c0;

  public static final int login_by_verification_code_type_only_email=0x7f1107c1;

  public static final int login_by_verification_code_type_only_phone=0x7f1107c2;

  public static final int login_by_verification_go_to_register=0x7f1107c3;

  public static final int login_by_verification_phone=0x7f1107c4;

  public static final int login_by_verification_phone_not_exist=0x7f1107c5;

  public static final int login_create_project_waiting=0x7f1107c6;

  public static final int login_create_project_waiting_title=0x7f1107c7;

  public static final int login_dialog_message_change_password=0x7f1107c8;

  public static final int login_enterprise_id=0x7f1107c9;

  public static final int login_enterprise_id_no_input=0x7f1107ca;

  public static final int login_error_account_empty=0x7f1107cb;

  public static final int login_error_account_invalid=0x7f1107cc;

  public static final int login_error_auth_failed=0x7f1107cd;

  public static final int login_error_pwd_empty=0x7f1107ce;

  /**
   * As a constant variable, this value is copied as the literal 0x7f1107cf into any class compiled
   * against it, instead of being read from this class at run time. If the numbers here change and
   * a dependent class is not recompiled, that class keeps the old number.
   */
  public static final int login_failed=0x7f1107cf;

  public static final int login_first_need_init_password=0x7f1107d0;

  public static final int login_forget_password=0x7f1107d1;

  public static final int login_get_verification=0x7f1107d2;

  public static final int login_hint_enterprise_not_exist=0x7f1107d3;

  public static final int login_hint_get_permission=0x7f1107d4;

  public static final int login_hint_public_login_error=0x7f1107d5;

  public static final int login_hot_line_hint=0x7f1107d6;

  public static final int login_modify_password_fail=0x7f1107d7;

  public static final int login_modify_password_success=0x7f1107d8;

  public static final int login_new_password=0x7f1107d9;

  public static final int login_new_password_again=0x7f1107da;

  public static final int login_new_password_input_do_not_equals=0x7f1107db;

  public static final int login_old_password=0x7f1107dc;

  public static final int login_one_login_agree=0x7f1107dd;

  public static final int login_one_login_and=0x7f1107de;

  public static final int login_one_login_change_num=0x7f1107df;

  public static final int login_one_login_register=0x7f1107e0;

  public static final int login_please_input_all_message=0x7f1107e1;

  public static final int login_please_input_available_telephone_number=0x7f1107e2;

  public static final int login_please_input_new_password=0x7f1107e3;

  public static final int login_please_input_new_password_again=0x7f1107e4;

  public static final int login_please_input_old_password=0x7f1107e5;

  public static final int login_please_input_password=0x7f1107e6;

  public static final int login_please_input_telephone_number=0x7f1107e7;

  public static final int login_please_input_user_name=0x7f1107e8;

  public static final int login_please_input_verification=0x7f1107e9;

  public static final int login_please_read_and_check_provision=0x7f1107ea;

  public static final int login_privacy_policy=0x7f1107eb;

  public static final int login_pwd_min_length=0x7f1107ec;

  /**
   * login_register (0x7f1107ed) sorts before the 44 fields whose names extend it, which run from
   * 0x7f1107ee to 0x7f110819. In character order, a name that is a prefix of others always
   * precedes them.
   */
  public static final int login_register=0x7f1107ed;

  public static final int login_register_account=0x7f1107ee;

  public static final int login_register_account_email=0x7f1107ef;

  public static final int login_register_account_email_hint=0x7f1107f0;

  public static final int login_register_account_exist=0x7f1107f1;

  public static final int login_register_account_group_region=0x7f1107f2;

  public static final int login_register_account_group_region_empty=0x7f1107f3;

  public static final int login_register_account_group_region_hint=0x7f1107f4;

  public static final int login_register_account_password=0x7f1107f5;

  public static final int login_register_account_password_confirm=0x7f1107f6;

  public static final int login_register_account_password_confirm_hint=0x7f1107f7;

  public static final int login_register_account_password_hint=0x7f1107f8;

  public static final int login_register_account_real_name=0x7f1107f9;

  public static final int login_register_account_real_name_hint=0x7f1107fa;

  public static final int login_register_account_right_now=0x7f1107fb;

  public static final int login_register_account_success=0x7f1107fc;

  public static final int login_register_account_user_name=0x7f1107fd;

  public static final int login_register_account_user_name_hint=0x7f1107fe;

  public static final int login_register_agree_policy=0x7f1107ff;

  /**
   * The low hex digits carry here: the previous field holds 0x7f1107ff and this one holds
   * 0x7f110800, a step of exactly one. Comparing only the last two hex digits would wrongly put
   * this field before its predecessor, so comparisons need the full int.
   */
  public static final int login_register_code_hint=0x7f110800;

  public static final int login_register_consult_us=0x7f110801;

  public static final int login_register_consultation=0x7f110802;

  public static final int login_register_email_hint=0x7f110803;

  public static final int login_register_email_not_right=0x7f110804;

  public static final int login_register_finish=0x7f110805;

  public static final int login_register_go_to_login=0x7f110806;

  public static final int login_register_go_to_login_direct=0x7f110807;

  public static final int login_register_mobile_illegal=0x7f110808;

  public static final int login_register_new_user_title=0x7f110809;

  public static final int login_register_next=0x7f11080a;

  public static final int login_register_password_length_illegal=0x7f11080b;

  public static final int login_register_password_not_right=0x7f11080c;

  public static final int login_register_phone_num=0x7f11080d;

  public static final int login_register_phone_num_hint=0x7f11080e;

  public static final int login_register_phone_num_or_email_hint=0x7f11080f;

  public static final int login_register_phone_pre=0x7f110810;

  public static final int login_register_real_name_length_illegal=0x7f110811;

  public static final int login_register_send_verification_success=0x7f110812;

  public static final int login_register_team=0x7f110813;

  public static final int login_register_team_hint=0x7f110814;

  public static final int login_register_try_again=0x7f110815;

  /**
   * This field follows login_register_try_again by one (0x7f110815 to 0x7f110816). The extra
   * suffix makes it a different constant, and an equality test against one value never matches the
   * other.
   */
  public static final int login_register_try_again_count_down=0x7f110816;

  public static final int login_register_user_name_length_illegal=0x7f110817;

  public static final int login_register_verification=0x7f110818;

  public static final int login_register_with_trial_center=0x7f110819;

  public static final int login_reset_password=0x7f11081a;

  public static final int login_save_password=0x7f11081b;

  public static final int login_title_activity_change_password=0x7f11081c;

  public static final int login_trail=0x7f11081d;

  /**
   * login_trail and login_trail_arrow come before login_trial_center because their third letters
   * compare 'a' (97) below 'i' (105). They are three distinct names with three distinct values:
   * 0x7f11081d, 0x7f11081e and 0x7f11081f.
   */
  public static final int login_trail_arrow=0x7f11081e;

  public static final int login_trial_center=0x7f11081f;

  public static final int login_welcome_guide_go_to_login=0x7f110820;

  /**
   * The four page messages hold 0x7f110821 through 0x7f110824, and the four page titles follow at
   * 0x7f110825 through 0x7f110828. So message_n equals message_1 + (n − 1), and title_n equals
   * message_1 + 3 + n. Check for n = 2: 0x7f110821 + 5 = 0x7f110826, the value of title_2. This
   * arithmetic holds only while the block stays contiguous and in this order.
   */
  public static final int login_welcome_guide_page_message_1=0x7f110821;

  public static final int login_welcome_guide_page_message_2=0x7f110822;

  public static final int login_welcome_guide_page_message_3=0x7f110823;

  public static final int login_welcome_guide_page_message_4=0x7f110824;

  public static final int login_welcome_guide_page_title_1=0x7f110825;

  public static final int login_welcome_guide_page_title_2=0x7f110826;

  public static final int login_welcome_guide_page_title_3=0x7f110827;

  public static final int login_welcome_guide_page_title_4=0x7f110828;

  public static final int login_welcome_guide_register=0x7f110829;

  /**
   * This name ends the login_ block in name order because "login" compares below "longer" at the
   * fourth letter (i before n). Its value, 0x7f11082a, is the value of
   * login_welcome_guide_register plus one.
   */
  public static final int longer=0x7f11082a;

  public static final int manage=0x7f11082b;

  /**
   * The material_ names take the 15 values 0x7f11082c through 0x7f11083a. They share the same
   * numbering run as every other prefix, so only the name prefix sets them apart, not any feature
   * of the values.
   */
  public static final int material_clock_display_divider=0x7f11082c;

  public static final int material_clock_toggle_content_description=0x7f11082d;

  public static final int material_hour_selection=0x7f11082e;

  public static final int material_hour_suffix=0x7f11082f;

  public static final int material_minute_selection=0x7f110830;

  public static final int material_minute_suffix=0x7f110831;

  public static final int material_slider_range_end=0x7f110832;

  public static final int material_slider_range_start=0x7f110833;

  public static final int material_timepicker_am=0x7f110834;

  public static final int material_timepicker_clock_mode_description=0x7f110835;

  public static final int material_timepicker_hour=0x7f110836;

  public static final int material_timepicker_minute=0x7f110837;

  public static final int material_timepicker_pm=0x7f110838;

  public static final int material_timepicker_select_time=0x7f110839;

  public static final int material_timepicker_text_input_mode_description=0x7f11083a;

  /**
   * This field sits between the material_ and me names because "mat" sorts below "max" and "max"
   * below "me". The ordering is purely character by character, not grouped by meaning.
   */
  public static final int max_select=0x7f11083b;

  /**
   * A name that is a prefix of a longer name sorts before it. So me (0x7f11083c) comes just ahead
   * of measure_add_by_client (0x7f11083d), the first measure_ field.
   */
  public static final int me=0x7f11083c;

  /**
   * Opens the measure_ group, the largest in the class. It holds 182 fields from 0x7f11083d to
   * 0x7f1108f2 (0x8f2 − 0x83d = 181, plus one) and ends with measure_zone_type.
   */
  public static final int measure_add_by_client=0x7f11083d;

  public static final int measure_add_group=0x7f11083e;

  public static final int measure_add_issue=0x7f11083f;

  public static final int measure_add_new_check_item=0x7f110840;

  public static final int measure_add_new_measure_region=0x7f110841;

  public static final int measure_add_new_zone=0x7f110842;

  public static final int measure_add_photo=0x7f110843;

  public static final int measure_add_record=0x7f110844;

  public static final int measure_add_word_or_select_issue=0x7f110845;

  public static final int measure_all_area=0x7f110846;

  public static final int measure_all_check_item=0x7f110847;

  public static final int measure_all_issue_state=0x7f110848;

  public static final int measure_all_measure_team=0x7f110849;

  public static final int measure_all_repairer=0x7f11084a;

  public static final int measure_already_finish_repair=0x7f11084b;

  public static final int measure_appoint_person=0x7f11084c;

  public static final int measure_appoint_success=0x7f11084d;

  public static final int measure_appoint_time=0x7f11084e;

  public static final int measure_area_break_issue_count=0x7f11084f;

  public static final int measure_area_model=0x7f110850;

  public static final int measure_area_self_level_name=0x7f110851;

  public static final int measure_audit_issue=0x7f110852;

  public static final int measure_audit_opinion=0x7f110853;

  public static final int measure_batch_fill_dialog_message_1=0x7f110854;

  public static final int measure_batch_fill_dialog_message_2=0x7f110855;

  public static final int measure_batch_fill_qualified_zone_result=0x7f110856;

  public static final int measure_batch_fill_second_dialog_message=0x7f110857;

  public static final int measure_batch_fill_second_dialog_title=0x7f110858;

  public static final int measure_break_issue=0x7f110859;

  public static final int measure_break_issue_count=0x7f11085a;

  public static final int measure_break_issue_list=0x7f11085b;

  /**
   * measure_break_issue_num and measure_break_issue_num2 are distinct constants one apart
   * (0x7f11085c and 0x7f11085d). The digit suffix makes a separate name, so code holding one value
   * will not match the other in an equality test or a case label.
   */
  public static final int measure_break_issue_num=0x7f11085c;

  public static final int measure_break_issue_num2=0x7f11085d;

  public static final int measure_break_issue_type=0x7f11085e;

  public static final int measure_break_point_list=0x7f11085f;

  public static final int measure_break_point_repair=0x7f110860;

  public static final int measure_can_not_find_plan_file=0x7f110861;

  public static final int measure_cancel_appoint_success=0x7f110862;

  public static final int measure_change=0x7f110863;

  public static final int measure_check_item=0x7f110864;

  public static final int measure_check_item_detail=0x7f110865;

  public static final int measure_check_item_list=0x7f110866;

  public static final int measure_check_item_model=0x7f110867;

  public static final int measure_check_progress=0x7f110868;

  public static final int measure_clear_all=0x7f110869;

  public static final int measure_clear_corrective_person=0x7f11086a;

  public static final int measure_click_blank_to_add_measure_zone=0x7f11086b;

  public static final int measure_click_here_to_select_area=0x7f11086c;

  public static final int measure_close_issue=0x7f11086d;

  public static final int measure_close_success=0x7f11086e;

  public static final int measure_common_issue=0x7f11086f;

  public static final int measure_confirm_appoint_person=0x7f110870;

  public static final int measure_confirm_appoint_time=0x7f110871;

  public static final int measure_confirm_cancel_appoint_person=0x7f110872;

  public static final int measure_confirm_cancel_appoint_time=0x7f110873;

  public static final int measure_confirm_close=0x7f110874;

  public static final int measure_confirm_close_issue=0x7f110875;

  public static final int measure_confirm_delete=0x7f110876;

  public static final int measure_confirm_level_without_save_all_data=0x7f110877;

  public static final int measure_confirm_open_issue=0x7f110878;

  public static final int measure_confirm_to_clear_all_input=0x7f110879;

  public static final int measure_confirm_to_delete_this_zone=0x7f11087a;

  public static final int measure_corrective_person=0x7f11087b;

  public static final int measure_corrective_presetor=0x7f11087c;

  public static final int measure_corrective_time=0x7f11087d;

  public static final int measure_create_member=0x7f11087e;

  public static final int measure_data_upload_fail_reason=0x7f11087f;

  public static final int measure_delete_region=0x7f110880;

  public static final int measure_delete_region_success=0x7f110881;

  public static final int measure_delete_success=0x7f110882;

  public static final int measure_delete_task_filter=0x7f110883;

  public static final int measure_design_value=0x7f110884;

  public static final int measure_different_measure_result=0x7f110885;

  public static final int measure_error_msg_storage_alert=0x7f110886;

  public static final int measure_filter_all_check_item=0x7f110887;

  public static final int measure_filter_all_corrective_person=0x7f110888;

  public static final int measure_filter_zone_list=0x7f110889;

  public static final int measure_finish_repair=0x7f11088a;

  public static final int measure_finish_repair_rate=0x7f11088b;

  public static final int measure_follow_repair=0x7f11088c;

  public static final int measure_had_mark=0x7f11088d;

  public static final int measure_hint_complete_check=0x7f11088e;

  public static final int measure_hint_finished_check=0x7f11088f;

  public static final int measure_hint_is_auto_sync_after_measure_and_issue_changed=0x7f110890;

  public static final int measure_hint_issue_complete_deal=0x7f110891;

  public static final int measure_hint_issue_need_deal=0x7f110892;

  public static final int measure_hint_need_check=0x7f110893;

  public static final int measure_hint_no_category=0x7f110894;

  public static final int measure_hint_no_task=0x7f110895;

  public static final int measure_hint_pin_help=0x7f110896;

  public static final int measure_hint_sync_large_data=0x7f110897;

  public static final int measure_hint_sync_result_fail=0x7f110898;

  public static final int measure_hint_zone_exist_by_check_item=0x7f110899;

  public static final int measure_hint_zone_exist_by_region=0x7f11089a;

  public static final int measure_i_take_part_in=0x7f11089b;

  public static final int measure_input_value=0x7f11089c;

  public static final int measure_intime_finish=0x7f11089d;

  public static final int measure_intime_unfinish=0x7f11089e;

  public static final int measure_issue_area=0x7f11089f;

  public static final int measure_issue_closed=0x7f1108a0;

  public static final int measure_issue_detail=0x7f1108a1;

  public static final int measure_issue_log_title=0x7f1108a2;

  public static final int measure_issue_opened=0x7f1108a3;

  public static final int measure_keep_all_area=0x7f1108a4;

  public static final int measure_keep_all_category=0x7f1108a5;

  public static final int measure_keep_area=0x7f1108a6;

  public static final int measure_keep_category=0x7f1108a7;

  public static final int measure_keep_n_area=0x7f1108a8;

  /**
   * The keep_n_ fields precede the keep_no_ fields because the underscore (95) compares below 'o'
   * (111). That is why measure_keep_n_category (0x7f1108a9) sits just before measure_keep_no_area
   * (0x7f1108aa).
   */
  public static final int measure_keep_n_category=0x7f1108a9;

  public static final int measure_keep_no_area=0x7f1108aa;

  public static final int measure_keep_no_category=0x7f1108ab;

  public static final int measure_know_issue=0x7f1108ac;

  public static final int measure_measure=0x7f1108ad;

  public static final int measure_measure_pass_rate=0x7f1108ae;

  public static final int measure_measure_progress=0x7f1108af;

  public static final int measure_measure_value=0x7f1108b0;

  public static final int measure_measure_value_not_enough=0x7f1108b1;

  public static final int measure_measure_zone_count=0x7f1108b2;

  public static final int measure_msg_must_have_keep_area=0x7f1108b3;

  public static final int measure_msg_must_have_keep_category=0x7f1108b4;

  public static final int measure_my_to_do=0x7f1108b5;

  public static final int measure_no_appoint_repairer=0x7f1108b6;

  public static final int measure_no_issue=0x7f1108b7;

  public static final int measure_no_issue_to_appoint=0x7f1108b8;

  public static final int measure_no_mark=0x7f1108b9;

  public static final int measure_no_plan_end_on=0x7f1108ba;

  public static final int measure_no_plan_photo=0x7f1108bb;

  public static final int measure_not_pass_audit=0x7f1108bc;

  public static final int measure_open_issue=0x7f1108bd;

  public static final int measure_other_describe=0x7f1108be;

  public static final int measure_other_zone_list=0x7f1108bf;

  public static final int measure_out_of_range=0x7f1108c0;

  public static final int measure_overtime_finish=0x7f1108c1;

  public static final int measure_overtime_unfinish=0x7f1108c2;

  public static final int measure_pack_up=0x7f1108c3;

  public static final int measure_pass_issue_audit=0x7f1108c4;

  public static final int measure_pass_the_audit=0x7f1108c5;

  public static final int measure_percent_of_pas=0x7f1108c6;

  public static final int measure_percent_of_repair=0x7f1108c7;

  public static final int measure_person_in_charge=0x7f1108c8;

  public static final int measure_plan_location=0x7f1108c9;

  /**
   * Field values strictly increase, so no two are equal. Any set of them can therefore serve as
   * case labels in one switch statement; the compiler rejects a switch only when two labels share
   * a value.
   */
  public static final int measure_please_input_area=0x7f1108ca;

  public static final int measure_please_input_audit=0x7f1108cb;

  public static final int measure_please_input_check_item=0x7f1108cc;

  public static final int measure_please_input_effective_value=0x7f1108cd;

  public static final int measure_please_input_photo_or_desc=0x7f1108ce;

  public static final int measure_please_input_record_type=0x7f1108cf;

  public static final int measure_please_input_task_pre_filter_name=0x7f1108d0;

  public static final int measure_please_mark=0x7f1108d1;

  public static final int measure_please_select_area_on_top=0x7f1108d2;

  public static final int measure_record_type=0x7f1108d3;

  public static final int measure_remeasure_value=0x7f1108d4;

  public static final int measure_rule_type_alternative=0x7f1108d5;

  public static final int measure_rule_type_deduct_marks=0x7f1108d6;

  public static final int measure_rule_type_input_value=0x7f1108d7;

  public static final int measure_rule_type_score=0x7f1108d8;

  public static final int measure_saving=0x7f1108d9;

  public static final int measure_see_list=0x7f1108da;

  public static final int measure_select_children_level=0x7f1108db;

  public static final int measure_select_corrective_person=0x7f1108dc;

  public static final int measure_select_measure_category=0x7f1108dd;

  public static final int measure_select_own_level=0x7f1108de;

  public static final int measure_select_task=0x7f1108df;

  public static final int measure_selected_category_key_num=0x7f1108e0;

  public static final int measure_should_auto_add_measure_zone_to_exist_region=0x7f1108e1;

  public static final int measure_should_auto_add_measure_zone_to_new_region=0x7f1108e2;

  public static final int measure_state_explanation=0x7f1108e3;

  public static final int measure_task_filter_entry=0x7f1108e4;

  public static final int measure_task_filter_name=0x7f1108e5;

  public static final int measure_tile_position=0x7f1108e6;

  public static final int measure_time_limit=0x7f1108e7;

  public static final int measure_to_next_level=0x7f1108e8;

  public static final int measure_type_issue_hard=0x7f1108e9;

  public static final int measure_type_issue_repair=0x7f1108ea;

  public static final int measure_unknow_area=0x7f1108eb;

  public static final int measure_upload_fail_zone_list=0x7f1108ec;

  public static final int measure_wait_deal=0x7f1108ed;

  public static final int measure_yes_and_no_more_hint_for_other_new_region=0x7f1108ee;

  public static final int measure_yes_and_no_more_hint_for_other_region=0x7f1108ef;

  public static final int measure_zone_and_num=0x7f1108f0;

  public static final int measure_zone_and_num_from_client=0x7f1108f1;

  public static final int measure_zone_type=0x7f1108f2;

  /**
   * This field falls between the measure_ and menu_ groups because "mea" < "mem" < "men". Its
   * value, 0x7f1108f3, is one above measure_zone_type.
   */
  public static final int memo_invalid_try_tomorrow=0x7f1108f3;

  /**
   * The menu_ names fill 20 consecutive values, 0x7f1108f4 through 0x7f110907 (0x907 − 0x8f4 = 19,
   * plus one).
   */
  public static final int menu_about_us=0x7f1108f4;

  public static final int menu_about_zhijiancloud=0x7f1108f5;

  public static final int menu_about_zhijiancloud_web=0x7f1108f6;

  public static final int menu_about_zhijiancloud_web_copy_success=0x7f1108f7;

  public static final int menu_about_zhijiancloud_wechat=0x7f1108f8;

  public static final int menu_about_zhijiancloud_wechat_number=0x7f1108f9;

  public static final int menu_about_zhijiancloud_wechat_number_copy_success=0x7f1108fa;

  public static final int menu_app_download=0x7f1108fb;

  public static final int menu_auto_sync_by_mobile_network=0x7f1108fc;

  public static final int menu_auto_sync_by_wifi=0x7f1108fd;

  public static final int menu_change_password=0x7f1108fe;

  public static final int menu_download_issue_photo=0x7f1108ff;

  public static final int menu_download_issue_photo_before_three_month=0x7f110900;

  public static final int menu_enterprise_id=0x7f110901;

  public static final int menu_equipment_bluetooth=0x7f110902;

  public static final int menu_equipment_management=0x7f110903;

  public static final int menu_exit=0x7f110904;

  public static final int menu_forbidden_task=0x7f110905;

  public static final int menu_remove_all_data=0x7f110906;

  public static final int menu_version_update=0x7f110907;

  public static final int minute=0x7f110908;

  /**
   * modify_password_fail (0x7f110909) and login_modify_password_fail (0x7f1107d7) are separate
   * fields with different values, and so are the matching _success pair. A test against one value
   * will not accept the other.
   */
  public static final int modify_password_fail=0x7f110909;

  public static final int modify_password_success=0x7f11090a;

  /**
   * The module_name_ fields occupy 16 consecutive values, 0x7f11090b through 0x7f11091a.
   * module_overview and the module_widget_ fields come after them because "module_n" sorts below
   * both "module_o" and "module_w".
   */
  public static final int module_name_building=0x7f11090b;

  public static final int module_name_building_aqjc=0x7f11090c;

  public static final int module_name_building_gzjl=0x7f11090d;

  public static final int module_name_building_xxjd=0x7f11090e;

  public static final int module_name_building_zljc=0x7f11090f;

  public static final int module_name_cjcy=0x7f110910;

  public static final int module_name_fhys=0x7f110911;

  public static final int module_name_gdkf=0x7f110912;

  public static final int module_name_house=0x7f110913;

  public static final int module_name_key_procedure=0x7f110914;

  public static final int module_name_measure=0x7f110915;

  public static final int module_name_plan=0x7f110916;

  public static final int module_name_polling=0x7f110917;

  public static final int module_name_rhyf=0x7f110918;

  public static final int module_name_schedule=0x7f110919;

  public static final int module_name_yzbs=0x7f11091a;

  public static final int module_overview=0x7f11091b;

  public static final int module_widget_more_detail=0x7f11091c;

  public static final int module_widget_update_at=0x7f11091d;

  public static final int monday=0x7f11091e;

  /**
   * month (0x7f11091f) and month2 (0x7f110920) are separate neighbors in the sequence. month2
   * sorts after month only because it shares the same start and is one character longer.
   */
  public static final int month=0x7f11091f;

  public static final int month2=0x7f110920;

  public static final int more=0x7f110921;

  public static final int more_filter=0x7f110922;

  public static final int more_share=0x7f110923;

  public static final int msg_set_time=0x7f110924;

  /**
   * The mtrl_ names take the final 31 values, 0x7f110925 through 0x7f110943. msg_set_time sits
   * directly before this block because "msg" sorts below "mtrl".
   */
  public static final int mtrl_badge_numberless_content_description=0x7f110925;

  public static final int mtrl_chip_close_icon_content_description=0x7f110926;

  public static final int mtrl_exceed_max_badge_number_content_description=0x7f110927;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f110928;

  /**
   * Digits compare below letters, so this field sorts ahead of
   * mtrl_picker_announce_current_selection even though both names continue with "a". The next
   * characters are '1' (code 49) and 'n' (code 110).
   */
  public static final int mtrl_picker_a11y_next_month=0x7f110929;

  public static final int mtrl_picker_a11y_prev_month=0x7f11092a;

  public static final int mtrl_picker_announce_current_selection=0x7f11092b;

  public static final int mtrl_picker_cancel=0x7f11092c;

  public static final int mtrl_picker_confirm=0x7f11092d;

  public static final int mtrl_picker_date_header_selected=0x7f11092e;

  public static final int mtrl_picker_date_header_title=0x7f11092f;

  public static final int mtrl_picker_date_header_unselected=0x7f110930;

  public static final int mtrl_picker_day_of_week_column_header=0x7f110931;

  public static final int mtrl_picker_invalid_format=0x7f110932;

  public static final int mtrl_picker_invalid_format_example=0x7f110933;

  public static final int mtrl_picker_invalid_format_use=0x7f110934;

  public static final int mtrl_picker_invalid_range=0x7f110935;

  public static final int mtrl_picker_navigate_to_year_description=0x7f110936;

  public static final int mtrl_picker_out_of_range=0x7f110937;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f110938;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f110939;

  public static final int mtrl_picker_range_header_selected=0x7f11093a;

  public static final int mtrl_picker_range_header_title=0x7f11093b;

  public static final int mtrl_picker_range_header_unselected=0x7f11093c;

  public static final int mtrl_picker_save=0x7f11093d;

  public static final int mtrl_picker_text_input_date_hint=0x7f11093e;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f11093f;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f110940;

  /**
   * The _date_range_start_hint field comes before this one because "date" sorts below "day", with
   * 't' (116) less than 'y' (121). The values are one apart, 0x7f110940 then 0x7f110941.
   */
  public static final int mtrl_picker_text_input_day_abbr=0x7f110941;

  public static final int mtrl_picker_text_input_month_abbr=0x7f110942;

  /**
   * Last and largest value, 0x7f110943, or 2131822915 in decimal, which is 398 above the first
   * field's 2131822517. It is still below Integer.MAX_VALUE (0x7fffffff), so every value in the
   * class is a positive int and signed comparison keeps the same order as the hex listing.
   */
  public static final int mtrl_picker_text_input_year_abbr=0x7f110943;
}
