/*
 * Receives an error code, a parameter map and the original object, and returns a boolean.
 */
package app.network.callback;

import java.util.Map;

public interface HeaderCallback extends NetworkCallback {

    boolean handleHeaders(int errorCode, Map params, Object original);
}
