/*
 * Wraps an inflated category path layout and exposes a card, a description icon, two recyclers, a
 * path text and a CategoryTypeFlagView as typed fields, with no data bound to them. The public
 * constructor maps the view tree into a seven-slot array: slot 0 for the LinearLayout root and
 * slots 1 to 6 for the ids in sViewsWithIds. The private constructor forwards those views to
 * CategoryPathBindingBase, tags the root and marks the binding dirty, so the first rebind only
 * clears mDirtyFlags.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.norvodor.R;

public class CategoryPathBinding extends CategoryPathBindingBase  {

    /**
     * There are no included layouts, so no nested bindings are built.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run 1 to 6 and must stay below the count 7 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_category_path_root, 1);
        sViewsWithIds.put(R.id.view_category_type_flag, 2);
        sViewsWithIds.put(R.id.tv_category_path, 3);
        sViewsWithIds.put(R.id.iv_show_category_description, 4);
        sViewsWithIds.put(R.id.rv_category, 5);
        sViewsWithIds.put(R.id.rv_task, 6);
    }

    private final LinearLayout rootLayout;

    public CategoryPathBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CategoryPathBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Matching the base parameter order rather than slot order, the icon from slot 4 goes
        // second and the flag view from slot 2 goes last.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (cn.nordalix.norvodor.widget.CategoryTypeFlagView) bindings[2]
            );
        // A root that is not a LinearLayout makes this cast throw.
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the mapping tag from the root, and setRootTag then links this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Non-zero, so hasPendingBindings stays true until executeBindings resets it in
                // the pass that requestRebind schedules.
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
        // Accepts every id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observed object exists, so nothing here ever triggers a
        // rebind.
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
