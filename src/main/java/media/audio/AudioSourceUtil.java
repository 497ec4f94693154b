/*
 * Exposes a static configure hook that takes audio settings and a wav flag and leaves both
 * untouched.
 */
package media.audio;

import androidx.camera.video.internal.audio.AudioSettings;

public abstract class AudioSourceUtil {
    // Intentionally a no-op.
    public static void configure(AudioSettings config, boolean wav) {
    }
}
