/*
 * Binds the album preview layout: a RelativeLayout root holding a confirm button, a preview list,
 * an edit-photo text and a media pager. inflate builds the layout from its resource and delegates
 * to bind. bind looks up the four children in order and throws on the first that is missing, so
 * only a fully found set reaches the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.photo.R;

public final class AlbumPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final RecyclerView previewList;

  @NonNull
  public final TextView editPhotoText;

  @NonNull
  public final ViewPager mediaGalleryPager;

  private AlbumPreviewBinding(@NonNull RelativeLayout rootView, @NonNull Button confirmButton,
      @NonNull RecyclerView previewList, @NonNull TextView editPhotoText,
      @NonNull ViewPager mediaGalleryPager) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.previewList = previewList;
    this.editPhotoText = editPhotoText;
    this.mediaGalleryPager = mediaGalleryPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and must be attached by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from it,
    // while attaching stays under the attachToParent flag.
    View root = inflater.inflate(R.layout.photo_activity_album_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumPreviewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its id.
    int id;
    // Lookups run in a fixed order, so if both rv_preview and vp_media_gallery are missing, the
    // message names rv_preview because it is checked first.
    missingId: {
      id = R.id.btn_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.rv_preview;
      RecyclerView previewList = ViewBindings.findChildViewById(rootView, id);
      if (previewList == null) {
        break missingId;
      }

      id = R.id.tv_edit_photo;
      TextView editPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (editPhotoText == null) {
        break missingId;
      }

      id = R.id.vp_media_gallery;
      ViewPager mediaGalleryPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaGalleryPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all four lookups succeed.
      return new AlbumPreviewBinding((RelativeLayout) rootView, confirmButton, previewList,
          editPhotoText, mediaGalleryPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
