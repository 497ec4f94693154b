/*
 * Binds a task info panel in a RelativeLayout root: an edit-task button plus house and owner name
 * rows, each with its container and its text. Only bind is provided, so the view is created
 * elsewhere. bind resolves five children in a fixed order and ends at the first missing one with a
 * NullPointerException naming it. It casts the root only after all are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.prirerio.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button editTaskButton;

  /**
   * This is the row container, held apart from houseNameText, which bind looks up separately.
   */
  @NonNull
  public final LinearLayout houseNameLayout;

  @NonNull
  public final LinearLayout ownerNameLayout;

  @NonNull
  public final TextView houseNameText;

  @NonNull
  public final TextView ownerNameText;

  private TaskInfoBinding(@NonNull RelativeLayout root, @NonNull Button editTaskButton,
      @NonNull LinearLayout houseNameLayout, @NonNull LinearLayout ownerNameLayout,
      @NonNull TextView houseNameText, @NonNull TextView ownerNameText) {
    this.root = root;
    this.editTaskButton = editTaskButton;
    this.houseNameLayout = houseNameLayout;
    this.ownerNameLayout = ownerNameLayout;
    this.houseNameText = houseNameText;
    this.ownerNameText = ownerNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaskInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that the break below leaves the missing view's ID for
    // the message.
    missingId: {
      id = R.id.btn_edit_task;
      Button editTaskButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (editTaskButton == null) {
        break missingId;
      }

      id = R.id.ll_house_name;
      LinearLayout houseNameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (houseNameLayout == null) {
        break missingId;
      }

      id = R.id.ll_owner_name;
      LinearLayout ownerNameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ownerNameLayout == null) {
        break missingId;
      }

      id = R.id.tv_house_name;
      TextView houseNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (houseNameText == null) {
        break missingId;
      }

      id = R.id.tv_owner_name;
      TextView ownerNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ownerNameText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, so a root of another type fails with
      // ClassCastException even when all children exist.
      return new TaskInfoBinding((RelativeLayout) rootView, editTaskButton, houseNameLayout,
          ownerNameLayout, houseNameText, ownerNameText);
    }
    // For example, with ll_owner_name absent, btn_edit_task and ll_house_name were found and the
    // message names ll_owner_name; tv_house_name and tv_owner_name are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
