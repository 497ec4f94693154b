/*
 * Binds a layout whose root is a LinearLayout holding one ListView, with no variables or observed
 * fields. The two-slot array from mapBindings gives the root at 0 and the list at 1; the
 * constructor stores both, marks the binding dirty and requests a rebind, which only clears the
 * flag.
 */
package app.widget.dotted;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.R;

public class ListViewBinding extends ListViewBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;

        // Only nslv_node needs an id entry; the root occupies slot 0, making the array size 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nslv_node, 1);
    }

    public ListViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ListViewBinding(DataBindingComponent bindingComponent, View root, Object[] objectArray) {
        super(bindingComponent, root, 0, (ListView) objectArray[1]);

        this.mDirtyFlags = -1L;

        // A root that is not a LinearLayout fails this cast.
        this.rootLayout = (LinearLayout) objectArray[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any variable without storing it.
        return true;
    }
}
