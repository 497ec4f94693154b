/*
 * Wraps a layout whose root is itself a RecyclerView, so bind casts the given view and stores it
 * as both the root and categoryList. inflate creates it detached, and inflateAttach can add it to
 * a parent before binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.nordalix.publicui.R;

public final class CascadeCategoryBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView categoryList;

  private CascadeCategoryBinding(RecyclerView rootView, RecyclerView categoryList) {
    this.rootView = rootView;
    this.categoryList = categoryList;
  }

  public static CascadeCategoryBinding inflateAttach(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false leaves addView as the only attach step; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_cascade_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CascadeCategoryBinding inflate(LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  public static CascadeCategoryBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView categoryList = (RecyclerView) rootView;

    return new CascadeCategoryBinding((RecyclerView) rootView, categoryList);
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }
}
