/*
 * A data-binding implementation that shows two counts from a StatisticsProjectIssueState in two
 * inherited TextViews. setState, or setVariable with overviewId, stores the state and sets a dirty
 * bit. Later, executeBindings copies and clears the bits under a lock and writes both counts as
 * text. invalidateAll triggers the same refresh without supplying a new state.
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

import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;

import cn.nordalix.combineapp.BR;

public class ProjectIssueStateBinding2 extends IncludeStatisticsTotalNumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit value 1 marks a new state and bit value 2 a full invalidation, and executeBindings
     * reacts to either through the mask 3. Starting at -1 sets every bit, so hasPendingBindings
     * reports true even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ProjectIssueStateBinding2(DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings collects three views from the roots: the LinearLayout root at index 0 and
        // the two TextViews at indexes 1 and 2, which the private constructor casts in that order.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    private ProjectIssueStateBinding2(DataBindingComponent bindingComponent, View[] root,
            Object[] any) {
        super(bindingComponent, root[0], 0, (TextView) any[1], (TextView) any[2]);
        this.rootLayout = (LinearLayout) any[0];
        this.rootLayout.setTag(null);
        this.textIssueCount.setTag(null);
        this.textRecordCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of OR-ing it in, which replaces any pending bits. Both values pass
            // the mask 3, so the next pass still rewrites both texts.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the overviewId variable is accepted, and any other id returns false so the caller
        // knows it was not handled. A value of the wrong type throws a ClassCastException at the
        // cast.
        if (BR.overviewId == variableId) {
            setState((StatisticsProjectIssueState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setState(StatisticsProjectIssueState state) {
        this.state = state;
        synchronized (this) {
            // Sets the bit under the same lock executeBindings uses, so a state set after that
            // method has copied the flags is not lost but is picked up by the next pass.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.overviewId);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so each pending change is consumed
            // by exactly one pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        StatisticsProjectIssueState state = this.state;
        int issueNum = 0;

        int recordNum = 0;

        String issueCountJavaLangObjectNull = null;
        String recordCountJavaLangObjectNull = null;

        if ((dirtyFlags & 3) != 0) {
            if (state != null) {
                issueNum = state.getIssue_count();
                recordNum = state.getRecord_count();
            }

            // A null state leaves both numbers at 0, so both views show "0". For example, an
            // issue_count of 12 and a record_count of 30 become "12" and "30".
            issueCountJavaLangObjectNull = "" + issueNum;
            recordCountJavaLangObjectNull = "" + recordNum;
        }
        // batch finished
        if ((dirtyFlags & 3) != 0) {

            TextViewBindingAdapter.setText(this.textIssueCount, issueCountJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.textRecordCount, recordCountJavaLangObjectNull);
        }
    }
}
