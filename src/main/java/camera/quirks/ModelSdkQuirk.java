/*
 * Marks devices on SDK 22 or lower, or whose model, upper-cased, is one of two listed models;
 * QuirkFactory registers it only when isLegacyOrBlocked returns true.
 */
package camera.quirks;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

import java.util.Arrays;
import java.util.List;

/**
 * Quirk for devices with specific models and or sdks.
 */
public class ModelSdkQuirk implements Quirk {

    private static final List<String> blockedModels = Arrays.asList(
            "SM-N9208",
            "SM-G920V"
    );

    static boolean isLegacyOrBlocked() {
        return Build.VERSION.SDK_INT <= 22 || blockedModels.contains(Build.MODEL.toUpperCase());
    }
}
