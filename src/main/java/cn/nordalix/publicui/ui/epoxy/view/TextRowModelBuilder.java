/*
 * Declares a chained builder for a text row that takes an id, a resource id, a title, a subtitle
 * and a nullable Integer badge count.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;
import java.util.BitSet;

public interface TextRowModelBuilder {
  TextRowModelBuilder setTitleRes(int backgroundColorInt);

  TextRowModelBuilder id(long id);

  TextRowModelBuilder setTitle(CharSequence key);

  TextRowModelBuilder setBadgeCount(Integer statusColor);

  TextRowModelBuilder setSubtitle(String statusText);
}
