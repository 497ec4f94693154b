package camera.quirks;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

/**
 * Quirk for Samsung devices running an SDK older than 29 (Android Q).
 */
public class SamsungPre29Quirk implements Quirk {
    static boolean isSamsungPre29() {
        return "Samsung".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < 29;
    }
}
