/*
 * Binds the log-photo layout's container, photo list and title by id. inflateIntoGroup inflates
 * the layout directly into a parent and then binds the parent itself. The parent therefore becomes
 * the binding's root, and the three children are searched within it.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueLogPicViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llLogPic;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvLogPicTitle;

  private IssueLogPicViewBinding(@NonNull View rootView, @NonNull LinearLayout llLogPic,
      @NonNull RecyclerView rvPhoto, @NonNull TextView tvLogPicTitle) {
    this.rootView = rootView;
    this.llLogPic = llLogPic;
    this.rvPhoto = rvPhoto;
    this.tvLogPicTitle = tvLogPicTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root stays a plain View with no cast, so any view containing the three ids can be bound.
   */
  @NonNull
  public static IssueLogPicViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ll_log_pic;
      LinearLayout llLogPic = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLogPic == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_log_pic_title;
      TextView tvLogPicTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogPicTitle == null) {
        break missingId;
      }

      return new IssueLogPicViewBinding(rootView, llLogPic, rvPhoto, tvLogPicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the last id tried, which is the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IssueLogPicViewBinding inflateIntoGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected up front because the layout must be attached to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches to parent; the returned view is not kept because bind
    // reads from parent.
    inflater.inflate(R.layout.collaboration_view_issule_log_photo, parent);
    return IssueLogPicViewBinding.bind(parent);
  }
}
