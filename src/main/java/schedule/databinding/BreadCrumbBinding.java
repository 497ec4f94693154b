/*
 * Binds the crumb layout without any observables. The public constructor lets
 * ViewDataBinding.mapBindings collect the root and the two id-mapped views into a three-slot
 * array, and the private constructor casts those slots into fields. Bit 0x2 is the only dirty bit:
 * invalidateAll sets it, and executeBindings clears it without touching any view.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;

public class BreadCrumbBinding extends BreadCrumbBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots. Slot 0 is the root, so the ids start at 1 and the size
     * passed to mapBindings is 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.crumbView, 1);
        sViewsWithIds.put(R.id.frag_container, 2);
    }
    // views
    private final RelativeLayout mRootLayout;

    public BreadCrumbBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BreadCrumbBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.nordalix.schedule.widget.BreadCrumbCustomView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the view's binding tag, and setRootTag then records this binding on the root view
        // so it can be looked up from there.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickHandler = ClickListener;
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
