/*
 * Binds a plan-check screen whose LinearLayout root holds a no-plan hint block with its text and a
 * PlanListView. inflate builds the view without attaching it, optionally adds it to parent, then
 * calls bind. bind finds the three required children in order and throws naming the first one
 * absent. The root must be a LinearLayout, because bind casts it after the lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.prirerio.R;
import cn.nordalix.prirerio.ui.widget.plan.PlanListView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlanCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout planHintRoot;

  @NonNull
  public final TextView planHintText;

  @NonNull
  public final PlanListView planList;

  private PlanCheckBinding(@NonNull LinearLayout root, @NonNull LinearLayout planHintRoot,
      @NonNull TextView planHintText, @NonNull PlanListView planList) {
    this.root = root;
    this.planHintRoot = planHintRoot;
    this.planHintText = planHintText;
    this.planList = planList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlanCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so layout parameters come from parent while adding stays under the
    // caller's control via attachToParent.
    View root = inflater.inflate(R.layout.owner_fragment_plan_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the error path below reports whichever view was missing.
      id = R.id.ll_no_plan_hint_root;
      LinearLayout planHintRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (planHintRoot == null) {
        break missingId;
      }

      id = R.id.tv_no_plan_hint;
      TextView planHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (planHintText == null) {
        break missingId;
      }

      id = R.id.view_plan_list;
      PlanListView planList = (PlanListView) ViewBindings.findChildViewById(rootView, id);
      if (planList == null) {
        break missingId;
      }

      // The cast happens last, so a missing child is reported before a wrong root type would raise
      // ClassCastException.
      return new PlanCheckBinding((LinearLayout) rootView, planHintRoot, planHintText, planList);
    }
    // This turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
