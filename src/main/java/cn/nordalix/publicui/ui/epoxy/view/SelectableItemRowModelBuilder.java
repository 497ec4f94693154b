/*
 * Declares chainable setters for a selectable item row's model: id, title text, subtitle, tag,
 * icon and icon color resource ids, and clickability, plus a title setter taking a Function1. Each
 * setter returns the builder so calls can be chained.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;
import com.airbnb.epoxy.StringAttributeData;
import kotlin.jvm.functions.Function1;

public interface SelectableItemRowModelBuilder {
  SelectableItemRowModelBuilder iconColorResId(Integer iconColorResId);

  SelectableItemRowModelBuilder clickable(Boolean clickable);

  SelectableItemRowModelBuilder id(long id);

  SelectableItemRowModelBuilder titleStr(CharSequence title);

  SelectableItemRowModelBuilder iconResId(Integer iconResId);

  SelectableItemRowModelBuilder title(Function1 onDescriptionChanged);

  SelectableItemRowModelBuilder tag(String resultText);

  SelectableItemRowModelBuilder subtitle(CharSequence subtitle);
}
