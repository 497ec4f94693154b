/*
 * Concrete person list binding with no variables or watched fields, whose only live work is one
 * included dotted-line binding. The constructor spreads an eleven-slot view array over the
 * parent's fields and links the include. It then calls invalidateAll, which schedules the first
 * executeBindings. Pending state is this object's flag plus the include's own pending state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.widget.dotted.DottedLineBinding;

public class PersonListBindingImpl extends PersonListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final DottedLineBinding dottedLine;
    /**
     * -1 marks everything dirty until the first executeBindings sets it to 0. invalidateAll sets
     * it to 1.
     */
    private long mDirtyFlags = -1L;
    public PersonListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 11 slots: 0 and 1 are tagged layouts, 2 is the include, and 3 to 10 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(this.dottedLine);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        dottedLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flag is checked under the lock first, and the include is asked only when this
        // binding is clean.
        synchronized(this) {
            if (mDirtyFlags != 0)
                return true;
        }
        if (dottedLine.hasPendingBindings()) {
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
        return true;
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The include at index 2 sits inside slot 1, the LinearLayout later stored as rootLayout,
        // and is inflated from dotted_line.
        sIncludes.setIncludes(1, new String[] {"dotted_line"},
            new int[] {2}, new int[] {cn.nordalix.widget.R.layout.dotted_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.nordalix.building.R.id.rv_person_list, 3);
        sViewsWithIds.put(cn.nordalix.building.R.id.side_bar_person_list, 4);
        sViewsWithIds.put(cn.nordalix.building.R.id.cv_bottom, 5);
        sViewsWithIds.put(cn.nordalix.building.R.id.layout_repair_person, 6);
        sViewsWithIds.put(cn.nordalix.building.R.id.tv_select_result_title, 7);
        sViewsWithIds.put(cn.nordalix.building.R.id.tv_select_result, 8);
        sViewsWithIds.put(cn.nordalix.building.R.id.rv_selected_person_list, 9);
        sViewsWithIds.put(cn.nordalix.building.R.id.tv_clear_person, 10);
    }

    private PersonListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (cn.nordalix.widget.ListSideBar) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 1 is the LinearLayout holding the include. Its tag, like that of slot 0 below, is
        // cleared once mapping has used it.
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.dottedLine = (DottedLineBinding) bindings[2];
        setContainedBinding(this.dottedLine);
        this.repairPersonLayout.setTag(null);
        // setRootTag attaches this binding to root. invalidateAll comes after all assignments
        // because it calls dottedLine.invalidateAll, which would throw NullPointerException on an
        // unset field.
        setRootTag(root);
        invalidateAll();
    }

}
