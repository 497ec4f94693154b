/*
 * Binds a user-name row inflated into a caller-supplied parent: an arrow image, a nested
 * dotted-line binding and two text views. inflate requires the parent, inflates into it and binds
 * the parent itself, so getRoot returns that parent. bind looks up the children in order, wraps
 * the dotted-line child in its own binding, and throws, naming the first required id that is
 * absent.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.widget.dotted.DottedLineBinding;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ManageUserNameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final DottedLineBinding dottedLine;

  @NonNull
  public final TextView editTextView;

  @NonNull
  public final TextView nameTitleText;

  private ManageUserNameBinding(@NonNull View rootView, @NonNull ImageView arrowImage,
      @NonNull DottedLineBinding dottedLine, @NonNull TextView editTextView,
      @NonNull TextView nameTitleText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.dottedLine = dottedLine;
    this.editTextView = editTextView;
    this.nameTitleText = nameTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with an exception named "parent" because the annotation alone does
    // not stop it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.combine_view_manage_user_name, parent);
    return bind(parent);
  }

  @NonNull
  public static ManageUserNameBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // The dotted-line child is fetched as a plain View and checked for null before being handed
      // to DottedLineBinding.bind, so a missing child is reported under iv_dotted_line.
      id = R.id.iv_dotted_line;
      View iv_dotted_line = ViewBindings.findChildViewById(rootView, id);
      if (iv_dotted_line == null) {
        break missingId;
      }
      // Anything DottedLineBinding.bind throws leaves this method unchanged; it is not turned into
      // the missing-id message below.
      DottedLineBinding dottedLine = DottedLineBinding.bind(iv_dotted_line);

      id = R.id.tv_edit;
      TextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView nameTitleText = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleText == null) {
        break missingId;
      }

      // The stored field is the nested binding, not the raw View, so callers reach the dotted
      // line's views through it.
      return new ManageUserNameBinding(rootView, arrowImage, dottedLine, editTextView,
          nameTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
