/*
 * Combines a device-quirk check on rotation-option support with a test of an ImageProxy's format;
 * isJpegZslEligible needs both to pass.
 */
package app.camera;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.internal.compat.quirk.DeviceQuirks;
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk;

public class JpegZslChecker {
    public boolean isZslAllowed() {
        ImageCaptureRotationOptionQuirk buildIdProvider = DeviceQuirks.get(ImageCaptureRotationOptionQuirk.class);
        // No loaded quirk counts as allowed; otherwise the quirk must report support for
        // CaptureConfig.OPTION_ROTATION.
        return buildIdProvider == null || buildIdProvider.isSupported(CaptureConfig.OPTION_ROTATION);
    }

    /**
     * isZslAllowed runs first and short-circuits, so the image's format is read only when the
     * quirk check passes, and it must then equal 256.
     */
    public boolean isJpegZslEligible(final ImageProxy image) {
        return isZslAllowed() && image.getFormat() == 256;
    }
}
