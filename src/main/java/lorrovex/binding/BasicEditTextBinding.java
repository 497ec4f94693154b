/*
 * Holds typed references to the four child views of the basic edit-text node layout: a description
 * EditText, a stars ImageView and two TextViews. inflate adds the layout straight into a parent
 * and passes that parent to bind. bind looks up each view by id and either builds the holder or
 * throws when a view is absent.
 */
package lorrovex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.lorrovex.R;

public final class BasicEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final ImageView imageStars;

  @NonNull
  public final TextView tvNotEditable;

  @NonNull
  public final TextView tvTitle;

  private BasicEditTextBinding(@NonNull View rootView, @NonNull EditText etDesc,
      @NonNull ImageView imageStars, @NonNull TextView tvNotEditable, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.imageStars = imageStars;
    this.tvNotEditable = tvNotEditable;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that failed
    // and the exception reports the first missing one. For example, a layout lacking image_stars
    // reports that name even if tv_title is also absent.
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

      return new BasicEditTextBinding(rootView, etDesc, imageStars, tvNotEditable, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BasicEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind can then find them
    // among parent's children.
    inflater.inflate(R.layout.node_view_basic_edit_text, parent);
    return bind(parent);
  }
}
