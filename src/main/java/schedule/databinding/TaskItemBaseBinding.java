/*
 * Holds the ten views of a task item layout as public final fields, plus the visibility flag and
 * ScheduleTask that subclasses bind into them. Subclasses pass views already cast from their
 * bindings array, in this constructor's parameter order, and supply their own observer slot count.
 */
package schedule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

public abstract class TaskItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView effectImage;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView taskNameText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView delayText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView dayText;
    @NonNull
    public final TextView timeText;
    /**
     * A subclass's setters store these fields and its executeBindings reads them back. This class
     * never reads them itself.
     */
    protected ObservableBoolean visibleFlag;
    protected ScheduleTask task;
    protected TaskItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , ImageView effectImage
        , RelativeLayout rootLayout
        , TextView taskNameText
        , TextView labelText
        , TextView delayText
        , TextView statusText
        , TextView detailText
        , TextView dayText
        , TextView timeText
    ) {
        // The local field count sets how many observer slots ViewDataBinding reserves.
        // TaskDetailBinding asks for 1, for visibleFlag.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.effectImage = effectImage;
        this.rootLayout = rootLayout;
        this.taskNameText = taskNameText;
        this.labelText = labelText;
        this.delayText = delayText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.dayText = dayText;
        this.timeText = timeText;
    }
}
