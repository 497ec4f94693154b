/*
 * Gathers the button, the two LinearLayout rows and the two TextViews of the edit-task layout into
 * one immutable holder whose root is a RelativeLayout. Callers inflate the layout themselves and
 * pass its root to bind. bind finds each child by id in a fixed order and fails on the first one
 * that is absent. getRoot then returns that same root.
 */
package lorrovex.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.lorrovex.R;

public final class EditTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnEditTask;

  @NonNull
  public final LinearLayout llHouseName;

  @NonNull
  public final LinearLayout llOwnerName;

  @NonNull
  public final TextView tvHouseName;

  @NonNull
  public final TextView tvOwnerName;

  private EditTaskBinding(@NonNull RelativeLayout rootView, @NonNull Button btnEditTask,
      @NonNull LinearLayout llHouseName, @NonNull LinearLayout llOwnerName,
      @NonNull TextView tvHouseName, @NonNull TextView tvOwnerName) {
    this.rootView = rootView;
    this.btnEditTask = btnEditTask;
    this.llHouseName = llHouseName;
    this.llOwnerName = llOwnerName;
    this.tvHouseName = tvHouseName;
    this.tvOwnerName = tvOwnerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTaskBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it holds the id that returned null.
    // getResourceName turns that id into a readable name for the exception.
    missingId: {
      id = R.id.btn_edit_task;
      Button btnEditTask = ViewBindings.findChildViewById(rootView, id);
      if (btnEditTask == null) {
        break missingId;
      }

      id = R.id.ll_house_name;
      LinearLayout llHouseName = ViewBindings.findChildViewById(rootView, id);
      if (llHouseName == null) {
        break missingId;
      }

      id = R.id.ll_owner_name;
      LinearLayout llOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (llOwnerName == null) {
        break missingId;
      }

      id = R.id.tv_house_name;
      TextView tvHouseName = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseName == null) {
        break missingId;
      }

      id = R.id.tv_owner_name;
      TextView tvOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerName == null) {
        break missingId;
      }

      // The cast runs only after all five children are found, so a wrong root type shows up here
      // as a ClassCastException rather than as a missing-view error.
      return new EditTaskBinding((RelativeLayout) rootView, btnEditTask, llHouseName, llOwnerName,
          tvHouseName, tvOwnerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
