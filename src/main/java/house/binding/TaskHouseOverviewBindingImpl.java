/*
 * Turns a StatisticsTaskHouseOverview into count, ratio and percentage texts and chooses which
 * summary blocks are visible. setOverview and setSelectedIndex store their input, set dirty bit 1
 * or 2 and request a rebind, while invalidateAll sets bit 4. executeBindings recomputes the texts
 * when bit 1 or 4 is set (mask 5) and the visibilities when bit 2 or 4 is set (mask 6), so
 * changing only selectedIndex never touches the texts. Visibility comes from
 * ModulePermissionHelper.isModuleEnabled applied to the unboxed selectedIndex.
 */
package house.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.nordalix.brirevio.helper.ModulePermissionHelper;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;

import cn.nordalix.combineapp.BR;

public class TaskHouseOverviewBindingImpl extends TaskHouseOverviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The private views from here on receive bound values in executeBindings but are not exposed
     * through the base class.
     */
    @NonNull
    private final LinearLayout layoutRoot;

    @NonNull
    private final TextView textVal1;

    @NonNull
    private final TextView textVal2;

    @NonNull
    private final TextView textVal3;

    @NonNull
    private final TextView textVal4;

    @NonNull
    private final TextView textVal5;

    @NonNull
    private final TextView textVal6;

    @NonNull
    private final TextView textVal7;

    @NonNull
    private final TextView textVal8;

    /**
     * Shown and hidden together with layoutSummaryB, always opposite to layoutSummaryA.
     */
    @NonNull
    private final LinearLayout layoutSummaryExtra;

    @NonNull
    private final TextView textVal9;

    @NonNull
    private final TextView textVal10;

    @NonNull
    private final TextView textVal11;

    @NonNull
    private final TextView textVal12;

    /**
     * Bit 1 marks an overview change, bit 2 a selectedIndex change and bit 4 a full invalidate; -1
     * keeps the binding pending until the constructor resets it to 4.
     */
    private long dirtyFlags = -1L;

    public TaskHouseOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // mapBindings fills 24 slots from the root; slots 20 to 23 are resolved by plain view ID
        // through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private TaskHouseOverviewBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Base-class arguments by slot: layoutProgress 22, layoutSummaryA 10, layoutSummaryB 17,
        // layoutSummaryC 21, textPercentA 12, textPercentB 23, textCountA 6, textCountB 16,
        // textCountC 20, textCountD 9.
        super(bindingComponent, root, 0, (LinearLayout) bindings[22],
                (LinearLayout) bindings[10], (LinearLayout) bindings[17], (LinearLayout) bindings[21],
                (TextView) bindings[12], (TextView) bindings[23], (TextView) bindings[6],
                (TextView) bindings[16], (TextView) bindings[20], (TextView) bindings[9]
        );
        // Tags are cleared only on views that executeBindings writes; layoutProgress,
        // layoutSummaryC, textPercentB and textCountC are found by ID and left as they are.
        this.layoutSummaryA.setTag(null);
        this.layoutSummaryB.setTag(null);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.textVal1 = (TextView) bindings[1];
        this.textVal1.setTag(null);
        this.textVal11 = (TextView) bindings[11];
        this.textVal11.setTag(null);
        this.textVal2 = (TextView) bindings[13];
        this.textVal2.setTag(null);
        this.textVal3 = (TextView) bindings[14];
        this.textVal3.setTag(null);
        this.textVal4 = (TextView) bindings[15];
        this.textVal4.setTag(null);
        this.textVal5 = (TextView) bindings[18];
        this.textVal5.setTag(null);
        this.textVal6 = (TextView) bindings[19];
        this.textVal6.setTag(null);
        this.textVal7 = (TextView) bindings[2];
        this.textVal7.setTag(null);
        this.layoutSummaryExtra = (LinearLayout) bindings[3];
        this.layoutSummaryExtra.setTag(null);
        this.textVal8 = (TextView) bindings[4];
        this.textVal8.setTag(null);
        this.textVal9 = (TextView) bindings[5];
        this.textVal9.setTag(null);
        this.textVal10 = (TextView) bindings[7];
        this.textVal10.setTag(null);
        this.textVal12 = (TextView) bindings[8];
        this.textVal12.setTag(null);
        this.textPercentA.setTag(null);
        this.textCountA.setTag(null);
        this.textCountB.setTag(null);
        this.textCountD.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough, because both the 5 and the 6 masks in executeBindings include
            // it, so every text and visibility is recomputed.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two variables are routed: BR.overviewId goes to setOverview and BR.itemCountId to
        // setSelectedIndex, and an unmatched ID returns false. Values are cast, so a wrong type
        // throws ClassCastException.
        if (BR.overviewId == variableId) {
            setOverview((StatisticsTaskHouseOverview) variable);
        }
        else if (BR.itemCountId == variableId) {
            setSelectedIndex((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 1, which re-runs only the text expressions, not the visibility ones.
     */
    public void setOverview(@Nullable StatisticsTaskHouseOverview Overview) {
        this.overview = Overview;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.overviewId);
        super.requestRebind();
    }
    /**
     * Marks bit 2, which re-runs only the module check and the three visibility updates; null is
     * accepted and later unboxes to 0.
     */
    public void setSelectedIndex(@Nullable Integer SelectedIndex) {
        this.selectedIndex = SelectedIndex;
        synchronized(this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.itemCountId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no observable fields are tracked and this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock so a setter racing with this pass leaves its bit set
            // for the next rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean isMoudleOpen = false;
        java.lang.String textValue1 = null;
        int val3 = 0;
        java.lang.String textValue2 = null;
        java.lang.String overViewCheckedPercent = null;
        java.lang.String textValue6 = null;
        int val7 = 0;
        int val10 = 0;
        java.lang.String textValue9 = null;
        java.lang.String textValue7 = null;
        int val1 = 0;
        int val9 = 0;
        int val8 = 0;
        java.lang.String textValue3 = null;
        int val2 = 0;
        java.lang.String textValue5 = null;
        int val4 = 0;
        int val5 = 0;
        java.lang.String textValue8 = null;
        // Both inputs are read once into locals, so a single pass works from one consistent pair
        // even if a setter runs meanwhile.
        StatisticsTaskHouseOverview overview = this.overview;
        java.lang.String textValue4 = null;
        java.lang.String textValue10 = null;
        Integer selectedIndex = this.selectedIndex;
        int val6 = 0;
        java.lang.String houseText = null;
        java.lang.String textValue = null;
        java.lang.String textValue0 = null;
        java.lang.String textValue11 = null;
        java.lang.String textValue12 = null;
        java.lang.String textValue13 = null;
        java.lang.String textValue14 = null;
        java.lang.String textValue15 = null;
        java.lang.String textValue16 = null;
        java.lang.String textValue17 = null;
        java.lang.String textValue18 = null;
        java.lang.String textValue19 = null;
        java.lang.String textValue20 = null;
        java.lang.String textValue21 = null;
        java.lang.String textValue22 = null;
        int summaryVisibility = 0;
        int textValue23 = 0;

        // Text block, entered for an overview change or a full invalidate. Ratios are built as
        // numerator + "/" + denominator: with checked_count 12 and house_count 40 the checked
        // ratio reads "12/40", and a house_repaired_percent of "35" becomes "35%".
        if ((dirtyFlags & 5) != 0) {



                // With a null overview every count stays 0, so ratios read "0/0", while the
                // percent strings stay null and Java concatenation renders them as "null%".
                if (overview != null) {
                    // read overview.house_repaired_percent
                    houseText = overview.getHouse_repaired_percent();
                    // read overview.accept_no_issue_count
                    val1 = overview.getAccept_no_issue_count();
                    // read overview.only_watch_count
                    val2 = overview.getOnly_watch_count();
                    // read overview.reject_count
                    val3 = overview.getReject_count();
                    // read overview.has_issue_count
                    val4 = overview.getHas_issue_count();
                    // read overview.repair_confirm_count
                    val5 = overview.getRepair_confirm_count();
                    // read overview.house_repair_confirm_percent
                    textValue5 = overview.getHouse_repair_confirm_percent();
                    // read overview.checked_count
                    val6 = overview.getChecked_count();
                    // read overview.house_checked_percent
                    textValue6 = overview.getHouse_checked_percent();
                    // read overview.repaired_count
                    val7 = overview.getRepaired_count();
                    // read overview.house_approveded_percent
                    textValue8 = overview.getHouse_approveded_percent();
                    // read overview.house_count
                    val8 = overview.getHouse_count();
                    // read overview.approved_count
                    val9 = overview.getApproved_count();
                    // read overview.accept_has_issue_count
                    val10 = overview.getAccept_has_issue_count();
                }


                // read (overview.house_repaired_percent) + ("%")
                textValue1 = (houseText) + ("%");
                // read (overview.accept_no_issue_count) + ("/")
                textValue2 = (val1) + ("/");
                // read (overview.only_watch_count) + ("/")
                textValue3 = (val2) + ("/");
                // read (overview.reject_count) + ("/")
                textValue4 = (val3) + ("/");
                // read (overview.repair_confirm_count) + ("/")
                textValue7 = (val5) + ("/");
                // read (overview.house_repair_confirm_percent) + ("%")
                textValue9 = (textValue5) + ("%");
                // read (overview.checked_count) + ("/")
                textValue10 = (val6) + ("/");
                // read ("") + (overview.checked_count)
                textValue = "" + val6;
                // read (overview.house_checked_percent) + ("%")
                textValue0 = (textValue6) + ("%");
                // read (overview.repaired_count) + ("/")
                textValue11 = (val7) + ("/");
                // read (overview.house_approveded_percent) + ("%")
                overViewCheckedPercent = (textValue8) + ("%");
                // read ("") + (overview.house_count)
                textValue12 = "" + val8;
                // read (overview.approved_count) + ("/")
                textValue13 = (val9) + ("/");
                // read (overview.accept_has_issue_count) + ("/")
                textValue14 = (val10) + ("/");
                // read ((overview.accept_no_issue_count) + ("/")) + (overview.checked_count)
                textValue15 = (textValue2) + (val6);
                // read ((overview.only_watch_count) + ("/")) + (overview.checked_count)
                textValue16 = (textValue3) + (val6);
                // read ((overview.reject_count) + ("/")) + (overview.checked_count)
                textValue17 = (textValue4) + (val6);
                // read ((overview.repair_confirm_count) + ("/")) + (overview.approved_count)
                textValue18 = (textValue7) + (val9);
                // read ((overview.checked_count) + ("/")) + (overview.house_count)
                textValue19 = (textValue10) + (val8);
                // read ((overview.repaired_count) + ("/")) + (overview.has_issue_count)
                textValue20 = (textValue11) + (val4);
                // read ((overview.approved_count) + ("/")) + (overview.repaired_count)
                textValue21 = (textValue13) + (val7);
                // read ((overview.accept_has_issue_count) + ("/")) + (overview.checked_count)
                textValue22 = (textValue14) + (val6);
        }


        // Visibility block, entered for a selectedIndex change or a full invalidate; safeUnbox
        // turns a null selectedIndex into 0 before the module check.
        if ((dirtyFlags & 6) != 0) {


                // read ModulePermissionHelper.INSTANCE.isModuleEnabled(safeUnbox(selectedIndex))
                isMoudleOpen = ModulePermissionHelper.INSTANCE.isModuleEnabled(safeUnbox(selectedIndex));

            if((dirtyFlags & 6) != 0) {
                if(isMoudleOpen) {
                        dirtyFlags |= 16;
                        dirtyFlags |= 64;
                }
                else {
                        dirtyFlags |= 8;
                        dirtyFlags |= 32;
                }
            }


                // read (isModuleEnabled(...)) ? (View.GONE) : (View.VISIBLE)
                summaryVisibility = isMoudleOpen ? View.GONE : View.VISIBLE;
                // read (isModuleEnabled(...)) ? (View.VISIBLE) : (View.GONE)
                textValue23 = isMoudleOpen ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 6) != 0) {

            // When the module check is true, layoutSummaryA is GONE while layoutSummaryB and
            // layoutSummaryExtra are VISIBLE; when it is false the reverse holds, so exactly one
            // of the two groups shows.
            this.layoutSummaryA.setVisibility(summaryVisibility);
            this.layoutSummaryB.setVisibility(textValue23);
            this.layoutSummaryExtra.setVisibility(textValue23);
        }
        if ((dirtyFlags & 5) != 0) {

            // textVal1 shows house_count, textVal11 and textVal8 both show
            // checked_count/house_count, textVal2 repaired/has_issue, textVal3 the repaired
            // percent, textVal4 approved/repaired, textVal5 repair_confirm/approved and textVal6
            // the repair-confirm percent.
            TextViewBindingAdapter.setText(this.textVal1, textValue12);
            TextViewBindingAdapter.setText(this.textVal11, textValue19);
            TextViewBindingAdapter.setText(this.textVal2, textValue20);
            TextViewBindingAdapter.setText(this.textVal3, textValue1);
            TextViewBindingAdapter.setText(this.textVal4, textValue21);
            TextViewBindingAdapter.setText(this.textVal5, textValue18);
            TextViewBindingAdapter.setText(this.textVal6, textValue9);
            // Plain checked_count with no denominator, for example "12".
            TextViewBindingAdapter.setText(this.textVal7, textValue);
            TextViewBindingAdapter.setText(this.textVal8, textValue19);
            // textVal9 here and textPercentA below receive the same checked percent string.
            TextViewBindingAdapter.setText(this.textVal9, textValue0);
            // textVal10, textVal12, textCountA and textCountD all use checked_count as the
            // denominator, for accept-no-issue, only-watch, accept-has-issue and reject counts;
            // for example, reject_count 3 with 12 checked gives "3/12".
            TextViewBindingAdapter.setText(this.textVal10, textValue15);
            TextViewBindingAdapter.setText(this.textVal12, textValue16);
            TextViewBindingAdapter.setText(this.textPercentA, textValue0);
            TextViewBindingAdapter.setText(this.textCountA, textValue22);
            // Receives the house_approveded_percent string with "%" appended.
            TextViewBindingAdapter.setText(this.textCountB, overViewCheckedPercent);
            TextViewBindingAdapter.setText(this.textCountD, textValue17);
        }
    }

    static {
        sIncludes = null;
        // Views that have an ID but no bound expression get fixed slots: textView6 goes to 20,
        // ll_repair_progress to 21, ll_approved_progress to 22 and textView3 to 23. These slots
        // feed textCountC, layoutSummaryC, layoutProgress and textPercentB.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView6, 20);
        sViewsWithIds.put(R.id.ll_repair_progress, 21);
        sViewsWithIds.put(R.id.ll_approved_progress, 22);
        sViewsWithIds.put(R.id.textView3, 23);
    }
}
