/*
 * Binds one schedule task row. The task's name and formatted real end time fill two text views,
 * the approval status picks the operation label, and the enabled state shows or hides that label.
 * Setters and observable callbacks only set dirty bits and request a rebind. executeBindings later
 * snapshots the bits and updates just the views whose inputs changed. Bits 0x1, 0x2 and 0x4 track
 * approval status, enabled state and task, and 0x8 means a full refresh, so each view group is
 * redrawn when its own bit or 0x8 is set.
 */
package schedule.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;
import cn.nordalix.util.common.TimeUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ScheduleItemBindingImpl extends ScheduleItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views found only by id fill slots 4 to 6 of the binding array. Slots 0 to 3 hold the
        // root and the views this class writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_path, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.realStartTime, 6);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Receives the formatted real end time and is not exposed by the base class.
     */
    private final android.widget.TextView realEndTimeView;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any binding pass.
     */
    private long mDirtyFlags = -1L;

    public ScheduleItemBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Seven slots: the root, three views written by expressions, and three views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ScheduleItemBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Two observable fields are tracked, local ids 0 and 1, matching the updateRegistration
        // calls in the setters.
        super(bindingComponent, root,
                2
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Tags are cleared on the root and on each view that executeBindings writes.
        this.rootLayout.setTag(null);
        this.realEndTimeView = (TextView) bindings[3];
        this.realEndTimeView.setTag(null);
        this.taskNameView.setTag(null);
        this.operationView.setTag(null);
        setRootTag(root);
        // The first pass therefore runs with bit 0x8 and fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 satisfies each of the masks 0x9, 0xa and 0xc tested in executeBindings.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A known id given an object of the wrong type fails at the cast
        // with ClassCastException.
        if (BR.approvalStatus == variableId) {
            setApprovalStatus((ObservableInt) variable);
        }
        else if (BR.enabledState == variableId) {
            setEnabledState((ObservableBoolean) variable);
        }
        else if (BR.task == variableId) {
            setTask((ScheduleTask) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setApprovalStatus(ObservableInt approvalStatus) {
        // Slot 0 replaces any earlier registration, so later changes to this ObservableInt reach
        // onFieldChange case 0.
        updateRegistration(0, approvalStatus);
        this.approvalStatus = approvalStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.approvalStatus);
        super.requestRebind();
    }
    public void setEnabledState(ObservableBoolean enabledState) {
        updateRegistration(1, enabledState);
        this.enabledState = enabledState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.enabledState);
        super.requestRebind();
    }
    public void setTask(ScheduleTask task) {
        // setTask registers nothing, so changes made inside the task only show after another
        // setTask or invalidateAll.
        this.task = task;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.task);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the slots used by updateRegistration: 0 for approval status, 1 for
        // enabled state.
        switch (localFieldId) {
            case 0 :
                return onApprovalStatusChanged((ObservableInt) object, fieldId);
            case 1 :
                return onEnabledStateChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onApprovalStatusChanged(ObservableInt ObservableInt, int fieldId) {
        // Returning true lets the base class schedule a rebind. Any other field id returns false
        // and marks nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledStateChanged(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock before any value is read. A setter that runs
        // during this pass therefore sets fresh bits and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int approvalStatusGet = 0;
        ObservableInt approvalStatus = this.approvalStatus;
        ObservableBoolean enabledState = this.enabledState;
        ScheduleTask task = this.task;
        java.lang.String javaLangStringTaskNameView = null;
        boolean enabledStateGet = false;
        java.lang.String viewRealEndTimeTaskRealEndTimeJavaLangStringTaskNameView = null;
        long taskRealEndTime = 0;
        int enabledStateViewVISIBLEViewGONE = 0;
        java.lang.String viewOperationViewIsApprovalTrueOperationViewAndroidStringScheduleItemTvApprovalOperationViewAndroidStringScheduleItemTvReset = null;
        boolean approvalStatusGetApprovalTrue = false;

        // A null approval status leaves the value at 0, which selects the reset label. Only
        // exactly 1 selects the approval label, so 2 or -1 also show reset.
        if ((dirtyFlags & 0x9L) != 0) {


                if (approvalStatus != null) {
                    // read approvalStatus.get()
                    approvalStatusGet = approvalStatus.get();
                }
                // read approvalStatus.get() == 1
                approvalStatusGetApprovalTrue = (approvalStatusGet) == (1);
            if((dirtyFlags & 0x9L) != 0) {
                if(approvalStatusGetApprovalTrue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read approvalStatus.get() == 1 ? operationView.getResources().getString(R.string.schedule_item_tv_approval) : operationView.getResources().getString(R.string.schedule_item_tv_reset)
                viewOperationViewIsApprovalTrueOperationViewAndroidStringScheduleItemTvApprovalOperationViewAndroidStringScheduleItemTvReset = ((approvalStatusGetApprovalTrue) ? (operationView.getResources().getString(R.string.schedule_item_tv_approval)) : (operationView.getResources().getString(R.string.schedule_item_tv_reset)));
        }
        // A null enabled state reads as false, which hides the operation view with GONE so it
        // takes no layout space.
        if ((dirtyFlags & 0xaL) != 0) {


                if (enabledState != null) {
                    // read enabledState.get()
                    enabledStateGet = enabledState.get();
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(enabledStateGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read enabledState.get() ? View.VISIBLE : View.GONE
                enabledStateViewVISIBLEViewGONE = ((enabledStateGet) ? (View.VISIBLE) : (View.GONE));
        }
        // With a null task the name stays null and the end time stays 0, so the end-time view
        // shows whatever TimeUtils.formatDate returns for 0.
        if ((dirtyFlags & 0xcL) != 0) {


                if (task != null) {
                    // read task.getTask_name()
                    javaLangStringTaskNameView = task.getTask_name();
                    // read task.getReal_end_time()
                    taskRealEndTime = task.getReal_end_time();
                }


                // read TimeUtils.formatDate(task.getReal_end_time())
                viewRealEndTimeTaskRealEndTimeJavaLangStringTaskNameView = TimeUtils.formatDate(taskRealEndTime);
        }
        // Each write is guarded by the same mask as the value it uses. A change to only the
        // enabled state (0x2) updates visibility and leaves both texts alone.
        if ((dirtyFlags & 0xcL) != 0) {

                TextViewBindingAdapter.setText(this.realEndTimeView, viewRealEndTimeTaskRealEndTimeJavaLangStringTaskNameView);
                TextViewBindingAdapter.setText(this.taskNameView, javaLangStringTaskNameView);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                TextViewBindingAdapter.setText(this.operationView, viewOperationViewIsApprovalTrueOperationViewAndroidStringScheduleItemTvApprovalOperationViewAndroidStringScheduleItemTvReset);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.operationView.setVisibility(enabledStateViewVISIBLEViewGONE);
        }
    }
}
