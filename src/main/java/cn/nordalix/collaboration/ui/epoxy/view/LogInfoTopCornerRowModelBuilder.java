package cn.nordalix.collaboration.ui.epoxy.view;

/**
 * Builder methods of the model for {@link LogInfoTopCornerRow}.
 */
public interface LogInfoTopCornerRowModelBuilder {
  LogInfoTopCornerRowModelBuilder id(CharSequence id);
}
