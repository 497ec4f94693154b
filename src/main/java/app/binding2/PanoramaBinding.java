/*
 * Binds the nine views of a panorama layout to typed fields: an editable description, two images,
 * a link container with two texts, and three more text views. inflate adds the layout's views
 * straight into a required parent and binds that parent as the root. bind checks nine IDs in a set
 * order. It returns a binding only when every one resolves and otherwise throws with the first
 * missing ID's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

/**
 * The fields are final and public, set only by the private constructor that bind calls.
 */
public final class PanoramaBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final EditText descInput;

  @NonNull
  public final ImageView starsImage;

  @NonNull
  public final ImageView panoramaImage;

  @NonNull
  public final RelativeLayout linkLayout;

  @NonNull
  public final TextView editPanoramaText;

  @NonNull
  public final TextView linkDescText;

  @NonNull
  public final TextView linkTitleText;

  @NonNull
  public final TextView previewPanoramaText;

  @NonNull
  public final TextView titleText;

  private PanoramaBinding(@NonNull View root, @NonNull EditText descInput,
      @NonNull ImageView starsImage, @NonNull ImageView panoramaImage,
      @NonNull RelativeLayout linkLayout, @NonNull TextView editPanoramaText,
      @NonNull TextView linkDescText, @NonNull TextView linkTitleText,
      @NonNull TextView previewPanoramaText, @NonNull TextView titleText) {
    this.root = root;
    this.descInput = descInput;
    this.starsImage = starsImage;
    this.panoramaImage = panoramaImage;
    this.linkLayout = linkLayout;
    this.editPanoramaText = editPanoramaText;
    this.linkDescText = linkDescText;
    this.linkTitleText = linkTitleText;
    this.previewPanoramaText = previewPanoramaText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard behind the non-null annotation: a null parent throws with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attached inflation means parent, not a new child, ends up holding the panorama views, so
    // that same parent is what bind must search.
    inflater.inflate(R.layout.view_basic_panorama, parent);
    return bind(parent);
  }

  @NonNull
  public static PanoramaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and each one sets id first. A later ID is never looked up once
      // an earlier one fails.
      id = R.id.et_desc;
      EditText descInput = ViewBindings.findChildViewById(rootView, id);
      if (descInput == null) {
        break missingId;
      }

      id = R.id.image_stars;
      ImageView starsImage = ViewBindings.findChildViewById(rootView, id);
      if (starsImage == null) {
        break missingId;
      }

      id = R.id.iv_panorama;
      ImageView panoramaImage = ViewBindings.findChildViewById(rootView, id);
      if (panoramaImage == null) {
        break missingId;
      }

      id = R.id.ll_link;
      // ll_link is bound as a RelativeLayout. The generic lookup result is cast to the declared
      // type, so a different view class under this ID throws a class cast error rather than giving
      // null.
      RelativeLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.tv_edit_panorama;
      TextView editPanoramaText = ViewBindings.findChildViewById(rootView, id);
      if (editPanoramaText == null) {
        break missingId;
      }

      id = R.id.tv_link_desc;
      TextView linkDescText = ViewBindings.findChildViewById(rootView, id);
      if (linkDescText == null) {
        break missingId;
      }

      id = R.id.tv_link_title;
      TextView linkTitleText = ViewBindings.findChildViewById(rootView, id);
      if (linkTitleText == null) {
        break missingId;
      }

      id = R.id.tv_preview_panorama;
      TextView previewPanoramaText = ViewBindings.findChildViewById(rootView, id);
      if (previewPanoramaText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PanoramaBinding(rootView, descInput, starsImage, panoramaImage, linkLayout,
          editPanoramaText, linkDescText, linkTitleText, previewPanoramaText, titleText);
    }
    // For example, with every view present except tv_preview_panorama, the block breaks after
    // eight lookups and the message names tv_preview_panorama; tv_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
