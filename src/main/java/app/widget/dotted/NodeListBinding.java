/*
 * Attaches a binding with no data to a layout rooted in a LinearLayout that contains one ListView.
 * mapBindings looks up that list by id into slot 1 of a two-element array, slot 0 being the root;
 * the constructor passes the list upward, tags the root with this binding and requests a first
 * rebind, whose only effect is to clear the dirty flag.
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

public class NodeListBinding extends NodeListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;

        // Lists the id-bearing child views; with the root in slot 0, the single entry at 1 sets
        // the array size of 2 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nslv_node, 1);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public NodeListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NodeListBinding(DataBindingComponent bindingComponent, View root, Object[] objectArray) {
        super(bindingComponent, root, 0, (ListView) objectArray[1]);
        // All bits set until invalidateAll narrows it to 1.
        this.mDirtyFlags = -1L;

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
}
