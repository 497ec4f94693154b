/*
 * Concrete binding whose root view is the RecyclerView itself. mapBindings fills one slot, which
 * the constructor casts and passes to the parent. With no variables or observed fields,
 * setVariable accepts any id, onFieldChange reports no change and executeBindings only resets the
 * dirty flag.
 */
package app.measure.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class MeasureRecyclerBindingImpl extends MeasureRecyclerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  /**
   * All bits set at first, so hasPendingBindings stays true until the first executeBindings;
   * invalidateAll in the constructor lowers it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public MeasureRecyclerBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private MeasureRecyclerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root,0,(RecyclerView) bindings[0]
        );
    this.recyclerView.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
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
    boolean 变量设置 = true;
    return 变量设置;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.mDirtyFlags = 0x0L;
    }
  }
}
