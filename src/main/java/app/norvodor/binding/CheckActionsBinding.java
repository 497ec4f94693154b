/*
 * Binds the check-actions layout to the view fields of BaseCheckActionsBinding, locating the ten
 * views by id once at construction. The layout declares no variables or observable fields, so
 * binding only manages a dirty flag. invalidateAll sets the flag and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings reports whether it is still set.
 */
package app.norvodor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.norvodor.R;

public class CheckActionsBinding extends BaseCheckActionsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, which
     * is why 11 slots are requested for ten ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ll_cancel_request_check, 1);
        sViewsWithIds.put(R.id.btn_cancel_request_check, 2);
        sViewsWithIds.put(R.id.ll_deal_wait_check, 3);
        sViewsWithIds.put(R.id.btn_check_pass, 4);
        sViewsWithIds.put(R.id.btn_check_not_pass, 5);
        sViewsWithIds.put(R.id.ll_spot_check, 6);
        sViewsWithIds.put(R.id.tv_spot_check_hint, 7);
        sViewsWithIds.put(R.id.btn_spot_check, 8);
        sViewsWithIds.put(R.id.ll_deal_reject, 9);
        sViewsWithIds.put(R.id.btn_fix_reject_and_request_check, 10);
    }

    public CheckActionsBinding(DataBindingComponent tag, View view) {
        this(tag, view, mapBindings(tag, view, 11, sIncludes, sViewsWithIds));
    }

    private CheckActionsBinding(DataBindingComponent tag, View view, Object[] objects) {

        // Slots go to the base constructor by position; for example, slot 5 (btn_check_not_pass)
        // lands in btnCheckNotPass and slot 8 (btn_spot_check) in btnSpotCheck.
        super(tag,
                view,
                0,
                (TextView) objects[2],
                (TextView) objects[5],
                (TextView) objects[4],
                (TextView) objects[10],
                (TextView) objects[8],
                (LinearLayout) objects[1],
                (LinearLayout) objects[9],
                (LinearLayout) objects[3],
                (LinearLayout) objects[6],
                (TextView) objects[7]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) objects[0];
        // Clears the root's layout tag that mapBindings read; setRootTag then attaches this
        // binding to the view.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Reports any variable as handled, although none is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
