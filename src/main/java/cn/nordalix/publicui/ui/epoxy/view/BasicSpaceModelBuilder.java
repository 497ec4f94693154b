/*
 * Declares the chainable height and id setters of a spacer model.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;
import java.util.BitSet;

public interface BasicSpaceModelBuilder {
  BasicSpaceModelBuilder heightInDp(float heightInDp);

  BasicSpaceModelBuilder id(long id);

  BasicSpaceModelBuilder id(CharSequence id);
}
