// Stand-in for MPAndroidChart 3.0 PieDataSet: the slices, and where their labels and values go.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float sliceSpace;
    private int valueLineColor = 0xff000000;
    private float valueLinePart1OffsetPercentage = 75f;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private boolean valueLineVariableLength = true;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Gap between slices, in dp. */
    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    /** Where the label line starts, in percent of the radius. */
    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
        valueLinePart1OffsetPercentage = percentage;
    }

    /** Length of the outward part of the label line, as a share of the radius. */
    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    public void setValueLinePart1Length(float length) {
        valueLinePart1Length = length;
    }

    /** Length of the level part of the label line, as a share of the radius. */
    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    public void setValueLinePart2Length(float length) {
        valueLinePart2Length = length;
    }

    public boolean isValueLineVariableLength() {
        return valueLineVariableLength;
    }

    public void setValueLineVariableLength(boolean variable) {
        valueLineVariableLength = variable;
    }

    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }
}
