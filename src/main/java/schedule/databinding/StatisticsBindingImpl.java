/*
 * Binds the statistics layout: a LinearLayout root with two id'd children and no binding
 * expressions. The constructor maps a three-slot array, passes the frame and the tab layout to the
 * base, tags the root and invalidates everything. Because there are no variables, the dirty flag
 * only switches between the invalidate-all bit and zero.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.R;

public class StatisticsBindingImpl extends StatisticsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers fix the indexes read in the constructor: slot 1 becomes the tab layout
    // and slot 2 the frame.
    sViewsWithIds.put(R.id.statisticsTabLayout, 1);
    sViewsWithIds.put(R.id.statisticsFrameLayout, 2);
  }
  // views
  private final LinearLayout mboundView0;

    public StatisticsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root in slot 0 plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the frame before the tab layout, so slot 2 is passed first
        // and slot 1 second.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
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
            // Assignment replaces the initial all-ones value with just the invalidate-all bit.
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
        // There are no expressions to apply, so the pass just clears the flags set by invalidateAll().
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
