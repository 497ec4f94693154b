/*
 * Holds a LineChart and the LinearLayout around it as public final fields. Both are set once
 * through the protected constructor, which first forwards the binding component, root and local
 * field count to ViewDataBinding.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

public abstract class LineChartBindingBase extends ViewDataBinding {
    public final LineChart lineChart;
    protected LineChartBindingBase(Object _bindingComponent, View _root,
            int _localFieldCount, LineChart lineChart, LinearLayout chartLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lineChart = lineChart;
        this.chartLayout = chartLayout;
    }

    public final LinearLayout chartLayout;
}
