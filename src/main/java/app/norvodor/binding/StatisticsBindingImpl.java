/*
 * Binds the statistics layout. mapBindings fills a fifteen-slot array using the id map and one
 * dotted_line include, and the private constructor casts the slots into the base fields. The
 * include's binding is a registered child, so this binding's invalidateAll, executeBindings and
 * hasPendingBindings each reach it after handling the local flag. There are no data variables; the
 * flag, guarded by the instance lock, is the only state.
 */
package app.norvodor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.widget.dotted.DottedLineBinding;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.widget.BuildingStatisticsView;

public class StatisticsBindingImpl extends StatisticsBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, slot 1 is the dotted_line include placed under it, and slots 2 to 14
        // are the thirteen id-mapped views, giving 1 + 1 + 13 = 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[] {"dotted_line"}, new int[] {1}, new int[] {cn.nordalix.widget.R.layout.dotted_line});
        sViewsWithIds = new SparseIntArray();
        // Each state's label, count and rate take three consecutive slots, beginning with
        // not-start at slot 2 and ending with the statistics view at slot 14.
        sViewsWithIds.put(R.id.tv_not_start, 2);
        sViewsWithIds.put(R.id.tv_not_start_count, 3);
        sViewsWithIds.put(R.id.tv_not_start_rate, 4);
        sViewsWithIds.put(R.id.tv_working, 5);
        sViewsWithIds.put(R.id.tv_working_count, 6);
        sViewsWithIds.put(R.id.tv_working_rate, 7);
        sViewsWithIds.put(R.id.tv_wait_check, 8);
        sViewsWithIds.put(R.id.tv_wait_check_count, 9);
        sViewsWithIds.put(R.id.tv_wait_check_rate, 10);
        sViewsWithIds.put(R.id.tv_check_pass, 11);
        sViewsWithIds.put(R.id.tv_check_pass_count, 12);
        sViewsWithIds.put(R.id.tv_check_pass_rate, 13);
        sViewsWithIds.put(R.id.statistics_building_view, 14);
    }

    private final LinearLayout rootLayout;
    private final DottedLineBinding dottedLineBinding;

    public StatisticsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private StatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the view first and then the groups in the order check-pass,
        // not-start, wait-check, working. So the slots are read as 14, then 11 to 13, 2 to 4, 8 to
        // 10 and 5 to 7. Reordering either side without the other swaps which TextView each field
        // holds.
        super(bindingComponent, root, 0
            , (BuildingStatisticsView) bindings[14]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.dottedLineBinding = (DottedLineBinding) bindings[1];
        // Registers the include as a child binding. The invalidateAll call at the end of the
        // constructor then invalidates the child too.
        setContainedBinding(this.dottedLineBinding);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0;
        }
        // Executes the child's pending bindings in the same pass, after this binding's flag is
        // already 0.
        ViewDataBinding.executeBindingsOn(this.dottedLineBinding);

    }
    // dirty flag
    private long pendingFlags = -1L;
    @Override
    public boolean setVariable(int variableId, Object variable) {

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Set the pending bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 1;
        }
        // Every call here also reaches the included binding, before requestRebind runs for this one.
        this.dottedLineBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Check if any bindings are pending.
     *
     * @return true if bindings are dirty
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // Pending if this binding's own flag is nonzero or the included binding's
        // hasPendingBindings returns true.
        if (this.dottedLineBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }
}
