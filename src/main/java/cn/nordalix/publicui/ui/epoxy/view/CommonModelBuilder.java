/*
 * Chained setter contract for a common row model. It carries title, result and no-result text,
 * required and last-item flags, clickability, and two separate `OnClickListener` setters, with
 * `long` and `CharSequence` id overloads; every setter returns the builder. `setClickable` takes a
 * boxed `Boolean`, so it can receive null where the primitive flags cannot.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import com.airbnb.epoxy.StringAttributeData;

public interface CommonModelBuilder {
  CommonModelBuilder setCustomListener(OnClickListener listener);

  CommonModelBuilder id(long id);

  CommonModelBuilder id(CharSequence json);

  CommonModelBuilder setKeyRequired(boolean keyRequired);

  CommonModelBuilder setLastItem(boolean lastItem);

  CommonModelBuilder setListener(OnClickListener listener);

  CommonModelBuilder setNameTitle(CharSequence nameTitle);

  CommonModelBuilder setNoResultHintText(String noResultHintText);

  CommonModelBuilder setResultText(String resultText);

  CommonModelBuilder setClickable(Boolean clickable);
}
