/*
 * Chainable builder contract through which callers set the model's key.
 */
package cn.nordalix.combine.ui.epoxy.view;

public interface AccountUserInfoViewModelBuilder {

  AccountUserInfoViewModelBuilder setKey(CharSequence id);
}
