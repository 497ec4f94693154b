/*
 * Concrete filter item binding that stores no variables, watches no fields and drives three
 * included dotted-line bindings. The constructor maps the tree into a twelve-slot array and casts
 * the slots into the parent's fields and the includes. It then calls invalidateAll to schedule a
 * first pass. hasPendingBindings and invalidateAll reach down into all three includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.listview.NoScrollListView;

import app.widget.dotted.DottedLineBinding;

public class FilterBindingImpl extends FilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final DottedLineBinding dottedLineSelectAll;
    @NonNull
    private final DottedLineBinding dottedLineTitle;
    @NonNull
    private final DottedLineBinding dottedLineNode;
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first executeBindings. A
     * value of 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;
    public FilterBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the array that mapBindings fills: slots 0 to 4 come from tagged views
        // and includes, and slots 5 to 11 from the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        // Guarded by the same lock as invalidateAll and hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(this.dottedLineSelectAll);
        executeBindingsOn(this.dottedLineTitle);
        executeBindingsOn(this.dottedLineNode);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        dottedLineSelectAll.invalidateAll();
        dottedLineTitle.invalidateAll();
        dottedLineNode.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0)
                return true;
        }
        if (dottedLineSelectAll.hasPendingBindings()) {
            return true;
        }
        if (dottedLineTitle.hasPendingBindings()) {
            return true;
        }
        if (dottedLineNode.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and any id is reported as handled.
        return true;
    }

    static {
        // Slot 0 contains the include at index 2, and slot 1 contains the includes at indexes 3
        // and 4. Each is inflated from the dotted_line layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"dotted_line"},
            new int[] {2}, new int[] {cn.nordalix.widget.R.layout.dotted_line});
        sIncludes.setIncludes(1, new String[] {"dotted_line", "dotted_line"},
            new int[] {3, 4}, new int[] {cn.nordalix.widget.R.layout.dotted_line, cn.nordalix.widget.R.layout.dotted_line});
        // Maps resource ids to slots 5 to 11. For example, ll_filter_root at slot 5 becomes
        // filterRoot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.nordalix.building.R.id.ll_filter_root, 5);
        sViewsWithIds.put(cn.nordalix.building.R.id.tv_filter_item_title, 6);
        sViewsWithIds.put(cn.nordalix.building.R.id.iv_filter_item_indicator, 7);
        sViewsWithIds.put(cn.nordalix.building.R.id.ll_select_all, 8);
        sViewsWithIds.put(cn.nordalix.building.R.id.tv_name, 9);
        sViewsWithIds.put(cn.nordalix.building.R.id.tv_all_count, 10);
        sViewsWithIds.put(cn.nordalix.building.R.id.nslv_node, 11);
    }

    private FilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (NoScrollListView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        // Clearing the tags on titleLayout and rootLayout removes the markers that mapping used to
        // find them.
        this.titleLayout.setTag(null);
        this.dottedLineSelectAll = (DottedLineBinding) bindings[2];
        setContainedBinding(this.dottedLineSelectAll);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dottedLineTitle = (DottedLineBinding) bindings[3];
        setContainedBinding(this.dottedLineTitle);
        this.dottedLineNode = (DottedLineBinding) bindings[4];
        setContainedBinding(this.dottedLineNode);
        // setRootTag stores this binding on root so it can be looked up from the view later.
        // invalidateAll must run last, after every include field it touches is assigned.
        setRootTag(root);
        invalidateAll();
    }

}
