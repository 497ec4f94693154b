/*
 * Wraps an inflated area info layout in a binding that exposes its views as typed fields but binds
 * no data to them. The public constructor runs mapBindings once over the view tree and fills a
 * six-slot array, where slot 0 holds the LinearLayout root and slots 1 to 5 hold the views keyed
 * in sViewsWithIds. The private constructor passes those slots to AreaInfoBindingBase, then tags
 * the root and marks the binding dirty, so the first rebind pass only clears mDirtyFlags.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.norvodor.R;

public class AreaInfoBinding extends AreaInfoBindingBase  {

    /**
     * No included layouts are declared, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys each view id to its slot. Every slot here (1 to 5) must stay below the count 6
        // passed to mapBindings, and slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_area_path_root, 1);
        sViewsWithIds.put(R.id.tv_area_path, 2);
        sViewsWithIds.put(R.id.iv_area_info, 3);
        sViewsWithIds.put(R.id.rv_area, 4);
        sViewsWithIds.put(R.id.rv_task, 5);
    }

    private final LinearLayout rootLayout;

    public AreaInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AreaInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the base constructor's parameter order, not slot order: the icon from slot 3
        // comes before the recyclers in slots 4 and 5, and the path text from slot 2 comes last.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 must hold a LinearLayout, or this cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, before setRootTag links this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until executeBindings resets
                // it, and requestRebind schedules that pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Every read and write of mDirtyFlags in this class holds the instance lock, so a
            // reset made on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, since the binding has no variable fields to
        // hold the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were given to the base, so no observed object can trigger a rebind,
        // and this always reports no change.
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
