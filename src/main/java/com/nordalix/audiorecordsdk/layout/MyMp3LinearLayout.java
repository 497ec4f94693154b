/*
 * Vertical list of playable audio items, where each AudioInfo with a usable path gets an inflated
 * row with a progress view bound to one shared AudioPlayer, an optional creation time and an
 * optional delete icon. audioInfoList and the child views are meant to sit at matching indexes,
 * and moveToDelete relies on that pairing to remove both and collect the removed entry in
 * deleteAudioList. Tapping a row toggles play and pause for its path, and the PlaybackListener is
 * told before playback starts and after a delete. deletable and shouldShowCreateTime are read only
 * when a row is built, so they must be set before items are added.
 */
package com.nordalix.audiorecordsdk.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.util.common.FileUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ToastUtils;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;
import com.nordalix.audiorecordsdk.R;
import com.nordalix.audiorecordsdk.domain.AudioInfo;
import com.nordalix.audiorecordsdk.widget.SpringProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import audio.AudioManageEvent;
import audio.AudioPlayer;

public class MyMp3LinearLayout extends LinearLayout implements AudioManageEvent {

    private Context context;

    /**
     * Entries currently shown, paired by index with the child views; null until a list is set or
     * the first item is added.
     */
    private List audioInfoList;

    /**
     * Entries removed through the delete icon, kept so callers can read what was deleted.
     */
    private List deleteAudioList = new ArrayList();

    private boolean deletable = true;

    private boolean shouldShowCreateTime = true;

    private AudioPlayer player;

    private PlaybackListener notifierListener;

    public static int sCounter = 0;

    public interface PlaybackListener {
        void onPlay();

        void onDelete();
    }

    public MyMp3LinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public MyMp3LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyMp3LinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(VERTICAL);
        // One player serves every row; rows are bound to it by file path.
        player = new AudioPlayer();
        player.init(this.context);
    }

    public List<AudioInfo> getAudioInfoList() {
        return audioInfoList;
    }


    public List<AudioInfo> getDeleteAudioList() {
        return deleteAudioList;
    }

    /**
     * Counts list entries, not child views, and gives 0 before any list exists.
     */
    public int getSize() {
        if (audioInfoList == null) {
            return 0;
        } else {
            return audioInfoList.size();
        }
    }

    /**
     * index must be within 0..size of both the list and the child views. Entries with an empty
     * path or a file that does not exist locally are skipped silently. The entry is added to the
     * list before the row is built so that findAudioInfo can find its create time and lock state.
     */
    public void addAudioInfo(int index, AudioInfo audio) {
        if (audioInfoList == null) {
            audioInfoList = new ArrayList();
        }
        String path = audio.getFilePath();
        if (!TextUtils.isEmpty(path)) {
            if (new File(path).exists()) {
                audioInfoList.add(index, audio);
                addItemView(index, path);
            }
        }

    }

    /**
     * Keeps the caller's list object itself as audioInfoList, so later deletes remove from that
     * list. Null or empty input returns at once and leaves the current state untouched.
     */
    public void setAudioInfoList(List<AudioInfo> audioDataList) {
        if (audioDataList == null || audioDataList.size() == 0) {
            return;
        }
        audioInfoList = audioDataList;
        int index = 0;
        for (int i = 0; i < audioDataList.size(); i++) {
            AudioInfo audio = audioDataList.get(i);
            String fileName = audio.getFilePath();
            // Rendering stops at the first entry with an empty path, or with a local path whose
            // file is missing or zero bytes; rows added before it stay. Paths starting with http
            // skip the file check.
            if (TextUtils.isEmpty(fileName)) {
                return;
            } else if (!fileName.startsWith("http")) {
                if (!new File(fileName).exists() || FileUtil.getFileSize(fileName) == 0) {
                    return;
                }
            }
            addItemView(index, fileName);
            index++;
        }
    }

    /**
     * Builds one row for path and inserts it at index. The click handlers capture the path rather
     * than the index, so they still match the right entry after earlier rows are removed.
     */
    private void addItemView(int index, final String path) {
        View audioItemView = LayoutInflater.from(context).inflate(R.layout.audio_mp3_play_item, null);
        SpringProgressView progressView = (SpringProgressView) audioItemView.findViewById(R.id.progressview);
        progressView.setBackgroundResource(R.drawable.bg_round_line);
        audioItemView.findViewById(R.id.rl_main).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                complete();
                // Tapping the row that is playing pauses it; any other tap notifies the listener
                // first and then plays this path.
                if (player.isPlaying(path)) {
                    player.pause(path);
                } else {
                    if (notifierListener != null) {
                        notifierListener.onPlay();
                    }
                    player.play(path);
                }

            }
        });
        if (shouldShowCreateTime) {
            TextView tvCreateTime = (TextView) audioItemView.findViewById(R.id.tv_create_time);
            AudioInfo audiobean = findAudioInfo(path);
            if (audiobean != null) {
                // A null create time leaves an empty label; otherwise TimeUtils formats it with
                // seconds.
                tvCreateTime.setText(audiobean.getCreateTime() == null ? "" : TimeUtils.formatDateTimeWithSeconds(audiobean.getCreateTime().longValue()));
            }
        }
        if (deletable) {
            ImageView delIcon = (ImageView) audioItemView.findViewById(R.id.iv_delete);
            delIcon.setVisibility(VISIBLE);
            delIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickInjector.viewOnClick(this, v);
                    AudioInfo audioData = findAudioInfo(path);
                    if (audioData != null) {
                        // Locked entries only show a toast and are kept, with no listener call.
                        if (audioData.isLocked()) {
                            ToastUtils.showToast(context, context.getString(R.string.audio_tip));
                            return;
                        } else {
                            moveToDelete(path);
                            if (notifierListener != null) {
                                notifierListener.onDelete();
                            }
                        }
                    }

                }
            });
        }
        progressView.setManageEvent(this);
        // Binds the progress view to the path so the player can drive it for this file.
        player.bind(context, path, progressView);
        LayoutParams layoutParams;
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Leaves a 10-pixel gap above each row.
        layoutParams.setMargins(0, 10, 0, 0);
        addView(audioItemView, index, layoutParams);
    }

    /**
     * Removes the first entry whose path equals path, together with child view i and its player
     * binding, and moves it into deleteAudioList. This assumes child view i belongs to entry i.
     */
    private void moveToDelete(String path) {
        for (int i = 0; i < audioInfoList.size(); i++) {
            AudioInfo audioData = (AudioInfo) audioInfoList.get(i);
            if (audioData.getFilePath().equals(path)) {
                removeViewAt(i);
                audioInfoList.remove(i);
                player.remove(path);
                deleteAudioList.add(audioData);
                break;
            }
        }

    }

    /**
     * Linear search by exact path that returns the first match or null; audioInfoList must be
     * non-null.
     */
    private AudioInfo findAudioInfo(String path) {

        for (int i = 0; i < audioInfoList.size(); i++) {
            AudioInfo audioData = (AudioInfo) audioInfoList.get(i);
            if (audioData.getFilePath().equals(path)) {
                return audioData;
            }
        }
        return null;
    }

    @Override
    public void reset() {


    }

    @Override
    public void updateTimer(long duration) {


    }

    @Override
    public void complete() {
        reset();
    }

    /**
     * Stops the shared player before resetting.
     */
    public void release() {
        player.stop();
        reset();
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    /**
     * May be null; every notify site checks before calling it.
     */
    public void setNotifierListener(PlaybackListener notifierListener) {
        this.notifierListener = notifierListener;
    }

    public void setShouldShowCreateTime(boolean shouldShowCreateTime) {
        this.shouldShowCreateTime = shouldShowCreateTime;
    }
}
