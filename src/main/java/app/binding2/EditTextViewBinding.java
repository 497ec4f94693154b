/*
 * Inflates a merge layout with a text field and a title into the caller's parent and binds both
 * views. The parent then serves as the binding's root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

/**
 * Instances come only from bind, which guarantees that both etDesc and tvTitle are present.
 */
public final class EditTextViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final TextView tvTitle;

  private EditTextViewBinding(@NonNull View rootView, @NonNull EditText etDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit null check gives the message "parent", since the annotation alone does not block
    // null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent itself, so bind searches parent for the text field
    // and title.
    inflater.inflate(R.layout.view_basic_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static EditTextViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The text field is checked before the title, so when both are absent the exception names
    // et_desc.
    missingId: {
      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EditTextViewBinding(rootView, etDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
