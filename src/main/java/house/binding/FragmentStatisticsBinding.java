/*
 * Declares the data-binding base for the statistics layout. It holds the pie chart, task list and
 * time-selector views together with the bound state, and leaves to a subclass how state reaches
 * the views.
 */
package house.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;

import com.github.mikephil.charting.charts.PieChart;

public abstract class FragmentStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RecyclerView taskList;

  @NonNull
  public final Spinner selectTime;

  /**
   * The bound variable. The subclass's setState writes it and its executeBindings reads it.
   */
  protected StatisticsProjectIssueState state;

  protected FragmentStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PieChart pieChart, RecyclerView taskList, Spinner selectTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pieChart = pieChart;
    this.taskList = taskList;
    this.selectTime = selectTime;
  }
}
