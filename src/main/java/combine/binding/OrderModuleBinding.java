/*
 * Creates or wraps the combine_activity_order_module layout, whose root is a FrameLayout, and
 * exposes its search field, two RecyclerViews and a NestedScrollView. Both inflate overloads end
 * in bind, which looks up the four views in order and throws on the first one absent.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.combine.R;
import cn.nordalix.widget.edittext.ClearableEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderModuleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClearableEditText etSearch;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvListReverse;

  @NonNull
  public final NestedScrollView svList;

  private OrderModuleBinding(@NonNull FrameLayout rootView, @NonNull ClearableEditText etSearch,
      @NonNull RecyclerView rvList, @NonNull RecyclerView rvListReverse,
      @NonNull NestedScrollView svList) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvList = rvList;
    this.rvListReverse = rvListReverse;
    this.svList = svList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static OrderModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // while leaving the attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.combine_activity_order_module, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderModuleBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is et_search, rv_list, rv_list_reverse, sv_list; id keeps the last attempted
    // id, so the throw below names the first one found missing, e.g. rv_list_reverse when only
    // that child is absent.
    missingId: {
      id = R.id.et_search;
      ClearableEditText etSearch = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_list_reverse;
      RecyclerView rvListReverse = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvListReverse == null) {
        break missingId;
      }

      id = R.id.sv_list;
      NestedScrollView svList = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svList == null) {
        break missingId;
      }

      return new OrderModuleBinding((FrameLayout) rootView, etSearch, rvList, rvListReverse, svList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
