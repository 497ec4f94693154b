/*
 * Base binding for a row with one ImageView; it also holds the ScheduleTask that a subclass setter
 * stores and its executeBindings reads.
 */
package schedule.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

public abstract class TaskImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    protected ScheduleTask task;

    protected TaskImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

}
