/*
 * Binds the account user-info layout's email, phone number and user name text views. The layout's
 * views are inflated straight into a required parent, and that parent is bound as the root, so
 * getRoot returns the parent. bind throws naming the first required view it cannot find.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView emailAddress;

  @NonNull
  public final TextView telNum;

  @NonNull
  public final TextView userName;

  private UserInfoViewBinding(@NonNull View rootView, @NonNull TextView emailAddress,
      @NonNull TextView telNum, @NonNull TextView userName) {
    this.rootView = rootView;
    this.emailAddress = emailAddress;
    this.telNum = telNum;
    this.userName = userName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The parent becomes the binding root, so the three views are searched among all of its
    // descendants, including any it held before.
    inflater.inflate(R.layout.combine_view_account_user_info, parent);
    return bind(parent);
  }

  @NonNull
  public static UserInfoViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // The lookups go in email, phone, name order. The first absent view stops the search, and its
    // resource name goes into the exception message.
    missingId: {
      id = R.id.tv_email_address;
      TextView emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.tv_tel_num;
      TextView telNum = ViewBindings.findChildViewById(rootView, id);
      if (telNum == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new UserInfoViewBinding(rootView, emailAddress, telNum, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
