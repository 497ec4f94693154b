/*
 * Declares a binding with the llMoreData layout and the tvDataUpdateAt text view, both supplied by
 * the subclass as final fields.
 */
package app.widget.dotted;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MoreDataBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llMoreData;

  @NonNull
  public final TextView tvDataUpdateAt;

  protected MoreDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llMoreData, TextView tvDataUpdateAt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMoreData = llMoreData;
    this.tvDataUpdateAt = tvDataUpdateAt;
  }
}
