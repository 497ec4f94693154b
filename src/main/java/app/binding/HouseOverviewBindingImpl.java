/*
 * Shows a task's house statistics object and an integer selector in a fixed linear layout of
 * counters, percent labels and progress rows. The two setters each store their value in a field
 * inherited from TaskHouseOverviewBinding, set their own dirty bit and request a rebind.
 * executeBindings takes a snapshot of the bits and clears them under the lock. It then formats
 * count pairs as "a/b" strings when the statistics bit is set, and switches three rows between
 * VISIBLE and GONE when the selector bit is set. invalidateAll runs at the end of construction and
 * sets a third bit that passes both checks, so the first pass writes every view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.constants2.StatusCodes;

import cn.nordalix.building.R;
import cn.nordalix.building.domain.statistics.StatisticsTaskHouseOverview;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class HouseOverviewBindingImpl extends TaskHouseOverviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps four layout ids to array slots 20 to 23; views without an entry here are found through
     * the binding tags of the layout, in slots 0 to 19.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mRoot;
    @NonNull
    private final TextView mTvHouseCount2;
    @NonNull
    private final TextView mTvRepairCount;
    @NonNull
    private final TextView mTvRepairConfirmCount2;
    @NonNull
    private final TextView mTvRepairedCount;
    @NonNull
    private final TextView mTvApprovedCount;
    @NonNull
    private final TextView mTvCheckedCount;
    @NonNull
    private final TextView mTvCheckedPercent2;
    @NonNull
    private final TextView mTvRepairedPercent2;
    @NonNull
    private final LinearLayout mLlRepairProgress2;
    @NonNull
    private final TextView mTvApprovedPercent2;
    @NonNull
    private final TextView mTvRepairPercent;
    @NonNull
    private final TextView mTvRepairConfirmRate;
    @NonNull
    private final TextView mTvApprovedRate;

    /**
     * Bit 0x1 marks a new overview, 0x2 a new selector and 0x4 a full refresh. The start value of
     * -1 sets every bit, so a pass counts as pending even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView6, 20);
        sViewsWithIds.put(R.id.ll_repair_progress, 21);
        sViewsWithIds.put(R.id.ll_approved_progress, 22);
        sViewsWithIds.put(R.id.textView3, 23);
    }

    public HouseOverviewBindingImpl(DataBindingComponent dataBindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 24-slot array: one slot per tagged view,
        // plus the four slots taken from sViewsWithIds.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private HouseOverviewBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        // A local field count of 0 means no observable fields are registered, which is why
        // onFieldChange always returns false. The ten casts must match the parameter order of the
        // superclass constructor: four LinearLayouts first, then six TextViews.
        super(dataBindingComponent, root, 0
                , (LinearLayout) objects[22]
                , (LinearLayout) objects[10]
                , (LinearLayout) objects[17]
                , (LinearLayout) objects[21]
                , (TextView) objects[12]
                , (TextView) objects[23]
                , (TextView) objects[6]
                , (TextView) objects[16]
                , (TextView) objects[20]
                , (TextView) objects[9]
        );
        // Clearing the tags that mapBindings used to find these views leaves each view's tag free
        // for other use.
        this.mLlRepairProgress.setTag(null);
        this.mLlCheckedProgress.setTag(null);
        this.mRoot = (LinearLayout) objects[0];
        this.mRoot.setTag(null);
        this.mTvHouseCount2 = (TextView) objects[1];
        this.mTvHouseCount2.setTag(null);
        this.mTvRepairCount = (TextView) objects[11];
        this.mTvRepairCount.setTag(null);
        this.mTvRepairConfirmCount2 = (TextView) objects[13];
        this.mTvRepairConfirmCount2.setTag(null);
        this.mTvRepairedCount = (TextView) objects[14];
        this.mTvRepairedCount.setTag(null);
        this.mTvApprovedCount = (TextView) objects[15];
        this.mTvApprovedCount.setTag(null);
        this.mTvCheckedCount = (TextView) objects[18];
        this.mTvCheckedCount.setTag(null);
        this.mTvCheckedPercent2 = (TextView) objects[19];
        this.mTvCheckedPercent2.setTag(null);
        this.mTvRepairedPercent2 = (TextView) objects[2];
        this.mTvRepairedPercent2.setTag(null);
        this.mLlRepairProgress2 = (LinearLayout) objects[3];
        this.mLlRepairProgress2.setTag(null);
        this.mTvApprovedPercent2 = (TextView) objects[4];
        this.mTvApprovedPercent2.setTag(null);
        this.mTvRepairPercent = (TextView) objects[5];
        this.mTvRepairPercent.setTag(null);
        this.mTvRepairConfirmRate = (TextView) objects[7];
        this.mTvRepairConfirmRate.setTag(null);
        this.mTvApprovedRate = (TextView) objects[8];
        this.mTvApprovedRate.setTag(null);
        this.mTvRepairedPercent.setTag(null);
        this.mTvApprovedPercent.setTag(null);
        this.mTvCheckedPercent.setTag(null);
        this.mTvRepairConfirmPercent.setTag(null);
        // Links the root view to this binding so a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        // Replaces the all-ones start value with the full-refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Assigning rather than OR-ing drops any pending 0x1 or 0x2 bit; this loses nothing,
            // because 0x4 alone passes both the 5 mask and the 6 mask in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The id STATUS_SYNCING routes to setOverview and STATUS_FAILED to setHouseCount. A value
        // of the wrong type throws ClassCastException at the cast. Any other id returns false,
        // meaning this binding has no such variable.
        if (StatusCodes.STATUS_SYNCING == variableId) {
            setOverview((StatisticsTaskHouseOverview) variable);
        } else if (StatusCodes.STATUS_FAILED == variableId) {
            setHouseCount((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setOverview(@Nullable StatisticsTaskHouseOverview Overview) {
        // Only the update to the dirty bit is synchronized; the field itself is written outside
        // the lock.
        this.mOverview = Overview;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the property with this id changed, before the
        // rebind is requested.
        notifyPropertyChanged(StatusCodes.STATUS_SYNCING);
        super.requestRebind();
    }

    public void setHouseCount(@Nullable Integer HouseCount) {
        this.mHouseCount = HouseCount;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(StatusCodes.STATUS_FAILED);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags inside one lock means a setter called during this pass
            // marks the next pass, instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StatisticsTaskHouseOverview overview = mOverview;
        Integer houseCount = mHouseCount;
        String houseTotalText = null;
        String checkedCountText = null;
        String checkedOfHouses = null;
        String repairedOfIssues = null;
        String approvedOfRepaired = null;
        String repairConfirmOfApproved = null;
        String acceptNoIssueOfChecked = null;
        String onlyWatchOfChecked = null;
        String acceptHasIssueOfChecked = null;
        String rejectOfChecked = null;
        String houseRepairedPercent = null;
        String houseRepairConfirmPercent = null;
        String houseCheckedPercent = null;
        String houseApprovedPercent = null;
        boolean showRepairProgress = false;
        boolean showCheckedProgress = false;
        // Mask 5 is 0x1 or 0x4: the text is rebuilt when the overview changed or after
        // invalidateAll.
        if ((dirtyFlags & 5L) != 0) {
            int acceptNoIssueCount = 0;
            int onlyWatchCount = 0;
            int rejectCount = 0;
            int hasIssueCount = 0;
            int repairConfirmCount = 0;
            int checkedCount = 0;
            int repairedCount = 0;
            int houseTotal = 0;
            int approvedCount = 0;
            int acceptHasIssueCount = 0;
            // With a null overview, every count stays 0 and every percent string stays null, so
            // the count views show "0" or "0/0" and the percent views get null text.
            if (overview != null) {
                houseRepairedPercent = overview.getHouse_repaired_percent();
                acceptNoIssueCount = overview.getAccept_no_issue_count();
                onlyWatchCount = overview.getOnly_watch_count();
                rejectCount = overview.getReject_count();
                hasIssueCount = overview.getHas_issue_count();
                repairConfirmCount = overview.getRepair_confirm_count();
                houseRepairConfirmPercent = overview.getHouse_repair_confirm_percent();
                checkedCount = overview.getChecked_count();
                houseCheckedPercent = overview.getHouse_checked_percent();
                repairedCount = overview.getRepaired_count();
                houseApprovedPercent = overview.getHouse_approveded_percent();
                houseTotal = overview.getHouse_count();
                approvedCount = overview.getApproved_count();
                acceptHasIssueCount = overview.getAccept_has_issue_count();
            }
            houseTotalText = "" + houseTotal;
            checkedCountText = "" + checkedCount;
            // No division takes place, so zero denominators cause no error. For example,
            // checkedCount 12 and houseTotal 40 give "12/40", and an overview with no houses gives
            // "0/0".
            checkedOfHouses = checkedCount + "/" + houseTotal;
            repairedOfIssues = repairedCount + "/" + hasIssueCount;
            approvedOfRepaired = approvedCount + "/" + repairedCount;
            repairConfirmOfApproved = repairConfirmCount + "/" + approvedCount;
            acceptNoIssueOfChecked = acceptNoIssueCount + "/" + checkedCount;
            onlyWatchOfChecked = onlyWatchCount + "/" + checkedCount;
            acceptHasIssueOfChecked = acceptHasIssueCount + "/" + checkedCount;
            rejectOfChecked = rejectCount + "/" + checkedCount;
        }
        // Mask 6 is 0x2 or 0x4: row visibility is recomputed when the selector changed or after
        // invalidateAll.
        if ((dirtyFlags & 6L) != 0) {
            // the bound value selects which progress rows are shown
            int category = ViewDataBinding.safeUnbox(houseCount);
            // safeUnbox turns a null selector into 0. A value of 28 shows only the repair row; 26
            // shows the checked row together with mLlRepairProgress2; any other value, including
            // 0, hides all three.
            showRepairProgress = category == 28;
            showCheckedProgress = category == 26;
            if ((dirtyFlags & 6L) != 0) {
                if (showRepairProgress) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 6L) != 0) {
                if (showCheckedProgress) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 6L) != 0) {
            // GONE also removes the row from the layout measurement, so hidden rows leave no gap.
            this.mLlRepairProgress.setVisibility(showRepairProgress ? View.VISIBLE : View.GONE);
            this.mLlCheckedProgress.setVisibility(showCheckedProgress ? View.VISIBLE : View.GONE);
            this.mLlRepairProgress2.setVisibility(showCheckedProgress ? View.VISIBLE : View.GONE);
        }
        // Some strings go to two views: checkedOfHouses feeds both mTvRepairCount and
        // mTvApprovedPercent2, and houseCheckedPercent feeds both mTvRepairPercent and
        // mTvRepairedPercent. Changing one formula therefore changes both views.
        if ((dirtyFlags & 5L) != 0) {
            TextViewBindingAdapter.setText(this.mTvHouseCount2, houseTotalText);
            TextViewBindingAdapter.setText(this.mTvRepairCount, checkedOfHouses);
            TextViewBindingAdapter.setText(this.mTvRepairConfirmCount2, repairedOfIssues);
            // The field named mTvRepairedCount receives the repaired percent string from the
            // overview, not a count.
            TextViewBindingAdapter.setText(this.mTvRepairedCount, houseRepairedPercent);
            TextViewBindingAdapter.setText(this.mTvApprovedCount, approvedOfRepaired);
            TextViewBindingAdapter.setText(this.mTvCheckedCount, repairConfirmOfApproved);
            TextViewBindingAdapter.setText(this.mTvCheckedPercent2, houseRepairConfirmPercent);
            // This view receives the plain checked count, for example "12", without a denominator.
            TextViewBindingAdapter.setText(this.mTvRepairedPercent2, checkedCountText);
            TextViewBindingAdapter.setText(this.mTvApprovedPercent2, checkedOfHouses);
            TextViewBindingAdapter.setText(this.mTvRepairPercent, houseCheckedPercent);
            TextViewBindingAdapter.setText(this.mTvRepairConfirmRate, acceptNoIssueOfChecked);
            TextViewBindingAdapter.setText(this.mTvApprovedRate, onlyWatchOfChecked);
            TextViewBindingAdapter.setText(this.mTvRepairedPercent, houseCheckedPercent);
            TextViewBindingAdapter.setText(this.mTvApprovedPercent, acceptHasIssueOfChecked);
            TextViewBindingAdapter.setText(this.mTvCheckedPercent, houseApprovedPercent);
            TextViewBindingAdapter.setText(this.mTvRepairConfirmPercent, rejectOfChecked);
        }
    }
}
