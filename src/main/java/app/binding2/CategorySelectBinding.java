/*
 * Binds a selection screen with a LinearLayout root that contains a confirm button, a crumb view
 * and a fragment container. Both inflate forms inflate detached, optionally attach to parent, and
 * then call bind. bind resolves the three children in field order and stops at the first missing
 * one with an exception that names its id. The root is cast to LinearLayout only after every
 * lookup succeeds.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;
import cn.nordalix.widget.crumbview.BreadCrumbView;

public final class CategorySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final BreadCrumbView crumbView;

  @NonNull
  public final LinearLayout fragContainer;

  private CategorySelectBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull BreadCrumbView crumbView, @NonNull LinearLayout fragContainer) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.crumbView = crumbView;
    this.fragContainer = fragContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategorySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategorySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching to parent happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_category_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookup order is button, crumb view, container, and the first null result decides which id
    // the exception reports.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.crumb_view;
      // The lookup is generic and returns whatever type the assignment expects, so a view with
      // this id but a different class throws ClassCastException instead of a missing-view error.
      BreadCrumbView crumbView = ViewBindings.findChildViewById(rootView, id);
      if (crumbView == null) {
        break missingId;
      }

      id = R.id.frag_container;
      LinearLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even though all three
      // children were found.
      return new CategorySelectBinding((LinearLayout) rootView, btnConfirm, crumbView,
          fragContainer);
    }
    // The resource name has the "package:type/entry" form, for example ending in "id/crumb_view"
    // when the crumb view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
