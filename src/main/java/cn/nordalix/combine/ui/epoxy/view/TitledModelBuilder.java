/*
 * Chainable builder contract with a single title setter.
 */
package cn.nordalix.combine.ui.epoxy.view;

public interface TitledModelBuilder {

  TitledModelBuilder setTitle(CharSequence title);

}
