/*
 * Binds the log list fragment layout to four typed child views: the log list, its swipe refresh
 * wrapper, a no-permission view and a group spinner. inflate builds the layout and hands the root
 * to bind. bind finds each child by ID in turn and builds the binding only if all four are
 * present. The root must be a LinearLayout.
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
import cn.nordalix.collaboration.ui.widget.SelectGroupSpinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView logList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Kept as a plain View because its lookup is not cast, so callers can use only View methods on
   * it, such as visibility, without casting it themselves.
   */
  @NonNull
  public final View noPermissionView;

  @NonNull
  public final SelectGroupSpinner selectGroupSpinner;

  private LogListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView logList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull View noPermissionView,
      @NonNull SelectGroupSpinner selectGroupSpinner) {
    this.rootView = rootView;
    this.logList = logList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.noPermissionView = noPermissionView;
    this.selectGroupSpinner = selectGroupSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so only the step below attaches the view; parent may be null unless
    // attachToParent is true, since it is dereferenced then.
    View root = inflater.inflate(R.layout.collaboration_fragment_log_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The lookup order decides which ID is reported. If both rv_log_list and view_no_permission
    // are absent, only rv_log_list is named, because the first break ends the search.
    missingId: {
      id = R.id.rv_log_list;
      RecyclerView logList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (logList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view_no_permission;
      View noPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionView == null) {
        break missingId;
      }

      id = R.id.view_select_group_spinner;
      SelectGroupSpinner selectGroupSpinner = (SelectGroupSpinner) ViewBindings.findChildViewById(rootView, id);
      if (selectGroupSpinner == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with a ClassCastException here, even when every
      // child was found.
      return new LogListBinding((LinearLayout) rootView, logList, swipeRefreshLayout,
          noPermissionView, selectGroupSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
