package camera.quirks;

public abstract class QuirkChecks {

    /**
     * Video quirks are always reported as disabled.
     */
    public static boolean isVideoQuirkEnabled(VideoQuirk quirk) {
        // The argument is never read, so null is accepted and the result is false for every quirk.
        return false;
    }
}
