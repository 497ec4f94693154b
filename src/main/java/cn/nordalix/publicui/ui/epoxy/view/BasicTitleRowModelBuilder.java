/*
 * Declares chainable background color, elevation and text id setters.
 */
package cn.nordalix.publicui.ui.epoxy.view;

public interface BasicTitleRowModelBuilder {
    BasicTitleRowModelBuilder backgroundColor(Integer backgroundColor);

    BasicTitleRowModelBuilder id(CharSequence id);

    BasicTitleRowModelBuilder elevation(Float elevation);
}
