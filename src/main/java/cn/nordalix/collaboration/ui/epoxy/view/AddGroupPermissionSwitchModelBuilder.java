/*
 * Chained setters for AddGroupPermissionSwitchModel: id key, permission-config flag and switch
 * listener, each returning the builder.
 */
package cn.nordalix.collaboration.ui.epoxy.view;

public interface AddGroupPermissionSwitchModelBuilder
{
  AddGroupPermissionSwitchModelBuilder label(CharSequence key);

  AddGroupPermissionSwitchModelBuilder showPermissionConfig(boolean showPermissionConfig);

  AddGroupPermissionSwitchModelBuilder onSwitchChangeListener(AddGroupPermissionSwitch.OnSwitchChangeListener listener);
}
