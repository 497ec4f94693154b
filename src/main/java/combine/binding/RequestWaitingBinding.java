/*
 * Creates or wraps the combine_activity_request_waiting layout and exposes two Buttons plus
 * layoutContent. bind requires both buttons to be present as children and throws a
 * NullPointerException naming the first one missing.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RequestWaitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points at the same LinearLayout as rootView; bind fills both from the root view.
   */
  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Declared as Button despite the tv prefix; the layout must put a Button or subclass at
   * tv_introduce, or the cast in bind fails.
   */
  @NonNull
  public final Button tvIntroduce;

  @NonNull
  public final Button tvRefreshStatus;

  private RequestWaitingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull Button tvIntroduce,
      @NonNull Button tvRefreshStatus) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.tvIntroduce = tvIntroduce;
    this.tvRefreshStatus = tvRefreshStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.combine_activity_request_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestWaitingBinding bind(@NonNull View rootView) {
    // layoutContent is the root itself, taken before any lookup, so no child search is made for
    // it; a root that is not a LinearLayout throws ClassCastException here, before any
    // missing-child check.
    LinearLayout layoutContent = (LinearLayout) rootView;

    int id;
    // Order is tv_introduce then tv_refresh_status; if both are missing, only tv_introduce is
    // named.
    missingId: {
      id = R.id.tv_introduce;
      Button tvIntroduce = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_refresh_status;
      Button tvRefreshStatus = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshStatus == null) {
        break missingId;
      }

      return new RequestWaitingBinding((LinearLayout) rootView, layoutContent, tvIntroduce,
          tvRefreshStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
