/*
 * Binds the recognize-audio screen: a RelativeLayout root holding a wave view, a record-message
 * card, a result edit field, a scroll view, a save action bar, a no-result hint, a timer and a
 * recognize button. inflateAttach inflates detached, optionally adds the root to a parent and
 * binds it, so callers pass both a parent and a flag. bind resolves eight ids in a fixed order and
 * throws naming the first one absent. The root is cast to RelativeLayout only after every lookup
 * succeeds.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;
import cn.nordalix.publicui.ui.widget.RecognizeAudioButton;
import cn.nordalix.publicui.ui.widget.SaveRecognizeResultLayout;

import com.nordalix.audiorecordsdk.widget.AudioWaveView;

public final class RecognizeAudioBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot hands callers that type without a cast.
   */
  private final RelativeLayout rootView;

  public final AudioWaveView audioWave;

  public final CardView cvRecordMessage;

  public final EditText etRecognizeResult;

  public final SaveRecognizeResultLayout llSaveActionBar;

  public final ScrollView svInputRoot;

  public final TextView tvNoRecognizeResultHint;

  public final TextView tvTimer;

  public final RecognizeAudioButton viewRecognizeBtn;

  private RecognizeAudioBinding(RelativeLayout rootView, AudioWaveView audioWave,
      CardView cvRecordMessage, EditText etRecognizeResult,
      SaveRecognizeResultLayout llSaveActionBar, ScrollView svInputRoot,
      TextView tvNoRecognizeResultHint, TextView tvTimer, RecognizeAudioButton viewRecognizeBtn) {
    this.rootView = rootView;
    this.audioWave = audioWave;
    this.cvRecordMessage = cvRecordMessage;
    this.etRecognizeResult = etRecognizeResult;
    this.llSaveActionBar = llSaveActionBar;
    this.svInputRoot = svInputRoot;
    this.tvNoRecognizeResultHint = tvNoRecognizeResultHint;
    this.tvTimer = tvTimer;
    this.viewRecognizeBtn = viewRecognizeBtn;
  }

  public static RecognizeAudioBinding inflateAttach(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching while still letting parent supply layout
    // params; attaching is left to addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recognize_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecognizeAudioBinding bind(View rootView) {
    // The id of the last lookup names the missing view in the error.
    int id;
    missingId: {
      id = R.id.audioWave;
      AudioWaveView audioWave = ViewBindings.findChildViewById(rootView, id);
      if (audioWave == null) {
        break missingId;
      }

      id = R.id.cv_record_message;
      CardView cvRecordMessage = ViewBindings.findChildViewById(rootView, id);
      if (cvRecordMessage == null) {
        break missingId;
      }

      id = R.id.et_recognize_result;
      EditText etRecognizeResult = ViewBindings.findChildViewById(rootView, id);
      if (etRecognizeResult == null) {
        break missingId;
      }

      id = R.id.ll_save_action_bar;
      // findChildViewById returns whatever type the assignment asks for, so a view under
      // ll_save_action_bar that is not a SaveRecognizeResultLayout fails here with
      // ClassCastException instead of taking the missing-id path.
      SaveRecognizeResultLayout llSaveActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llSaveActionBar == null) {
        break missingId;
      }

      id = R.id.sv_input_root;
      ScrollView svInputRoot = ViewBindings.findChildViewById(rootView, id);
      if (svInputRoot == null) {
        break missingId;
      }

      id = R.id.tv_no_recognize_result_hint;
      TextView tvNoRecognizeResultHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecognizeResultHint == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.view_recognize_btn;
      RecognizeAudioButton viewRecognizeBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewRecognizeBtn == null) {
        break missingId;
      }

      // Reached only after all eight views are found; a root that is not a RelativeLayout fails
      // here with ClassCastException rather than a missing-view error.
      return new RecognizeAudioBinding((RelativeLayout) rootView, audioWave, cvRecordMessage,
          etRecognizeResult, llSaveActionBar, svInputRoot, tvNoRecognizeResultHint, tvTimer,
          viewRecognizeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
