/*
 * Immutable description of one download: the expected md5, the target path and up to three source
 * addresses.
 */
package cn.nordalix.network.entity;

/**
 * A file to fetch into path: url1 first, url2 and url3 where the one before fails.
 */
public class FileDownloadInfo {

    private final String md5;
    private final String path;
    private final String url1;
    private final String url2;
    private final String url3;

    /**
     * With a single address, url2 and url3 stay null, so there is nothing to fall back to.
     */
    public FileDownloadInfo(String md5, String path, String url) {
        this(md5, path, url, null, null);
    }

    public FileDownloadInfo(String md5, String path, String url1, String url2, String url3) {
        this.md5 = md5;
        this.path = path;
        this.url1 = url1;
        this.url2 = url2;
        this.url3 = url3;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public String getUrl1() {
        return url1;
    }

    public String getUrl2() {
        return url2;
    }

    public String getUrl3() {
        return url3;
    }
}
