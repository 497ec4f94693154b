package cn.nordalix.collaboration.ui.epoxy.view;

import java.util.List;

/**
 * Builder methods of the model for {@link BasicSelectItemFilterView}.
 */
public interface BasicSelectItemFilterViewModelBuilder {
  /**
   * Every method returns the builder so calls can be chained in any order.
   */
  BasicSelectItemFilterViewModelBuilder id(CharSequence id);

  BasicSelectItemFilterViewModelBuilder onSelectListener(
      BasicSelectItemFilterView.OnSelectListener onSelectListener);

  BasicSelectItemFilterViewModelBuilder onResetDataListener(
      BasicSelectItemFilterView.OnResetDataListener onResetDataListener);

  BasicSelectItemFilterViewModelBuilder customName(CharSequence customName);

  BasicSelectItemFilterViewModelBuilder itemValueStr(String itemValueStr);

  /**
   * Required: the model rejects a null list here and fails in addTo if this was never called.
   */
  BasicSelectItemFilterViewModelBuilder itemList(List itemList);
}
