/*
 * Fills the filter tree fields from an inflated layout without binding any data. mapBindings
 * gathers the root plus ten views by id into an eleven-slot array, the private constructor casts
 * each slot into the superclass fields, and the dirty flag records whether a rebind is pending;
 * executeBindings only clears it.
 */
package app.widget.dotted;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.R;
import cn.nordalix.widget.listview.NoScrollListView;

public class FilterTreeBinding extends FilterTreeBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;

        // Slots start at 1 since slot 0 holds the root; the highest slot, 10, plus one gives the
        // 11 passed to mapBindings, so adding a view means raising both.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_filter_item_root, 1);
        sViewsWithIds.put(R.id.tv_filter_item_title, 2);
        sViewsWithIds.put(R.id.iv_filter_item_indicator, 3);
        sViewsWithIds.put(R.id.ll_filter_tree_root, 4);
        sViewsWithIds.put(R.id.ll_current_node_path_root, 5);
        sViewsWithIds.put(R.id.tv_current_node_path, 6);
        sViewsWithIds.put(R.id.ll_select_all, 7);
        sViewsWithIds.put(R.id.cb_select_all, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.nslv_node, 10);
    }

    /**
     * Returns false because no fields are observed, so no field change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts every variable id by returning true while storing nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public FilterTreeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FilterTreeBinding(DataBindingComponent bindingComponent, View root, Object[] objectArray) {
        // Casts follow sViewsWithIds: slot 8 is cb_select_all as AppCompatCheckBox, slot 7 is
        // ll_select_all as LinearLayout, slot 9 is tv_name as TextView; a wrong type throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (AppCompatCheckBox) objectArray[8], (ImageView) objectArray[3], (LinearLayout) objectArray[5],
                (LinearLayout) objectArray[1], (LinearLayout) objectArray[4], (LinearLayout) objectArray[7], (NoScrollListView) objectArray[10],
                (TextView) objectArray[6], (TextView) objectArray[2], (TextView) objectArray[9]);
        // Starts with every bit set; invalidateAll then resets it to 1, and either nonzero value
        // makes hasPendingBindings true.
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
