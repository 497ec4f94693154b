package cn.nordalix.publicui.ui.epoxy.view;

/**
 * Chainable setters for an issue edit-text row; each returns the builder. setRequired takes a
 * primitive boolean, so unlike the boxed setters it cannot be given null.
 */
public interface IssueEditTextRowModelBuilder {

    IssueEditTextRowModelBuilder setInputType(Integer inputType);

    IssueEditTextRowModelBuilder setOnChangeListener(com.airbnb.epoxy.OnModelClickListener onChangeListener);

    IssueEditTextRowModelBuilder setEditable(Boolean editable);

    IssueEditTextRowModelBuilder setOnClickListener(BasicIssueEditTextRow.AudioRecognizedListener onClickListener);

    IssueEditTextRowModelBuilder id(CharSequence id);

    IssueEditTextRowModelBuilder setTitle(CharSequence title);

    IssueEditTextRowModelBuilder setClickable(Boolean clickable);

    IssueEditTextRowModelBuilder setRequired(boolean required);

    IssueEditTextRowModelBuilder setResultText(String resultText);

    IssueEditTextRowModelBuilder setUnitText(String unitText);

    IssueEditTextRowModelBuilder setOnDescriptionChanged(com.airbnb.epoxy.OnModelClickListener onDescriptionChanged);

    IssueEditTextRowModelBuilder setVisible(Boolean visible);

    IssueEditTextRowModelBuilder setEnabled(Boolean enabled);
}
