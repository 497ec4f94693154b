/*
 * Binds a LinearLayout-rooted issue list with an add button, an issue RecyclerView and a
 * SwipeRefreshLayout. inflate inflates the layout using parent only for layout parameters,
 * attaches the root with addView when attachToParent is true, and binds it. bind looks up
 * btn_add_issue, rv_issue and swipeRefreshLayout in that order and stops at the first one missing,
 * throwing a NullPointerException with its resource name.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatisticsIssueListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddIssue;

  @NonNull
  public final RecyclerView rvIssue;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private StatisticsIssueListBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddIssue,
      @NonNull RecyclerView rvIssue, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnAddIssue = btnAddIssue;
    this.rvIssue = rvIssue;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsIssueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; attaching is left to the addView call, so
    // parent can stay null when attachToParent is false.
    View root = inflater.inflate(R.layout.collaboration_fragment_statistics_issue_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsIssueListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_add_issue;
      // The first lookup; if no add button is found, the later two ids are never checked and the
      // error names btn_add_issue.
      Button btnAddIssue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddIssue == null) {
        break missingId;
      }

      id = R.id.rv_issue;
      RecyclerView rvIssue = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvIssue == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout fails only after all three
      // children are found.
      return new StatisticsIssueListBinding((LinearLayout) rootView, btnAddIssue, rvIssue,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
