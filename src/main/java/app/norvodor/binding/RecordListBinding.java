/*
 * Holds three views of the record list screen as final fields: the tab and filter bar, the record
 * list and the add button. RecordListBindingImpl finds each of them in the inflated layout and
 * passes it in.
 */
package app.norvodor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class RecordListBinding extends ViewDataBinding {
    public final cn.nordalix.widget.bar.MultilayerTabAndFilterBar multilayerTabAndFilter;
    public final androidx.recyclerview.widget.RecyclerView recordRecyclerView;
    public final android.widget.Button addRecordButton;

    protected RecordListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cn.nordalix.widget.bar.MultilayerTabAndFilterBar multilayerTabAndFilter
        , androidx.recyclerview.widget.RecyclerView recordRecyclerView
        , android.widget.Button addRecordButton
    ) {
        // ViewDataBinding takes the binding component, root view and observed-field count first;
        // the views are stored after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.multilayerTabAndFilter = multilayerTabAndFilter;
        this.recordRecyclerView = recordRecyclerView;
        this.addRecordButton = addRecordButton;
    }

}
