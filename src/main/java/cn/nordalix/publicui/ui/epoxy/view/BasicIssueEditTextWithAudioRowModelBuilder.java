/*
 * Declares the chainable setters of the issue row model with audio. Each setter records one
 * property and returns the builder, and BasicIssueEditTextWithAudioRowModel narrows the return
 * type to itself so calls can chain on the concrete model.
 */
package cn.nordalix.publicui.ui.epoxy.view;

import com.airbnb.epoxy.OnModelClickListener;
import com.nordalix.audiorecordsdk.layout.BaseMyMp3RecyclerView;
import java.util.List;
import android.view.View;
import android.view.ViewGroup;
import com.airbnb.epoxy.StringAttributeData;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

public interface BasicIssueEditTextWithAudioRowModelBuilder {
  BasicIssueEditTextWithAudioRowModelBuilder setDescClickable(Boolean descClickable);

  BasicIssueEditTextWithAudioRowModelBuilder setDescription(String description);

  BasicIssueEditTextWithAudioRowModelBuilder id(long key);

  BasicIssueEditTextWithAudioRowModelBuilder setId(CharSequence key);

  /**
   * The implementing model passes this flag to the row's setAddIconVisible.
   */
  BasicIssueEditTextWithAudioRowModelBuilder setIsKeyRequired(boolean isKeyRequired);

  /**
   * Takes a model-aware click listener, which the implementing model wraps into a
   * View.OnClickListener before handing it to the view.
   */
  BasicIssueEditTextWithAudioRowModelBuilder setListener(OnModelClickListener listener);

  BasicIssueEditTextWithAudioRowModelBuilder setMaxAudioNum(int maxAudioNum);

  BasicIssueEditTextWithAudioRowModelBuilder setNeedNotifyUI(Boolean needNotifyUI);

  BasicIssueEditTextWithAudioRowModelBuilder setOnManagerListener(BasicIssueEditTextWithAudioRow.OnManagerListener onManagerListener);

  BasicIssueEditTextWithAudioRowModelBuilder setOnNotifierListener(BaseMyMp3RecyclerView.NotifierListener onNotifierListener);

  BasicIssueEditTextWithAudioRowModelBuilder setShowEditText(Boolean showEditText);

  BasicIssueEditTextWithAudioRowModelBuilder setShowRecognizeAudioText(Boolean showRecognizeAudioText);

  BasicIssueEditTextWithAudioRowModelBuilder setAddAudioListener(OnModelClickListener addAudioListener);

  BasicIssueEditTextWithAudioRowModelBuilder setAudioClickable(Boolean audioClickable);

  BasicIssueEditTextWithAudioRowModelBuilder setAudioInfoList(List audioInfoList);

  BasicIssueEditTextWithAudioRowModelBuilder setTitle(CharSequence title);
}
