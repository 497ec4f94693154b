/*
 * Inflates a single-button merge layout into a caller's parent and binds its button. That parent
 * then serves as the binding's root.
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
 * bind is the only way to obtain an instance, so btn is never null in a returned binding.
 */
public final class ButtonViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btn;

  private ButtonViewBinding(@NonNull View rootView, @NonNull Button btn) {
    this.rootView = rootView;
    this.btn = btn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The button is added into parent itself, and parent, not a new view, becomes the root that
    // bind receives.
    inflater.inflate(R.layout.view_basic_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The block has a single lookup, so a failure always reports the btn id.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      return new ButtonViewBinding(rootView, btn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
