/*
 * Builds per-user view keys by appending the current UserSession user id to a fixed prefix, e.g.
 * user 7 gives "filter_btn_7", so each user id gets a distinct key.
 */
package app.helper;

import app.name.UserSession;

public class ViewKeyHelper {

    public static String getFilterButtonKey() {
        return "filter_btn_" + UserSession.getInstance().getUserId();
    }

    public static String getSyncAllButtonKey() {
        return "sync_all_btn_" + UserSession.getInstance().getUserId();
    }

    public static String getAreaFilterKey() {
        return "area_filter_" + UserSession.getInstance().getUserId();
    }
}
