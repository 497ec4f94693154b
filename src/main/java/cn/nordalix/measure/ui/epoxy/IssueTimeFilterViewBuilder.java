/*
 * Chainable setter contract for the issue time filter model: each call returns the builder and
 * sets the chosen time option, the change callback, a key or a custom label.
 */
package cn.nordalix.measure.ui.epoxy;

import cn.nordalix.measure.domain.enumeration.IssueTimeEnum;

public interface IssueTimeFilterViewBuilder {
    /**
     * 当前点选的item
     */
    IssueTimeFilterViewBuilder itemSelected(IssueTimeEnum itemSelected);

    /**
     * 点选item回调
     */
    IssueTimeFilterViewBuilder onDataChangedListener(IssueListTimeFilterView.OnDataChangedListener onDataChangedListener);

    IssueTimeFilterViewBuilder key(CharSequence key);

    IssueTimeFilterViewBuilder customName(CharSequence customName);
}
