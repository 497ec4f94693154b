/*
 * Fills a progress board with house counts, ratios and percentages from a
 * StatisticsTaskHouseOverview, and chooses which progress rows show from a module-permission check
 * on an item count. setOverview and setItemCount store their value, set a dirty bit (1 for
 * overview, 2 for item count) and ask for a rebind. invalidateAll sets bit 4, which stands for
 * both. executeBindings later takes and clears these bits under the object lock. It rebuilds and
 * writes every text when bit 1 or 4 is set, and recomputes row visibility when bit 2 or 4 is set.
 */
package house.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.nordalix.brirevio.helper.ModulePermissionHelper;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;
import cn.nordalix.combineapp.BR;

/**
 * The only inputs are the overview and the item count, and no observable fields are registered, so
 * every update comes through the two setters or setVariable.
 */
public class BoardProgressBindingImpl extends HouseOverviewBinding {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression. They take slots 20 to 31 of the 32-slot
        // bindings array, after the 20 bound views at 0 to 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_all_area, 20);
        sViewsWithIds.put(R.id.tv_area, 21);
        sViewsWithIds.put(R.id.textView6, 22);
        sViewsWithIds.put(R.id.ll_repair_progress, 23);
        sViewsWithIds.put(R.id.ll_approved_progress, 24);
        sViewsWithIds.put(R.id.textView3, 25);
        sViewsWithIds.put(R.id.tv_house_checked_count, 26);
        sViewsWithIds.put(R.id.tv_house_total_count, 27);
        sViewsWithIds.put(R.id.view_pass_audit_line, 28);
        sViewsWithIds.put(R.id.view_wait_appoint_line, 29);
        sViewsWithIds.put(R.id.view_wait_audit_line, 30);
        sViewsWithIds.put(R.id.view_wait_repair_line, 31);
    }

    // views
    private final LinearLayout llCheckedProgress;
    private final LinearLayout llRoot;
    private final TextView tvAcceptCount;
    private final TextView tvApproved;
    private final TextView tvCheckedCount2;
    private final TextView tvCheckedHouse;
    private final TextView tvCheckedPercent;
    private final TextView tvHouseCheckedRatio;
    private final TextView tvHouseCount;
    private final TextView tvNoIssueCount;
    private final TextView tvRepairConfirmPercent;
    private final TextView tvRepairProgress;
    private final TextView tvRepaired;
    private final TextView tvRepairedPercent;
    /**
     * Pending-change bits: 1 is overview, 2 is item count and 4 is a full refresh. The field
     * starts as all ones, but the constructor's invalidateAll replaces it with 4 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 32-slot array: bound views go to slots 0 to 19 and the ids listed in
     * sViewsWithIds go to 20 to 31. The private constructor then picks each view out by its slot.
     */
    public BoardProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private BoardProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives 18 views in its own parameter order, mixing bound slots (24, 10, 17,
        // 23, 12, 6, 16, 9) with id-only slots. The third argument 0 means no observable local
        // fields.
        super(bindingComponent, root, 0, (LinearLayout) bindings[24], (LinearLayout) bindings[10], (LinearLayout) bindings[17], (LinearLayout) bindings[23], (TextView) bindings[12], (TextView) bindings[25], (TextView) bindings[6], (TextView) bindings[16], (TextView) bindings[22], (TextView) bindings[9], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[26], (TextView) bindings[27], (View) bindings[28], (View) bindings[29], (View) bindings[30], (View) bindings[31]);
        // Each setTag(null) clears the binding marker tag that mapBindings matched when it filled
        // that slot.
        this.llBasicProgress.setTag(null);
        this.llRepairConfirmProgress.setTag(null);
        this.llCheckedProgress = (LinearLayout) bindings[3];
        this.llCheckedProgress.setTag(null);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvCheckedCount2 = (TextView) bindings[2];
        this.tvCheckedCount2.setTag(null);
        this.tvCheckedHouse = (TextView) bindings[11];
        this.tvCheckedHouse.setTag(null);
        this.tvCheckedPercent = (TextView) bindings[5];
        this.tvCheckedPercent.setTag(null);
        this.tvHouseCheckedRatio = (TextView) bindings[4];
        this.tvHouseCheckedRatio.setTag(null);
        this.tvHouseCount = (TextView) bindings[1];
        this.tvHouseCount.setTag(null);
        this.tvNoIssueCount = (TextView) bindings[7];
        this.tvNoIssueCount.setTag(null);
        this.tvAcceptCount = (TextView) bindings[8];
        this.tvAcceptCount.setTag(null);
        this.tvApproved = (TextView) bindings[18];
        this.tvApproved.setTag(null);
        this.tvRepairConfirmPercent = (TextView) bindings[19];
        this.tvRepairConfirmPercent.setTag(null);
        this.tvRepairProgress = (TextView) bindings[15];
        this.tvRepairProgress.setTag(null);
        this.tvRepaired = (TextView) bindings[13];
        this.tvRepaired.setTag(null);
        this.tvRepairedPercent = (TextView) bindings[14];
        this.tvRepairedPercent.setTag(null);
        this.tvBasicCheckedPercent.setTag(null);
        this.tvAcceptHasIssueCount.setTag(null);
        this.tvApprovedPercent.setTag(null);
        this.tvRejectCount.setTag(null);
        // Tags the root with this binding, so that a lookup of the binding from the root view
        // returns this instance.
        setRootTag(root);
        // Marks everything dirty, so the first rebind writes every text and visibility even if no
        // setter is ever called. With a null overview, that pass shows zeros.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including one set by a setter whose rebind has not run
        // yet. The lock pairs with the one in the setters and in executeBindings.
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
            // Bit 4 alone is enough, because executeBindings tests the masks 5 and 6 and both
            // include it.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldSyncId, Object obj, int syncId) {
        // No local fields are registered, so there is no field id to react to and every change
        // notice returns false.
        switch (localFieldSyncId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes the generic variable ids to the typed setters and returns false for any other id,
        // so the caller can tell that the variable is not part of this layout. A value of the
        // wrong type throws ClassCastException at the cast.
        if (BR.overview == variableId) {
            setOverview((StatisticsTaskHouseOverview) variable);
        } else if (BR.itemCount == variableId) {
            setItemCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemCount(Integer itemCount) {
        // The value is stored outside the lock; only the dirty bit is guarded. Several setter
        // calls made before the rebind runs just OR their bits together and are applied in one
        // pass.
        this.mItemCount = itemCount;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // notifyPropertyChanged informs listeners on this binding, and requestRebind schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(BR.itemCount);
        super.requestRebind();
    }

    @Override
    public void setOverview(StatisticsTaskHouseOverview overview) {
        // Bit 1 makes the next pass rebuild every string and percentage. Visibility is left as it
        // was unless bit 2 or 4 is also set.
        this.mOverview = overview;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.overview);
        super.requestRebind();
    }

    /**
     * 自动通过数据表达式更新ui组件
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock. A setter that runs during this pass then
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when the overview is null: every count stays 0 and every percent
        // string stays null. They later render as "0", "0/0" and "0%".
        int approvedCount = 0;
        int onlyWatchCount = 0;
        int houseCount = 0;
        int acceptNoIssueCount = 0;
        int repairConfirmCount = 0;
        int repairedCount = 0;
        int hasIssueCount = 0;
        int rejectCount = 0;
        int acceptHasIssueCount = 0;
        int checkedCount = 0;
        String houseRepairedPercent = null;
        String houseRepairConfirmPercent = null;
        String houseCheckedPercent = null;
        String houseApprovedPercent = null;
        boolean isRepairedPercentNull = false;
        boolean isRepairConfirmPercentNull = false;
        boolean isCheckedPercentNull = false;
        boolean isApprovedPercentNull = false;
        String houseCountText = null;
        String acceptNoIssueText = null;
        String acceptHasIssueText = null;
        String checkedCountText = null;
        String checkedPercentText = null;
        String approvedRepairedText = null;
        String onlyWatchCheckedText = null;
        String repairConfirmApprovedText = null;
        String repairedHasIssueText = null;
        String rejectCheckedText = null;
        String checkedHouseText = null;
        StatisticsTaskHouseOverview overview = this.mOverview;
        Integer itemCount = this.mItemCount;
        // Mask 5 means the overview changed (1) or a full refresh is pending (4).
        long overviewDirty = dirtyFlags & 5;
        if (overviewDirty != 0) {
            if (overview != null) {
                approvedCount = overview.getApproved_count();
                onlyWatchCount = overview.getOnly_watch_count();
                houseCount = overview.getHouse_count();
                acceptNoIssueCount = overview.getAccept_no_issue_count();
                houseRepairedPercent = overview.getHouse_repaired_percent();
                repairConfirmCount = overview.getRepair_confirm_count();
                repairedCount = overview.getRepaired_count();
                houseRepairConfirmPercent = overview.getHouse_repair_confirm_percent();
                hasIssueCount = overview.getHas_issue_count();
                houseCheckedPercent = overview.getHouse_checked_percent();
                rejectCount = overview.getReject_count();
                acceptHasIssueCount = overview.getAccept_has_issue_count();
                checkedCount = overview.getChecked_count();
                houseApprovedPercent = overview.getHouse_approveded_percent();
            }
            StringBuilder approvedSb = new StringBuilder();
            approvedSb.append(approvedCount);
            approvedSb.append("/");
            String approvedSlash = approvedSb.toString();
            StringBuilder onlyWatchSb = new StringBuilder();
            onlyWatchSb.append(onlyWatchCount);
            onlyWatchSb.append("/");
            String onlyWatchSlash = onlyWatchSb.toString();
            StringBuilder houseCountSb = new StringBuilder();
            houseCountSb.append("");
            houseCountSb.append(houseCount);
            // houseCountText is just the house count as decimal text, for example "40".
            houseCountText = houseCountSb.toString();
            StringBuilder acceptNoIssueSb = new StringBuilder();
            acceptNoIssueSb.append("");
            acceptNoIssueSb.append(acceptNoIssueCount);
            acceptNoIssueText = acceptNoIssueSb.toString();
            // The four null flags let the percent block below put "0" in place of a missing
            // percent string.
            isRepairedPercentNull = houseRepairedPercent == null;
            StringBuilder repairConfirmSb = new StringBuilder();
            repairConfirmSb.append(repairConfirmCount);
            repairConfirmSb.append("/");
            String repairConfirmSlash = repairConfirmSb.toString();
            StringBuilder repairedSb = new StringBuilder();
            repairedSb.append(repairedCount);
            repairedSb.append("/");
            String repairedSlash = repairedSb.toString();
            isRepairConfirmPercentNull = houseRepairConfirmPercent == null;
            isCheckedPercentNull = houseCheckedPercent == null;
            StringBuilder checkedPercentSb = new StringBuilder();
            // This text applies the same "0" fallback as tvBasicCheckedPercent below.
            checkedPercentSb.append(isCheckedPercentNull ? "0" : houseCheckedPercent);
            checkedPercentSb.append("%");
            checkedPercentText = checkedPercentSb.toString();
            StringBuilder rejectSb = new StringBuilder();
            rejectSb.append(rejectCount);
            rejectSb.append("/");
            String rejectSlash = rejectSb.toString();
            StringBuilder acceptHasIssueSb = new StringBuilder();
            acceptHasIssueSb.append("");
            acceptHasIssueSb.append(acceptHasIssueCount);
            acceptHasIssueText = acceptHasIssueSb.toString();
            StringBuilder checkedCountSb = new StringBuilder();
            checkedCountSb.append("");
            checkedCountSb.append(checkedCount);
            checkedCountText = checkedCountSb.toString();
            StringBuilder checkedSb = new StringBuilder();
            checkedSb.append(checkedCount);
            checkedSb.append("/");
            String checkedSlash = checkedSb.toString();
            isApprovedPercentNull = houseApprovedPercent == null;
            if (overviewDirty != 0) {
                // These extra bits change only the local copy. The later checks still test the
                // masks 5 and 6, which these bits do not touch.
                dirtyFlags = isRepairedPercentNull ? dirtyFlags | 4096 : dirtyFlags | 2048;
            }
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags = isRepairConfirmPercentNull ? dirtyFlags | 256 : dirtyFlags | 128;
            }
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags = isCheckedPercentNull ? dirtyFlags | 64 : dirtyFlags | 32;
            }
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags = isApprovedPercentNull ? dirtyFlags | 16 : dirtyFlags | 8;
            }
            // approvedRepairedText puts the approved count over the repaired count: approvedCount
            // 3 and repairedCount 5 give "3/5".
            StringBuilder approvedRepairedSb = new StringBuilder();
            approvedRepairedSb.append(approvedSlash);
            approvedRepairedSb.append(repairedCount);
            approvedRepairedText = approvedRepairedSb.toString();
            StringBuilder onlyWatchCheckedSb = new StringBuilder();
            onlyWatchCheckedSb.append(onlyWatchSlash);
            onlyWatchCheckedSb.append(checkedCount);
            onlyWatchCheckedText = onlyWatchCheckedSb.toString();
            // The other ratios have the same shape: only-watch over checked, repair-confirm over
            // approved, repaired over has-issue, and reject over checked.
            StringBuilder repairConfirmApprovedSb = new StringBuilder();
            repairConfirmApprovedSb.append(repairConfirmSlash);
            repairConfirmApprovedSb.append(approvedCount);
            repairConfirmApprovedText = repairConfirmApprovedSb.toString();
            StringBuilder repairedHasIssueSb = new StringBuilder();
            repairedHasIssueSb.append(repairedSlash);
            repairedHasIssueSb.append(hasIssueCount);
            repairedHasIssueText = repairedHasIssueSb.toString();
            StringBuilder rejectCheckedSb = new StringBuilder();
            rejectCheckedSb.append(rejectSlash);
            rejectCheckedSb.append(checkedCount);
            rejectCheckedText = rejectCheckedSb.toString();
            // checkedSlash already ends in "/": checkedCount 12 gives "12/", and houseCount 40
            // then makes "12/40".
            StringBuilder checkedHouseSb = new StringBuilder();
            checkedHouseSb.append(checkedSlash);
            checkedHouseSb.append(houseCount);
            checkedHouseText = checkedHouseSb.toString();
        }
        int visibleTaskCheck = 0;
        int visibleTaskRepair = 0;
        // Mask 6 means the item count changed (2) or a full refresh is pending (4).
        long permissionDirty = dirtyFlags & 6;
        if (permissionDirty != 0) {
            // safeUnbox turns a null item count into 0, so isModuleEnabled always receives an int.
            int itemCount2 = ViewDataBinding.safeUnbox(itemCount);
            boolean taskManageEnabled = ModulePermissionHelper.INSTANCE.isModuleEnabled(itemCount2);
            if (permissionDirty != 0) {
                dirtyFlags = taskManageEnabled ? dirtyFlags | 1024 : dirtyFlags | 512;
                dirtyFlags = taskManageEnabled ? dirtyFlags | 16384 : dirtyFlags | 8192;
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so the two results are always opposite. An
            // enabled module shows the checked and repair-confirm rows and hides llBasicProgress;
            // a disabled one does the reverse.
            visibleTaskCheck = taskManageEnabled ? 0 : 8;
            visibleTaskRepair = taskManageEnabled ? 8 : 0;
        }
        // This uses the same mask as overviewDirty, so whenever this block runs, the null flags it
        // reads were set earlier in this same pass.
        long percentDirty = dirtyFlags & 5;
        String checkedPercentOrZeroText = null;
        String approvedPercentText = null;
        String repairConfirmPercentText = null;
        String repairedPercentText = null;
        if (percentDirty != 0) {
            // A null percent becomes "0" before "%" is appended. A null approved percent gives
            // "0%", and "37.5" gives "37.5%".
            if (isApprovedPercentNull) {
                houseApprovedPercent = "0";
            }
            if (isCheckedPercentNull) {
                houseCheckedPercent = "0";
            }
            String repairConfirmPercent = isRepairConfirmPercentNull ? "0" : houseRepairConfirmPercent;
            String repairedPercent = isRepairedPercentNull ? "0" : houseRepairedPercent;
            approvedPercentText = houseApprovedPercent + "%";
            checkedPercentOrZeroText = houseCheckedPercent + "%";
            repairConfirmPercentText = repairConfirmPercent + "%";
            repairedPercentText = repairedPercent + "%";
        }
        // Visibility is written only when the item count changed or a full refresh is pending, so
        // a pass caused by setOverview alone leaves the rows as they were.
        if ((dirtyFlags & 6) != 0) {
            this.llBasicProgress.setVisibility(visibleTaskRepair);
            this.llRepairConfirmProgress.setVisibility(visibleTaskCheck);
            this.llCheckedProgress.setVisibility(visibleTaskCheck);
        }
        // Texts are written only for an overview change or a full refresh. tvCheckedHouse and
        // tvHouseCheckedRatio both receive the same checked/house ratio, and tvCheckedPercent and
        // tvBasicCheckedPercent receive the same percentage.
        if (percentDirty != 0) {
            TextViewBindingAdapter.setText(this.tvHouseCount, houseCountText);
            TextViewBindingAdapter.setText(this.tvCheckedHouse, checkedHouseText);
            TextViewBindingAdapter.setText(this.tvRepaired, repairedHasIssueText);
            TextViewBindingAdapter.setText(this.tvRepairedPercent, repairedPercentText);
            TextViewBindingAdapter.setText(this.tvRepairProgress, approvedRepairedText);
            TextViewBindingAdapter.setText(this.tvApproved, repairConfirmApprovedText);
            TextViewBindingAdapter.setText(this.tvRepairConfirmPercent, repairConfirmPercentText);
            TextViewBindingAdapter.setText(this.tvCheckedCount2, checkedCountText);
            TextViewBindingAdapter.setText(this.tvHouseCheckedRatio, checkedHouseText);
            TextViewBindingAdapter.setText(this.tvCheckedPercent, checkedPercentText);
            TextViewBindingAdapter.setText(this.tvNoIssueCount, acceptNoIssueText);
            TextViewBindingAdapter.setText(this.tvAcceptCount, onlyWatchCheckedText);
            TextViewBindingAdapter.setText(this.tvBasicCheckedPercent, checkedPercentOrZeroText);
            TextViewBindingAdapter.setText(this.tvAcceptHasIssueCount, acceptHasIssueText);
            TextViewBindingAdapter.setText(this.tvApprovedPercent, approvedPercentText);
            TextViewBindingAdapter.setText(this.tvRejectCount, rejectCheckedText);
        }
    }
}
