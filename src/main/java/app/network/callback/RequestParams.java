/*
 * Describes what is needed to issue one HTTP request, from target and method through redirect
 * policy, timeouts, retries, headers and body, plus a tag.
 */
package app.network.callback;

import anet.channel.request.BodyEntry;

import java.util.List;
import java.util.Map;

public interface RequestParams {
    String getUrl();

    String getMethod();

    String getCharset();

    boolean isFollowRedirect();

    int getConnectTimeout();

    int getReadTimeout();

    int getRetryTimes();

    List getHeaders();

    Map getExtraHeaders();

    BodyEntry getBody();

    String getContentType();

    List getParams();

    String getTag();
}
