/*
 * Declares a final class whose only members are public static final int constants, each mapping
 * one name to a distinct number. The 430 values fill the range 2131823399 to 2131823828 with no
 * gap and no repeat. The numbers rise with the field names in character order, so the line order
 * shown here does not fully match the value order. The fields share no state and nothing calls
 * them in any set order. Other code reads them only as fixed keys.
 */
package cn.nordalix.publicui;

/**
 * Every field is a static final int set from a literal, so Java treats each one as a constant
 * variable. Its value is copied into any class that reads it when that class is compiled.
 * Renumbering a field here has no effect on classes that were compiled earlier until they are
 * compiled again. Because the values are compile-time constants, any of them can serve as a switch
 * case label.
 */
public final class R$string {

    /**
     * The value sits between photo_save_diy_picture_fail (2131823433) and
     * photo_select_native_system_title (2131823435), not beside its neighbours in this listing. To
     * find the field that owns a given number, search by value rather than reading down the list.
     * Moving this line elsewhere in the class would change no value and break no reference,
     * because Java resolves fields by name, not by where they appear.
     */
    public static final int photo_save_successfully_and_path_is=                             2131823434;
    /**
     * This is the lowest value in the class, 2131823399. Every other field is a whole-number step
     * above it. For example, photo_doodle_tool_rotate_degree is 2131823399 + 1 and photo_west is
     * 2131823399 + 72. "rectangle" comes before "rotate" because 'e' sorts before 'o' after the
     * shared 'r'.
     */
    public static final int photo_doodle_tool_rectangle=                                     2131823399;
    public static final int photo_doodle_tool_rotate_degree=                                 2131823400;
    public static final int photo_doodle_tool_text=                                          2131823401;
    /**
     * Here a name that extends another, with the same text plus "_with_bg", gets the next value:
     * 2131823402 against 2131823401 for photo_doodle_tool_text. The same rule of shorter prefix
     * first appears again in the plan_node_time_format pair and in save_success against
     * save_successfully.
     */
    public static final int photo_doodle_tool_text_with_bg=                                  2131823402;
    public static final int photo_download_high_quality_photo=                               2131823403;
    public static final int photo_download_setting=                                          2131823404;
    /**
     * The compass names are scattered through the range because they sort by spelling, not by
     * direction. photo_east is 2131823405, photo_north through photo_northwest are 2131823418 to
     * 2131823420, photo_south through photo_southwest are 2131823444 to 2131823446, and photo_west
     * is 2131823471. Code that turns a bearing into one of these keys needs an explicit table.
     * Adding an offset to a base value would land on unrelated fields.
     */
    public static final int photo_east=                                                      2131823405;
    public static final int photo_edit_watermark=                                            2131823406;
    /**
     * The next four fields take consecutive values, 2131823407 to 2131823410, because "folder",
     * "gps_clipboard", "gps_in_requesting" and "gps_request_fail" sort in that order. Within the
     * gps trio the order comes from the first character that differs after "gps_": 'c', then 'i',
     * then 'r'.
     */
    public static final int photo_folder_image_count=                                        2131823407;
    public static final int photo_gps_clipboard=                                             2131823408;
    public static final int photo_gps_in_requesting=                                         2131823409;
    public static final int photo_gps_request_fail=                                          2131823410;
    /**
     * photo_has_watermark (2131823411) and photo_no_watermark (2131823417) are six apart. Other
     * photo_ names that sort between "has" and "no" fall in the gap. Code that toggles between the
     * two must hold both constants and cannot step from one to the other by a fixed small offset.
     */
    public static final int photo_has_watermark=                                             2131823411;
    public static final int photo_hint_no_photo=                                             2131823412;
    public static final int photo_info=                                                      2131823413;
    public static final int photo_load_failed=                                               2131823414;
    public static final int photo_location=                                                  2131823415;
    public static final int photo_native_system_slowed=                                      2131823416;
    public static final int photo_no_watermark=                                              2131823417;
    /**
     * The three north fields are adjacent: 2131823418, 2131823419 and 2131823420. photo_north
     * comes first because it is a prefix of the other two, and "northeast" comes before
     * "northwest" because 'e' sorts before 'w'.
     */
    public static final int photo_north=                                                     2131823418;
    public static final int photo_northeast=                                                 2131823419;
    public static final int photo_northwest=                                                 2131823420;
    public static final int photo_open_camera_fail=                                          2131823421;
    public static final int photo_open_file_by_other_app=                                    2131823422;
    public static final int photo_photo_video_ablum_max_select=                              2131823423;
    public static final int photo_please_input_comment=                                      2131823424;
    public static final int photo_please_install_gallery_app=                                2131823425;
    public static final int photo_please_select_image=                                       2131823426;
    public static final int photo_please_select_photo=                                       2131823427;
    /**
     * The three preview_cancel_tip fields take 2131823428, 2131823429 and 2131823430. The bare
     * name is first because it is a prefix of the other two, then "_cancel" before "_confirm" by
     * the character 'a' against 'o'. Code handling a confirmation prompt can read all three but
     * should name each one rather than compute them.
     */
    public static final int photo_preview_cancel_tip=                                        2131823428;
    public static final int photo_preview_cancel_tip_cancel=                                 2131823429;
    public static final int photo_preview_cancel_tip_confirm=                                2131823430;
    public static final int photo_query_amap_data_failed=                                    2131823431;
    public static final int photo_retake=                                                    2131823432;
    /**
     * Just after this field the listing skips one value, from 2131823433 to 2131823435. The
     * missing number is the field declared first in the class. No number in the range is left
     * unassigned.
     */
    public static final int photo_save_diy_picture_fail=                                     2131823433;
    /**
     * The value here jumps from 2131823433 to 2131823435, because 2131823434 belongs to
     * photo_save_successfully_and_path_is, which is listed at the top. The numbering is by resource name, not by field position. Do not compute a
     * field's ID from its line's place in this list.
     */
    public static final int photo_select_native_system_title=                                2131823435;
    public static final int photo_send_max_select=                                           2131823436;
    public static final int photo_setting_custom_watermark=                                  2131823437;
    public static final int photo_setting_default_watermark=                                 2131823438;
    public static final int photo_share_title=                                               2131823439;
    /**
     * The three size choices do not sort by ratio. At the first character after
     * "photo_size_choose_1", '6' (code 54) sorts before '_' (code 95). So 16_9 gets 2131823440,
     * 1_1 gets 2131823441, and 4_3 gets 2131823442. A picker that lists ratios from square to wide
     * has to order these keys itself rather than by value.
     */
    public static final int photo_size_choose_16_9=                                          2131823440;
    public static final int photo_size_choose_1_1=                                           2131823441;
    public static final int photo_size_choose_4_3=                                           2131823442;
    public static final int photo_skip_diy=                                                  2131823443;
    /**
     * The south group mirrors the north group. photo_south is 2131823444, photo_southeast
     * 2131823445 and photo_southwest 2131823446, each one more than the last.
     */
    public static final int photo_south=                                                     2131823444;
    public static final int photo_southeast=                                                 2131823445;
    public static final int photo_southwest=                                                 2131823446;
    public static final int photo_system_album=                                              2131823447;
    public static final int photo_take_photo_failed=                                         2131823448;
    public static final int photo_take_photo_success=                                        2131823449;
    /**
     * photo_take_picture_again (2131823450) and photo_take_picture_again_max_num (2131823451) are
     * adjacent because the first name is a prefix of the second. photo_taking_video_hint follows
     * at 2131823452, since "take_" sorts before "taki" by 'e' against 'i'.
     */
    public static final int photo_take_picture_again=                                        2131823450;
    public static final int photo_take_picture_again_max_num=                                2131823451;
    public static final int photo_taking_video_hint=                                         2131823452;
    public static final int photo_upload_high_quality_photo=                                 2131823453;
    public static final int photo_use_result=                                                2131823454;
    /**
     * The sixteen photo_watermark_ fields run without a break from 2131823455 to 2131823470.
     * Between watermark_address and watermark_weather no other name slots in, so the count of
     * these fields equals 2131823470 - 2131823455 + 1 = 16.
     */
    public static final int photo_watermark_address=                                         2131823455;
    public static final int photo_watermark_azimuth=                                         2131823456;
    public static final int photo_watermark_can_drag_hint=                                   2131823457;
    public static final int photo_watermark_content=                                         2131823458;
    public static final int photo_watermark_content_input=                                   2131823459;
    public static final int photo_watermark_content_length=                                  2131823460;
    public static final int photo_watermark_format=                                          2131823461;
    public static final int photo_watermark_latitude=                                        2131823462;
    public static final int photo_watermark_longitude=                                       2131823463;
    public static final int photo_watermark_max_item_tip=                                    2131823464;
    public static final int photo_watermark_name=                                            2131823465;
    public static final int photo_watermark_name_input=                                      2131823466;
    public static final int photo_watermark_project_name=                                    2131823467;
    public static final int photo_watermark_time=                                            2131823468;
    public static final int photo_watermark_user_name=                                       2131823469;
    public static final int photo_watermark_weather=                                         2131823470;
    /**
     * photo_west (2131823471) is the last photo_ field. pic_empty_data follows at 2131823472
     * because "ph" sorts before "pi", and "pic" sorts before "pla", which starts the plan_ group
     * at the next value.
     */
    public static final int photo_west=                                                      2131823471;
    public static final int pic_empty_data=                                                  2131823472;
    /**
     * The plan_ fields start at 2131823473 and end with plan_time_interval at 2131823557, a block
     * of 85 consecutive values. The audit fields that open it are ordered description, not_pass,
     * pass, person, result, matching the characters after "plan_audit_".
     */
    public static final int plan_audit_description=                                          2131823473;
    public static final int plan_audit_not_pass=                                             2131823474;
    public static final int plan_audit_pass=                                                 2131823475;
    public static final int plan_audit_person=                                               2131823476;
    public static final int plan_audit_result=                                               2131823477;
    /**
     * The three in_charge_state fields run 2131823478 to 2131823480 in the order already_submit,
     * not_submit, submit_but_not_pass. That follows the letters 'a', 'n', 's' and not any order of
     * steps. Code mapping a submit state to text should use a lookup for each state.
     */
    public static final int plan_in_charge_state_already_submit=                             2131823478;
    public static final int plan_in_charge_state_not_submit=                                 2131823479;
    public static final int plan_in_charge_state_submit_but_not_pass=                        2131823480;
    public static final int plan_main_tab_all_node=                                          2131823481;
    public static final int plan_main_tab_more_filter=                                       2131823482;
    public static final int plan_main_tab_node_first=                                        2131823483;
    public static final int plan_main_tab_node_second=                                       2131823484;
    public static final int plan_module_latest_node=                                         2131823485;
    public static final int plan_module_node_plan_name=                                      2131823486;
    /**
     * plan_module_overview_finish_present, first_node and second_node are 2131823487 to
     * 2131823489. "fin" sorts before "fir" by 'n' against 'r', so the finish entry takes the lower
     * value even though it reads after the node entries.
     */
    public static final int plan_module_overview_finish_present=                             2131823487;
    public static final int plan_module_overview_first_node=                                 2131823488;
    public static final int plan_module_overview_second_node=                                2131823489;
    public static final int plan_no_audit=                                                   2131823490;
    public static final int plan_node_actual_finish_time=                                    2131823491;
    public static final int plan_node_detail=                                                2131823492;
    public static final int plan_node_detail_add_audit=                                      2131823493;
    public static final int plan_node_detail_add_record=                                     2131823494;
    public static final int plan_node_detail_audit_not_pass=                                 2131823495;
    public static final int plan_node_detail_audit_pass=                                     2131823496;
    public static final int plan_node_detail_audit_status_empty_tip=                         2131823497;
    public static final int plan_node_detail_desc_empty_tip=                                 2131823498;
    public static final int plan_node_detail_desc_or_photo_tip=                              2131823499;
    public static final int plan_node_detail_photo_empty_tip=                                2131823500;
    public static final int plan_node_detail_record_doing=                                   2131823501;
    public static final int plan_node_detail_record_finish=                                  2131823502;
    public static final int plan_node_detail_record_status_empty_tip=                        2131823503;
    /**
     * The plan_node_filter_ fields fill 2131823504 to 2131823514. Each start_time or end_time
     * field is followed by its _empty_tip variant, such as end_time (2131823505) and
     * end_time_empty_tip (2131823506), because the shorter name is a prefix of the longer.
     */
    public static final int plan_node_filter_all_manager=                                    2131823504;
    public static final int plan_node_filter_end_time=                                       2131823505;
    public static final int plan_node_filter_end_time_empty_tip=                             2131823506;
    public static final int plan_node_filter_level=                                          2131823507;
    public static final int plan_node_filter_manager=                                        2131823508;
    public static final int plan_node_filter_plan_end_time=                                  2131823509;
    public static final int plan_node_filter_plan_start_time=                                2131823510;
    public static final int plan_node_filter_select_manager=                                 2131823511;
    public static final int plan_node_filter_start_time=                                     2131823512;
    public static final int plan_node_filter_start_time_empty_tip=                           2131823513;
    public static final int plan_node_filter_status=                                         2131823514;
    /**
     * The five level fields are consecutive, so level n, for n from 1 to 5, has the value
     * 2131823514 + n. For example, level 3 gives 2131823517. The formula leaves the set at both
     * ends: n = 0 gives 2131823514, which is plan_node_filter_status, and n = 6 gives 2131823520,
     * which is plan_node_over_days. Any code that uses this arithmetic must check that n is within
     * 1 to 5 first.
     */
    public static final int plan_node_level_1=                                               2131823515;
    public static final int plan_node_level_2=                                               2131823516;
    public static final int plan_node_level_3=                                               2131823517;
    public static final int plan_node_level_4=                                               2131823518;
    public static final int plan_node_level_5=                                               2131823519;
    public static final int plan_node_over_days=                                             2131823520;
    public static final int plan_node_plan_end_time=                                         2131823521;
    public static final int plan_node_plan_start_time=                                       2131823522;
    public static final int plan_node_progress_record=                                       2131823523;
    public static final int plan_node_start_end_time=                                        2131823524;
    /**
     * The nine plan_node_state_ fields (2131823525 to 2131823533) sort by spelling, not by the
     * order a node moves through. being_audit comes first, not_start only at 2131823530, and
     * wait_for_audit last. Comparing these values with less-than or greater-than says nothing
     * about which state comes earlier.
     */
    public static final int plan_node_state_being_audit=                                     2131823525;
    public static final int plan_node_state_doing=                                           2131823526;
    public static final int plan_node_state_doing_delay=                                     2131823527;
    public static final int plan_node_state_finish=                                          2131823528;
    public static final int plan_node_state_finish_delay=                                    2131823529;
    public static final int plan_node_state_not_start=                                       2131823530;
    public static final int plan_node_state_not_start_delay=                                 2131823531;
    public static final int plan_node_state_start_delay=                                     2131823532;
    public static final int plan_node_state_wait_for_audit=                                  2131823533;
    /**
     * The five plan_node_status_ fields (2131823534 to 2131823538) are a separate set from the
     * plan_node_state_ fields just above, even where the suffixes match. For example, status_doing
     * is 2131823535 while state_doing is 2131823526. Code must pick the key from the right set.
     */
    public static final int plan_node_status_delay_un_finish=                                2131823534;
    public static final int plan_node_status_doing=                                          2131823535;
    public static final int plan_node_status_finish_delay=                                   2131823536;
    public static final int plan_node_status_finish_on_time=                                 2131823537;
    public static final int plan_node_status_un_start=                                       2131823538;
    /**
     * The time format pair is adjacent: plan_node_time_format is 2131823539 and
     * plan_node_time_format_year is 2131823540. The three over_days fields that follow also sort
     * by prefix, with un_finish_over_days just before un_finish_over_days_and_plan.
     */
    public static final int plan_node_time_format=                                           2131823539;
    public static final int plan_node_time_format_year=                                      2131823540;
    public static final int plan_node_un_finish_over_days=                                   2131823541;
    public static final int plan_node_un_finish_over_days_and_plan=                          2131823542;
    public static final int plan_node_un_start_over_days=                                    2131823543;
    public static final int plan_person_in_charge=                                           2131823544;
    public static final int plan_plan=                                                       2131823545;
    public static final int plan_plan_description=                                           2131823546;
    public static final int plan_plan_list_empty_tip=                                        2131823547;
    public static final int plan_plan_to_end=                                                2131823548;
    public static final int plan_plan_to_start=                                              2131823549;
    /**
     * plan_progress_record_state_doing and plan_progress_record_state_finish (2131823550 and
     * 2131823551) are distinct from plan_node_detail_record_doing and
     * plan_node_detail_record_finish (2131823501 and 2131823502), although their suffixes match.
     */
    public static final int plan_progress_record_state_doing=                                2131823550;
    public static final int plan_progress_record_state_finish=                               2131823551;
    public static final int plan_real_time_interval=                                         2131823552;
    public static final int plan_real_to_end=                                                2131823553;
    public static final int plan_real_to_start=                                              2131823554;
    public static final int plan_recipients=                                                 2131823555;
    public static final int plan_report_data=                                                2131823556;
    public static final int plan_time_interval=                                              2131823557;
    /**
     * The please_ fields span 2131823558 to 2131823578. please_input is 2131823561 and its longer
     * variants follow. need_content comes before new_password because 'e' sorts before 'w' at the
     * third letter after "please_input_n". new_password is directly followed by
     * new_password_again.
     */
    public static final int please_allow_camera_and_record_audio_permission=                 2131823558;
    public static final int please_allow_camera_permission=                                  2131823559;
    public static final int please_allow_location_permission=                                2131823560;
    public static final int please_input=                                                    2131823561;
    public static final int please_input_all_message=                                        2131823562;
    public static final int please_input_audit=                                              2131823563;
    public static final int please_input_keyword=                                            2131823564;
    public static final int please_input_need_content=                                       2131823565;
    public static final int please_input_new_password=                                       2131823566;
    public static final int please_input_new_password_again=                                 2131823567;
    public static final int please_input_old_password=                                       2131823568;
    public static final int please_input_photo_or_desc=                                      2131823569;
    public static final int please_mark=                                                     2131823570;
    public static final int please_open_bluetooth=                                           2131823571;
    /**
     * please_select (2131823572) comes just before its six longer variants, which end with
     * please_select_time at 2131823577. please_sign follows at 2131823578 because "sel" sorts
     * before "sig".
     */
    public static final int please_select=                                                   2131823572;
    public static final int please_select_begin_end=                                         2131823573;
    public static final int please_select_project=                                           2131823574;
    public static final int please_select_task=                                              2131823575;
    public static final int please_select_task_group=                                        2131823576;
    public static final int please_select_time=                                              2131823577;
    public static final int please_sign=                                                     2131823578;
    /**
     * The five policy_dialog_ fields are 2131823579 to 2131823583 in the order message,
     * message_click, no_btn, title, yes_btn. This spelling order puts the two button keys apart
     * from each other, so code should name each one directly.
     */
    public static final int policy_dialog_message=                                           2131823579;
    public static final int policy_dialog_message_click=                                     2131823580;
    public static final int policy_dialog_no_btn=                                            2131823581;
    public static final int policy_dialog_title=                                             2131823582;
    public static final int policy_dialog_yes_btn=                                           2131823583;
    /**
     * The polling_ fields form the largest block, 148 values from 2131823584 (polling_add_area) to
     * 2131823731 (polling_zone_and_num). Any name that starts with "polling_" falls in this span,
     * so a value outside it is not a polling_ key. A value inside it can still be any one of the
     * 148.
     */
    public static final int polling_add_area=                                                2131823584;
    public static final int polling_add_group=                                               2131823585;
    public static final int polling_add_record=                                              2131823586;
    public static final int polling_add_record_not_reduce=                                   2131823587;
    public static final int polling_add_score=                                               2131823588;
    public static final int polling_add_zone=                                                2131823589;
    public static final int polling_all_issue=                                               2131823590;
    public static final int polling_all_state=                                               2131823591;
    public static final int polling_area_exist=                                              2131823592;
    public static final int polling_base_score=                                              2131823593;
    public static final int polling_break_issue_exist_area_hint=                             2131823594;
    public static final int polling_break_issue_no_area_hint=                                2131823595;
    public static final int polling_can_delete_issue_to_adjust_score_hint=                   2131823596;
    public static final int polling_cannot_find_break_issue=                                 2131823597;
    public static final int polling_checker=                                                 2131823598;
    /**
     * polling_condition_issue_num (2131823599) and polling_confirm_re_check (2131823600) are
     * adjacent. After "con", the letter 'd' sorts before 'f', so "condition" takes the lower
     * value.
     */
    public static final int polling_condition_issue_num=                                     2131823599;
    public static final int polling_confirm_re_check=                                        2131823600;
    public static final int polling_confirm_to_delete_this_zone=                             2131823601;
    public static final int polling_deduct_score=                                            2131823602;
    public static final int polling_delete_top_category_data=                                2131823603;
    public static final int polling_design_value=                                            2131823604;
    public static final int polling_dialog_hint_info_title=                                  2131823605;
    public static final int polling_dialog_score_percent_hint_info_message=                  2131823606;
    public static final int polling_edit_score=                                              2131823607;
    public static final int polling_edit_score_calculate=                                    2131823608;
    public static final int polling_edit_score_calculate_result=                             2131823609;
    /**
     * The two result formats are 2131823610 and 2131823611. The suffix digit '1' sorts before '2',
     * so the format number n maps to 2131823609 + n for n of 1 or 2 only. Any other n lands on
     * polling_edit_score_calculate_result or polling_edit_score_reason.
     */
    public static final int polling_edit_score_calculate_result_format_1=                    2131823610;
    public static final int polling_edit_score_calculate_result_format_2=                    2131823611;
    public static final int polling_edit_score_reason=                                       2131823612;
    public static final int polling_edit_score_reason_input=                                 2131823613;
    public static final int polling_edit_score_reset=                                        2131823614;
    public static final int polling_edit_score_reset_confirm=                                2131823615;
    public static final int polling_edit_score_save=                                         2131823616;
    /**
     * The edit_score fields in this stretch interleave save variants and scoring methods by
     * spelling. save is 2131823616, save_empty_minus 2131823617, save_empty_reason 2131823618,
     * then way, then with_deduct at 2131823620 to 2131823622 and with_percent at 2131823623 to
     * 2131823625. Each method has a base, _input and _unit key in that order.
     */
    public static final int polling_edit_score_save_empty_minus=                             2131823617;
    public static final int polling_edit_score_save_empty_reason=                            2131823618;
    public static final int polling_edit_score_way=                                          2131823619;
    public static final int polling_edit_score_with_deduct=                                  2131823620;
    public static final int polling_edit_score_with_deduct_input=                            2131823621;
    public static final int polling_edit_score_with_deduct_unit=                             2131823622;
    public static final int polling_edit_score_with_percent=                                 2131823623;
    public static final int polling_edit_score_with_percent_input=                           2131823624;
    public static final int polling_edit_score_with_percent_unit=                            2131823625;
    public static final int polling_error_msg_confirm_leave_issue=                           2131823626;
    public static final int polling_finished_task=                                           2131823627;
    /**
     * polling_get_full_mark and polling_get_score are 2131823628 and 2131823629. They are separate
     * from the polling_hit_ fields at 2131823639 to 2131823643, which sort after the polling_hint_
     * block because "hin" sorts before "hit".
     */
    public static final int polling_get_full_mark=                                           2131823628;
    public static final int polling_get_score=                                               2131823629;
    public static final int polling_hint_batch_full_mark=                                    2131823630;
    public static final int polling_hint_batch_no_need_check=                                2131823631;
    public static final int polling_hint_category_not_found=                                 2131823632;
    public static final int polling_hint_delete_photo=                                       2131823633;
    public static final int polling_hint_permission_denied=                                  2131823634;
    public static final int polling_hint_syncing=                                            2131823635;
    public static final int polling_hint_task_not_effective=                                 2131823636;
    public static final int polling_hint_top_category_assign_not_finished=                   2131823637;
    public static final int polling_hint_uncheck_category=                                   2131823638;
    public static final int polling_hit_full_mark=                                           2131823639;
    public static final int polling_hit_no_need_check=                                       2131823640;
    public static final int polling_hit_not_check=                                           2131823641;
    public static final int polling_hit_reduce_all_base_score=                               2131823642;
    public static final int polling_hit_reduce_score=                                        2131823643;
    public static final int polling_is_join_check=                                           2131823644;
    public static final int polling_issue_desc=                                              2131823645;
    public static final int polling_issue_log_title=                                         2131823646;
    public static final int polling_issue_memo_change_desc=                                  2131823647;
    public static final int polling_issue_photo=                                             2131823648;
    public static final int polling_issue_text_hint=                                         2131823649;
    public static final int polling_item_issue=                                              2131823650;
    public static final int polling_item_score=                                              2131823651;
    public static final int polling_mark_category=                                           2131823652;
    public static final int polling_mark_condition=                                          2131823653;
    public static final int polling_mark_desc=                                               2131823654;
    public static final int polling_mark_issue=                                              2131823655;
    public static final int polling_max_select_photo=                                        2131823656;
    public static final int polling_measure_group_index=                                     2131823657;
    public static final int polling_measure_value=                                           2131823658;
    public static final int polling_mine_todo=                                               2131823659;
    public static final int polling_modify_assign_setting=                                   2131823660;
    public static final int polling_next_step=                                               2131823661;
    public static final int polling_no_condition_hint=                                       2131823662;
    public static final int polling_no_need_check=                                           2131823663;
    public static final int polling_no_task=                                                 2131823664;
    public static final int polling_no_task_group=                                           2131823665;
    public static final int polling_not_check=                                               2131823666;
    public static final int polling_now=                                                     2131823667;
    public static final int polling_num=                                                     2131823668;
    public static final int polling_out_of_range=                                            2131823669;
    public static final int polling_overtime_finish=                                         2131823670;
    /**
     * The six dispatch fields show how a trailing digit sorts. After "polling_photo_dispatch", the
     * character '2' (code 50) comes before 'e' and 'i'. The order is therefore dispatch
     * 2131823671, dispatch2 2131823672, dispatched 2131823673, dispatched2 2131823674, dispatching
     * 2131823675 and dispatching2 2131823676. Each plain name and its "2" form are always adjacent
     * here.
     */
    public static final int polling_photo_dispatch=                                          2131823671;
    public static final int polling_photo_dispatch2=                                         2131823672;
    public static final int polling_photo_dispatched=                                        2131823673;
    public static final int polling_photo_dispatched2=                                       2131823674;
    public static final int polling_photo_dispatching=                                       2131823675;
    public static final int polling_photo_dispatching2=                                      2131823676;
    public static final int polling_photo_issue_num=                                         2131823677;
    public static final int polling_please_input_effective_value=                            2131823678;
    public static final int polling_please_select_category=                                  2131823679;
    public static final int polling_please_select_measure_area=                              2131823680;
    public static final int polling_please_select_photo=                                     2131823681;
    /**
     * The polling_rate_ fields run 2131823682 to 2131823692: continue and its check, confirm and
     * tip variants, then end and its confirm and tip variants, then finished, in_progress, start
     * and start_tip. start has no confirm field in this range, unlike continue and end.
     */
    public static final int polling_rate_continue=                                           2131823682;
    public static final int polling_rate_continue_check=                                     2131823683;
    public static final int polling_rate_continue_confirm=                                   2131823684;
    public static final int polling_rate_continue_tip=                                       2131823685;
    public static final int polling_rate_end=                                                2131823686;
    public static final int polling_rate_end_confirm=                                        2131823687;
    public static final int polling_rate_end_tip=                                            2131823688;
    public static final int polling_rate_finished=                                           2131823689;
    public static final int polling_rate_in_progress=                                        2131823690;
    public static final int polling_rate_start=                                              2131823691;
    public static final int polling_rate_start_tip=                                          2131823692;
    /**
     * polling_re_check (2131823693) sorts before polling_reach_max_audio_num (2131823694) because
     * '_' (code 95) comes before 'a' (code 97) after "polling_re". In contrast, '_' sorts after
     * digits, as the record and record2 fields show.
     */
    public static final int polling_re_check=                                                2131823693;
    public static final int polling_reach_max_audio_num=                                     2131823694;
    public static final int polling_real_score=                                              2131823695;
    public static final int polling_reduce=                                                  2131823696;
    public static final int polling_reduce_again=                                            2131823697;
    public static final int polling_reduce_level=                                            2131823698;
    public static final int polling_reset_no_need_check=                                     2131823699;
    /**
     * The three rule types are consecutive: alternative 2131823700, input_value 2131823701 and
     * score 2131823702. Code that stores a rule type as an index cannot add it to a base value
     * unless the index follows this alphabetical order.
     */
    public static final int polling_rule_type_alternative=                                   2131823700;
    public static final int polling_rule_type_input_value=                                   2131823701;
    public static final int polling_rule_type_score=                                         2131823702;
    public static final int polling_save_and_submit=                                         2131823703;
    public static final int polling_score=                                                   2131823704;
    public static final int polling_score_percentage=                                        2131823705;
    public static final int polling_score_range=                                             2131823706;
    public static final int polling_score_result_hint=                                       2131823707;
    public static final int polling_score_rule=                                              2131823708;
    public static final int polling_see_finished_task=                                       2131823709;
    public static final int polling_select_all_not_check=                                    2131823710;
    /**
     * polling_selected_n_category and polling_selected_n_person (2131823711 and 2131823712) are
     * adjacent. The polling_signature_ fields take the next four values, 2131823713 to 2131823716.
     */
    public static final int polling_selected_n_category=                                     2131823711;
    public static final int polling_selected_n_person=                                       2131823712;
    public static final int polling_signature_add=                                           2131823713;
    public static final int polling_signature_confirm=                                       2131823714;
    public static final int polling_signature_data_empty=                                    2131823715;
    public static final int polling_signature_person_select=                                 2131823716;
    public static final int polling_start_classify=                                          2131823717;
    public static final int polling_status_exceed_wait_repair=                               2131823718;
    public static final int polling_step_info=                                               2131823719;
    public static final int polling_sync_first=                                              2131823720;
    public static final int polling_task_group=                                              2131823721;
    public static final int polling_task_manage=                                             2131823722;
    public static final int polling_task_score_percent=                                      2131823723;
    public static final int polling_task_status_finished=                                    2131823724;
    public static final int polling_task_top_category_signature=                             2131823725;
    public static final int polling_top_category_assign_setting=                             2131823726;
    public static final int polling_view_issue=                                              2131823727;
    public static final int polling_wait_for_assign=                                         2131823728;
    public static final int polling_weight=                                                  2131823729;
    public static final int polling_weight_score=                                            2131823730;
    /**
     * polling_zone_and_num (2131823731) closes the polling_ block. The next field, preview, is
     * 2131823732, so 2131823731 - 2131823584 + 1 = 148 confirms the block size.
     */
    public static final int polling_zone_and_num=                                            2131823731;
    public static final int preview=                                                         2131823732;
    public static final int preview_panorama=                                                2131823733;
    /**
     * previous_item (2131823734) follows preview_panorama (2131823733). "previe" sorts before
     * "previo" by 'e' against 'o', so the preview pair stays together ahead of it.
     */
    public static final int previous_item=                                                   2131823734;
    public static final int print_category_name=                                             2131823735;
    public static final int print_desc=                                                      2131823736;
    public static final int print_issue_id=                                                  2131823737;
    public static final int print_plan_end_on=                                               2131823738;
    public static final int print_prepare=                                                   2131823739;
    public static final int print_record=                                                    2131823740;
    public static final int print_repairer=                                                  2131823741;
    public static final int print_suggest=                                                   2131823742;
    public static final int print_test_label=                                                2131823743;
    public static final int privacy_policy=                                                  2131823744;
    /**
     * privacy_policy and privacy_policy_url are adjacent at 2131823744 and 2131823745. Each key
     * identifies a separate entry, so code must choose the url key explicitly wherever it needs
     * that text rather than the plain policy text.
     */
    public static final int privacy_policy_url=                                              2131823745;
    public static final int project=                                                         2131823746;
    public static final int public_place=                                                    2131823747;
    public static final int push_cat_body=                                                   2131823748;
    public static final int push_cat_head=                                                   2131823749;
    public static final int qualified=                                                       2131823750;
    public static final int recent=                                                          2131823751;
    public static final int recent_use=                                                      2131823752;
    public static final int recent_use_history_down=                                         2131823753;
    public static final int recent_use_history_up=                                           2131823754;
    public static final int recharge=                                                        2131823755;
    public static final int recognize_error_hint=                                            2131823756;
    /**
     * record (2131823757), record2 (2131823758) and record_audio_second_be_left (2131823759) show
     * that '2' sorts before '_'. A name with a digit suffix lands before the name's underscore
     * variants.
     */
    public static final int record=                                                          2131823757;
    public static final int record2=                                                         2131823758;
    public static final int record_audio_second_be_left=                                     2131823759;
    public static final int record_audio_time_zero=                                          2131823760;
    public static final int refresh=                                                         2131823761;
    public static final int refresh_status=                                                  2131823762;
    public static final int release_to_cancel_record_audio=                                  2131823763;
    public static final int release_to_end=                                                  2131823764;
    public static final int release_to_end_and_slide_up_to_cancel=                           2131823765;
    public static final int remark=                                                          2131823766;
    public static final int remove_ble_device_from_history=                                  2131823767;
    public static final int removing_data=                                                   2131823768;
    public static final int removing_data_success=                                           2131823769;
    public static final int repair=                                                          2131823770;
    public static final int repair_manager=                                                  2131823771;
    public static final int repair_time=                                                     2131823772;
    /**
     * repaired_wait_confirm (2131823773) comes between repair_time and repairer. After "repair",
     * the 'e' of "repaired" sorts before the 'e' plus 'r' of "repairer" only at the character
     * after "repaire", where 'd' comes before 'r'.
     */
    public static final int repaired_wait_confirm=                                           2131823773;
    public static final int repairer=                                                        2131823774;
    public static final int repairer_description=                                            2131823775;
    public static final int request_open_bluetooth=                                          2131823776;
    public static final int required=                                                        2131823777;
    public static final int reset=                                                           2131823778;
    public static final int responsible_unit=                                                2131823779;
    public static final int revoke=                                                          2131823780;
    public static final int role=                                                            2131823781;
    public static final int room=                                                            2131823782;
    /**
     * The routing_ fields run 2131823783 to 2131823805, 23 values. Several suffixes repeat
     * polling_ names, such as finished_task, hint_delete_photo, no_task, no_task_group and
     * task_group. The routing_ and polling_ keys are still distinct numbers, so one cannot stand
     * in for the other.
     */
    public static final int routing_already_repair_issue_count=                              2131823783;
    public static final int routing_audit_not_pass_can_not_repair=                           2131823784;
    public static final int routing_audit_not_pass_should_repair=                            2131823785;
    public static final int routing_audit_pass=                                              2131823786;
    public static final int routing_can_note_repair=                                         2131823787;
    public static final int routing_finished_task=                                           2131823788;
    public static final int routing_hint_delete_photo=                                       2131823789;
    public static final int routing_issue_attribute=                                         2131823790;
    public static final int routing_issue_audit_status=                                      2131823791;
    public static final int routing_need_repair=                                             2131823792;
    public static final int routing_need_repair_issue_count=                                 2131823793;
    public static final int routing_no_audit=                                                2131823794;
    public static final int routing_no_need_repair=                                          2131823795;
    public static final int routing_no_task=                                                 2131823796;
    public static final int routing_no_task_group=                                           2131823797;
    public static final int routing_photo_library=                                           2131823798;
    public static final int routing_please_select_photo=                                     2131823799;
    public static final int routing_see_issue_list=                                          2131823800;
    public static final int routing_start_sync_photo=                                        2131823801;
    public static final int routing_synced_photo_count=                                      2131823802;
    public static final int routing_task_group=                                              2131823803;
    public static final int routing_total_photo_count=                                       2131823804;
    public static final int routing_view_photo_in_library=                                   2131823805;
    /**
     * saturday (2131823806) sits between routing_view_photo_in_library and save only because "ro"
     * sorts before "sa", and "sat" before "sav".
     */
    public static final int saturday=                                                        2131823806;
    public static final int save=                                                            2131823807;
    public static final int save_and_send=                                                   2131823808;
    public static final int save_failed=                                                     2131823809;
    public static final int save_photo_album=                                                2131823810;
    public static final int save_picture=                                                    2131823811;
    /**
     * save_success (2131823812) and save_successfully (2131823813) are different keys one apart.
     * Passing one where the other is meant still resolves to a valid number, so nothing fails at
     * compile time or on lookup, and the mix-up would go unnoticed.
     */
    public static final int save_success=                                                    2131823812;
    public static final int save_successfully=                                               2131823813;
    public static final int saving=                                                          2131823814;
    public static final int scan_barcode_to_download_app=                                    2131823815;
    /**
     * The schedule_ fields fill 2131823816 to 2131823828. The four schedule_act_ names come first
     * because "act" sorts before "adj", then the schedule_adjust_ fields in spelling order.
     */
    public static final int schedule_act_adjust_time_diff=                                   2131823816;
    public static final int schedule_act_adjust_title=                                       2131823817;
    public static final int schedule_act_adjust_tv_node=                                     2131823818;
    public static final int schedule_act_notice_title=                                       2131823819;
    public static final int schedule_adjust_btn_text=                                        2131823820;
    public static final int schedule_adjust_empty_tip=                                       2131823821;
    public static final int schedule_adjust_end_time_tip=                                    2131823822;
    public static final int schedule_adjust_month_format=                                    2131823823;
    public static final int schedule_adjust_more_time_tip=                                   2131823824;
    public static final int schedule_adjust_start_time_tip=                                  2131823825;
    public static final int schedule_adjust_success_tip=                                     2131823826;
    public static final int schedule_adjust_task_delay=                                      2131823827;
    /**
     * This is the highest value in the class, 2131823828, which is 429 above the lowest,
     * 2131823399. All 430 fields fit between them with no repeat. The value is far below the int
     * limit of 2147483647, so small offsets added to these constants cannot overflow.
     */
    public static final int schedule_adjust_task_delaying=                                   2131823828;
}
