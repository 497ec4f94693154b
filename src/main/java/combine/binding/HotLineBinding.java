/*
 * Binds a one-child view that shows a hot-line text. inflate inflates the layout directly into a
 * required parent and binds that parent, so getRoot returns the parent. bind throws when
 * tv_hot_line is absent.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HotLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView hotLineText;

  private HotLineBinding(@NonNull View rootView, @NonNull TextView hotLineText) {
    this.rootView = rootView;
    this.hotLineText = hotLineText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HotLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at run time, so a null parent is rejected here before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent; the inflater's return value is not needed because
    // bind searches parent.
    inflater.inflate(R.layout.combine_view_hot_line, parent);
    return bind(parent);
  }

  @NonNull
  public static HotLineBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tv_hot_line;
      TextView hotLineText = ViewBindings.findChildViewById(rootView, id);
      if (hotLineText == null) {
        break missingId;
      }

      // The root is kept as a plain View without a cast, so any view holding tv_hot_line can be
      // bound.
      return new HotLineBinding(rootView, hotLineText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
