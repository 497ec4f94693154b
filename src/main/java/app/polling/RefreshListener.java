/*
 * Single-method listener told to refresh, with no arguments and no result.
 */
package app.polling;

public interface RefreshListener {

    void onRefresh();
}
