/*
 * Binds the batch-appointment layout, which embeds the measure_layout_batch_appoint layout inside
 * its bottom frame. Construction maps seven slots, keeps the embedded layout's own binding as a
 * contained child and marks everything dirty. invalidateAll, hasPendingBindings and
 * executeBindings each forward to that child, so rebinding this object also refreshes the embedded
 * one.
 */
package app.measure.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.measure.R;
import cn.nordalix.widget.bar.BaseMultilayerTabAndFilterBar;

public class BatchAppointBinding extends BatchAppointBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the bottom FrameLayout, holds the include, and the included layout's binding
        // object lands in slot 2 of the seven-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
            , new String[] {"measure_layout_batch_appoint"}
            , new int[] {2}
            , new int[] {R.layout.measure_layout_batch_appoint});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.multilayer_tab_and_filter, 3);
        sViewsWithIds.put(R.id.rv_list, 4);
        sViewsWithIds.put(R.id.layout_bottom_control_bar, 5);
        sViewsWithIds.put(R.id.btn_appoint, 6);
    }
    // views
    private final LinearLayout rootLayout;
    private final AppointBaseBinding batchAppointBinding;

    public BatchAppointBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BatchAppointBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order: the button comes from 6, the frame from 1, the bar from 5,
        // the filter bar from 3 and the list from 4, matching the id table above.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[5]
            , (BaseMultilayerTabAndFilterBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.bottomControlFrame.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The child binding must be assigned before invalidateAll runs at the end of the
        // constructor, because invalidateAll calls into it and would otherwise hit a null field.
        this.batchAppointBinding = (AppointBaseBinding) bindings[2];
        setContainedBinding(this.batchAppointBinding);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        batchAppointBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change pending only in the included binding counts as pending here, even when this
        // object's own flag is clear.
        if (batchAppointBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.batchAppointBinding);

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
