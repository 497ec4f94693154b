/*
 * Holds the three views of the task house edit node: a location EditText, a stars ImageView and a
 * title TextView. inflate attaches the layout to a parent and binds that parent. bind can also be
 * called on any view that already contains these children, and it throws a NullPointerException
 * naming the first id it cannot find.
 */
package lorrovex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.lorrovex.R;

public final class TaskHouseEditBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etLocation;

  @NonNull
  public final ImageView imageStars;

  @NonNull
  public final TextView tvTitle;

  private TaskHouseEditBinding(@NonNull View rootView, @NonNull EditText etLocation,
      @NonNull ImageView imageStars, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etLocation = etLocation;
    this.imageStars = imageStars;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskHouseEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_location;
      EditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.image_stars;
      ImageView imageStars = ViewBindings.findChildViewById(rootView, id);
      if (imageStars == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TaskHouseEditBinding(rootView, etLocation, imageStars, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TaskHouseEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating must come before bind: bind searches parent's descendants and would throw unless
    // parent already held these views.
    inflater.inflate(R.layout.node_view_task_house_edit, parent);
    return bind(parent);
  }
}
