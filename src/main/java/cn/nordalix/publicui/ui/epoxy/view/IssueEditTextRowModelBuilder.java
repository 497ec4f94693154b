package cn.nordalix.publicui.ui.epoxy.view;

import android.view.View;
import android.view.ViewGroup;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

/**
 * Chainable setters for an issue edit-text row; each returns the builder. isKeyRequired takes a
 * primitive boolean, so unlike the boxed setters it cannot be given null.
 */
public interface IssueEditTextRowModelBuilder {
  IssueEditTextRowModelBuilder clickable(Boolean clickable);

  IssueEditTextRowModelBuilder id(long id);

  IssueEditTextRowModelBuilder id(CharSequence key);

  IssueEditTextRowModelBuilder isKeyRequired(boolean isKeyRequired);

  IssueEditTextRowModelBuilder onDescriptionChanged(com.airbnb.epoxy.OnModelClickListener onDescriptionChanged);

  IssueEditTextRowModelBuilder loading(Boolean loading);

  IssueEditTextRowModelBuilder noResultHintText(String unitText);

  IssueEditTextRowModelBuilder onAITextListener(com.airbnb.epoxy.OnModelClickListener onChangeListener);

  IssueEditTextRowModelBuilder onAudioRecognizedListener(BasicIssueEditTextRow.AudioRecognizedListener onAudioRecognized);

  IssueEditTextRowModelBuilder recognizeAudioTextEnable(Boolean enabled);

  IssueEditTextRowModelBuilder resultText(String resultText);

  IssueEditTextRowModelBuilder resultTextColor(Integer resultTextColor);

  IssueEditTextRowModelBuilder aI2TextEnable(Boolean enabled);

  IssueEditTextRowModelBuilder title(CharSequence title);
}
