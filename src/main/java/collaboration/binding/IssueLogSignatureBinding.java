/*
 * Binds the log-signature layout: a signature image, its container, an outer container and a
 * title. inflateIntoGroup attaches the layout to a required parent and binds that parent, so
 * getRoot returns the parent rather than the layout's own top view. The ids ll_log_pic and
 * tv_log_pic_title are also used by the log-photo binding. If both layouts share one parent,
 * lookups can return the other layout's views.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueLogSignatureBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView igSign;

  @NonNull
  public final LinearLayout llLogPic;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final TextView tvLogPicTitle;

  private IssueLogSignatureBinding(@NonNull View rootView, @NonNull ImageView igSign,
      @NonNull LinearLayout llLogPic, @NonNull LinearLayout llSign,
      @NonNull TextView tvLogPicTitle) {
    this.rootView = rootView;
    this.igSign = igSign;
    this.llLogPic = llLogPic;
    this.llSign = llSign;
    this.tvLogPicTitle = tvLogPicTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order (igSign, llLogPic, llSign, tvLogPicTitle), and the first null ends
   * binding with an exception.
   */
  @NonNull
  public static IssueLogSignatureBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ig_sign;
      ImageView igSign = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (igSign == null) {
        break missingId;
      }

      id = R.id.ll_log_pic;
      LinearLayout llLogPic = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLogPic == null) {
        break missingId;
      }

      id = R.id.ll_sign;
      LinearLayout llSign = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.tv_log_pic_title;
      TextView tvLogPicTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogPicTitle == null) {
        break missingId;
      }

      return new IssueLogSignatureBinding(rootView, igSign, llLogPic, llSign, tvLogPicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing with the resource name makes a layout mismatch visible at bind time instead of at
    // first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IssueLogSignatureBinding inflateIntoGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The explicit check is needed because the parent is both the inflation target and the bound
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.collaboration_view_issule_log_signature, parent);
    return IssueLogSignatureBinding.bind(parent);
  }
}
