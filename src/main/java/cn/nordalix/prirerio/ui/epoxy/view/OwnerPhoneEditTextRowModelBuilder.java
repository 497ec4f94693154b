/*
 * Declares the chainable setters used to configure an OwnerPhoneEditTextRowModel; the model
 * implements each one by recording the value after onMutation and returning itself.
 */
package cn.nordalix.prirerio.ui.epoxy.view;

import kotlin.jvm.functions.Function1;

public interface OwnerPhoneEditTextRowModelBuilder {

    OwnerPhoneEditTextRowModelBuilder withId(CharSequence key);

    OwnerPhoneEditTextRowModelBuilder setTitle(CharSequence title);

    OwnerPhoneEditTextRowModelBuilder setClickable(Boolean clickable);

    OwnerPhoneEditTextRowModelBuilder setResultText(String resultText);

    OwnerPhoneEditTextRowModelBuilder setOnDescriptionChanged(Function1 onDescriptionChanged);

    OwnerPhoneEditTextRowModelBuilder setMaxLength(Integer maxLength);

    OwnerPhoneEditTextRowModelBuilder setFieldInputType(Integer fieldInputType);
}
