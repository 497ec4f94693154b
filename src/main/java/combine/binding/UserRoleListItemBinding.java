/*
 * Binds the children of the combine_view_user_role_list_item layout after it has been inflated
 * directly into a caller's parent, so the binding's root is that parent rather than a view of its
 * own. One child is wrapped in a nested DottedLineBinding, built by handing the found view to that
 * class's bind.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.widget.dotted.DottedLineBinding;

import cn.nordalix.combine.R;

public final class UserRoleListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivStars;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCustom;

  @NonNull
  public final DottedLineBinding dottedLine;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvResult;

  private UserRoleListItemBinding(@NonNull View rootView, @NonNull ImageView ivStars,
      @NonNull ImageView ivArrow, @NonNull ImageView ivCustom,
      @NonNull DottedLineBinding dottedLine, @NonNull TextView tvNameTitle,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.ivStars = ivStars;
    this.ivArrow = ivArrow;
    this.ivCustom = ivCustom;
    this.dottedLine = dottedLine;
    this.tvNameTitle = tvNameTitle;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRoleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is added straight into it, so there is no detached
    // form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate with a non-null root attaches the new views to parent, so bind is given parent and
    // looks the ids up among its descendants.
    inflater.inflate(R.layout.combine_view_user_role_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static UserRoleListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_stars;
      ImageView ivStars = ViewBindings.findChildViewById(rootView, id);
      if (ivStars == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_custom;
      ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivCustom == null) {
        break missingId;
      }

      id = R.id.iv_dotted_line;
      // Fetched as a plain View because it is passed on to DottedLineBinding.bind instead of being
      // stored directly.
      View ivDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedLine == null) {
        break missingId;
      }
      DottedLineBinding dottedLine = DottedLineBinding.bind(ivDottedLine);

      id = R.id.tv_name_title;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // rootView is kept uncast, matching the View type that getRoot declares.
      return new UserRoleListItemBinding(rootView, ivStars, ivArrow, ivCustom, dottedLine,
          tvNameTitle, tvResult);
    }
    // id is the last one assigned before the break, so an absent iv_dotted_line is reported as
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
