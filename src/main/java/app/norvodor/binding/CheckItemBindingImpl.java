/*
 * Binds the check-item layout, which has no variables and no includes. mapBindings fills a
 * three-slot array, with the root in slot 0 and the two id-mapped views in slots 1 and 2. The
 * private constructor then casts those slots into the base fields. pendingFlags is read and
 * written under the instance lock, set by invalidateAll and cleared by executeBindings.
 */
package app.norvodor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.norvodor.R;

public class CheckItemBindingImpl extends CheckItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_check_item, 1);
        sViewsWithIds.put(R.id.btn_do_request_check, 2);
    }

    private final LinearLayout rootLayout;

    public CheckItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CheckItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base field order, so the slot 2 view (btn_do_request_check) is
        // passed before the slot 1 view (rv_check_item).
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // This sets pendingFlags to 1 and requests a rebind, so executeBindings will run later and
        // clear it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0;
        }
    }
    // dirty flag
    private long pendingFlags = -1L;
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This always returns false, because with a local field count of 0 there are no observable
        // fields to react to.
        return false;
    }

    /**
     * Set the pending bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 1;
        }
        requestRebind();
    }

    /**
     * Check if any bindings are pending.
     *
     * @return true if bindings are dirty
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
