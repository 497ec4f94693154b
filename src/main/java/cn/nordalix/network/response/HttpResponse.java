package cn.nordalix.network.response;

/**
 * The server's reply envelope: result 0 is success, otherwise message says why; data holds the
 * reply itself and timestamp the server time in seconds, which the sync code keeps for the next
 * incremental pull.
 */
public class HttpResponse<T extends BaseBizResponse> {

    private int result;
    private String message;
    private T data;
    private long timestamp;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
