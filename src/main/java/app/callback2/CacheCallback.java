package app.callback2;

import java.util.Map;

/**
 * Implementations return false when they did not consume the cached copy.
 */
public interface CacheCallback {

    /**
     * Handles a cached response.
     *
     * @param response the cached response
     * @param headers  the headers of the cached response
     * @return whether the cached response was handled
     */
    boolean handleCache(String response, Map headers);
}
