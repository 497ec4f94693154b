// Stand-in for MPAndroidChart 3.0 Legend: the colour and label of each slice or data set.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendPosition { BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER, RIGHT_OF_CHART, LEFT_OF_CHART }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean wordWrap;
    private boolean drawInside;
    private float xEntrySpace = 6f;
    private float yEntrySpace;

    /** Sets the alignments and orientation that the older position names stood for. */
    public void setPosition(LegendPosition position) {
        // This stub centres RIGHT_OF_CHART and LEFT_OF_CHART vertically and leaves drawInside as
        // it was. MPAndroidChart aligns those two to the top, keeps CENTER for its *_CENTER names
        // and resets drawInside.
        switch (position) {
            case RIGHT_OF_CHART:
            case LEFT_OF_CHART:
                verticalAlignment = LegendVerticalAlignment.CENTER;
                horizontalAlignment = position == LegendPosition.RIGHT_OF_CHART
                        ? LegendHorizontalAlignment.RIGHT : LegendHorizontalAlignment.LEFT;
                orientation = LegendOrientation.VERTICAL;
                break;
            default:
                verticalAlignment = LegendVerticalAlignment.BOTTOM;
                horizontalAlignment = position == LegendPosition.BELOW_CHART_LEFT ? LegendHorizontalAlignment.LEFT
                        : position == LegendPosition.BELOW_CHART_RIGHT ? LegendHorizontalAlignment.RIGHT
                        : LegendHorizontalAlignment.CENTER;
                orientation = LegendOrientation.HORIZONTAL;
                break;
        }
    }

    public LegendPosition getPosition() {
        if (orientation == LegendOrientation.VERTICAL && verticalAlignment == LegendVerticalAlignment.CENTER) {
            return horizontalAlignment == LegendHorizontalAlignment.RIGHT ? LegendPosition.RIGHT_OF_CHART : LegendPosition.LEFT_OF_CHART;
        }
        return horizontalAlignment == LegendHorizontalAlignment.LEFT ? LegendPosition.BELOW_CHART_LEFT
                : horizontalAlignment == LegendHorizontalAlignment.RIGHT ? LegendPosition.BELOW_CHART_RIGHT
                : LegendPosition.BELOW_CHART_CENTER;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public boolean isWordWrapEnabled() {
        return wordWrap;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrap = enabled;
    }

    /** Whether the legend is drawn over the data instead of beside it. */
    public boolean isDrawInsideEnabled() {
        return drawInside;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    /** Space between two entries side by side, in dp. */
    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    /** Space between two rows of entries, in dp. */
    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }
}
