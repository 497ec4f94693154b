/*
 * Abstract data-binding base holding a statistics FrameLayout and a tab LinearLayout that the
 * subclass supplies. It declares no variables.
 */
package schedule.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class StatisticsBinding extends ViewDataBinding {

  public final FrameLayout statisticsFrameLayout;

  public final LinearLayout statisticsTabLayout;

  protected StatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout statisticsFrameLayout, LinearLayout statisticsTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statisticsFrameLayout = statisticsFrameLayout;
    this.statisticsTabLayout = statisticsTabLayout;
  }
}
