/*
 * Reports true only when both N() and D() of the argument return zero.
 */
package common.util;

import jb.m;

public class ImageSizeUtil {
    public static boolean isEmptySize(m dimensions) {
        return dimensions.N() == 0 && dimensions.D() == 0;
    }
}
