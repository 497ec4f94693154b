/*
 * Binds the process layout, which has no variables and no includes, by mapping the view tree into
 * a three-slot array and casting the slots into the base fields. A single dirty flag, guarded by
 * the instance lock, is raised by invalidateAll and lowered by executeBindings. invalidateAll also
 * requests a rebind, and hasPendingBindings only reads the flag.
 */
package app.norvodor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.norvodor.R;

public class ProcessBindingImpl extends ProcessBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // tv_one_pass takes slot 1 and rv_process takes slot 2. Slot 0 is the root, which is why
        // mapBindings is given a size of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_one_pass, 1);
        sViewsWithIds.put(R.id.rv_process, 2);
    }

    private final LinearLayout rootLayout;

    public ProcessBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProcessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base field order puts rvProcess first, so slot 2 is read before slot 1.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root must be a LinearLayout. Its tag is cleared once it is held from slot 0.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0;
        }
    }
    // dirty flag
    private long pendingFlags = -1L;
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This is always false, as there are no observable local fields to react to.
        return false;
    }

    /**
     * Set the pending bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 1;
        }
        requestRebind();
    }

    /**
     * Check if any bindings are pending.
     *
     * @return true if bindings are dirty
     */
    @Override
    public boolean hasPendingBindings() {
        // Nonzero means pending: -1 from the initializer, 1 after invalidateAll, and 0 only once
        // executeBindings has run.
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
