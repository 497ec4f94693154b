/*
 * View binding for the date-range bottom dialog layout: a calendar, the included confirm/cancel
 * binding and a clear-date text under a LinearLayout root. inflate creates the layout and calls
 * bind, which finds the three children by id in order and throws naming the first one not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.publicui.R;

import com.squareup.timessquare.CalendarPickerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectDateRangeBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarPickerView calendarView;

  @NonNull
  public final ConfirmCancelBinding layoutBtn;

  @NonNull
  public final TextView tvClearDate;

  private SelectDateRangeBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarPickerView calendarView, @NonNull ConfirmCancelBinding layoutBtn,
      @NonNull TextView tvClearDate) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.layoutBtn = layoutBtn;
    this.tvClearDate = tvClearDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDateRangeBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; it is added to parent only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_date_range_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDateRangeBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view, for example
    // tv_clear_date when only the text is absent.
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
      // Built from the included view, whose own binding checks its required children.
      ConfirmCancelBinding binding_layoutBtn = ConfirmCancelBinding.bind(layoutBtn);

      id = R.id.tv_clear_date;
      TextView tvClearDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClearDate == null) {
        break missingId;
      }

      return new SelectDateRangeBottomDialogBinding((LinearLayout) rootView, calendarView,
          binding_layoutBtn, tvClearDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
