package helper;

/**
 * Pin positions on a plan drawing. A coordinate of 0 or less on either axis, or a missing one,
 * means no pin is placed.
 */
public final class PositionHelper {

    private static final PositionHelper INSTANCE = new PositionHelper();

    private PositionHelper() {
    }

    public static PositionHelper getInstance() {
        return INSTANCE;
    }

    public boolean isPositionSet(Integer x, Integer y) {
        return x != null && y != null && x > 0 && y > 0;
    }
}
