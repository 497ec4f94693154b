/*
 * Inflates a task list fragment and binds its search field, filter icon, swipe-refresh container,
 * RecyclerView and a nested selection bar. bind walks these in a fixed order, wraps the bar at
 * layout_bottom with ClearSelectBarBinding.bind, and builds the binding only when every lookup has
 * succeeded. A missing button or text view inside the bar therefore surfaces as an exception from
 * ClearSelectBarBinding naming that inner ID.
 */
package lorrovex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.lorrovex.R;
import cn.nordalix.widget.edittext.ClearableEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PosterTaskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText searchEdit;

  @NonNull
  public final ImageView filterIcon;

  /**
   * Built by ClearSelectBarBinding.bind, which requires a LinearLayout root holding
   * btn_clear_select, btn_share and tv_select_num.
   */
  @NonNull
  public final ClearSelectBarBinding bottomBar;

  @NonNull
  public final RecyclerView taskRecyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private PosterTaskListBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText searchEdit, @NonNull ImageView filterIcon,
      @NonNull ClearSelectBarBinding bottomBar, @NonNull RecyclerView taskRecyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.filterIcon = filterIcon;
    this.bottomBar = bottomBar;
    this.taskRecyclerView = taskRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation. addView does the attaching, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.node_fragment_poster_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterTaskListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.et_search;
      // ClearableEditText is a custom widget, so the layout must use that class at et_search. A
      // plain EditText there throws ClassCastException before the null check.
      ClearableEditText searchEdit = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.iv_filter_task;
      ImageView filterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      View layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      ClearSelectBarBinding bottomBar = ClearSelectBarBinding.bind(layoutBottom);

      id = R.id.rv_task;
      RecyclerView taskRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (taskRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // Both the refresh container and the list are found as descendants of the root. Finding them
      // does not check that rv_task actually sits inside swipeRefreshLayout.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new PosterTaskListBinding((LinearLayout) rootView, searchEdit, filterIcon, bottomBar,
          taskRecyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
