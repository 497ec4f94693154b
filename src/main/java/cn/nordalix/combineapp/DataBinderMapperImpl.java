/*
 * Data binding mapper for this package that owns no layouts: both layout lookup tables are empty,
 * so it creates no bindings and finds no layout id. It names binding variable ids from a fixed
 * table and hands the data binding framework the mappers of the library modules through
 * collectDependencies.
 */
package cn.nordalix.combineapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Empty and never filled here, so get returns its default of 0 for every layout id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // With the empty lookup this branch is never taken, and the method returns null for any view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before view[0] would be read.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is empty, so any tag, like null, yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids outside 0 to 43; for example 22 gives "isSelected".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 15 matches the fifteen mappers added below; each is a fresh instance on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.nordalix.bizbase.DataBinderMapperImpl());
    result.add(new cn.nordalix.building.DataBinderMapperImpl());
    result.add(new cn.nordalix.house.DataBinderMapperImpl());
    result.add(new cn.nordalix.norvodor.DataBinderMapperImpl());
    result.add(new cn.nordalix.login.DataBinderMapperImpl());
    result.add(new cn.nordalix.measure.DataBinderMapperImpl());
    result.add(new cn.nordalix.lorrovex.DataBinderMapperImpl());
    result.add(new cn.nordalix.prirerio.DataBinderMapperImpl());
    result.add(new cn.nordalix.plan.DataBinderMapperImpl());
    result.add(new cn.nordalix.polling.DataBinderMapperImpl());
    result.add(new cn.nordalix.schedule.DataBinderMapperImpl());
    result.add(new cn.nordalix.widget.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.inqbarna.tablefixheaders.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is filled only when the class is first used, on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Maps each binding variable id to its name; ids run from 0 to 43 with no gaps, so 44 entries
     * fit the initial capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(44);

    static {
      // Id 0, "_all", is the entry data binding reserves for notifying all properties.
      sKeys.put(0, "_all");
      sKeys.put(1, "areaId");
      sKeys.put(2, "areaPath");
      sKeys.put(3, "areaRequired");
      sKeys.put(4, "canAdjust");
      sKeys.put(5, "categoryCls");
      sKeys.put(6, "categoryKey");
      sKeys.put(7, "categoryPath");
      sKeys.put(8, "checked_count");
      sKeys.put(9, "click");
      sKeys.put(10, "condition");
      sKeys.put(11, "conditionRequired");
      sKeys.put(12, "deleteFlag");
      sKeys.put(13, "descRequired");
      sKeys.put(14, "endDay");
      sKeys.put(15, "feedbackOrApproval");
      sKeys.put(16, "house_average_issue");
      sKeys.put(17, "house_num");
      sKeys.put(18, "info");
      sKeys.put(19, "isCanAppoint");
      sKeys.put(20, "isCanAudit");
      sKeys.put(21, "isCanRepair");
      sKeys.put(22, "isSelected");
      sKeys.put(23, "leaderRepairerId");
      sKeys.put(24, "log");
      sKeys.put(25, "node");
      sKeys.put(26, "node_task");
      sKeys.put(27, "planHint");
      sKeys.put(28, "positionX");
      sKeys.put(29, "positionY");
      sKeys.put(30, "presenter");
      sKeys.put(31, "privilege");
      sKeys.put(32, "repairerIds");
      sKeys.put(33, "showBtn");
      sKeys.put(34, "startDay");
      sKeys.put(35, "statistics");
      sKeys.put(36, "status");
      sKeys.put(37, "syncFlag");
      sKeys.put(38, "tabNumber");
      sKeys.put(39, "tabTitle");
      sKeys.put(40, "task");
      sKeys.put(41, "taskCategoryCls");
      sKeys.put(42, "taskOverview");
      sKeys.put(43, "timeRequired");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Left empty, so getLayoutId finds no tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
