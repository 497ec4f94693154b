/*
 * Tracks the progress of one keyed sync item as a current value against a maximum, and is
 * Parcelable so it can be passed between components. Equality and hashing use only the key.
 * Because of that, a list of these behaves like a set of items, and each item's counters can be
 * updated in place through setMax and setProgress.
 */
package cn.nordalix.bizsync.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncProgress implements Parcelable {
    private String key;
    private int max;
    private int progress;

    public SyncProgress(String key, int max, int progress) {
        this.key = key;
        this.max = max;
        this.progress = progress;
    }

    public String getKey() {
        return key;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Two instances are equal whenever their keys match, even if max and progress differ; for
     * example ("orders", 10, 3) equals ("orders", 10, 7), and two null keys also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        SyncProgress that = (SyncProgress) o;

        return key != null ? key.equals(that.key) : that.key == null;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Hashes only the key, matching equals; a null key hashes to 0.
     */
    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SyncProgress{" +
                "key='" + key + '\'' +
                ", max=" + max +
                ", progress=" + progress +
                '}';
    }

    // parceable协议实现
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here, key then max then progress, must stay in step with the Parcel
        // constructor below.
        dest.writeString(this.key);
        dest.writeInt(this.max);
        dest.writeInt(this.progress);
    }

    public static final Creator<SyncProgress> CREATOR = new Creator<SyncProgress>() {
        @Override
        public SyncProgress createFromParcel(Parcel source) {
            return new SyncProgress(source);
        }

        @Override
        public SyncProgress[] newArray(int size) {
            return new SyncProgress[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected SyncProgress(Parcel in) {
        this.key = in.readString();
        this.max = in.readInt();
        this.progress = in.readInt();
    }
}
