/*
 * Wraps an inflated plan layout with a progress bar, a PlanView, a task area recycler and four
 * text views, and binds no data to them. The public constructor maps the view tree into an
 * eight-slot array, with slot 0 for the LinearLayout root and slots 1 to 7 for the ids in
 * sViewsWithIds. The private constructor forwards those views to PlanBindingBase, tags the root
 * and marks the binding dirty, so the first rebind only clears mDirtyFlags.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.norvodor.R;

public class PlanBinding extends PlanBindingBase  {

    /**
     * There are no included layouts, so mapBindings makes no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 must stay below the count 8 passed to mapBindings, and slot 0 belongs to
        // the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_task_area, 1);
        sViewsWithIds.put(R.id.tv_no_plan_set_hint, 2);
        sViewsWithIds.put(R.id.pb_loading_plan, 3);
        sViewsWithIds.put(R.id.pv_area, 4);
        sViewsWithIds.put(R.id.tv_person_in_charge, 5);
        sViewsWithIds.put(R.id.tv_plan_begin_on_date, 6);
        sViewsWithIds.put(R.id.tv_plan_end_on_date, 7);
    }

    private final LinearLayout rootLayout;

    public PlanBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the base parameter order, the progress bar from slot 3 and the plan view from
        // slot 4 go ahead of the recycler in slot 1. The four text views keep the slot order 2, 5,
        // 6, 7.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[3]
            , (cn.nordalix.norvodor.widget.PlanView) bindings[4]
            , (RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 must be a LinearLayout, or this cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag mapBindings relied on, and setRootTag then ties this binding to the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Non-zero, so hasPendingBindings stays true until the rebind from requestRebind
                // runs executeBindings.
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
        // Every id is accepted and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields means nothing is observed, so this never asks for a rebind.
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
