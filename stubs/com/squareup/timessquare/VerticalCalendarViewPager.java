// Stand-in for the times-square fork's VerticalCalendarViewPager (not in the repo, not upstream): one page per month
// between two dates; a tap selects one day (SINGLE) or a first and a last day (RANGE).
package com.squareup.timessquare;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class VerticalCalendarViewPager extends ViewPager {
    private static final int ROWS = 6;
    private static final int SELECTED_COLOR = 0xFF3F8CFF;
    private static final int RANGE_COLOR = 0x403F8CFF;

    public enum SelectionMode { SINGLE, RANGE }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnInvalidDateSelectedListener {
        void onInvalidDateSelected(Date date);
    }

    public interface DateSelectableFilter {
        boolean isDateSelectable(Date date);
    }

    /** Sees a tapped day first; true means it handled the tap. */
    public interface CellClickInterceptor {
        boolean onCellClicked(Date date);
    }

    private final List<MonthDescriptor> months = new ArrayList<>();
    private final List<Calendar> selectedCals = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Calendar minCal;
    private Calendar maxCal;
    private Locale locale = Locale.getDefault();
    private List<Object> decorators;
    private OnDateSelectedListener dateListener;
    private OnInvalidDateSelectedListener invalidDateListener;
    private DateSelectableFilter dateSelectableFilter;
    private CellClickInterceptor cellClickInterceptor;
    private Typeface titleTypeface;
    private Typeface dateTypeface;
    private int dividerColor = Color.LTGRAY;
    private int dayTextColorResId;
    private int titleTextColor = Color.BLACK;
    private int headerTextColor = Color.BLACK;
    private boolean displayHeader = true;
    private boolean showDayDistance;
    private boolean showMonthTitle = true;
    private Set<Integer> workDays;
    private String monthFormatStr;
    private DateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());

    public VerticalCalendarViewPager(Context context) {
        this(context, null);
    }

    public VerticalCalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /** Shows the months from startDate up to (not including) endDate, with nothing selected. */
    public RangeSelector selectRangeInLocale(Date startDate, Date endDate, Locale locale) {
        this.locale = locale;
        minCal = midnight(startDate);
        maxCal = midnight(endDate);
        months.clear();
        selectedCals.clear();
        Calendar month = (Calendar) minCal.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat format = new SimpleDateFormat(monthFormatStr != null ? monthFormatStr : "yyyy-MM", locale);
        while (month.before(maxCal)) {
            Date date = month.getTime();
            months.add(new MonthDescriptor(month.get(Calendar.MONTH), month.get(Calendar.YEAR), date, format.format(date)));
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new RangeSelector();
    }

    public class RangeSelector {
        public RangeSelector inMode(SelectionMode mode) {
            selectionMode = mode;
            selectedCals.clear();
            refresh();
            return this;
        }

        public RangeSelector withSelectedDate(Date date) {
            return withSelectedDates(Collections.singletonList(date));
        }

        /** Selects the dates without telling the listener and shows the month of the first one. */
        public RangeSelector withSelectedDates(Collection<Date> dates) {
            for (Date date : dates) {
                if (date != null && inRange(midnight(date))) {
                    select(midnight(date), false);
                }
            }
            if (!selectedCals.isEmpty()) {
                Calendar first = selectedCals.get(0);
                for (int i = 0; i < months.size(); i++) {
                    if (months.get(i).getYear() == first.get(Calendar.YEAR) && months.get(i).getMonth() == first.get(Calendar.MONTH)) {
                        setCurrentItem(i, false);
                    }
                }
            }
            refresh();
            return this;
        }
    }

    public List<MonthDescriptor> getMonths() {
        return months;
    }

    public List<Calendar> getSelectedCals() {
        return selectedCals;
    }

    public Date getSelectedDate() {
        return selectedCals.isEmpty() ? null : selectedCals.get(0).getTime();
    }

    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        for (Calendar cal : selectedCals) {
            dates.add(cal.getTime());
        }
        return dates;
    }

    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    public List<Object> getDecorators() {
        return decorators;
    }

    /** Kept for the picker; this pager draws no decorations. */
    public void setDecorators(List<Object> decorators) {
        this.decorators = decorators;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnInvalidDateSelectedListener(OnInvalidDateSelectedListener listener) {
        invalidDateListener = listener;
    }

    public void setDateSelectableFilter(DateSelectableFilter filter) {
        dateSelectableFilter = filter;
    }

    public void setCellClickInterceptor(CellClickInterceptor interceptor) {
        cellClickInterceptor = interceptor;
    }

    public void setTitleTypeface(Typeface typeface) {
        titleTypeface = typeface;
        refresh();
    }

    public void setDateTypeface(Typeface typeface) {
        dateTypeface = typeface;
        refresh();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /** Backgrounds come from this pager's own selection colours. */
    public void setDayBackgroundResId(int resId) {
    }

    /** A colour state list for the day numbers. */
    public void setDayTextColorResId(int resId) {
        dayTextColorResId = resId;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setDisplayHeader(boolean display) {
        displayHeader = display;
    }

    public void setHeaderTextColor(int color) {
        headerTextColor = color;
    }

    /** Writes the number of days of a complete range under its last day. */
    public void setShowDayDistance(boolean show) {
        showDayDistance = show;
    }

    public void setShowMonthTitle(boolean show) {
        showMonthTitle = show;
    }

    /** Comma-separated days of the week (Calendar.DAY_OF_WEEK, 1 = Sunday) that are work days; others show dimmed. */
    public void setWorkDay(String workDay) {
        workDays = null;
        if (workDay != null && !workDay.trim().isEmpty()) {
            workDays = new HashSet<>();
            for (String day : workDay.split(",")) {
                try {
                    workDays.add(Integer.parseInt(day.trim()));
                } catch (NumberFormatException ignored) {
                    // A part that is no number names no day.
                }
            }
        }
        refresh();
    }

    public void setMonthFormatStr(String format) {
        monthFormatStr = format;
    }

    public void setWeekdayNameFormat(DateFormat format) {
        weekdayNameFormat = format;
    }

    /** Dates are not written out in full by this pager. */
    public void setFullDateFormat(DateFormat format) {
    }

    private static Calendar midnight(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private boolean inRange(Calendar day) {
        return minCal != null && !day.before(minCal) && day.before(maxCal);
    }

    private int indexOf(Calendar day) {
        for (int i = 0; i < selectedCals.size(); i++) {
            if (selectedCals.get(i).getTimeInMillis() == day.getTimeInMillis()) {
                return i;
            }
        }
        return -1;
    }

    private void select(Calendar day, boolean notify) {
        List<Calendar> dropped = new ArrayList<>();
        if (selectionMode == SelectionMode.RANGE && selectedCals.size() == 1 && day.after(selectedCals.get(0))) {
            selectedCals.add(day);
        } else {
            dropped.addAll(selectedCals);
            selectedCals.clear();
            selectedCals.add(day);
        }
        if (notify && dateListener != null) {
            for (Calendar cal : dropped) {
                dateListener.onDateUnselected(cal.getTime());
            }
            dateListener.onDateSelected(day.getTime());
        }
    }

    private void onDayTapped(Calendar day) {
        Date date = day.getTime();
        if (cellClickInterceptor != null && cellClickInterceptor.onCellClicked(date)) {
            return;
        }
        if (!inRange(day) || (dateSelectableFilter != null && !dateSelectableFilter.isDateSelectable(date))) {
            if (invalidDateListener != null) {
                invalidDateListener.onInvalidDateSelected(date);
            }
            return;
        }
        select(day, true);
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            float density = getResources().getDisplayMetrics().density;
            // Six square rows plus room for the title and the weekday names.
            int height = (int) (width / 7f * ROWS + 68 * density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private final class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = new MonthView(container.getContext(), months.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /** One month: its title, the weekday names and six rows of days. */
    private final class MonthView extends View {
        private final MonthDescriptor month;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final GestureDetector taps;

        MonthView(Context context, MonthDescriptor month) {
            super(context);
            this.month = month;
            taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    Calendar day = dayAt(e.getX(), e.getY());
                    if (day != null) {
                        onDayTapped(day);
                    }
                    return true;
                }
            });
        }

        private float titleHeight() {
            return showMonthTitle ? 40 * getResources().getDisplayMetrics().density : 0;
        }

        private float headerHeight() {
            return displayHeader ? 28 * getResources().getDisplayMetrics().density : 0;
        }

        private float cellHeight() {
            return (getHeight() - titleHeight() - headerHeight()) / ROWS;
        }

        /** The first day drawn: the Sunday on or before the 1st. */
        private Calendar firstCell() {
            Calendar cal = midnight(month.getDate());
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
            return cal;
        }

        Calendar dayAt(float x, float y) {
            float top = titleHeight() + headerHeight();
            if (y < top) {
                return null;
            }
            int column = Math.min(6, (int) (x / (getWidth() / 7f)));
            int row = Math.min(ROWS - 1, (int) ((y - top) / cellHeight()));
            Calendar day = firstCell();
            day.add(Calendar.DAY_OF_MONTH, row * 7 + column);
            return day.get(Calendar.MONTH) == month.getMonth() ? day : null;
        }

        private ColorStateList dayColors() {
            try {
                return dayTextColorResId == 0 ? null : getResources().getColorStateList(dayTextColorResId, getContext().getTheme());
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return taps.onTouchEvent(event) || super.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float density = getResources().getDisplayMetrics().density;
            float cellWidth = getWidth() / 7f;
            float cellHeight = cellHeight();
            paint.setTextAlign(Paint.Align.CENTER);
            if (showMonthTitle) {
                paint.setTypeface(titleTypeface);
                paint.setColor(titleTextColor);
                paint.setTextSize(16 * density);
                canvas.drawText(month.getLabel(), getWidth() / 2f, titleHeight() * 0.65f, paint);
            }
            float top = titleHeight();
            paint.setTypeface(dateTypeface);
            if (displayHeader) {
                paint.setColor(headerTextColor);
                paint.setTextSize(12 * density);
                Calendar weekday = firstCell();
                for (int c = 0; c < 7; c++) {
                    canvas.drawText(weekdayNameFormat.format(weekday.getTime()), (c + 0.5f) * cellWidth, top + headerHeight() * 0.65f, paint);
                    weekday.add(Calendar.DAY_OF_MONTH, 1);
                }
                top += headerHeight();
            }
            ColorStateList colors = dayColors();
            int textColor = colors == null ? Color.BLACK : colors.getDefaultColor();
            Calendar first = selectedCals.isEmpty() ? null : selectedCals.get(0);
            Calendar last = selectedCals.isEmpty() ? null : selectedCals.get(selectedCals.size() - 1);
            Calendar day = firstCell();
            paint.setTextSize(14 * density);
            for (int r = 0; r < ROWS; r++) {
                float rowTop = top + r * cellHeight;
                paint.setColor(dividerColor);
                canvas.drawLine(0, rowTop, getWidth(), rowTop, paint);
                for (int c = 0; c < 7; c++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                    if (day.get(Calendar.MONTH) != month.getMonth()) {
                        continue;
                    }
                    float cx = (c + 0.5f) * cellWidth;
                    float cy = rowTop + cellHeight / 2f;
                    boolean selected = indexOf(day) >= 0;
                    boolean inSelectedRange = selectionMode == SelectionMode.RANGE && selectedCals.size() == 2
                            && day.after(first) && day.before(last);
                    if (inSelectedRange) {
                        paint.setColor(RANGE_COLOR);
                        canvas.drawRect(c * cellWidth, rowTop + 2 * density, (c + 1) * cellWidth, rowTop + cellHeight - 2 * density, paint);
                    }
                    if (selected) {
                        paint.setColor(SELECTED_COLOR);
                        canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, paint);
                    }
                    boolean dimmed = !inRange(day) || (workDays != null && !workDays.contains(day.get(Calendar.DAY_OF_WEEK)));
                    paint.setColor(selected ? Color.WHITE : textColor);
                    paint.setAlpha(dimmed && !selected ? 90 : 255);
                    canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, cy + 5 * density, paint);
                    paint.setAlpha(255);
                    if (showDayDistance && selected && selectedCals.size() == 2 && day.equals(last)) {
                        long days = Math.round((last.getTimeInMillis() - first.getTimeInMillis()) / 86400000.0) + 1;
                        paint.setColor(SELECTED_COLOR);
                        paint.setTextSize(10 * density);
                        canvas.drawText(String.valueOf(days), cx, rowTop + cellHeight - 2 * density, paint);
                        paint.setTextSize(14 * density);
                    }
                }
            }
        }
    }
}
