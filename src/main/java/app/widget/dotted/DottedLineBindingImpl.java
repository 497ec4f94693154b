/*
 * Binds a layout whose only bound view is its root. There are no variables or observables, so the
 * dirty flag only records whether a rebind pass is pending, and executeBindings just clears it.
 */
package app.widget.dotted;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DottedLineBindingImpl extends DottedLineBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is mapped by id, so mapBindings fills only slot 0, the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // dirtyFlags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final View container;

    public DottedLineBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DottedLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since nothing is observed.
        super(bindingComponent, root, 0);

        this.container = (View) bindings[0];
        this.container.setTag(null);

        setRootTag(root);

        // Starts dirty, so hasPendingBindings stays true until the first executeBindings.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
