/*
 * Integer codes for the initial, syncing, done and failed states of a sync.
 */
package app.constants2;

public class StatusCodes {

    public static final int STATUS_INITIAL = 0;
    public static final int STATUS_SYNCING = 18;
    public static final int STATUS_DONE = 35;
    public static final int STATUS_FAILED = 41;

}
