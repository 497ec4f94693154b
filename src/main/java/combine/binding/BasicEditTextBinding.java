/*
 * Binds a reusable field view whose children are inflated straight into a caller-supplied parent:
 * a description edit field, a stars image, a non-editable text and a title. inflate requires the
 * parent, fills it with the layout, and then calls bind on the parent itself. As a result, getRoot
 * returns that parent rather than a new view. bind looks up the four children by id and throws,
 * naming the first one that is absent.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BasicEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText descriptionEdit;

  @NonNull
  public final ImageView starsImage;

  @NonNull
  public final TextView notEditableText;

  @NonNull
  public final TextView titleText;

  private BasicEditTextBinding(@NonNull View rootView, @NonNull EditText descriptionEdit,
      @NonNull ImageView starsImage, @NonNull TextView notEditableText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.descriptionEdit = descriptionEdit;
    this.starsImage = starsImage;
    this.notEditableText = notEditableText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here,
    // before any inflating, with an exception whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. Its return value is not kept
    // because bind searches parent.
    inflater.inflate(R.layout.combine_view_basic_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static BasicEditTextBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.et_desc;
      EditText descriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }

      id = R.id.image_stars;
      ImageView starsImage = ViewBindings.findChildViewById(rootView, id);
      if (starsImage == null) {
        break missingId;
      }

      id = R.id.tv_not_editable;
      TextView notEditableText = ViewBindings.findChildViewById(rootView, id);
      if (notEditableText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root stays a plain View with no cast, so any view that contains these four children
      // can be bound.
      return new BasicEditTextBinding(rootView, descriptionEdit, starsImage, notEditableText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
