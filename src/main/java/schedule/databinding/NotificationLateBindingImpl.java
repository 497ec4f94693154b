/*
 * Binds a layout whose root LinearLayout holds a tab layout and a view pager, both located by id
 * rather than by binding expressions. No variables are bound, so the rebind cycle comes down to
 * one dirty bit. The constructor sets the bit through invalidateAll, and executeBindings clears
 * it.
 */
package schedule.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.schedule.R;

import com.google.android.material.tabs.TabLayout;

public class NotificationLateBindingImpl extends NotificationLateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids fill slots 1 and 2 of the array from mapBindings, and slot 0 is the root layout.
        sViewsWithIds.put(R.id.frgMsgNotificationLateTabLayout, 1);
        sViewsWithIds.put(R.id.frgMsgNotificationLateViewPager, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;


    public NotificationLateBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Three slots are requested: the root plus the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NotificationLateBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Zero observable fields are tracked because nothing is registered for change callbacks.
        super(bindingComponent, root,
                0
                , (TabLayout) bindings[1]
                , (ViewPager) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag on the root is cleared before setRootTag records this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, and any nonzero value keeps hasPendingBindings true until
            // executeBindings runs.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
