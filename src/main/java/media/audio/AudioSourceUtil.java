package media.audio;

import androidx.camera.video.internal.audio.AudioSource;

/**
 * Holds no state. configure ignores both arguments, so calling it never changes the config passed
 * in.
 */
public abstract class AudioSourceUtil {
    // Intentionally a no-op.
    public static void configure(AudioSource.d_2 config, boolean wav) {
    }
}
