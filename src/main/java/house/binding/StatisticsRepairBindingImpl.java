/*
 * Implements the statistics repair binding. It maps the layout's views into slots, keeps the
 * repair variable, and turns it into five formatted labels. Setting the variable or invalidating
 * sets bits in dirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object's lock, reads the repair once and writes all five labels. The linl views, pie
 * chart, spinner and the two date text views are only exposed through the base class fields;
 * nothing here writes to them.
 */
package house.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsIssueRepair;

import com.github.mikephil.charting.charts.PieChart;

import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.nordalix.combineapp.BR;

public class StatisticsRepairBindingImpl extends StatisticsRepairBinding {
    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the slot number, 6 to 14, for each view found by id. Slots 0 to 5 hold the root and
     * the five labels, which are not in this map.
     */
    private static final SparseIntArray viewsWithIds;

    private final LinearLayout rootLayout;
    /**
     * Private labels that only executeBindings writes; they are not exposed to callers.
     */
    private final TextView tvNoPlanEndOn;
    private final TextView tvIntimeUnfinish;
    private final TextView tvOvertimeUnfinish;
    private final TextView tvOvertimeFinish;
    private final TextView tvIntimeFinish;

    // bit 0 (0x1L): repair changed; bit 1 (0x2L): everything invalidated
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_begin_on, 6);
        viewsWithIds.put(R.id.tv_end_on, 7);
        viewsWithIds.put(R.id.spinner_select_building, 8);
        viewsWithIds.put(R.id.pie_chart, 9);
        viewsWithIds.put(R.id.linl_no_plan_end_on, 10);
        viewsWithIds.put(R.id.linl_intime_unfinish, 11);
        viewsWithIds.put(R.id.linl_overtime_unfinish, 12);
        viewsWithIds.put(R.id.linl_overtime_finish, 13);
        viewsWithIds.put(R.id.linl_intime_finish, 14);
    }

    public StatisticsRepairBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the total slot count, 0 to 14, covering both the mapped ids and the six views kept
        // in slots 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }
    private StatisticsRepairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must match viewsWithIds; linl_intime_finish is stored at slot 14 and passed
        // first as bindings[14]. The zero local field count is why onFieldChange never reports a change.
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
        this.rootLayout = (LinearLayout) bindings[0];
        // Tags are cleared once each view is stored, so the plain tag on the root and the five
        // labels is null by the time binding starts. setRootTag then links the root to this
        // binding object.
        this.rootLayout.setTag(null);
        this.tvNoPlanEndOn = (TextView) bindings[1];
        this.tvNoPlanEndOn.setTag(null);
        this.tvIntimeUnfinish = (TextView) bindings[2];
        this.tvIntimeUnfinish.setTag(null);
        this.tvOvertimeUnfinish = (TextView) bindings[3];
        this.tvOvertimeUnfinish.setTag(null);
        this.tvOvertimeFinish = (TextView) bindings[4];
        this.tvOvertimeFinish.setTag(null);
        this.tvIntimeFinish = (TextView) bindings[5];
        this.tvIntimeFinish.setTag(null);
        setRootTag(root);

        // invalidateAll sets only bit 1, so the first rebind fills every label even if setRepair is never
        // called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as setRepair and executeBindings when reading dirtyFlags.
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, so a pending bit 0 is dropped. Nothing is lost, because
            // executeBindings treats either bit the same.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Mutating the StatisticsIssueRepair already set does not refresh the labels. Only another
        // setRepair or invalidateAll does.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.repair. A value of another class under that id fails the cast
        // with a ClassCastException, while null is accepted and leads to the default counts and
        // texts.
        boolean variableSet = true;
        if (BR.repair == variableId) {
            setRepair((cn.nordalix.house.domain.statistics.StatisticsIssueRepair) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRepair(StatisticsIssueRepair Repair) {
        // mRepair is assigned before the lock is taken, and the lock guards only dirtyFlags. A
        // binding pass already running may therefore read the new value before bit 0 is set.
        this.mRepair = Repair;
        synchronized(this) {
            // Bit 0 alone is enough: executeBindings() tests both bits together, so a repair change recomputes
            // all five labels.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.repair);
        // Requests a pass instead of binding now, so several setRepair calls before the next pass
        // can be served by one executeBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them in one locked step means a setRepair that lands
            // during this pass sets bits for the next pass instead of being cleared here.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so every label in this pass comes from the same repair object even if
        // setRepair runs meanwhile.
        StatisticsIssueRepair repair = this.mRepair;
        String strIntimeUnfinish = null;
        String strOvertimeUnfinish = null;
        // Defaults used when repair is null: each count stays 0 and each text stays null.
        int intInitime_finish_count = 0;
        int intNo_plan_end_on_count = 0;
        int intInitime_unfinish_count = 0;
        String strIntimeFinish = null;
        int intOvertime_unfinish_count = 0;
        String strNoPlanEndOn = null;
        String strOvertimeFinish = null;
        int intOvertime_finish_count = 0;
        String textNoPlanEndOn = null;
        String textIntimeUnfinish = null;
        String textOvertimeUnfinish = null;
        String textOvertimeFinish = null;
        String textIntimeFinish = null;

        // Either bit leads here. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2. After
        // setRepair alone they are 0x1, and 0x1 & 0x3 = 1. In both cases the block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null repair no getter is called, and the defaults above are what gets
                // formatted into the labels.
                if (repair != null) {
                    // read repair.initime_unfinish
                    strIntimeUnfinish = repair.getInitime_unfinish();
                    // read repair.overtime_unfinish
                    strOvertimeUnfinish = repair.getOvertime_unfinish();
                    // read repair.initime_finish_count
                    intInitime_finish_count = repair.getInitime_finish_count();
                    // read repair.no_plan_end_on_count
                    intNo_plan_end_on_count = repair.getNo_plan_end_on_count();
                    // read repair.initime_unfinish_count
                    intInitime_unfinish_count = repair.getInitime_unfinish_count();
                    // read repair.initime_finish
                    strIntimeFinish = repair.getInitime_finish();
                    // read repair.overtime_unfinish_count
                    intOvertime_unfinish_count = repair.getOvertime_unfinish_count();
                    // read repair.no_plan_end_on
                    strNoPlanEndOn = repair.getNo_plan_end_on();
                    // read repair.overtime_finish
                    strOvertimeFinish = repair.getOvertime_finish();
                    // read repair.overtime_finish_count
                    intOvertime_finish_count = repair.getOvertime_finish_count();
                }


                // each label shows its count and its text through the same string resource
                textIntimeUnfinish = String.format(tvIntimeUnfinish.getResources().getString(R.string.building_statis_issue_repair), intInitime_unfinish_count, strIntimeUnfinish);
                // Every label passes its count first and its text second, so the resource's
                // placeholders apply the same way to all five.
                textIntimeFinish = String.format(tvIntimeFinish.getResources().getString(R.string.building_statis_issue_repair), intInitime_finish_count, strIntimeFinish);
                textOvertimeUnfinish = String.format(tvOvertimeUnfinish.getResources().getString(R.string.building_statis_issue_repair), intOvertime_unfinish_count, strOvertimeUnfinish);
                textNoPlanEndOn = String.format(tvNoPlanEndOn.getResources().getString(R.string.building_statis_issue_repair), intNo_plan_end_on_count, strNoPlanEndOn);
                textOvertimeFinish = String.format(tvOvertimeFinish.getResources().getString(R.string.building_statis_issue_repair), intOvertime_finish_count, strOvertimeFinish);
        }
        // Same mask as the computing block. When the flags are 0, both blocks are skipped and the
        // labels keep their previous text.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves a view alone when its current text already
            // equals the new value, so repeated passes with unchanged data do not reset the
            // labels.
            TextViewBindingAdapter.setText(this.tvNoPlanEndOn, textNoPlanEndOn);
            TextViewBindingAdapter.setText(this.tvIntimeUnfinish, textIntimeUnfinish);
            TextViewBindingAdapter.setText(this.tvOvertimeUnfinish, textOvertimeUnfinish);
            TextViewBindingAdapter.setText(this.tvOvertimeFinish, textOvertimeFinish);
            TextViewBindingAdapter.setText(this.tvIntimeFinish, textIntimeFinish);
        }
    }
}
