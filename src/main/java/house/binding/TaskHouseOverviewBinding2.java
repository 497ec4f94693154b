package house.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;

/**
 * Abstract base for a binding over nine statistic texts and six row layouts. A generated subclass
 * supplies the views and binds overview and index. Every view field is assigned once here and
 * never changes.
 */
public abstract class TaskHouseOverviewBinding2 extends ViewDataBinding {


    public final LinearLayout layoutRowIssueTotal;
    public final LinearLayout layoutRowRecordTotal;
    public final LinearLayout layoutRowTaskItem;
    public final LinearLayout layoutRowStatus;
    public final LinearLayout layoutRowProgress;
    public final LinearLayout layoutRowTotal;
    public final TextView textStat1;
    public final TextView textStat2;
    public final TextView textStat3;
    public final TextView textStat4;
    public final TextView textStat5;
    public final TextView textStat6;
    public final TextView textStat7;
    public final TextView textStat8;
    public final TextView textStat9;

    protected StatisticsTaskHouseOverview overview;
    protected int index;


    /**
     * Arguments are stored in declaration order, so a subclass must pass the views in exactly this
     * order. localFieldCount goes to ViewDataBinding, which tracks that many observable fields.
     */
    protected TaskHouseOverviewBinding2(Object bindingComponent, View root, int localFieldCount,
            LinearLayout layoutRowIssueTotal,
            LinearLayout layoutRowRecordTotal,
            LinearLayout layoutRowTaskItem,
            LinearLayout layoutRowStatus,
            LinearLayout layoutRowProgress,
            LinearLayout layoutRowTotal,
            TextView textStat1,
            TextView textStat2,
            TextView textStat3,
            TextView textStat4,
            TextView textStat5,
            TextView textStat6,
            TextView textStat7,
            TextView textStat8,
            TextView textStat9
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRowIssueTotal = layoutRowIssueTotal;
        this.layoutRowRecordTotal = layoutRowRecordTotal;
        this.layoutRowTaskItem = layoutRowTaskItem;
        this.layoutRowStatus = layoutRowStatus;
        this.layoutRowProgress = layoutRowProgress;
        this.layoutRowTotal = layoutRowTotal;
        this.textStat1 = textStat1;
        this.textStat2 = textStat2;
        this.textStat3 = textStat3;
        this.textStat4 = textStat4;
        this.textStat5 = textStat5;
        this.textStat6 = textStat6;
        this.textStat7 = textStat7;
        this.textStat8 = textStat8;
        this.textStat9 = textStat9;
    }
}
