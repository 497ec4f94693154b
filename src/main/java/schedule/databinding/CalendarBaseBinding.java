/*
 * Abstract binding that exposes the vertical calendar picker and keeps observable start and end
 * dates, whose setters a subclass implements so that its date texts follow them.
 */
package schedule.databinding;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.bizbase.util.TaskDate;

import com.squareup.timessquare.VerticalCalendarPickerView;

public abstract class CalendarBaseBinding extends ViewDataBinding {
    public final VerticalCalendarPickerView mCalendarView;
    // variables
    protected ObservableField<TaskDate> mStartDate;
    protected ObservableField<TaskDate> mEndDate;

    protected CalendarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , VerticalCalendarPickerView calendarView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mCalendarView = calendarView;
    }
    public abstract void setEndDate(ObservableField<TaskDate> EndDate);
    public abstract void setStartDate(ObservableField<TaskDate> StartDate);
}
