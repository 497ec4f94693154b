/*
 * Declares chainable setters for a title-and-description model: its id, title text and description
 * text.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;
import com.airbnb.epoxy.StringAttributeData;

public interface TitleDescriptionModelBuilder {
  TitleDescriptionModelBuilder id(long id);

  TitleDescriptionModelBuilder title(CharSequence title);

  TitleDescriptionModelBuilder description(CharSequence description);
}
