/*
 * Chained setter contract for a time-filter row model, taking a `FilterCallback`, a filter key
 * string, an `OnResetDataListener`, hint text and a `long` or `CharSequence` id; every call
 * returns the builder so the calls can be chained.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import cn.nordalix.widget.filter.FilterCallback;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import com.airbnb.epoxy.StringAttributeData;

public interface BasicTimeFilterViewBuilder {
  BasicTimeFilterViewBuilder setFilter(FilterCallback mOnStartActivityForResultListener);

  BasicTimeFilterViewBuilder setFilterKey(String timeStr);

  BasicTimeFilterViewBuilder setListener(BasicTimeFilterView.OnResetDataListener onResetDataListener);

  BasicTimeFilterViewBuilder setHint(CharSequence customName);

  BasicTimeFilterViewBuilder id(long id);

  BasicTimeFilterViewBuilder id(CharSequence json);
}
