/*
 * Fills the area-plan binding from a layout with no data variables. The public constructor maps
 * the view tree into a five-slot array, and the private one casts each slot into a base field. A
 * single long flag tracks pending work: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it, each under the instance lock.
 */
package app.norvodor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.widget.PlanView;

public class AreaPlanBindingImpl extends AreaPlanBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, so the array needs 5
     * entries for the 4 ids.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_sub_area, 1);
        sViewsWithIds.put(R.id.tv_no_plan_set_hint, 2);
        sViewsWithIds.put(R.id.pb_loading_plan, 3);
        sViewsWithIds.put(R.id.pv_area, 4);
    }

    private final LinearLayout rootLayout;

    public AreaPlanBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AreaPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base field order, not the slot order. pb_loading_plan sits in slot
        // 3, so it comes first, followed by slots 4, 1 and 2. Changing sViewsWithIds means
        // updating these casts to match.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[3]
            , (PlanView) bindings[4]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[2]
            );
        // Slot 0 is the root layout and must be a LinearLayout. Its tag is cleared once the view
        // is held here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No view takes a value from data, so running the bindings only resets the flag to 0.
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
        // With a local field count of 0 no fields are observed, so a field change never leads to a
        // rebind.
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
        // Pending while the flag is nonzero. Since the constructor ends in invalidateAll, a new
        // binding reports pending until executeBindings clears it.
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
