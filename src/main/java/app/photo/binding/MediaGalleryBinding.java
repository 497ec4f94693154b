/*
 * Binds photo_activity_media_gallery, whose root is a LinearLayout holding one pager view, to a
 * typed object. inflate produces the tree and bind looks up vp_media_gallery. bind returns the
 * binding, or throws a NullPointerException naming the id when the pager is absent.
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
import cn.nordalix.widget.viewpager.ScaleGestureFixedViewPager;

public final class MediaGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ScaleGestureFixedViewPager vpMediaGallery;

  private MediaGalleryBinding(@NonNull LinearLayout root,
      @NonNull ScaleGestureFixedViewPager vpMediaGallery) {
    this.root = root;
    this.vpMediaGallery = vpMediaGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Adding happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.photo_activity_media_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.vp_media_gallery;
      // The declared type is checked when the result is assigned, so a view of another class under
      // this id throws ClassCastException instead of yielding null.
      ScaleGestureFixedViewPager vpMediaGallery = ViewBindings.findChildViewById(rootView, id);
      if (vpMediaGallery == null) {
        break missingId;
      }

      return new MediaGalleryBinding((LinearLayout) rootView, vpMediaGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
