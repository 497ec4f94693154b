package cn.nordalix.publicui.ui.epoxy.view;

/**
 * Chainable setters for an edit-text row with a unit label. Every setter returns the builder, so a
 * row can be set up in one expression.
 */
public interface UnitEditTextRowModelBuilder {

    UnitEditTextRowModelBuilder setMaxIntegerDigits(Integer maxIntegerDigits);

    UnitEditTextRowModelBuilder id(CharSequence id);

    UnitEditTextRowModelBuilder setTitle(CharSequence title);

    UnitEditTextRowModelBuilder setClickable(Boolean clickable);

    UnitEditTextRowModelBuilder setResultText(String resultText);

    UnitEditTextRowModelBuilder setOnDescriptionChanged(kotlin.jvm.functions.Function1 onDescriptionChanged);

    UnitEditTextRowModelBuilder setUnitText(String unitText);

    UnitEditTextRowModelBuilder setMaxLength(Integer maxLength);

    UnitEditTextRowModelBuilder setFieldInputType(Integer fieldInputType);
}
