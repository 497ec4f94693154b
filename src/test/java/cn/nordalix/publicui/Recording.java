package cn.nordalix.publicui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import cn.nordalix.combine.SignedIn;
import cn.nordalix.publicui.ui.activity.AudioRecordActivity;
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueEditTextWithAudioRow;
import com.nordalix.audiorecordsdk.domain.AudioInfo;

/**
 * Test glue for recording: a hold of the record screen's button, and a microphone that leaves
 * what it recorded in the output file as a device's does (Robolectric's recorder writes nothing).
 */
public final class Recording {

    private Recording() {
    }

    /** Opens the record screen from its intent, touches its "record audio" tab and holds the tab's round button for 1.5 s where it shows. */
    public static AudioRecordActivity hold(Intent open) {
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, open).setup().get();
        SignedIn.idle();
        View window = recorder.getWindow().getDecorView();
        SignedIn.tapOnScreen(SignedIn.find(window, recorder.getString(R.string.tab_record_audio)));
        SignedIn.drawFrames(window);
        View button = SignedIn.onScreen(recorder.findViewById(R.id.view_record_btn));
        int[] at = new int[2];
        button.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // the round button's centre: mid-width, one 45dp radius above the bottom
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() - 45 * recorder.getResources().getDisplayMetrics().density;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y, 0));
        return recorder;
    }

    /** The recordings row (a description's or a memo's) under its title on a form, the form's list scrolled to it as a user does. */
    public static BasicIssueEditTextWithAudioRow row(Activity form, String title) {
        View row = SignedIn.find(form.getWindow().getDecorView(), title);
        RecyclerView list = SignedIn.find(form.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; row == null && list != null && i < 10; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            SignedIn.idle();
            row = SignedIn.find(form.getWindow().getDecorView(), title);
        }
        while (!(row instanceof BasicIssueEditTextWithAudioRow)) {
            row = (View) row.getParent();
        }
        return (BasicIssueEditTextWithAudioRow) row;
    }

    /**
     * Taps a form's add-recording button, records a clip in the recorder it opens (held 1.5 s) and
     * hands it back; the clip as the recorder returned it.
     */
    public static AudioInfo record(Activity form, View add) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SignedIn.forgetStarted(form);
        SignedIn.tapOnScreen(add);
        Intent open = SignedIn.started(form);
        AudioRecordActivity recorder = hold(open);
        shadowOf(form).receiveResult(open, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        SignedIn.idle();
        return (AudioInfo) shadowOf(recorder).getResultIntent().getSerializableExtra("audio_info");
    }

    /** A MediaRecorder whose stop leaves a recording (its own bytes) at the output path. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(("recorded at " + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
