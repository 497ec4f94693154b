package cn.nordalix.brirevio.entity.biz;

import ff.c_2;

/**
 * Holds one APK release record. The strings stay null until set; versionCode is a primitive, so it
 * reads 0 until set and is never null.
 */
public class ApkBean {
    @c_2("download_url")
    private String downloadURL;
    @c_2("release_note")
    private String releaseNote;
    /**
     * An int, so comparing two codes needs no null check.
     */
    @c_2("version_code")
    private int versionCode;
    @c_2("version_name")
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
