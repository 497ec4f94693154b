// Stand-in for MPAndroidChart 3.0 ScatterDataSet: entries drawn as shapes.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
    private ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.SQUARE;
    private float shapeSize = 15f;

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.shape = shape;
    }

    /** Shape size in dp. */
    public void setScatterShapeSize(float size) {
        shapeSize = size;
    }

    public ScatterChart.ScatterShape getScatterShape() {
        return shape;
    }

    public float getScatterShapeSize() {
        return shapeSize;
    }
}
