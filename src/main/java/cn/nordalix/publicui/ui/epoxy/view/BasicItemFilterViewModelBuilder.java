/*
 * Declares the chainable setters used to configure an item-filter row model: an id, a title, a
 * time string, a result text, a custom name and two callbacks. Each setter returns the builder so
 * calls can be chained, and setResultText and setCustomName accept null.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import cn.nordalix.widget.filter.FilterCallback;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.airbnb.epoxy.StringAttributeData;

public interface BasicItemFilterViewModelBuilder {
  BasicItemFilterViewModelBuilder setResultText(@Nullable String str);

  BasicItemFilterViewModelBuilder id(long itemId);

  BasicItemFilterViewModelBuilder setTitle(CharSequence title);

  BasicItemFilterViewModelBuilder setTimeStr(String timeStr);

  BasicItemFilterViewModelBuilder setOnStartActivityForResultListener(FilterCallback onStartActivityForResultListener);

  BasicItemFilterViewModelBuilder setOnItemSelectListener(BasicItemFilterView.OnResetDataListener onResetDataListener);

  BasicItemFilterViewModelBuilder setCustomName(@Nullable CharSequence charSequence);
}
