/*
 * Shared drawing constants for marks: a two-value handle size, the ControlPoint set a touch can
 * hit (corners, edge midpoints and the two ends of a line), and MarkColors, which maps a mark
 * color to a darker shade. All values are static and are reached through the instance fields.
 */
package cn.nordalix.document.biz.helper;

import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class MarkDrawConstant {

    public static final MarkDrawConstant instance = new MarkDrawConstant();

    private final static float[] handleSize = {16f, 16f};

    private MarkDrawConstant() {
    }

    public final float[] getHandleSize() {
        return handleSize;
    }

    public enum ControlPoint {
        NONE,
        LEFT_TOP,
        RIGHT_TOP,
        LEFT_BOTTOM,
        RIGHT_BOTTOM,
        TOP_MIDDLE,
        RIGHT_MIDDLE,
        BOTTOM_MIDDLE,
        LEFT_MIDDLE,
        LINE_POINT_1,
        LINE_POINT_2;

        private static final EnumEntries<ControlPoint> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<ControlPoint> getEntries() {
            return $ENTRIES;
        }

        /**
         * True only for the four corner points; edge midpoints, the two line points and NONE
         * return false.
         */
        public final boolean isApex(){
            switch (this) {
                case LEFT_TOP:
                case RIGHT_TOP:
                case LEFT_BOTTOM:
                case RIGHT_BOTTOM:
                    return true;
                default:
                    return false;
            }
        }
    }

    public static final class MarkColors {

        public static final MarkColors instance = new MarkColors();

        /**
         * The single red entry is the same line color DefaultMarkFactory gives new marks, so
         * colorMap turns that default "#ff0000" into "#a30000".
         */
        private final static String[] redColors = new String[]{"#ff0000"};

        /**
         * ArraysKt.zip stops at the shorter array, so an entry added to only one of these two
         * arrays gets no map pair.
         */
        private final static String[] darkRedColors = new String[]{"#a30000"};

        // Pairs each entry of redColors with the entry at the same index of darkRedColors
        private final static Map<String, String> colorMap =
                MapsKt.toMap(ArraysKt.zip(redColors, darkRedColors));

        private MarkColors() {
        }

        public final Map<String, String> getColorMap() {
            return colorMap;
        }
    }
}
