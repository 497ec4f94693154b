/*
 * Chainable setter contract for the issue status filter model: each call returns the builder and
 * sets the selected status, the change callback, a key or a custom label.
 */
package cn.nordalix.measure.ui.epoxy;

import cn.nordalix.measure.domain.enumeration.IssueStatusEnum;

public interface IssueStatusFilterViewBuilder {
    /**
     * 当前点选的item
     */
    IssueStatusFilterViewBuilder itemSelected(IssueStatusEnum itemSelected);

    /**
     * 点选item回调
     */
    IssueStatusFilterViewBuilder onDataChangedListener(IssueListStatusFilterView.OnDataChangedListener onDataChangedListener);

    IssueStatusFilterViewBuilder key(CharSequence key);

    IssueStatusFilterViewBuilder customName(CharSequence customName);
}
