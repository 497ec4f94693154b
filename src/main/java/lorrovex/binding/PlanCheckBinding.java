/*
 * Inflates a fragment layout holding a hint area and a PlanListView, and wraps them in a binding
 * whose fields are all non-null once bind returns. Only the three-argument inflate is offered, so
 * callers always state the parent and whether to attach.
 */
package lorrovex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.lorrovex.R;
import cn.nordalix.lorrovex.ui.widget.plan.PlanListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlanCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noPlanHintLayout;

  @NonNull
  public final TextView noPlanHintText;

  @NonNull
  public final PlanListView planListView;

  private PlanCheckBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noPlanHintLayout, @NonNull TextView noPlanHintText,
      @NonNull PlanListView planListView) {
    this.rootView = rootView;
    this.noPlanHintLayout = noPlanHintLayout;
    this.noPlanHintText = noPlanHintText;
    this.planListView = planListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only supplies layout parameters here. Attaching happens through
    // addView, so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.node_fragment_plan_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanCheckBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The hint container and the hint text are found by separate IDs, so removing either one
      // from the layout makes bind throw, even though the other remains.
      id = R.id.ll_no_plan_hint_root;
      LinearLayout noPlanHintLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noPlanHintLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_plan_hint;
      TextView noPlanHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noPlanHintText == null) {
        break missingId;
      }

      id = R.id.view_plan_list;
      // PlanListView is a project widget, so the layout must declare that class or a subclass at
      // view_plan_list; otherwise this cast throws ClassCastException.
      PlanListView planListView = (PlanListView) ViewBindings.findChildViewById(rootView, id);
      if (planListView == null) {
        break missingId;
      }

      return new PlanCheckBinding((LinearLayout) rootView, noPlanHintLayout, noPlanHintText,
          planListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
