package cn.nordalix.publicui.ui.epoxy.view;

import android.widget.CompoundButton;

/**
 * Chainable setters. Each one returns the builder for the next call.
 */
public interface CheckableModelBuilder {
  CheckableModelBuilder nameTitleRes(int resId);

  CheckableModelBuilder title(CharSequence title);

  CheckableModelBuilder checked(boolean checked);

  CheckableModelBuilder checkedChangeListener(CompoundButton.OnCheckedChangeListener listener);
}
