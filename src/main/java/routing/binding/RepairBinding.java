/*
 * bind checks both TextViews under the given root in turn and, once both are found, wraps them
 * with the root; getRoot returns that root unchanged.
 */
package routing.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.routing.R;

/**
 * The repair block of the routing issue screen: the responsible person and the plan end date.
 * Like AttributeBinding it is only bound to an included view.
 */
public final class RepairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvResponsibleName;

  @NonNull
  public final TextView tvPlanEndOn;

  private RepairBinding(@NonNull LinearLayout rootView, @NonNull TextView tvResponsibleName,
      @NonNull TextView tvPlanEndOn) {
    this.rootView = rootView;
    this.tvResponsibleName = tvResponsibleName;
    this.tvPlanEndOn = tvPlanEndOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepairBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to one shared throw, and id still holds the id just tried: if
    // tv_responsible_name is found but tv_plan_end_on is not, the message names tv_plan_end_on.
    missingId: {
      id = R.id.tv_responsible_name;
      TextView tvResponsibleName = ViewBindings.findChildViewById(rootView, id);
      if (tvResponsibleName == null) {
        break missingId;
      }
      id = R.id.tv_plan_end_on;
      TextView tvPlanEndOn = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanEndOn == null) {
        break missingId;
      }
      return new RepairBinding((LinearLayout) rootView, tvResponsibleName, tvPlanEndOn);
    }
    // getResourceName gives the id's full package:type/entry name, so the message is readable
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
