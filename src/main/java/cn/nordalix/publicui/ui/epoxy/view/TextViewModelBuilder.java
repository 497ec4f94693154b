/*
 * Declares chainable setters for a text row model: titles, subtitle, text size and several int
 * values, plus an id. Each returns the builder so calls can be strung together in one expression.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.airbnb.epoxy.StringAttributeData;
import java.util.BitSet;

public interface TextViewModelBuilder {
  TextViewModelBuilder setTitleRes(int titleRes);

  TextViewModelBuilder setSubtitle(CharSequence subtitle);

  TextViewModelBuilder setIconRes(int paddingBottom);

  TextViewModelBuilder setMaxLines(int paddingTop);

  TextViewModelBuilder setSubtitleRes(int textColorInt);

  TextViewModelBuilder setTextSize(float textSizeInSp);

  TextViewModelBuilder setColorRes(int backgroundColorInt);

  TextViewModelBuilder title(CharSequence title);

  TextViewModelBuilder id(long id);
}
