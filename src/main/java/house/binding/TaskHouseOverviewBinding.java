/*
 * Abstract data-binding base for a task house overview layout. It keeps four LinearLayout
 * containers and six TextViews handed in by a subclass, plus two bindable inputs: a
 * StatisticsTaskHouseOverview and a nullable Integer. The constructor only forwards the binding
 * component, root and local field count to ViewDataBinding and stores the views. No setters are
 * declared here, so applying the inputs is entirely up to the subclass.
 */
package house.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;

public abstract class TaskHouseOverviewBinding extends ViewDataBinding {

    public final LinearLayout layoutProgress;

    public final LinearLayout layoutSummaryA;

    public final LinearLayout layoutSummaryB;

    public final LinearLayout layoutSummaryC;

    public final TextView textPercentA;

    public final TextView textPercentB;

    public final TextView textCountA;

    public final TextView textCountB;

    public final TextView textCountC;

    public final TextView textCountD;

    @Bindable
    protected StatisticsTaskHouseOverview overview;

    @Bindable
    protected Integer selectedIndex;

    protected TaskHouseOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout layoutProgress, LinearLayout layoutSummaryA, LinearLayout layoutSummaryB,
        LinearLayout layoutSummaryC, TextView textPercentA, TextView textPercentB,
        TextView textCountA, TextView textCountB, TextView textCountC, TextView textCountD) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutProgress = layoutProgress;
        this.layoutSummaryA = layoutSummaryA;
        this.layoutSummaryB = layoutSummaryB;
        this.layoutSummaryC = layoutSummaryC;
        this.textPercentA = textPercentA;
        this.textPercentB = textPercentB;
        this.textCountA = textCountA;
        this.textCountB = textCountB;
        this.textCountC = textCountC;
        this.textCountD = textCountD;
    }
}
