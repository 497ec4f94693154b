/*
 * Holds app package details read from JSON by Gson: a download address, release notes, a numeric
 * version code and a display version name. @SerializedName maps each snake_case JSON key onto the
 * camel-case field.
 */
package cn.nordalix.brirevio.entity.biz;

import com.google.gson.annotations.SerializedName;

public class ApkBean {
    @SerializedName("download_url")
    private String downloadURL;
    @SerializedName("release_note")
    private String releaseNote;
    /**
     * Stays 0 when the JSON has no version_code key, because Gson leaves an int it does not write
     * at its default.
     */
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
