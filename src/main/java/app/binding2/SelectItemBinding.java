/*
 * Binds a select row: star and arrow images, a dotted line wrapped in a nested DottedLineBinding,
 * a result text and a title. inflate adds the layout's views to a required parent and binds that
 * parent as the root. bind looks up five ids in order, building the nested binding on the way, and
 * throws naming the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

import app.widget.dotted.DottedLineBinding;

public final class SelectItemBinding implements ViewBinding {
  private final View rootView;

  public final ImageView imageStars;

  public final ImageView ivArrow;

  /**
   * Holds a nested binding built from the view under iv_dotted_line, not the view itself.
   */
  public final DottedLineBinding dottedLine;

  public final TextView tvResult;

  public final TextView tvTitle;

  private SelectItemBinding(View rootView, ImageView imageStars, ImageView ivArrow,
      DottedLineBinding dottedLine, TextView tvResult, TextView tvTitle) {
    this.rootView = rootView;
    this.imageStars = imageStars;
    this.ivArrow = ivArrow;
    this.dottedLine = dottedLine;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Two-argument inflate attaches to parent and returns it, so parent is bound directly; null is
   * refused first because there would be no view to attach into.
   */
  public static SelectItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_basic_select_item, parent);
    return bind(parent);
  }

  public static SelectItemBinding bind(View rootView) {
    // The id of the last lookup names the missing view in the error.
    int id;
    missingId: {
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

      id = R.id.iv_dotted_line;
      View ivDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedLine == null) {
        break missingId;
      }
      // Runs before tv_result and tv_title are checked, so it still runs when one of them later
      // proves missing and bind throws.
      DottedLineBinding binding_ivDottedLine = DottedLineBinding.bind(ivDottedLine);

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

      return new SelectItemBinding(rootView, imageStars, ivArrow, binding_ivDottedLine, tvResult, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
