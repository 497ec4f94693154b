/*
 * Declares the chained setters for the mobile edit-text row, including its length limit and input
 * type. Each returns the builder, so a caller can set id, title, flags, texts, callback, max
 * length and input type in one expression.
 */
package cn.nordalix.combine.ui.epoxy.view;

public interface UserMobileEditTextRowModelBuilder {
    UserMobileEditTextRowModelBuilder id(CharSequence key);

    UserMobileEditTextRowModelBuilder setTitle(CharSequence title);

    UserMobileEditTextRowModelBuilder setClickable(Boolean clickable);

    UserMobileEditTextRowModelBuilder setKeyRequired(boolean keyRequired);

    UserMobileEditTextRowModelBuilder setResultText(String resultText);

    UserMobileEditTextRowModelBuilder setOnDescriptionChanged(kotlin.jvm.functions.Function1<String, kotlin.Unit> onDescriptionChanged);

    UserMobileEditTextRowModelBuilder setNoResultHintText(String noResultHintText);

    UserMobileEditTextRowModelBuilder setMaxLength(Integer maxLength);

    UserMobileEditTextRowModelBuilder setFieldInputType(Integer fieldInputType);
}
