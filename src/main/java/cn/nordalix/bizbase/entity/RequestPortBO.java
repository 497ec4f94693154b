package cn.nordalix.bizbase.entity;

import java.util.Map;

/**
 * One request to the server: the port key that names the interface (e.g. "C11"), the host and the
 * path. The http services keep the parameters they sent here too, so that a failed request can be
 * reported with the port it came from.
 */
public class RequestPortBO {

    private String portKey;
    private String host;
    private String url;
    private Map<String, ?> paramMap;

    public RequestPortBO(String portKey, String host, String url) {
        this.portKey = portKey;
        this.host = host;
        this.url = url;
    }

    public String getPortKey() {
        return portKey;
    }

    public String getHost() {
        return host;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, ?> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, ?> paramMap) {
        this.paramMap = paramMap;
    }

    @Override
    public String toString() {
        return "RequestPortBO{portKey='" + portKey + "', host='" + host + "', url='" + url + "', paramMap=" + paramMap + "}";
    }
}
