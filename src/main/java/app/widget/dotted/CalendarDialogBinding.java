/*
 * Declares the calendar dialog's binding: the picker and the OK text view as fixed fields, plus
 * start and end date observables that the subclass stores and renders.
 */
package app.widget.dotted;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.squareup.timessquare.CalendarPickerView;

public abstract class CalendarDialogBinding extends ViewDataBinding {
  @NonNull
  public final CalendarPickerView calendarView;

  @NonNull
  public final TextView tvDialogOk;

  /**
   * Set through setEndDate in the subclass, which also registers it for change callbacks.
   */
  protected ObservableField mEndDate;

  protected ObservableField mStartDate;

  protected CalendarDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarPickerView calendarView, TextView tvDialogOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.tvDialogOk = tvDialogOk;
  }
}
