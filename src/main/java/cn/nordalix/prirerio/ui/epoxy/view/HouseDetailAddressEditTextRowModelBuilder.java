/*
 * Declares chained setters for the address edit-text row model; each returns the builder for
 * further calls.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

import kotlin.jvm.functions.Function1;

public interface HouseDetailAddressEditTextRowModelBuilder {
    HouseDetailAddressEditTextRowModelBuilder withId(CharSequence id);

    HouseDetailAddressEditTextRowModelBuilder setTitle(CharSequence title);

    HouseDetailAddressEditTextRowModelBuilder setClickable(Boolean clickable);

    HouseDetailAddressEditTextRowModelBuilder setResultText(String resultText);

    /**
     * Accepts an untyped one-argument function that the row invokes as its text-change callback.
     */
    HouseDetailAddressEditTextRowModelBuilder setOnDescriptionChanged(Function1 onDescriptionChanged);

    HouseDetailAddressEditTextRowModelBuilder setMaxLength(Integer maxLength);
}
