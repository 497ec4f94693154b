/*
 * Binds a settings layout with a LinearLayout root: an ImageView, three NoScrollListViews, seven
 * TextViews and a spacer View, twelve children in all. Only a three-argument inflate is offered,
 * so callers must pass a parent argument; null is allowed when attachToParent is false. inflate
 * hands the new tree to bind. bind checks each id in alphabetical order and throws at the first
 * missing one, so a returned binding holds no null fields.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;
import cn.nordalix.widget.listview.NoScrollListView;

public final class FragmentMySettingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final NoScrollListView aboutUsList;

  public final NoScrollListView dataManagerList;

  public final NoScrollListView equipmentManagementList;

  public final TextView logoutText;

  public final ImageView logo;

  public final TextView accountSettingText;

  public final TextView appQrCodeText;

  public final TextView dataManagerText;

  public final TextView helpAndFeedbackText;

  public final TextView homePageSettingText;

  public final TextView settingTitleText;

  public final View statusBarSpace;

  /**
   * Parameters follow the lookup order in bind, with logo first and logoutText after
   * homePageSettingText, not the order in which the fields are declared.
   */
  private FragmentMySettingBinding(LinearLayout rootView,
      ImageView logo, NoScrollListView aboutUsList, NoScrollListView dataManagerList,
      NoScrollListView equipmentManagementList, TextView accountSettingText,
      TextView appQrCodeText, TextView dataManagerText, TextView helpAndFeedbackText,
      TextView homePageSettingText, TextView logoutText, TextView settingTitleText, View statusBarSpace) {
    this.rootView = rootView;
    this.logo = logo;
    this.aboutUsList = aboutUsList;
    this.dataManagerList = dataManagerList;
    this.equipmentManagementList = equipmentManagementList;
    this.accountSettingText = accountSettingText;
    this.appQrCodeText = appQrCodeText;
    this.dataManagerText = dataManagerText;
    this.helpAndFeedbackText = helpAndFeedbackText;
    this.homePageSettingText = homePageSettingText;
    this.logoutText = logoutText;
    this.settingTitleText = settingTitleText;
    this.statusBarSpace = statusBarSpace;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentMySettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView on a null parent
    // throws NullPointerException. The inflater never attaches the view, so the binding's root is
    // this layout rather than parent.
    View root = inflater.inflate(R.layout.combine_fragment_my_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMySettingBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.lv_about_us;
      NoScrollListView aboutUsList = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsList == null) {
        break missingId;
      }

      id = R.id.lv_data_manager;
      NoScrollListView dataManagerList = ViewBindings.findChildViewById(rootView, id);
      if (dataManagerList == null) {
        break missingId;
      }

      id = R.id.lv_equipment_management;
      NoScrollListView equipmentManagementList = ViewBindings.findChildViewById(rootView, id);
      if (equipmentManagementList == null) {
        break missingId;
      }

      id = R.id.tv_account_setting;
      // Assigning the generic result to TextView inserts a cast, so a view of another class under
      // tv_account_setting throws ClassCastException here rather than the missing-view
      // NullPointerException.
      TextView accountSettingText = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingText == null) {
        break missingId;
      }

      id = R.id.tv_app_qr_code;
      TextView appQrCodeText = ViewBindings.findChildViewById(rootView, id);
      if (appQrCodeText == null) {
        break missingId;
      }

      // tv_data_manager is a different id from lv_data_manager above. Both must exist, and
      // dataManagerText and dataManagerList hold separate views.
      id = R.id.tv_data_manager;
      TextView dataManagerText = ViewBindings.findChildViewById(rootView, id);
      if (dataManagerText == null) {
        break missingId;
      }

      id = R.id.tv_help_and_feedback;
      TextView helpAndFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (helpAndFeedbackText == null) {
        break missingId;
      }

      id = R.id.tv_home_page_setting;
      TextView homePageSettingText = ViewBindings.findChildViewById(rootView, id);
      if (homePageSettingText == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView settingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (settingTitleText == null) {
        break missingId;
      }

      // statusBarSpace is typed as plain View, so a view of any class with this id passes; only
      // its presence is checked.
      id = R.id.view_status_bar_space;
      View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      // All twelve lookups must succeed to reach this line; the LinearLayout cast is the last
      // check and fails for any other root type.
      return new FragmentMySettingBinding((LinearLayout) rootView, logo, aboutUsList,
          dataManagerList, equipmentManagementList, accountSettingText, appQrCodeText,
          dataManagerText, helpAndFeedbackText, homePageSettingText, logoutText, settingTitleText,
          statusBarSpace);
    }
    // Example: if tv_logout and view_status_bar_space are both missing, id was last set to
    // tv_logout, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
