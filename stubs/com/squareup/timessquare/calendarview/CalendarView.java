// Stand-in for the calendar-view CalendarView (renamed into the app's times-square fork): a month grid, or the week
// of the selected day, where a tap selects a day, a sideways swipe turns the month (or week), and marked days show
// their mark.
package com.squareup.timessquare.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * This single view draws the day grid with no weekday header, and a swipe swaps the month or week
 * at once, unlike the calendar library, whose CalendarView slides month and week pages under a
 * week bar.
 */
public class CalendarView extends View {
    private static final int SELECTED_COLOR = 0xFF3F8CFF;

    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final List<Calendar> schemes = new ArrayList<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    /** The first day of the month shown. */
    private final java.util.Calendar shown = java.util.Calendar.getInstance();
    private final java.util.Calendar selected = java.util.Calendar.getInstance();
    private boolean monthMode = true;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * The attributes are only passed on to View, so calendar attributes such as colours, text
     * sizes or the first day of the week are ignored here, unlike the library, which reads them;
     * in this stub weeks always start on Sunday and rows are 48dp high.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shown.set(java.util.Calendar.DAY_OF_MONTH, 1);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                java.util.Calendar day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    select(day);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int step = velocityX < 0 ? 1 : -1;
                if (monthMode) {
                    shown.add(java.util.Calendar.MONTH, step);
                    monthChanged();
                } else {
                    java.util.Calendar day = (java.util.Calendar) selected.clone();
                    day.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
                    select(day);
                }
                return true;
            }
        });
    }

    public void setOnDateSelectedListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public int getCurYear() {
        return shown.get(java.util.Calendar.YEAR);
    }

    /** The month shown, from 1 to 12. */
    public int getCurMonth() {
        return shown.get(java.util.Calendar.MONTH) + 1;
    }

    public Calendar getSelectedCalendar() {
        return toDay(selected);
    }

    /** Days to mark with their scheme text and colour. */
    public void setSchemeDate(List<Calendar> schemes) {
        this.schemes.clear();
        if (schemes != null) {
            this.schemes.addAll(schemes);
        }
        invalidate();
    }

    /** The whole month (true) or only the selected day's week (false). */
    public void setMonthMode(boolean monthMode) {
        if (this.monthMode != monthMode) {
            this.monthMode = monthMode;
            requestLayout();
            invalidate();
        }
    }

    public boolean isMonthMode() {
        return monthMode;
    }

    private static Calendar toDay(java.util.Calendar cal) {
        return new Calendar(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1,
                cal.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private void select(java.util.Calendar day) {
        selected.setTimeInMillis(day.getTimeInMillis());
        if (day.get(java.util.Calendar.MONTH) != shown.get(java.util.Calendar.MONTH)
                || day.get(java.util.Calendar.YEAR) != shown.get(java.util.Calendar.YEAR)) {
            shown.setTimeInMillis(day.getTimeInMillis());
            shown.set(java.util.Calendar.DAY_OF_MONTH, 1);
            monthChanged();
        }
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(getSelectedCalendar(), true);
        }
    }

    private void monthChanged() {
        requestLayout();
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(getCurYear(), getCurMonth());
        }
    }

    float rowHeight() {
        return 48 * getResources().getDisplayMetrics().density;
    }

    /** Rows of the month shown: the weeks from the Sunday on or before the 1st to its last day. */
    int monthRows() {
        int lead = shown.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        return (lead + shown.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    /** The first day drawn: in month mode the Sunday before the 1st, else the Sunday of the selected week. */
    private java.util.Calendar firstCell() {
        java.util.Calendar cal = (java.util.Calendar) (monthMode ? shown : selected).clone();
        cal.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - cal.get(java.util.Calendar.DAY_OF_WEEK));
        return cal;
    }

    private java.util.Calendar dayAt(float x, float y) {
        int column = Math.min(6, Math.max(0, (int) (x / (getWidth() / 7f))));
        int row = (int) (y / rowHeight());
        if (row < 0 || row >= (monthMode ? monthRows() : 1)) {
            return null;
        }
        java.util.Calendar day = firstCell();
        day.add(java.util.Calendar.DAY_OF_MONTH, row * 7 + column);
        return day;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * (monthMode ? monthRows() : 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cellWidth = getWidth() / 7f;
        float rowHeight = rowHeight();
        int rows = monthMode ? monthRows() : 1;
        java.util.Calendar day = firstCell();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < 7; c++, day.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
                int year = day.get(java.util.Calendar.YEAR);
                int month = day.get(java.util.Calendar.MONTH) + 1;
                int date = day.get(java.util.Calendar.DAY_OF_MONTH);
                float cx = (c + 0.5f) * cellWidth;
                float cy = r * rowHeight + rowHeight * 0.45f;
                boolean isSelected = toDay(selected).isSameDay(year, month, date);
                boolean otherMonth = monthMode && month != getCurMonth();
                if (isSelected) {
                    paint.setColor(SELECTED_COLOR);
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.35f, paint);
                }
                paint.setColor(isSelected ? Color.WHITE : otherMonth ? Color.LTGRAY : Color.BLACK);
                paint.setTextSize(15 * density);
                canvas.drawText(String.valueOf(date), cx, cy + 5 * density, paint);
                for (Calendar scheme : schemes) {
                    if (scheme.isSameDay(year, month, date)) {
                        paint.setColor(scheme.getSchemeColor());
                        paint.setTextSize(9 * density);
                        String text = scheme.getScheme();
                        if (text == null || text.isEmpty()) {
                            canvas.drawCircle(cx, r * rowHeight + rowHeight * 0.85f, 2.5f * density, paint);
                        } else {
                            canvas.drawText(text, cx, r * rowHeight + rowHeight * 0.92f, paint);
                        }
                    }
                }
            }
        }
    }
}
