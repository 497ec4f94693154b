package cn.nordalix.collaboration.ui.epoxy.view;

import cn.nordalix.widget.filter.FilterCallback;

/**
 * Builder for {@link BasicItemFilterViewModel}.
 */
public interface BasicItemFilterViewModelBuilder {
  /**
   * Set customName
   *
   * @param customName Type {@link CharSequence}
   */
  BasicItemFilterViewModelBuilder setCustomName(CharSequence customName);

  /**
   * Set mOnStartActivityForResultListener
   *
   * @param mOnStartActivityForResultListener Type {@link FilterCallback}
   */
  BasicItemFilterViewModelBuilder setMOnStartActivityForResultListener(FilterCallback mOnStartActivityForResultListener);

  /**
   * Set itemValueStr
   *
   * @param itemValueStr Type {@link java.lang.String}
   */
  BasicItemFilterViewModelBuilder setItemValueStr(String itemValueStr);

  /**
   * Set onResetDataListener
   *
   * @param onResetDataListener Type {@link BasicItemFilterView.OnResetDataListener}
   */
  BasicItemFilterViewModelBuilder setOnResetDataListener(BasicItemFilterView.OnResetDataListener onResetDataListener);

  /**
   * Set custom ID
   *
   * @param id Type {@link java.lang.CharSequence}
   */
  BasicItemFilterViewModelBuilder setId(CharSequence id);
}
