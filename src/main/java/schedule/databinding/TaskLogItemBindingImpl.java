/*
 * Binds a TaskLog to one task log list item: a status icon, a pass or no-pass text, a date and a
 * time. setTaskLog() or setVariable() raises dirty bit 0x1 and invalidateAll() raises 0x2, and
 * each one requests a rebind. executeBindings() snapshots and clears the flags. When either bit is
 * set, it reads status and log time from the log's ScheduleTaskLog and picks icon and text by
 * whether status equals 3. A missing log or ScheduleTaskLog counts as status 0 and time 0, so the
 * row shows the not-passed icon and text.
 */
package schedule.databinding;

import android.graphics.drawable.Drawable;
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
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class TaskLogItemBindingImpl extends TaskLogItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 5 to 7 hold views reached only by id. Slots 1 to 4 hold the views written by
    // expressions.
    sViewsWithIds.put(R.id.image_time_point, 5);
    sViewsWithIds.put(R.id.layout_node, 6);
    sViewsWithIds.put(R.id.text_approval_name, 7);
  }
  // views
  private final RelativeLayout mboundView0;
  private final TextView mboundView4;

    public TaskLogItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root, four expression views and three id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TaskLogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the status image, 5 the time point, 6 the node layout, 2 the pass text, 7 the
        // approval name and 3 the time. Slot 4, which gets the date, is kept only in this class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.imageStatus.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.textPassOrNo.setTag(null);
        this.textTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // Invalidate all binding expressions and mark to update right away
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment wipes any pending taskLog bit. That is harmless, because 0x2 alone makes
            // the next pass recompute everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.taskLog == variableId) {
            setTaskLog((TaskLog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTaskLog(TaskLog TaskLog) {
        this.mTaskLog = TaskLog;
        synchronized(this) {
            // OR keeps an invalidate-all bit already pending, and either bit alone triggers the
            // recompute.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskLog);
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
        flags 2 and 4 (0x4L, 0x10L): not passed
        flags 3 and 5 (0x8L, 0x20L): passed
    flag mapping end*/
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock means a log set during this pass raises a fresh bit for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskLog taskLog = mTaskLog;
        ScheduleTaskLog scheduleTaskLog = null;
        Drawable imageStatusDrawable = null;
        String passText;
        String dateText;
        String timeText;

        // 0x3 masks the taskLog and invalidate-all bits. The initial all-ones value also matches,
        // so the first pass always fills the row.
        if ((dirtyFlags & 0x3L) != 0) {
            if (taskLog != null) {
                scheduleTaskLog = taskLog.getScheduleTaskLog();
            }
            int status;
            long logTime;
            if (scheduleTaskLog != null) {
                status = scheduleTaskLog.getStatus();
                logTime = scheduleTaskLog.getLog_time();
            } else {
                // Without a log entry the row falls back to status 0 and time 0, and status 0
                // selects the not-passed branch below.
                logTime = 0;
                status = 0;
            }
            // status 3 shows the pass icon and text
            boolean passed = status == 3;
            timeText = TimeUtils.formatTime(logTime);
            dateText = TimeUtils.formatDate(logTime);
            if (passed) {
                dirtyFlags |= 0x8L | 0x20L;
            } else {
                dirtyFlags |= 0x4L | 0x10L;
            }
            // For example, status 3 picks check_green and the pass string. Status 0, or any value
            // other than 3, picks check_error and the no-pass string.
            imageStatusDrawable = AppCompatResources.getDrawable(this.imageStatus.getContext(),
                    passed ? R.drawable.check_green : R.drawable.check_error);
            passText = this.textPassOrNo.getResources().getString(
                    passed ? R.string.schedule_node_log_tv_pass : R.string.schedule_node_log_tv_no_pass);
        } else {
            // When neither bit is set nothing is recomputed, and the same test below skips every
            // view write.
            dateText = null;
            passText = null;
            timeText = null;
        }
        // The bits OR-ed in above all lie at 0x4 or higher, so they never change this 0x3 test.
        // Views are written only with the values just computed.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageStatus, imageStatusDrawable);
            TextViewBindingAdapter.setText(this.mboundView4, dateText);
            TextViewBindingAdapter.setText(this.textPassOrNo, passText);
            TextViewBindingAdapter.setText(this.textTime, timeText);
        }
    }
}
