/*
 * Fills the category-area binding from a fifteen-slot array that mapBindings builds from the
 * layout, its id map and one included dotted_line layout. The included layout's binding is
 * registered as a child, so invalidation, execution and pending checks also reach it. No data
 * variables are bound: executeBindings clears this binding's flag and then runs the child, and the
 * flag is guarded by the instance lock throughout.
 */
package app.norvodor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.dotted.DottedLineBinding;
import cn.nordalix.norvodor.R;

public class CategoryAreaBindingImpl extends CategoryAreaBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are fifteen slots: 0 and 1 hold the two LinearLayouts outside the id map, 2 holds
        // the include, and 3 to 14 hold the twelve id-mapped views. setIncludes places the
        // dotted_line include under the view in slot 0 and stores its binding in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[] {"dotted_line"}, new int[] {2}, new int[] {cn.nordalix.widget.R.layout.dotted_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_select_category_root, 3);
        sViewsWithIds.put(R.id.tv_select_category_title, 4);
        sViewsWithIds.put(R.id.iv_select_category_arrow, 5);
        sViewsWithIds.put(R.id.tv_select_category_result, 6);
        sViewsWithIds.put(R.id.ll_select_area_root, 7);
        sViewsWithIds.put(R.id.tv_select_area_title, 8);
        sViewsWithIds.put(R.id.iv_select_area_arrow, 9);
        sViewsWithIds.put(R.id.tv_select_area_result, 10);
        sViewsWithIds.put(R.id.rv_area_list, 11);
        sViewsWithIds.put(R.id.ll_batch_check_root, 12);
        sViewsWithIds.put(R.id.btn_do_batch_check, 13);
        sViewsWithIds.put(R.id.btn_cancel_batch_check, 14);
    }

    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;
    private final DottedLineBinding dottedLineBinding;

    public CategoryAreaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CategoryAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the base constructor's parameter order. For
        // example, btnCancelBatchCheck comes from slot 14 and tvSelectCategoryTitle from slot 4.
        // Any change to sViewsWithIds must be mirrored in these casts.
        super(bindingComponent, root, 0
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (ImageView) bindings[9]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[12]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        this.dottedLineBinding = (DottedLineBinding) bindings[2];
        // The child is registered here, before the invalidateAll call at the end of the
        // constructor, which also invalidates it.
        setContainedBinding(this.dottedLineBinding);

        this.mboundView1 = (LinearLayout) bindings[0];
        this.mboundView1.setTag(null);
        // Slot 1 holds a LinearLayout that is found without an id in the map. Its tag is cleared
        // just like the root's.
        this.mboundView2 = (LinearLayout) bindings[1];
        this.mboundView2.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0;
        }
        // This runs after the flag is cleared, so a child that is still pending gets handled in
        // the same pass as this binding.
        ViewDataBinding.executeBindingsOn(this.dottedLineBinding);

    }
    // dirty flag
    private long pendingFlags = -1L;
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so a field change never requests a rebind here.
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
        // Every call here also reaches the included binding, before requestRebind runs for this one.
        this.dottedLineBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Check if any bindings are pending.
     *
     * @return true if bindings are dirty
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // Pending if this binding's own flag is nonzero or the included binding's
        // hasPendingBindings returns true.
        if (this.dottedLineBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }
}
