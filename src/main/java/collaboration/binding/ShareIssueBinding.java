/*
 * Binds the share issue activity layout, whose root is a RelativeLayout, to ten typed child views.
 * These cover an invitation check box, an issue detail list, an invitation QR image and its
 * layout, a bottom bar, a scroll container and four text views. Either inflate overload builds the
 * layout and hands the root to bind. bind looks up each child by ID in a fixed order and returns a
 * binding only if all ten are found; getRoot returns the RelativeLayout.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import cn.nordalix.collaboration.R;

import com.airbnb.epoxy.EpoxyRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareIssueBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots of the other bindings, so getRoot
   * returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox showInvitationCheckBox;

  @NonNull
  public final EpoxyRecyclerView issueDetailList;

  @NonNull
  public final ImageView invitationQrCode;

  @NonNull
  public final LinearLayout invitationQrLayout;

  @NonNull
  public final LinearLayout shareBottomBar;

  @NonNull
  public final NestedScrollView issueInfoScroll;

  @NonNull
  public final TextView clickToFinishText;

  @NonNull
  public final TextView invitationMessage;

  @NonNull
  public final TextView shareSubTitle;

  @NonNull
  public final TextView shareTitle;

  private ShareIssueBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox showInvitationCheckBox,
      @NonNull EpoxyRecyclerView issueDetailList, @NonNull ImageView invitationQrCode,
      @NonNull LinearLayout invitationQrLayout, @NonNull LinearLayout shareBottomBar,
      @NonNull NestedScrollView issueInfoScroll, @NonNull TextView clickToFinishText,
      @NonNull TextView invitationMessage, @NonNull TextView shareSubTitle,
      @NonNull TextView shareTitle) {
    this.rootView = rootView;
    this.showInvitationCheckBox = showInvitationCheckBox;
    this.issueDetailList = issueDetailList;
    this.invitationQrCode = invitationQrCode;
    this.invitationQrLayout = invitationQrLayout;
    this.shareBottomBar = shareBottomBar;
    this.issueInfoScroll = issueInfoScroll;
    this.clickToFinishText = clickToFinishText;
    this.invitationMessage = invitationMessage;
    this.shareSubTitle = shareSubTitle;
    this.shareTitle = shareTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // hierarchy and it gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; a non-null parent only supplies layout parameters. The
    // attach below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.collaboration_activity_share_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareIssueBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The checks run in field order, from the check box to the title. For example, if both
    // nsv_issue_info and tv_share_title are absent, the search stops at nsv_issue_info, so only
    // that ID is reported, and the text views after it are never looked up.
    missingId: {
      id = R.id.accb_show_invitation;
      AppCompatCheckBox showInvitationCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (showInvitationCheckBox == null) {
        break missingId;
      }

      id = R.id.epoxy_rv_issue_detail;
      EpoxyRecyclerView issueDetailList = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (issueDetailList == null) {
        break missingId;
      }

      id = R.id.iv_invitation_qr_code;
      ImageView invitationQrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (invitationQrCode == null) {
        break missingId;
      }

      id = R.id.ll_invitation_qr_code;
      LinearLayout invitationQrLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (invitationQrLayout == null) {
        break missingId;
      }

      id = R.id.ll_share_bottom_bar;
      LinearLayout shareBottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareBottomBar == null) {
        break missingId;
      }

      id = R.id.nsv_issue_info;
      NestedScrollView issueInfoScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (issueInfoScroll == null) {
        break missingId;
      }

      id = R.id.tv_click_to_finish;
      TextView clickToFinishText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clickToFinishText == null) {
        break missingId;
      }

      id = R.id.tv_invitation_message;
      TextView invitationMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invitationMessage == null) {
        break missingId;
      }

      id = R.id.tv_share_sub_title;
      TextView shareSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView shareTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws a
      // ClassCastException here, even after all ten children were found.
      return new ShareIssueBinding((RelativeLayout) rootView, showInvitationCheckBox,
          issueDetailList, invitationQrCode, invitationQrLayout, shareBottomBar, issueInfoScroll,
          clickToFinishText, invitationMessage, shareSubTitle, shareTitle);
    }
    // Reached only by a break; id still holds the failed lookup's ID, which getResourceName turns
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
