/*
 * Holds the task list layout's six views as public final fields: the area, category and plan task
 * list layouts, the batch control bar, the sort and filter bar, and the by-date RecyclerView. The
 * constructor passes the binding component, root and local field count to ViewDataBinding and
 * stores each view as given, so a null argument leaves its field null. Every parameter has its own
 * type, so a misordered call fails to compile rather than mixing up views.
 */
package app.norvodor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class TaskListBindingBase extends ViewDataBinding {
    public final cn.nordalix.norvodor.widget.AreaTaskListLayout areaTaskList;
    public final cn.nordalix.norvodor.widget.BatchControlBar batchControlBar;
    public final cn.nordalix.norvodor.widget.CategoryTaskListLayout categoryTaskList;
    public final cn.nordalix.norvodor.widget.PlanTaskListLayout planTaskList;
    public final cn.nordalix.norvodor.widget.biz.CategoryTaskSortAndFilterBar sortAndFilterBar;
    public final RecyclerView taskByDateRecycler;

    protected TaskListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , cn.nordalix.norvodor.widget.AreaTaskListLayout areaTaskList
        , cn.nordalix.norvodor.widget.BatchControlBar batchControlBar
        , cn.nordalix.norvodor.widget.CategoryTaskListLayout categoryTaskList
        , cn.nordalix.norvodor.widget.PlanTaskListLayout planTaskList
        , cn.nordalix.norvodor.widget.biz.CategoryTaskSortAndFilterBar sortAndFilterBar
        , RecyclerView taskByDateRecycler
    ) {
        // Runs before the final fields may be assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.areaTaskList = areaTaskList;
        this.batchControlBar = batchControlBar;
        this.categoryTaskList = categoryTaskList;
        this.planTaskList = planTaskList;
        this.sortAndFilterBar = sortAndFilterBar;
        this.taskByDateRecycler = taskByDateRecycler;
    }

}
