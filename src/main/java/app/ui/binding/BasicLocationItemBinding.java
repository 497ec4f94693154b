/*
 * Binds a location item made of a locate icon and label, a stars image, an arrow, a name title, a
 * result label and a nested dotted-line view. inflate pours the layout into the given parent and
 * binds the parent, so lookups search all of that parent's children. bind checks the eight
 * required views in a fixed order and stops at the first missing one, throwing with its resource
 * name. The dotted-line view is wrapped in its own binding before the item binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.prirerio.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.widget.dotted.DottedLineBinding;

public final class BasicLocationItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView locateImage;

  @NonNull
  public final ImageView starsImage;

  @NonNull
  public final ImageView arrowImage;

  /**
   * This is a child binding rather than a raw view: bind hands the found view to
   * DottedLineBinding.bind and keeps the result.
   */
  @NonNull
  public final DottedLineBinding dottedLine;

  @NonNull
  public final LinearLayout locateLayout;

  @NonNull
  public final TextView locateText;

  @NonNull
  public final TextView nameTitleText;

  @NonNull
  public final TextView resultText;

  private BasicLocationItemBinding(@NonNull View root, @NonNull ImageView locateImage,
      @NonNull ImageView starsImage, @NonNull ImageView arrowImage,
      @NonNull DottedLineBinding dottedLine, @NonNull LinearLayout locateLayout,
      @NonNull TextView locateText, @NonNull TextView nameTitleText,
      @NonNull TextView resultText) {
    this.root = root;
    this.locateImage = locateImage;
    this.starsImage = starsImage;
    this.arrowImage = arrowImage;
    this.dottedLine = dottedLine;
    this.locateLayout = locateLayout;
    this.locateText = locateText;
    this.nameTitleText = nameTitleText;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BasicLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views go into parent and parent is what bind searches, so null is rejected up front with
    // the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches to parent immediately and bind then runs on parent. The parent should
    // therefore not already hold another child with one of these IDs, or that view could be found
    // instead.
    inflater.inflate(R.layout.owner_view_basic_location_item, parent);
    return bind(parent);
  }

  @NonNull
  public static BasicLocationItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path,
    // with id still set to the missing view.
    missingId: {
      id = R.id.image_locate;
      ImageView locateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (locateImage == null) {
        break missingId;
      }

      id = R.id.image_stars;
      ImageView starsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starsImage == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // This is typed as a plain View and only checked for presence, because it is handed to the
      // nested binding rather than stored.
      id = R.id.iv_dotted_line;
      View dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any exception from DottedLineBinding.bind is
      // thrown before ll_locate and later IDs are checked.
      DottedLineBinding binding_dottedLine = DottedLineBinding.bind(dottedLine);

      id = R.id.ll_locate;
      LinearLayout locateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (locateLayout == null) {
        break missingId;
      }

      id = R.id.tv_locate;
      TextView locateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locateText == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView nameTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTitleText == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView resultText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      return new BasicLocationItemBinding(rootView, locateImage, starsImage, arrowImage,
          binding_dottedLine, locateLayout, locateText, nameTitleText, resultText);
    }
    // This is reached only via break. For example, if tv_result alone is missing, every earlier
    // view was found and the message names tv_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
