/*
 * Typed access to the issue search layout: a ClearableEditText in a FrameLayout search bar, a
 * search target row with text and an indicator image, a SwipeRefreshLayout and a RecyclerView
 * list. inflate passes the new root to bind. bind collects all seven child views by id and either
 * returns a fully filled binding or throws a NullPointerException naming the first one it could
 * not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.building.R;
import cn.nordalix.widget.edittext.ClearableEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchIssueBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts it to LinearLayout without a check.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout searchBarFrame;

  @NonNull
  public final ImageView indicateImage;

  @NonNull
  public final LinearLayout searchTargetLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView searchTargetText;

  /**
   * Resolved first in bind from id et_text, so its absence is reported before any other.
   */
  @NonNull
  public final ClearableEditText searchText;

  /**
   * Parameter order is not the field declaration order. bind passes its arguments to match this
   * list, so reorder both together.
   */
  private SearchIssueBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText searchText, @NonNull FrameLayout searchBarFrame,
      @NonNull ImageView indicateImage, @NonNull LinearLayout searchTargetLayout,
      @NonNull RecyclerView listView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView searchTargetText) {
    this.rootView = rootView;
    this.searchText = searchText;
    this.searchBarFrame = searchBarFrame;
    this.indicateImage = indicateImage;
    this.searchTargetLayout = searchTargetLayout;
    this.listView = listView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.searchTargetText = searchTargetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind always receives the layout root and not the parent. A parent
    // given here shapes layout params only, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.building_activity_search_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchIssueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The search starts at et_text and ends at tv_search_target. A view of another type under one
    // of these ids throws ClassCastException instead of the message below.
    missingId: {
      id = R.id.et_text;
      ClearableEditText searchText = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.fl_search_bar;
      FrameLayout searchBarFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBarFrame == null) {
        break missingId;
      }

      id = R.id.iv_indicate;
      ImageView indicateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indicateImage == null) {
        break missingId;
      }

      id = R.id.ll_search_target;
      LinearLayout searchTargetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchTargetLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_search_target;
      TextView searchTargetText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchTargetText == null) {
        break missingId;
      }

      return new SearchIssueBinding((LinearLayout) rootView, searchText, searchBarFrame,
          indicateImage, searchTargetLayout, listView, swipeRefreshLayout, searchTargetText);
    }
    // Reached only by a break, with id naming the view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
