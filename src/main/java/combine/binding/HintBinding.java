/*
 * Wraps an already inflated view whose root is a LinearLayout and exposes its one TextView, found
 * by tv_hint. There is no inflate method, so bind is the only way to build an instance and the
 * caller must supply the view.
 */
package combine.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHint;

  private HintBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintBinding bind(@NonNull View rootView) {
    int id = R.id.tv_hint;
    TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
    // When no child with tv_hint exists, binding ends with a NullPointerException that names the
    // id by its resource name.
    if (tvHint == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new HintBinding((LinearLayout) rootView, tvHint);
  }
}
