/*
 * Shows a tree node's task as a row. The task name, the duration in days and the formatted plan
 * end date come from the node's ScheduleTask entity. A status label takes its text from an
 * ObservableInt level and its visibility from an ObservableBoolean flag. Setters store into fields
 * inherited from ProgressBinding, OR a bit into mDirtyFlags and request a rebind. The two
 * observables sit in observer slots 0 and 1, so later value changes mark the same bits, and
 * executeBindings recomputes only the groups whose bits are set.
 */
package schedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.combineapp.BR;
import cn.nordalix.schedule.R;
import cn.nordalix.schedule.entity.Node;
import cn.nordalix.schedule.widget.ProgressCircleView;
import cn.nordalix.util.common.TimeUtils;

public class TaskNodeItemBinding extends ProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 5 and 6 are found by id. Slots 1 to 4 carry bound values and are located by their
        // binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.text_path, 5);
        sViewsWithIds.put(R.id.progressCircleView, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final TextView durationText;
    @NonNull
    private final TextView planEndDateText;

    public TaskNodeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TaskNodeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Requests two observer slots: slot 0 for the level and slot 1 for the expanded flag.
        super(bindingComponent, root, 2
            , (ProgressCircleView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
        );
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.durationText = (TextView) bindings[3];
        this.durationText.setTag(null);
        this.planEndDateText = (TextView) bindings[4];
        this.planEndDateText.setTag(null);
        this.textPercent.setTag(null);
        this.textStatus.setTag(null);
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
            // Bit layout: 0x1 is the level, 0x2 the expanded flag, 0x4 the node and 0x8 a full
            // refresh. 0x8 on its own matches the 0x9, 0xa and 0xc masks used in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the handler. Slot 0 holds the ObservableInt and slot 1 the
        // ObservableBoolean, matching the updateRegistration calls in setLevel and setExpanded.
        switch (localFieldId) {
            case 0 :
                return onLevelChanged((ObservableInt) object, fieldId);
            case 1 :
                return onFlagChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onLevelChanged(ObservableInt ObservableLevel, int fieldId) {
        // Only BR.all notifications count. Any other field id is ignored and returns false.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlagChanged(ObservableBoolean ObservableFlag, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.level == variableId) {
            setLevel((ObservableInt) variable);
        }
        else if (BR.expanded == variableId) {
            setExpanded((ObservableBoolean) variable);
        }
        else if (BR.node == variableId) {
            setNode((Node) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLevel(@Nullable ObservableInt Level) {
        // Moves observer slot 0 to the new level, unhooking the previous one, before storing it in
        // mProgressValue.
        updateRegistration(0, Level);
        this.mProgressValue = Level;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.level);
        super.requestRebind();
    }
    public void setNode(@Nullable Node Node) {
        // The node is not observed, so changes to its entity show only after setNode or
        // invalidateAll is called again.
        this.mNode = Node;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.node);
        super.requestRebind();
    }
    public void setExpanded(@Nullable ObservableBoolean Expanded) {
        // Re-registers slot 1 on the new flag before storing it in mLoadingFlag.
        updateRegistration(1, Expanded);
        this.mLoadingFlag = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.expanded);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then reset under the lock, so bits set by a setter while the pass runs are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt level = mProgressValue;
        ObservableBoolean expanded = mLoadingFlag;
        Node node = super.mNode;
        String javaLangStringSchedulePlanEndDateTochn = null;
        String nodeTaskTaskName = null;
        boolean isState1 = false;
        int expandedViewGONEVISIBLE = 0;
        String nodeState1SchedulePlanEndApprovalStringSchedu = null;
        boolean expanded2 = false;
        String nodeTaskDuration = null;
        ScheduleTask nodeTask = null;
        int nodeTaskDuration1 = 0;
        long nodeTaskPlanEndTime1 = 0;

        if ((dirtyFlags & 0x9L) != 0) {
                // level 1 shows the approval label, any other level the feedback label
                isState1 = (level != null ? level.get() : 0) == 1;

                if((dirtyFlags & 0x9L) != 0) {
                    if(isState1) {
                            // Bits 0x10 to 0x80 only note the chosen branch in this local copy and
                            // are not read afterwards.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // A null level reads as 0 and so gets the feedback string. Both strings are read
                // through textStatus's resources.
                nodeState1SchedulePlanEndApprovalStringSchedu = ((isState1) ? (textStatus.getResources().getString(R.string.schedule_item_tv_approval)) : (textStatus.getResources().getString(R.string.schedule_item_tv_feedback)));
        }
        if ((dirtyFlags & 0xaL) != 0) {
                if (expanded != null) {
                    // A null flag counts as false, which hides textStatus with GONE.
                    expanded2 = expanded.get();
                }

                if((dirtyFlags & 0xaL) != 0) {
                    if(expanded2) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read expanded.get() ? VISIBLE : GONE
                expandedViewGONEVISIBLE = ((expanded2) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
                if(node != null) {
                    // The entity is cast straight to ScheduleTask, so a node holding a non-null
                    // entity of any other type throws ClassCastException here.
                    nodeTask = (ScheduleTask)node.getEntity();
                }

                // With no node or no task, the name stays null while the end time and duration
                // stay 0. The row then shows a date formatted from 0 and a duration string built
                // from 0.
                if (nodeTask != null) {
                    nodeTaskTaskName = nodeTask.getTask_name();
                    nodeTaskPlanEndTime1 = nodeTask.getPlan_end_time();
                    nodeTaskDuration1 = nodeTask.getDuration();
                }

                javaLangStringSchedulePlanEndDateTochn = TimeUtils.formatDate(nodeTaskPlanEndTime1);

                // Example: a duration of 5 is boxed and passed as the only format argument of the
                // schedule_node_detail_day string.
                nodeTaskDuration = String.format(durationText.getResources().getString(R.string.schedule_node_detail_day), Integer.valueOf(nodeTaskDuration1));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.durationText, nodeTaskDuration);
            TextViewBindingAdapter.setText(this.planEndDateText, javaLangStringSchedulePlanEndDateTochn);
            // The task name is written into textPercent.
            TextViewBindingAdapter.setText(this.textPercent, nodeTaskTaskName);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.textStatus, nodeState1SchedulePlanEndApprovalStringSchedu);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // textStatus gets its text from the level and its visibility from the flag, in
            // separate mask checks, so either one can change without recomputing the other.
            this.textStatus.setVisibility(expandedViewGONEVISIBLE);
        }
    }
}
