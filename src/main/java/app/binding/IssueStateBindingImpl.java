/*
 * Data binding that writes four counts from a StatisticsProjectIssueState (approved, recorded,
 * repaired and assigned) into four TextViews. setState, called directly or through setVariable
 * with BR.state, stores the object, sets dirty bit 0x1 and requests a rebind. executeBindings
 * later copies and clears the flags under the lock, reads the four getters, and sets each view's
 * text to the decimal value, or "0" when the state is null.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;

import cn.nordalix.combineapp.BR;

public class IssueStateBindingImpl extends AbstractIssueStateBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No table of ids: every view, root included, is found through its binding tag, filling
        // slots 0 to 4.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public IssueStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root in slot 0 and the four count TextViews in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IssueStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: slot 4 is the approved count, slot 1 recorded, slot
        // 3 repaired and slot 2 assigned. Renumbering the tags in the layout requires changing
        // these casts to match.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags once mapBindings has used them to locate the views.
        this.tvApprovedCount.setTag(null);
        this.tvRecordedCount.setTag(null);
        this.tvRepairedCount.setTag(null);
        this.tvAssignedCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means a full refresh. It falls inside the 0x3 mask tested in
            // executeBindings, so all four texts are rewritten on the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id and leaves the state unchanged.
        if (BR.state == variableId) {
            setState((StatisticsProjectIssueState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value first, so a rebind triggered by this call reads the new state.
     */
    public void setState(StatisticsProjectIssueState state) {
        this.state = state;
        synchronized(this) {
            // Set under the lock that executeBindings uses to copy and clear the flags. A call
            // landing mid-rebind therefore leaves its bit for the following pass.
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
        // Reading and clearing in one locked step ensures each change is handled by exactly one
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int issueApprovededCount = 0;
        int issueRepairedCount = 0;
        int issueAssignedCount = 0;
        int issueRecordedCount = 0;
        java.lang.String approvededCountText = null;
        java.lang.String repairedCountText = null;
        java.lang.String assignedCountText = null;
        java.lang.String recordedCountText = null;
        cn.nordalix.house.domain.statistics.StatisticsProjectIssueState state = this.state;

        if ((dirtyFlags & 0x3L) != 0) {

                    // When state is null all four counts keep their initial 0.
                    if (state != null) {
                        // read state.issue_approveded_count
                        issueApprovededCount = state.getIssue_approveded_count();
                        // read state.issue_repaired_count
                        issueRepairedCount = state.getIssue_repaired_count();
                        // read state.issue_assigned_count
                        issueAssignedCount = state.getIssue_assigned_count();
                        // read state.issue_recorded_count
                        issueRecordedCount = state.getIssue_recorded_count();
                    }

                    // Example: an assigned count of 7 gives "7", and a null state gives "0" for
                    // each view.
                    approvededCountText = ("" + issueApprovededCount);
                    repairedCountText = ("" + issueRepairedCount);
                    assignedCountText = ("" + issueAssignedCount);
                    recordedCountText = ("" + issueRecordedCount);
        }
        // The same 0x3 test as above, so the texts are written only when setState or invalidateAll
        // has run since the last pass.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvApprovedCount, approvededCountText);
            TextViewBindingAdapter.setText(this.tvRecordedCount, recordedCountText);
            TextViewBindingAdapter.setText(this.tvRepairedCount, repairedCountText);
            TextViewBindingAdapter.setText(this.tvAssignedCount, assignedCountText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): null
    flag mapping end*/
}
