/*
 * Wraps an inflated selector layout with category and area selection rows, an area list, a
 * btn_do_request_check view and an included dotted_line layout, and binds no data of its own. The
 * public constructor maps the view tree into a 13-slot array. Slots 0 and 1 hold the root and
 * footer LinearLayouts, slot 2 holds the nested binding built for the include, and slots 3 to 12
 * hold the ids in sViewsWithIds. invalidateAll, hasPendingBindings and executeBindings each also
 * act on that nested binding.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.dotted.DottedLineBinding;
import cn.nordalix.norvodor.R;

public class SelectCategoryAreaBinding extends SelectorPanelBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Sized to the same 13 slots as the bindings array, so each include entry can name its
        // target slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Registers one include under the view in slot 0, tagged "dotted_line", whose binding goes
        // into slot 2 and is inflated from the dotted_line layout resource.
        sIncludes.setIncludes(0, 
            new String[] {"dotted_line"},
            new int[] {2},
            new int[] {cn.nordalix.widget.R.layout.dotted_line});
    }
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 12 are keyed by id. Slots 0 to 2 are filled from tags and the include, so no
        // id entry may reuse them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_select_category_root, 3);
        sViewsWithIds.put(R.id.tv_select_category_title, 4);
        sViewsWithIds.put(R.id.iv_select_category_arrow, 5);
        sViewsWithIds.put(R.id.tv_select_category_result, 6);
        sViewsWithIds.put(R.id.ll_select_area_root, 7);
        sViewsWithIds.put(R.id.tv_select_area_title, 8);
        sViewsWithIds.put(R.id.iv_select_area_arrow, 9);
        sViewsWithIds.put(R.id.tv_select_area_result, 10);
        sViewsWithIds.put(R.id.rv_area_list, 11);
        sViewsWithIds.put(R.id.btn_do_request_check, 12);
    }

    private final LinearLayout rootLayout;
    private final DottedLineBinding dottedLineBinding;
    private final LinearLayout footerLayout;

    public SelectCategoryAreaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SelectCategoryAreaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base parameter order, not slot order: btn_do_request_check from slot
        // 12 comes first and the title from slot 4 comes last. Slots 9 and 5 are both ImageView
        // and slots 7 and 3 both RelativeLayout, so swapping them would still compile.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // The included layout's binding was already created by mapBindings, and
        // setContainedBinding makes this binding its container.
        this.dottedLineBinding = (DottedLineBinding) bindings[2];
        setContainedBinding(this.dottedLineBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared so the mapping tag does not remain on the root, and setRootTag below links the
        // binding to it.
        this.rootLayout.setTag(null);
        // The footer in slot 1 also carries a mapping tag, which is cleared here like the root's.
        this.footerLayout = (LinearLayout) bindings[1];
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the include too, so a full rebind also refreshes the dotted line.
        dottedLineBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding also counts as pending while the include has work left, even if this
        // binding's own flags are clear.
        if (dottedLineBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id and stores nothing, and no variable is forwarded to the include either.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were given to the base, so nothing observed can trigger a rebind.
        return false;
    }

    // Clears the dirty flags and rebinds the included dotted line layout.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings after this binding's flags are cleared, so one pass
        // settles both.
        executeBindingsOn(dottedLineBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
