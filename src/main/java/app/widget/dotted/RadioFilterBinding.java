/*
 * Connects the radio filter layout to its base-class fields and binds no data. mapBindings
 * collects the root and ten id-tagged views into an eleven-slot array, the private constructor
 * casts them into the superclass constructor, and a long dirty flag guarded by this object's lock
 * tracks whether a rebind is pending.
 */
package app.widget.dotted;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.widget.R;

public class RadioFilterBinding extends RadioFilterBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;

        // Slot numbers here decide the casts below: rg_main is 1, the five buttons take 2 to 6,
        // and ll_toggle ends at 10, so mapBindings needs 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_main, 1);
        sViewsWithIds.put(R.id.rb_1, 2);
        sViewsWithIds.put(R.id.rb_2, 3);
        sViewsWithIds.put(R.id.rb_3, 4);
        sViewsWithIds.put(R.id.rb_4, 5);
        sViewsWithIds.put(R.id.rb_5, 6);
        sViewsWithIds.put(R.id.cb_extended, 7);
        sViewsWithIds.put(R.id.tv_filter, 8);
        sViewsWithIds.put(R.id.ll_tab_indicate, 9);
        sViewsWithIds.put(R.id.ll_toggle, 10);
    }

    public RadioFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private RadioFilterBinding(DataBindingComponent bindingComponent, View root, Object[] objectArray) {
        // Arguments follow the superclass parameter order, not slot order: slot 7 (cb_extended)
        // comes first as the CheckBox and slot 1 (rg_main) goes next to last as the RadioGroup.
        super(bindingComponent, root, 0, (CheckBox) objectArray[7], (LinearLayout) objectArray[9], (LinearLayout) objectArray[10],
              (RadioButton) objectArray[2], (RadioButton) objectArray[3], (RadioButton) objectArray[4], (RadioButton) objectArray[5],
              (RadioButton) objectArray[6], (RadioGroup) objectArray[1], (TextView) objectArray[8]);
        this.mDirtyFlags = -1L;

        this.rootLayout = (LinearLayout) objectArray[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Schedules the first rebind; until executeBindings runs, hasPendingBindings returns true.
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

    /**
     * No fields are observed, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
