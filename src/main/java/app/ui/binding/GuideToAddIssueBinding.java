/*
 * Wraps the owner_activity_guide_to_add_issue layout, whose root LinearLayout is also exposed as
 * contentLayout. Unlike bindings with children, bind does no id lookups and so cannot report a
 * missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.prirerio.R;
import androidx.viewbinding.ViewBinding;

public final class GuideToAddIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private GuideToAddIssueBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideToAddIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideToAddIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.owner_activity_guide_to_add_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideToAddIssueBinding bind(@NonNull View rootView) {
    // The check is explicit because the parameter annotation alone does not stop a null from being
    // passed at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentLayout is the root itself, so rootView and contentLayout refer to the same object. A
    // root that is not a LinearLayout fails this cast.
    LinearLayout contentLayout = (LinearLayout) rootView;

    return new GuideToAddIssueBinding((LinearLayout) rootView, contentLayout);
  }
}
