package cn.nordalix.network.util;

/**
 * A failed HTTP request, with the address and the parameters it was sent with, so an error report
 * can say which request failed.
 */
public class HttpException extends Exception {

    private final String url;
    private final String param;

    public HttpException(String message, String url, String param) {
        super(message);
        this.url = url;
        this.param = param;
    }

    public String getUrl() {
        return url;
    }

    public String getParam() {
        return param;
    }
}
