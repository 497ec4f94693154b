/*
 * Holds three views of an operations sub-layout: a LinearLayout and two TextViews. It only offers
 * bind, so it wraps a view already inflated elsewhere, as ActivityIssueViewBinding.bind does for
 * layout_operate; bind throws NullPointerException naming the first missing id.
 */
package routing.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.routing.R;

public final class OperateBinding implements ViewBinding {
  /**
   * Root of the sub-layout; bind casts the given view to LinearLayout after all three lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMoreIssueOperation;

  @NonNull
  public final TextView tvAddRepairerDesc;

  @NonNull
  public final TextView tvFinishRepair;

  private OperateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMoreIssueOperation, @NonNull TextView tvAddRepairerDesc,
      @NonNull TextView tvFinishRepair) {
    this.rootView = rootView;
    this.llMoreIssueOperation = llMoreIssueOperation;
    this.tvAddRepairerDesc = tvAddRepairerDesc;
    this.tvFinishRepair = tvFinishRepair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order ll_more_issue_operation, tv_add_repairer_desc, tv_finish_repair; id
    // always holds the current one, so a missing second view is reported even if the third is also
    // missing.
    missingId: {
      id = R.id.ll_more_issue_operation;
      LinearLayout llMoreIssueOperation = ViewBindings.findChildViewById(rootView, id);
      if (llMoreIssueOperation == null) {
        break missingId;
      }

      id = R.id.tv_add_repairer_desc;
      TextView tvAddRepairerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRepairerDesc == null) {
        break missingId;
      }

      id = R.id.tv_finish_repair;
      TextView tvFinishRepair = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishRepair == null) {
        break missingId;
      }

      return new OperateBinding((LinearLayout) rootView, llMoreIssueOperation, tvAddRepairerDesc,
          tvFinishRepair);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
