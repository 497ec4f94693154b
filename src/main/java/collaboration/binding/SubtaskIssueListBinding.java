/*
 * Binds a subtask issue list whose root is a LinearLayout containing an issue RecyclerView and a
 * SwipeRefreshLayout. inflate creates the root with parent supplying layout parameters, attaches
 * it with addView only when attachToParent is true, and returns bind's result. bind checks
 * rv_issue before swipeRefreshLayout and throws a NullPointerException that names the first id
 * missing.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubtaskIssueListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvIssue;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private SubtaskIssueListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvIssue,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.rvIssue = rvIssue;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtaskIssueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from adding the root, so the attach decision rests
    // solely on the flag checked below.
    View root = inflater.inflate(R.layout.collaboration_fragment_subtask_issue_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtaskIssueListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_issue;
      // A non-null view with this id that is not a RecyclerView fails the cast with
      // ClassCastException rather than the missing-view error.
      RecyclerView rvIssue = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvIssue == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new SubtaskIssueListBinding((LinearLayout) rootView, rvIssue, swipeRefreshLayout);
    }
    // id holds whichever lookup failed, so with both views absent the message names only rv_issue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
