/*
 * Wraps a layout whose root view is itself the RecyclerView, so no child lookup is needed.
 * rootView and recyclerView refer to the same object. inflate builds the view detached, optionally
 * attaches it, and then passes it to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.publicui.R;

import androidx.viewbinding.ViewBinding;

public final class TreeSingleCategorySelectBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private TreeSingleCategorySelectBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static TreeSingleCategorySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreeSingleCategorySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, and addView follows only when requested. That call requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_tree_single_category_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreeSingleCategorySelectBinding bind(@NonNull View rootView) {
    // The null check is explicit despite the annotation, and null fails with the message
    // "rootView" instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched for. Any root that is not a RecyclerView throws
    // ClassCastException, and the same reference fills both fields.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new TreeSingleCategorySelectBinding((RecyclerView) rootView, recyclerView);
  }
}
