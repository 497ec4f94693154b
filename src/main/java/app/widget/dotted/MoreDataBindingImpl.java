/*
 * Binds this layout without variables. The constructor finds the two id-mapped views and the root,
 * and executeBindings only clears the dirty flag because no data is bound.
 */
package app.widget.dotted;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.R;

public class MoreDataBindingImpl extends MoreDataBinding {

  // Included layouts
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ll_more_data, 1);
    // These views fill slots 1 and 2, and slot 0 is the root LinearLayout, so mapBindings is asked
    // for 3 slots.
    sViewsWithIds.put(R.id.tv_data_update_at, 2);
  }

  // dirtyFlags
  private long mDirtyFlags = 0xffffffffffffffffL;

  // views
  private final android.widget.LinearLayout mboundView0;

  public MoreDataBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MoreDataBindingImpl(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
    // Local field count 0; slots 1 and 2 map to llMoreData and tvDataUpdateAt in parameter order.
    super(bindingComponent, root, 0 ,
        (android.widget.LinearLayout) bindings[1],
        (android.widget.TextView) bindings[2]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);

    setRootTag(root);

    // Starts with a rebind request, so hasPendingBindings reports true until the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Every id is reported as set, and the value is ignored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

}
