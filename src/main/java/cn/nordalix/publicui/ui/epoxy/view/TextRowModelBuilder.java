package cn.nordalix.publicui.ui.epoxy.view;

/**
 * Chainable setters. badgeCount is boxed and may be null.
 */
public interface TextRowModelBuilder {

  TextRowModelBuilder setTitle(CharSequence title);

  TextRowModelBuilder setSubtitle(String subtitle);

  TextRowModelBuilder setTitleRes(int titleRes);

  TextRowModelBuilder setBadgeCount(Integer badgeCount);
}
