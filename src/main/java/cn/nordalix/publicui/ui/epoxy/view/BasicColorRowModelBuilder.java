/*
 * Declares the chainable setters for configuring a color row model; each one returns the builder
 * so calls can be strung together in one expression.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import kotlin.jvm.functions.Function1;
import android.view.ViewGroup;
import com.airbnb.epoxy.StringAttributeData;

public interface BasicColorRowModelBuilder {
  BasicColorRowModelBuilder id(long id);

  BasicColorRowModelBuilder key(CharSequence key);

  BasicColorRowModelBuilder onChangeListener(Function1 listener);

  BasicColorRowModelBuilder colorRes(int stringRes);
}
