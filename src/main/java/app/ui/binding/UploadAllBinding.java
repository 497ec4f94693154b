/*
 * Binds a FrameLayout holding a single upload-all label; bind finds that one child and either
 * returns the binding or throws naming tv_upload_all.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.prirerio.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UploadAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView uploadAllText;

  private UploadAllBinding(@NonNull FrameLayout root, @NonNull TextView uploadAllText) {
    this.root = root;
    this.uploadAllText = uploadAllText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static UploadAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, the error message can only name tv_upload_all.
      id = R.id.tv_upload_all;
      TextView uploadAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadAllText == null) {
        break missingId;
      }

      // The cast runs only after the label is found, so a missing label is reported before a wrong
      // root type.
      return new UploadAllBinding((FrameLayout) rootView, uploadAllText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
