/*
 * Binds a person-picker row: star and arrow images, a dotted-line view wrapped in its own
 * DottedLineBinding, a RecyclerView of people, a name title and a result text. inflate adds the
 * layout's views to a required parent and binds that parent. bind looks up six ids in order,
 * building the nested binding along the way, and throws naming the first absent one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

import app.widget.dotted.DottedLineBinding;

public final class PersonItemBinding implements ViewBinding {
  private final View rootView;

  public final ImageView imageStars;

  public final ImageView ivArrow;

  /**
   * Holds a nested binding rather than a view; it is built from the view found under
   * iv_dotted_line.
   */
  public final DottedLineBinding dottedLine;

  public final RecyclerView rvPersonList;

  public final TextView tvNameTitle;

  public final TextView tvResult;

  private PersonItemBinding(View rootView, ImageView imageStars, ImageView ivArrow,
      DottedLineBinding dottedLine, RecyclerView rvPersonList, TextView tvNameTitle,
      TextView tvResult) {
    this.rootView = rootView;
    this.imageStars = imageStars;
    this.ivArrow = ivArrow;
    this.dottedLine = dottedLine;
    this.rvPersonList = rvPersonList;
    this.tvNameTitle = tvNameTitle;
    this.tvResult = tvResult;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PersonItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because two-argument inflate returns parent when parent is
    // non-null.
    inflater.inflate(R.layout.view_basic_person_item, parent);
    return bind(parent);
  }

  public static PersonItemBinding bind(View rootView) {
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
      // Fetched as a plain View because it is only passed on to DottedLineBinding.bind, not stored
      // directly.
      View ivDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedLine == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before rv_person_list, tv_name_title
      // and tv_result are looked up, so it still runs when one of those later proves missing and
      // bind throws.
      DottedLineBinding binding_ivDottedLine = DottedLineBinding.bind(ivDottedLine);

      id = R.id.rv_person_list;
      RecyclerView rvPersonList = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonList == null) {
        break missingId;
      }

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

      return new PersonItemBinding(rootView, imageStars, ivArrow, binding_ivDottedLine, rvPersonList, tvNameTitle, tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
