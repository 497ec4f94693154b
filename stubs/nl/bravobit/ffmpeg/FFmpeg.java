// Stand-in for the bravobit FFmpeg host (nl.bravobit.ffmpeg, not served): the real one runs a
// native ffmpeg binary on the device. There is no binary here, so isSupported() answers false and
// every command is reported as failed.
package nl.bravobit.ffmpeg;

import android.content.Context;

public class FFmpeg {
    private static FFmpeg instance;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    public boolean isSupported() {
        return false;
    }

    public void execute(String[] cmd, FFcommandExecuteResponseHandler handler) {
        if (handler == null) {
            return;
        }
        handler.onStart();
        handler.onFailure("ffmpeg binary is not available");
        handler.onFinish();
    }
}
