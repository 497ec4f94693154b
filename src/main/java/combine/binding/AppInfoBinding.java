/*
 * Binds the app-info layout's icon and version views to typed fields. The layout is inflated
 * straight into a required parent, and that parent becomes the binding's root, so getRoot returns
 * the parent rather than a separate view. bind throws with the resource name of the first required
 * child it cannot find.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvAppVersion;

  private AppInfoBinding(@NonNull View rootView, @NonNull ImageView ivAppIcon,
      @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the layout's views to it. bind then searches the parent, so
    // the views are found among all of the parent's descendants.
    inflater.inflate(R.layout.combine_view_app_info, parent);
    return bind(parent);
  }

  @NonNull
  public static AppInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Each failed lookup jumps out of the labeled block to the shared error below, where id still
    // holds the resource that was missing.
    missingId: {
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      return new AppInfoBinding(rootView, ivAppIcon, tvAppVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
