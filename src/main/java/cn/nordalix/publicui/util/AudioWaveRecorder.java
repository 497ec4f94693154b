/*
 * Feeds peak values from recorded audio buffers into the sample list of an AudioWaveView.
 * setWaveView must be called first: it binds the view and takes its list, which addWaveData then
 * appends to. Before that, start, stop and stopIfActive throw on the null view, and addWaveData
 * silently does nothing.
 */
package cn.nordalix.publicui.util;

import com.nordalix.audiorecordsdk.widget.AudioWaveView;

import java.util.ArrayList;

public class AudioWaveRecorder {
    private AudioWaveView waveView;
    private ArrayList recList;

    private void loadRecList() {
        recList = waveView.getRecList();
    }

    public void start() {
        waveView.startView();
    }

    public void addWaveData(short[] buffer, int size) {
        if (recList == null) {
            return;
        }
        int step = 300;
        // Only whole blocks are used: a size of 1000 gives 3 blocks, and the last 100 samples are
        // dropped.
        int n = size / step;
        short max = 0;

        // Reduce each block of 300 samples to one peak value
        for (short i = 0, start = 0; i < n; i++, start += step) {
            // blockMax starts at 0, so a block of only negative samples adds 0.
            short blockMax = 0, min = 1000;
            for (short k = start; k < start + step; k++) {
                if (buffer[k] > blockMax) {
                    max = buffer[k];
                    blockMax = max;
                } else if (buffer[k] < min) {
                    min = buffer[k];
                }
            }
            recList.add(blockMax);
        }
    }

    public void setWaveView(AudioWaveView waveView) {
        this.waveView = waveView;
        loadRecList();
    }

    public void stop() {
        waveView.stopView();
    }

    /**
     * Deactivates only when the view reports itself active.
     */
    public void stopIfActive() {
        if (waveView.isActive()) {
            waveView.deactivate();
        }
    }
}
