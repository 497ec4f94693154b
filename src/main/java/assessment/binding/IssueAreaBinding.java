/*
 * Binds a LinearLayout-rooted layout holding an area icon and an area label, resolving both views
 * once in bind and keeping them in final fields. The lookups run in declaration order and stop at
 * the first absent view, so only that one is reported even if both are missing.
 */
package assessment.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.assessment.R;

public final class IssueAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAreaIcon;

  @NonNull
  public final TextView tvSelectArea;

  private IssueAreaBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAreaIcon,
      @NonNull TextView tvSelectArea) {
    this.rootView = rootView;
    this.ivAreaIcon = ivAreaIcon;
    this.tvSelectArea = tvSelectArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueAreaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_area_icon;
      ImageView ivAreaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaIcon == null) {
        break missingId;
      }

      id = R.id.tv_select_area;
      TextView tvSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectArea == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type makes this throw
      // ClassCastException rather than the missing-view error.
      return new IssueAreaBinding((LinearLayout) rootView, ivAreaIcon, tvSelectArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
