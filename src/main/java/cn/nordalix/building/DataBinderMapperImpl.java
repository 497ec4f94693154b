/*
 * Resolves data binding objects for this module's ten layouts. A layout resource id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local constant. The root view's tag is
 * then checked against the expected "layout/<name>_0" string before the matching binding class is
 * constructed, and ids not in the table yield null. getLayoutId works in the opposite direction,
 * turning such a tag back into a resource id; convertBrIdToString turns binding variable ids into
 * names, and collectDependencies lists further mappers from other modules and libraries. The three
 * lookup tables are static and are filled once in static initializers.
 */
package cn.nordalix.building;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.StatisticsRepairBindingImpl;
import app.binding.IssueListBindingImpl;
import app.binding.IssueStateBindingImpl;
import app.binding.IssueRecordStatBindingImpl;
import app.binding.FilterBindingImpl;
import app.binding.PersonListBindingImpl;
import app.binding.IssueStatisticsBinding;
import app.binding.HouseOverviewBindingImpl;
import app.binding.IssueListBindingImpl2;
import app.binding.StatisticsProjectIssueBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not this module's layout". A new layout needs its own unused
   * positive constant, an entry here, an entry in InnerLayoutIdLookup and a case in the switch.
   */
  private static final int LAYOUT_BUILDINGACTIVITYSELECTPERSON = 1;

  private static final int LAYOUT_BUILDINGFRAGMENTBUILDINGBOARDTEAM = 2;

  private static final int LAYOUT_BUILDINGFRAGMENTHOUSETASKSTATISTICSHEADER = 3;

  private static final int LAYOUT_BUILDINGFRAGMENTPROJECTISSUELIST = 4;

  private static final int LAYOUT_BUILDINGFRAGMENTPROJECTSTATISTICSGENERAL = 5;

  private static final int LAYOUT_BUILDINGFRAGMENTSTATISTICSREPAIR = 6;

  private static final int LAYOUT_BUILDINGFRAGMENTTASKISSUELIST = 7;

  private static final int LAYOUT_BUILDINGINCLUDESTATISTICSISSUESTATENUM = 8;

  private static final int LAYOUT_BUILDINGINCLUDESTATISTICSTOTALNUM = 9;

  private static final int LAYOUT_BUILDINGLAYOUTISSUESTATUSSUBFILTERITEM = 10;

  /**
   * Maps each module layout resource id to its local constant; the capacity of 10 matches the ten
   * entries put in the block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.building.R.layout.building_activity_select_person, LAYOUT_BUILDINGACTIVITYSELECTPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.building.R.layout.building_fragment_building_board_team, LAYOUT_BUILDINGFRAGMENTBUILDINGBOARDTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.building.R.layout.building_fragment_house_task_statistics_header, LAYOUT_BUILDINGFRAGMENTHOUSETASKSTATISTICSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.building.R.layout.building_fragment_project_issue_list, LAYOUT_BUILDINGFRAGMENTPROJECTISSUELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.building.R.layout.building_fragment_project_statistics_general, LAYOUT_BUILDINGFRAGMENTPROJECTSTATISTICSGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.building.R.layout.building_fragment_statistics_repair, LAYOUT_BUILDINGFRAGMENTSTATISTICSREPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.building.R.layout.building_fragment_task_issue_list, LAYOUT_BUILDINGFRAGMENTTASKISSUELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.building.R.layout.building_include_statistics_issue_state_num, LAYOUT_BUILDINGINCLUDESTATISTICSISSUESTATENUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.building.R.layout.building_include_statistics_total_num, LAYOUT_BUILDINGINCLUDESTATISTICSTOTALNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.nordalix.building.R.layout.building_layout_issue_status_sub_filter_item, LAYOUT_BUILDINGLAYOUTISSUESTATUSSUBFILTERITEM);
  }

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

  @Override
  public String convertBrIdToString(int localId) {
    // Indexes the BrIdLookup table, which covers ids 0 to 5; any other id finds no entry and
    // SparseArray returns null.
    return BrIdLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table comes back as 0, skips the whole block and reaches the
    // null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag carries the layout name plus the "_0" variant suffix; without it the right binding
      // cannot be chosen, so this is a hard failure rather than a null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BUILDINGACTIVITYSELECTPERSON: {
          // Only the exact tag string is accepted. For example, a view tagged
          // "layout/building_activity_select_person_0" yields a PersonListBindingImpl, while any
          // other tag, even one naming another layout in this table, throws.
          if("layout/building_activity_select_person_0".equals(tag)) {
            return new PersonListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for building_activity_select_person is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGFRAGMENTBUILDINGBOARDTEAM: {
          if("layout/building_fragment_building_board_team_0".equals(tag)) {
            return new IssueStatisticsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_building_board_team is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGFRAGMENTHOUSETASKSTATISTICSHEADER: {
          if("layout/building_fragment_house_task_statistics_header_0".equals(tag)) {
            return new HouseOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_house_task_statistics_header is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGFRAGMENTPROJECTISSUELIST: {
          if("layout/building_fragment_project_issue_list_0".equals(tag)) {
            return new IssueListBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_project_issue_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGFRAGMENTPROJECTSTATISTICSGENERAL: {
          if("layout/building_fragment_project_statistics_general_0".equals(tag)) {
            return new StatisticsProjectIssueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_project_statistics_general is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGFRAGMENTSTATISTICSREPAIR: {
          if("layout/building_fragment_statistics_repair_0".equals(tag)) {
            return new StatisticsRepairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_statistics_repair is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGFRAGMENTTASKISSUELIST: {
          if("layout/building_fragment_task_issue_list_0".equals(tag)) {
            return new IssueListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for building_fragment_task_issue_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGINCLUDESTATISTICSISSUESTATENUM: {
          if("layout/building_include_statistics_issue_state_num_0".equals(tag)) {
            return new IssueStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for building_include_statistics_issue_state_num is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGINCLUDESTATISTICSTOTALNUM: {
          if("layout/building_include_statistics_total_num_0".equals(tag)) {
            // This binding class is built from a view array, so the single root is wrapped in a
            // one-element array; the array overload below reaches the same constructor with every
            // supplied view.
            return new IssueRecordStatBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for building_include_statistics_total_num is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGLAYOUTISSUESTATUSSUBFILTERITEM: {
          if("layout/building_layout_issue_status_sub_filter_item_0".equals(tag)) {
            return new FilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for building_layout_issue_status_sub_filter_item is invalid. Received: " + tag);
        }
      }
    }
    // Returned for layouts this mapper does not own.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/building_fragment_statistics_repair_0" gives
    // R.layout.building_fragment_statistics_repair, which getDataBinder maps to local 6 and then a
    // StatisticsRepairBindingImpl; an unknown tag finds no entry and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag of views[0] alone decides the binding, and the whole array is then passed to the
      // constructor.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the total-number layout is handled for view arrays; any other layout of this module
      // matches no case and falls through to null.
      switch(localizedLayoutId) {
        case  LAYOUT_BUILDINGINCLUDESTATISTICSTOTALNUM: {
          if("layout/building_include_statistics_total_num_0".equals(tag)) {
            return new IssueRecordStatBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for building_include_statistics_total_num is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Keeping the tag table in a nested class means the JVM fills it only when getLayoutId first
   * reads sKeys, not when the mapper itself is loaded.
   */
  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/building_activity_select_person_0", cn.nordalix.building.R.layout.building_activity_select_person);
      sKeys.put("layout/building_fragment_building_board_team_0", cn.nordalix.building.R.layout.building_fragment_building_board_team);
      sKeys.put("layout/building_fragment_house_task_statistics_header_0", cn.nordalix.building.R.layout.building_fragment_house_task_statistics_header);
      sKeys.put("layout/building_fragment_project_issue_list_0", cn.nordalix.building.R.layout.building_fragment_project_issue_list);
      sKeys.put("layout/building_fragment_project_statistics_general_0", cn.nordalix.building.R.layout.building_fragment_project_statistics_general);
      sKeys.put("layout/building_fragment_statistics_repair_0", cn.nordalix.building.R.layout.building_fragment_statistics_repair);
      sKeys.put("layout/building_fragment_task_issue_list_0", cn.nordalix.building.R.layout.building_fragment_task_issue_list);
      sKeys.put("layout/building_include_statistics_issue_state_num_0", cn.nordalix.building.R.layout.building_include_statistics_issue_state_num);
      sKeys.put("layout/building_include_statistics_total_num_0", cn.nordalix.building.R.layout.building_include_statistics_total_num);
      sKeys.put("layout/building_layout_issue_status_sub_filter_item_0", cn.nordalix.building.R.layout.building_layout_issue_status_sub_filter_item);
    }
  }

  /**
   * Binding variable names keyed by id, where 0 is "_all" and 1 to 5 are the variables the
   * module's layouts use.
   */
  private abstract static class BrIdLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "endDay");
      sKeys.put(2, "info");
      sKeys.put(3, "startDay");
      sKeys.put(4, "statistics");
      sKeys.put(5, "taskCategoryCls");
    }
  }
}
