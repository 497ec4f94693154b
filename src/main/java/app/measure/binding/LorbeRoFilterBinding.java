/*
 * Data binding base class for the task filter layout. It exposes each view as a public final
 * field, so callers use the views directly instead of looking them up by id. The fields are set
 * once in the constructor and cover a name input, keep-all checkboxes and rows for areas and
 * categories, the two filter tree views and a delete card.
 */
package app.measure.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.measure.widget.treeview.TaskFilterAreaTreeView;
import cn.nordalix.measure.widget.treeview.TaskFilterCategoryTreeView;

import com.buildware.widget.indeterm.IndeterminateCheckBox;

/**
 * Abstract holder for the task filter views, filled in by LorbeRoFilterBindingImpl from its
 * bindings array.
 */
public abstract class LorbeRoFilterBinding extends ViewDataBinding {
  /**
   * The Impl fills this from the view registered as btn_delete, at index 17, not from an id named
   * after a card.
   */
  public final CardView cvDelete;

  public final IndeterminateCheckBox cbKeepAllArea;

  public final IndeterminateCheckBox cbKeepAllCategory;

  public final EditText etTaskName;

  public final ImageView ivKeepAreaIndicate;

  public final ImageView ivKeepCategoryIndicate;

  public final LinearLayout llAllKeepArea;

  public final LinearLayout llAllKeepCategory;

  public final LinearLayout llKeepArea;

  public final LinearLayout llKeepCategory;

  public final TaskFilterAreaTreeView taskFilterAreaTreeView;

  public final TaskFilterCategoryTreeView taskFilterCategoryTreeView;

  public final TextView tvKeepAreaInfo;

  public final TextView tvKeepAreaTitle;

  public final TextView tvKeepCategoryInfo;

  public final TextView tvKeepCategoryTitle;

  public final TextView tvTaskName;

  /**
   * The Impl passes 0 for _localFieldCount, so no observable fields are tracked. Each later
   * argument is stored in the field of the same name.
   */
  protected LorbeRoFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvDelete, IndeterminateCheckBox cbKeepAllArea,
      IndeterminateCheckBox cbKeepAllCategory, EditText etTaskName, ImageView ivKeepAreaIndicate,
      ImageView ivKeepCategoryIndicate, LinearLayout llAllKeepArea, LinearLayout llAllKeepCategory,
      LinearLayout llKeepArea, LinearLayout llKeepCategory,
      TaskFilterAreaTreeView taskFilterAreaTreeView,
      TaskFilterCategoryTreeView taskFilterCategoryTreeView, TextView tvKeepAreaInfo,
      TextView tvKeepAreaTitle, TextView tvKeepCategoryInfo, TextView tvKeepCategoryTitle,
      TextView tvTaskName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvDelete = cvDelete;
    this.cbKeepAllArea = cbKeepAllArea;
    this.cbKeepAllCategory = cbKeepAllCategory;
    this.etTaskName = etTaskName;
    this.ivKeepAreaIndicate = ivKeepAreaIndicate;
    this.ivKeepCategoryIndicate = ivKeepCategoryIndicate;
    this.llAllKeepArea = llAllKeepArea;
    this.llAllKeepCategory = llAllKeepCategory;
    this.llKeepArea = llKeepArea;
    this.llKeepCategory = llKeepCategory;
    this.taskFilterAreaTreeView = taskFilterAreaTreeView;
    this.taskFilterCategoryTreeView = taskFilterCategoryTreeView;
    this.tvKeepAreaInfo = tvKeepAreaInfo;
    this.tvKeepAreaTitle = tvKeepAreaTitle;
    this.tvKeepCategoryInfo = tvKeepCategoryInfo;
    this.tvKeepCategoryTitle = tvKeepCategoryTitle;
    this.tvTaskName = tvTaskName;
  }
}
