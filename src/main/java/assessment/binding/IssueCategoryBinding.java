/*
 * Holds typed references to a category icon and a category label inside a LinearLayout-rooted
 * layout, resolved once by bind. The two lookups share the id variable: each step overwrites it
 * before searching, so when a search fails the value left in id is exactly the view that failed.
 */
package assessment.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.assessment.R;

public final class IssueCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckItemIcon;

  @NonNull
  public final TextView tvSelectCategory;

  private IssueCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheckItemIcon,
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
  public static IssueCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The search covers the root's descendants, not the root itself, so the root carrying this
      // id would not satisfy the check.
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

      return new IssueCategoryBinding((LinearLayout) rootView, ivCheckItemIcon, tvSelectCategory);
    }
    // Reached only through a break, since a successful run returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
