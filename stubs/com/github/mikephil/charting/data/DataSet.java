// Stand-in for MPAndroidChart 3.0 DataSet: a labelled list of entries with their colours and value text style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet {
    private final String label;
    private List<T> values;
    private List<Integer> colors = new ArrayList<>();
    private float valueTextSize = -1f;
    private boolean drawIcons = true;
    IValueFormatter valueFormatter;
    Integer valueTextColor;

    protected DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public List<T> getValues() {
        return values;
    }

    public void setValues(List<T> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors == null || colors.isEmpty() ? new ArrayList<>(this.colors) : colors;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    /** The colour of entry index; colours repeat when there are fewer than entries. */
    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /** Text size of the values in dp; -1 takes the chart data's size. */
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public boolean isDrawIconsEnabled() {
        return drawIcons;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }
}
