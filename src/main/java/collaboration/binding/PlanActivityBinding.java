/*
 * Binds the plan activity layout, whose LinearLayout root must contain one plan view. Either
 * inflate overload builds the layout and hands its root to bind. bind looks up that single child
 * and builds the binding, or throws if it is absent.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.collaboration.R;
import cn.nordalix.collaboration.ui.widget.PlanView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlanActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlanView planView;

  private PlanActivityBinding(@NonNull LinearLayout rootView, @NonNull PlanView planView) {
    this.rootView = rootView;
    this.planView = planView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no parent-derived layout parameters
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collaboration_activity_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // With a single lookup, a failure always reports R.id.pv_plan, since id is set only once
      // before the break.
      id = R.id.pv_plan;
      PlanView planView = (PlanView) ViewBindings.findChildViewById(rootView, id);
      if (planView == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new PlanActivityBinding((LinearLayout) rootView, planView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
