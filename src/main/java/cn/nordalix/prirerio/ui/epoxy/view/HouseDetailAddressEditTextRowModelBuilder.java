package cn.nordalix.prirerio.ui.epoxy.view;

import xj.l_2;

/**
 * Chainable setters for an editable address row. maxLength is a boxed Integer, so null is
 * accepted.
 */
public interface HouseDetailAddressEditTextRowModelBuilder {
    HouseDetailAddressEditTextRowModelBuilder withId(CharSequence id);

    HouseDetailAddressEditTextRowModelBuilder setTitle(CharSequence title);

    HouseDetailAddressEditTextRowModelBuilder setClickable(Boolean clickable);

    HouseDetailAddressEditTextRowModelBuilder setResultText(String resultText);

    HouseDetailAddressEditTextRowModelBuilder setOnDescriptionChanged(l_2 onDescriptionChanged);

    HouseDetailAddressEditTextRowModelBuilder setMaxLength(Integer maxLength);
}
