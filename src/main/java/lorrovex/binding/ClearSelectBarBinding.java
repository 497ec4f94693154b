/*
 * Holds typed references to a bar's two buttons and its count text, found under a LinearLayout
 * root. It has no inflate method, so it only wraps a view already inflated inside a larger layout;
 * PosterTaskListBinding does this with the view at layout_bottom.
 */
package lorrovex.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.lorrovex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ClearSelectBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clearSelectButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final TextView selectNumText;

  private ClearSelectBarBinding(@NonNull LinearLayout rootView,
      @NonNull Button clearSelectButton, @NonNull Button shareButton,
      @NonNull TextView selectNumText) {
    this.rootView = rootView;
    this.clearSelectButton = clearSelectButton;
    this.shareButton = shareButton;
    this.selectNumText = selectNumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the three children up in a fixed order and casts each one to its expected widget type. A
   * view of another type throws ClassCastException rather than producing null. The root itself
   * must be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static ClearSelectBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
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

      return new ClearSelectBarBinding((LinearLayout) rootView, clearSelectButton, shareButton,
          selectNumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
