/*
 * Declares the data-binding base for the repair statistics layout: nine views as final fields,
 * plus a repair variable whose setter a subclass supplies. bind routes to bindWithComponent with
 * the default component. That method hands the view and this layout's id to ViewDataBinding.bind
 * and casts the result. The constructor only stores the views it is given.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsIssueRepair;

import com.github.mikephil.charting.charts.PieChart;

public abstract class StatisticsRepairBinding extends ViewDataBinding {
  public final LinearLayout linlIntimeFinish;

  public final LinearLayout linlIntimeUnfinish;

  public final LinearLayout linlNoPlanEndOn;

  public final LinearLayout linlOvertimeFinish;

  public final LinearLayout linlOvertimeUnfinish;

  public final PieChart pieChart;

  public final Spinner spinnerSelectBuilding;

  public final TextView tvBeginOn;

  public final TextView tvEndOn;

  /**
   * Holds the latest value given to setRepair; the setter is abstract, so storing it and
   * scheduling a rebind fall to the subclass.
   */
  protected StatisticsIssueRepair repair;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observable fields the
   * subclass tracks; the views arrive already found, in this parameter order.
   */
  protected StatisticsRepairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linlIntimeFinish,
      LinearLayout linlIntimeUnfinish,
      LinearLayout linlNoPlanEndOn,
      LinearLayout linlOvertimeFinish,
      LinearLayout linlOvertimeUnfinish,
      PieChart pieChart,
      Spinner spinnerSelectBuilding,
      TextView tvBeginOn,
      TextView tvEndOn) {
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
    // Uses the default binding component.
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static StatisticsRepairBinding bindWithComponent(View view, Object bindingComponent) {
    // The layout id tells bind which binding to build for view; the result is cast to this type.
    return (StatisticsRepairBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.building_fragment_statistics_repair);
  }
}
