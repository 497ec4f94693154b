/*
 * Receives error details together with the original object of the failed call.
 */
package app.network.callback;

public interface ErrorCallback extends NetworkCallback {
    void onError(ErrorInfo errorInfo, Object original);
}
