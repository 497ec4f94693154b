package cn.nordalix.publicui.ui.epoxy.view;

import cn.nordalix.widget.filter.FilterCallback;

/**
 * Chained setters for BasicTimeFilterView. id takes a CharSequence key rather than a number.
 */
public interface BasicTimeFilterViewBuilder {
	BasicTimeFilterViewBuilder setFilter(FilterCallback filter);

	BasicTimeFilterViewBuilder setListener(BasicTimeFilterView.OnResetDataListener listener);

	BasicTimeFilterViewBuilder setHint(CharSequence hint);

	BasicTimeFilterViewBuilder id(CharSequence id);

	BasicTimeFilterViewBuilder setFilterKey(String filterKey);

}
