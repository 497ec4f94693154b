/*
 * Declares what callers can reach on the project board layout: its child views, its nested
 * bindings for included layouts, and three bindable inputs kept in protected fields. The inflate
 * methods build house_fragment_board_project. BoardProjectBindingImpl implements the three
 * setters, which store into these fields and schedule a rebind.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.widget.dotted.MoreDataBinding;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;
import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;

import com.github.mikephil.charting.charts.PieChart;

public abstract class BoardProjectBinding extends ViewDataBinding {
    /**
     * These nested bindings belong to included layouts. The implementation links them to this
     * binding so that they rebind along with it.
     */
    public final HouseOverviewBinding includedProgress;
    public final MoreDataBinding includedMoreDetail;
    public final View layoutNoData;
    public final LinearLayout layoutOverview;
    public final LinearLayout layoutProgress;
    public final LinearLayout llProgressContainer;
    public final LinearLayout llSelectTask;
    public final PieChart pieChart;
    public final TextView tvProgressTitle;
    public final TextView tvSelectTask;
    /**
     * The setters write these input fields. mProgressValue holds whatever was passed to
     * setHouseCount.
     */
    protected Integer mProgressValue;
    protected StatisticsProjectIssueState mState;
    protected StatisticsTaskHouseOverview mOverview;

    protected BoardProjectBinding(Object _bindingComponent, View _root, int _localFieldCount, HouseOverviewBinding includedProgress, MoreDataBinding includedMoreDetail, View layoutNoData, LinearLayout layoutOverview, LinearLayout layoutProgress, LinearLayout llProgressContainer, LinearLayout llSelectTask, PieChart pieChart, TextView tvProgressTitle, TextView tvSelectTask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedProgress = includedProgress;
        this.includedMoreDetail = includedMoreDetail;
        this.layoutNoData = layoutNoData;
        this.layoutOverview = layoutOverview;
        this.layoutProgress = layoutProgress;
        this.llProgressContainer = llProgressContainer;
        this.llSelectTask = llSelectTask;
        this.pieChart = pieChart;
        this.tvProgressTitle = tvProgressTitle;
        this.tvSelectTask = tvSelectTask;
    }

    /**
     * Uses the app-wide default binding component from DataBindingUtil.
     */
    public static BoardProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BoardProjectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns its binding. The cast requires that
        // binding to be a BoardProjectBinding.
        return ((BoardProjectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.house_fragment_board_project, root, attachToRoot, component));
    }

    /**
     * BoardProjectBindingImpl.setVariable routes BR.itemCount to this setter.
     */
    public abstract void setHouseCount(Integer houseCount);

    public abstract void setState(StatisticsProjectIssueState state);

    public abstract void setOverview(StatisticsTaskHouseOverview overview);
}
