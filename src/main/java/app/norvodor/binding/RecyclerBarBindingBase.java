/*
 * Holds a BatchControlBar2 and a RecyclerView as public final fields, filled once when a subclass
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
public abstract class RecyclerBarBindingBase extends ViewDataBinding {
    public final cn.nordalix.norvodor.widget.BatchControlBar2 batchControlBar2;
    public final RecyclerView recycler;

    protected RecyclerBarBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , cn.nordalix.norvodor.widget.BatchControlBar2 batchControlBar2
        , RecyclerView recycler
    ) {
        // Must precede the assignments to the final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.batchControlBar2 = batchControlBar2;
        this.recycler = recycler;
    }

}
