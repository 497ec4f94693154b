/*
 * Holds the URL, thumbnail URL and type of one media item. With no explicit constructor, an
 * instance starts with all three null and is filled through the setters. type is a boxed Integer,
 * unlike the int in CustomMedia, so it can be null.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class MediaUrl {
    private String md5_url;
    private String thumbnail_url;
    private Integer type;

    public String getMd5_url() {
        return md5_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public Integer getType() {
        return type;
    }

    public void setMd5_url(String md5_url) {
        this.md5_url = md5_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
