/*
 * Reads and writes two per-user values through PreferenceStore. One is an organization manage flag
 * that defaults to false; the other is a request count that defaults to 0. INSTANCE exists, but
 * every method is static and works on the store directly.
 */
package cn.nordalix.brirevio.helper;

import cn.nordalix.bizbase.util.PreferenceStore;

public final class OrganizationManageHelper {
    public static final OrganizationManageHelper INSTANCE = new OrganizationManageHelper();

    private OrganizationManageHelper() {
    }

    public static boolean isOrganizationManageFlag() {
        return PreferenceStore.getInstance().getUserBoolean("organization_manage_flag", false);
    }

    public static int getOrganizationRequestCount() {
        return PreferenceStore.getInstance().getUserInt("organization_request_count", 0);
    }

    public static boolean hasPendingOrganizationRequest() {
        // Requires both conditions: e.g. flag true with count 0 gives false, and flag false with
        // count 3 also gives false.
        return isOrganizationManageFlag() && getOrganizationRequestCount() > 0;
    }

    public static void setOrganizationManageFlag(boolean value) {
        PreferenceStore.getInstance().putUserBoolean("organization_manage_flag", value);
    }

    public static void setOrganizationRequestCount(int value) {
        PreferenceStore.getInstance().putUserInt("organization_request_count", value);
    }
}
