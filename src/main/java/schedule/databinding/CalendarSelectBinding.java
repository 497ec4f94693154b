/*
 * Holds typed references to the views of the calendar selection layout, each looked up once by id.
 * inflate creates the layout unattached, adds it to the parent only on request, and delegates to
 * bind. bind returns a binding only when all seven required children are found; otherwise it
 * throws, naming the resource of the first id that was not found. The root is cast to
 * RelativeLayout, so bind expects a view of that type.
 */
package schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.schedule.R;

import com.squareup.timessquare.calendarview.CalendarLayout;
import com.squareup.timessquare.calendarview.CalendarView;

public final class CalendarSelectBinding implements ViewBinding {
  public final CalendarLayout calendarLayout;

  public final CalendarView calendarView;

  public final ImageView expandIcon;

  public final LinearLayout expandLayout;

  public final LinearLayout filterContentLayout;

  public final LinearLayout filterHeaderLayout;

  public final TextView dateText;

  private final RelativeLayout rootView;

  private CalendarSelectBinding(RelativeLayout rootView,
      CalendarLayout calendarLayout, CalendarView calendarView,
      ImageView expandIcon, LinearLayout expandLayout,
      LinearLayout filterContentLayout, LinearLayout filterHeaderLayout,
      TextView dateText) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.expandIcon = expandIcon;
    this.expandLayout = expandLayout;
    this.filterContentLayout = filterContentLayout;
    this.filterHeaderLayout = filterHeaderLayout;
    this.dateText = dateText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CalendarSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps root as the inflated view rather than
    // the parent, which is what bind needs; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.schedule_calendar_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CalendarSelectBinding bind(View rootView) {
    // Tracks the id being looked up so that the failure path after the labeled block can name it.
    int id;
    // Any null lookup breaks out of this block; falling past its end means a required view was
    // missing.
    missingId: {
      id = R.id.calendar_layout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.iv_expand_calendar;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.ll_filter_content;
      LinearLayout filterContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterContentLayout == null) {
        break missingId;
      }

      id = R.id.ll_filter_header;
      LinearLayout filterHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterHeaderLayout == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new CalendarSelectBinding((RelativeLayout) rootView, calendarLayout, calendarView,
          expandIcon, expandLayout, filterContentLayout, filterHeaderLayout, dateText);
    }
    // id still holds the last id tried, which is the one that returned null; for example, if
    // tv_date is absent, the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
