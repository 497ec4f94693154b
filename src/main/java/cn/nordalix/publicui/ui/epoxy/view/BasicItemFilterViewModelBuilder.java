package cn.nordalix.publicui.ui.epoxy.view;

import cn.nordalix.widget.filter.FilterCallback;

/**
 * Chainable setter contract: each call returns the builder, so several attributes can be set in
 * one expression.
 */
public interface BasicItemFilterViewModelBuilder {
  BasicItemFilterViewModelBuilder setFilter(FilterCallback filter);
  BasicItemFilterViewModelBuilder setFilterKey(String filterKey);
  BasicItemFilterViewModelBuilder setListener(BasicItemFilterView.OnItemSelectListener listener);
  BasicItemFilterViewModelBuilder setResultText(String resultText);
  BasicItemFilterViewModelBuilder setTitle(CharSequence title);
  BasicItemFilterViewModelBuilder setHint(CharSequence hint);
}
