/*
 * Shows one line of text built from a ScheduleTask's name, relation and day offset. setTask stores
 * the task and sets dirty bit 0x1, and invalidateAll sets 0x2; both request a rebind.
 * executeBindings copies and clears the flags under the lock and rebuilds the string whenever
 * either bit is set. The ImageView is exposed through TaskImageBinding but is not written here.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TaskRelationBinding extends TaskImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 2, the image, is found by this id; slot 1, the relation text, and slot 0, the root,
        // are found through binding tags.
        viewsWithIds.put(R.id.image, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView relationText;
    private long dirtyFlags = -1;

    public TaskRelationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private TaskRelationBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Local field count 0: nothing observable is watched, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, (ImageView) views[2]);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.relationText = (TextView) views[1];
        this.relationText.setTag(null);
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
        // Only the task variable is accepted; any other id returns false, so the caller knows it
        // was not applied.
        if (BR.task == variableId) {
            setTask((ScheduleTask) view);
        } else {
            return false;
        }
        return true;
    }

    public void setTask(@Nullable ScheduleTask task) {
        this.task = task;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.task);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScheduleTask task = this.task;
        String relationTextTxt = null;
        if ((dirtyFlags & 0x3) != 0L) {
            String relation = null;
            int offset = 0;
            if (task != null) {
                relation = task.getRelation();
                offset = task.getOffset();
                relationTextTxt = task.getTask_name();
            }
            // Zero counts as non-negative, so an offset of 0 gets a plus sign.
            boolean isOffsetNonNegative = offset >= 0;
            String baseText = relationTextTxt + "+";
            if ((dirtyFlags & 0x3) != 0L) {
                dirtyFlags |= isOffsetNonNegative ? 0x8 : 0x4;
            }
            // Negative offsets already carry their own sign
            String offsetOPStr = isOffsetNonNegative ? "+" : "";
            String relationStr = baseText + relation;
            String offsetOPStrGC = relationStr + offsetOPStr;
            String offsetValueStr = offsetOPStrGC + offset;
            // Example: name A, relation B and offset 3 give A+B+3d, while offset -2 gives A+B-2d,
            // with the minus taken from the number itself. With a null task the name and relation
            // stay null and concatenate as the text null, giving null+null+0d.
            relationTextTxt = offsetValueStr + "d";
        }
        if ((dirtyFlags & 0x3) != 0L) {
            TextViewBindingAdapter.setText(this.relationText, relationTextTxt);
        }
    }
}
