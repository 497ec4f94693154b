/*
 * Binds the task category item layout to StatusItemBinding's views and owns the included
 * dotted_line layout as a nested DottedLineBinding. The outer binding has no variables, so its own
 * work is only a dirty flag. Each lifecycle call also forwards to the nested binding, so
 * invalidating, checking for pending work and executing cover both layouts.
 */
package app.norvodor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.norvodor.R;
import app.widget.dotted.DottedLineBinding;

public class TaskCategoryBinding extends StatusItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private final DottedLineBinding dottedLine;
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The root in slot 0 includes dotted_line in slot 1 with its own binding;
        // IncludedLayouts(6) matches the six slots passed to mapBindings.
        sIncludes.setIncludes(0, new String[]{"dotted_line"}, new int[]{1},
                new int[]{cn.nordalix.widget.R.layout.dotted_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_category_name, 2);
        sViewsWithIds.put(R.id.iv_show_category_description, 3);
        sViewsWithIds.put(R.id.tv_area_list_name, 4);
        sViewsWithIds.put(R.id.tv_request_check_user_name, 5);
    }

    public TaskCategoryBinding(DataBindingComponent tag, View view) {
        this(tag, view, mapBindings(tag, view, 6, sIncludes, sViewsWithIds));
    }

    private TaskCategoryBinding(DataBindingComponent tag, View view, Object[] objects) {
        // Views are passed by position: slot 3 (description icon), slot 4 (area list name), slot 2
        // (category name), then slot 5 (request-check user name).
        super(tag, view, 0,
                (ImageView) objects[3],
                (TextView) objects[4],
                (TextView) objects[2],
                (TextView) objects[5]);
        this.mDirtyFlags = -1;
        this.dottedLine = (DottedLineBinding) objects[1];
        // Makes rebind requests from the child run through this binding.
        setContainedBinding(this.dottedLine);
        this.mboundView0 = (LinearLayout) objects[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, so pending work in the included line alone makes this binding
        // pending.
        if (this.dottedLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.dottedLine.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs the included binding after clearing this binding's own flag, so one executeBindings
        // call covers both layouts.
        executeBindingsOn(this.dottedLine);
    }
}
