/*
 * Holds a table of named int constants, one value per name, that other code reads by field name to
 * get a number. Nothing here runs: there are no methods, no state that changes and no reason to
 * create an instance, only static final ints. In field order the values rise one step at a time
 * from 0x7f110747 to 0x7f1108b6. That gives 368 distinct numbers, so no two names share a value,
 * and a number found at run time maps back to exactly one name.
 */
package cn.nordalix.prirerio;

/**
 * Declared final, so nothing can subclass it. No constructor is written, so Java supplies a public
 * no-argument one, but an instance would hold no fields of its own because every member is static.
 * Each member is read as R$string.name, and in this source the $ is simply a character of the
 * top-level class name.
 */
public final class R$string {
  /**
   * Every field with an initializer is a compile-time constant, so classes that read it get the
   * number copied into their own code when they are compiled. Changing a value here does not reach
   * those classes until they are built again, and a stale copy then points at whatever resource
   * now has that number. This first value, 0x7f110747, starts the step-by-one run for the
   * norvodor_ names.
   */
  public static final int norvodor_please_mark=0x7f110747;
  
  /**
   * Worked step: norvodor_please_mark is 0x7f110747 and this name is 0x7f110748, exactly one
   * higher. Adding or removing a name between two fields breaks that spacing, and every later
   * value in the run would have to move to keep it.
   */
  public static final int norvodor_please_select_area=0x7f110748;
  
  /**
   * Still inside the run: 0x7f110749 is two above the opening 0x7f110747, which matches its place
   * as the third norvodor_ field. As an int constant it can serve as a switch case label. The
   * compiler rejects a switch with two labels of equal value, and the unbroken run here leaves no
   * equal values among these fields.
   */
  public static final int norvodor_please_select_area_first=0x7f110749;
  
  public static final int norvodor_please_select_category=0x7f11074a;
  
  public static final int norvodor_please_select_task=0x7f11074b;
  
  public static final int norvodor_process=0x7f11074c;
  
  public static final int norvodor_qualified=0x7f11074d;
  
  public static final int norvodor_quality_condition=0x7f11074e;
  
  public static final int norvodor_re_finish_check_item=0x7f11074f;
  
  /**
   * 0x7f11074f to 0x7f110750 is still a single step. The last hex digit f rolls over to 0, and the
   * carry raises the next digit from 4 to 5, so the gap between the two fields stays one.
   */
  public static final int norvodor_re_finish_check_item_hint=0x7f110750;
  
  public static final int norvodor_re_pass_check_item=0x7f110751;
  
  public static final int norvodor_re_pass_check_item_hint=0x7f110752;
  
  public static final int norvodor_record_list=0x7f110753;
  
  public static final int norvodor_record_type=0x7f110754;
  
  public static final int norvodor_reform_rate=0x7f110755;
  
  public static final int norvodor_request_check_area=0x7f110756;
  
  public static final int norvodor_request_check_category=0x7f110757;
  
  public static final int norvodor_request_check_category_count=0x7f110758;
  
  public static final int norvodor_request_check_done=0x7f110759;
  
  public static final int norvodor_request_check_or_add_complete_record=0x7f11075a;
  
  public static final int norvodor_request_check_user=0x7f11075b;
  
  public static final int norvodor_require_must_check_item_flag=0x7f11075c;
  
  public static final int norvodor_rise=0x7f11075d;
  
  public static final int norvodor_same_category_check_item_action=0x7f11075e;
  
  public static final int norvodor_saving=0x7f11075f;
  
  public static final int norvodor_search_category=0x7f110760;
  
  public static final int norvodor_select_area=0x7f110761;
  
  public static final int norvodor_select_building=0x7f110762;
  
  public static final int norvodor_select_category=0x7f110763;
  
  /**
   * These are plain ints and carry no type tied to this class. Any int, including a number from
   * some other table, fits wherever one of these is expected, so only the field name in the
   * calling source shows which entry is meant.
   */
  public static final int norvodor_select_corrective_person=0x7f110764;
  
  public static final int norvodor_select_same_batch=0x7f110765;
  
  public static final int norvodor_self_area_issue_count=0x7f110766;
  
  public static final int norvodor_self_area_task_count=0x7f110767;
  
  public static final int norvodor_setting_download_photo=0x7f110768;
  
  public static final int norvodor_show_by_plan=0x7f110769;
  
  public static final int norvodor_sort_by_area=0x7f11076a;
  
  public static final int norvodor_sort_by_building_no=0x7f11076b;
  
  public static final int norvodor_sort_by_date=0x7f11076c;
  
  public static final int norvodor_sort_by_day=0x7f11076d;
  
  public static final int norvodor_sort_by_month=0x7f11076e;
  
  public static final int norvodor_sort_by_no=0x7f11076f;
  
  /**
   * sort_by_procedure comes before sort_by_process_no because the names agree through "proce" and
   * then 'd' sorts below 's'. The same comparison puts total_procedure_category_count ahead of
   * total_process further down.
   */
  public static final int norvodor_sort_by_plan=0x7f110770;
  
  public static final int norvodor_sort_by_procedure=0x7f110771;
  
  public static final int norvodor_sort_by_process_no=0x7f110772;
  
  public static final int norvodor_sort_by_week=0x7f110773;
  
  public static final int norvodor_spot_check_again=0x7f110774;
  
  public static final int norvodor_spot_checker=0x7f110775;
  
  public static final int norvodor_statistics_area=0x7f110776;
  
  public static final int norvodor_statistics_building=0x7f110777;
  
  public static final int norvodor_statistics_by_area=0x7f110778;
  
  public static final int norvodor_statistics_new=0x7f110779;
  
  public static final int norvodor_statistics_old=0x7f11077a;
  
  public static final int norvodor_statistics_person=0x7f11077b;
  
  public static final int norvodor_statistics_process=0x7f11077c;
  
  public static final int norvodor_sub_area_distribution=0x7f11077d;
  
  public static final int norvodor_submit_issue=0x7f11077e;
  
  public static final int norvodor_submit_record=0x7f11077f;
  
  public static final int norvodor_task_action_checker_check=0x7f110780;
  
  public static final int norvodor_task_action_checker_reject=0x7f110781;
  
  public static final int norvodor_task_action_checker_start=0x7f110782;
  
  public static final int norvodor_task_action_spot_checker_check=0x7f110783;
  
  public static final int norvodor_task_action_spot_checker_reject=0x7f110784;
  
  public static final int norvodor_task_action_worker_cancel_request_check=0x7f110785;
  
  public static final int norvodor_task_action_worker_request_check=0x7f110786;
  
  public static final int norvodor_task_action_worker_start=0x7f110787;
  
  /**
   * task_area_distribution follows every task_action_ name because the two agree through "task_a",
   * and then 'c' (from action) sorts below 'r' (from area).
   */
  public static final int norvodor_task_area_distribution=0x7f110788;
  
  public static final int norvodor_task_count=0x7f110789;
  
  public static final int norvodor_task_detail=0x7f11078a;
  
  public static final int norvodor_task_list=0x7f11078b;
  
  public static final int norvodor_task_status_check_not_pass=0x7f11078c;
  
  public static final int norvodor_task_status_check_pass=0x7f11078d;
  
  public static final int norvodor_task_status_filter_not_pass=0x7f11078e;
  
  public static final int norvodor_task_status_spot_check_not_pass=0x7f11078f;
  
  public static final int norvodor_task_status_spot_check_pass=0x7f110790;
  
  public static final int norvodor_task_status_wait_check=0x7f110791;
  
  /**
   * task_status_work_not_start precedes task_status_working. After "work", the first name has '_'
   * (0x5f) and the second has 'i' (0x69), so the shorter-looking word sorts later.
   */
  public static final int norvodor_task_status_work_not_start=0x7f110792;
  
  public static final int norvodor_task_status_working=0x7f110793;
  
  public static final int norvodor_tile_position=0x7f110794;
  
  public static final int norvodor_total_procedure_category_count=0x7f110795;
  
  public static final int norvodor_total_process=0x7f110796;
  
  public static final int norvodor_type_complete_record_finish=0x7f110797;
  
  public static final int norvodor_type_complete_record_pass=0x7f110798;
  
  public static final int norvodor_type_issue_big=0x7f110799;
  
  public static final int norvodor_type_issue_hard=0x7f11079a;
  
  public static final int norvodor_type_issue_repair=0x7f11079b;
  
  public static final int norvodor_type_record_daily=0x7f11079c;
  
  public static final int norvodor_type_record_important=0x7f11079d;
  
  public static final int norvodor_type_record_node=0x7f11079e;
  
  public static final int norvodor_un_qualified=0x7f11079f;
  
  /**
   * Inside the norvodor_ run, name order and value order agree because names compare by character
   * code, and '_' (0x5f) sits below every lowercase letter (0x61 and up). For example,
   * un_qualified comes before unknow_area since '_' < 'k'. Adding a name in its sorted place means
   * slotting it between two neighbours, and under the one-step spacing every value after it then
   * moves up by one.
   */
  public static final int norvodor_unknow_area=0x7f1107a0;
  
  public static final int norvodor_wait_check_date=0x7f1107a1;
  
  public static final int norvodor_wait_deal_issue_count=0x7f1107a2;
  
  public static final int norvodor_wait_repair_issue=0x7f1107a3;
  
  public static final int norvodor_wait_to_deal_issue_count=0x7f1107a4;
  
  public static final int norvodor_work_record=0x7f1107a5;
  
  public static final int norvodor_work_record_had_save_wait_sync=0x7f1107a6;
  
  /**
   * worker comes after work_record_had_save_wait_sync because at the fifth character '_' (0x5f)
   * ranks below 'e' (0x65), so every "work_" name sorts ahead of "worker".
   */
  public static final int norvodor_worker=0x7f1107a7;
  
  /**
   * Last of the norvodor_ names. Worked check: 0x7f1107a8 − 0x7f110747 = 0x61 = 97, and this
   * is the 98th norvodor_ field counting from 0, so the run has no gaps.
   */
  public static final int norvodor_worker_finish_check_item=0x7f1107a8;
  
  /**
   * Numbering carries straight on from the norvodor_ run: 0x7f1107a8 + 1 = 0x7f1107a9. From here
   * to the end, names again follow character-code order, even though last_ would sort before
   * norvodor_. Value order follows field order, not a single name order across the whole class.
   */
  public static final int last_30_days=0x7f1107a9;
  
  /**
   * last_30_days precedes last_7_days because names compare one character at a time, not by the
   * numbers they spell. Here '3' (0x33) is below '7' (0x37), so 30 comes before 7.
   */
  public static final int last_7_days=0x7f1107aa;
  
  public static final int last_month=0x7f1107ab;
  
  public static final int last_week=0x7f1107ac;
  
  public static final int leader_repairer=0x7f1107ad;
  
  public static final int load_data_error=0x7f1107ae;
  
  public static final int load_plan_error=0x7f1107af;
  
  /**
   * loading follows load_plan_error because after "load" the first has '_' and the second has 'i',
   * and 0x5f < 0x69.
   */
  public static final int loading=0x7f1107b0;
  
  public static final int loading_photo_failed=0x7f1107b1;
  
  public static final int locate=0x7f1107b2;
  
  public static final int locate_error=0x7f1107b3;
  
  public static final int locating=0x7f1107b4;
  
  /**
   * log_off_account sorts before every login_ name because the fourth character is '_' in one and
   * 'i' in the other, and '_' ranks lower.
   */
  public static final int log_off_account=0x7f1107b5;
  
  public static final int login_already_read_provision=0x7f1107b6;
  
  public static final int login_app_name=0x7f1107b7;
  
  public static final int login_before_agree_privacy_policy_tip=0x7f1107b8;
  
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
   * Every value in the class starts with the byte 0x7f, which is below 0x80. The int sign bit is
   * therefore clear, so each constant is positive and none equals 0. Code that treats 0 or a
   * negative number as "no entry" never confuses it with one of these.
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
   * 0x7f1107ff to 0x7f110800 is one step even though three hex digits change. Each f rolls over to
   * 0, and the carry lifts the 7 to 8. login_register_agree_policy and login_register_code_hint
   * are neighbours both by name and by value.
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
   * try_again_count_down follows try_again because a name that is a prefix of another sorts first.
   * The same rule orders phone_num before phone_num_hint and team before team_hint.
   */
  public static final int login_register_try_again_count_down=0x7f110816;
  
  public static final int login_register_user_name_length_illegal=0x7f110817;
  
  public static final int login_register_verification=0x7f110818;
  
  public static final int login_register_with_trial_center=0x7f110819;
  
  public static final int login_reset_password=0x7f11081a;
  
  public static final int login_save_password=0x7f11081b;
  
  public static final int login_title_activity_change_password=0x7f11081c;
  
  public static final int login_trail=0x7f11081d;
  
  public static final int login_trail_arrow=0x7f11081e;
  
  public static final int login_trial_center=0x7f11081f;
  
  public static final int login_welcome_guide_go_to_login=0x7f110820;
  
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
   * longer comes after every login_ name because "lon" beats "log" at the third character ('n' >
   * 'g'). manage then starts the m names at the next value, 0x7f11082b.
   */
  public static final int longer=0x7f11082a;
  
  public static final int manage=0x7f11082b;
  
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
   * max_select follows all the material_ names because they agree through "ma" and then 't' (0x74)
   * is below 'x' (0x78).
   */
  public static final int max_select=0x7f11083b;
  
  /**
   * me sorts before every measure_ name because it is a prefix of them all. It takes 0x7f11083c,
   * one below measure_add_by_client at 0x7f11083d. From there the 122 measure_ fields run up to
   * 0x7f1108b6.
   */
  public static final int me=0x7f11083c;
  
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
  
  public static final int measure_break_issue_num=0x7f11085c;
  
  /**
   * measure_break_issue_num2 sits directly after measure_break_issue_num because a prefix sorts
   * first, giving 0x7f11085c and then 0x7f11085d.
   */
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
  
  /**
   * Being constant expressions, these fields can also appear as annotation arguments and in other
   * static final initializers. Any constant built that way becomes a compile-time constant itself
   * and is copied into its readers in the same manner.
   */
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
  
  /**
   * 0x7f11087f to 0x7f110880 is again a carry step of exactly one. measure_data_upload_fail_reason
   * and measure_delete_region stay adjacent in value.
   */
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
  
  /**
   * measure_i_take_part_in precedes measure_input_value because after "measure_i" the first name
   * has '_' and the second has 'n', and '_' is lower.
   */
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
  
  public static final int measure_keep_n_category=0x7f1108a9;
  
  /**
   * measure_keep_n_area and measure_keep_n_category come before measure_keep_no_area because after
   * "keep_n" the '_' (0x5f) ranks below 'o' (0x6f).
   */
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
  
  /**
   * This is the highest value in the class. 0x7f1108b6 − 0x7f110747 = 0x16f = 367 steps, so
   * counting the first field there are 368 constants: 98 norvodor_ ones and 270 from last_30_days
   * onward. A gap or a repeat anywhere would make that subtraction disagree with the field count.
   */
  public static final int measure_no_appoint_repairer=0x7f1108b6;
  
}
