/*
 * Concrete binding for the task filter layout. mapBindings walks the inflated root once and fills
 * an 18-slot array: slot 0 is the root ScrollView and slots 1 to 17 hold the views listed in
 * sViewsWithIds. The private constructor casts those slots and passes them to the abstract parent.
 * The layout binds no variables or observable fields, so the dirty-flag cycle only sets and clears
 * one bit.
 */
package app.measure.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.measure.R;
import cn.nordalix.measure.widget.treeview.TaskFilterAreaTreeView;
import cn.nordalix.measure.widget.treeview.TaskFilterCategoryTreeView;

import com.buildware.widget.indeterm.IndeterminateCheckBox;

public class LorbeRoFilterBindingImpl extends LorbeRoFilterBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Values are slot indexes in the bindings array, not arbitrary keys. A new view needs a new
   * index below the count of 18 passed to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_task_name, 1);
    sViewsWithIds.put(R.id.et_task_name, 2);
    sViewsWithIds.put(R.id.ll_all_keep_area, 3);
    sViewsWithIds.put(R.id.cb_keep_all_area, 4);
    sViewsWithIds.put(R.id.ll_keep_area, 5);
    sViewsWithIds.put(R.id.tv_keep_area_title, 6);
    sViewsWithIds.put(R.id.tv_keep_area_info, 7);
    sViewsWithIds.put(R.id.iv_keep_area_indicate, 8);
    sViewsWithIds.put(R.id.task_filter_area_tree_view, 9);
    sViewsWithIds.put(R.id.ll_all_keep_category, 10);
    sViewsWithIds.put(R.id.cb_keep_all_category, 11);
    sViewsWithIds.put(R.id.ll_keep_category, 12);
    sViewsWithIds.put(R.id.tv_keep_category_title, 13);
    sViewsWithIds.put(R.id.tv_keep_category_info, 14);
    sViewsWithIds.put(R.id.iv_keep_category_indicate, 15);
    sViewsWithIds.put(R.id.task_filter_category_tree_view, 16);
    sViewsWithIds.put(R.id.btn_delete, 17);
  }

  /**
   * Starts with all bits set, so the binding counts as pending until the first executeBindings.
   * invalidateAll in the constructor narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  private final ScrollView scrollView;

  public LorbeRoFilterBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private LorbeRoFilterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 is the local field count. Each cast index must match sViewsWithIds, e.g. bindings[17]
    // is the btn_delete view passed as cvDelete.
    super(bindingComponent, root,0,(CardView) bindings[17]
        , (IndeterminateCheckBox) bindings[4]
        , (IndeterminateCheckBox) bindings[11]
        , (EditText) bindings[2]
        , (ImageView) bindings[8]
        , (ImageView) bindings[15]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[12]
        , (TaskFilterAreaTreeView) bindings[9]
        , (TaskFilterCategoryTreeView) bindings[16]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[14]
        , (TextView) bindings[13]
        , (TextView) bindings[1]
        );
    this.scrollView = (ScrollView) bindings[0];
    // Clears the root's tag left after mapping; setRootTag then attaches this binding to the root
    // view.
    this.scrollView.setTag(null);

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
    // Reports every variable id as set and stores nothing.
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
