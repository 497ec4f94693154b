/*
 * Binds a Node to a row by showing the name of its ScheduleTask entity in nameText. setNode stores
 * the node and sets dirty bit 0x1, and invalidateAll sets bit 0x2; either call schedules a rebind.
 * executeBindings then copies and clears the flags under the lock and writes the text whenever
 * either bit is set. No observable fields are registered, so the text changes only through setNode
 * or invalidateAll.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;
import cn.nordalix.schedule.entity.Node;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class NodeNameBinding extends NodeItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Slots 2 and 3 of the view array are found by these ids; slot 1, the name text, and slot
        // 0, the outer layout, are found through binding tags.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rootNodeLayout, 2);
        viewsWithIds.put(R.id.tvChildCount, 3);
    }

    @NonNull
    private final LinearLayout outerLayout;
    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 0x2, which still counts
     * as a pending binding.
     */
    private long dirtyFlags = -1;

    public NodeNameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private NodeNameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] views) {
        // Local field count 0 means no observables are watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (LinearLayout) views[2], (TextView) views[3], (TextView) views[1]);
        this.outerLayout = (LinearLayout) views[0];
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.outerLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object view, int field) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object view) {
        // Only the node variable belongs to this layout; returning false tells the caller that any
        // other id was not applied.
        if (BR.node == variableId) {
            setNode((Node) view);
        } else {
            return false;
        }
        return true;
    }

    public void setNode(@Nullable Node node) {
        this.node = node;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.node);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Node node = this.node;
        String taskName = null;
        if ((dirtyFlags & 0x3) != 0L) {
            // The entity is cast to ScheduleTask, so a node holding another entity type throws
            // ClassCastException; a null node or a null task leaves the name text null.
            final ScheduleTask task = (node != null) ? (ScheduleTask) node.getEntity() : null;
            if (task != null) {
                taskName = task.getTask_name();
            }
        }
        if ((dirtyFlags & 0x3) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, taskName);
        }
    }

}
