/*
 * Describes one row of a sync plan as a Parcelable. A row has a key given at construction and a
 * weight. It also has the list of service names that handle the row, two resource target strings,
 * a module name and a Bundle of extra row data, all set afterwards. The whole row is flattened
 * into a Parcel field by field, and the Parcel constructor restores the fields in the same
 * sequence. This lets rows travel inside a SyncPlan.
 */
package cn.nordalix.bizsync.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class SyncRow implements Parcelable {

    /**
     * Weight defaults to 0 until setWeight is called, and it is carried through the parcel
     * unchanged.
     */
    private int weight;
    private String rowKey;
    private List<String> serviceNames;
    private String resourceTarget1;
    private String resourceTarget2;
    private String moduleName;
    /**
     * Holds arbitrary extra data for the row; it is parcelled as a nested Bundle and may be null.
     */
    private Bundle rowBundle;

    /**
     * Only the row key is set; every other field keeps its default (null, or 0 for weight) until
     * its setter runs.
     */
    public SyncRow(String key) {
        this.rowKey = key;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getResourceTarget1() {
        return resourceTarget1;
    }

    public String getResourceTarget2() {
        return resourceTarget2;
    }

    public Bundle getRowBundle() {
        return rowBundle;
    }

    public String getRowKey() {
        return rowKey;
    }

    public List<String> getServiceNames() {
        return serviceNames;
    }

    public int getWeight() {
        return weight;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setResourceTarget1(String resourceTarget1) {
        this.resourceTarget1 = resourceTarget1;
    }

    public void setResourceTarget2(String resourceTarget2) {
        this.resourceTarget2 = resourceTarget2;
    }

    public void setRowBundle(Bundle rowBundle) {
        this.rowBundle = rowBundle;
    }

    public void setServiceNames(List<String> serviceNames) {
        this.serviceNames = serviceNames;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Prints the scalar fields on one line and the service names, comma-joined, on a second
     * indented line; serviceNames must be set first because TextUtils.join iterates it.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("weight=" + weight);
        sb.append(",rowKey=" + rowKey);
        sb.append(",moduleName=" + moduleName);
        sb.append(",resourceTarget1=" + resourceTarget1);
        sb.append(",resourceTarget2=" + resourceTarget2);
        sb.append(",rowBundle=" + rowBundle);
        sb.append("\r\n");
        sb.append("   serviceNames=" + TextUtils.join(",", serviceNames));
        return sb.toString();
    }

    // 实现parceble协议，目前的返回即可
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is weight, rowKey, serviceNames, resourceTarget1, resourceTarget2,
        // moduleName, rowBundle, and the Parcel constructor must read in exactly that order.
        dest.writeInt(this.weight);
        dest.writeString(this.rowKey);
        // Parcel.writeStringList writes a -1 length for a null list, and createStringArrayList
        // turns that back into null, so a null list survives the round trip.
        dest.writeStringList(this.serviceNames);
        dest.writeString(this.resourceTarget1);
        dest.writeString(this.resourceTarget2);
        dest.writeString(this.moduleName);
        // writeBundle also marks a null Bundle, and readBundle returns null for it on the other
        // side.
        dest.writeBundle(this.rowBundle);
    }

    public static final Parcelable.Creator<SyncRow> CREATOR = new Creator<SyncRow>() {
        @Override
        public SyncRow createFromParcel(Parcel source) {
            return new SyncRow(source);
        }

        @Override
        public SyncRow[] newArray(int size) {
            return new SyncRow[size];
        }
    };

    /**
     * Reads the fields back in writeToParcel's order; changing either method alone shifts every
     * later field.
     */
    protected SyncRow(Parcel in) {
        this.weight = in.readInt();
        this.rowKey = in.readString();
        this.serviceNames = in.createStringArrayList();
        this.resourceTarget1 = in.readString();
        this.resourceTarget2 = in.readString();
        this.moduleName = in.readString();
        this.rowBundle = in.readBundle();
    }
}
