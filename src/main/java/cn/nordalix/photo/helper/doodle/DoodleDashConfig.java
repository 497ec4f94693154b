/*
 * Singleton holding one dash pattern of two 16.0 intervals. The getter returns the shared array
 * itself.
 */
package cn.nordalix.photo.helper.doodle;

public final class DoodleDashConfig {
    public static final DoodleDashConfig INSTANCE = new DoodleDashConfig();

    private static final float[] DASH_INTERVALS = new float[]{16.0F, 16.0F};

    public final float[] getDashIntervals() {
        return DASH_INTERVALS;
    }

    private DoodleDashConfig() {
    }
}
