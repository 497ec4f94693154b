/*
 * Receives progress updates, each carrying a type string and a description.
 */
package brirevio.callback;

public interface ProgressListener {
    void onProgress(String type, long progress, String desc);
}
