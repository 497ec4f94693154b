/*
 * Binds a percent input layout: an edit field, a star image, an editable row, a non-editable text,
 * a title and a unit label. inflate adds the layout's views into a required parent and binds that
 * parent as the root. bind resolves six ids in order and throws naming the first one it cannot
 * find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

public final class PercentEditTextBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind received, which is the parent in the
   * inflate path.
   */
  private final View rootView;

  public final EditText etDesc;

  public final ImageView imageStars;

  public final LinearLayout llEditable;

  public final TextView tvNotEditable;

  public final TextView tvTitle;

  public final TextView tvUnit;

  private PercentEditTextBinding(View rootView, EditText etDesc, ImageView imageStars,
      LinearLayout llEditable, TextView tvNotEditable, TextView tvTitle, TextView tvUnit) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.imageStars = imageStars;
    this.llEditable = llEditable;
    this.tvNotEditable = tvNotEditable;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Two-argument inflate attaches to parent and returns it, so parent is what gets bound; a null
   * parent is refused before inflating.
   */
  public static PercentEditTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_basic_percent_edit_text, parent);
    return bind(parent);
  }

  public static PercentEditTextBinding bind(View rootView) {
    // The id of the last lookup names the missing view in the error.
    int id;
    // With et_desc, image_stars and ll_editable present but tv_not_editable absent, the fourth
    // lookup breaks out and the exception names tv_not_editable; tv_title and tv_unit are then
    // never searched.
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

      id = R.id.ll_editable;
      LinearLayout llEditable = ViewBindings.findChildViewById(rootView, id);
      if (llEditable == null) {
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

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // All six views were found, so no field of the binding is null.
      return new PercentEditTextBinding(rootView, etDesc, imageStars, llEditable, tvNotEditable,
          tvTitle, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
