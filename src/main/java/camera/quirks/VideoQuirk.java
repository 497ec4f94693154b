package camera.quirks;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.a0_2;
import androidx.camera.video.r_2;

/**
 * Beyond being registered for the device, a video quirk decides per camera and quality through
 * isApplicable.
 */
public interface VideoQuirk extends Quirk {

    /**
     * Indicates whether the quirk application is needed.
     *
     * @param cameraInfo The camera information.
     * @param quality    Video quality to be used.
     * @return {@code true} if the quirk is applicable, {@code false} otherwise.
     */
    boolean isApplicable(a0_2 cameraInfo, r_2 quality);

    /**
     * If the current quirk need to use legacy camera path?
     */
    boolean requiresLegacyPath();

}
