/*
 * Holds one media record of five values (md5, md5_url, an int type, thumbnail, thumbnail_url) and
 * lets it cross Android component or process boundaries as a Parcelable, or travel through Java
 * serialization. writeToParcel, the Parcel constructor and readFromParcel all use the same field
 * order: string, string, int, string, string. A field that is added or moved must be changed in
 * all three together, or each read lands on the wrong value.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomMedia implements Parcelable, java.io.Serializable {
    private String md5;

    private String md5_url;

    private int type;

    private String thumbnail;

    private String thumbnail_url;

    /**
     * Android finds this object by the name CREATOR to rebuild instances from a Parcel, so its
     * name and its public static final modifiers must stay as they are. createFromParcel hands the
     * work to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CustomMedia> CREATOR = new Parcelable.Creator<CustomMedia>() {
        public CustomMedia createFromParcel(Parcel source) {
            return new CustomMedia(source);
        }

        // newArray only allocates the array, and every slot stays null until the caller fills it.
        public CustomMedia[] newArray(int size) {
            return new CustomMedia[size];
        }
    };

    public CustomMedia() {
    }

    public String getMd5() {
        return md5;
    }

    public String getMd5_url() {
        return md5_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public int getType() {
        return type;
    }

    /**
     * Overwrites this existing instance in place. The Parcel must be positioned at the start of a
     * record written by writeToParcel, because the reads follow that exact order.
     */
    public void readFromParcel(Parcel source) {
        md5 = source.readString();
        md5_url = source.readString();
        type = source.readInt();
        thumbnail = source.readString();
        thumbnail_url = source.readString();
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMd5_url(String md5_url) {
        this.md5_url = md5_url;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the flattened form carries no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the record layout that both readers depend on. writeString
        // accepts null and readString gives it back as null, so null fields survive a round trip.
        dest.writeString(this.md5);
        dest.writeString(this.md5_url);
        dest.writeInt(this.type);
        dest.writeString(this.thumbnail);
        dest.writeString(this.thumbnail_url);
    }

    public CustomMedia(String md5, String md5_url, int type, String thumbnail, String thumbnail_url) {
        this.md5 = md5;
        this.md5_url = md5_url;
        this.type = type;
        this.thumbnail = thumbnail;
        this.thumbnail_url = thumbnail_url;
    }

    /**
     * Protected, so outside code builds instances from a Parcel through CREATOR rather than
     * calling this directly.
     */
    protected CustomMedia(Parcel in) {
        this.md5 = in.readString();
        this.md5_url = in.readString();
        this.type = in.readInt();
        this.thumbnail = in.readString();
        this.thumbnail_url = in.readString();
    }

}
