/*
 * Binds the record-audio screen: a RelativeLayout root with a wave view, a wave-and-time card, a
 * release-cancel hint card, a timer text and a record button. inflateAttach inflates detached,
 * optionally adds the root to a parent, then binds. bind finds five ids in order and throws naming
 * the first one absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;
import cn.nordalix.publicui.ui.widget.RecordAudioButton;

import com.nordalix.audiorecordsdk.widget.AudioWaveView;

public final class RecordAudioBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AudioWaveView audioWave;

  public final CardView cvRecordWaveAndTime;

  public final CardView cvReleaseCancelHint;

  public final TextView tvTimer;

  public final RecordAudioButton viewRecordBtn;

  private RecordAudioBinding(RelativeLayout rootView, AudioWaveView audioWave,
      CardView cvRecordWaveAndTime, CardView cvReleaseCancelHint, TextView tvTimer,
      RecordAudioButton viewRecordBtn) {
    this.rootView = rootView;
    this.audioWave = audioWave;
    this.cvRecordWaveAndTime = cvRecordWaveAndTime;
    this.cvReleaseCancelHint = cvReleaseCancelHint;
    this.tvTimer = tvTimer;
    this.viewRecordBtn = viewRecordBtn;
  }

  public static RecordAudioBinding inflateAttach(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attaching here keeps addView as the single attach step; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_record_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecordAudioBinding bind(View rootView) {
    // The id of the last lookup names the missing view in the error.
    int id;
    // If audioWave and cv_record_wave_and_time are found but cv_release_cancel_hint is absent, the
    // third lookup breaks out and the exception names cv_release_cancel_hint; the timer and the
    // button are never searched.
    missingId: {
      id = R.id.audioWave;
      AudioWaveView audioWave = ViewBindings.findChildViewById(rootView, id);
      if (audioWave == null) {
        break missingId;
      }

      id = R.id.cv_record_wave_and_time;
      CardView cvRecordWaveAndTime = ViewBindings.findChildViewById(rootView, id);
      if (cvRecordWaveAndTime == null) {
        break missingId;
      }

      id = R.id.cv_release_cancel_hint;
      CardView cvReleaseCancelHint = ViewBindings.findChildViewById(rootView, id);
      if (cvReleaseCancelHint == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.view_record_btn;
      // A view under view_record_btn that is not a RecordAudioButton fails this assignment with
      // ClassCastException instead of reaching the missing-id path.
      RecordAudioButton viewRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordBtn == null) {
        break missingId;
      }

      return new RecordAudioBinding((RelativeLayout) rootView, audioWave, cvRecordWaveAndTime,
          cvReleaseCancelHint, tvTimer, viewRecordBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
