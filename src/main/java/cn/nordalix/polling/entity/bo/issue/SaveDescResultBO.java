/*
 * Holds a description plus audio and photo MD5 values kept as single Strings rather than lists;
 * each field is set and read as is, with no checks, and stays null until set.
 */
package cn.nordalix.polling.entity.bo.issue;

public final class SaveDescResultBO {
    private String audioMd5Str;
    private String desc;
    private String photoMd5Str;

    public final String getAudioMd5Str() {
        return this.audioMd5Str;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getPhotoMd5Str() {
        return this.photoMd5Str;
    }

    public final void setAudioMd5Str(String audioMd5Str) {
        this.audioMd5Str = audioMd5Str;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setPhotoMd5Str(String photoMd5Str) {
        this.photoMd5Str = photoMd5Str;
    }
}
