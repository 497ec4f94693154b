/*
 * Binds a single-line input row: an edit field, a star image, a non-editable text and a title.
 * inflate adds the layout's views to a required parent and binds that parent. bind resolves four
 * ids in order and throws naming the first one absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

public final class SingleEditTextBinding implements ViewBinding {
  /**
   * In the inflate path this is the caller's parent, since the layout's views are added directly
   * into it.
   */
  private final View rootView;

  public final EditText etDesc;

  public final ImageView imageStars;

  public final TextView tvNotEditable;

  public final TextView tvTitle;

  private SingleEditTextBinding(View rootView, EditText etDesc, ImageView imageStars,
      TextView tvNotEditable, TextView tvTitle) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.imageStars = imageStars;
    this.tvNotEditable = tvNotEditable;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Two-argument inflate attaches to parent and returns it, so its result is not needed; a null
   * parent is refused before any inflating.
   */
  public static SingleEditTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_basic_single_edit_text, parent);
    return bind(parent);
  }

  public static SingleEditTextBinding bind(View rootView) {
    // The id of the last lookup names the missing view in the error.
    int id;
    // If et_desc is absent, the first lookup breaks out at once and the message names et_desc
    // without searching the other three ids.
    missingId: {
      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.image_stars;
      ImageView imageStars = ViewBindings.findChildViewById(rootView, id);
      if (imageStars == null) {
        break missingId;
      }

      id = R.id.tv_not_editable;
      TextView tvNotEditable = ViewBindings.findChildViewById(rootView, id);
      if (tvNotEditable == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SingleEditTextBinding(rootView, etDesc, imageStars, tvNotEditable, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
