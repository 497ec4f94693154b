/*
 * Binds a layout rooted in a CoordinatorLayout that has one id'd FrameLayout and no binding
 * expressions. The constructor maps the view tree into a two-slot array, passes slot 1 to the base
 * as the frame and marks everything dirty. With no variables, executeBindings() only clears the
 * flag. As a result, hasPendingBindings() is true only from invalidateAll() until the next pass.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.R;

public class DataFrameBindingImpl extends DataFrameBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // This entry decides where the frame lands. It goes into slot 1 of the bindings array, and
    // slot 0 holds the root.
    sViewsWithIds.put(R.id.data_frame_layout, 1);
  }
  // views
  private final CoordinatorLayout mboundView0;

    public DataFrameBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 is the slot count: the root plus the one id'd view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DataFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The root's mapping tag is cleared once it has been read, and setRootTag then marks the
        // root as owned by this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // Invalidate all binding expressions and mark to update right away
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment replaces the initial all-ones value with the single invalidate-all
            // bit.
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
            // Zero is exactly what hasPendingBindings() tests, so after this pass it reports
            // nothing pending.
            mDirtyFlags = 0;
        }
    }
}
