/*
 * Data binding for the region function bar layout, with no variables or expressions. The public
 * constructor finds the 11 views of the tree once. The private one hands the found views to
 * MeasureSettingBaseBinding and takes over the root. The binding cycle only sets and clears a
 * dirty flag: setVariable stores nothing, field changes never ask for a rebind, and
 * executeBindings writes nothing to the views.
 */
package app.measure.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.measure.R;

/**
 * Binding of measure_layout_region_function_bar: the region function bar's switch, two layouts
 * and seven text buttons, all found by id.
 */
public class RegionFunctionBarBinding extends MeasureSettingBaseBinding {

    /**
     * Null, so mapBindings looks for no included layouts in this tree.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by tag; slots 1 to 10 are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_switch, 1);
        sViewsWithIds.put(R.id.setting_root_layout, 2);
        sViewsWithIds.put(R.id.setting_content_layout, 3);
        sViewsWithIds.put(R.id.setting_text_one, 4);
        sViewsWithIds.put(R.id.setting_text_two, 5);
        sViewsWithIds.put(R.id.setting_text_three, 6);
        sViewsWithIds.put(R.id.setting_text_four, 7);
        sViewsWithIds.put(R.id.setting_text_five, 8);
        sViewsWithIds.put(R.id.setting_text_six, 9);
        sViewsWithIds.put(R.id.setting_text_seven, 10);
    }
    // views
    private final LinearLayout rootLayout;

    public RegionFunctionBarBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the slot count: the root in slot 0 plus the ten ids above. mapBindings fills each
        // slot with the view it finds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private RegionFunctionBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SwitchCompat) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view; setRootTag then records this
        // binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1L is the only dirty bit, so requestRebind schedules one pass, and executeBindings
            // resets the flag to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing anything, so callers never see a variable
        // reported as unknown.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1L before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
