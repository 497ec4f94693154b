// Stand-in for MPAndroidChart 3.0 Chart: a view that holds chart data and draws it with its legend and description,
// or a "no data" text while it has none.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This stub keeps only one highlight, and its animation uses one phase that scales only the y
 * values, whereas MPAndroidChart keeps every highlight and animates x and y separately.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("###,###,##0.0");

    protected final float density;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected T data;
    protected Highlight highlight;
    protected OnChartValueSelectedListener selectionListener;
    /** Share of each value drawn, from 0 to 1 while an animation runs. */
    protected float phase = 1f;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private final float[] extraOffsets = new float[4];

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    protected float dp(float value) {
        return value * density;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    /** Drops the data; the chart shows its no-data text. */
    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Selects the given entries without telling the listener; null clears the selection. */
    public void highlightValues(Highlight[] highlights) {
        // Only the first highlight is kept here, whereas MPAndroidChart keeps the whole array.
        highlight = highlights == null || highlights.length == 0 ? null : highlights[0];
        invalidate();
    }

    /** Grows the values from nothing to their size over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // One phase runs over the longer of the two durations and is applied only to y values, so
        // there is no left-to-right reveal. MPAndroidChart runs the x phase and the y phase, each
        // over its own duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The text of a value: the data's formatter's, else one decimal place (and " %" for a percentage). */
    protected String formatValue(float value, Entry entry, int dataSetIndex, boolean percent) {
        IValueFormatter formatter = data.getValueFormatter();
        if (formatter != null) {
            return formatter.getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
        }
        return DEFAULT_FORMAT.format(value) + (percent ? " %" : "");
    }

    protected float valueTextSize(IDataSet set) {
        float size = set instanceof DataSet ? ((DataSet<?>) set).getValueTextSize() : -1f;
        return dp(size > 0 ? size : data.getValueTextSize());
    }

    /** Label and colour of each legend entry. */
    protected abstract List<Object[]> legendEntries();

    protected abstract void drawData(Canvas canvas, RectF content);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.isEmpty()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]), getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        if (legend.isEnabled()) {
            drawLegend(canvas, content);
        }
        viewPortHandler.getContentRect().set(content);
        drawData(canvas, content);
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(8));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(description.getXOffset()),
                    getHeight() - getPaddingBottom() - dp(5), textPaint);
        }
    }

    /** Draws the legend and takes the room it uses out of content, unless it is drawn inside. */
    private void drawLegend(Canvas canvas, RectF content) {
        List<Object[]> entries = legendEntries();
        if (entries.isEmpty()) {
            return;
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(11));
        textPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(8);
        float gap = dp(3);
        float lineHeight = Math.max(form, textPaint.getFontSpacing()) + dp(legend.getYEntrySpace());
        float space = dp(legend.getXEntrySpace());
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        List<List<Object[]>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        float maxWidth = content.width();
        List<Object[]> row = new ArrayList<>();
        float rowWidth = 0;
        for (Object[] entry : entries) {
            float width = form + gap + textPaint.measureText(String.valueOf(entry[0]));
            boolean wrap = vertical || (legend.isWordWrapEnabled() && rowWidth + width > maxWidth);
            if (!row.isEmpty() && wrap) {
                rows.add(row);
                rowWidths.add(rowWidth - space);
                row = new ArrayList<>();
                rowWidth = 0;
            }
            row.add(entry);
            rowWidth += width + space;
        }
        rows.add(row);
        rowWidths.add(rowWidth - space);
        float blockWidth = 0;
        for (float width : rowWidths) {
            blockWidth = Math.max(blockWidth, width);
        }
        float blockHeight = rows.size() * lineHeight;
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? content.top : content.bottom - blockHeight;
        for (int r = 0; r < rows.size(); r++) {
            float x;
            switch (legend.getHorizontalAlignment()) {
                case RIGHT:
                    x = content.right - dp(legend.getXOffset()) - (vertical ? blockWidth : rowWidths.get(r));
                    break;
                case CENTER:
                    x = content.centerX() - rowWidths.get(r) / 2f;
                    break;
                default:
                    x = content.left + dp(legend.getXOffset());
                    break;
            }
            float baseline = y + r * lineHeight + lineHeight / 2f;
            for (Object[] entry : rows.get(r)) {
                shapePaint.setStyle(Paint.Style.FILL);
                shapePaint.setColor((Integer) entry[1]);
                canvas.drawRect(x, baseline - form / 2f, x + form, baseline + form / 2f, shapePaint);
                String label = String.valueOf(entry[0]);
                canvas.drawText(label, x + form + gap, baseline - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
                x += form + gap + textPaint.measureText(label) + space;
            }
        }
        if (legend.isDrawInsideEnabled()) {
            return;
        }
        if (vertical && legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER) {
            if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                content.right -= blockWidth + dp(legend.getXOffset());
            } else {
                content.left += blockWidth + dp(legend.getXOffset());
            }
        } else if (top) {
            content.top += blockHeight;
        } else {
            content.bottom -= blockHeight;
        }
    }
}
