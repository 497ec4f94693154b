package cn.nordalix.publicui.ui.epoxy.view;

/**
 * Setters for BasicDividerModel. Only the top margin can be set.
 */
public interface BasicDividerModelBuilder {
    BasicDividerModelBuilder marginTop(float marginTop);

    BasicDividerModelBuilder key(CharSequence key);
}
