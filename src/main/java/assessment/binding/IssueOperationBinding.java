/*
 * Resolves the issue-operation panel: a container LinearLayout, three ShadowLayout wrappers and
 * three TextViews, all held in final fields after one pass in bind. Lookup order runs container,
 * then the three shadow wrappers, then the three labels; the first absent id ends the pass and
 * becomes the exception message. There is no inflate method, so the layout must already be
 * inflated before bind is called, as IssueViewBinding does when it binds its operation section.
 */
package assessment.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.assessment.R;
import cn.nordalix.widget.ShadowLayout;

public final class IssueOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMoreIssueOperation;

  @NonNull
  public final ShadowLayout slAddRepairerDesc;

  @NonNull
  public final ShadowLayout slAuditIssue;

  @NonNull
  public final ShadowLayout slFinishRepair;

  @NonNull
  public final TextView tvAddRepairerDesc;

  @NonNull
  public final TextView tvAuditIssue;

  @NonNull
  public final TextView tvFinishRepair;

  private IssueOperationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMoreIssueOperation, @NonNull ShadowLayout slAddRepairerDesc,
      @NonNull ShadowLayout slAuditIssue, @NonNull ShadowLayout slFinishRepair,
      @NonNull TextView tvAddRepairerDesc, @NonNull TextView tvAuditIssue,
      @NonNull TextView tvFinishRepair) {
    this.rootView = rootView;
    this.llMoreIssueOperation = llMoreIssueOperation;
    this.slAddRepairerDesc = slAddRepairerDesc;
    this.slAuditIssue = slAuditIssue;
    this.slFinishRepair = slFinishRepair;
    this.tvAddRepairerDesc = tvAddRepairerDesc;
    this.tvAuditIssue = tvAuditIssue;
    this.tvFinishRepair = tvFinishRepair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueOperationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Checked first, so if both the container and a label are missing, the error names the
      // container.
      id = R.id.ll_more_issue_operation;
      LinearLayout llMoreIssueOperation = ViewBindings.findChildViewById(rootView, id);
      if (llMoreIssueOperation == null) {
        break missingId;
      }

      // Each ShadowLayout is looked up by its own id and must exist on its own, even when its
      // matching TextView is present, because every field is required.
      id = R.id.sl_add_repairer_desc;
      ShadowLayout slAddRepairerDesc = ViewBindings.findChildViewById(rootView, id);
      if (slAddRepairerDesc == null) {
        break missingId;
      }

      id = R.id.sl_audit_issue;
      ShadowLayout slAuditIssue = ViewBindings.findChildViewById(rootView, id);
      if (slAuditIssue == null) {
        break missingId;
      }

      id = R.id.sl_finish_repair;
      ShadowLayout slFinishRepair = ViewBindings.findChildViewById(rootView, id);
      if (slFinishRepair == null) {
        break missingId;
      }

      id = R.id.tv_add_repairer_desc;
      TextView tvAddRepairerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRepairerDesc == null) {
        break missingId;
      }

      id = R.id.tv_audit_issue;
      TextView tvAuditIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditIssue == null) {
        break missingId;
      }

      id = R.id.tv_finish_repair;
      TextView tvFinishRepair = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishRepair == null) {
        break missingId;
      }

      // Every view has been found by this point, so the new binding never holds a null field; the
      // root cast expects a LinearLayout.
      return new IssueOperationBinding((LinearLayout) rootView, llMoreIssueOperation,
          slAddRepairerDesc, slAuditIssue, slFinishRepair, tvAddRepairerDesc, tvAuditIssue,
          tvFinishRepair);
    }
    // Example: if only sl_audit_issue is absent, id still holds R.id.sl_audit_issue here and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
