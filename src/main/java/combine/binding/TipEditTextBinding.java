/*
 * Binds an edit-text-with-tip view inflated into a caller-supplied parent: an EditTextTipLayout
 * and a stars image. inflate requires the parent, inflates into it, and binds the parent itself,
 * so getRoot returns that parent. bind throws, naming the first of the two ids that is absent.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.nordalix.combine.R;
import cn.nordalix.widget.edittext.EditTextTipLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TipEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditTextTipLayout newPasswordLayout;

  @NonNull
  public final ImageView starsImage;

  private TipEditTextBinding(@NonNull View rootView,
      @NonNull EditTextTipLayout newPasswordLayout, @NonNull ImageView starsImage) {
    this.rootView = rootView;
    this.newPasswordLayout = newPasswordLayout;
    this.starsImage = starsImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TipEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced, so a null parent is rejected here before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views join parent directly; bind then searches parent for them.
    inflater.inflate(R.layout.combine_view_tip_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static TipEditTextBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // et_layout_new_password is checked before image_stars, so if both are missing, only
      // et_layout_new_password is reported.
      id = R.id.et_layout_new_password;
      EditTextTipLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.image_stars;
      ImageView starsImage = ViewBindings.findChildViewById(rootView, id);
      if (starsImage == null) {
        break missingId;
      }

      // No cast is applied to the root, so any view containing both children can be bound.
      return new TipEditTextBinding(rootView, newPasswordLayout, starsImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
