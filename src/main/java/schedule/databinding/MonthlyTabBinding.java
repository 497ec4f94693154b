/*
 * Binds the month tab layout by letting mapBindings collect five views, with the root at slot 0
 * and four id-mapped children at slots 1 to 4, and handing them all to the base constructor. It
 * watches no observables. The only dirty bit is invalidate-all 0x2, which executeBindings just
 * clears, and the click listener is only stored.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;

public class MonthlyTabBinding extends MonthlyTabBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The slot numbers are array indexes for mapBindings; the root takes 0, so a size of 5
        // covers these four.
        sViewsWithIds.put(R.id.frgWorkBenchMonthlyHS, 1);
        sViewsWithIds.put(R.id.frgWorkBenchMonthlyTabLayout, 2);
        sViewsWithIds.put(R.id.monthly_divide_line, 3);
        sViewsWithIds.put(R.id.month_frame_layout, 4);
    }

    public MonthlyTabBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MonthlyTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 and 3 are passed in frame-then-divider order to match the base constructor's
        // parameters.
        super(bindingComponent, root, 0
            , (HorizontalScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The root is reached through the inherited mMonthLayout, because slot 0 went to the base
        // constructor. Its binding tag is cleared before setRootTag stores this binding on it.
        this.mMonthLayout.setTag(null);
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
