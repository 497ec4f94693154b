/*
 * Chainable setter contract for the real-name edit row model covering key, title, clickability,
 * keyRequired flag, result text, no-result hint and a listener that receives a String, each setter
 * returning the builder.
 */
package cn.nordalix.combine.ui.epoxy.view;

public interface UserRealNameEditTextRowModelBuilder {

  UserRealNameEditTextRowModelBuilder setKey(CharSequence id);

  UserRealNameEditTextRowModelBuilder setTitle(CharSequence title);

  UserRealNameEditTextRowModelBuilder setClickable(Boolean clickable);

  UserRealNameEditTextRowModelBuilder setKeyRequired(boolean keyRequired);

  UserRealNameEditTextRowModelBuilder setResultText(String resultText);

  UserRealNameEditTextRowModelBuilder setDescriptionListener(kotlin.jvm.functions.Function1<String, kotlin.Unit> descriptionListener);

  UserRealNameEditTextRowModelBuilder setNoResultHint(String noResultHintText);
}
