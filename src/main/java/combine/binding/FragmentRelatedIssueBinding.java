/*
 * Binds a FrameLayout-rooted layout with a RecyclerView, a SwipeRefreshLayout and an empty-list
 * hint View. inflate builds the tree and passes it to bind. bind returns a binding only when all
 * three children are found and otherwise throws, naming the first missing id.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;

public final class FragmentRelatedIssueBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView relatedIssueList;

  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Typed as plain View, so bind checks only that a view with view_empty_list_hint exists, not its
   * class. The RecyclerView and SwipeRefreshLayout lookups carry a cast and throw
   * ClassCastException on a view of the wrong class.
   */
  public final View emptyHint;

  private FragmentRelatedIssueBinding(FrameLayout rootView, RecyclerView relatedIssueList,
      SwipeRefreshLayout swipeRefreshLayout, View emptyHint) {
    this.rootView = rootView;
    this.relatedIssueList = relatedIssueList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.emptyHint = emptyHint;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentRelatedIssueBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.combine_fragment_related_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRelatedIssueBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_module_related_issue_list;
      RecyclerView relatedIssueList = ViewBindings.findChildViewById(rootView, id);
      if (relatedIssueList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view_empty_list_hint;
      View emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the child checks, so a wrongly typed root shows up only
      // when every child is present.
      return new FragmentRelatedIssueBinding((FrameLayout) rootView, relatedIssueList,
          swipeRefreshLayout, emptyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
