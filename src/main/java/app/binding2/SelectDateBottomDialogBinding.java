/*
 * View binding for the date-and-time bottom dialog layout. It holds typed references to the
 * calendar, the included confirm/cancel and time-picker bindings, the two row containers and the
 * clear-date text. inflate creates the layout and passes the root to bind, which looks up each
 * required child by id and throws with the resource name of the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.publicui.R;

import com.squareup.timessquare.CalendarPickerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectDateBottomDialogBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout; bind casts the root and throws ClassCastException otherwise.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CalendarPickerView calendarView;

  /**
   * Included layouts are held as their own bindings, each built from the included view.
   */
  @NonNull
  public final ConfirmCancelBinding layoutBtn;

  @NonNull
  public final ExpandableTimePickerBinding layoutSelectTime;

  @NonNull
  public final LinearLayout llSelectDate;

  @NonNull
  public final LinearLayout llSelectTime;

  @NonNull
  public final TextView tvClearDate;

  private SelectDateBottomDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarPickerView calendarView, @NonNull ConfirmCancelBinding layoutBtn,
      @NonNull ExpandableTimePickerBinding layoutSelectTime, @NonNull LinearLayout llSelectDate,
      @NonNull LinearLayout llSelectTime, @NonNull TextView tvClearDate) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.layoutBtn = layoutBtn;
    this.layoutSelectTime = layoutSelectTime;
    this.llSelectDate = llSelectDate;
    this.llSelectTime = llSelectTime;
    this.tvClearDate = tvClearDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDateBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent to get layout params but not attached by the inflater; it is
    // attached below only when asked. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_select_date_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDateBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first missing view. Checks
    // run in field order, from calendar_view to tv_clear_date.
    missingId: {
      id = R.id.calendar_view;
      CalendarPickerView calendarView = (CalendarPickerView) ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      View layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }
      ConfirmCancelBinding binding_layoutBtn = ConfirmCancelBinding.bind(layoutBtn);

      id = R.id.layout_select_time;
      View layoutSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectTime == null) {
        break missingId;
      }
      ExpandableTimePickerBinding binding_layoutSelectTime 
          = ExpandableTimePickerBinding.bind(layoutSelectTime);

      id = R.id.ll_select_date;
      LinearLayout llSelectDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSelectDate == null) {
        break missingId;
      }

      id = R.id.ll_select_time;
      LinearLayout llSelectTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSelectTime == null) {
        break missingId;
      }

      id = R.id.tv_clear_date;
      TextView tvClearDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClearDate == null) {
        break missingId;
      }

      return new SelectDateBottomDialogBinding((RelativeLayout) rootView, calendarView,
          binding_layoutBtn, binding_layoutSelectTime, llSelectDate, llSelectTime, tvClearDate);
    }
    // Example: if ll_select_time is absent, the message ends with its full resource name in
    // package:id/ll_select_time form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
