/*
 * Binds a layout with a tab bar, a fragment container and a container that embeds the measure pin
 * status bar layout. It maps five slots into the fields of MeasureTabBaseBinding and keeps the
 * included binding as a contained child. Invalidation, pending checks and execution are all
 * forwarded to that child, and no variables are bound.
 */
package app.measure.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.measure.R;

import com.google.android.material.tabs.TabLayout;

public class MeasureModelBinding extends MeasureTabBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits in slot 1, the container later passed as measureLayout, and its binding
        // lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1
            , new String[] {"measure_layout_measure_pin_status_bar"}
            , new int[] {2}
            , new int[] {R.layout.measure_layout_measure_pin_status_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_model, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }
    // views
    private final LinearLayout rootLayout;
    private final MeasurePinStatusBaseBinding pinStatusBinding;

    public MeasureModelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MeasureModelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4, the fragment_container view, becomes measureFrame, and slot 3, tl_model, becomes
        // measureTabs.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (TabLayout) bindings[3]
            );
        this.measureLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Assigned before invalidateAll, which calls pinStatusBinding.invalidateAll and would
        // otherwise hit a null field.
        this.pinStatusBinding = (MeasurePinStatusBaseBinding) bindings[2];
        setContainedBinding(this.pinStatusBinding);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        pinStatusBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change pending only in the status bar still makes this binding report pending work.
        if (pinStatusBinding.hasPendingBindings()) {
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
        // This binding updates no views itself; its pass clears its own flag and runs the status
        // bar's pending work.
        ViewDataBinding.executeBindingsOn(this.pinStatusBinding);

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
