/*
 * Declares a panel binding that holds an ImageView, three LinearLayouts llFirst to llThird, three
 * TextViews tvFirst to tvThird and a NoScrollListView lvItems. The subclass supplies all of them,
 * and they are exposed as final fields.
 */
package app.widget.dotted;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.listview.NoScrollListView;

public abstract class ListPanelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final LinearLayout llThird;

  @NonNull
  public final NoScrollListView lvItems;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  /**
   * Views are taken in alphabetical order of field name. A subclass must match this order exactly,
   * because swapping two views of the same type would still compile but bind the wrong views.
   */
  protected ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, LinearLayout llFirst, LinearLayout llSecond, LinearLayout llThird,
      NoScrollListView lvItems, TextView tvFirst, TextView tvSecond, TextView tvThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.llThird = llThird;
    this.lvItems = lvItems;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
  }
}
