/*
 * Binds the repair information layout through data binding, driven by one boolean variable,
 * required. The constructor maps the inflated tree into eleven slots, hands the id'd views to the
 * base class and keeps one TextView that has no id. Setting required marks a dirty bit and
 * requests a rebind; executeBindings later applies the pending bits to that TextView's text and
 * visibility. mDirtyFlags is shared between the setters and executeBindings under the instance
 * lock.
 */
package polling.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.polling.R;

import cn.nordalix.combineapp.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RepairInfoBinding extends RepairInfoBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slots 0 and 1, the root and the TextView
   * without an id, are not listed here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_leader_repairer, 2);
    sViewsWithIds.put(R.id.iv_leader_person, 3);
    sViewsWithIds.put(R.id.tv_repair_manager_result, 4);
    sViewsWithIds.put(R.id.ll_repairer, 5);
    sViewsWithIds.put(R.id.iv_repairer_person, 6);
    sViewsWithIds.put(R.id.tv_repairer_result, 7);
    sViewsWithIds.put(R.id.ll_repair_time, 8);
    sViewsWithIds.put(R.id.iv_repair_time, 9);
    sViewsWithIds.put(R.id.tv_repair_time_result, 10);
  }
  // views
  @NonNull
  private final android.widget.TextView mboundView1;

  public RepairInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the slot count: the root, one bound TextView and the nine ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private RepairInfoBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        );
    // Clears the view tags after mapping; setRootTag below then tags the root with this binding.
    this.root.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Queues the first binding pass so that text and visibility are applied.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x2 is set, but executeBindings tests it as part of 0x3, so the first pass sets
        // both text and visibility. With mRequired still false, the view starts GONE.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means executeBindings has work; the flags are read under the same lock the
      // setters use.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the required variable is accepted. The value is unboxed, so it must be a non-null
    // Boolean; any other id returns false with no change.
    if (BR.required == variableId) {
      setRequired((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRequired(boolean Required) {
    this.mRequired = Required;
    synchronized(this) {
      // Bit 0x1 alone triggers only the visibility step in executeBindings, not the text. For
      // example, setRequired(true) followed by a rebind makes mboundView1 VISIBLE and leaves its
      // text as it is.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.required);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // No observable fields are tracked (the count passed up is 0), so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so bits a setter sets during this pass are
      // kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean required = mRequired;
    int ViewsGONE = 0;
    if ((dirtyFlags & 0x3L) != 0) {

      if ((dirtyFlags & 0x3L) != 0) {
        if(required) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }

        if(required) {
            ViewsGONE = android.view.View.VISIBLE;
        }
        else {
            ViewsGONE = android.view.View.GONE;
        }
    }
    if ((dirtyFlags & 0x2L) != 0) {

        // Builds the text from the required string resource wrapped in parentheses; a resource
        // value of Required shows as (Required). It is set only when bit 0x2 is dirty, which
        // happens on the first pass and after invalidateAll.
        TextViewBindingAdapter.setText(this.mboundView1, "(" + this.mboundView1.getResources().getString(R.string.required) + ")");
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Applied whenever either bit 0x1 or bit 0x2 was dirty.
        this.mboundView1.setVisibility(ViewsGONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): required
      flag 1 (0x2L): null
      flag 2 (0x4L): if(required) {View.VISIBLE} else {View.GONE}
      flag 3 (0x8L): if(required) {View.VISIBLE} else {View.GONE}
    flag mapping end*/
}
