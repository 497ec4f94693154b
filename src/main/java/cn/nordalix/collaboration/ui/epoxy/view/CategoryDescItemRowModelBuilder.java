package cn.nordalix.collaboration.ui.epoxy.view;

/**
 * Builder methods of the model for {@link CategoryDescItemRow}.
 */
public interface CategoryDescItemRowModelBuilder {
  CategoryDescItemRowModelBuilder id(CharSequence id);

  /**
   * Neither title nor desc is required; addTo checks neither.
   */
  CategoryDescItemRowModelBuilder title(CharSequence title);

  CategoryDescItemRowModelBuilder desc(CharSequence desc);
}
