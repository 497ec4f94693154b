/*
 * Data-binding holder for the team board layout: it keeps typed references to the header and
 * filter sub-bindings, the three row layouts, the pie chart and the three count text views, and
 * declares the layout's variables as abstract setters. Callers get an instance through inflate,
 * which lets the data-binding runtime build the concrete subclass for this layout. The work of
 * each setter lives in that subclass.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.widget.dotted.DateFilterBinding;
import app.widget.dotted.MoreDataBinding;

import com.github.mikephil.charting.charts.PieChart;

public abstract class BoardTeamBinding extends ViewDataBinding {

    public final MoreDataBinding teamHeader;
    public final View divider;
    public final DateFilterBinding statsPanel;
    public final LinearLayout layoutTop;
    public final LinearLayout layoutMiddle;
    public final LinearLayout layoutBottom;
    public final DateFilterBinding legendPanel;
    public final PieChart pieChart;
    public final TextView tvTotal;
    public final TextView tvFinished;
    public final TextView tvRate;
    /**
     * Slots for the layout variables; this class only declares them, and the abstract setters
     * below are where the subclass receives new values.
     */
    protected Integer totalCount;
    protected Integer finishedCount;
    protected String title;

    protected BoardTeamBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               MoreDataBinding teamHeader, View divider, DateFilterBinding statsPanel,
                               LinearLayout layoutTop, LinearLayout layoutMiddle, LinearLayout layoutBottom,
                               DateFilterBinding legendPanel, PieChart pieChart,
                               TextView tvTotal, TextView tvFinished, TextView tvRate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.teamHeader = teamHeader;
        this.divider = divider;
        this.statsPanel = statsPanel;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.legendPanel = legendPanel;
        this.pieChart = pieChart;
        this.tvTotal = tvTotal;
        this.tvFinished = tvFinished;
        this.tvRate = tvRate;
    }

    public static BoardTeamBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the process-wide default binding component, so both overloads end in the same
        // inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BoardTeamBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // The runtime creates the binding for this layout resource. The cast holds only while the
        // resource is bound to this class, and a null component is handed on unchanged.
        return (BoardTeamBinding) ViewDataBinding.inflateInternal(inflater, cn.nordalix.house.R.layout.house_fragment_board_team, root, attachToRoot, component);
    }

    public abstract void setTotalCount(@androidx.annotation.Nullable Integer totalCount);

    public abstract void setTitle(@androidx.annotation.Nullable String title);

    public abstract void setFinishedCount(@androidx.annotation.Nullable Integer finishedCount);
}
