/*
 * Looks up the two step TextViews under an inflated root and keeps them with the root
 * LinearLayout, so callers set the step text through the public fields. A missing view fails fast
 * with a NullPointerException that names whichever id is absent. getRoot returns that same root.
 */
package polling.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.polling.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for polling_issue_dispatch_step_hint, the step number and step name shown above
 * each issue dispatch step.
 */
public final class IssueLabelHelper implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView stepNum;

  public final TextView stepName;

  private IssueLabelHelper(LinearLayout rootView, TextView stepNum, TextView stepName) {
    this.rootView = rootView;
    this.stepNum = stepNum;
    this.stepName = stepName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IssueLabelHelper bind(View rootView) {
    int viewId = R.id.tv_step_num;
    TextView stepNum = (TextView) ViewBindings.findChildViewById(rootView, viewId);
    if (stepNum == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
    viewId = R.id.tv_step_name;
    TextView stepName = (TextView) ViewBindings.findChildViewById(rootView, viewId);
    if (stepName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
    // The cast assumes the root view is a LinearLayout; any other root type makes bind throw
    // ClassCastException after both lookups succeed.
    return new IssueLabelHelper((LinearLayout) rootView, stepNum, stepName);
  }
}
