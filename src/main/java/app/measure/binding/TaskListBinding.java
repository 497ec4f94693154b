/*
 * Binds a layout of a LinearLayout root and a RecyclerView to TaskListBaseBinding. The constructor
 * maps two slots, the root at 0 and the list at 1 through its id, clears the root's tag, stores
 * itself on the root and marks itself dirty. With no variables, executeBindings only clears that
 * flag.
 */
package app.measure.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.measure.R;

public class TaskListBinding extends TaskListBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_task_list, 1);
    }
    // views
    private final LinearLayout rootLayout;

    public TaskListBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 must be one more than the highest slot in the id table; the list sits at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TaskListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted and ignored, and true is returned.
        return true;
    }

    @Override
    protected void executeBindings() {
        // No view is updated; clearing the flag alone ends the pending state that invalidateAll
        // set.
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
