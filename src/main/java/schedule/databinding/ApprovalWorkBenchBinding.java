/*
 * Binds the approval work-bench layout to the fields of WorkBenchBaseBinding. The constructor maps
 * the inflated tree into a six-slot array, casts each slot to its widget type and hands it to the
 * base class. The layout declares no variables and observes nothing, so the dirty-flag methods
 * only track whether the single full-refresh pass has run.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.schedule.R;
import cn.nordalix.schedule.widget.BreadCrumbCustomView;

public class ApprovalWorkBenchBinding extends WorkBenchBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.frgWorkBenchApprovalHS, 1);
        sViewsWithIds.put(R.id.frgWorkBenchApprovalTabLayout, 2);
        sViewsWithIds.put(R.id.approval_divide_line, 3);
        sViewsWithIds.put(R.id.ApprovalCrumbView, 4);
        sViewsWithIds.put(R.id.fragApprovalContainer, 5);
    }

    public ApprovalWorkBenchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ApprovalWorkBenchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow WorkBenchBaseBinding's parameter order, not slot order. Slot 0, the
        // root itself, becomes rootLayout, and zero observer slots are requested.
        super(bindingComponent, root, 0
            , (BreadCrumbCustomView) bindings[4]
            , (View) bindings[3]
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[5]
            , (HorizontalScrollView) bindings[1]
            , (LinearLayout) bindings[2]
        );
        // The root is located through the tag the binding framework put on it, and that tag is
        // cleared once the view is found.
        this.rootLayout.setTag(null);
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
            // 0x1 is the only flag and stands for a full refresh. executeBindings resets it to 0
            // without touching any view, so hasPendingBindings reports false after the first pass.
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
