package cn.nordalix.publicui.ui.epoxy.view;

/**
 * Chained setters. Each returns the builder, so calls can be strung together.
 */
public interface BasicSpaceModelBuilder {
    BasicSpaceModelBuilder heightInDp(float heightInDp);

    BasicSpaceModelBuilder id(CharSequence id);
}
