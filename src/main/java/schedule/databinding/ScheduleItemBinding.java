/*
 * Abstract binding for one schedule list row that exposes five text views. It also holds the row's
 * inputs: a task, an integer approval status and a boolean enabled state. This class declares no
 * setters, so storing these items and reacting to their changes is left entirely to subclasses.
 */
package schedule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

public abstract class ScheduleItemBinding extends ViewDataBinding {

    public final TextView progressView;
    public final TextView realStartTimeView;
    public final TextView taskNameView;
    public final TextView pathView;
    public final TextView operationView;
    // Items
    protected ScheduleTask task;
    protected ObservableInt approvalStatus;
    protected ObservableBoolean enabledState;

    /**
     * Views arrive in this parameter order, so a subclass must cast its binding array entries to
     * match.
     */
    protected ScheduleItemBinding(Object bindingComponent, View root, int localFieldCount,
                                  TextView progressView,
                                  TextView realStartTimeView,
                                  TextView taskNameView,
                                  TextView pathView,
                                  TextView operationView) {
        super(bindingComponent, root, localFieldCount);
        this.progressView = progressView;
        this.realStartTimeView = realStartTimeView;
        this.taskNameView = taskNameView;
        this.pathView = pathView;
        this.operationView = operationView;
    }
}
