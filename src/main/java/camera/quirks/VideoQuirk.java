package camera.quirks;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.video.Quality;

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
    boolean isApplicable(CameraInfoInternal cameraInfo, Quality quality);

    /**
     * If the current quirk need to use legacy camera path?
     */
    boolean requiresLegacyPath();

}
