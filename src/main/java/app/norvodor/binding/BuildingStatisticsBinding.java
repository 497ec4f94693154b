/*
 * Wraps an inflated building statistics layout and exposes a statistics view and eleven text views
 * as typed fields without binding any data. The public constructor maps the view tree into a
 * 13-slot array, with slot 0 for the LinearLayout root and slots 1 to 12 for the ids keyed in
 * sViewsWithIds. The private constructor forwards the slots to BuildingStatisticsBindingBase in
 * that class's parameter order, then tags the root and marks the binding dirty, so the first
 * rebind pass only clears mDirtyFlags.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.norvodor.R;

public class BuildingStatisticsBinding extends BuildingStatisticsBindingBase  {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The num and percent views of each group sit in adjacent slots, for example
        // tv_working_num in 6 and tv_working_percent in 7. The highest slot, 12, must stay below
        // the count 13 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_filter, 1);
        sViewsWithIds.put(R.id.tv_category_name, 2);
        sViewsWithIds.put(R.id.tv_apartment_num, 3);
        sViewsWithIds.put(R.id.tv_work_not_start_num, 4);
        sViewsWithIds.put(R.id.tv_work_not_start_percent, 5);
        sViewsWithIds.put(R.id.tv_working_num, 6);
        sViewsWithIds.put(R.id.tv_working_percent, 7);
        sViewsWithIds.put(R.id.tv_wait_check_num, 8);
        sViewsWithIds.put(R.id.tv_wait_check_percent, 9);
        sViewsWithIds.put(R.id.tv_check_pass_num, 10);
        sViewsWithIds.put(R.id.tv_check_pass_percent, 11);
        sViewsWithIds.put(R.id.building_statistics_view, 12);
    }

    private final LinearLayout rootLayout;

    public BuildingStatisticsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private BuildingStatisticsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base fields, not the slots: building_statistics_view from
        // slot 12 goes first, tv_apartment_num from slot 3 second and tv_filter from slot 1 sixth,
        // so adding a view means updating both this list and the base constructor.
        super(bindingComponent, root, 0
            , (cn.nordalix.norvodor.widget.BuildingStatisticsView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 must be a LinearLayout, or the cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag left on the root for mapping, and setRootTag then links this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Non-zero, so hasPendingBindings answers true until the pass scheduled by
                // requestRebind runs executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and reported as set, and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero local fields, so no observed field can ask for a rebind.
        return false;
    }

    // The layout has no bound expressions; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
