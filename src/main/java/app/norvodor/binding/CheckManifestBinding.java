/*
 * Wraps an inflated check manifest layout that holds three cards and a hint text, with no data
 * bound to them. The public constructor maps the view tree into a five-slot array: slot 0 for the
 * LinearLayout root and slots 1 to 4 for the ids in sViewsWithIds. The private constructor passes
 * those views to CardTripleBindingBase, tags the root and marks the binding dirty, so the first
 * rebind only clears mDirtyFlags.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.norvodor.R;

public class CheckManifestBinding extends CardTripleBindingBase  {

    /**
     * No included layouts are mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 must stay below the count 5 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_do_request_check, 1);
        sViewsWithIds.put(R.id.cv_request_check_follow_action, 2);
        sViewsWithIds.put(R.id.cv_check_manifest, 3);
        sViewsWithIds.put(R.id.tv_no_task_hint, 4);
    }

    private final LinearLayout rootLayout;

    public CheckManifestBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CheckManifestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // cv_check_manifest from slot 3 is passed first, then cv_do_request_check from slot 1 and
        // cv_request_check_follow_action from slot 2. All three are CardView, so a wrong order
        // would compile and bind the wrong cards.
        super(bindingComponent, root, 0
            , (CardView) bindings[3]
            , (CardView) bindings[1]
            , (CardView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The cast throws if the root is not a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag used to find the root, and setRootTag then links this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Non-zero, so hasPendingBindings stays true until the scheduled rebind clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        // Reports any id as set without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered, so no change is ever reported.
        return false;
    }

    // The layout has no bound expressions; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
