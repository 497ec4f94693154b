/*
 * Declares the data-binding surface of the house_fragment_statistics_repair layout: nine views
 * found by id and one StatisticsIssueRepair variable. The class is abstract. bind gets a concrete
 * subclass from the data-binding library, and setRepair on that subclass is what feeds data into
 * the layout.
 */
package house.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsIssueRepair;

import com.github.mikephil.charting.charts.PieChart;

public abstract class StatisticsRepairBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setRepair and read when bindings run; it stays null until a repair
   * is set.
   */
  protected StatisticsIssueRepair mRepair;

  public final LinearLayout linlIntimeFinish;

  public final LinearLayout linlIntimeUnfinish;

  public final LinearLayout linlNoPlanEndOn;

  public final LinearLayout linlOvertimeFinish;

  public final LinearLayout linlOvertimeUnfinish;

  public final PieChart pieChart;

  public final Spinner spinnerSelectBuilding;

  public final TextView tvBeginOn;

  public final TextView tvEndOn;

  protected StatisticsRepairBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linlIntimeFinish, LinearLayout linlIntimeUnfinish,
      LinearLayout linlNoPlanEndOn, LinearLayout linlOvertimeFinish,
      LinearLayout linlOvertimeUnfinish, PieChart pieChart, Spinner spinnerSelectBuilding,
      TextView tvBeginOn, TextView tvEndOn) {
    // Passes the component, root and local field count to ViewDataBinding, which uses that count
    // for the observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.linlIntimeFinish = linlIntimeFinish;
    this.linlIntimeUnfinish = linlIntimeUnfinish;
    this.linlNoPlanEndOn = linlNoPlanEndOn;
    this.linlOvertimeFinish = linlOvertimeFinish;
    this.linlOvertimeUnfinish = linlOvertimeUnfinish;
    this.pieChart = pieChart;
    this.spinnerSelectBuilding = spinnerSelectBuilding;
    this.tvBeginOn = tvBeginOn;
    this.tvEndOn = tvEndOn;
  }

  public abstract void setRepair(StatisticsIssueRepair repair);

  public static StatisticsRepairBinding bind(View view) {
    // Uses the app-wide default component from DataBindingUtil, which may be null if none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static StatisticsRepairBinding bind(View view, Object component) {
    // The view must have been inflated from this layout; the library picks the binding class by
    // the layout id, and the result is cast to this type.
    return (StatisticsRepairBinding)ViewDataBinding.bind(component, view, R.layout.house_fragment_statistics_repair);
  }
}
