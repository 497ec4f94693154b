/*
 * Binds a FrameLayout-rooted bar that holds one text view at tv_upload_all. It has no inflate
 * method, so it is bound from a view found elsewhere, as IssueManagerBinding does with
 * layout_need_upload.
 */
package lorrovex.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.lorrovex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UploadAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView uploadAllText;

  private UploadAllBinding(@NonNull FrameLayout rootView, @NonNull TextView uploadAllText) {
    this.rootView = rootView;
    this.uploadAllText = uploadAllText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadAllBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block; the ID is checked and reported directly. A
    // root that is not a FrameLayout fails the cast after the lookup succeeds.
    TextView uploadAllText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_upload_all);
    if (uploadAllText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_upload_all);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new UploadAllBinding((FrameLayout) rootView, uploadAllText);
  }
}
