/*
 * Fills in a task detail row from a ScheduleTask and toggles its detail text with an
 * ObservableBoolean. Each setter ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * snapshots the flags, derives the task name, a formatted plan end date, a delay sentence and the
 * visibility of the effect-range block, then writes only the views whose bits are set. The boolean
 * sits in observer slot 0, so flipping it later follows the same path as calling setVisibleFlag.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.schedule.DateDiffUtils;
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;
import cn.nordalix.util.common.TimeUtils;

import java.util.List;

public class TaskDetailBinding extends TaskItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 6 to 11 are found by id. Slots 1 to 5 receive bound values and are located by
        // their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.rootNodeLayout, 6);
        sViewsWithIds.put(R.id.tv_plan_to_finish, 7);
        sViewsWithIds.put(R.id.text_path, 8);
        sViewsWithIds.put(R.id.image_effect, 9);
        sViewsWithIds.put(R.id.tv_effect_range, 10);
        sViewsWithIds.put(R.id.effect_range_recycler_view, 11);
    }
    // views
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final RelativeLayout effectRangeLayout;

    public TaskDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TaskDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow TaskItemBaseBinding's parameter order. For example, delayText gets slot
        // 1, timeText slot 2, detailText slot 3 and taskNameText slot 4.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[11]
            , (ImageView) bindings[9]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
        );
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // The effect-range block receives a bound visibility but has no field in the base class,
        // so it is kept here privately.
        this.effectRangeLayout = (RelativeLayout) bindings[5];
        this.effectRangeLayout.setTag(null);
        this.taskNameText.setTag(null);
        this.delayText.setTag(null);
        this.detailText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit layout: 0x1 is visibleFlag, 0x2 is the task and 0x4 is a full refresh.
            // invalidateAll sets only 0x4, which matches both the 0x5 and 0x6 masks.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onVisibleChanged(ObservableBoolean ObservableVisible, int fieldId) {
        // Only a BR.all notification marks bit 0x1. Other field ids are ignored and return false.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The variable id BR.expanded feeds setVisibleFlag, which controls detailText's
        // visibility.
        if (BR.expanded == variableId) {
            setVisibleFlag((ObservableBoolean) variable);
        }
        else if (BR.task == variableId) {
            setTask((ScheduleTask) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVisibleFlag(@Nullable ObservableBoolean VisibleFlag) {
        // Switches observer slot 0 to the new flag, so changes on an earlier flag stop reaching
        // this binding.
        updateRegistration(0, VisibleFlag);
        this.visibleFlag = VisibleFlag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.expanded);
        super.requestRebind();
    }
    public void setTask(@Nullable ScheduleTask Task) {
        // The task is not observed. Later changes inside the same ScheduleTask object appear only
        // after setTask or invalidateAll is called again.
        this.task = Task;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.task);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so bits set by a setter during the
            // pass survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean visibleFlag = this.visibleFlag;
        ScheduleTask task = this.task;
        int effectViewGONEVISIBLE = 0;
        List<ScheduleTask> taskEffectList = null;
        String tasktaskName = null;
        long taskPlanEndTime = 0;
        int visibleFlagVISIBLEGONE = 0;
        String javaLangStringSchedulePlanEndDateTochn = null;
        boolean visibleFlag1 = false;
        String taskStartPlanEndTimeDelayStringSchedu = null;
        boolean taskEffectListNull = false;

        if ((dirtyFlags & 0x5L) != 0) {
                if (visibleFlag != null) {
                    // A null flag counts as false, so detailText becomes GONE.
                    visibleFlag1 = visibleFlag.get();
                }

                if((dirtyFlags & 0x5L) != 0) {
                    if(visibleFlag1) {
                            // Bits 0x8 to 0x100 exist only in the local copy. Of these, only 0x8
                            // is read again, for the empty-list check.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read visibleFlag.get() ? VISIBLE : GONE
                visibleFlagVISIBLEGONE = ((visibleFlag1) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null task, the name stays null, the effect list stays null and the plan
                // end time stays 0. The date and delay texts are still computed from that 0.
                if(task != null) {
                    taskEffectList = task.getEffectList();
                    tasktaskName = task.getTask_name();
                    taskPlanEndTime = task.getPlan_end_time();
                }

                taskEffectListNull = taskEffectList == null;

                // days between the calibrated server time and the planned end time
                int delayDays = DateDiffUtils.daysBetween(ServerTimeHelper.getCalibratedTimeMillis(), taskPlanEndTime);
                javaLangStringSchedulePlanEndDateTochn = TimeUtils.formatDate(taskPlanEndTime);

                if((dirtyFlags & 0x6L) != 0) {
                    if(taskEffectListNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // The day count is boxed and passed as the only format argument of the
                // schedule_delay_tv_time string, which is read through delayText's resources.
                taskStartPlanEndTimeDelayStringSchedu = String.format(delayText.getResources().getString(R.string.schedule_delay_tv_time), Integer.valueOf(delayDays));
        }
        // the size is only checked when the effect list is present
        boolean taskEffectListEmpty = (dirtyFlags & 0x8L) != 0 && (taskEffectList != null ? taskEffectList.size() : 0) == 0;
        if ((dirtyFlags & 0x6L) != 0) {
                // Example: a null list or a list of 0 tasks hides the effect-range block with
                // GONE. A list of 3 tasks shows it with VISIBLE.
                boolean effectRangeHidden = taskEffectListNull || taskEffectListEmpty;

                if((dirtyFlags & 0x6L) != 0) {
                    if(effectRangeHidden) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                effectViewGONEVISIBLE = ((effectRangeHidden) ? (View.GONE) : (View.VISIBLE));
        }
        // The texts and the effect-range visibility are written only on task or full-refresh
        // passes, so flipping the visibility flag alone leaves them untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.effectRangeLayout.setVisibility(effectViewGONEVISIBLE);
            TextViewBindingAdapter.setText(this.taskNameText, tasktaskName);
            TextViewBindingAdapter.setText(this.delayText, taskStartPlanEndTimeDelayStringSchedu);
            TextViewBindingAdapter.setText(this.timeText, javaLangStringSchedulePlanEndDateTochn);
        }
        // Only detailText follows the flag. No other view in this layout changes with it.
        if ((dirtyFlags & 0x5L) != 0) {
            this.detailText.setVisibility(visibleFlagVISIBLEGONE);
        }
    }

}
