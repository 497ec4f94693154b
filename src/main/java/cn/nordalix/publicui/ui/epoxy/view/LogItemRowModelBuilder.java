/*
 * Chainable setters for a log item row, each returning the builder; id accepts either a number or
 * a text key.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

public interface LogItemRowModelBuilder {
  LogItemRowModelBuilder id(CharSequence id);

  LogItemRowModelBuilder setLogPhotos(String logPhotos);

  LogItemRowModelBuilder setMessage1(CharSequence message1);

  LogItemRowModelBuilder setMessage2(CharSequence message2);

  LogItemRowModelBuilder id(long id);
}
