/*
 * Turns a layout id plus an inflated root view into the generated binding object for that layout,
 * and answers two reverse lookups beside it. getDataBinder maps the incoming id to a local index
 * from 1 to 95 through INTERNAL_LAYOUT_ID_LOOKUP and switches on that index. It then requires the
 * view's tag to equal exactly the "layout/<name>_0" string of that layout before constructing the
 * binding. getLayoutId runs the tag-to-id direction through the InnerLayoutIdLookup map, and
 * convertBrIdToString turns a numeric id into a name by array position. The tables are static,
 * filled once in static initializers and only read afterwards, so each layout's constant, put
 * call, switch case and tag map entry must be changed together.
 */
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.HashMap;

import cn.nordalix.building.databinding.BuildingActivityInspectionReportBinding;
import cn.nordalix.building.databinding.BuildingActivitySelectNewHomeBuildingBinding;
import cn.nordalix.building.databinding.BuildingActivitySelectPersonBinding;
import cn.nordalix.building.databinding.BuildingFragmentBuildProjectStatisticsGeneralBinding;
import cn.nordalix.building.databinding.BuildingFragmentCalendarBinding;
import cn.nordalix.building.databinding.BuildingFragmentHouseProjectStatisticsGeneralBinding;
import cn.nordalix.building.databinding.BuildingFragmentHouseTaskStatisticsHeaderBinding;
import cn.nordalix.building.databinding.BuildingFragmentProjectIssueListBinding;
import cn.nordalix.building.databinding.BuildingFragmentStatisticsRepairBinding;
import cn.nordalix.building.databinding.BuildingFragmentTaskIssueListBinding;
import cn.nordalix.building.databinding.BuildingIncludeStatisticsIssueStateNumBinding;
import cn.nordalix.building.databinding.BuildingIncludeStatisticsTotalNumBinding;
import cn.nordalix.building.databinding.BuildingItemStatisticsHouseTaskBuildingBinding;
import cn.nordalix.building.databinding.BuildingLayoutIssueStatusSubFilterItemBinding;
import cn.nordalix.combineapp.databinding.ActivityCategoryAttachmentBinding;
import cn.nordalix.document.R;
import cn.nordalix.norvodor.databinding.FragmentStatisticsProcedureBinding;
import cn.nordalix.norvodor.databinding.FragmentStatisticsQualityConditionBinding;
import cn.nordalix.norvodor.databinding.NorvodorActivityAreaDetailBinding;
import cn.nordalix.norvodor.databinding.NorvodorActivityCheckTrackBinding;
import cn.nordalix.norvodor.databinding.NorvodorActivityDoRequestCheckBinding;
import cn.nordalix.norvodor.databinding.NorvodorActivityRequestCheckScopeBinding;
import cn.nordalix.norvodor.databinding.NorvodorActivityStatisticsBuildingBinding;
import cn.nordalix.norvodor.databinding.NorvodorActivityTaskDetailBinding;
import cn.nordalix.norvodor.databinding.NorvodorFragmentCategoryTaskListBinding;
import cn.nordalix.norvodor.databinding.NorvodorFragmentCheckDetailBinding;
import cn.nordalix.norvodor.databinding.NorvodorFragmentCheckItemListBinding;
import cn.nordalix.norvodor.databinding.NorvodorFragmentIssueListBinding;
import cn.nordalix.norvodor.databinding.NorvodorFragmentRecordListBinding;
import cn.nordalix.norvodor.databinding.NorvodorFragmentStatisticsAreaBinding;
import cn.nordalix.norvodor.databinding.NorvodorFragmentStatisticsBuildingBinding;
import cn.nordalix.norvodor.databinding.NorvodorFragmentStatisticsProgressBinding;
import cn.nordalix.norvodor.databinding.NorvodorFragmentTaskOperationMainBinding;
import cn.nordalix.norvodor.databinding.NorvodorLayoutAreaIssueListBinding;
import cn.nordalix.norvodor.databinding.NorvodorLayoutAreaTaskListBinding;
import cn.nordalix.norvodor.databinding.NorvodorLayoutCategoryTaskListBinding;
import cn.nordalix.norvodor.databinding.NorvodorLayoutCheckManifestBinding;
import cn.nordalix.norvodor.databinding.NorvodorLayoutPlanTaskListBinding;
import cn.nordalix.norvodor.databinding.NorvodorViewBatchControlBar2Binding;
import cn.nordalix.norvodor.databinding.NorvodorViewBatchControlBarBinding;
import cn.nordalix.norvodor.databinding.NorvodorViewTaskInfoBinding;
import cn.nordalix.norvodor.databinding.NorvodorViewTaskOperationBarBinding;
import cn.nordalix.measure.databinding.MeasureActivityAreaCheckBinding;
import cn.nordalix.measure.databinding.MeasureActivityStatisticsIssueListBinding;
import cn.nordalix.measure.databinding.MeasureActivityTaskFilterBinding;
import cn.nordalix.measure.databinding.MeasureActivityZoneIssueBinding;
import cn.nordalix.measure.databinding.MeasureFragmentIssueListBinding;
import cn.nordalix.measure.databinding.MeasureFragmentTaskListBinding;
import cn.nordalix.measure.databinding.MeasureLayoutRegionFunctionBarBinding;
import cn.nordalix.polling.databinding.PollingActivityAddIssueBinding;
import cn.nordalix.polling.databinding.PollingActivityCategoryCheckResultBinding;
import cn.nordalix.polling.databinding.PollingActivityViewIssueBinding;
import cn.nordalix.polling.databinding.PollingLayoutIssueAreaBinding;
import cn.nordalix.polling.databinding.PollingLayoutIssueCategoryBinding;
import cn.nordalix.polling.databinding.PollingLayoutIssueConditionBinding;
import cn.nordalix.polling.databinding.PollingLayoutIssueDescBinding;
import cn.nordalix.polling.databinding.PollingLayoutIssueRepairBinding;
import cn.nordalix.schedule.databinding.ScheduleActStatisticsTabBinding;
import cn.nordalix.schedule.databinding.ScheduleBaseListBinding;
import cn.nordalix.schedule.databinding.ScheduleBreadCrumbFragmentBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgAdjustBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgAdjustTableBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgBaseListBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgCalendarBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgCompletedBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgMsgNotificationBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgMsgNotificationLateBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgNodeDetailBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgNodeLogBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgNoticeBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgProMaterialBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgProMaterialListBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgProjectPlanBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgStatisticsBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgWorkBenchApprovalBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgWorkBenchBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgWorkBenchDelayBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgWorkBenchMonthlyBinding;
import cn.nordalix.schedule.databinding.ScheduleFrgWorkBenchWeeklyBinding;
import cn.nordalix.schedule.databinding.ScheduleItemCommonHeadBinding;
import cn.nordalix.schedule.databinding.ScheduleItemCompletedBinding;
import cn.nordalix.schedule.databinding.ScheduleItemDelayEffectNodeBinding;
import cn.nordalix.schedule.databinding.ScheduleItemDetailEffectBinding;
import cn.nordalix.schedule.databinding.ScheduleItemNodeBinding;
import cn.nordalix.schedule.databinding.ScheduleItemNodeLogApprovelBinding;
import cn.nordalix.schedule.databinding.ScheduleItemNodeLogBinding;
import cn.nordalix.schedule.databinding.ScheduleItemNodeViewBinding;
import cn.nordalix.schedule.databinding.ScheduleItemNoticeDelayNodeBinding;
import cn.nordalix.schedule.databinding.ScheduleItemNoticeNodeBinding;
import cn.nordalix.schedule.databinding.ScheduleItemTabRadioButtonBinding;
import cn.nordalix.schedule.databinding.ScheduleItemWorkBenchMonthlyBinding;
import cn.nordalix.widget.databinding.LayoutBaseSubFilterItemBinding;
import cn.nordalix.widget.databinding.LayoutBaseSubTreeMultiChoiceFilterBinding;
import cn.nordalix.widget.databinding.LayoutMultilayerTabAndFilterBarBinding;
import cn.nordalix.widget.databinding.ViewBaseCrumbFilterBinding;
import cn.nordalix.widget.databinding.ViewBaseCrumbMultiChoiceFilterBinding;

/**
 * Overrides four lookup methods of DataBinderMapper and keeps no instance fields, so every
 * instance gives the same answers, all drawn from the static tables below.
 */
class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  
  /**
   * Local indices start at 1 and run without gaps to 95, because SparseIntArray.get returns 0 for
   * a missing key and getDataBinder reads 0 as not found. A new layout takes the next unused
   * number, a put in the static block, a case in the switch and an entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYCATEGORYATTACHMENT = 1;

  private static final int LAYOUT_BUILDINGACTIVITYINSPECTIONREPORT = 2;

  private static final int LAYOUT_BUILDINGACTIVITYSELECTNEWHOMEBUILDING = 3;

  private static final int LAYOUT_BUILDINGACTIVITYSELECTPERSON = 4;

  /**
   * Indices 5 and 7 are separate layouts whose names differ only in build versus house. Swapping
   * their values in the put calls would send each layout's id to the other's case, where its tag
   * would not match and IllegalArgumentException would follow.
   */
  private static final int LAYOUT_BUILDINGFRAGMENTBUILDPROJECTSTATISTICSGENERAL = 5;

  private static final int LAYOUT_BUILDINGFRAGMENTCALENDAR = 6;

  private static final int LAYOUT_BUILDINGFRAGMENTHOUSEPROJECTSTATISTICSGENERAL = 7;

  private static final int LAYOUT_BUILDINGFRAGMENTHOUSETASKSTATISTICSHEADER = 8;

  private static final int LAYOUT_BUILDINGFRAGMENTPROJECTISSUELIST = 9;

  private static final int LAYOUT_BUILDINGFRAGMENTSTATISTICSREPAIR = 10;

  private static final int LAYOUT_BUILDINGFRAGMENTTASKISSUELIST = 11;

  private static final int LAYOUT_BUILDINGINCLUDESTATISTICSISSUESTATENUM = 12;

  private static final int LAYOUT_BUILDINGINCLUDESTATISTICSTOTALNUM = 13;

  private static final int LAYOUT_BUILDINGITEMSTATISTICSHOUSETASKBUILDING = 14;

  private static final int LAYOUT_BUILDINGLAYOUTISSUESTATUSSUBFILTERITEM = 15;

  /**
   * The LAYOUT_KEYPROCEDURE constants, 16 to 41, are paired in the put calls and the switch with
   * norvodor_ layouts. Apart from 29 and 31 they also pair with Norvodor binding classes, so a
   * search by layout name finds the put, case and tag entries but not these constant names.
   */
  private static final int LAYOUT_KEYPROCEDUREACTIVITYAREADETAIL = 16;

  private static final int LAYOUT_KEYPROCEDUREACTIVITYCHECKTRACK = 17;

  private static final int LAYOUT_KEYPROCEDUREACTIVITYDOREQUESTCHECK = 18;

  private static final int LAYOUT_KEYPROCEDUREACTIVITYREQUESTCHECKSCOPE = 19;

  private static final int LAYOUT_KEYPROCEDUREACTIVITYSTATISTICSBUILDING = 20;

  private static final int LAYOUT_KEYPROCEDUREACTIVITYTASKDETAIL = 21;

  private static final int LAYOUT_KEYPROCEDUREFRAGMENTCATEGORYTASKLIST = 22;

  private static final int LAYOUT_KEYPROCEDUREFRAGMENTCHECKDETAIL = 23;

  private static final int LAYOUT_KEYPROCEDUREFRAGMENTCHECKITEMLIST = 24;

  private static final int LAYOUT_KEYPROCEDUREFRAGMENTISSUELIST = 25;

  private static final int LAYOUT_KEYPROCEDUREFRAGMENTRECORDLIST = 26;

  private static final int LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSAREA = 27;

  private static final int LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSBUILDING = 28;

  private static final int LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSPROCEDURE = 29;

  private static final int LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSPROGRESS = 30;

  private static final int LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSQUALITYCONDITION = 31;

  private static final int LAYOUT_KEYPROCEDUREFRAGMENTTASKOPERATIONMAIN = 32;

  private static final int LAYOUT_KEYPROCEDURELAYOUTAREAISSUELIST = 33;

  private static final int LAYOUT_KEYPROCEDURELAYOUTAREATASKLIST = 34;

  private static final int LAYOUT_KEYPROCEDURELAYOUTCATEGORYTASKLIST = 35;

  private static final int LAYOUT_KEYPROCEDURELAYOUTCHECKMANIFEST = 36;

  private static final int LAYOUT_KEYPROCEDURELAYOUTPLANTASKLIST = 37;

  private static final int LAYOUT_KEYPROCEDUREVIEWBATCHCONTROLBAR = 38;

  /**
   * Index 39 is its own layout with its own tag and class, not a variant of 38 picked at run time;
   * the two are kept apart only by the distinct keys the put calls give them.
   */
  private static final int LAYOUT_KEYPROCEDUREVIEWBATCHCONTROLBAR2 = 39;

  private static final int LAYOUT_KEYPROCEDUREVIEWTASKINFO = 40;

  private static final int LAYOUT_KEYPROCEDUREVIEWTASKOPERATIONBAR = 41;

  /**
   * Indices 42 to 44, like 94 and 95, construct classes imported from
   * cn.nordalix.widget.databinding, while the put calls read their keys from cn.nordalix.login.R
   * fields. A change to either package's fields or classes touches these five entries.
   */
  private static final int LAYOUT_LAYOUTBASESUBFILTERITEM = 42;

  private static final int LAYOUT_LAYOUTBASESUBTREEMULTICHOICEFILTER = 43;

  private static final int LAYOUT_LAYOUTMULTILAYERTABANDFILTERBAR = 44;

  /**
   * Indices 45 to 51 are the measure_ layouts, all keyed through cn.nordalix.combineapp.R fields
   * in both the put calls and the tag map.
   */
  private static final int LAYOUT_MEASUREACTIVITYAREACHECK = 45;

  private static final int LAYOUT_MEASUREACTIVITYSTATISTICSISSUELIST = 46;

  private static final int LAYOUT_MEASUREACTIVITYTASKFILTER = 47;

  private static final int LAYOUT_MEASUREACTIVITYZONEISSUE = 48;

  private static final int LAYOUT_MEASUREFRAGMENTISSUELIST = 49;

  private static final int LAYOUT_MEASUREFRAGMENTTASKLIST = 50;

  private static final int LAYOUT_MEASURELAYOUTREGIONFUNCTIONBAR = 51;

  /**
   * Polling indices split by key source: 52 to 54 read cn.nordalix.combineapp.R fields and 55 to
   * 59 read cn.nordalix.polling.R fields, in the put calls and the tag map alike.
   */
  private static final int LAYOUT_POLLINGACTIVITYADDISSUE = 52;

  private static final int LAYOUT_POLLINGACTIVITYCATEGORYCHECKRESULT = 53;

  private static final int LAYOUT_POLLINGACTIVITYVIEWISSUE = 54;

  private static final int LAYOUT_POLLINGLAYOUTISSUEAREA = 55;

  private static final int LAYOUT_POLLINGLAYOUTISSUECATEGORY = 56;

  private static final int LAYOUT_POLLINGLAYOUTISSUECONDITION = 57;

  private static final int LAYOUT_POLLINGLAYOUTISSUEDESC = 58;

  private static final int LAYOUT_POLLINGLAYOUTISSUEREPAIR = 59;

  /**
   * Indices 60 to 93 are the schedule_ layouts, the largest block with 34 entries. Six of them,
   * 60, 68, 69, 74, 76 and 93, take their keys from cn.nordalix.schedule.R and the rest from
   * cn.nordalix.combineapp.R.
   */
  private static final int LAYOUT_SCHEDULEACTSTATISTICSTAB = 60;

  private static final int LAYOUT_SCHEDULEBASELIST = 61;

  private static final int LAYOUT_SCHEDULEBREADCRUMBFRAGMENT = 62;

  private static final int LAYOUT_SCHEDULEFRGADJUST = 63;

  private static final int LAYOUT_SCHEDULEFRGADJUSTTABLE = 64;

  private static final int LAYOUT_SCHEDULEFRGBASELIST = 65;

  private static final int LAYOUT_SCHEDULEFRGCALENDAR = 66;

  private static final int LAYOUT_SCHEDULEFRGCOMPLETED = 67;

  private static final int LAYOUT_SCHEDULEFRGMSGNOTIFICATION = 68;

  private static final int LAYOUT_SCHEDULEFRGMSGNOTIFICATIONLATE = 69;

  private static final int LAYOUT_SCHEDULEFRGNODEDETAIL = 70;

  private static final int LAYOUT_SCHEDULEFRGNODELOG = 71;

  private static final int LAYOUT_SCHEDULEFRGNOTICE = 72;

  private static final int LAYOUT_SCHEDULEFRGPROMATERIAL = 73;

  private static final int LAYOUT_SCHEDULEFRGPROMATERIALLIST = 74;

  private static final int LAYOUT_SCHEDULEFRGPROJECTPLAN = 75;

  private static final int LAYOUT_SCHEDULEFRGSTATISTICS = 76;

  private static final int LAYOUT_SCHEDULEFRGWORKBENCH = 77;

  private static final int LAYOUT_SCHEDULEFRGWORKBENCHAPPROVAL = 78;

  private static final int LAYOUT_SCHEDULEFRGWORKBENCHDELAY = 79;

  private static final int LAYOUT_SCHEDULEFRGWORKBENCHMONTHLY = 80;

  private static final int LAYOUT_SCHEDULEFRGWORKBENCHWEEKLY = 81;

  private static final int LAYOUT_SCHEDULEITEMCOMMONHEAD = 82;

  private static final int LAYOUT_SCHEDULEITEMCOMPLETED = 83;

  private static final int LAYOUT_SCHEDULEITEMDELAYEFFECTNODE = 84;

  private static final int LAYOUT_SCHEDULEITEMDETAILEFFECT = 85;

  private static final int LAYOUT_SCHEDULEITEMNODE = 86;

  private static final int LAYOUT_SCHEDULEITEMNODELOG = 87;

  private static final int LAYOUT_SCHEDULEITEMNODELOGAPPROVEL = 88;

  private static final int LAYOUT_SCHEDULEITEMNODEVIEW = 89;

  private static final int LAYOUT_SCHEDULEITEMNOTICEDELAYNODE = 90;

  private static final int LAYOUT_SCHEDULEITEMNOTICENODE = 91;

  private static final int LAYOUT_SCHEDULEITEMTABRADIOBUTTON = 92;

  private static final int LAYOUT_SCHEDULEITEMWORKBENCHMONTHLY = 93;

  private static final int LAYOUT_VIEWBASECRUMBFILTER = 94;

  /**
   * 95 is the highest index and equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and to the
   * InnerLayoutIdLookup map. Both containers grow when needed, so the number is only a sizing
   * hint, and adding layouts past it needs nothing beyond the new entries.
   */
  private static final int LAYOUT_VIEWBASECRUMBMULTICHOICEFILTER = 95;

  // Maps resource layout ids to the local indices above; unknown ids give 0.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(95);

  static {
    // Each put stores the layout id as key and the local index as value. SparseIntArray keeps keys
    // sorted and finds them by binary search, so a lookup among 95 keys takes at most seven
    // comparisons, since 2 to the 7th is 128. This first key uses the R imported at the top; every
    // later key uses a fully qualified field.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category_attachment, LAYOUT_ACTIVITYCATEGORYATTACHMENT);
        // A layout's key here must be the same qualified field as its value in
        // InnerLayoutIdLookup. Both this put and the tag map entry for
        // building_activity_inspection_report read cn.nordalix.combineapp.R, so the id getLayoutId
        // returns for that tag is found here and reaches case 2.
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.building_activity_inspection_report, LAYOUT_BUILDINGACTIVITYINSPECTIONREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.building_activity_select_new_home_building, LAYOUT_BUILDINGACTIVITYSELECTNEWHOMEBUILDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.building_activity_select_person, LAYOUT_BUILDINGACTIVITYSELECTPERSON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.building_fragment_build_project_statistics_general, LAYOUT_BUILDINGFRAGMENTBUILDPROJECTSTATISTICSGENERAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.building_fragment_calendar, LAYOUT_BUILDINGFRAGMENTCALENDAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.building_fragment_house_project_statistics_general, LAYOUT_BUILDINGFRAGMENTHOUSEPROJECTSTATISTICSGENERAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.building_fragment_house_task_statistics_header, LAYOUT_BUILDINGFRAGMENTHOUSETASKSTATISTICSHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.building_fragment_project_issue_list, LAYOUT_BUILDINGFRAGMENTPROJECTISSUELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.building_fragment_statistics_repair, LAYOUT_BUILDINGFRAGMENTSTATISTICSREPAIR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.building_fragment_task_issue_list, LAYOUT_BUILDINGFRAGMENTTASKISSUELIST);
        // Indices 12 and 13 are keyed from cn.nordalix.building.R rather than
        // cn.nordalix.combineapp.R, matching their tag map entries. 13 is also the only layout the
        // View[] overload of getDataBinder accepts.
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.building.R.layout.building_include_statistics_issue_state_num, LAYOUT_BUILDINGINCLUDESTATISTICSISSUESTATENUM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.building.R.layout.building_include_statistics_total_num, LAYOUT_BUILDINGINCLUDESTATISTICSTOTALNUM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.building_item_statistics_house_task_building, LAYOUT_BUILDINGITEMSTATISTICSHOUSETASKBUILDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.building_layout_issue_status_sub_filter_item, LAYOUT_BUILDINGLAYOUTISSUESTATUSSUBFILTERITEM);
        // The norvodor_ puts store the LAYOUT_KEYPROCEDURE indices; the pairing between each
        // layout name and its constant exists only in these lines, and the switch relies on it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_activity_area_detail, LAYOUT_KEYPROCEDUREACTIVITYAREADETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_activity_check_track, LAYOUT_KEYPROCEDUREACTIVITYCHECKTRACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_activity_do_request_check, LAYOUT_KEYPROCEDUREACTIVITYDOREQUESTCHECK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_activity_request_check_scope, LAYOUT_KEYPROCEDUREACTIVITYREQUESTCHECKSCOPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_activity_statistics_building, LAYOUT_KEYPROCEDUREACTIVITYSTATISTICSBUILDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_activity_task_detail, LAYOUT_KEYPROCEDUREACTIVITYTASKDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_fragment_category_task_list, LAYOUT_KEYPROCEDUREFRAGMENTCATEGORYTASKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_fragment_check_detail, LAYOUT_KEYPROCEDUREFRAGMENTCHECKDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_fragment_check_item_list, LAYOUT_KEYPROCEDUREFRAGMENTCHECKITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_fragment_issue_list, LAYOUT_KEYPROCEDUREFRAGMENTISSUELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_fragment_record_list, LAYOUT_KEYPROCEDUREFRAGMENTRECORDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_fragment_statistics_area, LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSAREA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_fragment_statistics_building, LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSBUILDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_fragment_statistics_procedure, LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSPROCEDURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_fragment_statistics_progress, LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_fragment_statistics_quality_condition, LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSQUALITYCONDITION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_fragment_task_operation_main, LAYOUT_KEYPROCEDUREFRAGMENTTASKOPERATIONMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_layout_area_issue_list, LAYOUT_KEYPROCEDURELAYOUTAREAISSUELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_layout_area_task_list, LAYOUT_KEYPROCEDURELAYOUTAREATASKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_layout_category_task_list, LAYOUT_KEYPROCEDURELAYOUTCATEGORYTASKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_layout_check_manifest, LAYOUT_KEYPROCEDURELAYOUTCHECKMANIFEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_layout_plan_task_list, LAYOUT_KEYPROCEDURELAYOUTPLANTASKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_view_batch_control_bar, LAYOUT_KEYPROCEDUREVIEWBATCHCONTROLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_view_batch_control_bar2, LAYOUT_KEYPROCEDUREVIEWBATCHCONTROLBAR2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_view_task_info, LAYOUT_KEYPROCEDUREVIEWTASKINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.norvodor_view_task_operation_bar, LAYOUT_KEYPROCEDUREVIEWTASKOPERATIONBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.login.R.layout.layout_base_sub_filter_item, LAYOUT_LAYOUTBASESUBFILTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.login.R.layout.layout_base_sub_tree_multi_choice_filter, LAYOUT_LAYOUTBASESUBTREEMULTICHOICEFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.login.R.layout.layout_multilayer_tab_and_filter_bar, LAYOUT_LAYOUTMULTILAYERTABANDFILTERBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.measure_activity_area_check, LAYOUT_MEASUREACTIVITYAREACHECK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.measure_activity_statistics_issue_list, LAYOUT_MEASUREACTIVITYSTATISTICSISSUELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.measure_activity_task_filter, LAYOUT_MEASUREACTIVITYTASKFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.measure_activity_zone_issue, LAYOUT_MEASUREACTIVITYZONEISSUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.measure_fragment_issue_list, LAYOUT_MEASUREFRAGMENTISSUELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.measure_fragment_task_list, LAYOUT_MEASUREFRAGMENTTASKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.measure_layout_region_function_bar, LAYOUT_MEASURELAYOUTREGIONFUNCTIONBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.polling_activity_add_issue, LAYOUT_POLLINGACTIVITYADDISSUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.polling_activity_category_check_result, LAYOUT_POLLINGACTIVITYCATEGORYCHECKRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.polling_activity_view_issue, LAYOUT_POLLINGACTIVITYVIEWISSUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.polling.R.layout.polling_layout_issue_area, LAYOUT_POLLINGLAYOUTISSUEAREA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.polling.R.layout.polling_layout_issue_category, LAYOUT_POLLINGLAYOUTISSUECATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.polling.R.layout.polling_layout_issue_condition, LAYOUT_POLLINGLAYOUTISSUECONDITION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.polling.R.layout.polling_layout_issue_desc, LAYOUT_POLLINGLAYOUTISSUEDESC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.polling.R.layout.polling_layout_issue_repair, LAYOUT_POLLINGLAYOUTISSUEREPAIR);
        // Schedule keys mix two sources line by line, and the field a layout uses here must match
        // its tag map entry. For example, schedule_act_statistics_tab reads cn.nordalix.schedule.R
        // in both places.
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.schedule.R.layout.schedule_act_statistics_tab, LAYOUT_SCHEDULEACTSTATISTICSTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_base_list, LAYOUT_SCHEDULEBASELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_bread_crumb_fragment, LAYOUT_SCHEDULEBREADCRUMBFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_adjust, LAYOUT_SCHEDULEFRGADJUST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_adjust_table, LAYOUT_SCHEDULEFRGADJUSTTABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_base_list, LAYOUT_SCHEDULEFRGBASELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_calendar, LAYOUT_SCHEDULEFRGCALENDAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_completed, LAYOUT_SCHEDULEFRGCOMPLETED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.schedule.R.layout.schedule_frg_msg_notification, LAYOUT_SCHEDULEFRGMSGNOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.schedule.R.layout.schedule_frg_msg_notification_late, LAYOUT_SCHEDULEFRGMSGNOTIFICATIONLATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_node_detail, LAYOUT_SCHEDULEFRGNODEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_node_log, LAYOUT_SCHEDULEFRGNODELOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_notice, LAYOUT_SCHEDULEFRGNOTICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_pro_material, LAYOUT_SCHEDULEFRGPROMATERIAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.schedule.R.layout.schedule_frg_pro_material_list, LAYOUT_SCHEDULEFRGPROMATERIALLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_project_plan, LAYOUT_SCHEDULEFRGPROJECTPLAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.schedule.R.layout.schedule_frg_statistics, LAYOUT_SCHEDULEFRGSTATISTICS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_work_bench, LAYOUT_SCHEDULEFRGWORKBENCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_work_bench_approval, LAYOUT_SCHEDULEFRGWORKBENCHAPPROVAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_work_bench_delay, LAYOUT_SCHEDULEFRGWORKBENCHDELAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_work_bench_monthly, LAYOUT_SCHEDULEFRGWORKBENCHMONTHLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_frg_work_bench_weekly, LAYOUT_SCHEDULEFRGWORKBENCHWEEKLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_item_common_head, LAYOUT_SCHEDULEITEMCOMMONHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_item_completed, LAYOUT_SCHEDULEITEMCOMPLETED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_item_delay_effect_node, LAYOUT_SCHEDULEITEMDELAYEFFECTNODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_item_detail_effect, LAYOUT_SCHEDULEITEMDETAILEFFECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_item_node, LAYOUT_SCHEDULEITEMNODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_item_node_log, LAYOUT_SCHEDULEITEMNODELOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_item_node_log_approvel, LAYOUT_SCHEDULEITEMNODELOGAPPROVEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_item_node_view, LAYOUT_SCHEDULEITEMNODEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_item_notice_delay_node, LAYOUT_SCHEDULEITEMNOTICEDELAYNODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_item_notice_node, LAYOUT_SCHEDULEITEMNOTICENODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.combineapp.R.layout.schedule_item_tab_radio_button, LAYOUT_SCHEDULEITEMTABRADIOBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.schedule.R.layout.schedule_item_work_bench_monthly, LAYOUT_SCHEDULEITEMWORKBENCHMONTHLY);
        // SparseIntArray.put replaces the value of an existing key, so two puts with an equal key
        // would leave only the later index reachable from getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.login.R.layout.view_base_crumb_filter, LAYOUT_VIEWBASECRUMBFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.login.R.layout.view_base_crumb_multi_choice_filter, LAYOUT_VIEWBASECRUMBMULTICHOICEFILTER);
  }

  /**
   * Empty because all lookup state is static; Java initializes the class, and with it
   * INTERNAL_LAYOUT_ID_LOOKUP, before the first instance is created.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Returns null only when the layout id has no entry in INTERNAL_LAYOUT_ID_LOOKUP. For a known id
   * it returns a new binding or throws, since every index from 1 to 95 has a case and every case
   * ends in return or throw. A known id therefore demands a matching tag, while an unknown id
   * returns null without reading the view at all.
   */
  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, View view, int layoutId) {
    // Example: the id stored for schedule_frg_notice gives 72 and leads to that case, while an id
    // never put gives the default 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The greater-than-zero test is the not-found check; no put stores 0 or a negative number, so
    // 0 can only mean a missing key.
    if(localizedLayoutId > 0) {
      // The tag is read once, after the id check, and held as Object; a non-String tag passes the
      // null test below and then fails the equals in its case.
      final Object tag = view.getTag();
      // A missing tag throws RuntimeException before the switch, keeping it apart from a wrong
      // tag, which throws IllegalArgumentException inside a case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch: the lookup yields only 1 to 95, each value has a case, and
      // each case returns or throws, so control never leaves the switch normally.
      switch(localizedLayoutId) {
        // Every case has this shape: the tag must equal "layout/", the layout name and "_0"
        // exactly and case-sensitively. The literal is the receiver of equals, so the test cannot
        // throw whatever type the tag has.
        case  LAYOUT_ACTIVITYCATEGORYATTACHMENT: {
          if ("layout/activity_category_attachment_0".equals(tag)) {
            // A fresh binding is built on each successful call; nothing here caches by view, so
            // two calls with the same view and id produce two distinct objects.
            return new ActivityCategoryAttachmentBinding(component, view);
          }
          // The message concatenates the received tag, so its toString appears verbatim. A view
          // tagged "layout/activity_category_attachment_1" would fail here and show that text,
          // making a wrong suffix visible.
          throw new IllegalArgumentException("The tag for activity_category_attachment is invalid. Received: " + tag);
        }
        // Indices 2 to 15 are the building_ layouts; their tag strings and class names follow the
        // layout names directly.
        case  LAYOUT_BUILDINGACTIVITYINSPECTIONREPORT: {
          if ("layout/building_activity_inspection_report_0".equals(tag)) {
            return new BuildingActivityInspectionReportBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_activity_inspection_report is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGACTIVITYSELECTNEWHOMEBUILDING: {
          if ("layout/building_activity_select_new_home_building_0".equals(tag)) {
            return new BuildingActivitySelectNewHomeBuildingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_activity_select_new_home_building is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGACTIVITYSELECTPERSON: {
          if ("layout/building_activity_select_person_0".equals(tag)) {
            return new BuildingActivitySelectPersonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_activity_select_person is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGFRAGMENTBUILDPROJECTSTATISTICSGENERAL: {
          if ("layout/building_fragment_build_project_statistics_general_0".equals(tag)) {
            return new BuildingFragmentBuildProjectStatisticsGeneralBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_build_project_statistics_general is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGFRAGMENTCALENDAR: {
          if ("layout/building_fragment_calendar_0".equals(tag)) {
            return new BuildingFragmentCalendarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGFRAGMENTHOUSEPROJECTSTATISTICSGENERAL: {
          if ("layout/building_fragment_house_project_statistics_general_0".equals(tag)) {
            return new BuildingFragmentHouseProjectStatisticsGeneralBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_house_project_statistics_general is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGFRAGMENTHOUSETASKSTATISTICSHEADER: {
          if ("layout/building_fragment_house_task_statistics_header_0".equals(tag)) {
            return new BuildingFragmentHouseTaskStatisticsHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_house_task_statistics_header is invalid. Received: " + tag);
        }
        // building_fragment_project_issue_list and building_fragment_task_issue_list, indices 9
        // and 11, differ by one word. The case is chosen by id before the tag is read, so a view
        // carrying one tag under the other's id lands in the wrong case and throws.
        case  LAYOUT_BUILDINGFRAGMENTPROJECTISSUELIST: {
          if ("layout/building_fragment_project_issue_list_0".equals(tag)) {
            return new BuildingFragmentProjectIssueListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_project_issue_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGFRAGMENTSTATISTICSREPAIR: {
          if ("layout/building_fragment_statistics_repair_0".equals(tag)) {
            return new BuildingFragmentStatisticsRepairBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_statistics_repair is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGFRAGMENTTASKISSUELIST: {
          if ("layout/building_fragment_task_issue_list_0".equals(tag)) {
            return new BuildingFragmentTaskIssueListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_task_issue_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGINCLUDESTATISTICSISSUESTATENUM: {
          if ("layout/building_include_statistics_issue_state_num_0".equals(tag)) {
            return new BuildingIncludeStatisticsIssueStateNumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_include_statistics_issue_state_num is invalid. Received: " + tag);
        }
        // Unlike its neighbours, this case wraps the single view in a one-element array and calls
        // the View[] constructor. That is the same signature the View[] overload of getDataBinder
        // uses, so both entry points build index 13 the same way.
        case  LAYOUT_BUILDINGINCLUDESTATISTICSTOTALNUM: {
          if ("layout/building_include_statistics_total_num_0".equals(tag)) {
            return new BuildingIncludeStatisticsTotalNumBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for building_include_statistics_total_num is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGITEMSTATISTICSHOUSETASKBUILDING: {
          if ("layout/building_item_statistics_house_task_building_0".equals(tag)) {
            return new BuildingItemStatisticsHouseTaskBuildingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_item_statistics_house_task_building is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGLAYOUTISSUESTATUSSUBFILTERITEM: {
          if ("layout/building_layout_issue_status_sub_filter_item_0".equals(tag)) {
            return new BuildingLayoutIssueStatusSubFilterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_layout_issue_status_sub_filter_item is invalid. Received: " + tag);
        }
        // Indices 16 to 41 serve the norvodor_ layouts under the LAYOUT_KEYPROCEDURE constants.
        // Tags and messages use the norvodor_ names, so a failure message names the layout, not
        // the constant.
        case  LAYOUT_KEYPROCEDUREACTIVITYAREADETAIL: {
          if ("layout/norvodor_activity_area_detail_0".equals(tag)) {
            return new NorvodorActivityAreaDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_activity_area_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREACTIVITYCHECKTRACK: {
          if ("layout/norvodor_activity_check_track_0".equals(tag)) {
            return new NorvodorActivityCheckTrackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_activity_check_track is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREACTIVITYDOREQUESTCHECK: {
          if ("layout/norvodor_activity_do_request_check_0".equals(tag)) {
            return new NorvodorActivityDoRequestCheckBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_activity_do_request_check is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREACTIVITYREQUESTCHECKSCOPE: {
          if ("layout/norvodor_activity_request_check_scope_0".equals(tag)) {
            return new NorvodorActivityRequestCheckScopeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_activity_request_check_scope is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREACTIVITYSTATISTICSBUILDING: {
          if ("layout/norvodor_activity_statistics_building_0".equals(tag)) {
            return new NorvodorActivityStatisticsBuildingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_activity_statistics_building is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREACTIVITYTASKDETAIL: {
          if ("layout/norvodor_activity_task_detail_0".equals(tag)) {
            return new NorvodorActivityTaskDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_activity_task_detail is invalid. Received: " + tag);
        }
        // Index 22 is the fragment form of the category task list and 35 the layout_ form. Their
        // tags differ in the fragment_ versus layout_ segment, and each case accepts only its own.
        case  LAYOUT_KEYPROCEDUREFRAGMENTCATEGORYTASKLIST: {
          if ("layout/norvodor_fragment_category_task_list_0".equals(tag)) {
            return new NorvodorFragmentCategoryTaskListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_fragment_category_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREFRAGMENTCHECKDETAIL: {
          if ("layout/norvodor_fragment_check_detail_0".equals(tag)) {
            return new NorvodorFragmentCheckDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_fragment_check_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREFRAGMENTCHECKITEMLIST: {
          if ("layout/norvodor_fragment_check_item_list_0".equals(tag)) {
            return new NorvodorFragmentCheckItemListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_fragment_check_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREFRAGMENTISSUELIST: {
          if ("layout/norvodor_fragment_issue_list_0".equals(tag)) {
            return new NorvodorFragmentIssueListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_fragment_issue_list is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREFRAGMENTRECORDLIST: {
          if ("layout/norvodor_fragment_record_list_0".equals(tag)) {
            return new NorvodorFragmentRecordListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_fragment_record_list is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSAREA: {
          if ("layout/norvodor_fragment_statistics_area_0".equals(tag)) {
            return new NorvodorFragmentStatisticsAreaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_fragment_statistics_area is invalid. Received: " + tag);
        }
        // norvodor_fragment_statistics_building at 28 and norvodor_activity_statistics_building at
        // 20 build different classes. A 20 id with a 28 tag throws in case 20 and never reaches
        // this case.
        case  LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSBUILDING: {
          if ("layout/norvodor_fragment_statistics_building_0".equals(tag)) {
            return new NorvodorFragmentStatisticsBuildingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_fragment_statistics_building is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSPROCEDURE: {
          if ("layout/norvodor_fragment_statistics_procedure_0".equals(tag)) {
            // The binding class name does not follow the layout name here:
            // norvodor_fragment_statistics_procedure builds
            // FragmentStatisticsProcedureBinding, with no Norvodor prefix. Renaming the layout
            // or the class must keep this pairing and the matching import together.
            return new FragmentStatisticsProcedureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_fragment_statistics_procedure is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSPROGRESS: {
          if ("layout/norvodor_fragment_statistics_progress_0".equals(tag)) {
            return new NorvodorFragmentStatisticsProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_fragment_statistics_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSQUALITYCONDITION: {
          if ("layout/norvodor_fragment_statistics_quality_condition_0".equals(tag)) {
            // As with the procedure case above, norvodor_fragment_statistics_quality_condition
            // builds FragmentStatisticsQualityConditionBinding, whose name lacks the layout's
            // prefix. The pairing is kept only by this case and its import.
            return new FragmentStatisticsQualityConditionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_fragment_statistics_quality_condition is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREFRAGMENTTASKOPERATIONMAIN: {
          if ("layout/norvodor_fragment_task_operation_main_0".equals(tag)) {
            return new NorvodorFragmentTaskOperationMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_fragment_task_operation_main is invalid. Received: " + tag);
        }
        // Indices 33 and 34 share the norvodor_layout_area_ prefix and split at issue versus task;
        // the full tag must match, so a shared prefix gives no partial match.
        case  LAYOUT_KEYPROCEDURELAYOUTAREAISSUELIST: {
          if ("layout/norvodor_layout_area_issue_list_0".equals(tag)) {
            return new NorvodorLayoutAreaIssueListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_layout_area_issue_list is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDURELAYOUTAREATASKLIST: {
          if ("layout/norvodor_layout_area_task_list_0".equals(tag)) {
            return new NorvodorLayoutAreaTaskListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_layout_area_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDURELAYOUTCATEGORYTASKLIST: {
          if ("layout/norvodor_layout_category_task_list_0".equals(tag)) {
            return new NorvodorLayoutCategoryTaskListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_layout_category_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDURELAYOUTCHECKMANIFEST: {
          if ("layout/norvodor_layout_check_manifest_0".equals(tag)) {
            return new NorvodorLayoutCheckManifestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_layout_check_manifest is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDURELAYOUTPLANTASKLIST: {
          if ("layout/norvodor_layout_plan_task_list_0".equals(tag)) {
            return new NorvodorLayoutPlanTaskListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_layout_plan_task_list is invalid. Received: " + tag);
        }
        // Index 38's tag lacks the 2 suffix. The tag "layout/norvodor_view_batch_control_bar2_0"
        // does not equal this string, so a bar2 view sent with the index 38 id throws here.
        case  LAYOUT_KEYPROCEDUREVIEWBATCHCONTROLBAR: {
          if ("layout/norvodor_view_batch_control_bar_0".equals(tag)) {
            return new NorvodorViewBatchControlBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_view_batch_control_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREVIEWBATCHCONTROLBAR2: {
          if ("layout/norvodor_view_batch_control_bar2_0".equals(tag)) {
            return new NorvodorViewBatchControlBar2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_view_batch_control_bar2 is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREVIEWTASKINFO: {
          if ("layout/norvodor_view_task_info_0".equals(tag)) {
            return new NorvodorViewTaskInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_view_task_info is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYPROCEDUREVIEWTASKOPERATIONBAR: {
          if ("layout/norvodor_view_task_operation_bar_0".equals(tag)) {
            return new NorvodorViewTaskOperationBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for norvodor_view_task_operation_bar is invalid. Received: " + tag);
        }
        // Indices 42 to 44 open the widget group. Their tags carry only the bare layout names with
        // no package, so the key source noted in the put calls plays no part in the tag test.
        case  LAYOUT_LAYOUTBASESUBFILTERITEM: {
          if ("layout/layout_base_sub_filter_item_0".equals(tag)) {
            return new LayoutBaseSubFilterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_sub_filter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBASESUBTREEMULTICHOICEFILTER: {
          if ("layout/layout_base_sub_tree_multi_choice_filter_0".equals(tag)) {
            return new LayoutBaseSubTreeMultiChoiceFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_base_sub_tree_multi_choice_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMULTILAYERTABANDFILTERBAR: {
          if ("layout/layout_multilayer_tab_and_filter_bar_0".equals(tag)) {
            return new LayoutMultilayerTabAndFilterBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_multilayer_tab_and_filter_bar is invalid. Received: " + tag);
        }
        // Indices 45 to 51 build the measure_ classes. The two issue list layouts, 46 for the
        // activity and 49 for the fragment, are separate entries with separate tags.
        case  LAYOUT_MEASUREACTIVITYAREACHECK: {
          if ("layout/measure_activity_area_check_0".equals(tag)) {
            return new MeasureActivityAreaCheckBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for measure_activity_area_check is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREACTIVITYSTATISTICSISSUELIST: {
          if ("layout/measure_activity_statistics_issue_list_0".equals(tag)) {
            return new MeasureActivityStatisticsIssueListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for measure_activity_statistics_issue_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREACTIVITYTASKFILTER: {
          if ("layout/measure_activity_task_filter_0".equals(tag)) {
            return new MeasureActivityTaskFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for measure_activity_task_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREACTIVITYZONEISSUE: {
          if ("layout/measure_activity_zone_issue_0".equals(tag)) {
            return new MeasureActivityZoneIssueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for measure_activity_zone_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREFRAGMENTISSUELIST: {
          if ("layout/measure_fragment_issue_list_0".equals(tag)) {
            return new MeasureFragmentIssueListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for measure_fragment_issue_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREFRAGMENTTASKLIST: {
          if ("layout/measure_fragment_task_list_0".equals(tag)) {
            return new MeasureFragmentTaskListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for measure_fragment_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASURELAYOUTREGIONFUNCTIONBAR: {
          if ("layout/measure_layout_region_function_bar_0".equals(tag)) {
            return new MeasureLayoutRegionFunctionBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for measure_layout_region_function_bar is invalid. Received: " + tag);
        }
        // Indices 52 to 59 are the polling_ layouts. The split of key sources seen in the put
        // calls has no effect here, where only the index and the tag string matter.
        case  LAYOUT_POLLINGACTIVITYADDISSUE: {
          if ("layout/polling_activity_add_issue_0".equals(tag)) {
            return new PollingActivityAddIssueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for polling_activity_add_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_POLLINGACTIVITYCATEGORYCHECKRESULT: {
          if ("layout/polling_activity_category_check_result_0".equals(tag)) {
            return new PollingActivityCategoryCheckResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for polling_activity_category_check_result is invalid. Received: " + tag);
        }
        case  LAYOUT_POLLINGACTIVITYVIEWISSUE: {
          if ("layout/polling_activity_view_issue_0".equals(tag)) {
            return new PollingActivityViewIssueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for polling_activity_view_issue is invalid. Received: " + tag);
        }
        // The five polling_layout_issue_ layouts, 55 to 59, differ only after the shared prefix
        // (area, category, condition, desc and repair), and each case checks the full string.
        case  LAYOUT_POLLINGLAYOUTISSUEAREA: {
          if ("layout/polling_layout_issue_area_0".equals(tag)) {
            return new PollingLayoutIssueAreaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for polling_layout_issue_area is invalid. Received: " + tag);
        }
        case  LAYOUT_POLLINGLAYOUTISSUECATEGORY: {
          if ("layout/polling_layout_issue_category_0".equals(tag)) {
            return new PollingLayoutIssueCategoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for polling_layout_issue_category is invalid. Received: " + tag);
        }
        case  LAYOUT_POLLINGLAYOUTISSUECONDITION: {
          if ("layout/polling_layout_issue_condition_0".equals(tag)) {
            return new PollingLayoutIssueConditionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for polling_layout_issue_condition is invalid. Received: " + tag);
        }
        case  LAYOUT_POLLINGLAYOUTISSUEDESC: {
          if ("layout/polling_layout_issue_desc_0".equals(tag)) {
            return new PollingLayoutIssueDescBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for polling_layout_issue_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_POLLINGLAYOUTISSUEREPAIR: {
          if ("layout/polling_layout_issue_repair_0".equals(tag)) {
            return new PollingLayoutIssueRepairBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for polling_layout_issue_repair is invalid. Received: " + tag);
        }
        // Indices 60 to 93 build the schedule_ classes; ScheduleFrg and ScheduleItem class names
        // follow the frg_ and item_ segments of their layout names.
        case  LAYOUT_SCHEDULEACTSTATISTICSTAB: {
          if ("layout/schedule_act_statistics_tab_0".equals(tag)) {
            return new ScheduleActStatisticsTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_act_statistics_tab is invalid. Received: " + tag);
        }
        // schedule_base_list at 61 and schedule_frg_base_list at 65 are separate layouts; the tag
        // "layout/schedule_frg_base_list_0" passed with the 61 id throws here.
        case  LAYOUT_SCHEDULEBASELIST: {
          if ("layout/schedule_base_list_0".equals(tag)) {
            return new ScheduleBaseListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_base_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEBREADCRUMBFRAGMENT: {
          if ("layout/schedule_bread_crumb_fragment_0".equals(tag)) {
            return new ScheduleBreadCrumbFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_bread_crumb_fragment is invalid. Received: " + tag);
        }
        // The name schedule_frg_adjust at 63 is a prefix of schedule_frg_adjust_table at 64, but
        // equals rejects a tag that merely starts with the expected name. The _table tag therefore
        // never satisfies this case, and the same holds for the _late layout at 69 against 68.
        case  LAYOUT_SCHEDULEFRGADJUST: {
          if ("layout/schedule_frg_adjust_0".equals(tag)) {
            return new ScheduleFrgAdjustBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGADJUSTTABLE: {
          if ("layout/schedule_frg_adjust_table_0".equals(tag)) {
            return new ScheduleFrgAdjustTableBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_adjust_table is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGBASELIST: {
          if ("layout/schedule_frg_base_list_0".equals(tag)) {
            return new ScheduleFrgBaseListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_base_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGCALENDAR: {
          if ("layout/schedule_frg_calendar_0".equals(tag)) {
            return new ScheduleFrgCalendarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGCOMPLETED: {
          if ("layout/schedule_frg_completed_0".equals(tag)) {
            return new ScheduleFrgCompletedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGMSGNOTIFICATION: {
          if ("layout/schedule_frg_msg_notification_0".equals(tag)) {
            return new ScheduleFrgMsgNotificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_msg_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGMSGNOTIFICATIONLATE: {
          if ("layout/schedule_frg_msg_notification_late_0".equals(tag)) {
            return new ScheduleFrgMsgNotificationLateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_msg_notification_late is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGNODEDETAIL: {
          if ("layout/schedule_frg_node_detail_0".equals(tag)) {
            return new ScheduleFrgNodeDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_node_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGNODELOG: {
          if ("layout/schedule_frg_node_log_0".equals(tag)) {
            return new ScheduleFrgNodeLogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_node_log is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGNOTICE: {
          if ("layout/schedule_frg_notice_0".equals(tag)) {
            return new ScheduleFrgNoticeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGPROMATERIAL: {
          if ("layout/schedule_frg_pro_material_0".equals(tag)) {
            return new ScheduleFrgProMaterialBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_pro_material is invalid. Received: " + tag);
        }
        // Index 74's key comes from cn.nordalix.schedule.R while 73's comes from
        // cn.nordalix.combineapp.R, though their cases look alike; the switch sees only the
        // indices the puts stored.
        case  LAYOUT_SCHEDULEFRGPROMATERIALLIST: {
          if ("layout/schedule_frg_pro_material_list_0".equals(tag)) {
            return new ScheduleFrgProMaterialListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_pro_material_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGPROJECTPLAN: {
          if ("layout/schedule_frg_project_plan_0".equals(tag)) {
            return new ScheduleFrgProjectPlanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_project_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGSTATISTICS: {
          if ("layout/schedule_frg_statistics_0".equals(tag)) {
            return new ScheduleFrgStatisticsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_statistics is invalid. Received: " + tag);
        }
        // Case 77 accepts only "layout/schedule_frg_work_bench_0". The approval, delay, monthly
        // and weekly tags reach their own cases, 78 to 81, only through their own ids, so a weekly
        // view sent with the 77 id throws here.
        case  LAYOUT_SCHEDULEFRGWORKBENCH: {
          if ("layout/schedule_frg_work_bench_0".equals(tag)) {
            return new ScheduleFrgWorkBenchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_work_bench is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGWORKBENCHAPPROVAL: {
          if ("layout/schedule_frg_work_bench_approval_0".equals(tag)) {
            return new ScheduleFrgWorkBenchApprovalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_work_bench_approval is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGWORKBENCHDELAY: {
          if ("layout/schedule_frg_work_bench_delay_0".equals(tag)) {
            return new ScheduleFrgWorkBenchDelayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_work_bench_delay is invalid. Received: " + tag);
        }
        // schedule_frg_work_bench_monthly at 80 and schedule_item_work_bench_monthly at 93 are
        // different layouts keyed from different packages, combineapp for 80 and schedule for 93.
        case  LAYOUT_SCHEDULEFRGWORKBENCHMONTHLY: {
          if ("layout/schedule_frg_work_bench_monthly_0".equals(tag)) {
            return new ScheduleFrgWorkBenchMonthlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_work_bench_monthly is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGWORKBENCHWEEKLY: {
          if ("layout/schedule_frg_work_bench_weekly_0".equals(tag)) {
            return new ScheduleFrgWorkBenchWeeklyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_work_bench_weekly is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMCOMMONHEAD: {
          if ("layout/schedule_item_common_head_0".equals(tag)) {
            return new ScheduleItemCommonHeadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_common_head is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMCOMPLETED: {
          if ("layout/schedule_item_completed_0".equals(tag)) {
            return new ScheduleItemCompletedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMDELAYEFFECTNODE: {
          if ("layout/schedule_item_delay_effect_node_0".equals(tag)) {
            return new ScheduleItemDelayEffectNodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_delay_effect_node is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMDETAILEFFECT: {
          if ("layout/schedule_item_detail_effect_0".equals(tag)) {
            return new ScheduleItemDetailEffectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_detail_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMNODE: {
          if ("layout/schedule_item_node_0".equals(tag)) {
            return new ScheduleItemNodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_node is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMNODELOG: {
          if ("layout/schedule_item_node_log_0".equals(tag)) {
            return new ScheduleItemNodeLogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_node_log is invalid. Received: " + tag);
        }
        // The name schedule_item_node_log_approvel at 88 extends that of 87. A tag for 87 sent
        // with the 88 id fails this equals and throws with the 87 tag in the message.
        case  LAYOUT_SCHEDULEITEMNODELOGAPPROVEL: {
          if ("layout/schedule_item_node_log_approvel_0".equals(tag)) {
            return new ScheduleItemNodeLogApprovelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_node_log_approvel is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMNODEVIEW: {
          if ("layout/schedule_item_node_view_0".equals(tag)) {
            return new ScheduleItemNodeViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_node_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMNOTICEDELAYNODE: {
          if ("layout/schedule_item_notice_delay_node_0".equals(tag)) {
            return new ScheduleItemNoticeDelayNodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_notice_delay_node is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMNOTICENODE: {
          if ("layout/schedule_item_notice_node_0".equals(tag)) {
            return new ScheduleItemNoticeNodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_notice_node is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMTABRADIOBUTTON: {
          if ("layout/schedule_item_tab_radio_button_0".equals(tag)) {
            return new ScheduleItemTabRadioButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_tab_radio_button is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMWORKBENCHMONTHLY: {
          if ("layout/schedule_item_work_bench_monthly_0".equals(tag)) {
            return new ScheduleItemWorkBenchMonthlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_work_bench_monthly is invalid. Received: " + tag);
        }
        // Indices 94 and 95 close the switch with the two view_base_crumb layouts, built from
        // classes in cn.nordalix.widget.databinding.
        case  LAYOUT_VIEWBASECRUMBFILTER: {
          if ("layout/view_base_crumb_filter_0".equals(tag)) {
            return new ViewBaseCrumbFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_base_crumb_filter is invalid. Received: " + tag);
        }
        // After this last case the switch ends with no path falling out of any case, so none of
        // the 95 cases can reach the return below.
        case  LAYOUT_VIEWBASECRUMBMULTICHOICEFILTER: {
          if ("layout/view_base_crumb_multi_choice_filter_0".equals(tag)) {
            return new ViewBaseCrumbMultiChoiceFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_base_crumb_multi_choice_filter is invalid. Received: " + tag);
        }
      }
    }
    // The sole null result of this overload, for an id that no put in the static block stored; no
    // tag is read on this path.
    return null;
  }

  /**
   * Serves only index 13, building_include_statistics_total_num; every other id, known or not,
   * returns null. It reads no tags and passes the array to the constructor as received.
   */
  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // Example: the building_include_statistics_total_num id looks up 13 and builds the binding.
    // The schedule_frg_notice id looks up 72, fails the test and returns null, even though the
    // single-view overload accepts that layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId == LAYOUT_BUILDINGINCLUDESTATISTICSTOTALNUM) {
      return new BuildingIncludeStatisticsTotalNumBinding(component, views);
    }
    return null;
  }

  /**
   * Inverse of the tag test in getDataBinder: for the exact tag a root view carries, it returns
   * the layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to the case expecting that tag, or 0 when
   * there is none.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same not-found value the map path yields for an absent
    // key.
    if (tag == null) {
      return 0;
    }
    // Matching is exact: "layout/schedule_frg_notice_0" returns the schedule_frg_notice id, while
    // "layout/schedule_frg_notice_1", or "schedule_frg_notice_0" without the prefix, is absent and
    // gives 0. The first use of InnerLayoutIdLookup here triggers its static block.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, since unboxing null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored at position localId in InnerBrLookup.sKeys, or null for any position
   * outside the array.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // With 38 names the valid range is 0 to 37: 0 gives "_all", 5 gives "categoryKey" and 37 gives
    // "taskCategroyCls", while -1 or 38 give null rather than ArrayIndexOutOfBoundsException.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * A nested holder, so the array is built when convertBrIdToString first touches it rather than
   * when the outer class is initialized; Java initializes a nested class only on its first active
   * use.
   */
  private static class InnerBrLookup {
    /**
     * Position is the id: the value passed to convertBrIdToString indexes this array, so inserting
     * a name shifts every later id by one. Names are in ascending string order: "_all" comes first
     * because '_' sorts before lowercase letters, and "taskCategoryCls" precedes "taskCategroyCls"
     * because they first differ at 'o' against 'r'.
     */
    static String[] sKeys = {"_all", "areaId", "areaPath", "areaRequired", "canAdjust", "categoryKey",
        "categoryPath", "click", "conditionRequired", "deleteFlag", "descRequired", "endDay",
        "feedbackOrApproval", "info", "isCanAppoint", "isCanAudit", "isCanRepair", "isSelected",
        "leaderRepairerId", "log", "node", "node_task", "planHint", "positionX", "positionY", "presenter",
        "privilege", "repairerIds", "showBtn", "startDay", "statistics", "status", "syncFlag", "tabNumber",
        "tabTitle", "task", "taskCategoryCls", "taskCategroyCls"};
  }

  /**
   * A second holder, so the 95-entry tag map is built on the first getLayoutId call, separately
   * from INTERNAL_LAYOUT_ID_LOOKUP, which the outer class builds at its own initialization.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 95 with HashMap's default load factor of 0.75 rounds up to a 128-slot table with a
     * resize threshold of 96, so the 95 entries below fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(95);

    static {
      // Each key is the exact string the matching getDataBinder case compares against, and each
      // value is the same field used as that layout's key in INTERNAL_LAYOUT_ID_LOOKUP. Renaming a
      // layout means editing the tag here, the tag and message in its case, and both field
      // references.
      sKeys.put("layout/activity_category_attachment_0", R.layout.activity_category_attachment);
      sKeys.put("layout/building_activity_inspection_report_0", cn.nordalix.combineapp.R.layout.building_activity_inspection_report);
      sKeys.put("layout/building_activity_select_new_home_building_0", cn.nordalix.combineapp.R.layout.building_activity_select_new_home_building);
      sKeys.put("layout/building_activity_select_person_0", cn.nordalix.combineapp.R.layout.building_activity_select_person);
      sKeys.put("layout/building_fragment_build_project_statistics_general_0", cn.nordalix.combineapp.R.layout.building_fragment_build_project_statistics_general);
      sKeys.put("layout/building_fragment_calendar_0", cn.nordalix.combineapp.R.layout.building_fragment_calendar);
      sKeys.put("layout/building_fragment_house_project_statistics_general_0", cn.nordalix.combineapp.R.layout.building_fragment_house_project_statistics_general);
      sKeys.put("layout/building_fragment_house_task_statistics_header_0", cn.nordalix.combineapp.R.layout.building_fragment_house_task_statistics_header);
      sKeys.put("layout/building_fragment_project_issue_list_0", cn.nordalix.combineapp.R.layout.building_fragment_project_issue_list);
      sKeys.put("layout/building_fragment_statistics_repair_0", cn.nordalix.combineapp.R.layout.building_fragment_statistics_repair);
      sKeys.put("layout/building_fragment_task_issue_list_0", cn.nordalix.combineapp.R.layout.building_fragment_task_issue_list);
      // These two entries read cn.nordalix.building.R, matching their puts. If they read a field
      // with another value, getLayoutId would return an id that INTERNAL_LAYOUT_ID_LOOKUP does not
      // hold, and getDataBinder would then return null for that layout.
      sKeys.put("layout/building_include_statistics_issue_state_num_0", cn.nordalix.building.R.layout.building_include_statistics_issue_state_num);
      sKeys.put("layout/building_include_statistics_total_num_0", cn.nordalix.building.R.layout.building_include_statistics_total_num);
      sKeys.put("layout/building_item_statistics_house_task_building_0", cn.nordalix.combineapp.R.layout.building_item_statistics_house_task_building);
      sKeys.put("layout/building_layout_issue_status_sub_filter_item_0", cn.nordalix.combineapp.R.layout.building_layout_issue_status_sub_filter_item);
      // The norvodor_ tags map to their ids here with no trace of the LAYOUT_KEYPROCEDURE constant
      // names, which exist only in the outer class.
      sKeys.put("layout/norvodor_activity_area_detail_0", cn.nordalix.combineapp.R.layout.norvodor_activity_area_detail);
      sKeys.put("layout/norvodor_activity_check_track_0", cn.nordalix.combineapp.R.layout.norvodor_activity_check_track);
      sKeys.put("layout/norvodor_activity_do_request_check_0", cn.nordalix.combineapp.R.layout.norvodor_activity_do_request_check);
      sKeys.put("layout/norvodor_activity_request_check_scope_0", cn.nordalix.combineapp.R.layout.norvodor_activity_request_check_scope);
      sKeys.put("layout/norvodor_activity_statistics_building_0", cn.nordalix.combineapp.R.layout.norvodor_activity_statistics_building);
      sKeys.put("layout/norvodor_activity_task_detail_0", cn.nordalix.combineapp.R.layout.norvodor_activity_task_detail);
      sKeys.put("layout/norvodor_fragment_category_task_list_0", cn.nordalix.combineapp.R.layout.norvodor_fragment_category_task_list);
      sKeys.put("layout/norvodor_fragment_check_detail_0", cn.nordalix.combineapp.R.layout.norvodor_fragment_check_detail);
      sKeys.put("layout/norvodor_fragment_check_item_list_0", cn.nordalix.combineapp.R.layout.norvodor_fragment_check_item_list);
      sKeys.put("layout/norvodor_fragment_issue_list_0", cn.nordalix.combineapp.R.layout.norvodor_fragment_issue_list);
      sKeys.put("layout/norvodor_fragment_record_list_0", cn.nordalix.combineapp.R.layout.norvodor_fragment_record_list);
      sKeys.put("layout/norvodor_fragment_statistics_area_0", cn.nordalix.combineapp.R.layout.norvodor_fragment_statistics_area);
      sKeys.put("layout/norvodor_fragment_statistics_building_0", cn.nordalix.combineapp.R.layout.norvodor_fragment_statistics_building);
      // The procedure and quality_condition tags are ordinary entries here; the unusual binding
      // class names for those layouts matter only in the switch.
      sKeys.put("layout/norvodor_fragment_statistics_procedure_0", cn.nordalix.combineapp.R.layout.norvodor_fragment_statistics_procedure);
      sKeys.put("layout/norvodor_fragment_statistics_progress_0", cn.nordalix.combineapp.R.layout.norvodor_fragment_statistics_progress);
      sKeys.put("layout/norvodor_fragment_statistics_quality_condition_0", cn.nordalix.combineapp.R.layout.norvodor_fragment_statistics_quality_condition);
      sKeys.put("layout/norvodor_fragment_task_operation_main_0", cn.nordalix.combineapp.R.layout.norvodor_fragment_task_operation_main);
      sKeys.put("layout/norvodor_layout_area_issue_list_0", cn.nordalix.combineapp.R.layout.norvodor_layout_area_issue_list);
      sKeys.put("layout/norvodor_layout_area_task_list_0", cn.nordalix.combineapp.R.layout.norvodor_layout_area_task_list);
      sKeys.put("layout/norvodor_layout_category_task_list_0", cn.nordalix.combineapp.R.layout.norvodor_layout_category_task_list);
      sKeys.put("layout/norvodor_layout_check_manifest_0", cn.nordalix.combineapp.R.layout.norvodor_layout_check_manifest);
      sKeys.put("layout/norvodor_layout_plan_task_list_0", cn.nordalix.combineapp.R.layout.norvodor_layout_plan_task_list);
      sKeys.put("layout/norvodor_view_batch_control_bar_0", cn.nordalix.combineapp.R.layout.norvodor_view_batch_control_bar);
      sKeys.put("layout/norvodor_view_batch_control_bar2_0", cn.nordalix.combineapp.R.layout.norvodor_view_batch_control_bar2);
      sKeys.put("layout/norvodor_view_task_info_0", cn.nordalix.combineapp.R.layout.norvodor_view_task_info);
      sKeys.put("layout/norvodor_view_task_operation_bar_0", cn.nordalix.combineapp.R.layout.norvodor_view_task_operation_bar);
      // The layout_ and view_base_ tags read cn.nordalix.login.R fields, the same as their puts,
      // although their binding classes live in cn.nordalix.widget.databinding.
      sKeys.put("layout/layout_base_sub_filter_item_0", cn.nordalix.login.R.layout.layout_base_sub_filter_item);
      sKeys.put("layout/layout_base_sub_tree_multi_choice_filter_0", cn.nordalix.login.R.layout.layout_base_sub_tree_multi_choice_filter);
      sKeys.put("layout/layout_multilayer_tab_and_filter_bar_0", cn.nordalix.login.R.layout.layout_multilayer_tab_and_filter_bar);
      sKeys.put("layout/measure_activity_area_check_0", cn.nordalix.combineapp.R.layout.measure_activity_area_check);
      sKeys.put("layout/measure_activity_statistics_issue_list_0", cn.nordalix.combineapp.R.layout.measure_activity_statistics_issue_list);
      sKeys.put("layout/measure_activity_task_filter_0", cn.nordalix.combineapp.R.layout.measure_activity_task_filter);
      sKeys.put("layout/measure_activity_zone_issue_0", cn.nordalix.combineapp.R.layout.measure_activity_zone_issue);
      sKeys.put("layout/measure_fragment_issue_list_0", cn.nordalix.combineapp.R.layout.measure_fragment_issue_list);
      sKeys.put("layout/measure_fragment_task_list_0", cn.nordalix.combineapp.R.layout.measure_fragment_task_list);
      sKeys.put("layout/measure_layout_region_function_bar_0", cn.nordalix.combineapp.R.layout.measure_layout_region_function_bar);
      // Polling entries mirror the puts' split of sources: combineapp for the three activity
      // layouts and polling for the five layout_issue_ ones.
      sKeys.put("layout/polling_activity_add_issue_0", cn.nordalix.combineapp.R.layout.polling_activity_add_issue);
      sKeys.put("layout/polling_activity_category_check_result_0", cn.nordalix.combineapp.R.layout.polling_activity_category_check_result);
      sKeys.put("layout/polling_activity_view_issue_0", cn.nordalix.combineapp.R.layout.polling_activity_view_issue);
      sKeys.put("layout/polling_layout_issue_area_0", cn.nordalix.polling.R.layout.polling_layout_issue_area);
      sKeys.put("layout/polling_layout_issue_category_0", cn.nordalix.polling.R.layout.polling_layout_issue_category);
      sKeys.put("layout/polling_layout_issue_condition_0", cn.nordalix.polling.R.layout.polling_layout_issue_condition);
      sKeys.put("layout/polling_layout_issue_desc_0", cn.nordalix.polling.R.layout.polling_layout_issue_desc);
      sKeys.put("layout/polling_layout_issue_repair_0", cn.nordalix.polling.R.layout.polling_layout_issue_repair);
      // Schedule tags take cn.nordalix.schedule.R for the same six layouts as the puts and
      // cn.nordalix.combineapp.R for the other 28.
      sKeys.put("layout/schedule_act_statistics_tab_0", cn.nordalix.schedule.R.layout.schedule_act_statistics_tab);
      sKeys.put("layout/schedule_base_list_0", cn.nordalix.combineapp.R.layout.schedule_base_list);
      sKeys.put("layout/schedule_bread_crumb_fragment_0", cn.nordalix.combineapp.R.layout.schedule_bread_crumb_fragment);
      sKeys.put("layout/schedule_frg_adjust_0", cn.nordalix.combineapp.R.layout.schedule_frg_adjust);
      sKeys.put("layout/schedule_frg_adjust_table_0", cn.nordalix.combineapp.R.layout.schedule_frg_adjust_table);
      sKeys.put("layout/schedule_frg_base_list_0", cn.nordalix.combineapp.R.layout.schedule_frg_base_list);
      sKeys.put("layout/schedule_frg_calendar_0", cn.nordalix.combineapp.R.layout.schedule_frg_calendar);
      sKeys.put("layout/schedule_frg_completed_0", cn.nordalix.combineapp.R.layout.schedule_frg_completed);
      sKeys.put("layout/schedule_frg_msg_notification_0", cn.nordalix.schedule.R.layout.schedule_frg_msg_notification);
      sKeys.put("layout/schedule_frg_msg_notification_late_0", cn.nordalix.schedule.R.layout.schedule_frg_msg_notification_late);
      sKeys.put("layout/schedule_frg_node_detail_0", cn.nordalix.combineapp.R.layout.schedule_frg_node_detail);
      sKeys.put("layout/schedule_frg_node_log_0", cn.nordalix.combineapp.R.layout.schedule_frg_node_log);
      sKeys.put("layout/schedule_frg_notice_0", cn.nordalix.combineapp.R.layout.schedule_frg_notice);
      sKeys.put("layout/schedule_frg_pro_material_0", cn.nordalix.combineapp.R.layout.schedule_frg_pro_material);
      sKeys.put("layout/schedule_frg_pro_material_list_0", cn.nordalix.schedule.R.layout.schedule_frg_pro_material_list);
      sKeys.put("layout/schedule_frg_project_plan_0", cn.nordalix.combineapp.R.layout.schedule_frg_project_plan);
      sKeys.put("layout/schedule_frg_statistics_0", cn.nordalix.schedule.R.layout.schedule_frg_statistics);
      sKeys.put("layout/schedule_frg_work_bench_0", cn.nordalix.combineapp.R.layout.schedule_frg_work_bench);
      sKeys.put("layout/schedule_frg_work_bench_approval_0", cn.nordalix.combineapp.R.layout.schedule_frg_work_bench_approval);
      sKeys.put("layout/schedule_frg_work_bench_delay_0", cn.nordalix.combineapp.R.layout.schedule_frg_work_bench_delay);
      sKeys.put("layout/schedule_frg_work_bench_monthly_0", cn.nordalix.combineapp.R.layout.schedule_frg_work_bench_monthly);
      sKeys.put("layout/schedule_frg_work_bench_weekly_0", cn.nordalix.combineapp.R.layout.schedule_frg_work_bench_weekly);
      sKeys.put("layout/schedule_item_common_head_0", cn.nordalix.combineapp.R.layout.schedule_item_common_head);
      sKeys.put("layout/schedule_item_completed_0", cn.nordalix.combineapp.R.layout.schedule_item_completed);
      sKeys.put("layout/schedule_item_delay_effect_node_0", cn.nordalix.combineapp.R.layout.schedule_item_delay_effect_node);
      sKeys.put("layout/schedule_item_detail_effect_0", cn.nordalix.combineapp.R.layout.schedule_item_detail_effect);
      sKeys.put("layout/schedule_item_node_0", cn.nordalix.combineapp.R.layout.schedule_item_node);
      sKeys.put("layout/schedule_item_node_log_0", cn.nordalix.combineapp.R.layout.schedule_item_node_log);
      sKeys.put("layout/schedule_item_node_log_approvel_0", cn.nordalix.combineapp.R.layout.schedule_item_node_log_approvel);
      sKeys.put("layout/schedule_item_node_view_0", cn.nordalix.combineapp.R.layout.schedule_item_node_view);
      sKeys.put("layout/schedule_item_notice_delay_node_0", cn.nordalix.combineapp.R.layout.schedule_item_notice_delay_node);
      sKeys.put("layout/schedule_item_notice_node_0", cn.nordalix.combineapp.R.layout.schedule_item_notice_node);
      sKeys.put("layout/schedule_item_tab_radio_button_0", cn.nordalix.combineapp.R.layout.schedule_item_tab_radio_button);
      sKeys.put("layout/schedule_item_work_bench_monthly_0", cn.nordalix.schedule.R.layout.schedule_item_work_bench_monthly);
      sKeys.put("layout/view_base_crumb_filter_0", cn.nordalix.login.R.layout.view_base_crumb_filter);
      // This is the last of 95 entries, one per local index. Because each entry reads the same
      // field as its put, getLayoutId returns only ids that getDataBinder's lookup holds.
      sKeys.put("layout/view_base_crumb_multi_choice_filter_0", cn.nordalix.login.R.layout.view_base_crumb_multi_choice_filter);
    }
  }
}
