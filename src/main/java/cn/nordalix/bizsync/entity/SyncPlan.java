/*
 * Holds a sync plan and moves it between components as a Parcelable. It carries an id and owning
 * user id, which are fixed at construction. It also carries a display name, a silent flag, a
 * remark and the ordered list of rows to sync, all set afterwards through setters. The rows are
 * written and read as a typed list of SyncRow, so that type's parcel layout is nested inside this
 * one.
 */
package cn.nordalix.bizsync.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SyncPlan implements Parcelable {

    private int id;
    private String name;
    private boolean silent;
    private String remark;

    private List<SyncRow> rows;
    private long userId;

    /**
     * Only id and userId are set here; name, rows and remark stay null and silent stays false
     * until their setters are called.
     */
    public SyncPlan(int id, long userId) {
        this.id = id;
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SyncRow> getRows() {
        return rows;
    }

    public String getRemark() {
        return remark;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setRows(List<SyncRow> rows) {
        this.rows = rows;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Expects rows to be set, since rows.size() is called, and prints each row prefixed by its
     * index, e.g. "0-weight=..." then "1-weight=...".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append("\r\n");
        sb.append("userId=" + userId).append("\r\n");
        sb.append("silent=" + silent   ).append("\r\n");
        sb.append("----------------").append("\r\n");
        for (int i = 0; i < rows.size(); i++) {
            sb.append(i + "-" + rows.get(i)).append("\r\n");
        }
        sb.append("----------------").append("\r\n");
        return sb.toString();
    }

    // 实现Parcelable协议，默认返回即可
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly: id, rows, userId, name,
        // silent, remark; reordering one side corrupts every field after it.
        dest.writeInt(this.id);
        dest.writeTypedList(this.rows);
        dest.writeLong(this.userId);
        dest.writeString(this.name);
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats only 1 as
        // true.
        dest.writeInt(this.silent ? 1 : 0);
        dest.writeString(this.remark);
    }

    public static final Parcelable.Creator<SyncPlan> CREATOR = new Creator<SyncPlan>() {
        @Override
        public SyncPlan createFromParcel(Parcel source) {
            return new SyncPlan(source);
        }

        @Override
        public SyncPlan[] newArray(int size) {
            return new SyncPlan[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them, rebuilding rows through
     * SyncRow.CREATOR.
     */
    protected SyncPlan(Parcel in) {
        this.id = in.readInt();
        this.rows = in.createTypedArrayList(SyncRow.CREATOR);
        this.userId = in.readLong();
        this.name = in.readString();
        this.silent = in.readInt() == 1;
        this.remark = in.readString();
    }
}
