/*
 * Binds the crop screen layout photo_activity_crop_image to typed fields for its next button, crop
 * view, frame and two text views. The one-argument inflate delegates with no parent. The
 * three-argument inflate inflates the layout and optionally attaches it. Both end in bind, which
 * finds each view and builds the instance, or throws an error naming the first absent id.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.photo.R;
import cn.nordalix.photo.ui.widget.touchgallery.TouchView.CropImageView;

public final class CropImageActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final RelativeLayout rlFrame;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private CropImageActivityBinding(@NonNull RelativeLayout root, @NonNull Button btnNext,
      @NonNull CropImageView cropView, @NonNull RelativeLayout rlFrame,
      @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnNext = btnNext;
    this.cropView = cropView;
    this.rlFrame = rlFrame;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CropImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container. The false flag
    // keeps parent.addView from running on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order with btn_next first, so when several views are absent the error
    // names the earliest of them.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.crop_view;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.rl_frame;
      RelativeLayout rlFrame = ViewBindings.findChildViewById(rootView, id);
      if (rlFrame == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five children were found; the root itself must be a RelativeLayout or this cast
      // throws.
      return new CropImageActivityBinding((RelativeLayout) rootView, btnNext, cropView, rlFrame,
          tvCancel, tvTitle);
    }
    // getResourceName reports the id the labeled block broke on, and the NullPointerException
    // carries that name in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
