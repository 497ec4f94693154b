package audio;

/**
 * Told what a recording or its playback is doing: reset when it starts over, updateTimer with
 * the milliseconds so far while it runs, complete when it has run to the end.
 */
public interface AudioManageEvent {

    void reset();

    void updateTimer(long duration);

    void complete();
}
