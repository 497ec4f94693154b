/*
 * Binds a single-category selection screen: a LinearLayout root holding an app bar, a clearable
 * search input, a content frame, a header container and a search-result list. inflate builds the
 * view unattached, optionally adds it to parent, and binds it. bind resolves five IDs in a set
 * order. It returns a binding only when all are present and otherwise throws naming the first
 * absent one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;
import cn.nordalix.widget.edittext.ClearableEditText;

import com.google.android.material.appbar.AppBarLayout;

public final class SelectSingleCategoryBinding implements ViewBinding {
  /**
   * Holds the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ClearableEditText searchInput;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView rvSearchResult;

  private SelectSingleCategoryBinding(@NonNull LinearLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull ClearableEditText searchInput,
      @NonNull FrameLayout frameContent, @NonNull LinearLayout headerLayout,
      @NonNull RecyclerView rvSearchResult) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.searchInput = searchInput;
    this.frameContent = frameContent;
    this.headerLayout = headerLayout;
    this.rvSearchResult = rvSearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectSingleCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSingleCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so the inflated view itself is returned even
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_select_single_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSingleCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.et_search;
      ClearableEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Each ID here is read from the app's R class. If the layout lacks any of them, bind breaks
      // out at that ID.
      id = R.id.frameContent;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      return new SelectSingleCategoryBinding((LinearLayout) rootView, appBarLayout, searchInput,
          frameContent, headerLayout, rvSearchResult);
    }
    // For example, if only rv_search_result is missing, four lookups succeed, the fifth breaks
    // out, and the message ends with the full name of rv_search_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
