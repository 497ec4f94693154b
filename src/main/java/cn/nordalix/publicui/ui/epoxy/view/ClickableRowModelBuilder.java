/*
 * Declares a chained builder for a clickable row. Each method sets one value, such as an id, a
 * title, a description, flags, a click listener or a list, and returns the builder so calls can be
 * chained.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import java.util.List;
import android.view.ViewGroup;
import com.airbnb.epoxy.StringAttributeData;

public interface ClickableRowModelBuilder {
  ClickableRowModelBuilder setNeedNotifyUI(boolean lastItem);

  ClickableRowModelBuilder id(long id);

  ClickableRowModelBuilder setTitle(CharSequence key);

  ClickableRowModelBuilder setHideExpandIndicator(boolean isKeyRequired);

  ClickableRowModelBuilder setExpand(Boolean clickable);

  ClickableRowModelBuilder setOnClickIndicatorListener(View.OnClickListener listener);

  ClickableRowModelBuilder setDescription(CharSequence nameTitle);

  ClickableRowModelBuilder setAudioInfoList(List personList);
}
