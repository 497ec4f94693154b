/*
 * Binds the video preview layout photo_activity_preview_video to typed fields. These cover two
 * buttons, a text input and its container, a cancel label and a video view, plus the root, which
 * is exposed twice. inflate builds the tree and calls bind. bind looks up six children and either
 * builds the binding or throws naming the first missing id.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.photo.R;

public final class PreviewVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnSaveAndSend;

  @NonNull
  public final EditText etAudioToText;

  /**
   * Holds the same LinearLayout instance as root, so changes made through either field affect one
   * view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llAudioToText;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final VideoView videoView;

  private PreviewVideoBinding(@NonNull LinearLayout root, @NonNull Button btnDone,
      @NonNull Button btnSaveAndSend, @NonNull EditText etAudioToText,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout llAudioToText,
      @NonNull TextView tvCancel, @NonNull VideoView videoView) {
    this.root = root;
    this.btnDone = btnDone;
    this.btnSaveAndSend = btnSaveAndSend;
    this.etAudioToText = etAudioToText;
    this.rootLayout = rootLayout;
    this.llAudioToText = llAudioToText;
    this.tvCancel = tvCancel;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_activity_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_save_and_send;
      Button btnSaveAndSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAndSend == null) {
        break missingId;
      }

      id = R.id.et_audio_to_text;
      EditText etAudioToText = ViewBindings.findChildViewById(rootView, id);
      if (etAudioToText == null) {
        break missingId;
      }

      // Not a lookup: the root view itself is cast here, between the third and fourth searches.
      // With a root that is not a LinearLayout, a missing btn_done, btn_save_and_send or
      // et_audio_to_text still gives the missing-view error. If those three are found, this cast
      // throws ClassCastException before the remaining lookups run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ll_audio_to_text;
      LinearLayout llAudioToText = ViewBindings.findChildViewById(rootView, id);
      if (llAudioToText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Casts rootView again for root, so root and rootLayout both refer to the one view.
      return new PreviewVideoBinding((LinearLayout) rootView, btnDone, btnSaveAndSend,
          etAudioToText, rootLayout, llAudioToText, tvCancel, videoView);
    }
    // id names the first failed lookup; for example, it is R.id.video_view when only the last
    // search fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
