/*
 * Binds the polling_activity_category_score_rule layout: a NestedScrollView root holding one
 * rv_list RecyclerView. With a single required child, bind needs no labelled block and throws
 * directly when rv_list is absent.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCategoryScoreRuleBinding implements ViewBinding {
  private final NestedScrollView root;

  public final RecyclerView rvList;

  private ActivityCategoryScoreRuleBinding(NestedScrollView root,
      RecyclerView rvList) {
    this.root = root;
    this.rvList = rvList;
  }

  @Override
  public NestedScrollView getRoot() {
    return root;
  }

  public static ActivityCategoryScoreRuleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCategoryScoreRuleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always gets the layout root; addView below does the
    // attaching when asked.
    View root = inflater.inflate(R.layout.polling_activity_category_score_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCategoryScoreRuleBinding bind(View rootView) {
    int id = R.id.rv_list;
    RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
    if (rvList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast fails with ClassCastException if the layout root is not a NestedScrollView.
    return new ActivityCategoryScoreRuleBinding((NestedScrollView) rootView, rvList);
  }
}
