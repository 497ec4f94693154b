/*
 * Binds the task list layout to ListHeaderBinding's RecyclerView and two TextViews, and nests the
 * included dotted_line layout as a DottedLineBinding. The binding holds no variables.
 * invalidateAll, hasPendingBindings and executeBindings each act on this binding's dirty flag and
 * then on the nested binding.
 */
package app.norvodor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.norvodor.R;
import app.widget.dotted.DottedLineBinding;

public class TaskListBinding2 extends ListHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private final DottedLineBinding dottedLine;
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // dotted_line sits in slot 1 under the root in slot 0; the remaining slots hold
        // tv_mark_section, tv_filter and rv_task, five slots in all.
        sIncludes.setIncludes(0, new String[]{"dotted_line"}, new int[]{1},
                new int[]{cn.nordalix.widget.R.layout.dotted_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_mark_section, 2);
        sViewsWithIds.put(R.id.tv_filter, 3);
        sViewsWithIds.put(R.id.rv_task, 4);
    }

    public TaskListBinding2(DataBindingComponent tag, View view) {
        this(tag, view, mapBindings(tag, view, 5, sIncludes, sViewsWithIds));
    }

    private TaskListBinding2(DataBindingComponent tag, View view, Object[] objects) {
        // Passed by position as slots 4, 3 and 2: rv_task, tv_filter and tv_mark_section.
        super(tag, view, 0,
                (RecyclerView) objects[4],
                (TextView) objects[3],
                (TextView) objects[2]);
        this.mDirtyFlags = -1;
        this.dottedLine = (DottedLineBinding) objects[1];
        // Ties the child to this binding so its rebind requests are routed here.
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
        // Invalidating the child as well means a full rebind also refreshes the dotted line.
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
        // Runs after this binding's flag is cleared; a pending child keeps hasPendingBindings true
        // even when this flag is 0.
        executeBindingsOn(this.dottedLine);
    }
}
