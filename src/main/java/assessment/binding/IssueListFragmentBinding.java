/*
 * Inflates the issue-list fragment layout and binds its RecyclerView and SwipeRefreshLayout into
 * final fields. inflate builds the view tree, optionally attaches it, then hands the root to bind,
 * which resolves both children or throws naming the first absent id. There is no single-argument
 * inflate here, so callers of inflate always supply the parent and the attach flag.
 */
package assessment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.assessment.R;

public final class IssueListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvIssueList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private IssueListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvIssueList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.rvIssueList = rvIssueList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a given parent supply layout params for the root; attaching
    // is done separately below so bind always receives the inflated root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.assessment_fragment_issue_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here fails
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueListFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.rv_issue_list;
      RecyclerView rvIssueList = ViewBindings.findChildViewById(rootView, id);
      if (rvIssueList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new IssueListFragmentBinding((LinearLayout) rootView, rvIssueList, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
