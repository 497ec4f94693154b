/*
 * Binds the sync-progress screen: a RelativeLayout root with a ProgressCircleView and a tip text.
 * inflate creates it detached, while inflateAttach can add it to a parent before binding. bind
 * finds progress_view then tv_sync_tip and throws naming the first one absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;
import cn.nordalix.widget.progress.ProgressCircleView;

public final class SyncProgressBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ProgressCircleView progressView;

  public final TextView tvSyncTip;

  private SyncProgressBinding(RelativeLayout rootView, ProgressCircleView progressView,
      TextView tvSyncTip) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.tvSyncTip = tvSyncTip;
  }

  public static SyncProgressBinding inflateAttach(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false leaves attaching to addView, which needs a non-null parent when attachToParent
    // is true; inflate always passes null and false.
    View root = inflater.inflate(R.layout.activity_sync_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SyncProgressBinding inflate(LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  public static SyncProgressBinding bind(View rootView) {
    // The id of the last lookup names the missing view in the error.
    int id;
    missingId: {
      id = R.id.progress_view;
      ProgressCircleView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tv_sync_tip;
      TextView tvSyncTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncTip == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after both lookups, so a wrong root type gives
      // ClassCastException, not a missing-view error.
      return new SyncProgressBinding((RelativeLayout) rootView, progressView, tvSyncTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
