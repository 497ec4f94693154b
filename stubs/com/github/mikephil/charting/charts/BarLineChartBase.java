// Stand-in for MPAndroidChart 3.0 BarLineChartBase: a chart on x and y axes with value labels and optional grid lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Axis ranges here come from the entries plus only the x-axis and left-axis minimums, and each
 * axis always gets five evenly spaced labels, whereas MPAndroidChart also applies axis maximums
 * and picks rounded label steps.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {
    private static final int LABELS = 5;
    private static final DecimalFormat AXIS_FORMAT = new DecimalFormat("###,###,##0.#");

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    protected float minX;
    protected float maxX;
    protected float minY;
    protected float maxY;

    protected BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Dragging and scaling by touch are not offered. */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * This is ignored in this stub, unlike MPAndroidChart, where it turns scaling by touch on or
     * off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    @Override
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        for (IDataSet set : data.getDataSets()) {
            entries.add(new Object[]{set.getLabel(), set.getColor(0)});
        }
        return entries;
    }

    protected float toX(RectF area, float x) {
        return maxX == minX ? area.centerX() : area.left + (x - minX) / (maxX - minX) * area.width();
    }

    protected float toY(RectF area, float y) {
        return maxY == minY ? area.centerY() : area.bottom - (y - minY) * phase / (maxY - minY) * area.height();
    }

    /** Works out the ranges, draws the axes and grid, then the data sets inside them. */
    @Override
    protected void drawData(Canvas canvas, RectF content) {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        minY = Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
        for (IDataSet set : data.getDataSets()) {
            for (Entry entry : set.getValues()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (xAxis.getAxisMinimum() != null) {
            minX = xAxis.getAxisMinimum();
        }
        if (axisLeft.getAxisMinimum() != null) {
            minY = axisLeft.getAxisMinimum();
        }
        maxY += (maxY - minY) * 0.1f;
        textPaint.setTextSize(dp(10));
        textPaint.setColor(Color.BLACK);
        float labelWidth = textPaint.measureText(AXIS_FORMAT.format(maxY)) + dp(6);
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xOnBottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        float labelHeight = textPaint.getFontSpacing() + dp(4);
        RectF area = new RectF(content.left + (axisLeft.isEnabled() ? labelWidth : 0),
                content.top + (xAxis.isEnabled() && xOnTop ? labelHeight : dp(4)),
                content.right - (axisRight.isEnabled() ? labelWidth : dp(4)),
                content.bottom - (xAxis.isEnabled() && xOnBottom ? labelHeight : 0));
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            shapePaint.setStyle(Paint.Style.FILL);
            shapePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(area, shapePaint);
        }
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setStrokeWidth(dp(1));
        shapePaint.setPathEffect(null);
        for (int i = 0; i < LABELS; i++) {
            float share = i / (float) (LABELS - 1);
            float x = area.left + share * area.width();
            float y = area.bottom - share * area.height();
            String yText = AXIS_FORMAT.format(minY + share * (maxY - minY));
            shapePaint.setColor(Color.LTGRAY);
            // Horizontal grid lines follow the left axis's grid setting even when only the right
            // axis is shown, whereas MPAndroidChart draws each y axis's grid lines from that
            // axis's own setting.
            if (axisLeft.isDrawGridLinesEnabled() && (axisLeft.isEnabled() || axisRight.isEnabled())) {
                canvas.drawLine(area.left, y, area.right, y, shapePaint);
            }
            if (xAxis.isDrawGridLinesEnabled() && xAxis.isEnabled()) {
                canvas.drawLine(x, area.top, x, area.bottom, shapePaint);
            }
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yText, area.left - dp(3), y + dp(3), textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yText, area.right + dp(3), y + dp(3), textPaint);
            }
            if (xAxis.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                String xText = AXIS_FORMAT.format(minX + share * (maxX - minX));
                if (xOnBottom) {
                    canvas.drawText(xText, x, area.bottom + labelHeight - dp(3), textPaint);
                }
                if (xOnTop) {
                    canvas.drawText(xText, x, area.top - dp(3), textPaint);
                }
            }
        }
        shapePaint.setColor(Color.GRAY);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(area.left, area.top, area.left, area.bottom, shapePaint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(area.right, area.top, area.right, area.bottom, shapePaint);
        }
        if (xAxis.isEnabled()) {
            canvas.drawLine(area.left, xOnBottom ? area.bottom : area.top, area.right, xOnBottom ? area.bottom : area.top, shapePaint);
        }
        canvas.save();
        canvas.clipRect(area.left - dp(10), area.top - dp(10), area.right + dp(10), area.bottom + dp(10));
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, area, data.getDataSetByIndex(i));
        }
        canvas.restore();
    }

    protected abstract void drawDataSet(Canvas canvas, RectF area, IDataSet set);
}
