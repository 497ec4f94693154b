/*
 * Compound calendar view that reads its styling from XML attributes, inflates a layout holding a
 * title row and a VerticalCalendarViewPager, and forwards that styling and each public call to the
 * pager. Construction runs in a fixed order: attributes are read into fields, date formats are
 * built for the default locale, then initViews inflates the layout and copies the fields into the
 * pager. This class stores no dates, selection or listeners itself. It only keeps the title row in
 * step by listening for page changes and showing the label of the selected month.
 */
package com.squareup.timessquare;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 竖排展示的日历控件
 *
 */
public class VerticalCalendarPickerView extends LinearLayout {

    /**
     * Target of every delegating method below; it is assigned only in initViews, so until then
     * each getter returns null and each setter does nothing.
     */
    private VerticalCalendarViewPager calendarPager;
    /**
     * The styling fields from here to monthFormatStr are filled from XML in the constructor and
     * read only by initViews; assigning them afterwards would not reach the pager.
     */
    private int dividerColor;
    private int dayBackgroundResId;
    private int dayTextColorResId;
    private int titleTextColor;
    private boolean displayHeader;
    private int headerTextColor;
    private boolean showDayDistance;
    private boolean showMonthTitle;
    private String workDay;
    private String monthFormatStr;
    private Locale locale;
    Calendar calendar;
    /**
     * Both formats are built once for the construction-time default locale and handed to the pager
     * in initViews.
     */
    private DateFormat weekdayNameFormat;
    private DateFormat fullDateFormat;

    private TextView titleView;
    private View inflatedView;

    public VerticalCalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources res = context.getResources();
        // Attributes absent from the XML fall back to the resource defaults given in each call;
        // the array must be recycled only after the last read below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarPickerView);

        final int bg =
                ta.getColor(R.styleable.CalendarPickerView_android_background, res.getColor(R.color.calendar_bg));
        dividerColor =
                ta.getColor(R.styleable.CalendarPickerView_calendar_tsquare_dividerColor,
                        res.getColor(R.color.calendar_divider));
        dayBackgroundResId =
                ta.getResourceId(R.styleable.CalendarPickerView_calendar_tsquare_dayBackground,
                        R.drawable.calendar_bg_selector);
        dayTextColorResId =
                ta.getResourceId(R.styleable.CalendarPickerView_calendar_tsquare_dayTextColor,
                        R.color.calendar_text_selector);
        titleTextColor =
                ta.getColor(R.styleable.CalendarPickerView_calendar_tsquare_titleTextColor,
                        res.getColor(R.color.calendar_text_active));
        displayHeader =
                ta.getBoolean(R.styleable.CalendarPickerView_calendar_tsquare_displayHeader,
                        true);
        headerTextColor =
                ta.getColor(R.styleable.CalendarPickerView_calendar_tsquare_headerTextColor,
                        res.getColor(R.color.calendar_text_active));
        showDayDistance =
                ta.getBoolean(R.styleable.CalendarPickerView_calendar_tsquare_showDayDistance, true);
        showMonthTitle =
                ta.getBoolean(R.styleable.CalendarPickerView_calendar_tsquare_showMonthTitle,
                        true);
        // getString yields null when the attribute is not set, and that null is passed unchanged
        // to the pager.
        workDay =
                ta.getString(R.styleable.CalendarPickerView_calendar_tsquare_workday);
        monthFormatStr =
                ta.getString(R.styleable.CalendarPickerView_calendar_tsquare_month_format);

        ta.recycle();

        setBackgroundColor(bg);

        locale = Locale.getDefault();
        calendar = Calendar.getInstance(locale);
        // The weekday pattern comes from a string resource, so it can vary with the app's resource
        // configuration rather than being fixed in code.
        final String weekdayNameFormatString =
                context.getString(R.string.calendar_day_name_format);
        weekdayNameFormat = new SimpleDateFormat(weekdayNameFormatString, locale);
        fullDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

        if (isInEditMode()) {
            // Show today and a year's worth of dates.
            final Calendar nextYear = Calendar.getInstance(locale);
            nextYear.add(Calendar.YEAR, 1);
            selectRange(new Date(), nextYear.getTime()).withSelectedDate(new Date());
        }

        // Must run last, because it copies the fields set above into the newly inflated pager.
        initViews();

    }

    /**
     * Static bridge used by the page-change listener to update the title of the given view.
     */
    static void onMonthSelected(VerticalCalendarPickerView verticalCalendarPickerView, int position) {
        verticalCalendarPickerView.updateTitle(position);
    }

    /**
     * Looks up the month at the pager's page index; an index outside the month list is ignored and
     * the previous title stays. For example, with twelve months (valid indices 0 to 11), index 12
     * changes nothing.
     */
    private void updateTitle(int position) {
        List<MonthDescriptor> months = calendarPager.getMonths();
        if(position > -1 && position < months.size()){
            String title = months.get(position).getLabel();
            titleView.setText(title);
        }

    }

    private void initViews() {
        // Passing this as root attaches the layout inside this view, and inflate then returns that
        // same root, so inflatedView and this are one object.
        inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.calendar_vertical_calendar, this);
        calendarPager = inflatedView.findViewById(R.id.verticalCalendarPickerView);
        LinearLayout titleLayout = findViewById(R.id.titleLayout);
        titleView = inflatedView.findViewById(R.id.title);

        calendarPager.setDividerColor(dividerColor);
        calendarPager.setDayBackgroundResId(dayBackgroundResId);
        calendarPager.setDayTextColorResId(dayTextColorResId);
        calendarPager.setTitleTextColor(titleTextColor);
        calendarPager.setDisplayHeader(displayHeader);
        calendarPager.setHeaderTextColor(headerTextColor);
        calendarPager.setShowDayDistance(showDayDistance);
        calendarPager.setShowMonthTitle(showMonthTitle);
        calendarPager.setWorkDay(workDay);
        calendarPager.setMonthFormatStr(monthFormatStr);
        calendarPager.setWeekdayNameFormat(weekdayNameFormat);
        calendarPager.setFullDateFormat(fullDateFormat);

        // The title row is VISIBLE only when showMonthTitle is false, the same flag given to the
        // pager just above; when the flag is true the row is GONE and takes no space.
        if (!showMonthTitle){
            titleLayout.setVisibility(VISIBLE);
        } else {
            titleLayout.setVisibility(GONE);
        }

        if (calendarPager != null){
            calendarPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    onMonthSelected(VerticalCalendarPickerView.this, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    public VerticalCalendarViewPager.RangeSelector selectRange(Date startDate, Date endDate) {
        // Uses the default locale at call time, which can differ from the locale field captured at
        // construction.
        return selectRangeInLocale(startDate, endDate, Locale.getDefault());
    }

    public VerticalCalendarViewPager.RangeSelector selectRangeInLocale(Date startDate, Date endDate, Locale locale) {
        // Returns the pager's RangeSelector, or null when calendarPager is unset.
        return (calendarPager != null ? calendarPager.selectRangeInLocale(startDate, endDate, locale) : null);
    }

    public List<Object> getDecorators() {
        return (calendarPager != null ? calendarPager.getDecorators() : null);
    }

    public List<Calendar> getSelectedCals() {
        return (calendarPager != null ? calendarPager.getSelectedCals() : null);
    }

    public Date getSelectedDate() {
        return (calendarPager != null ? calendarPager.getSelectedDate() : null);
    }

    public List<Date> getSelectedDates() {
        return (calendarPager != null ? calendarPager.getSelectedDates() : null);
    }

    public VerticalCalendarViewPager.SelectionMode getSelectionMode() {
        return (calendarPager != null ? calendarPager.getSelectionMode() : null);
    }

    public void setCellClickInterceptor(VerticalCalendarViewPager.CellClickInterceptor cellClickInterceptor) {
        if (calendarPager != null) {
            calendarPager.setCellClickInterceptor(cellClickInterceptor);
        }
    }

    public void setDateSelectableFilter(VerticalCalendarViewPager.DateSelectableFilter dateSelectableFilter) {
        if (calendarPager != null) {
            calendarPager.setDateSelectableFilter(dateSelectableFilter);
        }
    }

    public void setDateTypeface(Typeface dateTypeface) {
        if (calendarPager != null) {
            calendarPager.setDateTypeface(dateTypeface);
        }
    }

    public void setDecorators(List<Object> decorators) {
        if (calendarPager != null) {
            calendarPager.setDecorators(decorators);
        }
    }

    public void setOnDateSelectedListener(VerticalCalendarViewPager.OnDateSelectedListener dateListener) {
        if (calendarPager != null) {
            calendarPager.setOnDateSelectedListener(dateListener);
        }
    }

    public void setOnInvalidDateSelectedListener(
            VerticalCalendarViewPager.OnInvalidDateSelectedListener invalidDateListener) {
        if (calendarPager != null) {
            calendarPager.setOnInvalidDateSelectedListener(invalidDateListener);
        }
    }

    public void setTitleTypeface(Typeface titleTypeface) {
        if (calendarPager != null) {
            calendarPager.setTitleTypeface(titleTypeface);
        }
    }

    /**
     * Applies one typeface to titles first and then to dates, through the two setters above.
     */
    public void setTypeface(Typeface typeface) {
        setTitleTypeface(typeface);
        setDateTypeface(typeface);
    }

    /**
     * Forwards only to the pager; the workDay field keeps the value read from XML.
     */
    public void setWorkDay(String workDay){
        if (calendarPager != null) {
            calendarPager.setWorkDay(workDay);
        }
    }
}
