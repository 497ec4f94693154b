/*
 * Inflates the issue manager screen and gathers its views into one object: two buttons, a tab
 * strip, a pager, a text view, a bottom LinearLayout and two nested bindings for included bars.
 * inflate produces the view tree and hands it to bind, which looks children up in a fixed order
 * and throws as soon as one is missing. The nested bars are found as plain Views first and then
 * wrapped by their own bind methods, so the views inside them are checked as well.
 */
package lorrovex.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.lorrovex.R;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addIssueButton;

  @NonNull
  public final Button spaceMeasureButton;

  /**
   * Wraps the view found at layout_need_upload. It is built by UploadAllBinding.bind, which
   * requires that view to be a FrameLayout holding tv_upload_all.
   */
  @NonNull
  public final UploadAllBinding uploadBar;

  @NonNull
  public final EditTaskBinding taskBar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView roomManageText;

  @NonNull
  public final ViewPager viewPager;

  private IssueManagerBinding(@NonNull LinearLayout rootView, @NonNull Button addIssueButton,
      @NonNull Button spaceMeasureButton, @NonNull UploadAllBinding uploadBar,
      @NonNull EditTaskBinding taskBar, @NonNull LinearLayout bottomLayout,
      @NonNull TabLayout tabLayout, @NonNull TextView roomManageText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.addIssueButton = addIssueButton;
    this.spaceMeasureButton = spaceMeasureButton;
    this.uploadBar = uploadBar;
    this.taskBar = taskBar;
    this.bottomLayout = bottomLayout;
    this.tabLayout = tabLayout;
    this.roomManageText = roomManageText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; the addView below does, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.node_activity_issue_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueManagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_add_issue;
      Button addIssueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addIssueButton == null) {
        break missingId;
      }

      id = R.id.btn_space_measure;
      Button spaceMeasureButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (spaceMeasureButton == null) {
        break missingId;
      }

      // An included layout is fetched as a plain View because its own binding checks the expected
      // type. Only a null result here reaches the shared error path. A view missing inside the bar
      // throws from UploadAllBinding.bind, naming that inner ID.
      id = R.id.layout_need_upload;
      View layoutNeedUpload = ViewBindings.findChildViewById(rootView, id);
      if (layoutNeedUpload == null) {
        break missingId;
      }
      UploadAllBinding uploadBar = UploadAllBinding.bind(layoutNeedUpload);

      id = R.id.layout_task;
      View layoutTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutTask == null) {
        break missingId;
      }
      EditTaskBinding taskBar = EditTaskBinding.bind(layoutTask);

      id = R.id.ll_bottom;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_room_manage;
      TextView roomManageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roomManageText == null) {
        break missingId;
      }

      id = R.id.vp_list;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded. The root must be a LinearLayout for
      // this cast.
      return new IssueManagerBinding((LinearLayout) rootView, addIssueButton, spaceMeasureButton,
          uploadBar, taskBar, bottomLayout, tabLayout, roomManageText, viewPager);
    }
    // id still holds the ID whose lookup broke out of the block. For example, a layout missing
    // only tab reports that name, and the later tv_room_manage and vp_list checks never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
