// Stand-in for bravobit's FFcommandExecuteResponseHandler (not served): what a running ffmpeg
// command reports.
package nl.bravobit.ffmpeg;

public interface FFcommandExecuteResponseHandler {
    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
