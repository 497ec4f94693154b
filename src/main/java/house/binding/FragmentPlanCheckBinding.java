/*
 * Exposes the house_fragment_plan_check views through final typed fields. The inflate overloads
 * build the tree without attaching through the inflater, then call bind. bind resolves ten
 * required children by id in field order and constructs the binding only if every lookup succeeds.
 * On the first failure it throws a NullPointerException naming the failed id's resource, so a
 * layout edit that drops or renames one of these views shows up on first inflation rather than
 * later as a null field.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.nordalix.house.R;
import cn.nordalix.house.widget.IssueColorLayout;
import cn.nordalix.house.widget.plan.PlanListView;

/**
 * Holds the views of house_fragment_plan_check: the plan list, its not-found hint, the colour legend and the bottom bar with the check, sign, receive and report actions.
 */
public final class FragmentPlanCheckBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. Unlike the other fields it is not looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final Button btnCheckNoProblem;

  @NonNull
  public final LinearLayout layoutSignNoProblem;

  @NonNull
  public final Button btnSignNoProblem;

  @NonNull
  public final PlanListView planListView;

  @NonNull
  public final LinearLayout viewPlanNotFound;

  @NonNull
  public final LinearLayout layoutReceiveHouse;

  @NonNull
  public final Button btnRejectReceiveHouse;

  @NonNull
  public final Button btnInspectionReport;

  @NonNull
  public final IssueColorLayout issueColorLayout;

  /**
   * Private, so instances exist only after bind has found every view, and no field can be null.
   */
  private FragmentPlanCheckBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutBottom, @NonNull Button btnCheckNoProblem, @NonNull LinearLayout layoutSignNoProblem, @NonNull Button btnSignNoProblem, @NonNull PlanListView planListView, @NonNull LinearLayout viewPlanNotFound, @NonNull LinearLayout layoutReceiveHouse, @NonNull Button btnRejectReceiveHouse, @NonNull Button btnInspectionReport, @NonNull IssueColorLayout issueColorLayout) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.btnCheckNoProblem = btnCheckNoProblem;
    this.layoutSignNoProblem = layoutSignNoProblem;
    this.btnSignNoProblem = btnSignNoProblem;
    this.planListView = planListView;
    this.viewPlanNotFound = viewPlanNotFound;
    this.layoutReceiveHouse = layoutReceiveHouse;
    this.btnRejectReceiveHouse = btnRejectReceiveHouse;
    this.btnInspectionReport = btnInspectionReport;
    this.issueColorLayout = issueColorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root, not the parent, and
    // bind searches the right tree. Attaching is left to addView below.
    View root = inflater.inflate(R.layout.house_fragment_plan_check, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanCheckBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it at the missing view. For
    // example, if plan_list_view is absent, the four views already found are dropped and id stays
    // R.id.plan_list_view.
    missingId: {
      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.btn_check_no_problem;
      Button btnCheckNoProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckNoProblem == null) {
        break missingId;
      }

      id = R.id.layout_sign_no_problem;
      LinearLayout layoutSignNoProblem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignNoProblem == null) {
        break missingId;
      }

      id = R.id.btn_sign_no_problem;
      Button btnSignNoProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnSignNoProblem == null) {
        break missingId;
      }

      id = R.id.plan_list_view;
      PlanListView planListView = ViewBindings.findChildViewById(rootView, id);
      if (planListView == null) {
        break missingId;
      }

      id = R.id.view_plan_not_found;
      LinearLayout viewPlanNotFound = ViewBindings.findChildViewById(rootView, id);
      if (viewPlanNotFound == null) {
        break missingId;
      }

      id = R.id.layout_receive_house;
      LinearLayout layoutReceiveHouse = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceiveHouse == null) {
        break missingId;
      }

      id = R.id.btn_reject_receive_house;
      Button btnRejectReceiveHouse = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectReceiveHouse == null) {
        break missingId;
      }

      id = R.id.btn_inspection_report;
      Button btnInspectionReport = ViewBindings.findChildViewById(rootView, id);
      if (btnInspectionReport == null) {
        break missingId;
      }

      id = R.id.issue_color_layout;
      IssueColorLayout issueColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueColorLayout == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root. Another root type throws ClassCastException rather
      // than the missing-view message.
      return new FragmentPlanCheckBinding((LinearLayout) rootView, layoutBottom, btnCheckNoProblem, layoutSignNoProblem, btnSignNoProblem, planListView, viewPlanNotFound, layoutReceiveHouse, btnRejectReceiveHouse, btnInspectionReport, issueColorLayout);
    }
    // Only reached through a break. The resource name makes the failing view identifiable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
