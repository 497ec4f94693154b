/*
 * Shows a recording panel in an AlertDialog and starts recording as soon as the dialog is built.
 * The file-name prefix comes from setFileNamePrefix2 or, after recreation, from saved state. The
 * embedded MyRecorderRelativeLayout does the recording, and its listener dismisses the dialog on
 * save or discard. Cancelling the dialog discards the current take, and lifecycle and visibility
 * callbacks are also forwarded to the GrowingIO autotrack injector.
 */
package com.nordalix.audiorecordsdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.growingio.android.sdk.autotrack.inject.FragmentInjector;
import com.nordalix.audiorecordsdk.R;
import com.nordalix.audiorecordsdk.domain.AudioInfo;
import com.nordalix.audiorecordsdk.layout.MyRecorderRelativeLayout;

/**
 * Fragment for recoding audio
 *
 */
@Deprecated
public class AudioRecordDialogFragment extends DialogFragment {

    /**
     * Prefix for the recording path; the recorder layout appends a millisecond timestamp to it.
     * When it is null, the layout's startRecording returns without recording.
     */
    private String fileNamePrefix;

    private static final String STATE_FILE_NAME_PREFIX = "fileNamePrefix";

    private Activity activity;

    private View dialogView;

    private MyRecorderRelativeLayout recorderLayout;

    public static AudioRecordDialogFragment newInstance() {
        final AudioRecordDialogFragment fragment = new AudioRecordDialogFragment();

        return fragment;
    }

    /**
     * Releases the recorder; does nothing if called before onCreateDialog has built the layout.
     */
    public void stopRecording() {
        if (recorderLayout != null) {
            recorderLayout.stopRecorder();
        }
    }

    /**
     * Must be called before the dialog is created, because onCreateDialog hands the prefix to the
     * layout only once.
     */
    public void setFileNamePrefix2(String prefix) {
        fileNamePrefix = prefix;
    }

    /**
     * Cancelling, by back press or a touch outside, deletes the in-progress file and marks it
     * discarded, so a later complete call saves nothing.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (recorderLayout != null) {
            recorderLayout.discardRecording();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A prefix set through the setter wins over the saved one; the bundle is read only when
        // recreation has left the field null.
        if (fileNamePrefix == null && savedInstanceState != null) {
            fileNamePrefix = savedInstanceState.getString(STATE_FILE_NAME_PREFIX);
        }
        activity = getActivity();
        LayoutInflater li = LayoutInflater.from(activity);
        dialogView = li.inflate(R.layout.audio_dialog_audio_record, null);
        recorderLayout = (MyRecorderRelativeLayout) dialogView.findViewById(R.id.linl_my_record);
        recorderLayout.setFileNamePrefix(fileNamePrefix);
        // Shows zero time before the first timer update arrives.
        recorderLayout.updateTimer(0);
        recorderLayout.startRecording();

        // Both outcomes just close the dialog; the saved AudioInfo is not passed on from here.
        recorderLayout.setListener(new MyRecorderRelativeLayout.RecordListener() {

            @Override
            public void onSaved(AudioInfo audioInfo) {

                dismiss();
            }

            @Override
            public void onDiscard() {

                dismiss();

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the prefix so onCreateDialog can restore it when the fragment is recreated.
        outState.putString(STATE_FILE_NAME_PREFIX, fileNamePrefix);
    }

    /**
     * This and the following overrides run the framework handling first, then forward the event to
     * the GrowingIO autotrack injector.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentInjector.systemFragmentOnDestroyView(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentInjector.systemFragmentOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentInjector.systemFragmentOnResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentInjector.systemFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public interface DismissCallback {
    }

}
