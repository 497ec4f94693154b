/*
 * Holds the RecyclerView and SwipeRefreshLayout of the routing_fragment_issue_list layout. inflate
 * creates the layout and hands its root to bind, which looks up both views in order and throws
 * NullPointerException naming the first one missing; only the three-argument inflate exists here,
 * so every caller states the parent and whether to attach.
 */
package routing.binding;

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

import cn.nordalix.routing.R;

public final class IssueListBinding implements ViewBinding {
  /**
   * Layout root, taken by casting the bound view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvIssueList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private IssueListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvIssueList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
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
  public static IssueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflate call so that the root itself is returned; adding it to parent
    // afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.routing_fragment_issue_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the id being searched, so a break leaves the missing id for the message built after
    // the block.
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

      return new IssueListBinding((LinearLayout) rootView, rvIssueList, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
