/*
 * Declares the chainable setters of an edit-text row model, covering key requirement, enabled
 * state, input type, title, hint and result text, clickability, Epoxy click callbacks and id.
 * Every method returns the builder so calls can be chained.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import com.airbnb.epoxy.OnModelClickListener;
import android.view.ViewGroup;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

public interface BasicEditTextRowModelBuilder {
  BasicEditTextRowModelBuilder maxLength(Integer customImageId);

  BasicEditTextRowModelBuilder onBind(OnModelClickListener customListener);

  BasicEditTextRowModelBuilder id(long id);

  /**
   * Two id overloads accept either a numeric or a text key for the same model id.
   */
  BasicEditTextRowModelBuilder id(CharSequence key);

  BasicEditTextRowModelBuilder isKeyRequired(boolean isKeyRequired);

  BasicEditTextRowModelBuilder enabled(boolean lastItem);

  BasicEditTextRowModelBuilder listener(View.OnClickListener listener);

  BasicEditTextRowModelBuilder onDescription(OnModelClickListener listener);

  BasicEditTextRowModelBuilder inputTypeRes(int text);

  BasicEditTextRowModelBuilder title(CharSequence text);

  BasicEditTextRowModelBuilder noResultHintText(String noResultHintText);

  BasicEditTextRowModelBuilder resultText(String resultText);

  BasicEditTextRowModelBuilder fieldInputType(Integer resultTextColor);

  BasicEditTextRowModelBuilder clickable(Boolean clickable);
}
