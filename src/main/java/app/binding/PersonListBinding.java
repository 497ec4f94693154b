/*
 * Declares the views of a person list layout for the data binding library: two RecyclerViews, a
 * ListSideBar, a CardView, a RelativeLayout, a LinearLayout and three text views. A subclass hands
 * each one in through the protected constructor, and each is kept in a final public field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.widget.ListSideBar;

public abstract class PersonListBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView personList;

  @NonNull
  public final RecyclerView selectedPersonList;

  @NonNull
  public final ListSideBar sideBar;

  @NonNull
  public final RelativeLayout repairPersonLayout;

  @NonNull
  public final TextView clearPersonText;

  @NonNull
  public final TextView selectResultText;

  @NonNull
  public final TextView selectResultTitle;

  /**
   * Field names do not always match the ids behind them. PersonListBindingImpl passes the view
   * with id layout_repair_person as bottomLayout and the RelativeLayout in slot 0 as
   * repairPersonLayout, so check the slot before renaming a field.
   */
  protected PersonListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LinearLayout bottomLayout, RecyclerView personList,
      RecyclerView selectedPersonList, ListSideBar sideBar, RelativeLayout repairPersonLayout,
      TextView clearPersonText, TextView selectResultText, TextView selectResultTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.bottomLayout = bottomLayout;
    this.personList = personList;
    this.selectedPersonList = selectedPersonList;
    this.sideBar = sideBar;
    this.repairPersonLayout = repairPersonLayout;
    this.clearPersonText = clearPersonText;
    this.selectResultText = selectResultText;
    this.selectResultTitle = selectResultTitle;
  }
}
