/*
 * Binds one schedule task row from three variables: a ScheduleTask, an observable progress state
 * and an observable approval flag. Each setter stores its value, sets its own dirty bit (0x1
 * progress, 0x2 approval, 0x4 task) and requests a rebind. The two observables are registered as
 * local fields 0 and 1, so their changes set the same bits. executeBindings snapshots the mask and
 * recomputes only the values whose inputs changed: the task texts, the approval label's text from
 * the state, and its visibility from the flag.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;
import cn.nordalix.util.common.TimeUtils;

public class TaskItemBinding extends TaskDetailBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the path view is found by id. Slots 0 to 5 are tagged views whose tags the constructor
    // clears.
    sViewsWithIds.put(R.id.text_path, 6);
  }
  private final RelativeLayout taskItemRoot;
  private final TextView durationText;
  private final TextView planEndTimeText;

  public TaskItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private TaskItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 (approval), 2 (name), 3 (progress) and 6 (path) go to the parent. Slots 0 (root), 4
    // (duration) and 5 (end time) stay private here because the parent has no fields for them.
    super(bindingComponent, root, 2
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[1]
        );
    this.taskItemRoot = (RelativeLayout) bindings[0];
    this.taskItemRoot.setTag(null);
    this.durationText = (TextView) bindings[4];
    this.durationText.setTag(null);
    this.planEndTimeText = (TextView) bindings[5];
    this.planEndTimeText.setTag(null);
    this.progressText.setTag(null);
    this.taskNameText.setTag(null);
    this.approvalText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is part of all three masks, 0x9, 0xa and 0xc, so a full invalidate recomputes every
        // text and the visibility.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.progressState == variableId) {
      setProgressState((ObservableInt) variable);
    }
    else if (BR.approvalFlag == variableId) {
      setApprovalFlag((ObservableBoolean) variable);
    }
    else if (BR.task == variableId) {
      setTask((ScheduleTask) variable);
    }
    else {
      variableSet = false;
    }
      // False means the id is not one of the three variables this row declares.
      return variableSet;
  }

  public void setProgressState(ObservableInt ProgressState) {
    updateRegistration(0, ProgressState);
    this.progressState = ProgressState;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.progressState);
    super.requestRebind();
  }
  public void setApprovalFlag(ObservableBoolean ApprovalFlag) {
    updateRegistration(1, ApprovalFlag);
    this.approvalFlag = ApprovalFlag;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.approvalFlag);
    super.requestRebind();
  }
  /**
   * The task is not observed, so changes made to the same ScheduleTask object appear only after
   * setTask or invalidateAll is called again.
   */
  public void setTask(ScheduleTask Task) {
    this.task = Task;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.task);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onProgressStateChange((ObservableInt) object, fieldId);
      case 1 :
        return onApprovalFlagChange((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onProgressStateChange(ObservableInt progressState, int fieldId) {
    // Only the whole-object change id marks the state dirty; other field ids return false.
    if (fieldId == BR.all) {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onApprovalFlagChange(ObservableBoolean approvalFlag, int fieldId) {
    if (fieldId == BR.all) {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The mask is copied and cleared under the lock, so a setter called during binding sets bits
    // for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int progressStateFeedback = 0;
    boolean approvalFlagZero1 = false;
    String progressStateGetGetRootResourcesApprovalFeedback = null;
    int progressValue = 0;
    long planEndTime = 0L;
    String taskProgressStatePercentage = null;
    String taskName = null;
    int taskDuration = 0;
    String planEndTimeGetDurationFormatDate = null;
    String taskProgressStatePercentageTaskD = null;
    ObservableInt progressState = this.progressState;
    ObservableBoolean approvalFlag = this.approvalFlag;
    int approvalFlagVISIBLEApprovalFlagGoneHac = 0;
    boolean approvalFlagZero = false;
    ScheduleTask task = this.task;

    // 0x9 covers a change to the progress state or a full invalidate.
    if ((dirtyFlags & 0x9L) != 0) {
        if (progressState != null) {
            progressStateFeedback = progressState.get();
        }

        // A null progress observable leaves the state at 0, which is not 1, so the feedback string
        // is used.
        approvalFlagZero1 = (progressStateFeedback) == (1);
        if((dirtyFlags & 0x9L) != 0) {
            if(approvalFlagZero1) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

        // state 1 shows the approval label, anything else the feedback label
        progressStateGetGetRootResourcesApprovalFeedback = ((approvalFlagZero1) ? (approvalText.getResources().getString(R.string.schedule_item_tv_approval)) : (approvalText.getResources().getString(R.string.schedule_item_tv_feedback)));
    }
    // A null or false flag hides the approval label with GONE, so it takes no layout space; true
    // shows it.
    if ((dirtyFlags & 0xaL) != 0) {
        if (approvalFlag != null) {
            approvalFlagZero = approvalFlag.get();
        }
        if((dirtyFlags & 0xaL) != 0) {
            if(approvalFlagZero) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }

        approvalFlagVISIBLEApprovalFlagGoneHac = ((approvalFlagZero) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // A null task leaves 0 and a null name, so the row shows "0%", the duration text for 0,
        // and whatever TimeUtils.formatDate returns for 0.
        if (task != null) {
            progressValue = task.getProgress_value();
            taskDuration = task.getDuration();
            taskName = task.getTask_name();
            planEndTime = task.getPlan_end_time();
        }

        // For example, progress 45 gives "45%".
        taskProgressStatePercentage = (progressValue) + ("%");
        // The day resource is used as a format pattern with the duration as its only argument; a
        // duration of 3 is passed as Integer 3.
        taskProgressStatePercentageTaskD = String.format(durationText.getResources().getString(R.string.schedule_node_detail_day), Integer.valueOf(taskDuration));
        planEndTimeGetDurationFormatDate = TimeUtils.formatDate(planEndTime);
    }
    // Views are written only after every value is computed, and each group is guarded by the mask
    // that produced its value, so views whose inputs did not change are left alone.
    if ((dirtyFlags & 0xcL) != 0) {
        TextViewBindingAdapter.setText(this.durationText, taskProgressStatePercentageTaskD);
        TextViewBindingAdapter.setText(this.planEndTimeText, planEndTimeGetDurationFormatDate);
        TextViewBindingAdapter.setText(this.progressText, taskProgressStatePercentage);
        TextViewBindingAdapter.setText(this.taskNameText, taskName);
    }
    if ((dirtyFlags & 0x9L) != 0) {
        TextViewBindingAdapter.setText(this.approvalText, progressStateGetGetRootResourcesApprovalFeedback);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        this.approvalText.setVisibility(approvalFlagVISIBLEApprovalFlagGoneHac);
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x8.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
