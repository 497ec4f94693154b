/*
 * Binds the root category selection layout, whose LinearLayout root must contain one recycler view
 * for the category list. Either inflate overload builds the layout and passes its root to bind.
 * bind finds the list by ID and throws if it is absent.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.collaboration.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectRootCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rootCategoryList;

  private SelectRootCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rootCategoryList) {
    this.rootView = rootView;
    this.rootCategoryList = rootCategoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectRootCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent-derived layout parameters; the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectRootCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collaboration_activity_select_root_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectRootCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The only lookup is rv_root_category_list, so a failure always names that ID.
    missingId: {
      id = R.id.rv_root_category_list;
      RecyclerView rootCategoryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rootCategoryList == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws a ClassCastException
      // here.
      return new SelectRootCategoryBinding((LinearLayout) rootView, rootCategoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
