/*
 * Binds the house_activity_category_necessary_log layout: a list plus five text views, all
 * required. Both inflate overloads end in bind, which resolves the six children by id in a fixed
 * order. It builds the binding only when every child exists, and otherwise throws with the
 * resource name of the first missing id. getRoot returns the layout root, which is kept apart from
 * the looked-up children.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;

public final class ActivityCategoryNecessaryLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCheckResult;

  @NonNull
  public final TextView tvCheckTime;

  @NonNull
  public final TextView tvChecker;

  @NonNull
  public final TextView tvLogIssue;

  @NonNull
  public final TextView tvName;

  private ActivityCategoryNecessaryLogBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView rvList, @NonNull TextView tvCheckResult, @NonNull TextView tvCheckTime,
      @NonNull TextView tvChecker, @NonNull TextView tvLogIssue, @NonNull TextView tvName) {
    this.root = root;
    this.rvList = rvList;
    this.tvCheckResult = tvCheckResult;
    this.tvCheckTime = tvCheckTime;
    this.tvChecker = tvChecker;
    this.tvLogIssue = tvLogIssue;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCategoryNecessaryLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryNecessaryLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens after inflation so
    // that bind still gets the layout's own root.
    View root = inflater.inflate(R.layout.house_activity_category_necessary_log, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryNecessaryLogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order decides which id is reported. If both tv_checker and tv_name are absent, id
    // is left at tv_checker, because the block breaks out there first.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_check_result;
      TextView tvCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckResult == null) {
        break missingId;
      }

      id = R.id.tv_check_time;
      TextView tvCheckTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTime == null) {
        break missingId;
      }

      id = R.id.tv_checker;
      TextView tvChecker = ViewBindings.findChildViewById(rootView, id);
      if (tvChecker == null) {
        break missingId;
      }

      id = R.id.tv_log_issue;
      TextView tvLogIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvLogIssue == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root. Any other root type throws ClassCastException
      // instead of the missing-view message.
      return new ActivityCategoryNecessaryLogBinding((LinearLayout) rootView, rvList, tvCheckResult,
          tvCheckTime, tvChecker, tvLogIssue, tvName);
    }
    // Only reached through a break, so id is the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
