/*
 * Concrete IssueDetailBinding. It maps eight views from the root, puts the title, value and a
 * required marker into its texts, and updates only what changed. Each setter sets one bit in
 * dirtyFlags (title 0x1, value 0x2, required 0x4) and requests a rebind; 0x8 means a full refresh.
 * executeBindings takes and clears the flags, then updates only the views whose mask includes a
 * set bit.
 */
package polling.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.polling.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import cn.nordalix.combineapp.BR;

public class PlanItemBinding extends IssueDetailBinding {
    /**
     * The layout contains no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps view ids to binding slots 4 to 7, which the private constructor passes on as the side
     * layouts and icons.
     */
    private static final SparseIntArray SPARSE_IDS = new SparseIntArray();

    private final LinearLayout rootLayout;

    private final TextView requiredText;

    /**
     * Starts with all bits set so hasPendingBindings is true before the first pass; the
     * constructor's invalidateAll then narrows it to 0x8.
     */
    private long dirtyFlags = -1L;

    static {
        SPARSE_IDS.put(R.id.ll_area, 4);
        SPARSE_IDS.put(R.id.iv_area, 5);
        SPARSE_IDS.put(R.id.ll_plan, 6);
        SPARSE_IDS.put(R.id.iv_tile, 7);
    }

    public PlanItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, SPARSE_IDS));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask tested in executeBindings (0x8, 0x9, 0xa, 0xc), so the
            // next pass rewrites all views.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    /**
     * Returns false for ids it does not handle. A value of the wrong type throws a
     * ClassCastException, and a null required fails when unboxed.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.value == variableId) {
            setValue((String) variable);
        } else if (BR.required == variableId) {
            setRequired((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setRequired(boolean Required) {
        this.required = Required;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.required);
        super.requestRebind();
    }

    @Override
    public void setValue(String Value) {
        this.value = Value;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.value);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a setter called during the pass marks
            // bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        String value = this.value;
        boolean required = this.required;
        // Visibility
        int requiredGONERequiredVISIBLE = 0;

        // 0xc covers required or a full refresh. The marker shows when required is true and is
        // hidden otherwise.
        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= required ? 0x20L : 0x10L;
            }
            requiredGONERequiredVISIBLE = required ? View.VISIBLE : View.GONE;
        }
        // The marker text comes from resources and only changes on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setText(this.requiredText,
                    "(" + this.requiredText.getResources().getString(R.string.required) + ")");
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.requiredText.setVisibility(requiredGONERequiredVISIBLE);
        }
        // Mask 0x9 means title or full refresh. For example, after only setValue the flags are
        // 0x2, so only rightText is rewritten.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.leftText, title);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.rightText, value);
        }
    }

    /**
     * Slot layout: 0 root, 1 required marker, 2 left text, 3 right text, 4 ll_area layout, 5
     * iv_area icon, 6 ll_plan layout, 7 iv_tile icon.
     */
    private PlanItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[7],
                (LinearLayout) bindings[4], (LinearLayout) bindings[6], (TextView) bindings[2],
                (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.requiredText = (TextView) bindings[1];
        this.requiredText.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        setRootTag(root);
        // Schedules a first pass that fills in every view.
        invalidateAll();
    }
}
