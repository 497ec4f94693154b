/*
 * Binds the root category preview layout to a select button, a breadcrumb view and a category
 * list. inflate builds the layout and passes its root to bind. bind checks the three children by
 * ID in a fixed order and returns a binding only when all are present. getRoot returns the
 * LinearLayout root.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.collaboration.R;
import cn.nordalix.widget.crumbview.BreadCrumbView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreviewRootCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button selectThisRootButton;

  @NonNull
  public final BreadCrumbView breadCrumbView;

  @NonNull
  public final RecyclerView categoryList;

  private PreviewRootCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button selectThisRootButton, @NonNull BreadCrumbView breadCrumbView,
      @NonNull RecyclerView categoryList) {
    this.rootView = rootView;
    this.selectThisRootButton = selectThisRootButton;
    this.breadCrumbView = breadCrumbView;
    this.categoryList = categoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewRootCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller must add the returned root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewRootCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; a non-null parent still shapes the root's layout
    // parameters. Attaching happens only below, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.collaboration_activity_preview_root_categoty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewRootCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // For example, if crumb_view is missing, the button lookup passes, id becomes R.id.crumb_view,
    // the break fires, and the message names that resource rather than the list after it.
    missingId: {
      id = R.id.btn_select_this_root_category;
      Button selectThisRootButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectThisRootButton == null) {
        break missingId;
      }

      id = R.id.crumb_view;
      BreadCrumbView breadCrumbView = (BreadCrumbView) ViewBindings.findChildViewById(rootView, id);
      if (breadCrumbView == null) {
        break missingId;
      }

      id = R.id.rv_category_list;
      RecyclerView categoryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException
      // here.
      return new PreviewRootCategoryBinding((LinearLayout) rootView, selectThisRootButton,
          breadCrumbView, categoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
