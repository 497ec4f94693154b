/*
 * Declares the chainable setters for a multi-select row model: ids, a required flag, option and
 * selected lists, a selection listener, a title and clickability. Each returns the builder so
 * calls can be chained.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import java.util.List;
import android.view.ViewGroup;
import com.airbnb.epoxy.StringAttributeData;
import java.util.BitSet;

public interface BasicMultiSelectItemRowModelBuilder {
  BasicMultiSelectItemRowModelBuilder id(long id);

  BasicMultiSelectItemRowModelBuilder setId(CharSequence id);

  BasicMultiSelectItemRowModelBuilder setIsKeyRequired(boolean isKeyRequired);

  BasicMultiSelectItemRowModelBuilder setSelectedList(List selectedUserList);

  BasicMultiSelectItemRowModelBuilder setOnItemSelectListener(BasicMultiSelectItemRow.OnSelectListener onSelectListener);

  BasicMultiSelectItemRowModelBuilder setOptionList(List selectedItevIdList);

  BasicMultiSelectItemRowModelBuilder setTitle(CharSequence title);

  BasicMultiSelectItemRowModelBuilder setClickable(Boolean clickable);
}
