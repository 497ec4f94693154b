/*
 * Fills five TextViews of the repair statistics layout from a StatisticsIssueRepair, pairing each
 * count with its string value through one shared format resource. The public constructor has
 * mapBindings collect fifteen views into slots. The private constructor hands nine of them to the
 * base class and keeps the root and the five text views. setRepair and invalidateAll set bits in
 * dirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits and rewrites the texts only when bit 0x1 or 0x2 was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.nordalix.combineapp.BR;

import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsIssueRepair;

import com.github.mikephil.charting.charts.PieChart;

public class StatisticsRepairBindingImpl extends StatisticsRepairBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view that has an id to its slot in the bindings array: slots 6 to 14 hold the nine
     * views passed to the base class. Slots 0 to 5, the root and the five text views, have no
     * entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_begin_on, 6);
        sViewsWithIds.put(R.id.tv_end_on, 7);
        sViewsWithIds.put(R.id.spinner_select_building, 8);
        sViewsWithIds.put(R.id.pie_chart, 9);
        sViewsWithIds.put(R.id.linl_no_plan_end_on, 10);
        sViewsWithIds.put(R.id.linl_intime_unfinish, 11);
        sViewsWithIds.put(R.id.linl_overtime_unfinish, 12);
        sViewsWithIds.put(R.id.linl_overtime_finish, 13);
        sViewsWithIds.put(R.id.linl_intime_finish, 14);
    }
    /**
     * The root and five text views are held only by this class; the five text views are the only
     * views executeBindings writes.
     */
    private final LinearLayout rootLayout;
    private final TextView noPlanEndOnTextView;
    private final TextView intimeUnfinishTextView;
    private final TextView overtimeUnfinishTextView;
    private final TextView overtimeFinishTextView;
    private final TextView intimeFinishTextView;

    public StatisticsRepairBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the slot count, one more than the highest slot index, 14, used in sViewsWithIds
        // and in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private StatisticsRepairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields, matching onFieldChange always returning false. Array indices must follow
        // the base constructor's parameter order, not the slot order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[12]
            , (PieChart) bindings[9]
            , (Spinner) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        // Each view has its tag cleared right after it is taken from its slot.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noPlanEndOnTextView = (TextView) bindings[1];
        this.noPlanEndOnTextView.setTag(null);
        this.intimeUnfinishTextView = (TextView) bindings[2];
        this.intimeUnfinishTextView.setTag(null);
        this.overtimeUnfinishTextView = (TextView) bindings[3];
        this.overtimeUnfinishTextView.setTag(null);
        this.overtimeFinishTextView = (TextView) bindings[4];
        this.overtimeFinishTextView.setTag(null);
        this.intimeFinishTextView = (TextView) bindings[5];
        this.intimeFinishTextView.setTag(null);
        // setRootTag ties this binding to root; invalidateAll then sets the flags so that the
        // first executeBindings fills every text view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with all bits set, so hasPendingBindings reports pending work before any bind has run.
     */
    private long dirtyFlags = -1L;

    @ Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation and bit 0x1 a new repair value; executeBindings rebuilds the
            // texts when either is set.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @ Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value and the 0x2 left by
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @ Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are watched, so changes inside a StatisticsIssueRepair do not
        // trigger a rebind; only a new setRepair call does.
        return false;
    }

    @ Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the repair id is handled. Any other id returns false, so callers can tell the
        // variable was not accepted; a value of another type throws ClassCastException at the
        // cast.
        if (BR.repair == variableId) {
            setRepair((StatisticsIssueRepair) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRepair(StatisticsIssueRepair Repair) {
        // Null is accepted; executeBindings then formats each line from count 0 and a null value.
        this.repair = Repair;
        synchronized(this) {
            // Bit 0x1 is set under the lock before notifying and scheduling a rebind, so the next
            // executeBindings sees the new value.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.repair);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; anything marked while executeBindings runs stays set for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read once into a local, so all five texts in one pass come from the same
        // object even if setRepair runs meanwhile.
        StatisticsIssueRepair repair = this.repair;
        String noPlanEndOnText = null;
        String intimeUnfinishText = null;
        String overtimeUnfinishText = null;
        String overtimeFinishText = null;
        String intimeFinishText = null;

        // The flags are 0x1 after setRepair and 0x2 after invalidateAll, and both pass this mask;
        // flags of 0 skip all formatting.
        if ((dirtyFlags & 0x3L) != 0) {
            String repairInitimeUnfinish = null;
            String repairOvertimeUnfinish = null;
            String repairInitimeFinish = null;
            String repairNoPlanEndOn = null;
            String repairOvertimeFinish = null;
            int repairInitimeFinishCount = 0;
            int repairNoPlanEndOnCount = 0;
            int repairInitimeUnfinishCount = 0;
            int repairOvertimeUnfinishCount = 0;
            int repairOvertimeFinishCount = 0;

            // With repair null the defaults stay, so each of the five texts is formatted from
            // count 0 and a null value.
            if (repair != null) {
                repairInitimeUnfinish = repair.getInitime_unfinish();
                repairOvertimeUnfinish = repair.getOvertime_unfinish();
                repairInitimeFinishCount = repair.getInitime_finish_count();
                repairNoPlanEndOnCount = repair.getNo_plan_end_on_count();
                repairInitimeUnfinishCount = repair.getInitime_unfinish_count();
                repairInitimeFinish = repair.getInitime_finish();
                repairOvertimeUnfinishCount = repair.getOvertime_unfinish_count();
                repairNoPlanEndOn = repair.getNo_plan_end_on();
                repairOvertimeFinish = repair.getOvertime_finish();
                repairOvertimeFinishCount = repair.getOvertime_finish_count();
            }

            // Each line is "<count> <value>" formatted with the same string resource
            intimeUnfinishText = String.format(intimeUnfinishTextView.getResources().getString(R.string.building_statis_issue_repair),
                    repairInitimeUnfinishCount, repairInitimeUnfinish);
            intimeFinishText = String.format(intimeFinishTextView.getResources().getString(R.string.building_statis_issue_repair),
                    repairInitimeFinishCount, repairInitimeFinish);
            overtimeUnfinishText = String.format(overtimeUnfinishTextView.getResources().getString(R.string.building_statis_issue_repair),
                    repairOvertimeUnfinishCount, repairOvertimeUnfinish);
            noPlanEndOnText = String.format(noPlanEndOnTextView.getResources().getString(R.string.building_statis_issue_repair),
                    repairNoPlanEndOnCount, repairNoPlanEndOn);
            overtimeFinishText = String.format(overtimeFinishTextView.getResources().getString(R.string.building_statis_issue_repair),
                    repairOvertimeFinishCount, repairOvertimeFinish);
        }
        // The same mask as above, so the texts are written only in a pass that also built them;
        // when no bit is set, the views keep their previous text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.noPlanEndOnTextView, noPlanEndOnText);
            TextViewBindingAdapter.setText(this.intimeUnfinishTextView, intimeUnfinishText);
            TextViewBindingAdapter.setText(this.overtimeUnfinishTextView, overtimeUnfinishText);
            TextViewBindingAdapter.setText(this.overtimeFinishTextView, overtimeFinishText);
            TextViewBindingAdapter.setText(this.intimeFinishTextView, intimeFinishText);
        }
    }
}
