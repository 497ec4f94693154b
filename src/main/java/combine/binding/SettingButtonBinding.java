/*
 * Wraps an existing LinearLayout-rooted view that must contain a Button at btn_go_setting; there
 * is no inflate, so bind on a supplied view is the only way to get an instance.
 */
package combine.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoSetting;

  private SettingButtonBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoSetting) {
    this.rootView = rootView;
    this.btnGoSetting = btnGoSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingButtonBinding bind(@NonNull View rootView) {
    int id = R.id.btn_go_setting;
    Button btnGoSetting = (Button) ViewBindings.findChildViewById(rootView, id);
    // When the button is absent, the exception names btn_go_setting through its resource name.
    if (btnGoSetting == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast throws ClassCastException if the root is not a LinearLayout.
    return new SettingButtonBinding((LinearLayout) rootView, btnGoSetting);
  }
}
