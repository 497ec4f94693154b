/*
 * Binds the combine_fragment_module_list layout, whose FrameLayout root has five required
 * descendants: a TextView, a ClearableEditText, a LinearLayout, a RecyclerView and a
 * SwipeRefreshLayout. inflate produces the tree and passes its root to bind. bind looks up the
 * five children by ID in a fixed order, takes the root itself as rootContainer, and then either
 * builds the binding or throws with the name of the first missing ID.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;
import cn.nordalix.widget.edittext.ClearableEditText;

public final class ModuleListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnMoreProject;

  @NonNull
  public final ClearableEditText etSearch;

  /**
   * The same object as rootView, so both this field and getRoot reach the root.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final LinearLayout llSearchModuleBar;

  @NonNull
  public final RecyclerView rvModuleList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ModuleListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnMoreProject, @NonNull ClearableEditText etSearch,
      @NonNull FrameLayout rootContainer, @NonNull LinearLayout llSearchModuleBar,
      @NonNull RecyclerView rvModuleList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnMoreProject = btnMoreProject;
    this.etSearch = etSearch;
    this.rootContainer = rootContainer;
    this.llSearchModuleBar = llSearchModuleBar;
    this.rvModuleList = rvModuleList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root that bind needs; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.combine_fragment_module_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleListFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.btn_more_project;
      TextView btnMoreProject = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreProject == null) {
        break missingId;
      }

      id = R.id.et_search;
      ClearableEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // Taken straight from rootView without a lookup, so the root's own ID is never checked. A
      // root that is not a FrameLayout throws ClassCastException here, before the last three
      // lookups.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.ll_search_module_bar;
      LinearLayout llSearchModuleBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchModuleBar == null) {
        break missingId;
      }

      id = R.id.rv_module_list;
      RecyclerView rvModuleList = ViewBindings.findChildViewById(rootView, id);
      if (rvModuleList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Casts rootView a second time for the private root field, so rootContainer and getRoot
      // always return the same view.
      return new ModuleListFragmentBinding((FrameLayout) rootView, btnMoreProject, etSearch,
          rootContainer, llSearchModuleBar, rvModuleList, swipeRefreshLayout);
    }
    // Example: if et_search is missing, btn_more_project has been found and id holds
    // R.id.et_search. The root cast and the later three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
