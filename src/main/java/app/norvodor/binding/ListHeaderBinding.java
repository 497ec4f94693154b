/*
 * Gives list-header code direct access to a task RecyclerView and two TextViews, a filter text and
 * a mark-section text, through public final fields. The protected constructor sets up
 * ViewDataBinding with the binding component, root and observed-field count, then stores each view
 * once.
 */
package app.norvodor.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class ListHeaderBinding extends ViewDataBinding {
    public final RecyclerView taskRecycler;
    public final TextView filterText;
    public final TextView markSectionText;

    /**
     * TaskListBinding2 passes the views in this order.
     */
    protected ListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView taskRecycler
        , TextView filterText
        , TextView markSectionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.taskRecycler = taskRecycler;
        this.filterText = filterText;
        this.markSectionText = markSectionText;
    }

}
