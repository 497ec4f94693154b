/*
 * Maps the statistics layout's six tagged views into an array, then forwards the single state
 * variable to the included total-number layout. setState and invalidateAll set dirty bits and
 * request a rebind. executeBindings later takes and clears those bits under the object lock. If
 * either bit was set, it passes state to the nested binding before running that binding's pending
 * work.
 */
package house.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;

import cn.nordalix.combineapp.BR;

public class FragmentStatisticsBindingImpl extends FragmentStatisticsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The six slots cover array indices 0 to 5. Slot 1, the LinearLayout, holds the include,
        // and the include's binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"house_include_statistics_total_num"},
            new int[] {2},
            new int[] {R.layout.house_include_statistics_total_num});
        // Maps ids to the slots 3, 4 and 5, which the private constructor casts to Spinner,
        // PieChart and RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinner_select_time, 3);
        sViewsWithIds.put(R.id.pie_chart, 4);
        sViewsWithIds.put(R.id.rv_task_list, 5);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final IncludeStatisticsTotalNumBinding mboundView2;

    // long field to indicate when bindings are dirty: 0x1 = state, 0x2 = invalidate all
    private long mDirtyFlags = -1L;

    public FragmentStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observables are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.PieChart) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Spinner) bindings[3]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (IncludeStatisticsTotalNumBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x2, so the first executeBindings pushes state to the
        // include even while state is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For any other variable id, state is left untouched and false is returned.
        if (BR.state == variableId) {
            setState((StatisticsProjectIssueState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setState(@Nullable StatisticsProjectIssueState State) {
        this.state = State;
        synchronized(this) {
            // For example, flags are 0x2 after construction. This call makes them 0x3, and
            // executeBindings then sees 0x3 & 0x3 as nonzero and forwards state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and zeroed together under the lock. A setState arriving during
            // binding therefore sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StatisticsProjectIssueState state = this.state;

        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView2.setState(state);
        }
        // Runs the include's own pending bindings after it has received state.
        executeBindingsOn(mboundView2);
    }
}
