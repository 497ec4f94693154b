/*
 * Quirk registered only on a device whose brand and model both match fixed strings, compared
 * case-insensitively.
 */
package camera.quirks;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

/**
 * Quirk for the Sony G3125.
 */
public class SonyG3125Quirk implements Quirk {
    private static boolean matchesDevice() {
        return "Sony".equalsIgnoreCase(Build.BRAND) && "G3125".equalsIgnoreCase(Build.MODEL);
    }

    static boolean isActive() {
        return matchesDevice();
    }
}
