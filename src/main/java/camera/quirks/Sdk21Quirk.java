package camera.quirks;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

/**
 * Quirk for API level 21 (Android Version 5.0).
 */
public class Sdk21Quirk implements Quirk {
    static boolean isSdk21() {
        // Exactly API 21. A device on 22 gets Sdk22Quirk but not this one.
        return Build.VERSION.SDK_INT == 21;
    }
}
