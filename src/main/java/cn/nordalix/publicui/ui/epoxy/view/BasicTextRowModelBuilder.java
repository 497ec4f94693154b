/*
 * Declares the chainable setters of a text-row model: clickable and enabled flags, key
 * requirement, result text, text, and three Epoxy click callbacks, plus two id overloads. Each
 * returns the builder so calls chain.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import com.airbnb.epoxy.OnModelClickListener;
import android.view.View;
import android.view.ViewGroup;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

public interface BasicTextRowModelBuilder {
  BasicTextRowModelBuilder clickable(Boolean clickable);

  /**
   * Takes a boxed Boolean, so null can be passed.
   */
  BasicTextRowModelBuilder enabled(Boolean editPanoramaEnable);

  BasicTextRowModelBuilder onTitle(OnModelClickListener editUrl);

  BasicTextRowModelBuilder id(long id);

  BasicTextRowModelBuilder id(CharSequence key);

  BasicTextRowModelBuilder isKeyRequired(boolean isKeyRequired);

  BasicTextRowModelBuilder onDescription(OnModelClickListener listener);

  BasicTextRowModelBuilder resultText(String resultText);

  BasicTextRowModelBuilder text(CharSequence text);

  BasicTextRowModelBuilder onClickText(OnModelClickListener clickUrl);
}
