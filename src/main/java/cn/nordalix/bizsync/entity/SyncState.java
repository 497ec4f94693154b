/*
 * Carries the state of a sync as a Parcelable: a state code, a count, a finished flag, a message
 * and an error code. Callers fill it through setters. Other code reads the count, finished flag,
 * message and error code back. The state code has a setter but no getter here, so it only matters
 * where the parcel is read.
 */
package cn.nordalix.bizsync.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncState implements Parcelable {

    private int state;
    private int count;
    private boolean finished;
    private String message;
    private int errorCode;

    public SyncState() {
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCount() {
        return count;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * There is no matching getter in this class, so the value is only observable through the
     * parcel.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // 实现parceble协议
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as state, count, finished, message, errorCode, and the Parcel
        // constructor reads them in the same order.
        dest.writeInt(this.state);
        dest.writeInt(this.count);
        // The flag is packed into one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeInt(this.errorCode);
    }

    public static final Creator<SyncState> CREATOR = new Creator<SyncState>() {
        @Override
        public SyncState createFromParcel(Parcel source) {
            return new SyncState(source);
        }

        @Override
        public SyncState[] newArray(int size) {
            return new SyncState[size];
        }
    };

    /**
     * Restores fields in writeToParcel's order; a missing or reordered read would misalign every
     * later field.
     */
    protected SyncState(Parcel in) {
        this.state = in.readInt();
        this.count = in.readInt();
        this.finished = in.readByte() != 0;
        this.message = in.readString();
        this.errorCode = in.readInt();
    }
}
