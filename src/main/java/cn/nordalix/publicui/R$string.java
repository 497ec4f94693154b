/*
 * Gives each name a fixed int id, so other code can refer to an entry by name instead of writing
 * the raw number. The class declares only public static final int fields, with no methods and no
 * state that changes, so no setup or call order applies. All 371 values share the upper half
 * 0x7f11. The lower half climbs by one with each declaration, from 0x0680 at the top to 0x07f2 at
 * the end, so a field's position in the file and its value move together.
 */
package cn.nordalix.publicui;

/**
 * The $ is an ordinary Java identifier character, so callers write R$string.loading like any other
 * qualified field. Making the class final blocks subclasses. With no constructor written, the
 * compiler still supplies a public no-argument one, so an instance can be created, but it would
 * carry nothing because every field is static.
 */
public final class R$string {
    /**
     * Each field is a constant variable in the Java sense: static, final, of a primitive type and
     * set from a constant expression. The compiler therefore copies the number into each class
     * that reads it, and such a field may serve as a case label in a switch. After a value here
     * changes, code built earlier keeps the old number until it is compiled again. For this first
     * field, the lower half 0x0680 is 1664 in decimal.
     */
    public static final int house_repossession_tip_accompanying_sign=0x7f110680;
    public static final int house_repossession_tip_condition_all=0x7f110681;
    public static final int house_repossession_tip_condition_any=0x7f110682;
    public static final int house_repossession_tip_home_owner_confirm=0x7f110683;
    public static final int house_repossession_tip_home_owner_sign=0x7f110684;
    public static final int house_repossession_tip_receive_key=0x7f110685;
    /**
     * This field is six declarations after the first, and its id is 0x7f110686, six above
     * 0x7f110680. That shows the one-per-field step, with the upper half 0x7f11 left untouched.
     */
    public static final int house_repossession_tip_title=0x7f110686;
    public static final int house_satisfaction_desc_hint=0x7f110687;
    public static final int house_satisfaction_rating=0x7f110688;
    public static final int house_save_data_success=0x7f110689;
    /**
     * Hex digits a to f count as ten to fifteen. So 0x068a is 6 times 256 plus 8 times 16 plus 10,
     * which is 1674, ten above the 1664 at the top of the class.
     */
    public static final int house_select_all=0x7f11068a;
    public static final int house_select_more=0x7f11068b;
    public static final int house_select_more_cancel=0x7f11068c;
    public static final int house_show_area_name=0x7f11068d;
    public static final int house_statistic=0x7f11068e;
    public static final int house_statistic_other=0x7f11068f;
    /**
     * The step from 0x068f on the field above to 0x0690 here carries into the next hex digit. In
     * decimal, 1679 becomes 1680, which is still only one more.
     */
    public static final int house_statistic_tip=0x7f110690;
    public static final int house_supplement_desc=0x7f110691;
    public static final int house_sync_not_save_data=0x7f110692;
    public static final int house_tab_issue=0x7f110693;
    public static final int house_tab_must_check=0x7f110694;
    /**
     * This id is 0x0695, or 1685. Since 1685 minus 1664 is 21, this is the twenty-second field of
     * the class, matching its place in the list.
     */
    public static final int house_three_meter_data=0x7f110695;
    public static final int house_type_apartment=0x7f110696;
    public static final int house_type_public=0x7f110697;
    public static final int huawei_app_id=0x7f110698;
    public static final int icon_content_description=0x7f110699;
    public static final int interval_time=0x7f11069a;
    /**
     * issue and issue_area share a leading word but are separate fields with their own ids, 0x069b
     * and 0x069c. Nothing in the class ties one to the other.
     */
    public static final int issue=0x7f11069b;
    public static final int issue_area=0x7f11069c;
    public static final int issue_creator=0x7f11069d;
    public static final int issue_detail=0x7f11069e;
    public static final int issue_dynamic=0x7f11069f;
    public static final int issue_list=0x7f1106a0;
    public static final int issue_photo_hint=0x7f1106a1;
    public static final int issue_repair_desc_hint=0x7f1106a2;
    public static final int issue_repair_photo_hint=0x7f1106a3;
    /**
     * 0x06a4 is 1700, the last id before the norvodor_ run. The first field of that run therefore
     * takes 0x06a5, which is 1701.
     */
    public static final int item_view_role_description=0x7f1106a4;
    /**
     * The norvodor_ prefix groups these names together only because of the shared spelling.
     * The ids themselves carry no grouping, and entries 0x06a5 through 0x07a8 run on without a
     * break.
     */
    public static final int norvodor_about_me=0x7f1106a5;
    /**
     * The run goes from norvodor_about_me at 0x06a5 to norvodor_worker_finish_check_item at
     * 0x07a8. That is 1960 minus 1701 plus 1, which gives 260 fields.
     */
    public static final int norvodor_add_issue=0x7f1106a6;
    public static final int norvodor_add_photo=0x7f1106a7;
    public static final int norvodor_add_record=0x7f1106a8;
    public static final int norvodor_add_word_or_select_issue=0x7f1106a9;
    public static final int norvodor_all_area=0x7f1106aa;
    public static final int norvodor_all_area_distribution=0x7f1106ab;
    public static final int norvodor_all_category=0x7f1106ac;
    public static final int norvodor_all_check=0x7f1106ad;
    public static final int norvodor_all_check_item=0x7f1106ae;
    public static final int norvodor_all_issue_status=0x7f1106af;
    public static final int norvodor_all_record_type=0x7f1106b0;
    public static final int norvodor_all_state=0x7f1106b1;
    public static final int norvodor_all_task_status=0x7f1106b2;
    public static final int norvodor_already_finish_repair=0x7f1106b3;
    public static final int norvodor_already_select_count=0x7f1106b4;
    public static final int norvodor_area_detail=0x7f1106b5;
    public static final int norvodor_area_item_did_not_request_check_yet=0x7f1106b6;
    public static final int norvodor_area_status_check_reject=0x7f1106b7;
    public static final int norvodor_area_status_once_spot_check_not_pass=0x7f1106b8;
    public static final int norvodor_area_status_spot_check_pass=0x7f1106b9;
    public static final int norvodor_area_task_list=0x7f1106ba;
    public static final int norvodor_area_task_status_done=0x7f1106bb;
    public static final int norvodor_area_task_status_not_request_check=0x7f1106bc;
    public static final int norvodor_area_task_status_wait_check=0x7f1106bd;
    public static final int norvodor_at_least_mark_one_position=0x7f1106be;
    public static final int norvodor_at_least_select_one_check_area=0x7f1106bf;
    public static final int norvodor_at_least_select_one_request_check_area=0x7f1106c0;
    public static final int norvodor_audit_issue=0x7f1106c1;
    public static final int norvodor_audit_opinion=0x7f1106c2;
    public static final int norvodor_average_value=0x7f1106c3;
    public static final int norvodor_batch_action=0x7f1106c4;
    public static final int norvodor_batch_action_dialog_message=0x7f1106c5;
    /**
     * norvodor_batch_check and the five names that extend it, up to
     * norvodor_batch_check_select_count, hold 0x06c6 through 0x06cb. That is six consecutive ids,
     * because those names sit next to each other in the file.
     */
    public static final int norvodor_batch_check=0x7f1106c6;
    public static final int norvodor_batch_check_item_action=0x7f1106c7;
    public static final int norvodor_batch_check_item_complete_record=0x7f1106c8;
    public static final int norvodor_batch_check_not_pass=0x7f1106c9;
    public static final int norvodor_batch_check_pass=0x7f1106ca;
    public static final int norvodor_batch_check_select_count=0x7f1106cb;
    public static final int norvodor_batch_request_check=0x7f1106cc;
    public static final int norvodor_batch_rework=0x7f1106cd;
    public static final int norvodor_batch_spot_check_not_pass=0x7f1106ce;
    public static final int norvodor_batch_spot_check_pass=0x7f1106cf;
    public static final int norvodor_batch_start_work=0x7f1106d0;
    public static final int norvodor_building_floor=0x7f1106d1;
    public static final int norvodor_building_section=0x7f1106d2;
    public static final int norvodor_can_not_find_plan_file=0x7f1106d3;
    public static final int norvodor_can_not_get_task_info=0x7f1106d4;
    public static final int norvodor_can_only_select_same_category_task=0x7f1106d5;
    public static final int norvodor_category_filter=0x7f1106d6;
    public static final int norvodor_category_guide=0x7f1106d7;
    public static final int norvodor_category_has_no_task=0x7f1106d8;
    public static final int norvodor_category_statistics_check_pass=0x7f1106d9;
    public static final int norvodor_category_statistics_not_start=0x7f1106da;
    public static final int norvodor_category_statistics_wait_check=0x7f1106db;
    public static final int norvodor_category_statistics_work_done=0x7f1106dc;
    public static final int norvodor_category_statistics_working=0x7f1106dd;
    public static final int norvodor_category_task_list=0x7f1106de;
    public static final int norvodor_category_task_operation=0x7f1106df;
    public static final int norvodor_check_detail=0x7f1106e0;
    public static final int norvodor_check_item=0x7f1106e1;
    public static final int norvodor_check_item_complete_record_list=0x7f1106e2;
    public static final int norvodor_check_item_list=0x7f1106e3;
    public static final int norvodor_check_item_must_add_desc=0x7f1106e4;
    public static final int norvodor_check_item_must_add_photo=0x7f1106e5;
    public static final int norvodor_check_manifest=0x7f1106e6;
    public static final int norvodor_check_pass_and_spot_check_pass=0x7f1106e7;
    public static final int norvodor_check_pass_date=0x7f1106e8;
    public static final int norvodor_check_record_had_save_wait_sync=0x7f1106e9;
    public static final int norvodor_check_track=0x7f1106ea;
    public static final int norvodor_checker=0x7f1106eb;
    public static final int norvodor_checker_pass_check_item=0x7f1106ec;
    public static final int norvodor_clear_corrective_person=0x7f1106ed;
    public static final int norvodor_close_success=0x7f1106ee;
    public static final int norvodor_common_issue=0x7f1106ef;
    public static final int norvodor_confirm_close=0x7f1106f0;
    public static final int norvodor_confirm_delete=0x7f1106f1;
    public static final int norvodor_corrective_person=0x7f1106f2;
    public static final int norvodor_corrective_presetor=0x7f1106f3;
    public static final int norvodor_corrective_time=0x7f1106f4;
    public static final int norvodor_count_arg=0x7f1106f5;
    public static final int norvodor_create_member=0x7f1106f6;
    public static final int norvodor_decline=0x7f1106f7;
    public static final int norvodor_delete_success=0x7f1106f8;
    public static final int norvodor_dialog_cancel_mark_multi_position_hint=0x7f1106f9;
    public static final int norvodor_dialog_message_cancel_request_check=0x7f1106fa;
    public static final int norvodor_dialog_message_check_reject=0x7f1106fb;
    public static final int norvodor_dialog_message_request_check=0x7f1106fc;
    public static final int norvodor_dialog_message_request_check_not_complete_log_count=0x7f1106fd;
    public static final int norvodor_dialog_message_task_check_pass_or_not=0x7f1106fe;
    public static final int norvodor_dialog_message_task_spot_check_pass_or_not=0x7f1106ff;
    /**
     * The field above is 0x06ff, or 1791, and this one is 0x0700, or 1792. The change in the third
     * hex digit is still a step of one.
     */
    public static final int norvodor_dialog_title_cancel_request_check=0x7f110700;
    public static final int norvodor_dialog_title_check_reject=0x7f110701;
    public static final int norvodor_dialog_title_request_check=0x7f110702;
    public static final int norvodor_dialog_title_task_check=0x7f110703;
    public static final int norvodor_dialog_title_task_spot_check=0x7f110704;
    public static final int norvodor_do_request_check=0x7f110705;
    public static final int norvodor_error_msg_storage_alert=0x7f110706;
    public static final int norvodor_exist_complete_check_item_finish_hint=0x7f110707;
    public static final int norvodor_exist_complete_check_item_pass_hint=0x7f110708;
    public static final int norvodor_figure_progress_category_flag=0x7f110709;
    public static final int norvodor_figure_project=0x7f11070a;
    public static final int norvodor_finish_check_category_count=0x7f11070b;
    public static final int norvodor_finish_check_item=0x7f11070c;
    public static final int norvodor_finish_must_check_check_item_before_deal_wait_check=0x7f11070d;
    public static final int norvodor_finish_must_check_check_item_before_request_check=0x7f11070e;
    public static final int norvodor_finish_repair=0x7f11070f;
    public static final int norvodor_finish_work=0x7f110710;
    public static final int norvodor_fix_reject_and_request_check=0x7f110711;
    public static final int norvodor_floor_process=0x7f110712;
    public static final int norvodor_fragment_title_my_task=0x7f110713;
    public static final int norvodor_fragment_title_setting=0x7f110714;
    public static final int norvodor_fragment_title_statistics=0x7f110715;
    public static final int norvodor_had_mark=0x7f110716;
    public static final int norvodor_has_no_task_can_operator=0x7f110717;
    public static final int norvodor_have_no_task_yet=0x7f110718;
    public static final int norvodor_high_to_low=0x7f110719;
    public static final int norvodor_hint_is_auto_sync_after_task_status_changed=0x7f11071a;
    public static final int norvodor_in_date=0x7f11071b;
    public static final int norvodor_is_cancel_check_record_operation=0x7f11071c;
    /**
     * norvodor_issue_area, at 0x071d or 1821, is a different field from issue_area at 0x069c or
     * 1692, and the two are 129 ids apart. Swapping one name for the other in calling code changes
     * the number passed, and both versions still compile.
     */
    public static final int norvodor_issue_area=0x7f11071d;
    public static final int norvodor_issue_count=0x7f11071e;
    /**
     * In the same way, norvodor_issue_list at 0x071f (1823) and issue_list at 0x06a0 (1696) are
     * two unrelated fields, 127 ids apart.
     */
    public static final int norvodor_issue_list=0x7f11071f;
    public static final int norvodor_key_category_flag=0x7f110720;
    public static final int norvodor_key_procedure=0x7f110721;
    public static final int norvodor_know_issue=0x7f110722;
    /**
     * norvodor_load_plan_error, at 0x0723 or 1827, and load_plan_error further down, at 0x07af or
     * 1967, are two fields 140 ids apart. Nothing links them, so choosing one over the other picks
     * a different number.
     */
    public static final int norvodor_load_plan_error=0x7f110723;
    /**
     * norvodor_high_to_low sits at 0x0719 and this field at 0x0724, 11 apart. The fields between
     * them follow name order in this file, not any pairing between the two names.
     */
    public static final int norvodor_low_to_high=0x7f110724;
    public static final int norvodor_mark_multi_position=0x7f110725;
    public static final int norvodor_mark_one_position=0x7f110726;
    public static final int norvodor_mark_section=0x7f110727;
    public static final int norvodor_max_value=0x7f110728;
    public static final int norvodor_min_value=0x7f110729;
    public static final int norvodor_more_record=0x7f11072a;
    public static final int norvodor_must_finish_all_require_must_check_item=0x7f11072b;
    public static final int norvodor_no_category_guide=0x7f11072c;
    public static final int norvodor_no_mark=0x7f11072d;
    public static final int norvodor_no_pass_date=0x7f11072e;
    public static final int norvodor_no_plan_file_md5=0x7f11072f;
    public static final int norvodor_no_plan_file_path=0x7f110730;
    public static final int norvodor_no_plan_set=0x7f110731;
    public static final int norvodor_no_related_category=0x7f110732;
    public static final int norvodor_not_pass=0x7f110733;
    public static final int norvodor_not_pass_audit=0x7f110734;
    public static final int norvodor_one_pass=0x7f110735;
    public static final int norvodor_one_time_check_pass_rate=0x7f110736;
    public static final int norvodor_ontime_rate=0x7f110737;
    public static final int norvodor_other_describe=0x7f110738;
    public static final int norvodor_pass_check=0x7f110739;
    public static final int norvodor_pass_check_item=0x7f11073a;
    public static final int norvodor_pass_issue_audit=0x7f11073b;
    public static final int norvodor_pass_the_audit=0x7f11073c;
    public static final int norvodor_person_in_charge=0x7f11073d;
    public static final int norvodor_plan_begin_on_date=0x7f11073e;
    public static final int norvodor_plan_end_on_date=0x7f11073f;
    public static final int norvodor_please_cancel_multi_choice_model=0x7f110740;
    public static final int norvodor_please_confirm_finish_these_check_item=0x7f110741;
    public static final int norvodor_please_input_area=0x7f110742;
    public static final int norvodor_please_input_audit=0x7f110743;
    public static final int norvodor_please_input_check_item=0x7f110744;
    public static final int norvodor_please_input_photo_or_desc=0x7f110745;
    public static final int norvodor_please_input_record_type=0x7f110746;
    public static final int norvodor_please_mark=0x7f110747;
    public static final int norvodor_please_select_area=0x7f110748;
    public static final int norvodor_please_select_area_first=0x7f110749;
    public static final int norvodor_please_select_category=0x7f11074a;
    public static final int norvodor_please_select_task=0x7f11074b;
    public static final int norvodor_process=0x7f11074c;
    public static final int norvodor_qualified=0x7f11074d;
    public static final int norvodor_quality_condition=0x7f11074e;
    public static final int norvodor_re_finish_check_item=0x7f11074f;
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
    public static final int norvodor_sort_by_plan=0x7f110770;
    public static final int norvodor_sort_by_procedure=0x7f110771;
    public static final int norvodor_sort_by_process_no=0x7f110772;
    /**
     * norvodor_sort_by_day, _month and _week land at 0x076d, 0x076e and 0x0773. Name order in this
     * file sets their positions, not the length of the period, so four fields come between month
     * and week.
     */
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
    /**
     * 0x0780 is 1920, which is 1664 plus 256. Exactly 256 fields therefore separate this one from
     * the first field of the class.
     */
    public static final int norvodor_task_action_checker_check=0x7f110780;
    public static final int norvodor_task_action_checker_reject=0x7f110781;
    public static final int norvodor_task_action_checker_start=0x7f110782;
    public static final int norvodor_task_action_spot_checker_check=0x7f110783;
    public static final int norvodor_task_action_spot_checker_reject=0x7f110784;
    public static final int norvodor_task_action_worker_cancel_request_check=0x7f110785;
    public static final int norvodor_task_action_worker_request_check=0x7f110786;
    public static final int norvodor_task_action_worker_start=0x7f110787;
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
    public static final int norvodor_unknow_area=0x7f1107a0;
    public static final int norvodor_wait_check_date=0x7f1107a1;
    public static final int norvodor_wait_deal_issue_count=0x7f1107a2;
    public static final int norvodor_wait_repair_issue=0x7f1107a3;
    public static final int norvodor_wait_to_deal_issue_count=0x7f1107a4;
    public static final int norvodor_work_record=0x7f1107a5;
    public static final int norvodor_work_record_had_save_wait_sync=0x7f1107a6;
    public static final int norvodor_worker=0x7f1107a7;
    /**
     * This is the last field of the norvodor_ run, at 0x07a8, or 1960 in decimal.
     */
    public static final int norvodor_worker_finish_check_item=0x7f1107a8;
    /**
     * Ids keep climbing past the norvodor_ run, so last_30_days gets 0x07a9 even though "last"
     * would sort before "norvodor". An id tells a field's position in this file, not where its
     * name would fall alphabetically.
     */
    public static final int last_30_days=0x7f1107a9;
    /**
     * last_30_days is declared before this field, as in text order where the character '3' comes
     * before '7', even though 30 is the larger number. Their ids are 0x07a9 and 0x07aa.
     */
    public static final int last_7_days=0x7f1107aa;
    public static final int last_month=0x7f1107ab;
    public static final int last_week=0x7f1107ac;
    /**
     * leader_repairer is entry 0x07ad, which is 1965. The next name, load_data_error, is 0x07ae,
     * which is 1966.
     */
    public static final int leader_repairer=0x7f1107ad;
    public static final int load_data_error=0x7f1107ae;
    public static final int load_plan_error=0x7f1107af;
    /**
     * loading, at 0x07b0 or 1968, follows load_data_error and load_plan_error. After the shared
     * "load", the underscore (0x5f) is lower than 'i' (0x69) in ASCII, and the file order matches
     * that.
     */
    public static final int loading=0x7f1107b0;
    public static final int loading_photo_failed=0x7f1107b1;
    public static final int locate=0x7f1107b2;
    public static final int locate_error=0x7f1107b3;
    /**
     * locate, locate_error and locating hold 0x07b2, 0x07b3 and 0x07b4. As elsewhere, the shorter
     * name that is a prefix comes first, and the underscore again sorts ahead of a letter.
     */
    public static final int locating=0x7f1107b4;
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
    /**
     * login_create_project_waiting, at 0x07c6, is a prefix of this name and takes the id just
     * below, 0x07c7. The same pattern appears with issue and issue_area, and with locate and
     * locate_error.
     */
    public static final int login_create_project_waiting_title=0x7f1107c7;
    public static final int login_dialog_message_change_password=0x7f1107c8;
    public static final int login_enterprise_id=0x7f1107c9;
    public static final int login_enterprise_id_no_input=0x7f1107ca;
    public static final int login_error_account_empty=0x7f1107cb;
    public static final int login_error_account_invalid=0x7f1107cc;
    public static final int login_error_auth_failed=0x7f1107cd;
    public static final int login_error_pwd_empty=0x7f1107ce;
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
    /**
     * login_register at 0x07ed is a prefix of this name, which takes 0x07ee. The three longer
     * names that begin with this one follow at 0x07ef, 0x07f0 and 0x07f1, the last of them on the
     * field below.
     */
    public static final int login_register_account=0x7f1107ee;
    public static final int login_register_account_email=0x7f1107ef;
    public static final int login_register_account_email_hint=0x7f1107f0;
    public static final int login_register_account_exist=0x7f1107f1;
    /**
     * The final field sits at 0x07f2, or 2034 in decimal. Counting from 1664 at the top, 2034
     * minus 1664 plus 1 gives 371, matching the number of fields declared, so no id in that span
     * is skipped or used twice.
     */
    public static final int login_register_account_group_region=0x7f1107f2;
}
