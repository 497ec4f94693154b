package cn.nordalix.network.entity;

/**
 * A local file to upload, known by its md5.
 */
public class FileUploadInfo {

    private final String md5;
    private final String path;

    public FileUploadInfo(String md5, String path) {
        this.md5 = md5;
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }
}
