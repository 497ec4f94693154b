package cn.nordalix.publicui.ui.epoxy.view;

/**
 * Chained setters for a title and description row; each returns the builder.
 */
public interface TitleDescriptionModelBuilder {
  TitleDescriptionModelBuilder description(CharSequence description);

  TitleDescriptionModelBuilder title(CharSequence title);
}
