package cn.nordalix.prirerio.ui.epoxy.view;

import kotlin.jvm.functions.Function1;

/**
 * Chainable setters for the address row. Unlike HouseDetailAddressEditTextRowModelBuilder, it also
 * exposes setIsKeyRequired.
 */
public interface HouseDetailAddressEditTextRowKeyRequiredModelBuilder {
    HouseDetailAddressEditTextRowKeyRequiredModelBuilder withId(CharSequence id);

    HouseDetailAddressEditTextRowKeyRequiredModelBuilder setTitle(CharSequence title);

    HouseDetailAddressEditTextRowKeyRequiredModelBuilder setClickable(Boolean clickable);

    /**
     * Takes a primitive boolean, so unlike the boxed setters here it can never be given null.
     */
    HouseDetailAddressEditTextRowKeyRequiredModelBuilder setIsKeyRequired(boolean isKeyRequired);

    HouseDetailAddressEditTextRowKeyRequiredModelBuilder setResultText(String resultText);

    HouseDetailAddressEditTextRowKeyRequiredModelBuilder setOnDescriptionChanged(Function1 onDescriptionChanged);

    HouseDetailAddressEditTextRowKeyRequiredModelBuilder setMaxLength(Integer maxLength);
}
