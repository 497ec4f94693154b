/*
 * Abstract binding for a schedule node row that exposes four text views and holds the task whose
 * fields the subclass writes into them.
 */
package schedule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

public abstract class ScheduleNodeBinding extends ViewDataBinding {

    // Views
    public final TextView offsetText;
    public final TextView pathView;
    public final TextView dayText;
    public final TextView taskNameView;
    // Items
    protected ScheduleTask task;

    /**
     * Subclasses pass the views in this order and must cast their binding array entries to match.
     * localFieldCount goes to the base class unchanged.
     */
    protected ScheduleNodeBinding(Object bindingComponent, View root, int localFieldCount,
                                  TextView offsetText,
                                  TextView pathView,
                                  TextView dayText,
                                  TextView taskNameView) {
        super(bindingComponent, root, localFieldCount);
        this.offsetText = offsetText;
        this.pathView = pathView;
        this.dayText = dayText;
        this.taskNameView = taskNameView;
    }

}
