package cn.nordalix.brirevio.db.dataobject.common;

/**
 * A photo or other media by md5; type is the media type and thumbnail the md5 of its thumbnail.
 */
public class MediaMd5 {

    private String md5;
    private int type;
    private String thumbnail;

    public MediaMd5() {
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
