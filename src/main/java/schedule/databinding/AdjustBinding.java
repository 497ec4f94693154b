/*
 * Binds a layout that has no bound variables. The constructor maps views by index from the id
 * table, hands the frame and tab views to FrameTabBinding, then marks everything dirty and
 * requests a rebind. Nothing is observed, so executeBindings only clears the dirty mask.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.R;

public class AdjustBinding extends FrameTabBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // mapBindings fills slots 1 and 2 for these ids, and slot 0 is the root LinearLayout, so the
    // array size passed below is 3.
    sViewsWithIds.put(R.id.frgAdjustTabLayout, 1);
    sViewsWithIds.put(R.id.adjust_frame_layout, 2);
  }
  private final LinearLayout adjustRoot;

  public AdjustBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AdjustBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, because no observable is registered, so onFieldChange receives nothing to
    // handle.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (LinearLayout) bindings[1]
        );
    this.adjustRoot = (LinearLayout) bindings[0];
    this.adjustRoot.setTag(null);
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
    // Reports every id as accepted even though nothing is stored, so setting any variable has no
    // effect on the views.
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
