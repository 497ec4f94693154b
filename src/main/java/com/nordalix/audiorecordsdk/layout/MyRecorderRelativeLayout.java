/*
 * Recording panel that drives an AudioRecorder, shows elapsed time and a wave view, and hands the
 * finished file to a RecordListener. Each recording path is the prefix followed by the start time
 * in milliseconds. When complete is called, it renames the file and passes the filled AudioInfo
 * on, unless the discarded flag says the take was thrown away. The stop button toggles between
 * stopping and starting, and the delete button discards the current file. setFileNamePrefix must
 * be called before startRecording, which otherwise returns without recording.
 */
package com.nordalix.audiorecordsdk.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nordalix.util.common.FileUtil;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;
import com.nordalix.audiorecordsdk.R;
import com.nordalix.audiorecordsdk.domain.AudioInfo;
import com.nordalix.audiorecordsdk.widget.AudioWaveView;

import java.io.File;

import audio.AudioManageEvent;
import audio.AudioRecorder;

public class MyRecorderRelativeLayout extends RelativeLayout implements AudioManageEvent {

    private Context context;

    private AudioRecorder recorder;

    private View rootView;

    private TextView timerView;

    /**
     * Current recording path; after saveRecording it holds the renamed path.
     */
    private String filePath;

    /**
     * Collects the create time, then the file name and path, for the current take; replaced by a
     * fresh object after each complete.
     */
    private AudioInfo audioInfo = new AudioInfo();

    private RecordListener listener;

    private String fileNamePrefix;

    /**
     * Set when a take is thrown away so complete skips saving; cleared whenever recording starts
     * or is stopped from the button.
     */
    private boolean discarded = false;

    public interface RecordListener {
        void onSaved(AudioInfo audioInfo);

        void onDiscard();
    }

    public MyRecorderRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public MyRecorderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyRecorderRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        recorder = new AudioRecorder();
        setupViews();
    }

    private void setupViews() {
        LayoutInflater li = LayoutInflater.from(context);
        rootView = li.inflate(R.layout.audio_my_recoder_relative_layout, null);
        ImageView ivStop = (ImageView) rootView.findViewById(R.id.iv_stop);
        ivStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // Each tap flips state. When starting with createTime 12345, the new path is
                // fileNamePrefix followed by 12345.
                if (recorder.isRecording()) {
                    discarded = false;
                    recorder.stop();
                } else {
                    long createTime = System.currentTimeMillis();
                    audioInfo.setCreateTime(createTime);
                    filePath = fileNamePrefix + createTime;
                    discarded = false;
                    recorder.start(filePath);
                }
            }
        });
        rootView.findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // Marking discarded first makes a later complete call skip saving and notifying.
                discarded = true;
                discardRecording();
                if (listener != null) {
                    listener.onDiscard();
                }
            }
        });
        timerView = (TextView) rootView.findViewById(R.id.tv_timer);
        AudioWaveView waveView = (AudioWaveView) rootView.findViewById(R.id.audioWave);
        // The recorder gets the wave view and this layout as its timer callback before the panel
        // is attached.
        recorder.setWaveView(waveView);
        recorder.init(context);
        recorder.setTimerCallback(this);
        addView(rootView);
    }


    // Renames the recorded file and stores its new name and path in audioInfo
    private void saveRecording() {

        File file = new File(filePath);
        if (file.exists()) {
            String afterRename = FileUtil.getNewFileName(file);
            filePath = file.getParent() + File.separator + afterRename;
            File newFile = new File(filePath);
            if (file.renameTo(newFile)) {
                file.delete();
                audioInfo.setFileName(afterRename);
                audioInfo.setFilePath(filePath);
            } else {
                Log.i("tag", "重命名失败");
                audioInfo = null;

            }

        }
    }

    @Override
    public void reset() {


    }

    @Override
    public void updateTimer(long duration) {
        // At 60000 ms or more the label is pinned to 60:00 and recording stops. Below that, the
        // first part is whole seconds and the second is duration % 100, each padded to two digits:
        // 5230 gives 05: and 30, shown as 05:30.
        if (duration >= 60 * 1000) {
            reset();
            timerView.setText("60:00");
            recorder.stop();
        } else {
            StringBuffer time = new StringBuffer("");
            int seconds = (int) (duration / 1000);
            if (seconds < 10) {
                time.append("0" + seconds + ":");
            } else {
                time.append(seconds + ":");
            }
            int milleSeconds = (int) (duration % 100);
            if (milleSeconds < 10) {
                time.append("0" + milleSeconds);
            } else {
                time.append(milleSeconds);
            }
            timerView.setText(time);
        }

    }

    @Override
    public void complete() {
        if (discarded) {
            return;
        }
        saveRecording();
        if (listener != null) {
            // onDiscard runs before onSaved; in the dialog fragment either one dismisses the
            // dialog.
            listener.onDiscard();
            listener.onSaved(audioInfo);
        }
        // A fresh AudioInfo keeps the next take from reusing the saved one's fields.
        audioInfo = new AudioInfo();
    }

    public String getFileName() {
        return filePath;
    }

    /**
     * Deletes the file named by filePath through the recorder; filePath stays null until a
     * recording has started.
     */
    public void discardRecording() {
        discarded = true;
        recorder.delete(filePath);
    }

    /**
     * Called from the dialog fragment's stopRecording.
     */
    public void stopRecorder() {
        if (recorder != null) {
            recorder.release();
        }
    }

    public void startRecording() {
        // Ignored while already recording or when no prefix is set; discarded is cleared only
        // after start is issued.
        if (recorder.isRecording()) {
            return;
        }
        if (fileNamePrefix == null) {
            return;
        }
        long createTime = System.currentTimeMillis();
        audioInfo.setCreateTime(createTime);
        filePath = fileNamePrefix + createTime;
        recorder.start(filePath);
        discarded = false;

    }

    public void setFileNamePrefix(String fileNamePrefix) {
        this.fileNamePrefix = fileNamePrefix;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }
}
