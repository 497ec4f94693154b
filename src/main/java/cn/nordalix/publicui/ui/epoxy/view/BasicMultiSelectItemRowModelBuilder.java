package cn.nordalix.publicui.ui.epoxy.view;

import java.util.List;

/**
 * Chained setters for a BasicMultiSelectItemRow model. Each returns the builder so calls can be
 * strung together.
 */
public interface BasicMultiSelectItemRowModelBuilder {

  BasicMultiSelectItemRowModelBuilder setOptionList(List optionList);

  BasicMultiSelectItemRowModelBuilder setId(CharSequence key);

  BasicMultiSelectItemRowModelBuilder setTitle(CharSequence title);

  BasicMultiSelectItemRowModelBuilder setClickable(Boolean clickable);

  BasicMultiSelectItemRowModelBuilder setIsKeyRequired(boolean isKeyRequired);

  BasicMultiSelectItemRowModelBuilder setOnItemSelectListener(
      BasicMultiSelectItemRow.OnSelectListener onItemSelectListener);

  BasicMultiSelectItemRowModelBuilder setSelectedList(List selectedList);
}
