// Stand-in for MPAndroidChart 3.0 ScatterChart: each entry drawn as a shape at its point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class ScatterChart extends BarLineChartBase<ScatterData> {
    public enum ScatterShape { SQUARE, CIRCLE, TRIANGLE, CROSS, X, CHEVRON_UP, CHEVRON_DOWN }

    public ScatterChart(Context context) {
        this(context, null);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, RectF area, IDataSet set) {
        ScatterShape shape = set instanceof ScatterDataSet ? ((ScatterDataSet) set).getScatterShape() : ScatterShape.SQUARE;
        float half = dp(set instanceof ScatterDataSet ? ((ScatterDataSet) set).getScatterShapeSize() : 15f) / 2f;
        shapePaint.setColor(set.getColor(0));
        shapePaint.setStrokeWidth(dp(1));
        for (Entry entry : set.getValues()) {
            float x = toX(area, entry.getX());
            float y = toY(area, entry.getY());
            // TRIANGLE, CHEVRON_UP and CHEVRON_DOWN fall to the square branch here, and CROSS is
            // drawn as diagonals like X. MPAndroidChart draws those shapes, and for CROSS an
            // upright plus.
            switch (shape) {
                case CIRCLE:
                    shapePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x, y, half, shapePaint);
                    break;
                case CROSS:
                case X:
                    shapePaint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(x - half, y - half, x + half, y + half, shapePaint);
                    canvas.drawLine(x - half, y + half, x + half, y - half, shapePaint);
                    break;
                default:
                    shapePaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x - half, y - half, x + half, y + half, shapePaint);
                    break;
            }
        }
    }
}
