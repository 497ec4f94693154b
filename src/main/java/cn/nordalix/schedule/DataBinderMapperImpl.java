/*
 * Maps this module's data-binding layouts to the binding classes that wrap their inflated views,
 * and answers the reverse and name lookups that a DataBinderMapper must provide. A layout resource
 * id is first turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then
 * switches on that local id, checks the root view's tag against the expected "layout/<name>_0"
 * string and constructs the matching binding. getLayoutId runs the other way, from tag to resource
 * id, via InnerLayoutIdLookup, and convertBrIdToString turns a bindable-property id into its name
 * via InnerBrLookup. All tables are static and filled once in static initializers, and no instance
 * state exists.
 */
package cn.nordalix.schedule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import schedule.databinding.DataFrameBindingImpl;
import schedule.databinding.TaskLogItemBindingImpl;
import schedule.databinding.EmptyBindingImpl;
import schedule.databinding.TaskDetailBindingImpl;
import schedule.databinding.EmptyStateListBinding;
import schedule.databinding.GanttTableBinding;
import schedule.databinding.TaskNodeItemBinding;
import schedule.databinding.ApprovalWorkBenchBinding;
import schedule.databinding.TaskDetailBinding;
import schedule.databinding.TaskItemBinding;
import schedule.databinding.AdjustBinding;
import schedule.databinding.DelayListBinding;
import schedule.databinding.CheckItemBinding;
import schedule.databinding.TableLayoutBinding;
import schedule.databinding.MonthlyTabBinding;
import schedule.databinding.NodeItemBinding;
import schedule.databinding.BreadCrumbBinding;
import schedule.databinding.WeeklyTabBinding;
import schedule.databinding.CalendarBinding;
import schedule.databinding.ScheduleListBindingImpl;
import schedule.databinding.NotificationLateBindingImpl;
import schedule.databinding.ScheduleTaskNameBindingImpl;
import schedule.databinding.ScheduleItemBindingImpl;
import schedule.databinding.TaskDetailBinding3;
import schedule.databinding.ScheduleNodeBindingImpl;
import schedule.databinding.TaskRelationBinding;
import schedule.databinding.NodeRecyclerBinding;
import schedule.databinding.NodeNameBinding;
import schedule.databinding.NoticeBinding;
import schedule.databinding.WorkBenchBinding;
import schedule.databinding.StatisticsBindingImpl;
import schedule.databinding.CrumbRefreshBinding;

/**
 * Every member this subclass of DataBinderMapper reads is a static table, so any number of
 * instances behave alike and need no setup beyond class loading.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout ids run from 1 to 32, one per layout, in the same order as the static block
   * below. They must stay positive and distinct: getDataBinder treats 0 from the lookup as "not
   * this module's layout", and each value selects exactly one switch case.
   */
  private static final int LAYOUT_SCHEDULEACTSTATISTICSTAB = 1;

  private static final int LAYOUT_SCHEDULEBASELIST = 2;

  private static final int LAYOUT_SCHEDULEBREADCRUMBFRAGMENT = 3;

  private static final int LAYOUT_SCHEDULEFRGADJUST = 4;

  private static final int LAYOUT_SCHEDULEFRGADJUSTTABLE = 5;

  private static final int LAYOUT_SCHEDULEFRGBASELIST = 6;

  private static final int LAYOUT_SCHEDULEFRGCALENDAR = 7;

  private static final int LAYOUT_SCHEDULEFRGCOMPLETED = 8;

  private static final int LAYOUT_SCHEDULEFRGMSGNOTIFICATIONLATE = 9;

  private static final int LAYOUT_SCHEDULEFRGNODEDETAIL = 10;

  private static final int LAYOUT_SCHEDULEFRGNODELOG = 11;

  private static final int LAYOUT_SCHEDULEFRGNOTICE = 12;

  private static final int LAYOUT_SCHEDULEFRGPROMATERIAL = 13;

  private static final int LAYOUT_SCHEDULEFRGPROMATERIALLIST = 14;

  private static final int LAYOUT_SCHEDULEFRGPROJECTPLAN = 15;

  private static final int LAYOUT_SCHEDULEFRGWORKBENCH = 16;

  private static final int LAYOUT_SCHEDULEFRGWORKBENCHAPPROVAL = 17;

  private static final int LAYOUT_SCHEDULEFRGWORKBENCHDELAY = 18;

  private static final int LAYOUT_SCHEDULEFRGWORKBENCHMONTHLY = 19;

  private static final int LAYOUT_SCHEDULEFRGWORKBENCHWEEKLY = 20;

  private static final int LAYOUT_SCHEDULEITEMCOMMONHEAD = 21;

  private static final int LAYOUT_SCHEDULEITEMCOMPLETED = 22;

  private static final int LAYOUT_SCHEDULEITEMDELAYEFFECTNODE = 23;

  private static final int LAYOUT_SCHEDULEITEMDETAILEFFECT = 24;

  private static final int LAYOUT_SCHEDULEITEMNODE = 25;

  private static final int LAYOUT_SCHEDULEITEMNODELOG = 26;

  private static final int LAYOUT_SCHEDULEITEMNODELOGAPPROVEL = 27;

  private static final int LAYOUT_SCHEDULEITEMNODEVIEW = 28;

  private static final int LAYOUT_SCHEDULEITEMNOTICEDELAYNODE = 29;

  private static final int LAYOUT_SCHEDULEITEMNOTICENODE = 30;

  private static final int LAYOUT_SCHEDULEITEMTABRADIOBUTTON = 31;

  private static final int LAYOUT_SCHEDULEITEMWORKBENCHMONTHLY = 32;

  /**
   * Maps each resource id to its local id and is sized for the 32 entries put below.
   * SparseIntArray.get returns 0 for an absent key, which is why no local id may be 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // The entries here, the tag strings in InnerLayoutIdLookup and the cases in getDataBinder
    // cover the same 32 layouts. A layout added to only one of them resolves in one direction but
    // not the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_act_statistics_tab, LAYOUT_SCHEDULEACTSTATISTICSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_base_list, LAYOUT_SCHEDULEBASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_bread_crumb_fragment, LAYOUT_SCHEDULEBREADCRUMBFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_adjust, LAYOUT_SCHEDULEFRGADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_adjust_table, LAYOUT_SCHEDULEFRGADJUSTTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_base_list, LAYOUT_SCHEDULEFRGBASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_calendar, LAYOUT_SCHEDULEFRGCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_completed, LAYOUT_SCHEDULEFRGCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_msg_notification_late, LAYOUT_SCHEDULEFRGMSGNOTIFICATIONLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_node_detail, LAYOUT_SCHEDULEFRGNODEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_node_log, LAYOUT_SCHEDULEFRGNODELOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_notice, LAYOUT_SCHEDULEFRGNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_pro_material, LAYOUT_SCHEDULEFRGPROMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_pro_material_list, LAYOUT_SCHEDULEFRGPROMATERIALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_project_plan, LAYOUT_SCHEDULEFRGPROJECTPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_work_bench, LAYOUT_SCHEDULEFRGWORKBENCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_work_bench_approval, LAYOUT_SCHEDULEFRGWORKBENCHAPPROVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_work_bench_delay, LAYOUT_SCHEDULEFRGWORKBENCHDELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_work_bench_monthly, LAYOUT_SCHEDULEFRGWORKBENCHMONTHLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_frg_work_bench_weekly, LAYOUT_SCHEDULEFRGWORKBENCHWEEKLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_item_common_head, LAYOUT_SCHEDULEITEMCOMMONHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_item_completed, LAYOUT_SCHEDULEITEMCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_item_delay_effect_node, LAYOUT_SCHEDULEITEMDELAYEFFECTNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_item_detail_effect, LAYOUT_SCHEDULEITEMDETAILEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_item_node, LAYOUT_SCHEDULEITEMNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_item_node_log, LAYOUT_SCHEDULEITEMNODELOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_item_node_log_approvel, LAYOUT_SCHEDULEITEMNODELOGAPPROVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_item_node_view, LAYOUT_SCHEDULEITEMNODEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_item_notice_delay_node, LAYOUT_SCHEDULEITEMNOTICEDELAYNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_item_notice_node, LAYOUT_SCHEDULEITEMNOTICENODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_item_tab_radio_button, LAYOUT_SCHEDULEITEMTABRADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_item_work_bench_monthly, LAYOUT_SCHEDULEITEMWORKBENCHMONTHLY);
  }

  /**
   * Returns the mappers of the packages this one depends on, so bindings whose layouts live there
   * can also be found. A fresh list of five new mapper instances is built on each call, and the
   * initial capacity of 5 matches that count.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.nordalix.bizbase.DataBinderMapperImpl());
    result.add(new cn.nordalix.widget.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.inqbarna.tablefixheaders.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks up the name of a bindable-property id in InnerBrLookup. Ids 0 to 14 are known, for
   * example 7 gives "node"; any other id yields null because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single root view. Only layouts registered in
   * INTERNAL_LAYOUT_ID_LOOKUP are handled; for anything else the method returns null rather than
   * throwing, signalling that this mapper does not know the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unregistered layoutId, such as a resource id from another module, maps to 0 here and
    // skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag identifies which layout was inflated. A registered layout cannot be
      // bound without it, so a missing tag is a hard failure rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: the tag must equal that layout's exact string, otherwise an
      // IllegalArgumentException names the layout and the tag received. equals is called on the
      // literal, so a tag that is not a String simply fails the match instead of causing a
      // ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_SCHEDULEACTSTATISTICSTAB: {
          // If layoutId and the view's tag disagree, for example layoutId for
          // schedule_act_statistics_tab with a view tagged "layout/schedule_base_list_0", this
          // check fails and the exception below is thrown.
          if ("layout/schedule_act_statistics_tab_0".equals(tag)) {
            return new StatisticsBindingImpl(bindingComponent, view);
          }
          // The message carries both the layout name and the received tag, which shows at once
          // that the view came from a different layout than layoutId names.
          throw new IllegalArgumentException("The tag for schedule_act_statistics_tab is invalid. Received: " + tag);
        }
        // The binding class built for each layout is fixed by this switch, not by matching names:
        // schedule_base_list yields EmptyStateListBinding, while schedule_frg_base_list further
        // down yields BreadCrumbBinding.
        case  LAYOUT_SCHEDULEBASELIST: {
          if ("layout/schedule_base_list_0".equals(tag)) {
            return new EmptyStateListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_base_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEBREADCRUMBFRAGMENT: {
          if ("layout/schedule_bread_crumb_fragment_0".equals(tag)) {
            return new CrumbRefreshBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_bread_crumb_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGADJUST: {
          if ("layout/schedule_frg_adjust_0".equals(tag)) {
            return new AdjustBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGADJUSTTABLE: {
          if ("layout/schedule_frg_adjust_table_0".equals(tag)) {
            return new TableLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_adjust_table is invalid. Received: " + tag);
        }
        // The object returned for this layout is a BreadCrumbBinding, so code that casts the
        // result for schedule_frg_base_list must cast to that type.
        case  LAYOUT_SCHEDULEFRGBASELIST: {
          if ("layout/schedule_frg_base_list_0".equals(tag)) {
            return new BreadCrumbBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_base_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGCALENDAR: {
          if ("layout/schedule_frg_calendar_0".equals(tag)) {
            return new CalendarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGCOMPLETED: {
          if ("layout/schedule_frg_completed_0".equals(tag)) {
            return new ScheduleListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGMSGNOTIFICATIONLATE: {
          if ("layout/schedule_frg_msg_notification_late_0".equals(tag)) {
            return new NotificationLateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_msg_notification_late is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGNODEDETAIL: {
          if ("layout/schedule_frg_node_detail_0".equals(tag)) {
            // schedule_frg_node_detail produces TaskDetailBinding3. This is distinct from
            // TaskDetailBinding at schedule_item_notice_delay_node and TaskDetailBindingImpl at
            // schedule_item_node_log; the three are separate classes chosen only by this switch.
            return new TaskDetailBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_node_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGNODELOG: {
          if ("layout/schedule_frg_node_log_0".equals(tag)) {
            return new NodeRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_node_log is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGNOTICE: {
          if ("layout/schedule_frg_notice_0".equals(tag)) {
            return new NoticeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGPROMATERIAL: {
          if ("layout/schedule_frg_pro_material_0".equals(tag)) {
            return new DataFrameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_pro_material is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGPROMATERIALLIST: {
          if ("layout/schedule_frg_pro_material_list_0".equals(tag)) {
            // Some cases construct classes ending in Impl and others do not. The switch is the
            // only place that decides which, and both kinds are created the same way, with the
            // component and the view.
            return new EmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_pro_material_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGPROJECTPLAN: {
          if ("layout/schedule_frg_project_plan_0".equals(tag)) {
            return new GanttTableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_project_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGWORKBENCH: {
          if ("layout/schedule_frg_work_bench_0".equals(tag)) {
            return new WorkBenchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_work_bench is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGWORKBENCHAPPROVAL: {
          if ("layout/schedule_frg_work_bench_approval_0".equals(tag)) {
            return new ApprovalWorkBenchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_work_bench_approval is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGWORKBENCHDELAY: {
          if ("layout/schedule_frg_work_bench_delay_0".equals(tag)) {
            return new DelayListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_work_bench_delay is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGWORKBENCHMONTHLY: {
          if ("layout/schedule_frg_work_bench_monthly_0".equals(tag)) {
            return new MonthlyTabBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_work_bench_monthly is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEFRGWORKBENCHWEEKLY: {
          if ("layout/schedule_frg_work_bench_weekly_0".equals(tag)) {
            return new WeeklyTabBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_frg_work_bench_weekly is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMCOMMONHEAD: {
          if ("layout/schedule_item_common_head_0".equals(tag)) {
            return new ScheduleTaskNameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_common_head is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMCOMPLETED: {
          if ("layout/schedule_item_completed_0".equals(tag)) {
            return new ScheduleItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMDELAYEFFECTNODE: {
          if ("layout/schedule_item_delay_effect_node_0".equals(tag)) {
            // schedule_item_delay_effect_node gives ScheduleNodeBindingImpl, while the similarly
            // named schedule_item_notice_delay_node below gives TaskDetailBinding.
            return new ScheduleNodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_delay_effect_node is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMDETAILEFFECT: {
          if ("layout/schedule_item_detail_effect_0".equals(tag)) {
            return new TaskRelationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_detail_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMNODE: {
          if ("layout/schedule_item_node_0".equals(tag)) {
            return new NodeNameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_node is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMNODELOG: {
          if ("layout/schedule_item_node_log_0".equals(tag)) {
            return new TaskDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_node_log is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMNODELOGAPPROVEL: {
          if ("layout/schedule_item_node_log_approvel_0".equals(tag)) {
            return new TaskLogItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_node_log_approvel is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMNODEVIEW: {
          if ("layout/schedule_item_node_view_0".equals(tag)) {
            return new TaskNodeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_node_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMNOTICEDELAYNODE: {
          if ("layout/schedule_item_notice_delay_node_0".equals(tag)) {
            return new TaskDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_notice_delay_node is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMNOTICENODE: {
          if ("layout/schedule_item_notice_node_0".equals(tag)) {
            return new TaskItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_notice_node is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMTABRADIOBUTTON: {
          if ("layout/schedule_item_tab_radio_button_0".equals(tag)) {
            return new CheckItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_tab_radio_button is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHEDULEITEMWORKBENCHMONTHLY: {
          if ("layout/schedule_item_work_bench_monthly_0".equals(tag)) {
            // This is the last case, local id 32. The monthly work-bench item layout builds a
            // NodeItemBinding, separate from the MonthlyTabBinding built for the monthly fragment
            // layout.
            return new NodeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for schedule_item_work_bench_monthly is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout is not registered here, because every registered local id
    // either returns or throws inside its case.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its layout resource id. A null tag and an unknown tag
   * both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is checked before unboxing, because returning a missing map entry directly would
    // throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts bound from several root views. A null or empty array gives null before any
   * lookup, since there is no view whose tag could be read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same resource id to local id step as in the single-view variant. An unregistered
    // id yields 0 and returns null without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a registered layout with a tagged first view the method
      // falls through to return null. None of the 32 layouts is built from a view array here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holds the bindable-property name table. As a nested class, its static block runs on first use,
   * which is the first convertBrIdToString call, not when the outer class loads. It is abstract
   * and never instantiated.
   */
  private abstract static class InnerBrLookup {
    /**
     * The capacity of 15 matches ids 0 to 14 placed below, and the ids are contiguous with no
     * gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Id 0 is the name "_all". The remaining ids follow the property names in alphabetical
      // order, so 1 is "canAdjust" and 14 is "task".
      sKeys.put(0, "_all");
      sKeys.put(1, "canAdjust");
      sKeys.put(2, "click");
      sKeys.put(3, "endDay");
      sKeys.put(4, "feedbackOrApproval");
      sKeys.put(5, "isSelected");
      sKeys.put(6, "log");
      sKeys.put(7, "node");
      sKeys.put(8, "node_task");
      sKeys.put(9, "privilege");
      sKeys.put(10, "showBtn");
      sKeys.put(11, "startDay");
      sKeys.put(12, "tabNumber");
      sKeys.put(13, "tabTitle");
      sKeys.put(14, "task");
    }
  }

  /**
   * Holds the tag to resource id map. It is initialized lazily on the first getLayoutId call with
   * a non-null tag, by the same nested-class rule as InnerBrLookup.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder compares against, and values are the
     * resource ids used as keys of INTERNAL_LAYOUT_ID_LOOKUP. A tag resolved here, such as
     * "layout/schedule_frg_notice_0", therefore leads back to local id 12.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      sKeys.put("layout/schedule_act_statistics_tab_0", R.layout.schedule_act_statistics_tab);
      sKeys.put("layout/schedule_base_list_0", R.layout.schedule_base_list);
      sKeys.put("layout/schedule_bread_crumb_fragment_0", R.layout.schedule_bread_crumb_fragment);
      sKeys.put("layout/schedule_frg_adjust_0", R.layout.schedule_frg_adjust);
      sKeys.put("layout/schedule_frg_adjust_table_0", R.layout.schedule_frg_adjust_table);
      sKeys.put("layout/schedule_frg_base_list_0", R.layout.schedule_frg_base_list);
      sKeys.put("layout/schedule_frg_calendar_0", R.layout.schedule_frg_calendar);
      sKeys.put("layout/schedule_frg_completed_0", R.layout.schedule_frg_completed);
      sKeys.put("layout/schedule_frg_msg_notification_late_0", R.layout.schedule_frg_msg_notification_late);
      sKeys.put("layout/schedule_frg_node_detail_0", R.layout.schedule_frg_node_detail);
      sKeys.put("layout/schedule_frg_node_log_0", R.layout.schedule_frg_node_log);
      sKeys.put("layout/schedule_frg_notice_0", R.layout.schedule_frg_notice);
      sKeys.put("layout/schedule_frg_pro_material_0", R.layout.schedule_frg_pro_material);
      sKeys.put("layout/schedule_frg_pro_material_list_0", R.layout.schedule_frg_pro_material_list);
      sKeys.put("layout/schedule_frg_project_plan_0", R.layout.schedule_frg_project_plan);
      sKeys.put("layout/schedule_frg_work_bench_0", R.layout.schedule_frg_work_bench);
      sKeys.put("layout/schedule_frg_work_bench_approval_0", R.layout.schedule_frg_work_bench_approval);
      sKeys.put("layout/schedule_frg_work_bench_delay_0", R.layout.schedule_frg_work_bench_delay);
      sKeys.put("layout/schedule_frg_work_bench_monthly_0", R.layout.schedule_frg_work_bench_monthly);
      sKeys.put("layout/schedule_frg_work_bench_weekly_0", R.layout.schedule_frg_work_bench_weekly);
      sKeys.put("layout/schedule_item_common_head_0", R.layout.schedule_item_common_head);
      sKeys.put("layout/schedule_item_completed_0", R.layout.schedule_item_completed);
      sKeys.put("layout/schedule_item_delay_effect_node_0", R.layout.schedule_item_delay_effect_node);
      sKeys.put("layout/schedule_item_detail_effect_0", R.layout.schedule_item_detail_effect);
      sKeys.put("layout/schedule_item_node_0", R.layout.schedule_item_node);
      sKeys.put("layout/schedule_item_node_log_0", R.layout.schedule_item_node_log);
      sKeys.put("layout/schedule_item_node_log_approvel_0", R.layout.schedule_item_node_log_approvel);
      sKeys.put("layout/schedule_item_node_view_0", R.layout.schedule_item_node_view);
      sKeys.put("layout/schedule_item_notice_delay_node_0", R.layout.schedule_item_notice_delay_node);
      sKeys.put("layout/schedule_item_notice_node_0", R.layout.schedule_item_notice_node);
      sKeys.put("layout/schedule_item_tab_radio_button_0", R.layout.schedule_item_tab_radio_button);
      sKeys.put("layout/schedule_item_work_bench_monthly_0", R.layout.schedule_item_work_bench_monthly);
    }
  }
}
