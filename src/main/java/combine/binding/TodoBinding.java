/*
 * Creates or wraps the combine_fragment_todo layout with a FrameLayout root and exposes a
 * ProgressBar, a RecyclerView, a SwipeRefreshLayout and an empty-list hint view. inflate hands the
 * inflated root to bind, which looks up all four in order and constructs the binding only when
 * each is present.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TodoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RecyclerView rvTodoModuleList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Typed as plain View, so any widget type at view_empty_list_hint is accepted.
   */
  @NonNull
  public final View viewEmptyListHint;

  private TodoBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbProgress,
      @NonNull RecyclerView rvTodoModuleList, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull View viewEmptyListHint) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.rvTodoModuleList = rvTodoModuleList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewEmptyListHint = viewEmptyListHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only shapes layout params; attaching is done separately below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.combine_fragment_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is pb_progress, rv_todo_module_list, swipe_refresh_layout,
    // view_empty_list_hint; with only swipe_refresh_layout missing, the message names it and
    // view_empty_list_hint is not looked up.
    missingId: {
      id = R.id.pb_progress;
      ProgressBar pbProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rv_todo_module_list;
      RecyclerView rvTodoModuleList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTodoModuleList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view_empty_list_hint;
      // No cast here, so unlike the other three lookups this one can fail only by being absent,
      // not by ClassCastException.
      View viewEmptyListHint = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyListHint == null) {
        break missingId;
      }

      // getRoot returns this FrameLayout; a root of another type makes this cast throw.
      return new TodoBinding((FrameLayout) rootView, pbProgress, rvTodoModuleList,
          swipeRefreshLayout, viewEmptyListHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
