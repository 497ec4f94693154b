/*
 * Declares chainable setters for a divider model: identity through id or key, plus the top margin.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

public interface BasicDividerModelBuilder {
  BasicDividerModelBuilder id(long id);

  BasicDividerModelBuilder key(CharSequence key);

  BasicDividerModelBuilder marginTop(float marginTop);
}
