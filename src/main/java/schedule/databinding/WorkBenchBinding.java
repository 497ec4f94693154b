/*
 * Binds a workbench layout that has no bound variables. The constructor maps the root coordinator,
 * tab layout and frame by index, passes the tab and frame to TabFrameBinding, then invalidates to
 * schedule a first rebind. Nothing is observed, so executeBindings only clears the dirty mask, and
 * setVariable reports every id as accepted.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.R;

import com.google.android.material.tabs.TabLayout;

public class WorkBenchBinding extends TabFrameBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // mapBindings fills slots 1 and 2 for these ids, and slot 0 is the root CoordinatorLayout,
    // hence the size 3 below.
    sViewsWithIds.put(R.id.frgWorkBenchTabLayout, 1);
    sViewsWithIds.put(R.id.work_bench_frame_layout, 2);
  }
  private final CoordinatorLayout workBenchRoot;

  public WorkBenchBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private WorkBenchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, because no observable is registered.
    super(bindingComponent, root, 0
        , (TabLayout) bindings[1]
        , (FrameLayout) bindings[2]
        );
    this.workBenchRoot = (CoordinatorLayout) bindings[0];
    this.workBenchRoot.setTag(null);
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
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Returns true without storing anything, so setting any variable reports success and leaves
    // the views unchanged.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to the single bit 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
