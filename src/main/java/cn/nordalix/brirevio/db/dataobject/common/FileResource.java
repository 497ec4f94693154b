package cn.nordalix.brirevio.db.dataobject.common;

/**
 * A downloaded or local file, keyed by its md5. origin_path is set while the file still waits to
 * be moved to the current media directory.
 */
public class FileResource {

    private String md5;
    private String url;
    private String path;
    private String origin_path;

    public FileResource(String md5, String url, String path, String origin_path) {
        this.md5 = md5;
        this.url = url;
        this.path = path;
        this.origin_path = origin_path;
    }

    public FileResource() {
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOrigin_path() {
        return origin_path;
    }

    public void setOrigin_path(String origin_path) {
        this.origin_path = origin_path;
    }

}
