package house.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;

/**
 * Abstract data-binding base for the house overview layout. Subclasses supply setOverview and
 * setItemCount and render into the views held here.
 */
public abstract class HouseOverviewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout auditLayout;

    @NonNull
    public final LinearLayout checkLayout;

    @NonNull
    public final LinearLayout repairLayout;

    @NonNull
    public final LinearLayout checkProgressLayout;

    @NonNull
    public final TextView tvApprovedCountView;

    @NonNull
    public final TextView tvAuditCount;

    @NonNull
    public final TextView tvCheckedCount;

    @NonNull
    public final TextView tvRepairedCount;

    @NonNull
    public final TextView tvRejectPercentView;

    @NonNull
    public final TextView tvAuditPercent;

    @NonNull
    public final TextView tvCheckPercent;

    @NonNull
    public final TextView tvRepairPercent;

    /**
     * Last values passed to the setters, read by subclasses while binding. Either may be null.
     */
    protected StatisticsTaskHouseOverview overview;

    protected Integer itemCount;

    /**
     * Views arrive already found and are stored once. _localFieldCount is the number of observable
     * fields the subclass tracks.
     */
    protected HouseOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout auditLayout, LinearLayout checkLayout, LinearLayout repairLayout,
            LinearLayout checkProgressLayout,
            TextView tvApprovedCountView, TextView tvAuditCount, TextView tvCheckedCount,
            TextView tvRepairedCount, TextView tvRejectPercentView, TextView tvAuditPercent,
            TextView tvCheckPercent, TextView tvRepairPercent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.auditLayout = auditLayout;
        this.checkLayout = checkLayout;
        this.repairLayout = repairLayout;
        this.checkProgressLayout = checkProgressLayout;
        this.tvApprovedCountView = tvApprovedCountView;
        this.tvAuditCount = tvAuditCount;
        this.tvCheckedCount = tvCheckedCount;
        this.tvRepairedCount = tvRepairedCount;
        this.tvRejectPercentView = tvRejectPercentView;
        this.tvAuditPercent = tvAuditPercent;
        this.tvCheckPercent = tvCheckPercent;
        this.tvRepairPercent = tvRepairPercent;
    }

    public abstract void setOverview(@Nullable StatisticsTaskHouseOverview overview);

    /**
     * Boxed so that null can be passed.
     */
    public abstract void setItemCount(@Nullable Integer itemCount);

}
