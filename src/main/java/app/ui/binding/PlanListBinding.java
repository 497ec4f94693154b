/*
 * Binds a plan list whose RelativeLayout root shows the current plan name, a page index label and
 * a ScaleGestureFixedViewPager. The three-argument inflate inflates detached, attaches only when
 * attachToParent is true, then binds; bind can also wrap an existing view. Lookups run in a fixed
 * order and the first missing ID aborts with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.prirerio.R;
import cn.nordalix.widget.viewpager.ScaleGestureFixedViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlanListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView currentPlanName;

  @NonNull
  public final TextView pageIndex;

  @NonNull
  public final ScaleGestureFixedViewPager planPager;

  private PlanListBinding(@NonNull RelativeLayout root, @NonNull TextView currentPlanName,
      @NonNull TextView pageIndex, @NonNull ScaleGestureFixedViewPager planPager) {
    this.root = root;
    this.currentPlanName = currentPlanName;
    this.pageIndex = pageIndex;
    this.planPager = planPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false takes layout parameters from parent without adding the
    // view; addView below runs only on request.
    View root = inflater.inflate(R.layout.owner_layout_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor, and id at that point is the lookup that
    // returned null.
    missingId: {
      id = R.id.tv_current_plan_name;
      TextView currentPlanName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentPlanName == null) {
        break missingId;
      }

      id = R.id.tv_page_index;
      TextView pageIndex = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.vp_plan;
      // This is cast directly to the custom pager type, so a view with this ID of another class
      // fails with ClassCastException rather than the missing-view error.
      ScaleGestureFixedViewPager planPager = (ScaleGestureFixedViewPager) ViewBindings.findChildViewById(rootView, id);
      if (planPager == null) {
        break missingId;
      }

      // The root is cast only once all three children are found.
      return new PlanListBinding((RelativeLayout) rootView, currentPlanName, pageIndex, planPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
