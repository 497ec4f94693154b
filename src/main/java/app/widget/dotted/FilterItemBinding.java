/*
 * Binds the views of a filter item layout to typed fields, with no data variables. The constructor
 * has mapBindings gather the root and eight id-tagged views into a nine-slot array, passes them to
 * ListPanelBinding, and marks the binding dirty; executeBindings only clears that flag.
 */
package app.widget.dotted;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.R;
import cn.nordalix.widget.listview.NoScrollListView;

public class FilterItemBinding extends ListPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;

        // Slot 0 is taken by the root, so ids start at 1, and the highest slot, 8, sets the array
        // size of 9 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_filter_item_root, 1);
        sViewsWithIds.put(R.id.tv_filter_item_title, 2);
        sViewsWithIds.put(R.id.iv_filter_item_indicator, 3);
        sViewsWithIds.put(R.id.ll_filter_tree_root, 4);
        sViewsWithIds.put(R.id.ll_current_node_path_root, 5);
        sViewsWithIds.put(R.id.tv_current_node_path, 6);
        sViewsWithIds.put(R.id.tv_select_all, 7);
        sViewsWithIds.put(R.id.nslv_node, 8);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public FilterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FilterItemBinding(DataBindingComponent bindingComponent, View root, Object[] objectArray) {
        // Each cast must match its slot in sViewsWithIds, e.g. slot 3 is iv_filter_item_indicator,
        // hence ImageView; a mismatch throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0, (ImageView) objectArray[3], (LinearLayout) objectArray[5], (LinearLayout) objectArray[1], (LinearLayout) objectArray[4],
                (NoScrollListView) objectArray[8], (TextView) objectArray[6], (TextView) objectArray[2], (TextView) objectArray[7]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) objectArray[0];
        // Clears the layout tag on the slot-0 view, then setRootTag attaches this binding to root.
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
            // Any nonzero value means a rebind is pending; requestRebind then schedules
            // executeBindings, which resets it to 0.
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
