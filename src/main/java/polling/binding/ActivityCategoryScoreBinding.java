/*
 * Binds the polling_activity_category_score layout, whose root is a NestedScrollView, to typed
 * fields. inflate follows the same path as the other view bindings: build the layout, optionally
 * add it to the parent, then bind. bind resolves rv_list, tv_base_score and tv_real_score in that
 * order and throws on the first one that is absent.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCategoryScoreBinding implements ViewBinding {
  private final NestedScrollView root;

  public final RecyclerView rvList;

  /**
   * Same object as root: the scroll container is the root view itself.
   */
  public final NestedScrollView scrollView;

  public final TextView tvBaseScore;

  public final TextView tvRealScore;

  private ActivityCategoryScoreBinding(NestedScrollView root, RecyclerView rvList,
      NestedScrollView scrollView, TextView tvBaseScore,
      TextView tvRealScore) {
    this.root = root;
    this.rvList = rvList;
    this.scrollView = scrollView;
    this.tvBaseScore = tvBaseScore;
    this.tvRealScore = tvRealScore;
  }

  @Override
  public NestedScrollView getRoot() {
    return root;
  }

  public static ActivityCategoryScoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCategoryScoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.polling_activity_category_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCategoryScoreBinding bind(View rootView) {
    // the first required child view that is missing ends the lookup and is reported by name
    int id;
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Not a lookup: the root is cast, so a root of another type throws ClassCastException here,
      // before the remaining ids are checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tv_base_score;
      TextView tvBaseScore = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseScore == null) {
        break missingId;
      }

      id = R.id.tv_real_score;
      TextView tvRealScore = ViewBindings.findChildViewById(rootView, id);
      if (tvRealScore == null) {
        break missingId;
      }

      return new ActivityCategoryScoreBinding((NestedScrollView) rootView, rvList, scrollView,
          tvBaseScore, tvRealScore);
    }
    // Names the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
