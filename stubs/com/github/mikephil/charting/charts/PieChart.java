// Stand-in for MPAndroidChart 3.0 PieChart: draws each entry as a slice sized by its share of the total, with an
// optional hole, entry labels and values (inside or outside the slices), and selects a slice on tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private boolean usePercentValues;
    private final RectF pie = new RectF();
    private final GestureDetector taps;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Hole radius in percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Turning the pie by touch is not offered; the flag is kept. */
    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** Old name of setDrawEntryLabels. */
    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Entry label text size in dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** Values are written as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    private float total(PieDataSet set) {
        float total = 0;
        for (PieEntry entry : set.getValues()) {
            total += Math.abs(entry.getValue());
        }
        return total;
    }

    @Override
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getValues().size(); i++) {
            entries.add(new Object[]{set.getValues().get(i).getLabel(), set.getColor(i)});
        }
        return entries;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = data.getDataSet();
        float total = total(set);
        if (total <= 0) {
            return;
        }
        // If either the label or the value position is OUTSIDE_SLICE, this stub puts both the
        // entry label and the value outside. MPAndroidChart places the entry label and the value
        // each by its own position.
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(content.width(), content.height()) / 2f;
        if (outside) {
            // Leave room for the label lines and texts around the pie.
            radius /= 1f + set.getValueLinePart1Length() + 0.15f;
        }
        radius -= dp(8);
        if (radius <= 0) {
            return;
        }
        pie.set(content.centerX() - radius, content.centerY() - radius, content.centerX() + radius, content.centerY() + radius);
        List<PieEntry> entries = set.getValues();
        float angle = rotationAngle;
        shapePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * phase;
            shapePaint.setColor(set.getColor(i));
            RectF bounds = pie;
            if (highlight != null && (int) highlight.getX() == i) {
                float shift = dp(6);
                bounds = new RectF(pie.left - shift, pie.top - shift, pie.right + shift, pie.bottom + shift);
            }
            canvas.drawArc(bounds, angle, sweep, true, shapePaint);
            angle += sweep;
        }
        // Here the gaps between slices are white strokes, sliceSpace dp wide, drawn from the
        // centre along each slice's start edge. They show as white over any background, whereas
        // MPAndroidChart leaves real gaps between the slices.
        if (set.getSliceSpace() > 0) {
            shapePaint.setStyle(Paint.Style.STROKE);
            shapePaint.setStrokeWidth(dp(set.getSliceSpace()));
            shapePaint.setColor(Color.WHITE);
            angle = rotationAngle;
            for (PieEntry entry : entries) {
                double rad = Math.toRadians(angle);
                canvas.drawLine(pie.centerX(), pie.centerY(), pie.centerX() + (float) Math.cos(rad) * radius,
                        pie.centerY() + (float) Math.sin(rad) * radius, shapePaint);
                angle += Math.abs(entry.getValue()) / total * 360f * phase;
            }
            shapePaint.setStyle(Paint.Style.FILL);
        }
        if (drawHole) {
            // The hole is always white in this stub and has no ring around it. MPAndroidChart
            // paints the hole in a settable colour, white by default, and also draws a
            // half-transparent circle around it.
            shapePaint.setColor(Color.WHITE);
            canvas.drawCircle(pie.centerX(), pie.centerY(), radius * holeRadius / 100f, shapePaint);
        }
        drawTexts(canvas, set, total, radius, outside);
    }

    private void drawTexts(Canvas canvas, PieDataSet set, float total, float radius, boolean outside) {
        List<PieEntry> entries = set.getValues();
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            String valueText = formatValue(value, entry, 0, usePercentValues);
            String label = drawEntryLabels ? entry.getLabel() : null;
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (outside) {
                float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float bend = radius * (1f + set.getValueLinePart1Length());
                float x1 = pie.centerX() + cos * start;
                float y1 = pie.centerY() + sin * start;
                float x2 = pie.centerX() + cos * bend;
                float y2 = pie.centerY() + sin * bend;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                shapePaint.setStyle(Paint.Style.STROKE);
                shapePaint.setStrokeWidth(dp(1));
                shapePaint.setColor(set.getValueLineColor());
                canvas.drawLine(x1, y1, x2, y2, shapePaint);
                canvas.drawLine(x2, y2, x3, y2, shapePaint);
                shapePaint.setStyle(Paint.Style.FILL);
                textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float textX = x3 + (cos >= 0 ? dp(3) : -dp(3));
                drawSliceText(canvas, label, valueText, set, textX, y2);
            } else {
                float distance = (inner + radius) / 2f;
                drawSliceText(canvas, label, valueText, set, pie.centerX() + cos * distance, pie.centerY() + sin * distance);
            }
        }
    }

    /** The label over the value, centred on y; a missing label leaves the value alone. */
    private void drawSliceText(Canvas canvas, String label, String value, PieDataSet set, float x, float y) {
        float valueSize = valueTextSize(set);
        if (label != null) {
            textPaint.setColor(entryLabelColor);
            textPaint.setTextSize(dp(entryLabelTextSize));
            canvas.drawText(label, x, y - dp(1), textPaint);
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(valueSize);
            canvas.drawText(value, x, y + valueSize, textPaint);
        } else {
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(valueSize);
            canvas.drawText(value, x, y + valueSize / 3f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return data != null && taps.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Selects the slice under (x, y); a tap on the selected slice or beside the pie clears the selection. */
    private void onTap(float x, float y) {
        int index = sliceAt(x, y);
        if (index < 0 || (highlight != null && (int) highlight.getX() == index)) {
            highlight = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(index, 0);
            if (selectionListener != null) {
                selectionListener.onValueSelected(data.getDataSet().getValues().get(index), highlight);
            }
        }
        invalidate();
    }

    private int sliceAt(float x, float y) {
        PieDataSet set = data == null ? null : data.getDataSet();
        float total = set == null ? 0 : total(set);
        double dx = x - pie.centerX();
        double dy = y - pie.centerY();
        double distance = Math.hypot(dx, dy);
        float radius = pie.width() / 2f;
        if (total <= 0 || distance > radius || (drawHole && distance < radius * holeRadius / 100f)) {
            return -1;
        }
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle) % 360;
        if (angle < 0) {
            angle += 360;
        }
        float start = 0;
        for (int i = 0; i < set.getValues().size(); i++) {
            start += Math.abs(set.getValues().get(i).getValue()) / total * 360f;
            if (angle < start) {
                return i;
            }
        }
        return -1;
    }
}
