/*
 * Lets callers give the tip row model an id through withId.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

public interface OwnerSuggestTipTextRowModelBuilder {

    OwnerSuggestTipTextRowModelBuilder withId(CharSequence key);
}
