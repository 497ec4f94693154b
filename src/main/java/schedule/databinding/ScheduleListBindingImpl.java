package schedule.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.R;

/**
 * Binding for a list layout. The root LinearLayout is slot 0, and the blank view, swipe refresh
 * layout and RecyclerView are slots 1 to 3, which is why mapBindings is asked for 4 slots.
 */
public class ScheduleListBindingImpl extends RecyclerRefreshBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_blank, 1);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;


    public ScheduleListBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ScheduleListBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The super constructor takes RecyclerView, SwipeRefreshLayout, then blank view, the
        // reverse of their slot numbers. Each cast must follow the parameter order, not the slot
        // order.
        super(bindingComponent, root,
                0
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
                , (View) bindings[1]);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No variables are declared, so binding only marks the layout as up to date.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
