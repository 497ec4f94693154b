/*
 * Inflates a single-button merge layout into a caller's parent and binds that button. The parent
 * becomes the binding's root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

/**
 * btn is set only through the private constructor after bind has checked it, so a returned binding
 * never holds a null button.
 */
public final class GreyButtonViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btn;

  private GreyButtonViewBinding(@NonNull View rootView, @NonNull Button btn) {
    this.rootView = rootView;
    this.btn = btn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GreyButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The button is added directly into parent, which then becomes the root that bind receives and
    // searches.
    inflater.inflate(R.layout.view_basic_grey_button, parent);
    return bind(parent);
  }

  @NonNull
  public static GreyButtonViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // With only one lookup, any failure reports the btn id.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      return new GreyButtonViewBinding(rootView, btn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
