package app.network.callback;

/**
 * Common type of the request callbacks (result, error, header, completion).
 */
public interface NetworkCallback {
}
