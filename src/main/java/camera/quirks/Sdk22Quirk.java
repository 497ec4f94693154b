package camera.quirks;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

/**
 * Quirk for devices running API level 22 (Android Version 5.1) or lower.
 */
public class Sdk22Quirk implements Quirk {
    static boolean isLegacySdk() {
        // True on API 22 and every lower level, including 21.
        return Build.VERSION.SDK_INT <= 22;
    }
}
