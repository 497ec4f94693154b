package brirevio.callback;

import app.callback.Callback2;

public interface ProgressListener extends Callback2 {
    /**
     * progress is a long, so byte-sized counts beyond the int range fit.
     */
    void onProgress(String type, long progress, String desc);
}
