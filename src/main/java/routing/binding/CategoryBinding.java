/*
 * Holds the icon and text views of the category sub-layout; with no inflate method it wraps an
 * already inflated view, as ActivityIssueViewBinding.bind does for layout_category.
 */
package routing.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.routing.R;

public final class CategoryBinding implements ViewBinding {
  /**
   * Root view, cast from the view passed to bind, which must therefore be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckItemIcon;

  @NonNull
  public final TextView tvSelectCategory;

  private CategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheckItemIcon,
      @NonNull TextView tvSelectCategory) {
    this.rootView = rootView;
    this.ivCheckItemIcon = ivCheckItemIcon;
    this.tvSelectCategory = tvSelectCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Finds the icon first, then the text; id keeps the last looked-up id, so a break reports the
    // first of the two that is missing.
    missingId: {
      id = R.id.iv_check_item_icon;
      ImageView ivCheckItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_select_category;
      TextView tvSelectCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCategory == null) {
        break missingId;
      }

      return new CategoryBinding((LinearLayout) rootView, ivCheckItemIcon, tvSelectCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
