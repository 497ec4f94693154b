/*
 * Binds the views of the doodle-text editing layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up each required child by id, stops at the first one that is absent, and
 * otherwise builds the object through the private constructor. getRoot exposes the root as a
 * LinearLayout, and the fields are assigned once because all are final.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.photo.R;
import cn.nordalix.photo.ui.widget.diy.DoodleTextArrowView;
import cn.nordalix.photo.ui.widget.mark.DiyColorBar;
import cn.nordalix.photo.ui.widget.mark.DiyDirectionTextBar;
import cn.nordalix.photo.ui.widget.mark.DiyDoodleTextBar;
import cn.nordalix.widget.edittext.StrokeEditText;

public final class AddDoodleTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final StrokeEditText commentEditText;

  @NonNull
  public final HorizontalScrollView colorBarScroll;

  @NonNull
  public final LinearLayout doneLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final DiyDirectionTextBar directionTextBar;

  @NonNull
  public final DoodleTextArrowView doodleArrowTextView;

  @NonNull
  public final DiyDoodleTextBar doodleTextBar;

  @NonNull
  public final DiyColorBar textColorBar;

  private AddDoodleTextBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
      @NonNull StrokeEditText commentEditText, @NonNull HorizontalScrollView colorBarScroll,
      @NonNull LinearLayout doneLayout, @NonNull TextView cancelText,
      @NonNull DiyDirectionTextBar directionTextBar, @NonNull DoodleTextArrowView doodleArrowTextView,
      @NonNull DiyDoodleTextBar doodleTextBar, @NonNull DiyColorBar textColorBar) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.commentEditText = commentEditText;
    this.colorBarScroll = colorBarScroll;
    this.doneLayout = doneLayout;
    this.cancelText = cancelText;
    this.directionTextBar = directionTextBar;
    this.doodleArrowTextView = doodleArrowTextView;
    this.doodleTextBar = doodleTextBar;
    this.textColorBar = textColorBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDoodleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDoodleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without attaching the root. Attaching is done separately below, and only when it is asked
    // for.
    View root = inflater.inflate(R.layout.photo_activity_add_doodle_text, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with parent null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDoodleTextBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its id.
    int id;
    // A break out of this block skips the return and lands on the throw below. Because id is
    // reassigned right before each lookup, it then holds exactly the id that came back null. For
    // example, it holds R.id.et_comment when only the comment field is missing, after btn_done was
    // already found.
    missingId: {
      id = R.id.btn_done;
      // findChildViewById searches beneath the root, and its result is cast to the declared type
      // on assignment. A view with this id but of another class therefore fails with
      // ClassCastException rather than a break.
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.et_comment;
      StrokeEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.hsv_color_bar;
      HorizontalScrollView colorBarScroll = ViewBindings.findChildViewById(rootView, id);
      if (colorBarScroll == null) {
        break missingId;
      }

      id = R.id.ll_done;
      LinearLayout doneLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.view_diy_direction;
      DiyDirectionTextBar directionTextBar = ViewBindings.findChildViewById(rootView, id);
      if (directionTextBar == null) {
        break missingId;
      }

      id = R.id.view_doodle_arrow_text;
      DoodleTextArrowView doodleArrowTextView = ViewBindings.findChildViewById(rootView, id);
      if (doodleArrowTextView == null) {
        break missingId;
      }

      id = R.id.view_doodle_text;
      DiyDoodleTextBar doodleTextBar = ViewBindings.findChildViewById(rootView, id);
      if (doodleTextBar == null) {
        break missingId;
      }

      id = R.id.view_text_color_bar;
      DiyColorBar textColorBar = ViewBindings.findChildViewById(rootView, id);
      if (textColorBar == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found, so a missing child is reported
      // before a wrong root type.
      return new AddDoodleTextBinding((LinearLayout) rootView, doneButton, commentEditText,
          colorBarScroll, doneLayout, cancelText, directionTextBar, doodleArrowTextView,
          doodleTextBar, textColorBar);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/entry, so the message ends in, for example, id/tv_cancel. An id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
