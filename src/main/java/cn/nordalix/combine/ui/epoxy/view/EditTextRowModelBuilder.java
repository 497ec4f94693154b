/*
 * Declares the chained setters for an edit-text row. Each setter returns the builder itself, so
 * id, title, key flag, texts and callback can be set in one expression.
 */
package cn.nordalix.combine.ui.epoxy.view;

public interface EditTextRowModelBuilder {
    EditTextRowModelBuilder setId(CharSequence key);

    EditTextRowModelBuilder setTitle(CharSequence title);

    EditTextRowModelBuilder setKeyRequired(boolean keyRequired);

    EditTextRowModelBuilder setResultText(String resultText);

    EditTextRowModelBuilder setOnDescriptionChanged(kotlin.jvm.functions.Function1<String, kotlin.Unit> onDescriptionChanged);

    EditTextRowModelBuilder setNoResultHintText(String noResultHintText);

}
