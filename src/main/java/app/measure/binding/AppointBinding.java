/*
 * Binds a layout of a LinearLayout root, a checkbox and three text views to the fields of
 * AppointBaseBinding, with no bound variables. Construction maps the view tree into a five-slot
 * array, clears the root's tag, stores itself on the root and marks itself dirty. executeBindings
 * then only clears that flag, so the class's real work is locating the views.
 */
package app.measure.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.measure.R;

public class AppointBinding extends AppointBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the array slot the private constructor reads back, cb_appoint_all at 1
        // up to tv_appoint_time at 4; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_appoint_all, 1);
        sViewsWithIds.put(R.id.tv_cancel_appoint, 2);
        sViewsWithIds.put(R.id.tv_appoint_person, 3);
        sViewsWithIds.put(R.id.tv_appoint_time, 4);
    }
    // views
    private final LinearLayout rootLayout;

    public AppointBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the slot count: the root at 0 plus the four id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AppointBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // The root's tag is cleared once mapping has read it, and setRootTag then stores this
        // binding on the view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
