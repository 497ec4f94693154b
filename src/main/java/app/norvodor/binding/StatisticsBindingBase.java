/*
 * Exposes the views of a building statistics layout as public final fields. These are a
 * BuildingStatisticsView plus four groups of three TextViews, one group each for not-started,
 * working, waiting-check and check-passed, each giving a label, a count and a rate. The protected
 * constructor forwards the binding component, root and local field count to ViewDataBinding, then
 * stores each view once.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.norvodor.widget.BuildingStatisticsView;

public abstract class StatisticsBindingBase extends ViewDataBinding {
    public final BuildingStatisticsView statisticsBuildingView;
    public final TextView tvCheckPass;
    public final TextView tvCheckPassCount;
    public final TextView tvCheckPassRate;
    public final TextView tvNotStart;
    public final TextView tvNotStartCount;
    public final TextView tvNotStartRate;
    public final TextView tvWaitCheck;
    public final TextView tvWaitCheckCount;
    public final TextView tvWaitCheckRate;
    public final TextView tvWorking;
    public final TextView tvWorkingCount;
    public final TextView tvWorkingRate;

    /**
     * After the statistics view, the parameters come grouped by state in alphabetical order,
     * starting with check-pass, not in layout order. A subclass must pass each view in this order,
     * or the fields will hold the wrong TextViews.
     */
    protected StatisticsBindingBase(Object _bindingComponent, View _root,
            int _localFieldCount, BuildingStatisticsView statisticsBuildingView,
            TextView tvCheckPass, TextView tvCheckPassCount, TextView tvCheckPassRate,
            TextView tvNotStart, TextView tvNotStartCount, TextView tvNotStartRate,
            TextView tvWaitCheck, TextView tvWaitCheckCount, TextView tvWaitCheckRate,
            TextView tvWorking, TextView tvWorkingCount, TextView tvWorkingRate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statisticsBuildingView = statisticsBuildingView;
        this.tvCheckPass = tvCheckPass;
        this.tvCheckPassCount = tvCheckPassCount;
        this.tvCheckPassRate = tvCheckPassRate;
        this.tvNotStart = tvNotStart;
        this.tvNotStartCount = tvNotStartCount;
        this.tvNotStartRate = tvNotStartRate;
        this.tvWaitCheck = tvWaitCheck;
        this.tvWaitCheckCount = tvWaitCheckCount;
        this.tvWaitCheckRate = tvWaitCheckRate;
        this.tvWorking = tvWorking;
        this.tvWorkingCount = tvWorkingCount;
        this.tvWorkingRate = tvWorkingRate;
    }

}
