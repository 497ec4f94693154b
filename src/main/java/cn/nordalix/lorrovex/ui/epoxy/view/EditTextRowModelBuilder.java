package cn.nordalix.lorrovex.ui.epoxy.view;

/**
 * Chained setters for a text row model. Unlike the two house rows, it also takes an input type.
 */
public interface EditTextRowModelBuilder {

  EditTextRowModelBuilder identifier(CharSequence identifier);

  EditTextRowModelBuilder setTitle(CharSequence title);

  EditTextRowModelBuilder setClickable(Boolean clickable);

  EditTextRowModelBuilder setResultText(String resultText);

  EditTextRowModelBuilder setOnDescriptionChanged(kotlin.jvm.functions.Function1 onDescriptionChanged);

  EditTextRowModelBuilder setMaxLength(Integer maxLength);

  EditTextRowModelBuilder setFieldInputType(Integer fieldInputType);
}
