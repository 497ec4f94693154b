/*
 * Wraps the combine_activity_user_manage_detail layout, which binds nothing but its FrameLayout
 * root, exposed both through getRoot and the frame field.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.nordalix.combine.R;

public final class UserManageDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  private UserManageDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserManageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserManageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters only. The root is added to it afterwards
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.combine_activity_user_manage_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserManageDetailBinding bind(@NonNull View rootView) {
    // Since no child lookup runs, this check is the only guard against a null root; a cast of null
    // would otherwise succeed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout frame = (FrameLayout) rootView;

    return new UserManageDetailBinding((FrameLayout) rootView, frame);
  }
}
