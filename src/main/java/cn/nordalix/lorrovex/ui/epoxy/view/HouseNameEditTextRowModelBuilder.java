/*
 * Chained setters implemented by the house name row model, each returning the builder for
 * chaining. Besides the title, text, clickability, length and callback, it also sets the required
 * flag that controls the row's icon.
 */
package cn.nordalix.lorrovex.ui.epoxy.view;

public interface HouseNameEditTextRowModelBuilder {

    HouseNameEditTextRowModelBuilder setId(CharSequence id);

    HouseNameEditTextRowModelBuilder setTitle(CharSequence title);

    HouseNameEditTextRowModelBuilder setClickable(Boolean clickable);

    HouseNameEditTextRowModelBuilder setKeyRequired(boolean keyRequired);

    HouseNameEditTextRowModelBuilder setResultText(String resultText);

    HouseNameEditTextRowModelBuilder setOnDescriptionChanged(kotlin.jvm.functions.Function1 onDescriptionChanged);

    HouseNameEditTextRowModelBuilder setMaxLength(Integer maxLength);
}
