package cn.nordalix.network.response;

/**
 * Reply to a file upload: the address the file can be fetched from.
 */
public class UploadFileResponse extends BaseBizResponse {

    private String url;

    public String getUrl() {
        return url;
    }
}
