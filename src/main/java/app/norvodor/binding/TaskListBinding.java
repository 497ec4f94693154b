/*
 * Wraps an inflated task list layout that holds a sort and filter bar, the category, area and plan
 * task list layouts, a by-date recycler and a batch control bar. It exposes them as typed fields
 * with no data bound. The public constructor maps the view tree into a seven-slot array, with slot
 * 0 for the LinearLayout root and slots 1 to 6 for the ids in sViewsWithIds. The private
 * constructor forwards those views to TaskListBindingBase, tags the root and marks the binding
 * dirty, so the first rebind only clears mDirtyFlags.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.norvodor.R;

public class TaskListBinding extends TaskListBindingBase  {

    /**
     * With no included layouts, mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 must stay below the count 7 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_task_sort_bar, 1);
        sViewsWithIds.put(R.id.layout_category_task_list, 2);
        sViewsWithIds.put(R.id.rv_task_by_date, 3);
        sViewsWithIds.put(R.id.layout_area_task_list, 4);
        sViewsWithIds.put(R.id.layout_plan_task_list, 5);
        sViewsWithIds.put(R.id.layout_batch_control_bar, 6);
    }

    private final LinearLayout rootLayout;

    public TaskListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TaskListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameter order differs from slot order: the area list from slot 4 comes first,
        // the batch control bar from slot 6 second and the sort bar from slot 1 fifth. Each cast
        // names a distinct view class, so giving a cast the wrong slot throws at construction.
        super(bindingComponent, root, 0
            , (cn.nordalix.norvodor.widget.AreaTaskListLayout) bindings[4]
            , (cn.nordalix.norvodor.widget.BatchControlBar) bindings[6]
            , (cn.nordalix.norvodor.widget.CategoryTaskListLayout) bindings[2]
            , (cn.nordalix.norvodor.widget.PlanTaskListLayout) bindings[5]
            , (cn.nordalix.norvodor.widget.biz.CategoryTaskSortAndFilterBar) bindings[1]
            , (RecyclerView) bindings[3]
            );
        // The cast throws unless the root is a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag used to locate the root during mapping, and setRootTag then links this
        // binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Non-zero, so hasPendingBindings stays true until the rebind scheduled by
                // requestRebind clears it.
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
        // Reports any id as set and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so this never requests a rebind.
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
