/*
 * Data binding for a layout with an ImageView and a label TextView; it pushes the bound hint
 * string into labelView. setHint and setVariable store the string and set dirty bit 0x1.
 * invalidateAll sets 0x2. Each of them requests a rebind. executeBindings takes and clears the
 * bits under the lock and writes the text when either bit is set.
 */
package polling.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.polling.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.nordalix.combineapp.BR;

public class CategoryLeafBindingImpl extends IssueSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the image, slot 2, is found by id; mapBindings fills slots 0 and 1 from the layout
        // itself.
        sViewsWithIds.put(R.id.iv_category, 2);
    }


    private final LinearLayout rootLayout;



    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;


    public CategoryLeafBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }


    private CategoryLeafBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );


        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning 0x2 drops a pending 0x1, but 0x2 alone still passes the 0x3 test, so
                // the text is written anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.hint is accepted. A value of another type throws ClassCastException; null passes
        // the cast and is stored.
        if (BR.hint == variableId) {
            setHint((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHint(String Hint) {

        this.hint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hint);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String hint = this.hint;

        if ((dirtyFlags & 0x3L) != 0) {
            // Runs after setHint (0x1) and after invalidateAll (0x2), so the first pass writes
            // hint even if it was never set.
            TextViewBindingAdapter.setText(this.labelView, hint);
        }
    }
}
