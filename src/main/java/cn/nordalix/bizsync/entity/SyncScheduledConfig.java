/*
 * Holds a single scheduling interval for sync and makes it Parcelable. The interval starts at -1
 * when built with the no-argument constructor. A caller sets it through setInterval, and the value
 * crosses the parcel as one int.
 */
package cn.nordalix.bizsync.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncScheduledConfig implements Parcelable {
    private int interval;

    /**
     * The interval starts at -1 rather than 0 until setInterval is called.
     */
    public SyncScheduledConfig() {
        this.interval = -1;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    // 实现parceble协议
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.interval);
    }

    public static final Creator<SyncScheduledConfig> CREATOR = new Creator<SyncScheduledConfig>() {
        @Override
        public SyncScheduledConfig createFromParcel(Parcel source) {
            return new SyncScheduledConfig(source);
        }

        @Override
        public SyncScheduledConfig[] newArray(int size) {
            return new SyncScheduledConfig[size];
        }
    };

    /**
     * Reads back the single int written by writeToParcel, so a -1 default also survives the round
     * trip.
     */
    protected SyncScheduledConfig(Parcel in) {
        this.interval = in.readInt();
    }
}
