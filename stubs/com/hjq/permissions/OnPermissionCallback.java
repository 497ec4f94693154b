// Stand-in for XXPermissions OnPermissionCallback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions granted; allGranted tells whether that is every one asked for. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** The permissions refused; doNotAskAgain tells whether the system will no longer ask for them. */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
