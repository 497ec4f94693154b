/*
 * Concrete binding for the issue-list layout that binds no variables. A static table maps eight
 * ids to slots 1 to 8 of a nine-slot array. The constructor hands those views to the base class
 * and keeps slot 0 as the root. Dirty state is a single bit: invalidateAll sets it and
 * executeBindings clears it, and no pass ever writes to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.building.R;

import com.google.android.material.tabs.TabLayout;

public class IssueListBindingImpl2 extends IssueListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mRoot;

    /**
     * The start value of -1 reports a pending pass until the constructor's invalidateAll replaces
     * it with 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes cast in the private constructor; slot 0 is
        // left for the root, which is found by its binding tag.
        sViewsWithIds.put(R.id.tl_multi, 1);
        sViewsWithIds.put(R.id.iv_filter, 2);
        sViewsWithIds.put(R.id.ll_todo_filter, 3);
        sViewsWithIds.put(R.id.ll_issue_status, 4);
        sViewsWithIds.put(R.id.rg_issue_list, 5);
        sViewsWithIds.put(R.id.rb_care, 6);
        sViewsWithIds.put(R.id.rb_all_issue, 7);
        sViewsWithIds.put(R.id.rv_issue_list, 8);
    }

    public IssueListBindingImpl2(DataBindingComponent dataBindingComponent, @NonNull View root) {
        // The size of 9 covers slot 0 for the root plus the eight id-mapped slots.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private IssueListBindingImpl2(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        super(dataBindingComponent, root, 0
                , (ImageView) objects[2]
                , (LinearLayout) objects[4]
                , (LinearLayout) objects[3]
                , (RadioButton) objects[7]
                , (RadioButton) objects[6]
                , (RadioGroup) objects[5]
                , (RecyclerView) objects[8]
                , (TabLayout) objects[1]
        );
        // Slot 0 is the root view. Clearing its tag releases the marker that mapBindings read.
        this.mRoot = (LinearLayout) objects[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a pass, which only clears it again.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled without storing the value or changing any dirty
        // bit.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending state; with no variables and no observed fields, there is nothing
            // to write to the views.
            mDirtyFlags = 0;
        }
    }
}
