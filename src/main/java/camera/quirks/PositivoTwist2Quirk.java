package camera.quirks;

import android.os.Build;

import androidx.camera.core.impl.a0_2;
import androidx.camera.video.r_2;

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
    public boolean isApplicable(a0_2 cameraInfo,
            r_2 quality) {
        // Needs the device match plus both further checks on cameraInfo and quality.
        return matchesDevice()
                && cameraInfo.e() == 0
                && quality == r_2.a;
    }

    @Override
    public boolean requiresLegacyPath() {
        // This quirk never asks for the legacy camera path.
        return false;
    }
}
