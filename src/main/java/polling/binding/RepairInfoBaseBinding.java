/*
 * Data-binding base for the repair information layout. It holds the ten views the layout exposes
 * and the mRequired variable, and leaves setRequired and the binding logic to a subclass. The
 * subclass passes the views in through the protected constructor, taking them from its mapped
 * bindings array.
 */
package polling.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RepairInfoBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeaderPerson;

  @NonNull
  public final ImageView ivRepairTime;

  @NonNull
  public final ImageView ivRepairerPerson;

  @NonNull
  public final LinearLayout llLeaderRepairer;

  @NonNull
  public final LinearLayout llRepairTime;

  @NonNull
  public final LinearLayout llRepairer;

  /**
   * Last value given to setRequired; RepairInfoBinding reads it during a rebind to choose a view's
   * visibility.
   */
  protected boolean mRequired;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvRepairManagerResult;

  @NonNull
  public final TextView tvRepairTimeResult;

  @NonNull
  public final TextView tvRepairerResult;

  /**
   * The first three arguments go straight to ViewDataBinding. The view arguments arrive in a
   * different order from the field declarations, so callers must follow the parameter list, not
   * the field list.
   */
  protected RepairInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull LinearLayout root, @NonNull ImageView ivLeaderPerson, @NonNull ImageView ivRepairTime,
      @NonNull ImageView ivRepairerPerson, @NonNull LinearLayout llLeaderRepairer,
      @NonNull LinearLayout llRepairTime, @NonNull LinearLayout llRepairer,
      @NonNull TextView tvRepairManagerResult, @NonNull TextView tvRepairTimeResult,
      @NonNull TextView tvRepairerResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.ivLeaderPerson = ivLeaderPerson;
    this.ivRepairTime = ivRepairTime;
    this.ivRepairerPerson = ivRepairerPerson;
    this.llLeaderRepairer = llLeaderRepairer;
    this.llRepairTime = llRepairTime;
    this.llRepairer = llRepairer;
    this.tvRepairManagerResult = tvRepairManagerResult;
    this.tvRepairTimeResult = tvRepairTimeResult;
    this.tvRepairerResult = tvRepairerResult;
  }

  /**
   * RepairInfoBinding implements this by storing the flag, marking a dirty bit and requesting a
   * rebind.
   */
  public abstract void setRequired(boolean required);
}
