/*
 * Concrete binding for the single-FrameLayout layout. mapBindings fills a one-slot array whose
 * slot 0 is the root FrameLayout, with no id map and no included layouts. There are no variables,
 * so the dirty flag only shows whether the first, empty executeBindings has run.
 */
package app.measure.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MeasureFrameBindingImpl extends MeasureFrameBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  public MeasureFrameBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The count is 1 because only the root is mapped; a null sViewsWithIds means no child is
    // looked up by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private MeasureFrameBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root,0,(FrameLayout) bindings[0]
        );
    this.frameLayout.setTag(null);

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
