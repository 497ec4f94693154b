/*
 * Chained setters for a status-filter model: the filter value, its data-changed listener, an id
 * label and a subtitle, each returning the builder.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

public abstract interface StatusFilterViewModelBuilder {
    public abstract StatusFilterViewModelBuilder statusFilter(Integer statusFilter);

    public abstract StatusFilterViewModelBuilder onStatusFilterListener(StatusFilterView.OnDataChangedListener onDataChangedListener);

    public abstract StatusFilterViewModelBuilder id(CharSequence label);

    public abstract StatusFilterViewModelBuilder subtitle(CharSequence subtitle);
}
