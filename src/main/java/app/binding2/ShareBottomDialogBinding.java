/*
 * Binds the title and the four action text views of the share bottom dialog, which are cancel,
 * copy link, more share and share to Weixin. inflate creates the LinearLayout root detached,
 * attaches it if asked, and then calls bind. bind resolves the five ids in order and throws
 * NullPointerException naming the first missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.publicui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopyLink;

  @NonNull
  public final TextView tvMoreShare;

  @NonNull
  public final TextView tvShareToWeixin;

  @NonNull
  public final TextView tvTitle;

  private ShareBottomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvCopyLink, @NonNull TextView tvMoreShare,
      @NonNull TextView tvShareToWeixin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCopyLink = tvCopyLink;
    this.tvMoreShare = tvMoreShare;
    this.tvShareToWeixin = tvShareToWeixin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView by hand keeps the parent's layout params. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_share_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order is tv_cancel, tv_copy_link, tv_more_share, tv_share_to_weixin, tv_title.
    // If, say, tv_more_share and tv_title are both missing, the error names tv_more_share.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_copy_link;
      TextView tvCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLink == null) {
        break missingId;
      }

      id = R.id.tv_more_share;
      TextView tvMoreShare = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreShare == null) {
        break missingId;
      }

      id = R.id.tv_share_to_weixin;
      TextView tvShareToWeixin = ViewBindings.findChildViewById(rootView, id);
      if (tvShareToWeixin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Each of the five fields is non-null here, since any failed lookup has already left the
      // block. The root must be a LinearLayout for the cast.
      return new ShareBottomDialogBinding((LinearLayout) rootView, tvCancel, tvCopyLink,
          tvMoreShare, tvShareToWeixin, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
