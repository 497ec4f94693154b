package cn.nordalix.network.response;

/**
 * Base of every reply's data part. The transformers link it back to the envelope it came in, so
 * callers read the server timestamp from getHttpResponse(). The link is transient: it is not part
 * of the JSON.
 */
public class BaseBizResponse {

    private transient HttpResponse httpResponse;

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    public void setHttpResponse(HttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }
}
