/*
 * Gives screen code direct access through public final fields to a tab-and-filter bar, a
 * check-item tree layout and a RecyclerView of issues and records. A subclass passes the views to
 * the protected constructor, which sets up ViewDataBinding and then stores each one.
 */
package app.norvodor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class CheckItemTreeBinding extends ViewDataBinding {
    public final cn.nordalix.widget.bar.MultilayerTabAndFilterBar multilayerTabAndFilter;
    public final cn.nordalix.norvodor.widget.CheckItemTreeLayout checkItemTree;
    public final androidx.recyclerview.widget.RecyclerView issueAndRecordList;

    /**
     * Views must be passed in this parameter order, matching the subclass's slot casts.
     */
    protected CheckItemTreeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cn.nordalix.widget.bar.MultilayerTabAndFilterBar multilayerTabAndFilter
        , cn.nordalix.norvodor.widget.CheckItemTreeLayout checkItemTree
        , androidx.recyclerview.widget.RecyclerView issueAndRecordList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.multilayerTabAndFilter = multilayerTabAndFilter;
        this.checkItemTree = checkItemTree;
        this.issueAndRecordList = issueAndRecordList;
    }

}
