/*
 * Holds a serializable progress snapshot for one sync task, identified by a key, with a progress
 * value and a flag that says whether the task can be stopped; only progress can change after
 * construction.
 */
package cn.nordalix.brirevio.sync;

import java.io.Serializable;

public class SyncProgress implements Serializable {

    private String key;
    private boolean isStoppable;
    private int progress;

    /**
     * With this constructor, isStoppable keeps its default value of false.
     */
    public SyncProgress(String key, int progress) {
        this.progress = progress;
        this.key = key;
    }

    public SyncProgress(String key, boolean isStoppable, int progress) {
        this.key = key;
        this.isStoppable = isStoppable;
        this.progress = progress;
    }

    public String getKey() {
        return key;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isStoppable() {
        return isStoppable;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "SyncProgress{" +
                "key='" + key + '\'' +
                ", isStoppable=" + isStoppable +
                ", progress=" + progress +
                '}';
    }
}
