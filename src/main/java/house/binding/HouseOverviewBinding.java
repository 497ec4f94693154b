/*
 * Declares the typed view fields and two bound variables for a data-binding overview layout: four
 * progress rows, ten text views and four line views. The ViewDataBinding base class drives the
 * binding cycle. A concrete subclass supplies setOverview and setItemCount, which store values in
 * mOverview and mItemCount for its binding code to read. The constructor only hands the binding
 * component, root and observed-field count to the superclass and stores the view references it is
 * given.
 */
package house.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;

public abstract class HouseOverviewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llApprovedProgress;

    @NonNull
    public final LinearLayout llBasicProgress;

    @NonNull
    public final LinearLayout llRepairConfirmProgress;

    @NonNull
    public final LinearLayout llRepairProgress;

    @NonNull
    public final TextView tvAcceptHasIssueCount;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView tvApprovedPercent;

    @NonNull
    public final TextView tvBasicCheckedPercent;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView tvRejectCount;

    @NonNull
    public final TextView tvAllArea;

    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvHouseCheckedCount;

    @NonNull
    public final TextView tvHouseTotalCount;

    @NonNull
    public final View viewPassAuditLine;

    @NonNull
    public final View viewWaitAppointLine;

    @NonNull
    public final View viewWaitAuditLine;

    @NonNull
    public final View viewWaitRepairLine;

    /**
     * Last overview passed to setOverview; it may be null, and handling that is left to the
     * subclass's binding logic.
     */
    protected StatisticsTaskHouseOverview mOverview;

    /**
     * Boxed so that it can hold null, matching the nullable setter.
     */
    protected Integer mItemCount;

    protected HouseOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llApprovedProgress, LinearLayout llBasicProgress, LinearLayout llRepairConfirmProgress,
            LinearLayout llRepairProgress,
            TextView tvAcceptHasIssueCount, TextView textView3, TextView tvApprovedPercent,
            TextView tvBasicCheckedPercent, TextView textView6, TextView tvRejectCount,
            TextView tvAllArea, TextView tvArea, TextView tvHouseCheckedCount, TextView tvHouseTotalCount,
            View viewPassAuditLine, View viewWaitAppointLine, View viewWaitAuditLine, View viewWaitRepairLine) {
        // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks;
        // Java requires this call before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.llApprovedProgress = llApprovedProgress;
        this.llBasicProgress = llBasicProgress;
        this.llRepairConfirmProgress = llRepairConfirmProgress;
        this.llRepairProgress = llRepairProgress;
        this.tvAcceptHasIssueCount = tvAcceptHasIssueCount;
        this.textView3 = textView3;
        this.tvApprovedPercent = tvApprovedPercent;
        this.tvBasicCheckedPercent = tvBasicCheckedPercent;
        this.textView6 = textView6;
        this.tvRejectCount = tvRejectCount;
        this.tvAllArea = tvAllArea;
        this.tvArea = tvArea;
        this.tvHouseCheckedCount = tvHouseCheckedCount;
        this.tvHouseTotalCount = tvHouseTotalCount;
        this.viewPassAuditLine = viewPassAuditLine;
        this.viewWaitAppointLine = viewWaitAppointLine;
        this.viewWaitAuditLine = viewWaitAuditLine;
        this.viewWaitRepairLine = viewWaitRepairLine;
    }

    public abstract void setOverview(@Nullable StatisticsTaskHouseOverview overview);

    /**
     * Both setters accept null, so subclasses must cope with a missing overview or count when they
     * bind.
     */
    public abstract void setItemCount(@Nullable Integer itemCount);

}
