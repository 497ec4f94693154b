/*
 * Provides typed handles to the combine_activity_trial_center layout: a RelativeLayout root
 * holding a RecyclerView, a SwipeRefreshLayout and a TextView. inflate builds the tree, optionally
 * adds it to a parent and passes the root to bind. bind resolves each child by id and either
 * returns a complete binding or throws.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;

public final class TrialCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvProjectList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvSelectProject;

  private TrialCenterBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvProjectList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvSelectProject) {
    this.rootView = rootView;
    this.rvProjectList = rvProjectList;
    this.swipeRefresh = swipeRefresh;
    this.tvSelectProject = tvSelectProject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. When attachToParent is true, the caller must supply a parent,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.combine_activity_trial_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_project_list;
      RecyclerView rvProjectList = ViewBindings.findChildViewById(rootView, id);
      if (rvProjectList == null) {
        break missingId;
      }

      // The SwipeRefreshLayout is found by the camel-case id swipeRefreshLayout, unlike the other
      // ids here, and stored in the field swipeRefresh.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_select_project;
      TextView tvSelectProject = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectProject == null) {
        break missingId;
      }

      return new TrialCenterBinding((RelativeLayout) rootView, rvProjectList, swipeRefresh,
          tvSelectProject);
    }
    // id still holds the value set just before the failed lookup, so the message reports exactly
    // the absent view, as a full resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
