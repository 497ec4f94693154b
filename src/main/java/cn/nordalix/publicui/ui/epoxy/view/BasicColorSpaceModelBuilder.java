package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

/**
 * Chained setters of BasicColorSpaceModel; each returns the builder.
 */
public interface BasicColorSpaceModelBuilder {
  BasicColorSpaceModelBuilder heightInDp(Float heightInDp);

  BasicColorSpaceModelBuilder id(long id);

  BasicColorSpaceModelBuilder key(CharSequence key);

  BasicColorSpaceModelBuilder spaceColor(Integer spaceColor);
}
