package audio;

/**
 * A view that shows how far a recording has played: AudioPlayer gives it the length in
 * milliseconds, starts it when playback starts and stops it when playback ends early.
 */
public interface AudioProgress {

    boolean isRunning();

    void setMaxCount(long maxCount);

    void start();

    void stop();
}
