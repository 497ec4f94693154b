/*
 * Binds the Gantt layout to the fields of GanttBinding: a LinearLayout, three RelativeLayouts, the
 * GanttTable widget and two TextViews. The constructor maps the tree into an eight-slot array,
 * casts each slot and passes slots 1 to 7 to the base class, keeping slot 0, the root. No
 * variables or observers exist, so the dirty-flag methods only track one full-refresh pass.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.R;

import com.inqbarna.xganttable.GanttTable;

public class GanttTableBinding extends GanttBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // All seven child views are found by id in slots 1 to 7. The array size of 8 adds the root
        // at slot 0.
        sViewsWithIds.put(R.id.layoutTable, 1);
        sViewsWithIds.put(R.id.layoutLeft, 2);
        sViewsWithIds.put(R.id.textMonth, 3);
        sViewsWithIds.put(R.id.layoutRight, 4);
        sViewsWithIds.put(R.id.table, 5);
        sViewsWithIds.put(R.id.layout_empty, 6);
        sViewsWithIds.put(R.id.tv_hint, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public GanttTableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GanttTableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots, because nothing here is observed. Arguments follow GanttBinding's
        // constructor order rather than slot order, so slot 6 comes first.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (GanttTable) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
        );
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag. executeBindings clears it, after which hasPendingBindings
            // reports false.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
