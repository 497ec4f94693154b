package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;
import cn.nordalix.house.widget.IssueColorLayout;
import cn.nordalix.house.widget.plan.PlanListView;
import cn.nordalix.widget.ShadowLayout;

/**
 * Holds the required views of house_fragment_plan_check. It has no one-argument inflate, so
 * callers must pass parent and attachToParent.
 */
public final class FragmentPlanCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnAcceptArea;

  @NonNull
  public final Button btnNotAcceptArea;

  @NonNull
  public final IssueColorLayout icIssueColor;

  @NonNull
  public final LinearLayout llAcceptArea;

  @NonNull
  public final LinearLayout llBottomStatus;

  @NonNull
  public final LinearLayout llCheckDetail;

  @NonNull
  public final LinearLayout llNoPlanHintRoot;

  @NonNull
  public final ShadowLayout slCheckDetail;

  @NonNull
  public final ShadowLayout slCheckWithNoProblem;

  @NonNull
  public final TextView tvCheckDetail;

  @NonNull
  public final TextView tvCheckWithNoProblem;

  @NonNull
  public final TextView tvNoPlanHint;

  @NonNull
  public final PlanListView viewPlanList;

  private FragmentPlanCheckBinding(@NonNull LinearLayout root, @NonNull Button btnAcceptArea,
      @NonNull Button btnNotAcceptArea, @NonNull IssueColorLayout icIssueColor,
      @NonNull LinearLayout llAcceptArea, @NonNull LinearLayout llBottomStatus,
      @NonNull LinearLayout llCheckDetail, @NonNull LinearLayout llNoPlanHintRoot,
      @NonNull ShadowLayout slCheckDetail, @NonNull ShadowLayout slCheckWithNoProblem,
      @NonNull TextView tvCheckDetail, @NonNull TextView tvCheckWithNoProblem,
      @NonNull TextView tvNoPlanHint, @NonNull PlanListView viewPlanList) {
    this.root = root;
    this.btnAcceptArea = btnAcceptArea;
    this.btnNotAcceptArea = btnNotAcceptArea;
    this.icIssueColor = icIssueColor;
    this.llAcceptArea = llAcceptArea;
    this.llBottomStatus = llBottomStatus;
    this.llCheckDetail = llCheckDetail;
    this.llNoPlanHintRoot = llNoPlanHintRoot;
    this.slCheckDetail = slCheckDetail;
    this.slCheckWithNoProblem = slCheckWithNoProblem;
    this.tvCheckDetail = tvCheckDetail;
    this.tvCheckWithNoProblem = tvCheckWithNoProblem;
    this.tvNoPlanHint = tvNoPlanHint;
    this.viewPlanList = viewPlanList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPlanCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root is added once, below. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.house_fragment_plan_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanCheckBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Views are checked in this order. A missing view reports the first absent id and ends the
    // search.
    missingId: {
      id = R.id.btn_accept_area;
      Button btnAcceptArea = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptArea == null) {
        break missingId;
      }

      id = R.id.btn_not_accept_area;
      Button btnNotAcceptArea = ViewBindings.findChildViewById(rootView, id);
      if (btnNotAcceptArea == null) {
        break missingId;
      }

      // The id icl_issue_color is stored in the field icIssueColor. The names differ, so search
      // for both when renaming.
      id = R.id.icl_issue_color;
      IssueColorLayout iclIssueColor = ViewBindings.findChildViewById(rootView, id);
      if (iclIssueColor == null) {
        break missingId;
      }

      id = R.id.ll_accept_area;
      LinearLayout llAcceptArea = ViewBindings.findChildViewById(rootView, id);
      if (llAcceptArea == null) {
        break missingId;
      }

      id = R.id.ll_bottom_status;
      LinearLayout llBottomStatus = ViewBindings.findChildViewById(rootView, id);
      if (llBottomStatus == null) {
        break missingId;
      }

      id = R.id.ll_check_detail;
      LinearLayout llCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (llCheckDetail == null) {
        break missingId;
      }

      id = R.id.ll_no_plan_hint_root;
      LinearLayout llNoPlanHintRoot = ViewBindings.findChildViewById(rootView, id);
      if (llNoPlanHintRoot == null) {
        break missingId;
      }

      id = R.id.sl_check_detail;
      ShadowLayout slCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (slCheckDetail == null) {
        break missingId;
      }

      id = R.id.sl_check_with_no_problem;
      ShadowLayout slCheckWithNoProblem = ViewBindings.findChildViewById(rootView, id);
      if (slCheckWithNoProblem == null) {
        break missingId;
      }

      id = R.id.tv_check_detail;
      TextView tvCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDetail == null) {
        break missingId;
      }

      id = R.id.tv_check_with_no_problem;
      TextView tvCheckWithNoProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckWithNoProblem == null) {
        break missingId;
      }

      id = R.id.tv_no_plan_hint;
      TextView tvNoPlanHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPlanHint == null) {
        break missingId;
      }

      // PlanListView must match the layout's declared type. Any other type fails the implicit cast
      // in the generic lookup.
      id = R.id.view_plan_list;
      PlanListView viewPlanList = ViewBindings.findChildViewById(rootView, id);
      if (viewPlanList == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Only view ids are checked above, so a different root type
      // throws here instead.
      return new FragmentPlanCheckBinding((LinearLayout) rootView, btnAcceptArea, btnNotAcceptArea,
          iclIssueColor, llAcceptArea, llBottomStatus, llCheckDetail, llNoPlanHintRoot,
          slCheckDetail, slCheckWithNoProblem, tvCheckDetail, tvCheckWithNoProblem, tvNoPlanHint,
          viewPlanList);
    }
    // Resolves the id to its package:type/entry name just for the message, e.g.
    // "pkg:id/tv_no_plan_hint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
