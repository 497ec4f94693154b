package cn.nordalix.collaboration.ui.epoxy.view;

/**
 * Builder methods of the model for {@link LogInfoBottomCornerRow}.
 */
public interface LogInfoBottomCornerRowModelBuilder {
  LogInfoBottomCornerRowModelBuilder id(CharSequence id);
}
