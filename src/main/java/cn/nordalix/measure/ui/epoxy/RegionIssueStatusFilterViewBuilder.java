/*
 * Chainable setter contract for the region issue status filter model: each call returns the
 * builder and sets the selected RegionIssueFilterStatus, the change callback, a key or a custom
 * label.
 */
package cn.nordalix.measure.ui.epoxy;

import cn.nordalix.measure.domain.region.RegionIssueFilterStatus;

public interface RegionIssueStatusFilterViewBuilder {
    /**
     * 当前点选的item
     */
    RegionIssueStatusFilterViewBuilder itemSelected(RegionIssueFilterStatus itemSelected);

    /**
     * 点选item回调
     */
    RegionIssueStatusFilterViewBuilder onDataChangedListener(RegionIssueStatusFilterView.OnDataChangedListener onDataChangedListener);

    RegionIssueStatusFilterViewBuilder key(CharSequence key);

    RegionIssueStatusFilterViewBuilder customName(CharSequence customName);
}
