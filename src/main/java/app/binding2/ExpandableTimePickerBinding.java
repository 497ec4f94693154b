/*
 * Binds an expandable time picker layout with a LinearLayout root: an expand icon, an expand row,
 * a TimePicker and a selected-time text. The class has no inflate method, so callers must inflate
 * the layout themselves and pass its root to bind. bind resolves the four children in field order
 * and casts the root after they are all found. The first missing child ends binding with an
 * exception naming its id.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

public final class ExpandableTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView tvSelectedTime;

  private ExpandableTimePickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivExpand,
      @NonNull LinearLayout llExpand, @NonNull TimePicker timePicker,
      @NonNull TextView tvSelectedTime) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.llExpand = llExpand;
    this.timePicker = timePicker;
    this.tvSelectedTime = tvSelectedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must already contain the four children, because bind only looks views up
   * and never creates them.
   */
  @NonNull
  public static ExpandableTimePickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      // This resource id is written in camel case, unlike the other ids in this class, so the
      // layout must use the same spelling.
      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.tv_selected_time;
      TextView tvSelectedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTime == null) {
        break missingId;
      }

      // If the supplied root is not a LinearLayout, this cast throws ClassCastException even
      // though every child was found.
      return new ExpandableTimePickerBinding((LinearLayout) rootView, ivExpand, llExpand, timePicker,
          tvSelectedTime);
    }
    // For example, if the picker is absent, the message ends in "id/timePicker".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
