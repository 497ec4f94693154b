/*
 * Exposes the star image, title row, photo list and title of a merge-style layout as typed fields.
 * inflate puts the layout's views directly into the given parent, and bind then resolves the four
 * children under that parent. If any child is absent, bind throws instead of returning a partial
 * binding. The parent stays the root that getRoot reports.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

/**
 * Fields are final and are set only by the private constructor, after bind has checked each one
 * for null.
 */
public final class AddPhotoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageStars;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvTitle;

  private AddPhotoViewBinding(@NonNull View rootView, @NonNull ImageView imageStars,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView rvPhoto, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageStars = imageStars;
    this.llTitle = llTitle;
    this.rvPhoto = rvPhoto;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument, so this check gives a clear failure
    // before any inflation work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching happens inside this call, so bind runs on parent and finds the merged children
    // there.
    inflater.inflate(R.layout.view_basic_add_photo, parent);
    return bind(parent);
  }

  @NonNull
  public static AddPhotoViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The label block lets each failed lookup jump to the single error path below, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.image_stars;
      ImageView imageStars = ViewBindings.findChildViewById(rootView, id);
      if (imageStars == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AddPhotoViewBinding(rootView, imageStars, llTitle, rvPhoto, tvTitle);
    }
    // getResourceName returns a "package:type/entry" string, so a missing photo list yields a
    // message ending in "id/rv_photo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
