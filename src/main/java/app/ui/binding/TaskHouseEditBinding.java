/*
 * Binds a location edit field with a stars image and a title inside a composite view. inflate
 * attaches the layout's views straight into the given parent and binds that parent, so the parent
 * becomes the root and must not be null. bind finds the three children in order and throws naming
 * the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.prirerio.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskHouseEditBinding implements ViewBinding {
  /**
   * This is a plain View, since after inflate it is the caller's parent rather than a layout root
   * of known type.
   */
  @NonNull
  private final View root;

  @NonNull
  public final EditText locationEdit;

  @NonNull
  public final ImageView starsImage;

  @NonNull
  public final TextView titleText;

  private TaskHouseEditBinding(@NonNull View root, @NonNull EditText locationEdit,
      @NonNull ImageView starsImage, @NonNull TextView titleText) {
    this.root = root;
    this.locationEdit = locationEdit;
    this.starsImage = starsImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TaskHouseEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front, since the views are added to parent and parent is what bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument overload attaches to parent, and its return value is dropped.
    inflater.inflate(R.layout.owner_view_task_house_edit, parent);
    return bind(parent);
  }

  @NonNull
  public static TaskHouseEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id then names that view for the error below.
    missingId: {
      id = R.id.et_location;
      EditText locationEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (locationEdit == null) {
        break missingId;
      }

      id = R.id.image_stars;
      ImageView starsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starsImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TaskHouseEditBinding(rootView, locationEdit, starsImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
