/*
 * Binds a download screen whose root is a RelativeLayout holding an in-progress row, a progress
 * bar and four status texts for not yet, progress, succeeded and failed. Both inflate forms
 * inflate detached, add the root to parent only when asked, and then call bind. bind looks up the
 * six children by id in field order. It takes the container from the root itself with a cast
 * between the second and third lookups. The first missing child ends binding with an exception
 * naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

public final class DownloadFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDownloadIngRoot;

  @NonNull
  public final ProgressBar pbDownload;

  /**
   * The same object as rootView, because bind casts the root into this field instead of finding a
   * child by id.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView tvDownloadFailed;

  @NonNull
  public final TextView tvDownloadNotYet;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvDownloadSucceed;

  /**
   * The seven non-root parameters must come in the same order as the fields, and the four TextView
   * parameters share one type, so swapping two of them still compiles.
   */
  private DownloadFileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDownloadIngRoot, @NonNull ProgressBar pbDownload,
      @NonNull RelativeLayout container, @NonNull TextView tvDownloadFailed,
      @NonNull TextView tvDownloadNotYet, @NonNull TextView tvDownloadProgress,
      @NonNull TextView tvDownloadSucceed) {
    this.rootView = rootView;
    this.llDownloadIngRoot = llDownloadIngRoot;
    this.pbDownload = pbDownload;
    this.container = container;
    this.tvDownloadFailed = tvDownloadFailed;
    this.tvDownloadNotYet = tvDownloadNotYet;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvDownloadSucceed = tvDownloadSucceed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here, and when attachToParent is true the branch
    // below calls addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_download_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadFileBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // A missing in-progress row stops binding at once, and none of the status texts is looked up.
    missingId: {
      id = R.id.ll_download_ing_root;
      LinearLayout llDownloadIngRoot = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadIngRoot == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException after the row and progress bar are found but before the texts are
      // checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_download_failed;
      TextView tvDownloadFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadFailed == null) {
        break missingId;
      }

      id = R.id.tv_download_not_yet;
      TextView tvDownloadNotYet = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadNotYet == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_download_succeed;
      TextView tvDownloadSucceed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSucceed == null) {
        break missingId;
      }

      // The root is cast again for the root parameter, so rootView and container are one object.
      return new DownloadFileBinding((RelativeLayout) rootView, llDownloadIngRoot, pbDownload,
          container, tvDownloadFailed, tvDownloadNotYet, tvDownloadProgress, tvDownloadSucceed);
    }
    // For example, if all views exist except the succeeded text, id holds R.id.tv_download_succeed
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
