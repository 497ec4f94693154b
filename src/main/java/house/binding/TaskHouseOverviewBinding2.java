/*
 * An abstract data-binding base for a layout made of six LinearLayout sections and nine TextViews,
 * plus the overview and index variables a concrete subclass binds into them. The constructor only
 * stores the view references the subclass passes in. No setters, dirty tracking or binding logic
 * live here, so all of that falls to the subclass.
 */
package house.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;

public abstract class TaskHouseOverviewBinding2 extends ViewDataBinding {


    /**
     * The view references are final and assigned once in the constructor. They are not
     * null-checked here, so whatever the subclass passes is stored as given.
     */
    public final LinearLayout llAuditProgress;
    public final LinearLayout llCheckProgress;
    public final LinearLayout llAcceptDetail;
    public final LinearLayout llCheckOnly;
    public final LinearLayout llRepairProgress;
    public final LinearLayout llRepairConfirm;
    public final TextView tvAcceptHasIssueCount;
    public final TextView tvAcceptHasIssuePercent;
    public final TextView tvAcceptNoIssueCount;
    public final TextView tvAcceptNoIssuePercent;
    public final TextView tvCheckedHouseCount;
    public final TextView tvOnlyWatchPercent;
    public final TextView tvRejectRate;
    public final TextView tvRepairConfirmPercent;
    public final TextView tvBuildingName;

    /**
     * Protected and with no accessor here, so only subclasses read or assign these two variables.
     */
    protected StatisticsTaskHouseOverview overview;
    protected int index;


    protected TaskHouseOverviewBinding2(Object bindingComponent, View root, int localFieldCount,
            LinearLayout llAuditProgress,
            LinearLayout llCheckProgress,
            LinearLayout llAcceptDetail,
            LinearLayout llCheckOnly,
            LinearLayout llRepairProgress,
            LinearLayout llRepairConfirm,
            TextView tvAcceptHasIssueCount,
            TextView tvAcceptHasIssuePercent,
            TextView tvAcceptNoIssueCount,
            TextView tvAcceptNoIssuePercent,
            TextView tvCheckedHouseCount,
            TextView tvOnlyWatchPercent,
            TextView tvRejectRate,
            TextView tvRepairConfirmPercent,
            TextView tvBuildingName
    ) {
        // localFieldCount tells ViewDataBinding how many observable fields the subclass tracks for
        // change listeners.
        super(bindingComponent, root, localFieldCount);
        this.llAuditProgress = llAuditProgress;
        this.llCheckProgress = llCheckProgress;
        this.llAcceptDetail = llAcceptDetail;
        this.llCheckOnly = llCheckOnly;
        this.llRepairProgress = llRepairProgress;
        this.llRepairConfirm = llRepairConfirm;
        this.tvAcceptHasIssueCount = tvAcceptHasIssueCount;
        this.tvAcceptHasIssuePercent = tvAcceptHasIssuePercent;
        this.tvAcceptNoIssueCount = tvAcceptNoIssueCount;
        this.tvAcceptNoIssuePercent = tvAcceptNoIssuePercent;
        this.tvCheckedHouseCount = tvCheckedHouseCount;
        this.tvOnlyWatchPercent = tvOnlyWatchPercent;
        this.tvRejectRate = tvRejectRate;
        this.tvRepairConfirmPercent = tvRepairConfirmPercent;
        this.tvBuildingName = tvBuildingName;
    }
}
