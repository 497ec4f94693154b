/*
 * Binds the check-item list layout, which has no bound expressions. The public constructor maps
 * four slots with mapBindings. The private constructor casts slots 1 to 3 for the parent, keeps
 * slot 0 as the root and tags the root with this binding. One synchronized dirty-flag word is set
 * by invalidateAll, cleared by executeBindings and reported by hasPendingBindings.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import cn.nordalix.norvodor.R;

/**
 * Binding of norvodor_fragment_check_item_list: the root LinearLayout (slot 0) and its views with ids in slots 1 to 3.
 */
public class CheckItemTreeBindingImpl extends CheckItemTreeBinding {

    /**
     * Slot numbers must match the casts in the private constructor; R.id.layout_check_item_tree at
     * 2 becomes checkItemTree.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.multilayer_tab_and_filter, 1);
        sViewsWithIds.put(R.id.layout_check_item_tree, 2);
        sViewsWithIds.put(R.id.rv_issue_and_record, 3);
    }

    private final LinearLayout rootLayout;

    public CheckItemTreeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots are the root plus three ids, with the null argument mapping no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private CheckItemTreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.nordalix.widget.bar.MultilayerTabAndFilterBar) bindings[1]
            , (cn.nordalix.norvodor.widget.CheckItemTreeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer set all flag bits; it narrows them to 0x1L and requests
        // the rebind that clears them.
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
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because the parent was given zero observed fields.
        return false;
    }

    // The layout has no bound expressions; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
