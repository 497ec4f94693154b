/*
 * Binds the poster task list screen: a clearable search box, a filter icon, a swipe-to-refresh
 * container, the task RecyclerView, and a bottom selection bar that gets its own
 * TaskSelectBarBinding. The one-argument inflate delegates with no parent and no attaching; the
 * three-argument one inflates detached and adds the view only when asked. bind resolves the
 * children in order, building the nested bar binding as soon as its root view is found, and throws
 * naming the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.prirerio.R;
import cn.nordalix.widget.edittext.ClearableEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PosterTaskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ClearableEditText searchEdit;

  @NonNull
  public final ImageView filterImage;

  /**
   * This is a nested binding for the selection bar. Its buttons and count label are reached
   * through this object, not as direct fields.
   */
  @NonNull
  public final TaskSelectBarBinding bottomLayout;

  @NonNull
  public final RecyclerView taskList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private PosterTaskListBinding(@NonNull LinearLayout root,
      @NonNull ClearableEditText searchEdit, @NonNull ImageView filterImage,
      @NonNull TaskSelectBarBinding bottomLayout, @NonNull RecyclerView taskList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.searchEdit = searchEdit;
    this.filterImage = filterImage;
    this.bottomLayout = bottomLayout;
    this.taskList = taskList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PosterTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout parameters and is never attached,
    // so the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens only through the explicit addView
    // below.
    View root = inflater.inflate(R.layout.owner_fragment_poster_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterTaskListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_search;
      ClearableEditText searchEdit = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.iv_filter_task;
      ImageView filterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      // This is located as a plain View first, because it is the root that TaskSelectBarBinding
      // binds.
      id = R.id.layout_bottom;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // TaskSelectBarBinding.bind searches inside the bar and throws its own missing-view error. A
      // bar lacking btn_clear_select, btn_share or tv_select_num therefore fails here, before
      // rv_task is checked. It also requires the bar's root to be a LinearLayout.
      TaskSelectBarBinding binding_bottomLayout = TaskSelectBarBinding.bind(bottomLayout);

      id = R.id.rv_task;
      RecyclerView taskList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast last, after all five lookups and the nested bind have succeeded.
      return new PosterTaskListBinding((LinearLayout) rootView, searchEdit, filterImage,
          binding_bottomLayout, taskList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
