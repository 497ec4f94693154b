package cn.nordalix.collaboration.ui.epoxy.view;

import cn.nordalix.widget.filter.FilterCallback;

/**
 * Builder for {@link TimeFilterViewModel}.
 */
public interface TimeFilterViewModelBuilder {
  /**
   * Set startTimeStr
   *
   * @param startTimeStr Type {@link java.lang.String}
   */
  TimeFilterViewModelBuilder setStartTimeStr(String startTimeStr);

  /**
   * Set endTimeStr
   *
   * @param endTimeStr Type {@link java.lang.String}
   */
  TimeFilterViewModelBuilder setEndTimeStr(String endTimeStr);

  /**
   * Set customName
   *
   * @param customName Type {@link CharSequence}
   */
  TimeFilterViewModelBuilder setCustomName(CharSequence customName);

  /**
   * Set mOnStartActivityForResultListener
   *
   * @param mOnStartActivityForResultListener Type {@link FilterCallback}
   */
  TimeFilterViewModelBuilder setMOnStartActivityForResultListener(FilterCallback mOnStartActivityForResultListener);

  /**
   * Set onResetDataListener
   *
   * @param onResetDataListener Type {@link TimeFilterView.OnResetDataListener}
   */
  TimeFilterViewModelBuilder setOnResetDataListener(TimeFilterView.OnResetDataListener onResetDataListener);

  /**
   * Set custom ID
   *
   * @param id Type {@link java.lang.CharSequence}
   */
  TimeFilterViewModelBuilder setId(CharSequence id);
}
