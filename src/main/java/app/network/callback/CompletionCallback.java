/*
 * Adds no methods of its own to NetworkCallback.
 */
package app.network.callback;

public interface CompletionCallback extends NetworkCallback {
}
