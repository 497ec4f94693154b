/*
 * Binds photo_activity_photo_gallery to a typed object exposing its LinearLayout root and one
 * gallery pager. Both inflate overloads end in bind, which throws a NullPointerException naming
 * photo_gallery_view if that child cannot be found.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.photo.R;
import cn.nordalix.photo.ui.widget.touchgallery.GalleryWidget.GalleryViewPager;

public final class PhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final GalleryViewPager photoGalleryView;

  private PhotoGalleryBinding(@NonNull LinearLayout root,
      @NonNull GalleryViewPager photoGalleryView) {
    this.root = root;
    this.photoGalleryView = photoGalleryView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: no parent supplies layout parameters, and the false flag means
    // addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_activity_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.photo_gallery_view;
      GalleryViewPager photoGalleryView = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other ViewGroup makes this cast throw even though the
      // pager was found.
      return new PhotoGalleryBinding((LinearLayout) rootView, photoGalleryView);
    }
    // Only one lookup can break out of the block, so id is always R.id.photo_gallery_view at this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
