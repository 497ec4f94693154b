/*
 * Binds a signature row: a sign image, star, arrow and delete images, an ll_sign RelativeLayout, a
 * result text and a title. Only bind is provided, so callers supply a view that already contains
 * these children. bind resolves seven ids in order and either builds the binding or throws naming
 * the first id it cannot find.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

public final class SignItemBinding implements ViewBinding {
  /**
   * Stores whatever view was handed to bind, as is and without a cast.
   */
  private final View rootView;

  public final ImageView igSign;

  public final ImageView imageStars;

  public final ImageView ivArrow;

  public final ImageView ivDelete;

  public final RelativeLayout llSign;

  public final TextView tvResult;

  public final TextView tvTitle;

  private SignItemBinding(View rootView, ImageView igSign, ImageView imageStars, ImageView ivArrow,
      ImageView ivDelete, RelativeLayout llSign, TextView tvResult, TextView tvTitle) {
    this.rootView = rootView;
    this.igSign = igSign;
    this.imageStars = imageStars;
    this.ivArrow = ivArrow;
    this.ivDelete = ivDelete;
    this.llSign = llSign;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SignItemBinding bind(View rootView) {
    // The id of the last lookup names the missing view in the error.
    int id;
    // With ig_sign through iv_delete present but ll_sign absent, the fifth lookup breaks out and
    // the message names ll_sign, leaving tv_result and tv_title unsearched.
    missingId: {
      id = R.id.ig_sign;
      ImageView igSign = ViewBindings.findChildViewById(rootView, id);
      if (igSign == null) {
        break missingId;
      }

      id = R.id.image_stars;
      ImageView imageStars = ViewBindings.findChildViewById(rootView, id);
      if (imageStars == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_sign;
      // The view under ll_sign must be a RelativeLayout; any other type fails this assignment with
      // ClassCastException.
      RelativeLayout llSign = ViewBindings.findChildViewById(rootView, id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven views are non-null here.
      return new SignItemBinding(rootView, igSign, imageStars, ivArrow, ivDelete, llSign, tvResult, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
