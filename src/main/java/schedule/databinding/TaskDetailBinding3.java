/*
 * Fills a ScheduleTask detail view: plan start, plan end and real end dates, duration, progress,
 * base time, and the visibility of the responsible and backup-responsible parts, plus an action
 * button driven by an observable approval status and an observable enabled flag. Each setter and
 * invalidateAll ORs one bit into a shared dirty word (status 0x1, enabled 0x2, task 0x4, listener
 * 0x8, all 0x10) and requests a rebind. The two observables are registered as local fields 0 and
 * 1, so their changes reach onFieldChange and set the same bits. executeBindings copies and clears
 * the word, derives the values, then writes only the view groups whose mask includes a set bit.
 */
package schedule.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;

import app.schedule.DateDiffUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

public class TaskDetailBinding3 extends ScheduleTaskDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // These nine ids fill slots 15 to 23 of the view array; slots 0 to 14 are found through
        // binding tags, which the constructor then clears.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_current_progress, 15);
        viewsWithIds.put(R.id.base_time_difference, 16);
        viewsWithIds.put(R.id.currentDay, 17);
        viewsWithIds.put(R.id.tv_person_back_up, 18);
        viewsWithIds.put(R.id.tv_person_in_charge, 19);
        viewsWithIds.put(R.id.tvPersonPosition, 20);
        viewsWithIds.put(R.id.planPath, 21);
        viewsWithIds.put(R.id.layoutRelation, 22);
        viewsWithIds.put(R.id.recyclerView, 23);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView planStartText;
    @NonNull
    private final LinearLayout completedLayout;
    @NonNull
    private final LinearLayout baseTimeLayout;
    @NonNull
    private final TextView dayCountText;
    @NonNull
    private final TextView dayText;
    /**
     * Kept across rebinds, so a new listener only replaces the target inside this one wrapper.
     */
    private ClickListenerWrapper clickListenerWrapper;
    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 0x10, which still
     * reports a pending binding and selects every view group in executeBindings.
     */
    private long dirtyFlags = -1;

    public TaskDetailBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, includes, viewsWithIds));
    }

    private TaskDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Local field count 2 reserves registration slots for the approval status observable (0)
        // and the enabled observable (1); the remaining arguments pass the superclass its views by
        // slot.
        super(bindingComponent, root, 2, (TextView) views[16], (TextView) views[17], (RelativeLayout) views[10], (Button) views[14], (TextView) views[2], (LinearLayout) views[22], (LinearLayout) views[11], (ImageView) views[13], (TextView) views[4], (TextView) views[21], (TextView) views[1], (TextView) views[6], (RecyclerView) views[23], (TextView) views[15], (TextView) views[18], (TextView) views[12], (TextView) views[19], (TextView) views[20]);
        this.itemLayout.setTag(null);
        this.actionButton.setTag(null);
        this.timeView.setTag(null);
        this.bottomLayout.setTag(null);
        // The views held only by this class are the root, the plan start text, the completed row,
        // the base time row, the day count text and the day text.
        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        this.planStartText = (TextView) views[3];
        this.planStartText.setTag(null);
        this.completedLayout = (LinearLayout) views[5];
        this.completedLayout.setTag(null);
        this.baseTimeLayout = (LinearLayout) views[7];
        this.baseTimeLayout.setTag(null);
        this.dayCountText = (TextView) views[8];
        this.dayCountText.setTag(null);
        this.dayText = (TextView) views[9];
        this.dayText.setTag(null);
        this.arrowView.setTag(null);
        this.statusView.setTag(null);
        this.progressView.setTag(null);
        this.countView.setTag(null);
        this.typeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int index, Object view, int field) {
        // The index matches the slot passed to updateRegistration in setProgress (0) and in
        // setEnabled (1).
        switch (index) {
            case 0:
                return onChangeProgress((ObservableInt) view, field);
            case 1:
                return onChangeEnabled((ObservableBoolean) view, field);
            default:
                return false;
        }
    }

    private boolean onChangeProgress(ObservableInt approvalStatus, int fieldId) {
        // Only a whole-object change (BR._all) marks the approval status dirty; any other field id
        // returns false, so no rebind follows.
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
    }

    private boolean onChangeEnabled(ObservableBoolean enabledState, int fieldId) {
        // Same rule as onChangeProgress, but it marks the enabled bit 0x2.
        if (fieldId != BR._all) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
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
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object view) {
        // The approval status variable is routed to setProgress; ids that match no variable return
        // false.
        if (BR.approvalStatus == variableId) {
            setProgress((ObservableInt) view);
        } else if (BR.task == variableId) {
            setTask((ScheduleTask) view);
        } else if (BR.enabled == variableId) {
            setEnabled((ObservableBoolean) view);
        } else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) view);
        } else {
            return false;
        }
        return true;
    }

    public void setProgress(@Nullable ObservableInt progress) {
        // Registering first moves the change listener from the old observable to the new one, so
        // later set calls on it mark bit 0x1 through onChangeProgress.
        updateRegistration(0, progress);
        this.approvalStatus = progress;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.approvalStatus);
        super.requestRebind();
    }

    @Override
    public void setTask(@Nullable ScheduleTask task) {
        // The task is not registered as an observable: later edits to its fields are not shown
        // until setTask or invalidateAll runs again.
        this.task = task;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.task);
        super.requestRebind();
    }

    public void setEnabled(@Nullable ObservableBoolean enabled) {
        // Re-registers slot 1 so that later changes to this flag reach onChangeEnabled.
        updateRegistration(1, enabled);
        this.enabledState = enabled;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener listener) {
        // The listener is stored as given; executeBindings wraps it before attaching it to views.
        this.clickListener = listener;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a setter that runs during this pass marks bits
        // for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableInt approvalStatus = this.approvalStatus;
        ScheduleTask task = this.task;
        ObservableBoolean enabledState = this.enabledState;
        View.OnClickListener clickListener = this.clickListener;
        int approvalStatusValue = 0;
        boolean isApprovalStatus2 = false;
        // 0x11 means the status changed or everything was invalidated; a null observable counts as
        // status 0.
        if ((dirtyFlags & 0x11) != 0L) {
            if (approvalStatus != null) {
                approvalStatusValue = approvalStatus.get();
            }
            isApprovalStatus2 = approvalStatusValue == 2;
            if ((dirtyFlags & 0x11) != 0L) {
                // 0x1000 marks status 2; 0x800 marks any other status and gates the
                // approval/feedback text below.
                dirtyFlags |= isApprovalStatus2 ? 0x1000 : 0x800;
            }
        }
        long baseTime = 0;
        String dayStr = null;
        String planEndTimeStr = null;
        String progressStr = null;
        String realEndTimeStr = null;
        String backupResponsibleName = null;
        String planStartTimeStr = null;
        boolean hasBaseTime = false;
        int finishedVisibility = 0;
        int responsibleVisibility = 0;
        int backupResponsibleVisibility = 0;
        int baseTimeVisibility = 0;
        // 0x14 means the task changed or everything was invalidated; with no task every number
        // stays 0 and the backup name stays null.
        if ((dirtyFlags & 0x14) != 0L) {
            Long responsibleId = null;
            int duration = 0;
            long planEndTime = 0;
            Long backupResponsibleId = null;
            long realEndTime = 0;
            long planStartTime = 0;
            int progressValue = 0;
            if (task != null) {
                responsibleId = task.getResponsible_id();
                duration = task.getDuration();
                planEndTime = task.getPlan_end_time();
                progressValue = task.getProgress_value();
                backupResponsibleName = task.getBackup_responsible_name();
                backupResponsibleId = task.getBackup_responsible_id();
                realEndTime = task.getReal_end_time();
                baseTime = task.getBase_time();
                planStartTime = task.getPlan_start_time();
            }
            // safeUnbox turns a null id into 0, so a missing responsible id and an id of 0 both
            // hide arrowView.
            boolean noResponsible = ViewDataBinding.safeUnbox(responsibleId) == 0;
            Resources res2 = dayText.getResources();
            dayStr = String.format(res2.getString(R.string.schedule_node_detail_day), Integer.valueOf(duration));
            planEndTimeStr = DateDiffUtils.formatDate(planEndTime);
            // Example: a progress_value of 40 gives "40%", and only 100 counts as finished.
            progressStr = progressValue + "%";
            boolean isNodeFinished = progressValue == 100;
            boolean noBackupResponsible = ViewDataBinding.safeUnbox(backupResponsibleId) == 0;
            realEndTimeStr = DateDiffUtils.formatDate(realEndTime);
            // A negative base time is neither zero nor positive, so the base time row stays
            // visible while the day count falls back to the default number.
            boolean isZero = baseTime == 0;
            hasBaseTime = baseTime > 0;
            planStartTimeStr = DateDiffUtils.formatDate(planStartTime);
            if ((dirtyFlags & 0x14) != 0L) {
                dirtyFlags |= isNodeFinished ? 0x4000 : 0x2000;
            }
            if ((dirtyFlags & 0x14) != 0L) {
                dirtyFlags |= isZero ? 0x10000 : 0x8000;
            }
            if ((dirtyFlags & 0x14) != 0L) {
                // 0x40000 is read below to decide whether to format the base time as a date.
                dirtyFlags |= hasBaseTime ? 0x40000 : 0x20000;
            }
            // The completed row shows only at exactly 100.
            finishedVisibility = isNodeFinished ? View.VISIBLE : View.GONE;
            baseTimeVisibility = isZero ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 0x14) != 0L) {
                dirtyFlags |= noResponsible ? 0x100000 : 0x80000;
            }
            if ((dirtyFlags & 0x14) != 0L) {
                dirtyFlags |= noBackupResponsible ? 0x40 : 0x20;
            }
            responsibleVisibility = noResponsible ? View.GONE : View.VISIBLE;
            // A zero or null backup id hides bottomLayout, but the backup name is still written to
            // typeView.
            backupResponsibleVisibility = noBackupResponsible ? View.GONE : View.VISIBLE;
        }
        int enabledVisibility = 0;
        // 0x12 means the enabled flag changed or everything was invalidated; a null observable
        // counts as false, which hides the action button.
        if ((dirtyFlags & 0x12) != 0L) {
            boolean isEnabled = enabledState != null ? enabledState.get() : false;
            if ((dirtyFlags & 0x12) != 0L) {
                dirtyFlags |= isEnabled ? 0x400 : 0x200;
            }
            enabledVisibility = isEnabled ? View.VISIBLE : View.GONE;
        }
        ClickListenerWrapper clickListenerImpl = null;
        // A null listener leaves clickListenerImpl null, so all three views have their click
        // listener cleared.
        if ((dirtyFlags & 0x18) != 0L && clickListener != null) {
            if (this.clickListenerWrapper == null) {
                this.clickListenerWrapper = new ClickListenerWrapper();
            }
            clickListenerImpl = this.clickListenerWrapper.setListener(clickListener);
        }
        String baseTimeStr = null;
        // Formatted only when the base time is positive; otherwise baseTimeStr stays null and is
        // never shown.
        if ((dirtyFlags & 0x40000) != 0L) {
            baseTimeStr = DateDiffUtils.formatDate(baseTime);
        }
        // Status 2 shows the reset title, 1 the approval text, anything else the feedback text
        String actionButtonTxt = null;
        // Reached only when the status in this pass is not 2, because 0x800 is set only inside the
        // status branch.
        if ((dirtyFlags & 0x800) != 0L) {
            boolean isApprovalType = approvalStatusValue == 1;
            if ((dirtyFlags & 0x800) != 0L) {
                dirtyFlags |= isApprovalType ? 0x100 : 0x80;
            }
            Resources res1 = actionButton.getResources();
            actionButtonTxt = isApprovalType ? res1.getString(R.string.schedule_node_detail_approval) : res1.getString(R.string.schedule_node_detail_feedback);
        }
        // Status 2 overrides whatever the 0x800 branch chose; for example, with no status
        // observable set the value stays 0, so the feedback text is used. The null in the else
        // branch is never shown, because the button text is written only when 0x11 is set.
        if ((dirtyFlags & 0x11) != 0L) {
            if (isApprovalStatus2) {
                actionButtonTxt = actionButton.getResources().getString(R.string.schedule_dialog_reset_title);
            }
        } else {
            actionButtonTxt = null;
        }
        String dayCountStr = null;
        if ((dirtyFlags & 0x14) != 0L) {
            // Example: a base_time of 0 or -1 shows the default number string, and a positive
            // base_time shows its formatted date.
            dayCountStr = hasBaseTime ? baseTimeStr : dayCountText.getResources().getString(R.string.schedule_default_number);
        }
        if ((dirtyFlags & 0x18) != 0L) {
            // One wrapper instance serves all three views, so all of them forward to the same
            // listener.
            this.itemLayout.setOnClickListener(clickListenerImpl);
            this.actionButton.setOnClickListener(clickListenerImpl);
            this.timeView.setOnClickListener(clickListenerImpl);
        }
        // Views are written in groups keyed to the same masks used above, so a change to only the
        // click listener leaves every text untouched.
        if ((dirtyFlags & 0x11) != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, actionButtonTxt);
        }
        if ((dirtyFlags & 0x12) != 0L) {
            this.actionButton.setVisibility(enabledVisibility);
        }
        if ((dirtyFlags & 0x14) != 0L) {
            this.bottomLayout.setVisibility(backupResponsibleVisibility);
            TextViewBindingAdapter.setText(this.planStartText, planStartTimeStr);
            this.completedLayout.setVisibility(finishedVisibility);
            this.baseTimeLayout.setVisibility(baseTimeVisibility);
            TextViewBindingAdapter.setText(this.dayCountText, dayCountStr);
            TextViewBindingAdapter.setText(this.dayText, dayStr);
            // arrowView follows the responsible id, not the backup one.
            this.arrowView.setVisibility(responsibleVisibility);
            // statusView gets the plan end date, countView the real end date and typeView the
            // backup responsible name.
            TextViewBindingAdapter.setText(this.statusView, planEndTimeStr);
            TextViewBindingAdapter.setText(this.progressView, progressStr);
            TextViewBindingAdapter.setText(this.countView, realEndTimeStr);
            TextViewBindingAdapter.setText(this.typeView, backupResponsibleName);
        }
    }

    /**
     * Forwards each click to the current listener after passing it to
     * ViewClickInjector.viewOnClick. setListener returns null for a null listener, and the caller
     * passes that result straight to setOnClickListener to clear it.
     */
    public static class ClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener listener;

        public ClickListenerWrapper setListener(View.OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            ViewClickInjector.viewOnClick(this, v);
            // executeBindings calls setListener only with a non-null listener, so a listener is
            // stored before any view holds this wrapper.
            listener.onClick(v);
        }
    }
}
