/*
 * Binds the tab header layout, which has no variables. The constructor maps five ids plus the root
 * into six slots and hands them to the base in parameter order; executeBindings only clears the
 * dirty flag.
 */
package app.widget.dotted;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.R;

public class TabToggleBindingImpl extends TabToggleBinding {

  // Included layouts
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Assigns slots 1 to 5. The indicator layout's id is ll_tab_indicate, while its field is
    // llTabIndicator.
    sViewsWithIds.put(R.id.tl_multi, 1);
    sViewsWithIds.put(R.id.cb_extended, 2);
    sViewsWithIds.put(R.id.tv_filter, 3);
    sViewsWithIds.put(R.id.ll_tab_indicate, 4);
    sViewsWithIds.put(R.id.ll_toggle, 5);
  }

  // dirtyFlags
  private long mDirtyFlags = 0xffffffffffffffffL;

  // views
  private final android.widget.LinearLayout mboundView0;

  public TabToggleBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private TabToggleBindingImpl(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
    // Reorders slots 2, 4, 5, 1 and 3 into the super parameter order: checkbox, indicator, toggle,
    // tabs, filter text.
    super(bindingComponent, root, 0 ,
        (android.widget.CheckBox) bindings[2],
        (android.widget.LinearLayout) bindings[4],
        (android.widget.LinearLayout) bindings[5],
        (com.google.android.material.tabs.TabLayout) bindings[1],
        (android.widget.TextView) bindings[3]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);

    setRootTag(root);

    // Requests the first binding pass, leaving hasPendingBindings true until it runs.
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
    // Any id counts as set; nothing is stored.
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
