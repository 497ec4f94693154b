package cn.nordalix.prirerio.ui.epoxy.view;

import kotlin.jvm.functions.Function1;

/**
 * Chainable setters for the house name row. Unlike HouseDetailAddressEditTextRowModelBuilder, it
 * also exposes setIsKeyRequired.
 */
public interface HouseNameEditTextRowModelBuilder {
    HouseNameEditTextRowModelBuilder withId(CharSequence id);

    HouseNameEditTextRowModelBuilder setTitle(CharSequence title);

    HouseNameEditTextRowModelBuilder setClickable(Boolean clickable);

    /**
     * Takes a primitive boolean, so unlike the boxed setters here it can never be given null.
     */
    HouseNameEditTextRowModelBuilder setIsKeyRequired(boolean isKeyRequired);

    HouseNameEditTextRowModelBuilder setResultText(String resultText);

    HouseNameEditTextRowModelBuilder setOnDescriptionChanged(Function1 onDescriptionChanged);

    HouseNameEditTextRowModelBuilder setMaxLength(Integer maxLength);
}
