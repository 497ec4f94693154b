/*
 * Chained setters for the address row model: each returns the builder, so a row is configured in
 * one expression. Unlike the house name builder, it has no required-flag setter.
 */
package cn.nordalix.lorrovex.ui.epoxy.view;

public interface HouseDetailAddressEditTextRowModelBuilder {

    HouseDetailAddressEditTextRowModelBuilder setId(CharSequence id);

    HouseDetailAddressEditTextRowModelBuilder setTitle(CharSequence title);

    HouseDetailAddressEditTextRowModelBuilder setClickable(Boolean clickable);

    HouseDetailAddressEditTextRowModelBuilder setResultText(String resultText);

    HouseDetailAddressEditTextRowModelBuilder setOnDescriptionChanged(kotlin.jvm.functions.Function1 onDescriptionChanged);

    HouseDetailAddressEditTextRowModelBuilder setMaxLength(Integer maxLength);
}
