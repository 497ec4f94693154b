/*
 * View binding for a switch row whose views go straight into a given parent: inflate adds the
 * row's views to parent and binds parent itself as the root. bind finds the star image, the
 * included dotted-line binding, the switch and the title text by id, and stops at the first one
 * missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.widget.dotted.DottedLineBinding;

import cn.nordalix.publicui.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, not a view created for the row.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageStars;

  @NonNull
  public final DottedLineBinding ivDottedLine;

  @NonNull
  public final Switch switchResult;

  @NonNull
  public final TextView tvNameTitle;

  private SwitchRowBinding(@NonNull View rootView, @NonNull ImageView imageStars,
      @NonNull DottedLineBinding ivDottedLine, @NonNull Switch switchResult,
      @NonNull TextView tvNameTitle) {
    this.rootView = rootView;
    this.imageStars = imageStars;
    this.ivDottedLine = ivDottedLine;
    this.switchResult = switchResult;
    this.tvNameTitle = tvNameTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The row's views are added directly to parent, so without a parent there is nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and the lookups then search parent, so getRoot
    // returns parent.
    inflater.inflate(R.layout.view_basic_switch_row, parent);
    return bind(parent);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, id holds the missing view's id, and its resource name goes into the
    // NullPointerException message.
    missingId: {
      id = R.id.image_stars;
      ImageView imageStars = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageStars == null) {
        break missingId;
      }

      id = R.id.iv_dotted_line;
      View ivDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDottedLine == null) {
        break missingId;
      }
      // The dotted line is an included layout wrapped in its own binding.
      DottedLineBinding binding_ivDottedLine = DottedLineBinding.bind(ivDottedLine);

      id = R.id.switch_result;
      Switch switchResult = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switchResult == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      return new SwitchRowBinding(rootView, imageStars, binding_ivDottedLine, switchResult, tvNameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
