/*
 * Chainable setters for a unit edit-text row, each returning the builder; id accepts a number or a
 * text key. The boxed parameters allow null, which the model stores and passes to the view
 * unchanged.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import android.view.ViewGroup;

public interface UnitEditTextRowModelBuilder {
  UnitEditTextRowModelBuilder id(CharSequence id);

  UnitEditTextRowModelBuilder setClickable(Boolean clickable);

  UnitEditTextRowModelBuilder setFieldInputType(Integer fieldInputType);

  UnitEditTextRowModelBuilder setMaxIntegerDigits(Integer maxIntegerDigits);

  UnitEditTextRowModelBuilder setMaxLength(Integer maxLength);

  UnitEditTextRowModelBuilder setOnDescriptionChanged(kotlin.jvm.functions.Function1 onDescriptionChanged);

  UnitEditTextRowModelBuilder setResultText(String resultText);

  UnitEditTextRowModelBuilder setTitle(CharSequence title);

  UnitEditTextRowModelBuilder setUnitText(String unitText);

  UnitEditTextRowModelBuilder id(long id);
}
