/*
 * Binds a TaskLog to a task log detail layout, filling in a date, a progress percentage, a
 * description and a time. setTaskLog() or setVariable() stores the log, sets dirty bit 0x1 and
 * asks for a rebind, while invalidateAll() sets bit 0x2. executeBindings() takes and clears the
 * flags under the lock. When either bit is set, it reads the ScheduleTaskLog held by the log and
 * writes all four texts. A null log or a null ScheduleTaskLog still binds, using progress 0, a
 * null description and time 0 for both the date and the time.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskLog;
import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;
import cn.nordalix.schedule.entity.TaskLog;
import cn.nordalix.util.common.TimeUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TaskDetailBindingImpl extends TaskLogDetailBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views reached only by id get slots 5 to 8. Slots 1 to 4 are the views written by
    // expressions, and their tags are cleared in the constructor.
    sViewsWithIds.put(R.id.image_time_point, 5);
    sViewsWithIds.put(R.id.layout_node, 6);
    sViewsWithIds.put(R.id.text_finish, 7);
    sViewsWithIds.put(R.id.gv_photo, 8);
  }
  // views
  private final RelativeLayout mboundView0;
  private final TextView mboundView4;

    public TaskDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root in 0, the four expression views in 1 to 4 and the four id'd views in 5
        // to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TaskDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: 8 photo grid, 5 time point image, 6 node
        // layout, 1 progress percent, 2 description, 7 finish text and 3 time. Slot 4, which
        // receives the date, is kept only in this class.
        super(bindingComponent, root, 0
            , (cn.nordalix.widget.gridview.NoScrollGridView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        // Clearing the tags of the views that take expressions leaves setRootTag to mark just the
        // root.
        this.mboundView4.setTag(null);
        this.progressPercentText.setTag(null);
        this.taskDescText.setTag(null);
        this.taskTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // Invalidate all binding expressions and mark to update right away
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with invalidate-all, so executeBindings() rebinds everything even when no log
            // has been set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id is reported as not taken, so the caller can try elsewhere.
        if (BR.taskLog == variableId) {
            setTaskLog((TaskLog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTaskLog(TaskLog TaskLog) {
        // The field is written before the flag is raised, so the next pass reads this log. A null
        // log is stored like any other.
        this.mTaskLog = TaskLog;
        synchronized(this) {
            // OR keeps an invalidate-all bit that may already be pending. Either bit alone passes
            // the 0x3 test in executeBindings().
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskLog);
        // This only requests a rebind; the texts change when executeBindings() runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskLog
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A setTaskLog() that lands during this
        // pass therefore raises a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskLog taskLog = mTaskLog;
        String progressText = null;
        String descText = null;
        String timeText = null;
        String dateText = null;

        // 0x3 covers the taskLog bit and the invalidate-all bit. The initial all-ones value also
        // passes, so the first pass always computes.
        if ((dirtyFlags & 0x3L) != 0) {
            ScheduleTaskLog scheduleTaskLog = null;
            if (taskLog != null) {
                scheduleTaskLog = taskLog.getScheduleTaskLog();
            }
            int progressValue = 0;
            long logTime = 0;
            if (scheduleTaskLog != null) {
                progressValue = scheduleTaskLog.getProgress_value();
                descText = scheduleTaskLog.getDesc();
                logTime = scheduleTaskLog.getLog_time();
            }
            // For example, a progress value of 45 gives "45%". With no ScheduleTaskLog the text is
            // "0%".
            progressText = progressValue + "%";
            // The date and the time are formatted from the same log time. With no data, logTime is
            // 0 and is still formatted rather than left blank.
            timeText = TimeUtils.formatTime(logTime);
            dateText = TimeUtils.formatDate(logTime);
        }
        // Same mask as above, so the views are written only when the texts were just computed. If
        // neither bit is set, the four views keep their current text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, dateText);
            TextViewBindingAdapter.setText(this.progressPercentText, progressText);
            TextViewBindingAdapter.setText(this.taskDescText, descText);
            TextViewBindingAdapter.setText(this.taskTimeText, timeText);
        }
    }
}
