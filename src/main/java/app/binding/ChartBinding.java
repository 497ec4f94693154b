/*
 * Holds the views of a chart screen for the data binding library: two date-filter bindings, a
 * summary binding, a divider, six linear layouts, a pie chart and three text views. A subclass
 * passes every view to the protected constructor. The constructor keeps each one in a final public
 * field, so the references stay fixed for the life of the binding. Nothing here reads or changes
 * the views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.widget.dotted.DateFilterBinding;
import app.widget.dotted.MoreDataBinding;

import com.github.mikephil.charting.charts.PieChart;

public abstract class ChartBinding extends ViewDataBinding {
  @NonNull
  public final DateFilterBinding titleBar;

  @NonNull
  public final MoreDataBinding summaryBar;

  @NonNull
  public final View divider;

  @NonNull
  public final DateFilterBinding filterBar;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final LinearLayout layout5;

  @NonNull
  public final LinearLayout layout6;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which takes it as the number of observable
   * fields this binding tracks. The other arguments are stored in order, and none of them is
   * null-checked.
   */
  protected ChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DateFilterBinding titleBar, MoreDataBinding summaryBar, View divider,
      DateFilterBinding filterBar, LinearLayout layout1, LinearLayout layout2,
      LinearLayout layout3, LinearLayout layout4, LinearLayout layout5, LinearLayout layout6,
      PieChart pieChart, TextView text1, TextView text2, TextView text3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.summaryBar = summaryBar;
    this.divider = divider;
    this.filterBar = filterBar;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.pieChart = pieChart;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }
}
