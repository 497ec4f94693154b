/*
 * Exposes one RecyclerView as a public final field, which TaskListBinding supplies from the view
 * mapped under rv_task_list.
 */
package app.measure.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TaskListBaseBinding extends ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView taskList;

    protected TaskListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView taskList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.taskList = taskList;
    }

}
