// Stand-in for the calendar-view CalendarLayout (renamed into the app's times-square fork): holds a CalendarView
// and the content below it, and switches the calendar between the whole month (expanded) and one week (shrunk);
// it starts on the week when the layout gives app:default_status="shrink".
package com.squareup.timessquare.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    /** Told when a switch has finished. */
    public interface OnAnimateEndListener {
        void onShrinkEnd();

        void onExpandEnd();
    }

    /** An OnAnimateEndListener that does nothing. */
    public abstract static class SimpleAnimateEndListener implements OnAnimateEndListener {
        @Override
        public void onShrinkEnd() {
        }

        @Override
        public void onExpandEnd() {
        }
    }

    public interface OnMonthVisibleChangeListener {
        void onMonthVisibleChange();
    }

    private OnAnimateEndListener animateEndListener;
    private OnMonthVisibleChangeListener monthVisibleChangeListener;
    private boolean shrinkAtStart;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int status = context.getResources().getIdentifier("default_status", "attr", context.getPackageName());
        if (attrs != null && status != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{status});
            shrinkAtStart = array.getInt(0, 0) == 1;
            array.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        CalendarView calendar = calendarView();
        if (shrinkAtStart && calendar != null) {
            calendar.setMonthMode(false);
        }
    }

    public void setCustomAnimateEndListener(OnAnimateEndListener listener) {
        animateEndListener = listener;
    }

    public void setOnMonthVisibleChangeListener(OnMonthVisibleChangeListener listener) {
        monthVisibleChangeListener = listener;
    }

    private CalendarView calendarView() {
        return find(this);
    }

    private static CalendarView find(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the whole month shows. */
    public boolean isExpand() {
        CalendarView calendar = calendarView();
        return calendar == null || calendar.isMonthMode();
    }

    /** How far the content below the calendar moved down when it expanded: the month's rows past its week; 0 while shrunk. */
    public int getContentViewTranslateY() {
        CalendarView calendar = calendarView();
        if (calendar == null || !calendar.isMonthMode()) {
            return 0;
        }
        return (int) (calendar.rowHeight() * (calendar.monthRows() - 1));
    }

    /** Shrinks an expanded calendar to its week, or expands a shrunk one to the month. */
    public void toggle() {
        CalendarView calendar = calendarView();
        if (calendar == null) {
            return;
        }
        boolean expand = !calendar.isMonthMode();
        calendar.setMonthMode(expand);
        if (animateEndListener != null) {
            if (expand) {
                animateEndListener.onExpandEnd();
            } else {
                animateEndListener.onShrinkEnd();
            }
        }
        if (monthVisibleChangeListener != null) {
            monthVisibleChangeListener.onMonthVisibleChange();
        }
    }
}
