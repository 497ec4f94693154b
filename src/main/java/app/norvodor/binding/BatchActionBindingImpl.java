/*
 * Binds the batch control bar layout, which has no bound expressions. The public constructor maps
 * the inflated tree into ten slots with mapBindings. The private constructor casts slots 1 to 9
 * for the parent, keeps slot 0 as the root LinearLayout and tags the root with this binding. A
 * single dirty-flag word, guarded by synchronizing on the binding, is set by invalidateAll,
 * cleared by executeBindings and read by hasPendingBindings.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import cn.nordalix.norvodor.R;

/**
 * Binding of norvodor_view_batch_control_bar2: the root LinearLayout (slot 0) and its views with ids in slots 1 to 9.
 */
public class BatchActionBindingImpl extends BatchActionBinding {

    /**
     * ll_batch_check at 3 and ll_batch_rework at 6 are the only slots cast to LinearLayout; moving
     * either id to another slot without moving its cast throws ClassCastException at construction.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_batch_action_entrance, 1);
        sViewsWithIds.put(R.id.tv_batch_title, 2);
        sViewsWithIds.put(R.id.ll_batch_check, 3);
        sViewsWithIds.put(R.id.tv_batch_check, 4);
        sViewsWithIds.put(R.id.tv_cancel_check, 5);
        sViewsWithIds.put(R.id.ll_batch_rework, 6);
        sViewsWithIds.put(R.id.tv_batch_rework, 7);
        sViewsWithIds.put(R.id.tv_cancel_rework, 8);
        sViewsWithIds.put(R.id.tv_select_same_batch, 9);
    }

    private final LinearLayout rootLayout;

    public BatchActionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots are the root plus nine ids, with no included layouts mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private BatchActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set the flags to all ones; invalidateAll replaces
        // that with 0x1L and schedules the rebind whose executeBindings clears it.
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
            // A nonzero flag means a rebind was requested and executeBindings has not yet run.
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
