/*
 * Wraps an inflated area path layout in a binding that exposes a card, a recycler and a text view
 * but binds no data. The public constructor maps the view tree into a four-slot array: slot 0 for
 * the LinearLayout root and slots 1 to 3 for the ids in sViewsWithIds. The private constructor
 * forwards those views to AreaPathBindingBase, tags the root and marks the binding dirty, so the
 * first rebind only clears mDirtyFlags.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.norvodor.R;

public class AreaPathBinding extends AreaPathBindingBase  {

    /**
     * With no included layouts, mapBindings builds no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 must stay below the count 4 given to mapBindings, and slot 0 is reserved
        // for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_area_path_root, 1);
        sViewsWithIds.put(R.id.tv_area_path, 2);
        sViewsWithIds.put(R.id.rv_area, 3);
    }

    private final LinearLayout rootLayout;

    public AreaPathBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AreaPathBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The recycler from slot 3 goes before the text view from slot 2 to follow the base
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The cast throws if the mapped root is not a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag used to find the root during mapping, and setRootTag then ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A non-zero flag keeps hasPendingBindings true until executeBindings clears it in
                // the rebind that requestRebind schedules.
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
        // Reports success for every id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, since the base got a count of 0, so there is never a
        // change to report.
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
