package camera.quirks;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

/**
 * Quirk representing devices with Android SDK versions older than 34 (Android 14) version.
 */
public class BeforeSdk34Quirk implements Quirk {
    static boolean isBeforeSdk34() {
        // Strictly below 34. A device on API 34 itself is excluded.
        return Build.VERSION.SDK_INT < 34;
    }
}
