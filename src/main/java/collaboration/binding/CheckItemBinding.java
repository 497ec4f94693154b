/*
 * Gives typed access to a star image, a RecyclerView and a title text view from a layout inflated
 * into a caller's parent. inflate attaches the views under parent and binds parent, so the parent
 * is the root the binding returns. bind checks the three ids in a fixed order and stops at the
 * first one not found, throwing a NullPointerException that names it. A view that is found but has
 * the wrong type fails its cast with a ClassCastException instead.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageStars;

  @NonNull
  public final RecyclerView rvCheckItem;

  @NonNull
  public final TextView tvNameTitle;

  private CheckItemBinding(@NonNull View rootView, @NonNull ImageView imageStars,
      @NonNull RecyclerView rvCheckItem, @NonNull TextView tvNameTitle) {
    this.rootView = rootView;
    this.imageStars = imageStars;
    this.rvCheckItem = rvCheckItem;
    this.tvNameTitle = tvNameTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }


    inflater.inflate(R.layout.collaboration_view_check_item, parent);
      return bind(parent);
  }

  @NonNull
  public static CheckItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run image_stars, rv_check_item, tv_name_title in that order; if the first two are
      // found but the title is not, id ends as R.id.tv_name_title and only that id is reported.
      id = R.id.image_stars;
      ImageView imageStars = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageStars == null) {
        break missingId;
      }

      id = R.id.rv_check_item;
      RecyclerView rvCheckItem = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCheckItem == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      return new CheckItemBinding(rootView, imageStars, rvCheckItem, tvNameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
