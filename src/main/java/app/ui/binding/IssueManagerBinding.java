/*
 * Binds the owner_activity_issue_manager layout to typed fields: two buttons, a bottom bar, tabs,
 * a text view, a ViewPager, and two included sub-layouts that are wrapped in their own binding
 * types. inflate builds the tree and calls bind. bind looks up the children in a fixed order,
 * stops at the first one missing and throws with its resource name. The nested bindings are
 * created inside bind, so their own required children are checked during the same call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.nordalix.prirerio.R;

import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddIssue;

  @NonNull
  public final Button btnSpaceMeasure;

  /**
   * Holds a binding over the included layout_need_upload view rather than the raw view, giving
   * access to that layout's children.
   */
  @NonNull
  public final UploadAllBinding layoutNeedUpload;

  /**
   * Likewise for layout_task: built by TaskInfoBinding.bind on the included view.
   */
  @NonNull
  public final TaskInfoBinding layoutTask;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvRoomManage;

  @NonNull
  public final ViewPager vpList;

  private IssueManagerBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddIssue,
      @NonNull Button btnSpaceMeasure, @NonNull UploadAllBinding layoutNeedUpload,
      @NonNull TaskInfoBinding layoutTask, @NonNull LinearLayout llBottom,
      @NonNull TabLayout tabLayout, @NonNull TextView tvRoomManage, @NonNull ViewPager vpList) {
    this.rootView = rootView;
    this.btnAddIssue = btnAddIssue;
    this.btnSpaceMeasure = btnSpaceMeasure;
    this.layoutNeedUpload = layoutNeedUpload;
    this.layoutTask = layoutTask;
    this.llBottom = llBottom;
    this.tabLayout = tabLayout;
    this.tvRoomManage = tvRoomManage;
    this.vpList = vpList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.owner_activity_issue_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so after a break it identifies the view that was absent.
    missingId: {
      id = R.id.btn_add_issue;
      Button btnAddIssue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddIssue == null) {
        break missingId;
      }

      id = R.id.btn_space_measure;
      Button btnSpaceMeasure = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSpaceMeasure == null) {
        break missingId;
      }

      id = R.id.layout_need_upload;
      View layoutNeedUpload = ViewBindings.findChildViewById(rootView, id);
      if (layoutNeedUpload == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind always receives a found view. Any
      // failure inside it is thrown by that binding, not by the error path at the end of this
      // method.
      UploadAllBinding binding_layoutNeedUpload = UploadAllBinding.bind(layoutNeedUpload);

      id = R.id.layout_task;
      View layoutTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutTask == null) {
        break missingId;
      }
      TaskInfoBinding binding_layoutTask = TaskInfoBinding.bind(layoutTask);

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // The field tabLayout is filled from the view with id tab.
      id = R.id.tab;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_room_manage;
      TextView tvRoomManage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoomManage == null) {
        break missingId;
      }

      id = R.id.vp_list;
      ViewPager vpList = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new IssueManagerBinding((LinearLayout) rootView, btnAddIssue, btnSpaceMeasure,
          binding_layoutNeedUpload, binding_layoutTask, llBottom, tabLayout, tvRoomManage, vpList);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
