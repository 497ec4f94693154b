/*
 * Binds a single-text layout whose root RelativeLayout holds one name text view, which is handed
 * to the single-text base class. No variables are bound, so each pass only clears the dirty flag
 * that invalidateAll sets.
 */
package schedule.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.R;

public class ScheduleTaskNameBindingImpl extends SingleTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The name view fills slot 1 of the two-slot binding array, and slot 0 is the root.
        sViewsWithIds.put(R.id.tv_name, 1);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;


    public ScheduleTaskNameBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ScheduleTaskNameBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root,
                0
                , (TextView) bindings[1]);
        // The root's layout tag is cleared before setRootTag records this binding on the root
        // view.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 keeps hasPendingBindings true until executeBindings resets the flags to 0.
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
        // There are no expressions to evaluate, so clearing the flag completes the pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
