/*
 * Gives typed access to a description editor, a stars image, a not-editable label and a title
 * label inside a composite view. inflate adds the layout's views straight into the given parent
 * and then binds that parent, so the parent itself becomes the root. bind resolves each required
 * child by ID and fails with the resource name of the first one it cannot find. Every field is set
 * once in the private constructor and never changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.prirerio.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BasicEditTextBinding implements ViewBinding {
  /**
   * Holds the view handed to bind. After inflate this is the caller's parent, not a view the
   * layout creates.
   */
  @NonNull
  private final View root;

  @NonNull
  public final EditText descEdit;

  @NonNull
  public final ImageView starsImage;

  @NonNull
  public final TextView notEditableText;

  @NonNull
  public final TextView titleText;

  private BasicEditTextBinding(@NonNull View root, @NonNull EditText descEdit,
      @NonNull ImageView starsImage, @NonNull TextView notEditableText,
      @NonNull TextView titleText) {
    this.root = root;
    this.descEdit = descEdit;
    this.starsImage = starsImage;
    this.notEditableText = notEditableText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BasicEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is attached to parent and parent is then searched, so a null parent cannot work;
    // failing here names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument overload attaches the new views to it. The
    // returned view is ignored and the parent is searched instead.
    inflater.inflate(R.layout.owner_view_basic_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static BasicEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so when a lookup returns null the break leaves id
    // naming that view. Lookups after the first miss are not done.
    missingId: {
      id = R.id.et_desc;
      EditText descEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (descEdit == null) {
        break missingId;
      }

      id = R.id.image_stars;
      ImageView starsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starsImage == null) {
        break missingId;
      }

      id = R.id.tv_not_editable;
      TextView notEditableText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notEditableText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BasicEditTextBinding(rootView, descEdit, starsImage, notEditableText, titleText);
    }
    // getResourceName gives the package:type/entry form, so a missing et_desc ends the message
    // with et_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
