/*
 * Binds a layout that is inflated straight into a given parent to a holder for its one text view.
 * inflate adds the layout's views under parent and then binds parent itself, so getRoot returns
 * the parent that was passed in. bind can also be called on a view tree that is already built, and
 * it throws a NullPointerException naming the id when the text view is absent.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddGroupPermissionSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvPermissionConfig;

  private AddGroupPermissionSwitchBinding(@NonNull View rootView,
      @NonNull TextView tvPermissionConfig) {
    this.rootView = rootView;
    this.tvPermissionConfig = tvPermissionConfig;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddGroupPermissionSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front, because the two-argument inflate attaches into it and
    // bind then treats it as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }


    inflater.inflate(R.layout.collaboration_view_add_group_permission_switch, parent);
      return bind(parent);
  }

  @NonNull
  public static AddGroupPermissionSwitchBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_permission_config;
      TextView tvPermissionConfig = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionConfig == null) {
        break missingId;
      }

      return new AddGroupPermissionSwitchBinding(rootView, tvPermissionConfig);
    }
    // Reached only through break missingId; getResourceName turns the held id into its
    // package:id/name form, so a missing tv_permission_config gives a message ending in
    // id/tv_permission_config.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
