/*
 * Binds the plan and task-list layout, which has no bound expressions, so its work is mapping
 * views and tracking one dirty-flag word. The public constructor walks the inflated tree with
 * mapBindings into ten slots. The private constructor casts slots 1 to 9 in order for the parent,
 * keeps slot 0 as the root, tags the root with this binding, then calls invalidateAll to mark the
 * binding dirty and request a rebind. executeBindings later clears the flag, and the flag is all
 * that hasPendingBindings checks.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import cn.nordalix.norvodor.R;

/**
 * Binding of norvodor_layout_plan_task_list: the root LinearLayout (slot 0) and its views with ids in slots 1 to 9.
 */
public class AreaPlanBindingImpl2 extends AreaPlanBinding {

    /**
     * Slot numbers here are the array indexes used in the private constructor; R.id.pv_area maps
     * to 7, so bindings[7] is cast to PlanView and stored as areaPlanView.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_area_path_root, 1);
        sViewsWithIds.put(R.id.tv_area_path, 2);
        sViewsWithIds.put(R.id.tv_path_task_count, 3);
        sViewsWithIds.put(R.id.tv_area_plan_title, 4);
        sViewsWithIds.put(R.id.tv_no_plan_set_hint, 5);
        sViewsWithIds.put(R.id.pb_loading_plan, 6);
        sViewsWithIds.put(R.id.pv_area, 7);
        sViewsWithIds.put(R.id.rv_sub_area, 8);
        sViewsWithIds.put(R.id.rv_task, 9);
    }

    private final LinearLayout rootLayout;

    public AreaPlanBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // Ten is the root slot plus nine ids; giving a new id slot 10 without raising this count
        // would index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private AreaPlanBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (cn.nordalix.norvodor.widget.PlanView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root's own tag is cleared on the line above, and only then is this binding attached
        // to the root view here.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding uses only the single flag 0x1L; any nonzero value makes
                // hasPendingBindings return true until executeBindings runs.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
