/*
 * Binds a LinearLayout-rooted layout with a next-step Button, a CardView, an included hint layout
 * and a RecyclerView. inflate optionally attaches the inflated view to parent and passes it to
 * bind. bind looks the children up in that order, wraps the included layout with
 * IssueLabelHelper.bind, and throws NullPointerException naming the first child that is absent.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class IssueDispatchStepTwoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button nextStepButton;

  public final CardView conditionCard;

  /**
   * A nested binding for the included layout, not a View.
   */
  public final IssueLabelHelper stepHint;

  public final RecyclerView recyclerView;

  private IssueDispatchStepTwoBinding(LinearLayout rootView, Button nextStepButton,
      CardView conditionCard, IssueLabelHelper stepHint, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.nextStepButton = nextStepButton;
    this.conditionCard = conditionCard;
    this.stepHint = stepHint;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IssueDispatchStepTwoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.polling_fragment_issue_dispatch_step_two, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static IssueDispatchStepTwoBinding bind(View rootView) {
    int viewId;

    // viewId is updated before each lookup so the message names the view that failed. Because
    // lookups stop at the first failure, a layout missing several children reports only the
    // earliest in this order.
    viewId = R.id.btn_next_step;
    Button nextStepButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_next_step);
    if (nextStepButton == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    viewId = R.id.cv_condition;
    CardView conditionCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_condition);
    if (conditionCard == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    viewId = R.id.layout_step_hint;
    View layoutStepHintView = ViewBindings.findChildViewById(rootView, R.id.layout_step_hint);
    if (layoutStepHintView == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The nested binding is built before the RecyclerView lookup, so anything
    // IssueLabelHelper.bind throws surfaces before a missing rv_list would be reported.
    IssueLabelHelper stepHint = IssueLabelHelper.bind(layoutStepHintView);

    viewId = R.id.rv_list;
    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_list);
    if (recyclerView == null) {
      String resourceName = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
    return new IssueDispatchStepTwoBinding((LinearLayout) rootView, nextStepButton,
        conditionCard, stepHint, recyclerView);
  }
}
