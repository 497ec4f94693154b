/*
 * Binds the batch operation bar layout, which has no bound expressions, so its job is view mapping
 * and a dirty-flag cycle. The public constructor walks the inflated tree once with mapBindings
 * into fifteen slots. The private constructor casts slots 1 to 14 for the parent and keeps slot 0
 * as the root LinearLayout. It then tags the root with this binding and calls invalidateAll. That
 * sets the flag and requests a rebind, whose executeBindings clears it; hasPendingBindings reads
 * the same flag under the same lock.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import cn.nordalix.norvodor.R;

/**
 * Binding of norvodor_view_batch_control_bar: the root LinearLayout (slot 0) and its views with ids in slots 1 to 14.
 */
public class BatchOperationBindingImpl extends BatchOperationBinding {

    /**
     * Slots 2 and 3 are the two LinearLayout roots and every other slot is cast to TextView; for
     * example R.id.tv_select_ok maps to 14, so bindings[14] becomes selectOkText.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_batch_action_entrance, 1);
        sViewsWithIds.put(R.id.ll_batch_action_root, 2);
        sViewsWithIds.put(R.id.ll_batch_select_root, 3);
        sViewsWithIds.put(R.id.tv_batch_start_work, 4);
        sViewsWithIds.put(R.id.tv_batch_request_check, 5);
        sViewsWithIds.put(R.id.tv_batch_check_pass, 6);
        sViewsWithIds.put(R.id.tv_batch_check_not_pass, 7);
        sViewsWithIds.put(R.id.tv_batch_spot_check_pass, 8);
        sViewsWithIds.put(R.id.tv_batch_spot_check_not_pass, 9);
        sViewsWithIds.put(R.id.tv_batch_check_item_action, 10);
        sViewsWithIds.put(R.id.tv_cancel_batch_action, 11);
        sViewsWithIds.put(R.id.tv_select_all, 12);
        sViewsWithIds.put(R.id.tv_select_cancel, 13);
        sViewsWithIds.put(R.id.tv_select_ok, 14);
    }

    private final LinearLayout rootLayout;

    public BatchOperationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fifteen is the root slot plus fourteen ids; adding an id at slot 15 without raising this
        // count would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private BatchOperationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has just set all flag bits; this narrows them to 0x1L and requests
        // the first rebind.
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
        // Returns true for any id without storing the value, since executeBindings reads no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observed-field count of 0 passed to the parent means no field is ever registered, so
        // no field change triggers a rebind.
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
