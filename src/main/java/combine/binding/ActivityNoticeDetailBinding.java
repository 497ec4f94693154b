/*
 * Exposes the views of a notice detail layout: a module ImageView, five TextViews and the
 * LinearLayout root, which is also published as container. Callers inflate through either overload
 * or bind an existing root. bind looks up each child in turn and throws on the first absent one,
 * so a returned binding has no null fields.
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

public final class ActivityNoticeDetailBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final ImageView iconImage;

  public final TextView doBehaviorText;

  public final TextView moduleNameText;

  public final TextView noticeMessageText;

  public final TextView noticeSourceText;

  public final TextView noticeTimeText;

  public final TextView noticeTitleText;

  /**
   * Parameter order puts iconImage before container, unlike the field order above; calls to this
   * constructor must follow the parameter list.
   */
  private ActivityNoticeDetailBinding(LinearLayout rootView, ImageView iconImage,
      LinearLayout container, TextView doBehaviorText, TextView moduleNameText,
      TextView noticeMessageText, TextView noticeSourceText, TextView noticeTimeText,
      TextView noticeTitleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.container = container;
    this.doBehaviorText = doBehaviorText;
    this.moduleNameText = moduleNameText;
    this.noticeMessageText = noticeMessageText;
    this.noticeSourceText = noticeSourceText;
    this.noticeTimeText = noticeTimeText;
    this.noticeTitleText = noticeTitleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityNoticeDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityNoticeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so bind always receives the
    // notice layout's own root, not parent.
    View root = inflater.inflate(R.layout.combine_activity_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNoticeDetailBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_module_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child, so it cannot be missing. The cast
      // runs only after the icon is found, so a missing icon is reported before a non-LinearLayout
      // root causes a ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_do_behavior;
      TextView doBehaviorText = ViewBindings.findChildViewById(rootView, id);
      if (doBehaviorText == null) {
        break missingId;
      }

      id = R.id.tv_module_name;
      TextView moduleNameText = ViewBindings.findChildViewById(rootView, id);
      if (moduleNameText == null) {
        break missingId;
      }

      id = R.id.tv_notice_message;
      TextView noticeMessageText = ViewBindings.findChildViewById(rootView, id);
      if (noticeMessageText == null) {
        break missingId;
      }

      id = R.id.tv_notice_source;
      TextView noticeSourceText = ViewBindings.findChildViewById(rootView, id);
      if (noticeSourceText == null) {
        break missingId;
      }

      id = R.id.tv_notice_time;
      TextView noticeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeTimeText == null) {
        break missingId;
      }

      id = R.id.tv_notice_title;
      TextView noticeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitleText == null) {
        break missingId;
      }

      // container is passed twice, as the root and as the container field, so getRoot() and
      // container are one and the same LinearLayout.
      return new ActivityNoticeDetailBinding(container, iconImage, container,
          doBehaviorText, moduleNameText, noticeMessageText, noticeSourceText, noticeTimeText,
          noticeTitleText);
    }
    // For example, with tv_notice_source and tv_notice_time both absent, the checks stop at
    // tv_notice_source, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
