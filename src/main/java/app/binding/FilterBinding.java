/*
 * Declares the views of a filter item layout for the data binding library: three linear layouts,
 * an indicator image, a NoScrollListView and three text views. A subclass supplies them through
 * the protected constructor, and each is kept in a final public field. FilterBindingImpl fills
 * them from its view array.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.listview.NoScrollListView;

public abstract class FilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView indicator;

  @NonNull
  public final LinearLayout filterRoot;

  @NonNull
  public final LinearLayout selectAll;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final NoScrollListView nodeList;

  @NonNull
  public final TextView allCount;

  @NonNull
  public final TextView filterItemTitle;

  @NonNull
  public final TextView nameText;

  /**
   * Arguments are stored as given, without null checks.
   */
  protected FilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView indicator, LinearLayout filterRoot, LinearLayout selectAll,
      LinearLayout titleLayout, NoScrollListView nodeList, TextView allCount,
      TextView filterItemTitle, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.filterRoot = filterRoot;
    this.selectAll = selectAll;
    this.titleLayout = titleLayout;
    this.nodeList = nodeList;
    this.allCount = allCount;
    this.filterItemTitle = filterItemTitle;
    this.nameText = nameText;
  }
}
