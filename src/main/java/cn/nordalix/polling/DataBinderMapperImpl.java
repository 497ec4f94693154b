/*
 * Turns this module's eight layout resource IDs into their binding objects. getDataBinder maps a
 * layout ID to a local index from 1 to 8 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the expected "layout/<name>_0" string and builds the matching binding.
 * LayoutTagMap handles the reverse lookup from tag to layout ID, and BrIdNames maps binding
 * property IDs to names. collectDependencies lists the mappers of the other modules whose layouts
 * this one relies on.
 */
package cn.nordalix.polling;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import polling.binding.ActivityCategoryBindingImpl;
import polling.binding.CategoryLeafBindingImpl;
import polling.binding.DescriptionAudioBindingImpl;
import polling.binding.IssueItemBinding;
import polling.binding.PlanItemBinding;
import polling.binding.PollingFormBinding;
import polling.binding.RepairInfoBinding;
import polling.binding.ScoreConditionBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
     * has to mean "not one of this module's layouts".
     */
    private static final int LAYOUT_POLLINGACTIVITYADDISSUE = 1;
    private static final int LAYOUT_POLLINGACTIVITYCATEGORYCHECKRESULT = 2;
    private static final int LAYOUT_POLLINGACTIVITYVIEWISSUE = 3;
    private static final int LAYOUT_POLLINGLAYOUTISSUEAREA = 4;
    private static final int LAYOUT_POLLINGLAYOUTISSUECATEGORY = 5;
    private static final int LAYOUT_POLLINGLAYOUTISSUECONDITION = 6;
    private static final int LAYOUT_POLLINGLAYOUTISSUEDESC = 7;
    private static final int LAYOUT_POLLINGLAYOUTISSUEREPAIR = 8;
    /**
     * Its capacity of 8 matches the eight layouts put into it below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.polling_activity_add_issue, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.polling_activity_category_check_result, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.polling_activity_view_issue, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.polling_layout_issue_area, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.polling_layout_issue_category, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.polling_layout_issue_condition, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.polling_layout_issue_desc, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.polling_layout_issue_repair, 8);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout ID that is not in the table yields 0, so the method returns null instead of
        // throwing.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A missing tag throws RuntimeException after the switch. A tag that is present but does
        // not match the expected string throws IllegalArgumentException inside its case.
        Object tag = view.getTag();
        if (tag != null) {
            switch (localizedLayoutId) {
                case 1:
                    // Only the "_0" tag is accepted for each layout; any other value, even for the
                    // same layout, throws.
                    if ("layout/polling_activity_add_issue_0".equals(tag)) {
                        return new PollingFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for polling_activity_add_issue is invalid. Received: " + tag);
                case 2:
                    if ("layout/polling_activity_category_check_result_0".equals(tag)) {
                        return new ActivityCategoryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for polling_activity_category_check_result is invalid. Received: " + tag);
                case 3:
                    if ("layout/polling_activity_view_issue_0".equals(tag)) {
                        return new IssueItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for polling_activity_view_issue is invalid. Received: " + tag);
                case 4:
                    if ("layout/polling_layout_issue_area_0".equals(tag)) {
                        return new PlanItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for polling_layout_issue_area is invalid. Received: " + tag);
                case 5:
                    if ("layout/polling_layout_issue_category_0".equals(tag)) {
                        return new CategoryLeafBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for polling_layout_issue_category is invalid. Received: " + tag);
                case 6:
                    if ("layout/polling_layout_issue_condition_0".equals(tag)) {
                        return new ScoreConditionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for polling_layout_issue_condition is invalid. Received: " + tag);
                case 7:
                    if ("layout/polling_layout_issue_desc_0".equals(tag)) {
                        return new DescriptionAudioBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for polling_layout_issue_desc is invalid. Received: " + tag);
                case 8:
                    if ("layout/polling_layout_issue_repair_0".equals(tag)) {
                        return new RepairInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for polling_layout_issue_repair is invalid. Received: " + tag);
                // This case is never reached, because the lookup holds only the values 1 to 8 and
                // anything at or below 0 has already returned null.
                default:
                    return null;
            }
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The multi-root variant never builds a binding. It throws only when a known layout's
        // first view has no tag, and it returns null in every other case, including a null or
        // empty array.
        if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag or an unknown tag gives 0. For example, "layout/polling_layout_issue_desc_0"
        // gives R.layout.polling_layout_issue_desc.
        if (tag == null || (tmpVal = LayoutTagMap.layoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any ID outside 0 to 20.
        return BrIdNames.brIds.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> dependencies = new ArrayList<>(4);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new cn.nordalix.bizbase.DataBinderMapperImpl());
        dependencies.add(new cn.nordalix.widget.DataBinderMapperImpl());
        dependencies.add(new com.chad.library.DataBinderMapperImpl());
        return dependencies;
    }

    private abstract static class BrIdNames {
        /**
         * Holds 21 entries with keys 0 to 20, listed in name order, with "_all" at 0.
         */
        static final SparseArray<String> brIds = new SparseArray<>(21);

        static {
            brIds.put(0, "_all");
            brIds.put(1, "areaId");
            brIds.put(2, "areaPath");
            brIds.put(3, "areaRequired");
            brIds.put(4, "categoryKey");
            brIds.put(5, "categoryPath");
            brIds.put(6, "condition");
            brIds.put(7, "conditionRequired");
            brIds.put(8, "deleteFlag");
            brIds.put(9, "descRequired");
            brIds.put(10, "endDay");
            brIds.put(11, "leaderRepairerId");
            brIds.put(12, "planHint");
            brIds.put(13, "positionX");
            brIds.put(14, "positionY");
            brIds.put(15, "presenter");
            brIds.put(16, "repairerIds");
            brIds.put(17, "startDay");
            brIds.put(18, "status");
            brIds.put(19, "syncFlag");
            brIds.put(20, "timeRequired");
        }
    }

    private abstract static class LayoutTagMap {
        /**
         * Its keys must match exactly the tag strings checked in getDataBinder, otherwise
         * getLayoutId and getDataBinder would disagree about a layout.
         */
        final static HashMap<String, Integer> layoutIds;

        static {
            layoutIds = new HashMap<>(8);

            layoutIds.put("layout/polling_activity_add_issue_0", R.layout.polling_activity_add_issue);
            layoutIds.put("layout/polling_activity_category_check_result_0", R.layout.polling_activity_category_check_result);
            layoutIds.put("layout/polling_activity_view_issue_0", R.layout.polling_activity_view_issue);
            layoutIds.put("layout/polling_layout_issue_area_0", R.layout.polling_layout_issue_area);
            layoutIds.put("layout/polling_layout_issue_category_0", R.layout.polling_layout_issue_category);
            layoutIds.put("layout/polling_layout_issue_condition_0", R.layout.polling_layout_issue_condition);
            layoutIds.put("layout/polling_layout_issue_desc_0", R.layout.polling_layout_issue_desc);
            layoutIds.put("layout/polling_layout_issue_repair_0", R.layout.polling_layout_issue_repair);
        }
    }
}
