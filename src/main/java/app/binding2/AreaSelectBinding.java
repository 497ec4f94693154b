/*
 * Holds typed references to the breadcrumb view and the fragment container of the area selection
 * screen, whose root is a LinearLayout. Both inflate overloads inflate the layout detached,
 * optionally add it to the parent, and then pass it to bind. bind looks up each required child by
 * id and throws if one is absent, so callers get either a fully populated binding or an exception.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.publicui.R;
import cn.nordalix.widget.crumbview.BreadCrumbView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AreaSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BreadCrumbView crumbView;

  @NonNull
  public final LinearLayout fragContainer;

  private AreaSelectBinding(@NonNull LinearLayout rootView, @NonNull BreadCrumbView crumbView,
      @NonNull LinearLayout fragContainer) {
    this.rootView = rootView;
    this.crumbView = crumbView;
    this.fragContainer = fragContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without attaching.
    // Attaching is then done by hand, so passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_area_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so if both views are missing the message names crumb_view. The
    // cast on the return line throws ClassCastException if the root is not a LinearLayout.
    missingId: {
      id = R.id.crumb_view;
      BreadCrumbView crumbView = ViewBindings.findChildViewById(rootView, id);
      if (crumbView == null) {
        break missingId;
      }

      id = R.id.frag_container;
      LinearLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragContainer == null) {
        break missingId;
      }

      return new AreaSelectBinding((LinearLayout) rootView, crumbView, fragContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
