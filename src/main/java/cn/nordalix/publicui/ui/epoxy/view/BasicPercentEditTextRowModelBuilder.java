/*
 * Declares chainable setters for a percent edit-text row model: identity through id or key, the
 * required-key flag, the description callback, result text, title and clickability. Each setter
 * returns the builder.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import kotlin.jvm.functions.Function1;
import android.view.ViewGroup;
import com.airbnb.epoxy.StringAttributeData;

public interface BasicPercentEditTextRowModelBuilder {
  BasicPercentEditTextRowModelBuilder id(long id);

  BasicPercentEditTextRowModelBuilder key(CharSequence key);

  BasicPercentEditTextRowModelBuilder keyRequired(boolean keyRequired);

  BasicPercentEditTextRowModelBuilder onDescriptionChanged(Function1 onDescriptionChanged);

  BasicPercentEditTextRowModelBuilder resultText(String resultText);

  BasicPercentEditTextRowModelBuilder title(CharSequence title);

  BasicPercentEditTextRowModelBuilder clickable(Boolean clickable);
}
