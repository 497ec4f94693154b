/*
 * Carries one named field value and can pass through both Gson JSON and Android Parcels. Gson maps
 * the JSON key "typ" to and from type. The Parcel constructor rebuilds an object from the stream
 * that writeToParcel produced.
 */
package cn.nordalix.brirevio.db.dataobject.safety;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SafetyFieldData implements Parcelable{
    private long id;
    private String name;
    private String fieldType;
    @SerializedName("typ")
    private String type;
    private boolean isValid;
    private long createAt;
    private String value;

    public SafetyFieldData() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, fieldType, type, the
     * validity byte, createAt, value. Adding, removing or reordering a field in one method without
     * the other misaligns every later read.
     */
    protected SafetyFieldData(Parcel in) {
        id = in.readLong();
        name = in.readString();
        fieldType = in.readString();
        type = in.readString();
        // Any non-zero byte means true and 0 means false, matching the 1 or 0 written in
        // writeToParcel.
        isValid = in.readByte() != 0;
        createAt = in.readLong();
        value = in.readString();
    }


    /**
     * Android uses CREATOR to rebuild instances and arrays when unparcelling, so it must stay
     * public static final under this name.
     */
    public static final Creator<SafetyFieldData> CREATOR = new Creator<SafetyFieldData>() {
        @Override
        public SafetyFieldData createFromParcel(Parcel in) {
            return new SafetyFieldData(in);
        }

        @Override
        public SafetyFieldData[] newArray(int size) {
            return new SafetyFieldData[size];
        }
    };

    public long getCreateAt() {
        return createAt;
    }

    public String getFieldType() {
        return fieldType;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(fieldType);
        dest.writeString(type);
        dest.writeByte((byte) (isValid ? 1 : 0));
        dest.writeLong(createAt);
        dest.writeString(value);
    }
}
