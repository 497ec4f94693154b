/*
 * Binds a layout whose only mapped view is its LinearLayout root, with no ids and no expressions.
 * Construction maps a one-slot array, keeps the root, clears its tag, tags it as bound and
 * invalidates. After that, the dirty flag only moves between the invalidate-all bit and zero.
 * hasPendingBindings() reads that flag and nothing else.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EmptyBindingImpl extends EmptyBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // A null id map means no children are looked up by id. Only the root, in slot 0, is collected.
    sViewsWithIds = null;
  }
  // views
  private final LinearLayout mboundView0;

    public EmptyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A slot count of 1 matches the root being the single mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private EmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // Invalidate all binding expressions and mark to update right away
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR drops the initial all-ones value in favour of the one
            // invalidate-all bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    // dirty flag, 0x1L: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so clearing the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
}
