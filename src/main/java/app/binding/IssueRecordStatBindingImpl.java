/*
 * Data binding that shows the issue count and record count of a StatisticsProjectIssueState in two
 * TextViews. setState, called directly or through setVariable with BR.state, stores the object,
 * sets dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the flags under
 * the lock, reads both counts and writes them as text. The constructor receives an array of root
 * views and uses the first as its root.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;

import cn.nordalix.combineapp.BR;

public class IssueRecordStatBindingImpl extends AbstractIssueRecordStatBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two row containers are found by id, into slots 3 and 4. The root and both count
        // TextViews fill slots 0 to 2 through their binding tags.
        sViewsWithIds.put(R.id.ll_issue_num, 3);
        sViewsWithIds.put(R.id.ll_record_num, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public IssueRecordStatBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private IssueRecordStatBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The first element of the roots array becomes the binding root, so the array must not be
        // empty.
        super(bindingComponent, root[0], 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags that mapBindings used to find these views.
        this.tvIssueCount.setTag(null);
        this.tvRecordCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x2. executeBindings tests the mask 0x3, so this refreshes both counts
            // even when no state was ever set.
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
        // Any other variable id leaves the binding unchanged and returns false, telling the caller
        // the variable was not accepted.
        if (BR.state == variableId) {
            setState((StatisticsProjectIssueState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(StatisticsProjectIssueState state) {
        this.state = state;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses to read and clear it.
            // If this runs after that read, the bit stays for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of BR.state before scheduling the rebind that updates the views.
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
            // Copies and clears the flags in one locked step, so flags set after this point wait
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int issueCount = 0;
        int recordCount = 0;
        java.lang.String issueCountText = null;
        java.lang.String recordCountText = null;
        cn.nordalix.house.domain.statistics.StatisticsProjectIssueState state = this.state;

        if ((dirtyFlags & 0x3L) != 0) {

                    // With a null state both counts stay 0, and each view shows "0".
                    if (state != null) {
                        // read state.issue_count
                        issueCount = state.getIssue_count();
                        // read state.record_count
                        recordCount = state.getRecord_count();
                    }

                    // Concatenating with an empty string yields the decimal form; for example, a
                    // count of 12 becomes "12".
                    issueCountText = ("" + issueCount);
                    recordCountText = ("" + recordCount);
        }
        // Example: after setState alone, dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so both
        // views are written. With no bits set, neither view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvIssueCount, issueCountText);
            TextViewBindingAdapter.setText(this.tvRecordCount, recordCountText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): null
    flag mapping end*/
}
