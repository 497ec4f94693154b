/*
 * Gives screen code direct access to the four views of the issue-list layout through public final
 * fields. A subclass maps the inflated layout and passes the views in. The protected constructor
 * hands the binding component, root view and observed-field count to ViewDataBinding, then stores
 * each view exactly once.
 */
package app.norvodor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// *****************************************************************
// Base class for the layout files.
// *****************************************************************
public abstract class AreaIssueListBinding extends ViewDataBinding {
    public final cn.nordalix.widget.bar.MultilayerTabAndFilterBar multilayerTabAndFilter;
    public final androidx.recyclerview.widget.RecyclerView issueRecyclerView;
    public final cn.nordalix.norvodor.widget.AreaIssueListLayout areaIssueListLayout;
    public final android.widget.Button addIssueButton;

    /**
     * Each view argument must arrive in the order the subclass casts it from its mapped slots, or
     * a view lands in the wrong field.
     */
    protected AreaIssueListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , cn.nordalix.widget.bar.MultilayerTabAndFilterBar multilayerTabAndFilter
        , androidx.recyclerview.widget.RecyclerView issueRecyclerView
        , cn.nordalix.norvodor.widget.AreaIssueListLayout areaIssueListLayout
        , android.widget.Button addIssueButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.multilayerTabAndFilter = multilayerTabAndFilter;
        this.issueRecyclerView = issueRecyclerView;
        this.areaIssueListLayout = areaIssueListLayout;
        this.addIssueButton = addIssueButton;
    }

}
