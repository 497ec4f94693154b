/*
 * Declares the chained setters for the name edit-text row; each returns the builder, so id, title,
 * flags, texts and callback can be set in sequence.
 */
package cn.nordalix.combine.ui.epoxy.view;

public interface UserNameEditTextRowModelBuilder {
    UserNameEditTextRowModelBuilder id(CharSequence key);

    UserNameEditTextRowModelBuilder setTitle(CharSequence title);

    UserNameEditTextRowModelBuilder setClickable(Boolean clickable);

    UserNameEditTextRowModelBuilder setKeyRequired(boolean keyRequired);

    UserNameEditTextRowModelBuilder setResultText(String resultText);

    UserNameEditTextRowModelBuilder setOnDescriptionChanged(kotlin.jvm.functions.Function1<String, kotlin.Unit> onDescriptionChanged);

    UserNameEditTextRowModelBuilder setNoResultHintText(String noResultHintText);

}
