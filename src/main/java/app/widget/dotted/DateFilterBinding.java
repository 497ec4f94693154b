/*
 * Declares the date filter binding: a radio group and its accumulate, last-7-days and last-30-days
 * buttons, exposed as final fields for callers to read and listen on.
 */
package app.widget.dotted;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DateFilterBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbAccumulate;

  @NonNull
  public final RadioButton rbLast7Days;

  @NonNull
  public final RadioButton rbLast30Days;

  @NonNull
  public final RadioGroup rgDateFilter;

  /**
   * The subclass must pass the views in this parameter order, which differs from their slot order.
   */
  protected DateFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbAccumulate, RadioButton rbLast7Days, RadioButton rbLast30Days,
      RadioGroup rgDateFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbAccumulate = rbAccumulate;
    this.rbLast7Days = rbLast7Days;
    this.rbLast30Days = rbLast30Days;
    this.rgDateFilter = rgDateFilter;
  }
}
