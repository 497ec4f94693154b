/*
 * Binds a LinearLayout-rooted list made of an issue RecyclerView and a SwipeRefreshLayout. inflate
 * builds the root against parent, adds it to parent only when attachToParent is true, then hands
 * it to bind. bind looks up rv_issue and then swipeRefreshLayout, and throws a
 * NullPointerException naming the first id that is missing.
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

public final class RelatedIssueListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvIssue;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private RelatedIssueListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvIssue,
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
  public static RelatedIssueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collaboration_fragment_related_issue_list, parent, false);
    // When attachToParent is true, parent is used directly here, so that call needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelatedIssueListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_issue;
      RecyclerView rvIssue = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvIssue == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // Reached only after rv_issue was found; with rv_issue present and this view absent, the
      // exception names swipeRefreshLayout.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException after both
      // children were already found.
      return new RelatedIssueListBinding((LinearLayout) rootView, rvIssue, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
