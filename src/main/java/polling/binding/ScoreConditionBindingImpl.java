/*
 * Binds a score-condition layout's required flag to a tvRequired label that shows the required
 * string in parentheses, visible only while the flag is true. setRequired, or setVariable with
 * BR.required, stores the flag, sets dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2.
 * executeBindings takes and clears the bits under the lock. It rebuilds the text only on 0x2 and
 * updates the visibility on either bit.
 */
package polling.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.polling.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.nordalix.combineapp.BR;

public class ScoreConditionBindingImpl extends ScoreConditionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 and 3 are found by id and passed to the superclass; slots 0 and 1 are kept here
        // as rootLayout and tvRequired.
        sViewsWithIds.put(R.id.iv_condition, 2);
        sViewsWithIds.put(R.id.rv_condition, 3);
    }


    private final LinearLayout rootLayout;
    private final TextView tvRequired;



    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;


    public ScoreConditionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots cover indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }


    private ScoreConditionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );


        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvRequired = (android.widget.TextView) bindings[1];
        this.tvRequired.setTag(null);

        setRootTag(root);
        // Sets 0x2, so the first pass writes both the label text and its visibility before
        // setRequired is ever called; checked then still holds false, giving GONE.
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
                // Assigning 0x2 drops a pending 0x1, but 0x2 alone satisfies the 0x3 test, so the
                // visibility is still refreshed.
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
        // Only BR.required is accepted. A null value fails on unboxing with NullPointerException
        // and a non-Boolean value fails with ClassCastException; other ids return false.
        if (BR.required == variableId) {
            setRequired((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRequired(boolean Required) {

        // Stored before the dirty bit is raised, so the rebind reads the new flag.
        this.checked = Required;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.required);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of checked serves the whole pass.
        boolean required = checked;
        android.content.res.Resources tvRequiredAndroidStringRequired = null;
        java.lang.String tvRequiredAndroidStringRequired0 = null;
        int tvRequiredRequiredVisibleTvRequire = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                    if((dirtyFlags & 0x3L) != 0) {
                        if(required) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }
            tvRequiredRequiredVisibleTvRequire = ((required) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The text does not depend on the flag, so it is built only on a full rebind: the required
        // string wrapped in parentheses.
        if ((dirtyFlags & 0x2L) != 0) {
            tvRequiredAndroidStringRequired = this.tvRequired.getResources();
            tvRequiredAndroidStringRequired0 = tvRequiredAndroidStringRequired.getString(R.string.required);
            tvRequiredAndroidStringRequired0 = "(" + tvRequiredAndroidStringRequired0;
            tvRequiredAndroidStringRequired0 = tvRequiredAndroidStringRequired0 + ")";
            TextViewBindingAdapter.setText(this.tvRequired, tvRequiredAndroidStringRequired0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // True shows the label and false makes it GONE; this runs for a flag change as well as
            // for a full rebind.
            this.tvRequired.setVisibility(tvRequiredRequiredVisibleTvRequire);
        }
    }
}
