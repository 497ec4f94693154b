/*
 * Binds the house_activity_batch_issue layout: a select-all check box, a tab layout, a view pager,
 * two LinearLayout groups and eight text views. Inflation always ends in bind, which resolves the
 * thirteen required children by id in declaration order. It returns an instance only when all
 * thirteen are found, and otherwise throws with the resource name of the first absent one. Fields
 * are final and set once in the private constructor.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.house.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityBatchIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox cbCheckAll;

  @NonNull
  public final LinearLayout llBatchAudit;

  @NonNull
  public final LinearLayout llBatchRepair;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAppointAll;

  @NonNull
  public final TextView tvAppointBatch;

  @NonNull
  public final TextView tvBatchAuditNotPass;

  @NonNull
  public final TextView tvBatchAuditPass;

  @NonNull
  public final TextView tvBatchFinishRepair;

  @NonNull
  public final TextView tvBatchPartRepair;

  @NonNull
  public final TextView tvBatchRefund;

  @NonNull
  public final TextView tvCancelAppoint;

  @NonNull
  public final ViewPager vpList;

  private ActivityBatchIssueBinding(@NonNull LinearLayout root, @NonNull CheckBox cbCheckAll,
      @NonNull LinearLayout llBatchAudit, @NonNull LinearLayout llBatchRepair,
      @NonNull TabLayout tabLayout, @NonNull TextView tvAppointAll,
      @NonNull TextView tvAppointBatch, @NonNull TextView tvBatchAuditNotPass,
      @NonNull TextView tvBatchAuditPass, @NonNull TextView tvBatchFinishRepair,
      @NonNull TextView tvBatchPartRepair, @NonNull TextView tvBatchRefund,
      @NonNull TextView tvCancelAppoint, @NonNull ViewPager vpList) {
    this.root = root;
    this.cbCheckAll = cbCheckAll;
    this.llBatchAudit = llBatchAudit;
    this.llBatchRepair = llBatchRepair;
    this.tabLayout = tabLayout;
    this.tvAppointAll = tvAppointAll;
    this.tvAppointBatch = tvAppointBatch;
    this.tvBatchAuditNotPass = tvBatchAuditNotPass;
    this.tvBatchAuditPass = tvBatchAuditPass;
    this.tvBatchFinishRepair = tvBatchFinishRepair;
    this.tvBatchPartRepair = tvBatchPartRepair;
    this.tvBatchRefund = tvBatchRefund;
    this.tvCancelAppoint = tvCancelAppoint;
    this.vpList = vpList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBatchIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root carries no container layout params until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Inflating with true would return the
    // parent rather than the layout root, and bind would then search the wrong tree, so addView
    // attaches the root afterwards instead.
    View root = inflater.inflate(R.layout.house_activity_batch_issue, parent, false);
    // parent is used directly here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchIssueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every lookup first overwrites id, so breaking out leaves id naming the absent view. For
    // example, if tv_batch_refund is missing, id ends as R.id.tv_batch_refund and the ten views
    // found before it are discarded.
    missingId: {
      id = R.id.cb_check_all;
      CheckBox cbCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckAll == null) {
        break missingId;
      }

      id = R.id.ll_batch_audit;
      LinearLayout llBatchAudit = ViewBindings.findChildViewById(rootView, id);
      if (llBatchAudit == null) {
        break missingId;
      }

      id = R.id.ll_batch_repair;
      LinearLayout llBatchRepair = ViewBindings.findChildViewById(rootView, id);
      if (llBatchRepair == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_appoint_all;
      TextView tvAppointAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointAll == null) {
        break missingId;
      }

      id = R.id.tv_appoint_batch;
      TextView tvAppointBatch = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointBatch == null) {
        break missingId;
      }

      id = R.id.tv_batch_audit_not_pass;
      TextView tvBatchAuditNotPass = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchAuditNotPass == null) {
        break missingId;
      }

      id = R.id.tv_batch_audit_pass;
      TextView tvBatchAuditPass = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchAuditPass == null) {
        break missingId;
      }

      id = R.id.tv_batch_finish_repair;
      TextView tvBatchFinishRepair = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchFinishRepair == null) {
        break missingId;
      }

      id = R.id.tv_batch_part_repair;
      TextView tvBatchPartRepair = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchPartRepair == null) {
        break missingId;
      }

      id = R.id.tv_batch_refund;
      TextView tvBatchRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchRefund == null) {
        break missingId;
      }

      id = R.id.tv_cancel_appoint;
      TextView tvCancelAppoint = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAppoint == null) {
        break missingId;
      }

      id = R.id.vp_list;
      ViewPager vpList = ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root. Another root type throws ClassCastException instead
      // of the missing-view error.
      return new ActivityBatchIssueBinding((LinearLayout) rootView, cbCheckAll, llBatchAudit,
          llBatchRepair, tabLayout, tvAppointAll, tvAppointBatch, tvBatchAuditNotPass,
          tvBatchAuditPass, tvBatchFinishRepair, tvBatchPartRepair, tvBatchRefund, tvCancelAppoint,
          vpList);
    }
    // Only reachable via break. getResourceName converts the int id into a readable resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
