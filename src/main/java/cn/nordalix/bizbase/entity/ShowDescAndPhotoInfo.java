/*
 * Carries a description, a photo path and a has-photo flag, and can be passed through a Parcel;
 * writeToParcel and CREATOR must keep the same field order for the fields to round-trip.
 */
package cn.nordalix.bizbase.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowDescAndPhotoInfo implements Parcelable{

    private String desc;
    private String photoPath;
    private boolean hasPhoto;

    public ShowDescAndPhotoInfo(String desc, String photoPath, boolean hasPhoto) {
        this.desc = desc;
        this.photoPath = photoPath;
        this.hasPhoto = hasPhoto;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public boolean isHasPhoto() {
        return hasPhoto;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHasPhoto(boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes desc, photoPath, then hasPhoto as 1 or 0; adding a field means writing and
        // reading it at the same position.
        dest.writeString(this.desc);
        dest.writeString(this.photoPath);
        dest.writeInt(this.hasPhoto ? 1 : 0);

    }

    public static final Creator<ShowDescAndPhotoInfo> CREATOR = new Creator<ShowDescAndPhotoInfo>() {
        // Java evaluates the arguments left to right, so the reads run in the same order as the
        // writes.
        public ShowDescAndPhotoInfo createFromParcel(Parcel source) {
            ShowDescAndPhotoInfo descAndPhotoInfo = new ShowDescAndPhotoInfo(
                    source.readString(),
                    source.readString(),
                    source.readInt() == 1);
            return descAndPhotoInfo;
        }

        public ShowDescAndPhotoInfo[] newArray(int size) {
            return new ShowDescAndPhotoInfo[size];
        }
    };
}
