/*
 * Binds the date filter layout, which has no variables. The constructor finds the radio group and
 * its three buttons; executeBindings writes nothing and only clears the dirty flag that the
 * binding base checks.
 */
package app.widget.dotted;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.R;

public class DateFilterBindingImpl extends DateFilterBinding {

  // Included layouts
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 1 is the accumulate button, 2 the 30-day button and 3 the 7-day button. Slot 0 is the
    // radio group root.
    sViewsWithIds.put(R.id.rb_accumulate, 1);
    sViewsWithIds.put(R.id.rb_last_30_days, 2);
    sViewsWithIds.put(R.id.rb_id_last_7_days, 3);
  }

  // dirtyFlags
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DateFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DateFilterBindingImpl(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
    // Passes slots 1, 3, 2 and 0 so that each view lands in the matching super parameter, because
    // the 7-day and 30-day slots are swapped relative to the parameter list. The local field count
    // is 0 since nothing is observed.
    super(bindingComponent, root, 0 ,
        (android.widget.RadioButton) bindings[1],
        (android.widget.RadioButton) bindings[3],
        (android.widget.RadioButton) bindings[2],
        (android.widget.RadioGroup) bindings[0]);
    this.rgDateFilter.setTag(null);

    setRootTag(root);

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
      // Any non-zero value makes hasPendingBindings true until the next executeBindings.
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
    // Reports every id as accepted and stores nothing.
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
