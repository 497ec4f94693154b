/*
 * Binds the check detail layout, which has no bound expressions. mapBindings fills three slots
 * from the id table, the constructor hands slots 1 and 2 to TaskOperationBindingBase as the
 * RecyclerView and the TaskOperationBar, and the dirty flags only record whether a rebind is
 * pending.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import cn.nordalix.norvodor.R;

/**
 * Binding of norvodor_fragment_check_detail: the root LinearLayout (slot 0) and its views with ids in slots 1 to 2.
 */
public class TaskOperationBarBindingImpl extends TaskOperationBindingBase {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_check_item, 1);
        // Each id's slot fixes which cast in the private constructor its view gets, so renumbering
        // one needs the matching cast changed.
        sViewsWithIds.put(R.id.view_task_operation_bar, 2);
    }

    private final LinearLayout rootLayout;

    public TaskOperationBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root LinearLayout plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private TaskOperationBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (cn.nordalix.norvodor.widget.TaskOperationBar) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root view with this binding so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that invalidateAll and executeBindings write
        // under, so a flag set on one thread is seen on another.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
