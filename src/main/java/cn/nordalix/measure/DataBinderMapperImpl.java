/*
 * Resolves the measure module's data binding requests: it turns a layout resource id plus the root
 * view's tag into a binding object, a tag string back into a layout id, and a variable id into its
 * name. getDataBinder first translates the resource id to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the tag against the single string accepted for that
 * layout. LayoutIdMap holds the same tag strings in reverse, so the two tables and the switch must
 * list the same twelve layouts. The lookup holders are nested classes, so each table is built on
 * first use.
 */
package cn.nordalix.measure;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.measure.binding.AppointBinding;
import app.measure.binding.BatchAppointBinding;
import app.measure.binding.ControlButtonListBinding;
import app.measure.binding.IssuePinStatusBinding;
import app.measure.binding.MeasureActivityBinding;
import app.measure.binding.MeasureFrameBindingImpl;
import app.measure.binding.MeasureModelBinding;
import app.measure.binding.MeasurePinStatusBinding;
import app.measure.binding.MeasureRecyclerBindingImpl;
import app.measure.binding.LorbeRoFilterBindingImpl;
import app.measure.binding.RegionFunctionBarBinding;
import app.measure.binding.TaskListBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants run 1 to 12 and are all positive, because a missing key in
   * INTERNAL_LAYOUT_ID_LOOKUP reads as 0 and the > 0 test relies on that to mean "not this
   * module's layout".
   */
  private static final int LAYOUT_MEASUREACTIVITYAREACHECK = 1;

  private static final int LAYOUT_MEASUREACTIVITYSTATISTICSISSUELIST = 2;

  private static final int LAYOUT_MEASUREACTIVITYTASKFILTER = 3;

  private static final int LAYOUT_MEASUREACTIVITYZONEISSUE = 4;

  private static final int LAYOUT_MEASUREFRAGMENTALLAREACHECK = 5;

  private static final int LAYOUT_MEASUREFRAGMENTAREACHECK = 6;

  private static final int LAYOUT_MEASUREFRAGMENTISSUELIST = 7;

  private static final int LAYOUT_MEASUREFRAGMENTTASKLIST = 8;

  private static final int LAYOUT_MEASURELAYOUTBATCHAPPOINT = 9;

  private static final int LAYOUT_MEASURELAYOUTISSUEPINSTATUSBAR = 10;

  private static final int LAYOUT_MEASURELAYOUTMEASUREPINSTATUSBAR = 11;

  private static final int LAYOUT_MEASURELAYOUTREGIONFUNCTIONBAR = 12;

  /**
   * Keyed by generated R.layout id, valued by the local constant; capacity 12 matches the twelve
   * puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Each put adds one layout; putting a key already present replaces its value instead of adding
    // a second entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.measure.R.layout.measure_activity_area_check, LAYOUT_MEASUREACTIVITYAREACHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.measure.R.layout.measure_activity_statistics_issue_list, LAYOUT_MEASUREACTIVITYSTATISTICSISSUELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.measure.R.layout.measure_activity_task_filter, LAYOUT_MEASUREACTIVITYTASKFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.measure.R.layout.measure_activity_zone_issue, LAYOUT_MEASUREACTIVITYZONEISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.measure.R.layout.measure_fragment_all_area_check, LAYOUT_MEASUREFRAGMENTALLAREACHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.measure.R.layout.measure_fragment_area_check, LAYOUT_MEASUREFRAGMENTAREACHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.measure.R.layout.measure_fragment_issue_list, LAYOUT_MEASUREFRAGMENTISSUELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.measure.R.layout.measure_fragment_task_list, LAYOUT_MEASUREFRAGMENTTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.measure.R.layout.measure_layout_batch_appoint, LAYOUT_MEASURELAYOUTBATCHAPPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.measure.R.layout.measure_layout_issue_pin_status_bar, LAYOUT_MEASURELAYOUTISSUEPINSTATUSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.measure.R.layout.measure_layout_measure_pin_status_bar, LAYOUT_MEASURELAYOUTMEASUREPINSTATUSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.measure.R.layout.measure_layout_region_function_bar, LAYOUT_MEASURELAYOUTREGIONFUNCTIONBAR);
  }

  /**
   * A new list of four fresh mapper instances on every call, so the runtime can consult other
   * modules' mappers for layouts and ids not found here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.nordalix.bizbase.DataBinderMapperImpl());
    result.add(new cn.nordalix.widget.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Ids 0 through 5 map to the names in BrIdLookup; any id outside that range returns null because
   * SparseArray.get has no entry for it.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdLookup.brIds.get(localId);
    return tmpVal;
  }

  /**
   * Returns null for a layout id not in INTERNAL_LAYOUT_ID_LOOKUP, so a caller can fall back to
   * other mappers. For a known id, a missing tag throws RuntimeException, and a tag other than the
   * expected "layout/<name>_0" throws IllegalArgumentException naming the layout and the tag
   * received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.measure_fragment_task_list gives 8, while an id from another module gives
    // the default 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so untagged views from other
      // modules never reach the throw below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MEASUREACTIVITYAREACHECK: {
          // equals is called on the literal, so a non-String tag simply fails the match and falls
          // through to the IllegalArgumentException.
          if ("layout/measure_activity_area_check_0".equals(tag)) {
            return new MeasureFrameBindingImpl(bindingComponent, view);
          }
          // Each case returns or throws, so no case falls through to the next one.
          throw new IllegalArgumentException("The tag for measure_activity_area_check is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREACTIVITYSTATISTICSISSUELIST: {
          if ("layout/measure_activity_statistics_issue_list_0".equals(tag)) {
            return new MeasureRecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for measure_activity_statistics_issue_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREACTIVITYTASKFILTER: {
          if ("layout/measure_activity_task_filter_0".equals(tag)) {
            return new LorbeRoFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for measure_activity_task_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREACTIVITYZONEISSUE: {
          if ("layout/measure_activity_zone_issue_0".equals(tag)) {
            return new ControlButtonListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for measure_activity_zone_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREFRAGMENTALLAREACHECK: {
          if ("layout/measure_fragment_all_area_check_0".equals(tag)) {
            return new MeasureModelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for measure_fragment_all_area_check is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREFRAGMENTAREACHECK: {
          if ("layout/measure_fragment_area_check_0".equals(tag)) {
            return new MeasureActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for measure_fragment_area_check is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASUREFRAGMENTISSUELIST: {
          if ("layout/measure_fragment_issue_list_0".equals(tag)) {
            return new BatchAppointBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for measure_fragment_issue_list is invalid. Received: " + tag);
        }
        // Example: layout id 8 with tag "layout/measure_fragment_task_list_0" returns a new
        // TaskListBinding, and tag "layout/other_0" throws.
        case  LAYOUT_MEASUREFRAGMENTTASKLIST: {
          if ("layout/measure_fragment_task_list_0".equals(tag)) {
            return new TaskListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for measure_fragment_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASURELAYOUTBATCHAPPOINT: {
          if ("layout/measure_layout_batch_appoint_0".equals(tag)) {
            return new AppointBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for measure_layout_batch_appoint is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASURELAYOUTISSUEPINSTATUSBAR: {
          if ("layout/measure_layout_issue_pin_status_bar_0".equals(tag)) {
            return new IssuePinStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for measure_layout_issue_pin_status_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASURELAYOUTMEASUREPINSTATUSBAR: {
          if ("layout/measure_layout_measure_pin_status_bar_0".equals(tag)) {
            return new MeasurePinStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for measure_layout_measure_pin_status_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MEASURELAYOUTREGIONFUNCTIONBAR: {
          if ("layout/measure_layout_region_function_bar_0".equals(tag)) {
            return new RegionFunctionBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for measure_layout_region_function_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not registered; every registered id has already returned
    // or thrown.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. A null tag or a tag not among the twelve keys gives
   * 0, and a known tag gives its R.layout id, such as "layout/measure_fragment_task_list_0" giving
   * R.layout.measure_fragment_task_list.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles layouts bound from several root views; only views[0]'s tag is inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns before indexing, so a null or empty array never reaches views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a registered layout, a first view without a tag throws RuntimeException even though no
      // binding can be returned afterwards.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so every registered layout ends at the return null below once the tag
      // check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holds variable ids 0 to 5; capacity 6 matches the six puts, and the names are what
   * convertBrIdToString returns.
   */
  private static class BrIdLookup {
    private static final SparseArray<String> brIds = new SparseArray<String>(6);
    static {
      brIds.put(0, "_all");
      brIds.put(1, "endDay");
      brIds.put(2, "isCanAppoint");
      brIds.put(3, "isCanAudit");
      brIds.put(4, "isCanRepair");
      brIds.put(5, "startDay");
    }
  }

  /**
   * Capacity 12 matches the twelve tags. Each key is the exact string getDataBinder compares
   * against, so changing a tag here without changing the matching case breaks the round trip from
   * tag to layout id to binding.
   */
  private static class LayoutIdMap {
    private static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(12);
    static {
      layoutIds.put("layout/measure_activity_area_check_0", cn.nordalix.measure.R.layout.measure_activity_area_check);
      layoutIds.put("layout/measure_activity_statistics_issue_list_0", cn.nordalix.measure.R.layout.measure_activity_statistics_issue_list);
      layoutIds.put("layout/measure_activity_task_filter_0", cn.nordalix.measure.R.layout.measure_activity_task_filter);
      layoutIds.put("layout/measure_activity_zone_issue_0", cn.nordalix.measure.R.layout.measure_activity_zone_issue);
      layoutIds.put("layout/measure_fragment_all_area_check_0", cn.nordalix.measure.R.layout.measure_fragment_all_area_check);
      layoutIds.put("layout/measure_fragment_area_check_0", cn.nordalix.measure.R.layout.measure_fragment_area_check);
      layoutIds.put("layout/measure_fragment_issue_list_0", cn.nordalix.measure.R.layout.measure_fragment_issue_list);
      layoutIds.put("layout/measure_fragment_task_list_0", cn.nordalix.measure.R.layout.measure_fragment_task_list);
      layoutIds.put("layout/measure_layout_batch_appoint_0", cn.nordalix.measure.R.layout.measure_layout_batch_appoint);
      layoutIds.put("layout/measure_layout_issue_pin_status_bar_0", cn.nordalix.measure.R.layout.measure_layout_issue_pin_status_bar);
      layoutIds.put("layout/measure_layout_measure_pin_status_bar_0", cn.nordalix.measure.R.layout.measure_layout_measure_pin_status_bar);
      layoutIds.put("layout/measure_layout_region_function_bar_0", cn.nordalix.measure.R.layout.measure_layout_region_function_bar);
    }
  }
}
