package cn.nordalix.publicui.ui.epoxy.view;

import com.airbnb.epoxy.OnModelClickListener;
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView;

import java.util.List;

/**
 * Chained setters for BasicIssueEditTextWithAudioRowModel. Each returns the builder so calls can
 * be strung together, and the model overrides them to return itself.
 */
public interface BasicIssueEditTextWithAudioRowModelBuilder {

  BasicIssueEditTextWithAudioRowModelBuilder setDescClickable(Boolean descClickable);

  BasicIssueEditTextWithAudioRowModelBuilder setNeedNotifyUI(Boolean needNotifyUI);

  BasicIssueEditTextWithAudioRowModelBuilder setOnNotifierListener(
      BaseMyMp3RecyclerView.OnNotifierListener onNotifierListener);

  BasicIssueEditTextWithAudioRowModelBuilder setShowRecognizeAudioText(Boolean showAudioRecognizeText);

  /**
   * Raw list. The model compares it with List.equals when deciding whether to push it again.
   */
  BasicIssueEditTextWithAudioRowModelBuilder setAudioInfoList(List audioInfoList);

  /**
   * A null listener clears it. A non-null one is wrapped by the model into a View.OnClickListener.
   */
  BasicIssueEditTextWithAudioRowModelBuilder setAddAudioListener(OnModelClickListener addAudioListener);

  BasicIssueEditTextWithAudioRowModelBuilder setId(CharSequence key);

  BasicIssueEditTextWithAudioRowModelBuilder setTitle(CharSequence title);

  BasicIssueEditTextWithAudioRowModelBuilder setIsKeyRequired(boolean isKeyRequired);

  BasicIssueEditTextWithAudioRowModelBuilder setOnManagerListener(
      BasicIssueEditTextWithAudioRow.OnManagerListener onManagerListener);

  BasicIssueEditTextWithAudioRowModelBuilder setListener(OnModelClickListener listener);

  BasicIssueEditTextWithAudioRowModelBuilder setAudioClickable(Boolean audioClickable);

  BasicIssueEditTextWithAudioRowModelBuilder setDescription(String description);

  BasicIssueEditTextWithAudioRowModelBuilder setShowEditText(Boolean showDesc);

  BasicIssueEditTextWithAudioRowModelBuilder setMaxAudioNum(int maxAudioNum);
}
