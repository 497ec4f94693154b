/*
 * Holds a RecyclerView and a TaskOperationBar as public final fields, set once when a subclass
 * constructs the binding. The constructor passes the binding component, root and local field count
 * to ViewDataBinding and stores both views as given.
 */
package app.norvodor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class TaskOperationBindingBase extends ViewDataBinding {
    public final RecyclerView recycler;
    public final cn.nordalix.norvodor.widget.TaskOperationBar taskOperationBar;

    protected TaskOperationBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler
        , cn.nordalix.norvodor.widget.TaskOperationBar taskOperationBar
    ) {
        // Must run before either final field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.taskOperationBar = taskOperationBar;
    }

}
