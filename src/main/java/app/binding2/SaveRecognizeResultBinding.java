/*
 * Binds the fifteen views of the save-recognition-result panel to typed fields. These are four
 * action row containers in oval and rectangle forms, a progress bar, three spaces and seven text
 * views. The only inflate creates the LinearLayout root detached and attaches it on request. bind
 * resolves every id in declaration order and aborts with the first missing one, so a returned
 * binding never has a null field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.publicui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SaveRecognizeResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four row containers are required by bind. A layout that lacks any one of them cannot be
   * bound at all.
   */
  @NonNull
  public final LinearLayout llOvalAction;

  @NonNull
  public final LinearLayout llOvalActionOnlySaveText;

  @NonNull
  public final LinearLayout llRectangleAction;

  @NonNull
  public final LinearLayout llRectangleActionOnlySaveText;

  @NonNull
  public final ProgressBar pbWaitRecognizeAudio;

  @NonNull
  public final Space spaceOvalAction;

  @NonNull
  public final Space spaceRectangleAction;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancelRectangle;

  @NonNull
  public final TextView tvClickToEditHint;

  @NonNull
  public final TextView tvOnlySaveText;

  @NonNull
  public final TextView tvOnlySaveTextRectangle;

  @NonNull
  public final TextView tvSaveAudioAndText;

  @NonNull
  public final TextView tvSaveAudioAndTextRectangle;

  /**
   * The parameter order matches the field declarations and the order of arguments in bind. Many
   * parameters share a type, so swapping two would still compile but would wire the wrong view to
   * a field.
   */
  private SaveRecognizeResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOvalAction, @NonNull LinearLayout llOvalActionOnlySaveText,
      @NonNull LinearLayout llRectangleAction,
      @NonNull LinearLayout llRectangleActionOnlySaveText,
      @NonNull ProgressBar pbWaitRecognizeAudio, @NonNull Space spaceOvalAction,
      @NonNull Space spaceRectangleAction, @NonNull Space spaceTop, @NonNull TextView tvCancel,
      @NonNull TextView tvCancelRectangle, @NonNull TextView tvClickToEditHint,
      @NonNull TextView tvOnlySaveText, @NonNull TextView tvOnlySaveTextRectangle,
      @NonNull TextView tvSaveAudioAndText, @NonNull TextView tvSaveAudioAndTextRectangle) {
    this.rootView = rootView;
    this.llOvalAction = llOvalAction;
    this.llOvalActionOnlySaveText = llOvalActionOnlySaveText;
    this.llRectangleAction = llRectangleAction;
    this.llRectangleActionOnlySaveText = llRectangleActionOnlySaveText;
    this.pbWaitRecognizeAudio = pbWaitRecognizeAudio;
    this.spaceOvalAction = spaceOvalAction;
    this.spaceRectangleAction = spaceRectangleAction;
    this.spaceTop = spaceTop;
    this.tvCancel = tvCancel;
    this.tvCancelRectangle = tvCancelRectangle;
    this.tvClickToEditHint = tvClickToEditHint;
    this.tvOnlySaveText = tvOnlySaveText;
    this.tvOnlySaveTextRectangle = tvOnlySaveTextRectangle;
    this.tvSaveAudioAndText = tvSaveAudioAndText;
    this.tvSaveAudioAndTextRectangle = tvSaveAudioAndTextRectangle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveRecognizeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the only inflate overload, so callers must always pass a parent (possibly null) and
    // the attach flag. Inflating detached and then calling addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_save_recognize_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveRecognizeResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The fifteen lookups run in field order and stop at the first null. For example, if both
    // pb_wait_recognize_audio and space_top are missing, only pb_wait_recognize_audio appears in
    // the message.
    missingId: {
      id = R.id.ll_oval_action;
      LinearLayout llOvalAction = ViewBindings.findChildViewById(rootView, id);
      if (llOvalAction == null) {
        break missingId;
      }

      id = R.id.ll_oval_action_only_save_text;
      LinearLayout llOvalActionOnlySaveText = ViewBindings.findChildViewById(rootView, id);
      if (llOvalActionOnlySaveText == null) {
        break missingId;
      }

      id = R.id.ll_rectangle_action;
      LinearLayout llRectangleAction = ViewBindings.findChildViewById(rootView, id);
      if (llRectangleAction == null) {
        break missingId;
      }

      id = R.id.ll_rectangle_action_only_save_text;
      LinearLayout llRectangleActionOnlySaveText = ViewBindings.findChildViewById(rootView, id);
      if (llRectangleActionOnlySaveText == null) {
        break missingId;
      }

      id = R.id.pb_wait_recognize_audio;
      ProgressBar pbWaitRecognizeAudio = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitRecognizeAudio == null) {
        break missingId;
      }

      id = R.id.space_oval_action;
      Space spaceOvalAction = ViewBindings.findChildViewById(rootView, id);
      if (spaceOvalAction == null) {
        break missingId;
      }

      id = R.id.space_rectangle_action;
      Space spaceRectangleAction = ViewBindings.findChildViewById(rootView, id);
      if (spaceRectangleAction == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      // ShareBottomDialogBinding looks up the same R.id.tv_cancel. Ids are shared by name across
      // layouts, so the search is scoped only by the root passed in.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cancel_rectangle;
      TextView tvCancelRectangle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelRectangle == null) {
        break missingId;
      }

      id = R.id.tv_click_to_edit_hint;
      TextView tvClickToEditHint = ViewBindings.findChildViewById(rootView, id);
      if (tvClickToEditHint == null) {
        break missingId;
      }

      id = R.id.tv_only_save_text;
      TextView tvOnlySaveText = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlySaveText == null) {
        break missingId;
      }

      id = R.id.tv_only_save_text_rectangle;
      TextView tvOnlySaveTextRectangle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlySaveTextRectangle == null) {
        break missingId;
      }

      id = R.id.tv_save_audio_and_text;
      TextView tvSaveAudioAndText = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAudioAndText == null) {
        break missingId;
      }

      id = R.id.tv_save_audio_and_text_rectangle;
      TextView tvSaveAudioAndTextRectangle = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAudioAndTextRectangle == null) {
        break missingId;
      }

      // Construction is reached only after all fifteen lookups have succeeded. The cast still
      // requires the root to be a LinearLayout.
      return new SaveRecognizeResultBinding((LinearLayout) rootView, llOvalAction,
          llOvalActionOnlySaveText, llRectangleAction, llRectangleActionOnlySaveText,
          pbWaitRecognizeAudio, spaceOvalAction, spaceRectangleAction, spaceTop, tvCancel,
          tvCancelRectangle, tvClickToEditHint, tvOnlySaveText, tvOnlySaveTextRectangle,
          tvSaveAudioAndText, tvSaveAudioAndTextRectangle);
    }
    // This line is reached only through a break from the block above. At that point id holds the
    // id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
