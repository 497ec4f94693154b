/*
 * Maps layout ids to the binding classes for this module. INTERNAL_LAYOUT_ID_LOOKUP turns a layout
 * id into a local number from 1 to 9. The switch in getDataBinder then checks the root view's tag
 * against the one string expected for that layout and constructs the matching binding. getLayoutId
 * works the other way, from a tag string to a layout id, through LayoutIdLookup. BrIdLookup
 * supplies names for convertBrIdToString, and collectDependencies returns four further
 * DataBinderMapperImpl instances from other packages.
 */
package cn.nordalix.house;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import house.binding.BoardProgressBindingImpl;
import house.binding.BoardProjectBindingImpl;
import binding.BoardTeamBindingImpl;
import house.binding.FragmentStatisticsBindingImpl;
import house.binding.ProjectIssueStateBinding2;
import house.binding.ProjectIssueStateBindingImpl;
import house.binding.StatisticsOverviewBindingImpl;
import house.binding.StatisticsRepairBindingImpl;
import house.binding.TaskHouseOverviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout takes four matching edits: a constant below, an INTERNAL_LAYOUT_ID_LOOKUP entry,
 * a switch case in getDataBinder and a tag entry in LayoutIdLookup. If the lookup entry or the
 * case is missing, that layout resolves to null; if the tag entry is missing, getLayoutId returns
 * 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get yields 0 for an absent key, and the > 0
   * checks in both getDataBinder overloads treat 0 as unknown. A constant of 0 could never be
   * reached.
   */
  private static final int LAYOUT_HOUSEFRAGMENTBOARDPROGRESS = 1;

  private static final int LAYOUT_HOUSEFRAGMENTBOARDPROJECT = 2;

  private static final int LAYOUT_HOUSEFRAGMENTBOARDTEAM = 3;

  private static final int LAYOUT_HOUSEFRAGMENTPROJECTSTATISTICSGENERAL = 4;

  private static final int LAYOUT_HOUSEFRAGMENTSTATISTICSREPAIR = 5;

  private static final int LAYOUT_HOUSEFRAGMENTTASKSTATISTICSHEADER = 6;

  private static final int LAYOUT_HOUSEINCLUDEBOARDTOTALNUM = 7;

  private static final int LAYOUT_HOUSEINCLUDESTATISTICSTOTALNUM = 8;

  private static final int LAYOUT_HOUSEITEMSTATISTICSTASKBUILDING = 9;

  /**
   * Keyed by R.layout value and holding the local number, with capacity for the nine entries
   * filled below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.house_fragment_board_progress, LAYOUT_HOUSEFRAGMENTBOARDPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.house_fragment_board_project, LAYOUT_HOUSEFRAGMENTBOARDPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.house_fragment_board_team, LAYOUT_HOUSEFRAGMENTBOARDTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.house_fragment_project_statistics_general, LAYOUT_HOUSEFRAGMENTPROJECTSTATISTICSGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.house_fragment_statistics_repair, LAYOUT_HOUSEFRAGMENTSTATISTICSREPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.house_fragment_task_statistics_header, LAYOUT_HOUSEFRAGMENTTASKSTATISTICSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.house_include_board_total_num, LAYOUT_HOUSEINCLUDEBOARDTOTALNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.house_include_statistics_total_num, LAYOUT_HOUSEINCLUDESTATISTICSTOTALNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.house_item_statistics_task_building, LAYOUT_HOUSEITEMSTATISTICSTASKBUILDING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.house_fragment_board_team maps to 3. A layout id not put above yields
    // 0, so the method skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a root without a tag fails with RuntimeException
      // even when the layout id is known.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOUSEFRAGMENTBOARDPROGRESS: {
          // Each case accepts exactly one tag: the layout name with a layout/ prefix and a _0
          // suffix. equals is called on the literal, so a tag of any type can be compared without
          // a cast. Any other tag throws IllegalArgumentException naming the tag received.
          if("layout/house_fragment_board_progress_0".equals(tag)) {
            return new BoardProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for house_fragment_board_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_HOUSEFRAGMENTBOARDPROJECT: {
          if("layout/house_fragment_board_project_0".equals(tag)) {
            return new BoardProjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for house_fragment_board_project is invalid. Received: " + tag);
        }
        case  LAYOUT_HOUSEFRAGMENTBOARDTEAM: {
          if("layout/house_fragment_board_team_0".equals(tag)) {
            return new BoardTeamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for house_fragment_board_team is invalid. Received: " + tag);
        }
        case  LAYOUT_HOUSEFRAGMENTPROJECTSTATISTICSGENERAL: {
          if("layout/house_fragment_project_statistics_general_0".equals(tag)) {
            return new FragmentStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for house_fragment_project_statistics_general is invalid. Received: " + tag);
        }
        case  LAYOUT_HOUSEFRAGMENTSTATISTICSREPAIR: {
          if("layout/house_fragment_statistics_repair_0".equals(tag)) {
            return new StatisticsRepairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for house_fragment_statistics_repair is invalid. Received: " + tag);
        }
        case  LAYOUT_HOUSEFRAGMENTTASKSTATISTICSHEADER: {
          if("layout/house_fragment_task_statistics_header_0".equals(tag)) {
            return new TaskHouseOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for house_fragment_task_statistics_header is invalid. Received: " + tag);
        }
        case  LAYOUT_HOUSEINCLUDEBOARDTOTALNUM: {
          if("layout/house_include_board_total_num_0".equals(tag)) {
            // The two include layouts are built through the View[] constructor, so the single root
            // is wrapped in a one-element array, the same form the array overload below passes.
            return new ProjectIssueStateBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for house_include_board_total_num is invalid. Received: " + tag);
        }
        case  LAYOUT_HOUSEINCLUDESTATISTICSTOTALNUM: {
          if("layout/house_include_statistics_total_num_0".equals(tag)) {
            return new ProjectIssueStateBinding2(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for house_include_statistics_total_num is invalid. Received: " + tag);
        }
        case  LAYOUT_HOUSEITEMSTATISTICSTASKBUILDING: {
          if("layout/house_item_statistics_task_building_0".equals(tag)) {
            return new StatisticsOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for house_item_statistics_task_building is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids, because each case for the local numbers 1 to 9 either
    // returns or throws.
    return null;
  }

  /**
   * This multi-root variant handles only the two include layouts, and any other layout id, known
   * or not, returns null. A null or empty array returns null before any lookup, and only the first
   * view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOUSEINCLUDEBOARDTOTALNUM: {
          if("layout/house_include_board_total_num_0".equals(tag)) {
            return new ProjectIssueStateBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for house_include_board_total_num is invalid. Received: " + tag);
        }
        case  LAYOUT_HOUSEINCLUDESTATISTICSTOTALNUM: {
          if("layout/house_include_statistics_total_num_0".equals(tag)) {
            return new ProjectIssueStateBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for house_include_statistics_total_num is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns the layout id stored for an exact tag string, or 0 for a null or unlisted tag. For
   * example, layout/house_fragment_board_team_0 gives R.layout.house_fragment_board_team, which
   * getDataBinder then turns into local number 3.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for ids 0 to 10, and null for any other id, as SparseArray.get does
   * for absent keys.
   */
  @Override
  public String convertBrIdToString(int id) {
    return BrIdLookup.brIdNames.get(id);
  }

  /**
   * Each call builds a new list holding four newly created mapper instances; nothing is cached.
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
   * As a nested holder, this class fills its map only when first used. In the code here that is
   * the first getLayoutId call with a non-null tag.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(9);

    static {
      layoutIdsByTag.put("layout/house_fragment_board_progress_0", R.layout.house_fragment_board_progress);
      layoutIdsByTag.put("layout/house_fragment_board_project_0", R.layout.house_fragment_board_project);
      layoutIdsByTag.put("layout/house_fragment_board_team_0", R.layout.house_fragment_board_team);
      layoutIdsByTag.put("layout/house_fragment_project_statistics_general_0", R.layout.house_fragment_project_statistics_general);
      layoutIdsByTag.put("layout/house_fragment_statistics_repair_0", R.layout.house_fragment_statistics_repair);
      layoutIdsByTag.put("layout/house_fragment_task_statistics_header_0", R.layout.house_fragment_task_statistics_header);
      layoutIdsByTag.put("layout/house_include_board_total_num_0", R.layout.house_include_board_total_num);
      layoutIdsByTag.put("layout/house_include_statistics_total_num_0", R.layout.house_include_statistics_total_num);
      layoutIdsByTag.put("layout/house_item_statistics_task_building_0", R.layout.house_item_statistics_task_building);
    }
  }

  /**
   * The same holder pattern, filled on the first convertBrIdToString call. Ids run from 0 to 10
   * without gaps, which matches the capacity of 11.
   */
  private static class BrIdLookup {
    static final SparseArray<String> brIdNames = new SparseArray<>(11);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "categoryCls");
      brIdNames.put(2, "checked_count");
      brIdNames.put(3, "endDay");
      brIdNames.put(4, "house_average_issue");
      brIdNames.put(5, "house_num");
      brIdNames.put(6, "info");
      brIdNames.put(7, "startDay");
      brIdNames.put(8, "statistics");
      brIdNames.put(9, "taskCategoryCls");
      brIdNames.put(10, "taskOverview");
    }
  }
}
