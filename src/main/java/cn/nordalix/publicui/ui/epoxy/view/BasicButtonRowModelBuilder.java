/*
 * Declares the chainable setters for a button-row model: title as text or resource id, text color,
 * listener and two id overloads, each returning the builder.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;
import com.airbnb.epoxy.StringAttributeData;

public interface BasicButtonRowModelBuilder {
  BasicButtonRowModelBuilder buttonTitleRes(int buttonTitleRes);

  BasicButtonRowModelBuilder buttonTitle(CharSequence buttonTitle);

  BasicButtonRowModelBuilder buttonTextColor(Integer buttonTextColor);

  BasicButtonRowModelBuilder id(long id);

  BasicButtonRowModelBuilder id(CharSequence id);

  BasicButtonRowModelBuilder listener(View.OnClickListener listener);
}
