/*
 * A quirk marker whose check matches the device's build manufacturer and model, ignoring letter
 * case.
 */
package compat;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

public class XiaomiQuirk implements Quirk {
    static boolean isXiaomiM2101K7AG() {
        return "XIAOMI".equalsIgnoreCase(Build.MANUFACTURER) && "M2101K7AG".equalsIgnoreCase(Build.MODEL);
    }
}
