/*
 * Abstract data binding for a project statistics layout. It exposes an included summary binding, a
 * pie chart and a list, and keeps a protected issue-state value that subclasses fill through
 * setProjectIssueState. The static bind methods return the generated binding for a view of that
 * layout that has already been inflated; the one-argument form uses the default binding component.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;

import com.github.mikephil.charting.charts.PieChart;

public abstract class ProjectStatisticsGeneralBinding extends ViewDataBinding {
    @NonNull
    public final AbstractIssueRecordStatBinding mIncludedSummary;
    @NonNull
    public final PieChart mPieChart;
    @NonNull
    public final RecyclerView mRvIssueState;

    /**
     * Holds the last value given to setProjectIssueState; it stays null until a subclass stores
     * one.
     */
    protected StatisticsProjectIssueState mProjectIssueState;

    protected ProjectStatisticsGeneralBinding(Object impl_v,
            View root, int localFieldCount,
            AbstractIssueRecordStatBinding includedSummary,
            PieChart pieChart,
            RecyclerView rvIssueState) {
        super(impl_v, root, localFieldCount);
        this.mIncludedSummary = includedSummary;
        this.mPieChart = pieChart;
        this.mRvIssueState = rvIssueState;
    }

    public abstract void setProjectIssueState(StatisticsProjectIssueState projectIssueState);

    @NonNull
    public static ProjectStatisticsGeneralBinding bind(@NonNull View view) {
        // Passes the default component set through DataBindingUtil, which may be null when none
        // was configured.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProjectStatisticsGeneralBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the framework which generated binding to build. The cast fails if
        // the view was inflated from a different layout.
        return (ProjectStatisticsGeneralBinding) ViewDataBinding.bind(component, view, R.layout.building_fragment_project_statistics_general);
    }
}
