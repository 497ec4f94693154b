/*
 * Creates or wraps the combine_activity_request_list layout, a LinearLayout root holding one
 * required RecyclerView. Both inflate overloads finish in bind, which looks up rv_request_list and
 * fails with a NullPointerException naming that id when it is absent.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RequestListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRequestList;

  private RequestListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRequestList) {
    this.rootView = rootView;
    this.rvRequestList = rvRequestList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it below when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.combine_activity_request_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestListBinding bind(@NonNull View rootView) {
    int id = R.id.rv_request_list;
    RecyclerView rvRequestList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (rvRequestList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast throws ClassCastException if the layout root is not a LinearLayout.
    return new RequestListBinding((LinearLayout) rootView, rvRequestList);
  }
}
