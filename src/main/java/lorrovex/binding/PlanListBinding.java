/*
 * Binds a RelativeLayout-rooted layout made of a ScaleGestureFixedViewPager and two text views,
 * one for the current plan's name and one for the page index. inflate creates the tree from
 * node_layout_plan_list and bind checks it. There is no one-argument inflate.
 */
package lorrovex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.lorrovex.R;
import cn.nordalix.widget.viewpager.ScaleGestureFixedViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlanListBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentPlanNameText;

  @NonNull
  public final TextView pageIndexText;

  @NonNull
  public final ScaleGestureFixedViewPager planViewPager;

  private PlanListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView currentPlanNameText, @NonNull TextView pageIndexText,
      @NonNull ScaleGestureFixedViewPager planViewPager) {
    this.rootView = rootView;
    this.currentPlanNameText = currentPlanNameText;
    this.pageIndexText = pageIndexText;
    this.planViewPager = planViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. attachToParent is carried out by the addView call, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.node_layout_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tv_current_plan_name;
      TextView currentPlanNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentPlanNameText == null) {
        break missingId;
      }

      id = R.id.tv_page_index;
      TextView pageIndexText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageIndexText == null) {
        break missingId;
      }

      id = R.id.vp_plan;
      // The pager must be declared as ScaleGestureFixedViewPager. A plain ViewPager at vp_plan
      // fails this cast with ClassCastException, which is thrown before the null check and so
      // skips the missing-view message.
      ScaleGestureFixedViewPager planViewPager = (ScaleGestureFixedViewPager) ViewBindings.findChildViewById(rootView, id);
      if (planViewPager == null) {
        break missingId;
      }

      return new PlanListBinding((RelativeLayout) rootView, currentPlanNameText, pageIndexText,
          planViewPager);
    }
    // For example, a layout without tv_page_index leaves id at that value, so the message names it
    // and vp_plan is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
