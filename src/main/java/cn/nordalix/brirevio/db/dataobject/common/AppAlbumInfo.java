/*
 * Mutable record tying a uuid string to a MediaMd5 value and an update value of type long. It is
 * filled through the constructor or the setters, and nothing is checked or derived.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class AppAlbumInfo {

    private String uuid;
    private MediaMd5 mediaMd5;
    private long update_at;

    /**
     * Stores the given MediaMd5 reference as is, so later changes to that object show through
     * getMediaMd5.
     */
    public AppAlbumInfo(String uuid, MediaMd5 mediaMd5, long update_at) {
        this.uuid = uuid;
        this.mediaMd5 = mediaMd5;
        this.update_at = update_at;
    }

    public MediaMd5 getMediaMd5() {
        return mediaMd5;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public String getUuid() {
        return uuid;
    }

    public void setMediaMd5(MediaMd5 mediaMd5) {
        this.mediaMd5 = mediaMd5;
    }

    /**
     * Primitive long, so an unset value stays 0.
     */
    public void setUpdate_at(long update_at) {
        this.update_at = update_at;

    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public AppAlbumInfo() {
    }
}
