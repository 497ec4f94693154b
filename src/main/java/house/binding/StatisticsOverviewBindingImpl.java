/*
 * Fills a statistics card from a task house overview and a module index using Android data
 * binding. Each setter records its variable and marks a dirty bit, then requests a rebind. The
 * framework later calls executeBindings, which reads and clears the bits under the lock, rebuilds
 * only the strings or visibilities whose inputs changed, and pushes them into the views. The
 * overview drives counts such as "3/8" and percentages, while the item count decides, through
 * ModulePermissionHelper, which rows and icons are shown. The setters and executeBindings touch
 * mDirtyFlags only inside synchronized(this).
 */
package house.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.nordalix.brirevio.helper.ModulePermissionHelper;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;

import cn.nordalix.combineapp.BR;

public class StatisticsOverviewBindingImpl extends TaskHouseOverviewBinding2  {

    /**
     * No included layouts, so mapBindings needs no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource ID rather than by binding tag, with their slots 24 to 27 in the
     * 28-entry array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_building_name, 24);
        sViewsWithIds.put(R.id.ll_check_progress, 25);
        sViewsWithIds.put(R.id.ll_repair_progress, 26);
        sViewsWithIds.put(R.id.ll_audit_progress, 27);
    }
    // views
    @NonNull
    private final CardView cardView;
    @NonNull
    private final TextView tvRejectCount;
    @NonNull
    private final TextView tvApprovedCount;
    @NonNull
    private final TextView tvCheckedPercent;
    @NonNull
    private final ImageView ivStatus;
    @NonNull
    private final TextView tvHasIssueCount;
    @NonNull
    private final TextView tvRepairedPercent;
    @NonNull
    private final TextView tvRepairedCount;
    @NonNull
    private final TextView tvApprovedPercent;
    @NonNull
    private final ImageView ivAudit;
    @NonNull
    private final TextView tvRepairConfirmCount;
    @NonNull
    private final TextView tvCheckedCount;
    @NonNull
    private final TextView tvRejectPercent;

    public StatisticsOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View
            root) {
        // 28 is the total number of slots; mapBindings walks the root once and puts each tagged or
        // listed view at its index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes,
                sViewsWithIds));
    }
    private StatisticsOverviewBindingImpl(DataBindingComponent bindingComponent1, View root1,
                                          Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange returns false;
        // slots go to the superclass in the order its constructor takes, and the rest are kept in
        // this class's own fields below.
        super(bindingComponent1, root1, 0
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[21]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[23]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[24]
        );
        // Clearing each tag removes the binding markers mapBindings read, leaving the tags free
        // for other use.
        this.llCheckOnly.setTag(null);
        this.llAcceptDetail.setTag(null);
        this.llRepairConfirm.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.tvRejectCount = (TextView) bindings[10];
        this.tvRejectCount.setTag(null);
        this.tvApprovedCount = (TextView) bindings[13];
        this.tvApprovedCount.setTag(null);
        this.tvCheckedPercent = (TextView) bindings[14];
        this.tvCheckedPercent.setTag(null);
        this.ivStatus = (ImageView) bindings[15];
        this.ivStatus.setTag(null);
        this.tvHasIssueCount = (TextView) bindings[16];
        this.tvHasIssueCount.setTag(null);
        this.tvRepairedPercent = (TextView) bindings[17];
        this.tvRepairedPercent.setTag(null);
        this.tvRepairedCount = (TextView) bindings[18];
        this.tvRepairedCount.setTag(null);
        this.tvApprovedPercent = (TextView) bindings[19];
        this.tvApprovedPercent.setTag(null);
        this.ivAudit = (ImageView) bindings[20];
        this.ivAudit.setTag(null);
        this.tvRepairConfirmCount = (TextView) bindings[22];
        this.tvRepairConfirmCount.setTag(null);
        this.tvCheckedCount = (TextView) bindings[3];
        this.tvCheckedCount.setTag(null);
        this.tvRejectPercent = (TextView) bindings[8];
        this.tvRejectPercent.setTag(null);
        this.tvAcceptHasIssuePercent.setTag(null);
        this.tvCheckedHouseCount.setTag(null);
        this.tvOnlyWatchPercent.setTag(null);
        this.tvAcceptNoIssueCount.setTag(null);
        this.tvAcceptHasIssueCount.setTag(null);
        this.tvRepairConfirmPercent.setTag(null);
        this.tvAcceptNoIssuePercent.setTag(null);
        this.tvRejectRate.setTag(null);
        // Links the root back to this binding, then invalidateAll schedules the first full bind.
        setRootTag(root1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means any dirty bit is set, whether it came from a setter or from invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both the overview mask 0x5 and the item-count mask 0x6, so the next
            // executeBindings recomputes everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the two known variables, so the caller can tell the
        // variable was not taken.
        boolean variableSet = true;
        if (BR.overviewId == variableId) {
            setOverview((StatisticsTaskHouseOverview) variable);
        }
        else if (BR.itemCountId == variableId) {
            setItemCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bit is set before requestRebind so the scheduled executeBindings sees the overview as
     * changed.
     */
    public void setOverview(@Nullable StatisticsTaskHouseOverview Overview) {
        this.overview = Overview;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.overviewId);
        super.requestRebind();
    }
    /**
     * Stored as the module index later passed to ModulePermissionHelper; bit 0x2 limits the rework
     * to the visibility block.
     */
    public void setItemCount(int ItemCount) {
        this.index = ItemCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemCountId);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags together under the lock means a setter that runs during
        // this bind marks a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StatisticsTaskHouseOverview Overview = this.overview;
        int ItemCount = this.index;
        // Overview-dependent work runs when bit 0x1 or the invalidate bit 0x4 is set.
        long dirtyFlagsOverview = dirtyFlags & 0x5L;
        java.lang.String strAcceptHasIssueCount;
        java.lang.String strCheckedHouseCount;
        java.lang.String strRepairedCount;
        java.lang.String strRepairConfirmPercent;
        java.lang.String strRejectCount;
        java.lang.String strCheckedPercent;
        java.lang.String strAcceptNoIssueCount;
        java.lang.String strRepairedPercent;
        java.lang.String strOnlyWatchCount;
        java.lang.String strHouseCheckedPercent;
        java.lang.String strRepairConfirmCount;
        java.lang.String strApprovedCount;
        java.lang.String strApprovedPercent;
        int acceptNoIssueCount;
        int acceptHasIssueCount;
        int onlyWatchCount;
        int rejectCount;
        int checkedCount;
        boolean hasChecked;

        if (dirtyFlagsOverview != 0) {
            java.lang.String houseRepairedPercent;
            java.lang.String houseRepairConfirmPercent;
            java.lang.String houseCheckedPercent;
            java.lang.String houseApprovedPercent;
            java.lang.String houseCheckedPercent1;
            int repairConfirmCount;
            int repairedCount;
            int approvedCount;
            int hasIssueCount;
            int houseCount;
            // A null overview is treated as all zeros, so the card shows "0/0" ratios and "0%"
            // instead of keeping stale text.
            if (Overview != null) {
                houseRepairedPercent = Overview.getHouse_repaired_percent();
                acceptNoIssueCount = Overview.getAccept_no_issue_count();
                onlyWatchCount = Overview.getOnly_watch_count();
                rejectCount = Overview.getReject_count();
                hasIssueCount = Overview.getHas_issue_count();
                repairConfirmCount = Overview.getRepair_confirm_count();
                houseRepairConfirmPercent = Overview.getHouse_repair_confirm_percent();
                checkedCount = Overview.getChecked_count();
                houseCheckedPercent = Overview.getHouse_checked_percent();
                repairedCount = Overview.getRepaired_count();
                houseApprovedPercent = Overview.getHouse_approveded_percent();
                houseCount = Overview.getHouse_count();
                houseCheckedPercent1 = Overview.getHouse_checked_percent();
                approvedCount = Overview.getApproved_count();
                acceptHasIssueCount = Overview.getAccept_has_issue_count();
            } else {
                houseCheckedPercent1 = "0";
                houseRepairedPercent = "0";
                houseApprovedPercent = "0";
                houseCheckedPercent = "0";
                houseRepairConfirmPercent = "0";
                acceptHasIssueCount = 0;
                repairConfirmCount = 0;
                approvedCount = 0;
                rejectCount = 0;
                onlyWatchCount = 0;
                acceptNoIssueCount = 0;
                repairedCount = 0;
                checkedCount = 0;
                hasIssueCount = 0;
                houseCount = 0;
            }
            // Percent strings from the overview are shown as received with a % sign appended; for
            // example, "45.5" becomes "45.5%".
            strRepairedPercent = houseRepairedPercent + "%";
            strRepairConfirmPercent = houseRepairConfirmPercent + "%";
            hasChecked = checkedCount != 0;
            // strHouseCheckedPercent and strCheckedPercent both come from
            // getHouse_checked_percent, read twice into separate locals.
            strHouseCheckedPercent = houseCheckedPercent + "%";
            strApprovedPercent = houseApprovedPercent + "%";
            strCheckedPercent = houseCheckedPercent1 + "%";
            // Percentages are only formatted when at least one house has been checked
            if (hasChecked) {
                // These bits live only in the local copy and are never stored back to mDirtyFlags;
                // they pick which percentages below get computed, and they are set only when
                // checkedCount is nonzero, so those divisions never divide by zero.
                dirtyFlags |= 0x10L | 0x40L | 0x1000L | 0x4000L;
            } else {
                // With nothing checked, the alternative bits are set; they gate no computation
                // here, and the percentages fall back to "0%" further down.
                dirtyFlags |= 0x8L | 0x20L | 0x800L | 0x2000L;
            }
            // Each ratio pairs a count with its base; for example, accept_no_issue 5 of checked 8
            // reads "5/8".
            strAcceptNoIssueCount = acceptNoIssueCount + "/" + checkedCount;
            strOnlyWatchCount = onlyWatchCount + "/" + checkedCount;
            strRejectCount = rejectCount + "/" + checkedCount;
            strRepairConfirmCount = repairConfirmCount + "/" + approvedCount;
            // The house ratio uses the house count as base, and the repair chain uses the previous
            // stage: repaired over has-issue, approved over repaired, repair-confirm over
            // approved.
            strCheckedHouseCount = checkedCount + "/" + houseCount;
            strRepairedCount = repairedCount + "/" + hasIssueCount;
            strApprovedCount = approvedCount + "/" + repairedCount;
            strAcceptHasIssueCount = acceptHasIssueCount + "/" + checkedCount;
        } else {
            strRepairedPercent = null;
            strOnlyWatchCount = null;
            strApprovedCount = null;
            strCheckedPercent = null;
            strRepairConfirmCount = null;
            strCheckedHouseCount = null;
            strRejectCount = null;
            strRepairedCount = null;
            strHouseCheckedPercent = null;
            strApprovedPercent = null;
            strRepairConfirmPercent = null;
            strAcceptHasIssueCount = null;
            strAcceptNoIssueCount = null;
            acceptHasIssueCount = 0;
            rejectCount = 0;
            onlyWatchCount = 0;
            checkedCount = 0;
            acceptNoIssueCount = 0;
            hasChecked = false;
        }

        // Visibility work runs when bit 0x2 or the invalidate bit 0x4 is set.
        long dirtyFlagsItemCount = dirtyFlags & 0x6L;
        int checkOnlyVisibility;
        int moduleVisibility;
        if (dirtyFlagsItemCount != 0) {
            boolean moduleEnabled = ModulePermissionHelper.INSTANCE.isModuleEnabled(ItemCount);
            if (moduleEnabled) {
                dirtyFlags |= 0x100L | 0x400L;
            } else {
                dirtyFlags |= 0x80L | 0x200L;
            }
            // The check-only row is the inverse of the module rows: an enabled module shows the
            // detail rows and icons and hides the check-only row.
            checkOnlyVisibility = moduleEnabled ? View.GONE : View.VISIBLE;
            moduleVisibility = moduleEnabled ? View.VISIBLE : View.GONE;
        } else {
            // These zeros are never applied, since the views are only touched when a bit in 0x6 is
            // set.
            moduleVisibility = 0;
            checkOnlyVisibility = 0;
        }

        java.lang.String strOnlyWatchPercent = null;
        if ((dirtyFlags & 0x4000L) != 0) {
            // For example, onlyWatchCount 3 and checkedCount 8 give 3/8*100 = 37.5, formatted as
            // "37.50%". The float cast keeps integer division from truncating to 0, and
            // String.format uses the default locale for the decimal separator.
            strOnlyWatchPercent = String.format("%.2f", Float.valueOf((float) onlyWatchCount / checkedCount * 100.0F)) + "%";
        }
        java.lang.String strAcceptHasIssuePercent = null;
        if ((dirtyFlags & 0x1000L) != 0) {
            strAcceptHasIssuePercent = String.format("%.2f", Float.valueOf((float) acceptHasIssueCount / checkedCount * 100.0F)) + "%";
        }
        java.lang.String strRejectPercent = null;
        if ((dirtyFlags & 0x40L) != 0) {
            strRejectPercent = String.format("%.2f", Float.valueOf((float) rejectCount / checkedCount * 100.0F)) + "%";
        }
        java.lang.String strAcceptNoIssuePercentValue = null;
        if ((dirtyFlags & 0x10L) != 0) {
            strAcceptNoIssuePercentValue = String.format("%.2f", Float.valueOf((float) acceptNoIssueCount / checkedCount * 100.0F)) + "%";
        }
        java.lang.String strAcceptNoIssuePercent;
        if (dirtyFlagsOverview != 0) {
            // When nothing is checked, the four computed percentages stay null, so each is
            // replaced here by a literal "0%".
            strAcceptNoIssuePercent = hasChecked ? strAcceptNoIssuePercentValue : "0%";
            if (!hasChecked) {
                strRejectPercent = "0%";
                strAcceptHasIssuePercent = "0%";
                strOnlyWatchPercent = "0%";
            }
        } else {
            // With no overview change these stay null and are never applied, since the text
            // updates below are gated by the same mask.
            strAcceptHasIssuePercent = null;
            strAcceptNoIssuePercent = null;
            strOnlyWatchPercent = null;
            strRejectPercent = null;
        }

        // Every view in this block gets one of the two visibilities computed above.
        if ((dirtyFlags & 0x6L) != 0) {
            llCheckOnly.setVisibility(checkOnlyVisibility);
            llAcceptDetail.setVisibility(moduleVisibility);
            llRepairConfirm.setVisibility(moduleVisibility);
            ivStatus.setVisibility(moduleVisibility);
            ivAudit.setVisibility(moduleVisibility);
        }
        // Texts are pushed only when the overview part changed, and TextViewBindingAdapter.setText
        // skips a view whose text is already equal.
        if (dirtyFlagsOverview != 0) {
            TextViewBindingAdapter.setText(tvRejectCount, strRejectCount);
            TextViewBindingAdapter.setText(tvApprovedCount, strCheckedHouseCount);
            TextViewBindingAdapter.setText(tvCheckedPercent, strCheckedPercent);
            TextViewBindingAdapter.setText(tvHasIssueCount, strRepairedCount);
            TextViewBindingAdapter.setText(tvRepairedPercent, strRepairedPercent);
            TextViewBindingAdapter.setText(tvRepairedCount, strApprovedCount);
            TextViewBindingAdapter.setText(tvApprovedPercent, strApprovedPercent);
            TextViewBindingAdapter.setText(tvRepairConfirmCount, strRepairConfirmCount);
            TextViewBindingAdapter.setText(tvCheckedCount, strHouseCheckedPercent);
            TextViewBindingAdapter.setText(tvRejectPercent, strOnlyWatchCount);
            TextViewBindingAdapter.setText(tvAcceptHasIssuePercent, strAcceptHasIssuePercent);
            TextViewBindingAdapter.setText(tvCheckedHouseCount, strCheckedHouseCount);
            TextViewBindingAdapter.setText(tvOnlyWatchPercent, strOnlyWatchPercent);
            TextViewBindingAdapter.setText(tvAcceptNoIssueCount, strAcceptNoIssueCount);
            TextViewBindingAdapter.setText(tvAcceptHasIssueCount, strAcceptHasIssueCount);
            TextViewBindingAdapter.setText(tvRepairConfirmPercent, strRepairConfirmPercent);
            TextViewBindingAdapter.setText(tvAcceptNoIssuePercent, strAcceptNoIssuePercent);
            TextViewBindingAdapter.setText(tvRejectRate, strRejectPercent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): overview
        flag 1 (0x2L): itemCount
        flag 2 (0x4L): null
    flag mapping end*/
}
