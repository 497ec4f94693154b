/*
 * Concrete data binding for the issue list layout that locates views but binds no expressions. A
 * static table maps each view id to a slot in the array that mapBindings fills. The private
 * constructor then casts slots 1 to 11 into the base class fields, with slot 0 as the root
 * LinearLayout. Rebinding does nothing beyond clearing the dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.building.R;

public class IssueListBindingImpl extends AbstractIssueListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the casts in the private constructor. For example, rv_issue_list
        // lands in slot 1 and is passed on as rvIssueList, while btn_add_issue lands in slot 5 and
        // is passed first, as btnAddIssue.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_issue_list, 1);
        sViewsWithIds.put(R.id.fl_bottom_bar, 2);
        sViewsWithIds.put(R.id.ll_control_bar, 3);
        sViewsWithIds.put(R.id.btn_appoint, 4);
        sViewsWithIds.put(R.id.btn_add_issue, 5);
        sViewsWithIds.put(R.id.ll_batch_appoint_bar, 6);
        sViewsWithIds.put(R.id.cb_check_all, 7);
        sViewsWithIds.put(R.id.tv_appoint_all, 8);
        sViewsWithIds.put(R.id.tv_cancel_appoint, 9);
        sViewsWithIds.put(R.id.tv_appoint_person, 10);
        sViewsWithIds.put(R.id.tv_appoint_time, 11);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public IssueListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the array size: slot 0 for the root plus the 11 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IssueListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot order, so slot 5 comes
        // before slot 4 here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change
        // notification can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound, executing only marks the binding clean, so hasPendingBindings
            // then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
