/*
 * Data-binding class for the project issue statistics layout; it pushes the current
 * StatisticsProjectIssueState into the included total-number summary binding. Setters and
 * field-change callbacks set bits in mDirtyFlags while holding the object lock, then request a
 * rebind. executeBindings later takes the flags and clears them in one locked step. It forwards
 * the state to the summary only when the state-changed or full-rebind bit is set. One mapBindings
 * pass over five slots finds the scroll view, its container, the included summary, the pie chart
 * and the task list.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.constants2.StatusCodes;
import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;

import com.github.mikephil.charting.charts.PieChart;

public class StatisticsProjectIssueBinding extends ProjectStatisticsGeneralBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final NestedScrollView scrollView;

    @NonNull
    private final LinearLayout statisticsContainer;

    // Bit 0: included summary changed, bit 1: issue state changed, bit 2: full rebind requested
    private long mDirtyFlags;

    static {
        // Five binding slots: 0 is the root scroll view, 1 the container, 2 the included summary,
        // 3 the pie chart and 4 the task list. The include lives inside the container at slot 1,
        // and its binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"building_include_statistics_total_num"}, new int[]{2}, new int[]{R.layout.building_include_statistics_total_num});
        sViewsWithIds = new SparseIntArray();
        // These views have IDs but no bindings of their own; they are mapped to slots 3 and 4,
        // which the constructor casts to PieChart and RecyclerView.
        sViewsWithIds.put(R.id.pie_chart, 3);
        sViewsWithIds.put(R.id.rv_task_list, 4);
    }

    public StatisticsProjectIssueBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StatisticsProjectIssueBinding(DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // The 1 tells the base binding there is one observable local field, the included summary.
        // onFieldChange sees that field as local field 0.
        super(bindingComponent, root, 1, (AbstractIssueRecordStatBinding) bindings[2], (PieChart) bindings[3], (RecyclerView) bindings[4]);
        this.mDirtyFlags = -1L;
        this.setContainedBinding(mIncludedSummary);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.statisticsContainer = (LinearLayout) bindings[1];
        this.statisticsContainer.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 set above with the full-rebind bit alone and invalidates the summary. As
        // a result, the first executeBindings passes the state, possibly still null, to the
        // summary.
        this.invalidateAll();
    }

    private boolean onChangeIncludedState(AbstractIssueRecordStatBinding binding, int fieldId) {
        // Only a change reported with STATUS_INITIAL marks the summary dirty. Any other field ID
        // returns false and leaves the flags untouched.
        if (fieldId == StatusCodes.STATUS_INITIAL) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // With no flags of its own set, pending work inside the included summary still counts as
        // pending here.
        return this.mIncludedSummary.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.mIncludedSummary.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeIncludedState((AbstractIssueRecordStatBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        // Only STATUS_SYNCING is accepted as a variable ID; any other ID returns false and sets
        // nothing.
        if (StatusCodes.STATUS_SYNCING == variableId) {
            this.setProjectIssueState((StatisticsProjectIssueState) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProjectIssueState(@Nullable StatisticsProjectIssueState projectIssueState) {
        this.mProjectIssueState = projectIssueState;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(StatusCodes.STATUS_SYNCING);
        // Sets the issue-state bit before requesting a rebind, so the next executeBindings
        // forwards the new state.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means flags set by another thread after this point
        // stay set for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        StatisticsProjectIssueState issueState = this.mProjectIssueState;
        // 6 masks the state-changed and full-rebind bits. Flags 4 (after invalidateAll) or 2
        // (after setProjectIssueState) give a non-zero result and call setState. Flags 1, from a
        // summary field change alone, skip it.
        if ((dirtyFlags & 6L) != 0L) {
            this.mIncludedSummary.setState(issueState);
        }
        // Runs the summary's own pending bindings on every pass, including passes that skipped
        // setState.
        ViewDataBinding.executeBindingsOn(this.mIncludedSummary);
    }
}
