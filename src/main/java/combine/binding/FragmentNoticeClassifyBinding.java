/*
 * Binds a LinearLayout-rooted layout holding a RecyclerView, a SwipeRefreshLayout, a TextView, a
 * spacer View and two included sub-layouts. For the two included roots, bind wraps each found view
 * at once with HintBinding.bind or SettingButtonBinding.bind. The public fields therefore expose
 * those nested bindings rather than the raw views. Any absent id ends bind with a
 * NullPointerException that names it.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;

public final class FragmentNoticeClassifyBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView classifyList;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView goToDocText;

  /**
   * Holds the result of HintBinding.bind on the view_empty_notice_list_hint view, not that view
   * itself.
   */
  public final HintBinding emptyNoticeHint;

  public final SettingButtonBinding noPermissionView;

  public final View statusBarSpace;

  private FragmentNoticeClassifyBinding(LinearLayout rootView, RecyclerView classifyList,
      SwipeRefreshLayout swipeRefreshLayout, TextView goToDocText,
      HintBinding emptyNoticeHint, SettingButtonBinding noPermissionView, View statusBarSpace) {
    this.rootView = rootView;
    this.classifyList = classifyList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.goToDocText = goToDocText;
    this.emptyNoticeHint = emptyNoticeHint;
    this.noPermissionView = noPermissionView;
    this.statusBarSpace = statusBarSpace;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentNoticeClassifyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach the view; with attachToParent true, the addView below does, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.combine_fragment_notice_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNoticeClassifyBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_notice_classify_list;
      RecyclerView classifyList = ViewBindings.findChildViewById(rootView, id);
      if (classifyList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_go_to_notification_doc;
      TextView goToDocText = ViewBindings.findChildViewById(rootView, id);
      if (goToDocText == null) {
        break missingId;
      }

      id = R.id.view_empty_notice_list_hint;
      View emptyNoticeHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyNoticeHint == null) {
        break missingId;
      }
      // The nested bind runs before view_no_permission is looked up. Any exception it raises
      // therefore escapes before later ids are checked, instead of reaching the throw at the end
      // of this method.
      HintBinding binding_emptyNoticeHint = HintBinding.bind(emptyNoticeHint);

      id = R.id.view_no_permission;
      View noPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionView == null) {
        break missingId;
      }
      // The view is wrapped the same way; this result, not the raw noPermissionView, goes into the
      // constructor.
      SettingButtonBinding binding_noPermissionView = SettingButtonBinding.bind(noPermissionView);

      id = R.id.view_status_bar_space;
      View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      return new FragmentNoticeClassifyBinding((LinearLayout) rootView, classifyList,
          swipeRefreshLayout, goToDocText, binding_emptyNoticeHint, binding_noPermissionView,
          statusBarSpace);
    }
    // Only ids checked in this method get here. For example, a missing swipe_refresh_layout with
    // the list present names swipe_refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
