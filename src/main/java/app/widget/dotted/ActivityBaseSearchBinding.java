/*
 * Holds typed references to the search screen's views. inflate expands the layout and hands the
 * root to bind, which looks up each required child by id and builds the holder, or throws if one
 * is absent. The root FrameLayout also serves as searchContainer, so getRoot and searchContainer
 * return the same view.
 */
package app.widget.dotted;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.widget.R;
import cn.nordalix.widget.edittext.ClearableEditText;

public final class ActivityBaseSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClearableEditText etSearch;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final RecyclerView rvSearchResultList;

  @NonNull
  public final TextView tvCancelSearch;

  private ActivityBaseSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ClearableEditText etSearch, @NonNull FrameLayout searchContainer,
      @NonNull RecyclerView rvSearchResultList, @NonNull TextView tvCancelSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.searchContainer = searchContainer;
    this.rvSearchResultList = rvSearchResultList;
    this.tvCancelSearch = tvCancelSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand afterwards, so bind receives the
    // layout's own root rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_base_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break as soon as a lookup fails. id still holds that view's
    // id, which the code after the block turns into a resource name for the exception message.
    missingId: {
      id = R.id.et_search;
      ClearableEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind needs a FrameLayout root or a ClassCastException
      // results here.
      FrameLayout searchContainer = (FrameLayout) rootView;

      id = R.id.rv_search_result_list;
      RecyclerView rvSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResultList == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      return new ActivityBaseSearchBinding((FrameLayout) rootView, etSearch, searchContainer,
          rvSearchResultList, tvCancelSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
