/*
 * Video quirk for one device identified by brand and model, compared case-insensitively; isActive
 * gates its registration in QuirkFactory, isApplicable also requires lens facing 0 and SD quality,
 * and requiresLegacyPath always returns false.
 */
package camera.quirks;

import android.os.Build;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.video.Quality;

/**
 * Quirk for the Positivo Twist 2 Pro.
 */
public class PositivoTwist2Quirk implements VideoQuirk {

    private static boolean matchesDevice() {
        return "positivo".equalsIgnoreCase(Build.BRAND) && "twist 2 pro".equalsIgnoreCase(Build.MODEL);
    }

    static boolean isActive() {
        return matchesDevice();
    }

    @Override
    public boolean isApplicable(CameraInfoInternal cameraInfo,
            Quality quality) {
        return matchesDevice()
                && cameraInfo.getLensFacing() == 0
                && quality == Quality.SD;
    }

    @Override
    public boolean requiresLegacyPath() {
        return false;
    }
}
