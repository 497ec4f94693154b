/*
 * Binds a FrameLayout root holding one RecyclerView, found under rv_list, to BaseRecyclerBinding.
 * With no variables, the dirty flag set by invalidateAll and cleared by executeBindings is the
 * only binding state.
 */
package app.norvodor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.norvodor.R;

public class RecyclerListBinding extends BaseRecyclerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final FrameLayout mRoot;

    static {

        // rv_list takes slot 1 of the two-slot array that mapBindings fills; slot 0 is the root
        // FrameLayout.
        sViewsWithIds.put(R.id.rv_list, 1);
    }

    public RecyclerListBinding(DataBindingComponent tag, View view) {
        this(tag, view, mapBindings(tag, view, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerListBinding(DataBindingComponent tag, View view, Object[] objects) {

        super(tag,
                view,
                0,
                (RecyclerView) objects[1]);
        this.mRoot = (FrameLayout) objects[0];
        // Removes the tag mapBindings used to find the root; setRootTag then lets the view hand
        // back this binding.
        this.mRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag starts at -1 and invalidateAll sets it to 1, so any nonzero value means
            // executeBindings has not yet run.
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
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
