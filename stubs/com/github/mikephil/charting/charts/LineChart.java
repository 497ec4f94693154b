// Stand-in for MPAndroidChart 3.0 LineChart: each data set as a line through its entries, straight or smoothed,
// with circles at the points and an optional fill below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * Both bezier modes draw the same midpoint curve here, and no value texts are drawn, unlike
 * MPAndroidChart.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, RectF area, IDataSet set) {
        List<? extends Entry> entries = set.getValues();
        if (entries.isEmpty() || !(set instanceof LineDataSet)) {
            return;
        }
        LineDataSet line = (LineDataSet) set;
        Path path = new Path();
        float prevX = toX(area, entries.get(0).getX());
        float prevY = toY(area, entries.get(0).getY());
        path.moveTo(prevX, prevY);
        for (int i = 1; i < entries.size(); i++) {
            float x = toX(area, entries.get(i).getX());
            float y = toY(area, entries.get(i).getY());
            switch (line.getModeForDrawing()) {
                case STEPPED:
                    path.lineTo(x, prevY);
                    path.lineTo(x, y);
                    break;
                // CUBIC_BEZIER ignores the data set's cubic intensity here, whereas MPAndroidChart
                // uses it to shape the curve.
                case CUBIC_BEZIER:
                case HORIZONTAL_BEZIER:
                    float middle = (prevX + x) / 2f;
                    path.cubicTo(middle, prevY, middle, y, x, y);
                    break;
                default:
                    path.lineTo(x, y);
                    break;
            }
            prevX = x;
            prevY = y;
        }
        if (line.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(prevX, area.bottom);
            fill.lineTo(toX(area, entries.get(0).getX()), area.bottom);
            fill.close();
            canvas.save();
            canvas.clipPath(fill);
            if (line.getFillDrawable() != null) {
                line.getFillDrawable().setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                line.getFillDrawable().draw(canvas);
            } else {
                canvas.drawColor((line.getFillColor() & 0x00ffffff) | 0x55000000);
            }
            canvas.restore();
        }
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setStrokeWidth(dp(line.getLineWidth()));
        shapePaint.setColor(line.getColor(0));
        shapePaint.setPathEffect(line.getDashPathEffect());
        canvas.drawPath(path, shapePaint);
        shapePaint.setPathEffect(null);
        for (Entry entry : entries) {
            float x = toX(area, entry.getX());
            float y = toY(area, entry.getY());
            shapePaint.setStyle(Paint.Style.FILL);
            shapePaint.setColor(line.getCircleColor());
            canvas.drawCircle(x, y, dp(line.getCircleRadius()), shapePaint);
            if (line.isDrawCircleHoleEnabled()) {
                shapePaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, dp(line.getCircleRadius()) / 2f, shapePaint);
            }
            if (line.isDrawIconsEnabled() && entry.getIcon() != null) {
                int half = (int) dp(8);
                // The icon sits in a square above the point, whereas MPAndroidChart centres it on
                // the point, shifted by the set's icon offset.
                entry.getIcon().setBounds((int) x - half, (int) y - 3 * half, (int) x + half, (int) y - half);
                entry.getIcon().draw(canvas);
            }
        }
    }
}
