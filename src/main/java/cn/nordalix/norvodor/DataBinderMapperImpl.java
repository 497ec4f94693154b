/*
 * Maps this module's layout resources to their data-binding classes and back, for use by the
 * data-binding framework. INTERNAL_LAYOUT_ID_LOOKUP first turns a layout resource id into a local
 * key from 1 to 26; getDataBinder then switches on that key, checks the root view's tag string and
 * builds the paired binding class. getLayoutId runs the reverse path, from tag string to resource
 * id, through InnerLayoutIdLookup, and convertBrIdToString names the three bindable property ids.
 * Unknown ids yield null or 0, and collectDependencies lists four further mappers for layouts from
 * other modules.
 */
package cn.nordalix.norvodor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.norvodor.binding.ProcessBindingImpl;
import app.norvodor.binding.StatisticsBindingImpl;
import app.norvodor.binding.CategoryAreaBindingImpl;
import app.norvodor.binding.LineChartBindingImpl;
import app.norvodor.binding.CheckItemBindingImpl;
import app.norvodor.binding.CheckManifestBinding;
import app.norvodor.binding.SelectCategoryAreaBinding;
import app.norvodor.binding.AreaPathBinding;
import app.norvodor.binding.BuildingStatisticsBinding;
import app.norvodor.binding.AreaInfoBinding;
import app.norvodor.binding.PlanBinding;
import app.norvodor.binding.CategoryPathBinding;
import app.norvodor.binding.TaskListBinding;
import app.norvodor.binding.BatchControlBarBindingImpl;
import app.norvodor.binding.TaskOperationBarBindingImpl;
import app.norvodor.binding.AreaPlanBindingImpl;
import app.norvodor.binding.AreaPlanBindingImpl2;
import app.norvodor.binding.CheckItemTreeBindingImpl;
import app.norvodor.binding.BatchActionBindingImpl;
import app.norvodor.binding.AreaIssueListBindingImpl;
import app.norvodor.binding.BatchOperationBindingImpl;
import app.norvodor.binding.RecordListBindingImpl;
import app.norvodor.binding.TaskCategoryBinding;
import app.norvodor.binding.TaskListBinding2;
import app.norvodor.binding.CheckActionsBinding;
import app.norvodor.binding.RecyclerListBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local keys start at 1 because SparseIntArray.get returns 0 for an absent resource id, so 0
     * can only mean a layout this mapper does not own; each key must stay unique and match one
     * switch case below.
     */
    private static final int LAYOUT_KEYPROCEDUREACTIVITYAREADETAIL = 1;

    private static final int LAYOUT_KEYPROCEDUREACTIVITYCHECKTRACK = 2;

    private static final int LAYOUT_KEYPROCEDUREACTIVITYDOREQUESTCHECK = 3;

    private static final int LAYOUT_KEYPROCEDUREACTIVITYREQUESTCHECKSCOPE = 4;

    private static final int LAYOUT_KEYPROCEDUREACTIVITYSTATISTICSBUILDING = 5;

    private static final int LAYOUT_KEYPROCEDUREACTIVITYTASKDETAIL = 6;

    private static final int LAYOUT_KEYPROCEDUREFRAGMENTCATEGORYTASKLIST = 7;

    private static final int LAYOUT_KEYPROCEDUREFRAGMENTCHECKDETAIL = 8;

    private static final int LAYOUT_KEYPROCEDUREFRAGMENTCHECKITEMLIST = 9;

    private static final int LAYOUT_KEYPROCEDUREFRAGMENTISSUELIST = 10;

    private static final int LAYOUT_KEYPROCEDUREFRAGMENTRECORDLIST = 11;

    private static final int LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSAREA = 12;

    private static final int LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSBUILDING = 13;

    private static final int LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSPROCEDURE = 14;

    private static final int LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSPROGRESS = 15;

    private static final int LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSQUALITYCONDITION = 16;

    private static final int LAYOUT_KEYPROCEDUREFRAGMENTTASKOPERATIONMAIN = 17;

    private static final int LAYOUT_KEYPROCEDURELAYOUTAREAISSUELIST = 18;

    private static final int LAYOUT_KEYPROCEDURELAYOUTAREATASKLIST = 19;

    private static final int LAYOUT_KEYPROCEDURELAYOUTCATEGORYTASKLIST = 20;

    private static final int LAYOUT_KEYPROCEDURELAYOUTCHECKMANIFEST = 21;

    private static final int LAYOUT_KEYPROCEDURELAYOUTPLANTASKLIST = 22;

    private static final int LAYOUT_KEYPROCEDUREVIEWBATCHCONTROLBAR = 23;

    private static final int LAYOUT_KEYPROCEDUREVIEWBATCHCONTROLBAR2 = 24;

    private static final int LAYOUT_KEYPROCEDUREVIEWTASKINFO = 25;

    private static final int LAYOUT_KEYPROCEDUREVIEWTASKOPERATIONBAR = 26;

    /**
     * Maps resource id to local key; the initial capacity of 26 matches the number of entries put
     * in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

    static {
        // Each layout added to this module needs an entry here, a case in getDataBinder and a tag
        // entry in InnerLayoutIdLookup; without the entry here, getDataBinder returns null for
        // that layout.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_activity_area_detail, LAYOUT_KEYPROCEDUREACTIVITYAREADETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_activity_check_track, LAYOUT_KEYPROCEDUREACTIVITYCHECKTRACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_activity_do_request_check, LAYOUT_KEYPROCEDUREACTIVITYDOREQUESTCHECK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_activity_request_check_scope, LAYOUT_KEYPROCEDUREACTIVITYREQUESTCHECKSCOPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_activity_statistics_building, LAYOUT_KEYPROCEDUREACTIVITYSTATISTICSBUILDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_activity_task_detail, LAYOUT_KEYPROCEDUREACTIVITYTASKDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_fragment_category_task_list, LAYOUT_KEYPROCEDUREFRAGMENTCATEGORYTASKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_fragment_check_detail, LAYOUT_KEYPROCEDUREFRAGMENTCHECKDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_fragment_check_item_list, LAYOUT_KEYPROCEDUREFRAGMENTCHECKITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_fragment_issue_list, LAYOUT_KEYPROCEDUREFRAGMENTISSUELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_fragment_record_list, LAYOUT_KEYPROCEDUREFRAGMENTRECORDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_fragment_statistics_area, LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSAREA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_fragment_statistics_building, LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSBUILDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_fragment_statistics_procedure, LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSPROCEDURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_fragment_statistics_progress, LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_fragment_statistics_quality_condition, LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSQUALITYCONDITION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_fragment_task_operation_main, LAYOUT_KEYPROCEDUREFRAGMENTTASKOPERATIONMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_layout_area_issue_list, LAYOUT_KEYPROCEDURELAYOUTAREAISSUELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_layout_area_task_list, LAYOUT_KEYPROCEDURELAYOUTAREATASKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_layout_category_task_list, LAYOUT_KEYPROCEDURELAYOUTCATEGORYTASKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_layout_check_manifest, LAYOUT_KEYPROCEDURELAYOUTCHECKMANIFEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_layout_plan_task_list, LAYOUT_KEYPROCEDURELAYOUTPLANTASKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_view_batch_control_bar, LAYOUT_KEYPROCEDUREVIEWBATCHCONTROLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_view_batch_control_bar2, LAYOUT_KEYPROCEDUREVIEWBATCHCONTROLBAR2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_view_task_info, LAYOUT_KEYPROCEDUREVIEWTASKINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.norvodor_view_task_operation_bar, LAYOUT_KEYPROCEDUREVIEWTASKOPERATIONBAR);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 4 matches the four mappers added; the framework consults them for layouts and
        // ids this mapper does not recognise, which is why the methods here return null or 0
        // rather than throwing for unknown ids.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new cn.nordalix.bizbase.DataBinderMapperImpl());
        result.add(new cn.nordalix.widget.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for any id other than 0, 1 or 2, so an unknown id gives
        // null, not an exception.
        return InnerBrLookup.sKeys.get(id);
    }

    /**
     * Builds the binding for a single-root layout: an unknown resource id returns null, a known id
     * with a null tag throws RuntimeException, and a known id with any other wrong tag throws
     * IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // For example, R.layout.norvodor_fragment_record_list gives 11, while a resource id not
        // put in the static block gives 0 and skips straight to the final return of null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the id is known to be local, so views from other modules
            // are never rejected here for lacking a tag.
            final Object tag = view.getTag();
            // This runs before the switch, so a missing tag is reported as RuntimeException
            // whatever the layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the tag "layout/" plus the layout name plus "_0"; with tag
            // "layout/norvodor_fragment_record_list_1", case 11 throws IllegalArgumentException
            // naming the layout and the received tag.
            switch(localizedLayoutId) {
                // This switch fixes the binding class for each layout; the class is not derived
                // from names. Here norvodor_activity_area_detail yields AreaPlanBindingImpl, while
                // norvodor_layout_plan_task_list yields the separate AreaPlanBindingImpl2.
                case  LAYOUT_KEYPROCEDUREACTIVITYAREADETAIL: {
                    // equals is called on the literal, so a tag that is not a String, such as an
                    // Integer, fails the match and reaches the throw instead of causing a cast
                    // error.
                    if ("layout/norvodor_activity_area_detail_0".equals(tag)) {
                        return new AreaPlanBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_activity_area_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREACTIVITYCHECKTRACK: {
                    if ("layout/norvodor_activity_check_track_0".equals(tag)) {
                        return new CategoryAreaBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_activity_check_track is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREACTIVITYDOREQUESTCHECK: {
                    if ("layout/norvodor_activity_do_request_check_0".equals(tag)) {
                        return new CheckItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_activity_do_request_check is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREACTIVITYREQUESTCHECKSCOPE: {
                    if ("layout/norvodor_activity_request_check_scope_0".equals(tag)) {
                        return new SelectCategoryAreaBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_activity_request_check_scope is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREACTIVITYSTATISTICSBUILDING: {
                    if ("layout/norvodor_activity_statistics_building_0".equals(tag)) {
                        return new BuildingStatisticsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_activity_statistics_building is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREACTIVITYTASKDETAIL: {
                    if ("layout/norvodor_activity_task_detail_0".equals(tag)) {
                        return new PlanBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_activity_task_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREFRAGMENTCATEGORYTASKLIST: {
                    if ("layout/norvodor_fragment_category_task_list_0".equals(tag)) {
                        return new TaskListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_fragment_category_task_list is invalid. Received: " + tag);
                }
                // The check-detail layout is paired with TaskOperationBarBindingImpl, and the
                // task-operation-bar layout further down with CheckActionsBinding; changing the
                // binding class for a layout means editing its case here.
                case  LAYOUT_KEYPROCEDUREFRAGMENTCHECKDETAIL: {
                    if ("layout/norvodor_fragment_check_detail_0".equals(tag)) {
                        return new TaskOperationBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_fragment_check_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREFRAGMENTCHECKITEMLIST: {
                    if ("layout/norvodor_fragment_check_item_list_0".equals(tag)) {
                        return new CheckItemTreeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_fragment_check_item_list is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREFRAGMENTISSUELIST: {
                    if ("layout/norvodor_fragment_issue_list_0".equals(tag)) {
                        return new AreaIssueListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_fragment_issue_list is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREFRAGMENTRECORDLIST: {
                    if ("layout/norvodor_fragment_record_list_0".equals(tag)) {
                        return new RecordListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_fragment_record_list is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSAREA: {
                    if ("layout/norvodor_fragment_statistics_area_0".equals(tag)) {
                        return new TaskListBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_fragment_statistics_area is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSBUILDING: {
                    if ("layout/norvodor_fragment_statistics_building_0".equals(tag)) {
                        return new RecyclerListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_fragment_statistics_building is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSPROCEDURE: {
                    if ("layout/norvodor_fragment_statistics_procedure_0".equals(tag)) {
                        return new ProcessBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_fragment_statistics_procedure is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSPROGRESS: {
                    if ("layout/norvodor_fragment_statistics_progress_0".equals(tag)) {
                        return new StatisticsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_fragment_statistics_progress is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREFRAGMENTSTATISTICSQUALITYCONDITION: {
                    if ("layout/norvodor_fragment_statistics_quality_condition_0".equals(tag)) {
                        return new LineChartBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_fragment_statistics_quality_condition is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREFRAGMENTTASKOPERATIONMAIN: {
                    if ("layout/norvodor_fragment_task_operation_main_0".equals(tag)) {
                        return new CheckManifestBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_fragment_task_operation_main is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDURELAYOUTAREAISSUELIST: {
                    if ("layout/norvodor_layout_area_issue_list_0".equals(tag)) {
                        return new AreaPathBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_layout_area_issue_list is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDURELAYOUTAREATASKLIST: {
                    if ("layout/norvodor_layout_area_task_list_0".equals(tag)) {
                        return new AreaInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_layout_area_task_list is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDURELAYOUTCATEGORYTASKLIST: {
                    if ("layout/norvodor_layout_category_task_list_0".equals(tag)) {
                        return new CategoryPathBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_layout_category_task_list is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDURELAYOUTCHECKMANIFEST: {
                    if ("layout/norvodor_layout_check_manifest_0".equals(tag)) {
                        return new BatchControlBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_layout_check_manifest is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDURELAYOUTPLANTASKLIST: {
                    if ("layout/norvodor_layout_plan_task_list_0".equals(tag)) {
                        return new AreaPlanBindingImpl2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_layout_plan_task_list is invalid. Received: " + tag);
                }
                // The two batch control bar layouts have separate keys, 23 and 24, and separate
                // binding classes, so each needs its own case.
                case  LAYOUT_KEYPROCEDUREVIEWBATCHCONTROLBAR: {
                    if ("layout/norvodor_view_batch_control_bar_0".equals(tag)) {
                        return new BatchOperationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_view_batch_control_bar is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREVIEWBATCHCONTROLBAR2: {
                    if ("layout/norvodor_view_batch_control_bar2_0".equals(tag)) {
                        return new BatchActionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_view_batch_control_bar2 is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREVIEWTASKINFO: {
                    if ("layout/norvodor_view_task_info_0".equals(tag)) {
                        return new TaskCategoryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_view_task_info is invalid. Received: " + tag);
                }
                case  LAYOUT_KEYPROCEDUREVIEWTASKOPERATIONBAR: {
                    if ("layout/norvodor_view_task_operation_bar_0".equals(tag)) {
                        return new CheckActionsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for norvodor_view_task_operation_bar is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for resource ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every local
        // key from 1 to 26 has a case that either returns or throws.
        return null;
    }

    /**
     * Resolves a root tag string to its layout resource id, returning 0 for a null or unknown tag.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // For example, "layout/norvodor_view_task_info_0" gives R.layout.norvodor_view_task_info,
        // while "layout/norvodor_view_task_info_1" gives null here.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null test must come before unboxing, because unboxing a null Integer in this ternary
        // would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Overload for bindings that span several root views; it returns null for a null or empty
     * array and for an unknown id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // The empty-array test also keeps views[0] below from throwing
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; a null tag throws RuntimeException, and any
            // other tag continues to the return below.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No local layout has a multi-view case, so every path that gets here returns null.
        return null;
    }

    /**
     * Holder class: its table is built on the first access to sKeys, in convertBrIdToString, and
     * not when DataBinderMapperImpl itself is loaded.
     */
    private abstract static class InnerBrLookup {
        /**
         * Capacity 3 matches the three ids 0 to 2 put below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            // Id 0 is named "_all"; ids 1 and 2 name the two bindable properties of this module.
            sKeys.put(0, "_all");
            sKeys.put(1, "endDay");
            sKeys.put(2, "startDay");
        }
    }

    /**
     * Maps tag string to resource id, the inverse of the tags tested in getDataBinder; like
     * InnerBrLookup, it is filled on first use, here the first getLayoutId call with a non-null
     * tag.
     */
    private abstract static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

        static {
            // Every key here must equal the literal tested in the matching switch case, or a tag
            // resolved by getLayoutId would be rejected by getDataBinder for the same layout.
            sKeys.put("layout/norvodor_activity_area_detail_0", R.layout.norvodor_activity_area_detail);
            sKeys.put("layout/norvodor_activity_check_track_0", R.layout.norvodor_activity_check_track);
            sKeys.put("layout/norvodor_activity_do_request_check_0", R.layout.norvodor_activity_do_request_check);
            sKeys.put("layout/norvodor_activity_request_check_scope_0", R.layout.norvodor_activity_request_check_scope);
            sKeys.put("layout/norvodor_activity_statistics_building_0", R.layout.norvodor_activity_statistics_building);
            sKeys.put("layout/norvodor_activity_task_detail_0", R.layout.norvodor_activity_task_detail);
            sKeys.put("layout/norvodor_fragment_category_task_list_0", R.layout.norvodor_fragment_category_task_list);
            sKeys.put("layout/norvodor_fragment_check_detail_0", R.layout.norvodor_fragment_check_detail);
            sKeys.put("layout/norvodor_fragment_check_item_list_0", R.layout.norvodor_fragment_check_item_list);
            sKeys.put("layout/norvodor_fragment_issue_list_0", R.layout.norvodor_fragment_issue_list);
            sKeys.put("layout/norvodor_fragment_record_list_0", R.layout.norvodor_fragment_record_list);
            sKeys.put("layout/norvodor_fragment_statistics_area_0", R.layout.norvodor_fragment_statistics_area);
            sKeys.put("layout/norvodor_fragment_statistics_building_0", R.layout.norvodor_fragment_statistics_building);
            sKeys.put("layout/norvodor_fragment_statistics_procedure_0", R.layout.norvodor_fragment_statistics_procedure);
            sKeys.put("layout/norvodor_fragment_statistics_progress_0", R.layout.norvodor_fragment_statistics_progress);
            sKeys.put("layout/norvodor_fragment_statistics_quality_condition_0", R.layout.norvodor_fragment_statistics_quality_condition);
            sKeys.put("layout/norvodor_fragment_task_operation_main_0", R.layout.norvodor_fragment_task_operation_main);
            sKeys.put("layout/norvodor_layout_area_issue_list_0", R.layout.norvodor_layout_area_issue_list);
            sKeys.put("layout/norvodor_layout_area_task_list_0", R.layout.norvodor_layout_area_task_list);
            sKeys.put("layout/norvodor_layout_category_task_list_0", R.layout.norvodor_layout_category_task_list);
            sKeys.put("layout/norvodor_layout_check_manifest_0", R.layout.norvodor_layout_check_manifest);
            sKeys.put("layout/norvodor_layout_plan_task_list_0", R.layout.norvodor_layout_plan_task_list);
            sKeys.put("layout/norvodor_view_batch_control_bar_0", R.layout.norvodor_view_batch_control_bar);
            sKeys.put("layout/norvodor_view_batch_control_bar2_0", R.layout.norvodor_view_batch_control_bar2);
            sKeys.put("layout/norvodor_view_task_info_0", R.layout.norvodor_view_task_info);
            sKeys.put("layout/norvodor_view_task_operation_bar_0", R.layout.norvodor_view_task_operation_bar);
        }
    }
}
