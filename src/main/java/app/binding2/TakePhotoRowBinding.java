/*
 * View binding for a take-photo row whose views are inflated straight into the caller's parent:
 * inflate attaches the layout to parent and binds parent as the root. bind finds the star image,
 * the take-photo and title containers, the photo RecyclerView and the title text by id, in that
 * order, and throws with the resource name of the first one missing.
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

import cn.nordalix.publicui.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TakePhotoRowBinding implements ViewBinding {
  /**
   * Set to the parent given to inflate, so getRoot returns the caller's own view group.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageStars;

  @NonNull
  public final LinearLayout llTakePhoto;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvTitle;

  private TakePhotoRowBinding(@NonNull View rootView, @NonNull ImageView imageStars,
      @NonNull LinearLayout llTakePhoto, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rvPhoto, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageStars = imageStars;
    this.llTakePhoto = llTakePhoto;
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
  public static TakePhotoRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the views can only be attached into a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_basic_take_photo, parent);
    return bind(parent);
  }

  @NonNull
  public static TakePhotoRowBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order; for example, a layout without rv_photo passes the first three and
    // stops there, with the message naming rv_photo.
    missingId: {
      id = R.id.image_stars;
      ImageView imageStars = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageStars == null) {
        break missingId;
      }

      id = R.id.ll_take_photo;
      LinearLayout llTakePhoto = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      // Cast to RecyclerView; a view of another type under this id throws ClassCastException.
      RecyclerView rvPhoto = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TakePhotoRowBinding(rootView, imageStars, llTakePhoto, llTitle, rvPhoto, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
