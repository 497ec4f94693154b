/*
 * Abstract binding for a schedule task detail layout that exposes eighteen views as public final
 * fields. It holds four inputs: the task, an integer approval status, a boolean enabled state and
 * a click listener. Subclasses must implement setTask and setClickListener, and getTask reads back
 * whatever task a subclass stored. The constructor only copies view references, so the view fields
 * are fixed for the binding's life.
 */
package schedule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

public abstract class ScheduleTaskDetailBinding extends ViewDataBinding {



    // Views
    public final TextView titleView;
    public final TextView subtitleView;
    public final RelativeLayout itemLayout;
    public final Button actionButton;
    public final TextView timeView;
    public final LinearLayout contentLayout;
    public final LinearLayout bottomLayout;
    public final ImageView arrowView;
    public final TextView statusView;
    public final TextView detailView;
    public final TextView progressView;
    public final TextView countView;
    public final RecyclerView recyclerView;
    public final TextView dateView;
    public final TextView remarkView;
    public final TextView typeView;
    public final TextView nodeView;
    public final TextView hintView;


    // Items
    protected ScheduleTask task;
    /**
     * Approval status and enabled state have no setter or getter here, so only subclasses can
     * assign them.
     */
    protected ObservableInt approvalStatus;
    protected ObservableBoolean enabledState;
    protected View.OnClickListener clickListener;

    /**
     * Views must be passed in this exact order. Many share a type, so a swapped pair of TextViews
     * would compile but wire the wrong views.
     */
    protected ScheduleTaskDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                        TextView titleView,
                                        TextView subtitleView,
                                        RelativeLayout itemLayout,
                                        Button actionButton,
                                        TextView timeView,
                                        LinearLayout contentLayout,
                                        LinearLayout bottomLayout,
                                        ImageView arrowView,
                                        TextView statusView,
                                        TextView detailView,
                                        TextView progressView,
                                        TextView countView,
                                        RecyclerView recyclerView,
                                        TextView dateView,
                                        TextView remarkView,
                                        TextView typeView,
                                        TextView nodeView,
                                        TextView hintView) {
        super(bindingComponent, root, localFieldCount);

        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.itemLayout = itemLayout;
        this.actionButton = actionButton;
        this.timeView = timeView;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.arrowView = arrowView;
        this.statusView = statusView;
        this.detailView = detailView;
        this.progressView = progressView;
        this.countView = countView;
        this.recyclerView = recyclerView;
        this.dateView = dateView;
        this.remarkView = remarkView;
        this.typeView = typeView;
        this.nodeView = nodeView;
        this.hintView = hintView;
    }

    /**
     * Each subclass decides how the task reaches the views. getTask returns only what the subclass
     * saved in the task field.
     */
    public abstract void setTask(ScheduleTask task);

    /**
     * Returns null until a subclass assigns the task field.
     */
    public ScheduleTask getTask() {
        return task;
    }

    /**
     * Abstract like setTask, and the protected clickListener field is available for a subclass to
     * keep the listener.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

}
