/*
 * Binds a signature screen: a RelativeLayout root with a save button, an image view under
 * iv_show_sign and a SignView under sv_sign. inflate creates the view unattached, adds it to
 * parent only when asked, and binds it. bind requires all three IDs and throws naming the first
 * one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;
import cn.nordalix.widget.photo.SignView;

public final class SignBinding implements ViewBinding {
  /**
   * The root is cast to RelativeLayout in bind, so getRoot returns that type directly.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ImageView showSignImage;

  @NonNull
  public final SignView signView;

  private SignBinding(@NonNull RelativeLayout root, @NonNull Button saveButton,
      @NonNull ImageView showSignImage, @NonNull SignView signView) {
    this.root = root;
    this.saveButton = saveButton;
    this.showSignImage = showSignImage;
    this.signView = signView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false applies its layout params without adding the view;
    // addView below adds it only on request.
    View root = inflater.inflate(R.layout.activity_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_sign_save;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.iv_show_sign;
      ImageView showSignImage = ViewBindings.findChildViewById(rootView, id);
      if (showSignImage == null) {
        break missingId;
      }

      id = R.id.sv_sign;
      SignView signView = ViewBindings.findChildViewById(rootView, id);
      if (signView == null) {
        break missingId;
      }

      // The cast comes last, after all three lookups succeed, and throws ClassCastException if the
      // root is not a RelativeLayout.
      return new SignBinding((RelativeLayout) rootView, saveButton, showSignImage, signView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
