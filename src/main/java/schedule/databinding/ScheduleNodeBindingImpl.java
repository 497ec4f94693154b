/*
 * Binds one schedule task node: the task name, an offset label built from the task's relation and
 * day offset, and a day label filled from a format string. setTask marks bit 0x1 and invalidateAll
 * marks 0x2. executeBindings snapshots those bits, derives the three strings from the task, and
 * writes them whenever either bit is set. The task is not observed, so the views change only after
 * setTask or invalidateAll.
 */
package schedule.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;

import app.schedule.DateDiffUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ScheduleNodeBindingImpl extends ScheduleNodeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the path view is found by id, in slot 4. Slots 1 to 3 are the text views this
        // binding writes.
        sViewsWithIds.put(R.id.text_path, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * The constructor's invalidateAll replaces this value with 0x2 before any pass.
     */
    private long mDirtyFlags = -1L;

    public ScheduleNodeBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ScheduleNodeBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // localFieldCount is 0 because nothing is registered for change callbacks.
        super(bindingComponent, root,
                0
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.offsetText.setTag(null);
        this.dayText.setTag(null);
        this.taskNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A non-ScheduleTask value for the task id fails at the cast.
        if (BR.task == variableId) {
            setTask((ScheduleTask) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTask(ScheduleTask task) {
        this.task = task;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells listeners on this binding about the new task, then
        // requestRebind schedules the pass that redraws the views.
        notifyPropertyChanged(BR.task);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock first, so a setTask during this pass starts
        // a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScheduleTask task = this.task;
        java.lang.String taskRelationTaskOffsetGtTaskOffset0 = null;
        int taskOffset = 0;
        java.lang.String dayBuilderString = null;
        java.lang.String relation = null;
        boolean taskOffsetGt0 = false;
        long taskBaseTime = 0;
        long taskPlan_end_time = 0;
        boolean taskBaseTime0 = false;
        java.lang.String taskName = null;
        java.lang.String dayBuilderBuilder = null;
        java.lang.String dayBuilderStringFormatViewDayTextResourcesGetString = null;

        // Mask 0x3 covers both a new task and a full refresh. A null task leaves relation and name
        // null and leaves base time and offset at 0.
        if ((dirtyFlags & 0x3L) != 0) {


                if (task != null) {
                    // read task.getRelation()
                    relation = task.getRelation();
                    // read task.getTask_name()
                    taskName = task.getTask_name();
                    // read task.getBase_time()
                    taskBaseTime = task.getBase_time();
                    // read task.getOffset()
                    taskOffset = task.getOffset();
                }


                // read task.getBase_time() == 0
                taskBaseTime0 = (taskBaseTime) == (0);
                // read task.getOffset() >= 0
                taskOffsetGt0 = (taskOffset) >= (0);
            if((dirtyFlags & 0x3L) != 0) {
                // Bit 0x10 marks a nonzero base time and gates the day difference below. Bit 0x20
                // marks a zero base time.
                if(taskBaseTime0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(taskOffsetGt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read task.getOffset() >= 0 ? "+" : ""
                taskRelationTaskOffsetGtTaskOffset0 = ((taskOffsetGt0) ? ("+") : (""));
                // The plus sign is added only for non-negative offsets because a negative int
                // already prints its minus. With relation R, offset 3 gives R+3d, offset 0 gives
                // R+0d, and offset -2 gives R-2d.
                relation = ((relation) + (taskRelationTaskOffsetGtTaskOffset0));
                dayBuilderString = ((((relation) + (taskOffset)) + ("d")));
        }
        // This branch is reached only for a nonzero base time. It reads the plan end time again (0
        // for a null task) and turns the result of DateDiffUtils.daysBetween into text.
        if ((dirtyFlags & 0x10L) != 0) {


                // read task != null ? task.getPlan_end_time() : 0
                taskPlan_end_time = ((task != null) ? (task.getPlan_end_time()) : (0));

            dayBuilderStringFormatViewDayTextResourcesGetString = (DateDiffUtils.daysBetween(taskBaseTime, taskPlan_end_time) + (""));
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // A zero base time always shows 0. In that case no difference was computed, so the
                // string would otherwise stay null.
                if(taskBaseTime0) {
                    dayBuilderStringFormatViewDayTextResourcesGetString = "0";
                }


                // read String.format(dayText.getResources().getString(R.string.schedule_node_detail_day), task.getBase_time() == 0 ? "0" : day difference)
                dayBuilderBuilder = java.lang.String.format(dayText.getResources().getString(R.string.schedule_node_detail_day), dayBuilderStringFormatViewDayTextResourcesGetString);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.offsetText, dayBuilderString);
            TextViewBindingAdapter.setText(this.dayText, dayBuilderBuilder);
            TextViewBindingAdapter.setText(this.taskNameView, taskName);
        }
    }
}
