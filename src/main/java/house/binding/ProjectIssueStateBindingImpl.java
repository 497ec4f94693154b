/*
 * Fills the two count TextViews from a StatisticsProjectIssueState. setState, directly or through
 * setVariable, stores the object, sets dirty bit 1 and requests a rebind. executeBindings later
 * snapshots the dirty bits and writes issue_count and record_count as plain decimal strings. Bit 2
 * is the invalidate-all flag, so both a full rebind and a state change pass the mask 3 check.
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

public class ProjectIssueStateBindingImpl extends ProjectIssueStateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 2.
     */
    private long dirtyFlags = -1L;

    public ProjectIssueStateBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View[] root) {
        // mapBindings scans the given roots into an array of 3 slots: slot 0 is the root
        // LinearLayout, and slots 1 and 2 are the issue and record count TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProjectIssueStateBindingImpl(DataBindingComponent bindingComponent, View[] root,
        Object[] bindings) {
        super(bindingComponent, root[0], 0, (TextView) bindings[1], (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textIssueCount.setTag(null);
        this.textRecordCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: bit 2 alone already makes executeBindings recompute both
            // texts.
            dirtyFlags = 2;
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
        // Matched against BR.overviewId; any other ID returns false so the caller knows the
        // variable was not taken here. A non-null value of the wrong type fails the cast.
        if (BR.overviewId == variableId) {
            setState((StatisticsProjectIssueState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable StatisticsProjectIssueState State) {
        this.state = State;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.overviewId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no observable fields are tracked and nothing here triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter that runs during
            // binding sets fresh bits for a later pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String textValue1 = null;
        java.lang.String textValue = null;
        StatisticsProjectIssueState state = this.state;
        int val1 = 0;
        int val2 = 0;

        if ((dirtyFlags & 3) != 0) {



                // A null state leaves both counts at 0, so both views show "0"; with issue_count 7
                // and record_count 12 the texts become "7" and "12".
                if (state != null) {
                    // read state.issue_count
                    val1 = state.getIssue_count();
                    // read state.record_count
                    val2 = state.getRecord_count();
                }


                // read ("") + (state.issue_count)
                textValue = "" + val1;
                // read ("") + (state.record_count)
                textValue1 = "" + val2;
        }
        // Views are written only when bit 1 or bit 2 was pending, so a pass with no change leaves
        // them untouched.
        if ((dirtyFlags & 3) != 0) {

            TextViewBindingAdapter.setText(this.textIssueCount, textValue);
            TextViewBindingAdapter.setText(this.textRecordCount, textValue1);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
