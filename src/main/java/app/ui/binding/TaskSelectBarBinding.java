/*
 * Binds a selection bar with clear and share buttons and a selected-count label in a LinearLayout
 * root. It is also created as a nested binding by PosterTaskListBinding.bind. bind finds the three
 * children in order and throws with the first missing view's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.prirerio.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskSelectBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button clearSelectButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final TextView selectNumText;

  private TaskSelectBarBinding(@NonNull LinearLayout root, @NonNull Button clearSelectButton,
      @NonNull Button shareButton, @NonNull TextView selectNumText) {
    this.root = root;
    this.clearSelectButton = clearSelectButton;
    this.shareButton = shareButton;
    this.selectNumText = selectNumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaskSelectBarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here; when this runs nested, the exception propagates out of the
    // outer bind.
    missingId: {
      id = R.id.btn_clear_select;
      Button clearSelectButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (clearSelectButton == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button shareButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      TextView selectNumText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectNumText == null) {
        break missingId;
      }

      // The root is cast after the lookups, so the bar's root must be a LinearLayout.
      return new TaskSelectBarBinding((LinearLayout) rootView, clearSelectButton, shareButton,
          selectNumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
