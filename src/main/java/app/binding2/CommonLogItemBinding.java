/*
 * Binds a photo RecyclerView and two log message text views that are inflated directly into a
 * required parent. The parent is returned as the root. bind checks the three ids in order and
 * throws NullPointerException with the resource name of the first missing view, so the binding is
 * either complete or not created.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.publicui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonLogItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvLogMessage1;

  @NonNull
  public final TextView tvLogMessage2;

  private CommonLogItemBinding(@NonNull View rootView, @NonNull RecyclerView rvPhoto,
      @NonNull TextView tvLogMessage1, @NonNull TextView tvLogMessage2) {
    this.rootView = rootView;
    this.rvPhoto = rvPhoto;
    this.tvLogMessage1 = tvLogMessage1;
    this.tvLogMessage2 = tvLogMessage2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected up front with the message "parent". The inflated views have
    // nowhere to go without it, and the parent doubles as the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate form attaches the layout's views to parent. bind(parent) then finds them among
    // all of parent's children, so a child already in parent with a matching id could be picked up
    // instead.
    inflater.inflate(R.layout.view_common_log_item, parent);
    return bind(parent);
  }

  @NonNull
  public static CommonLogItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is rv_photo, then tv_log_message_1, then tv_log_message_2. For example, if only
    // both message views are missing, the error names tv_log_message_1.
    missingId: {
      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_log_message_1;
      TextView tvLogMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLogMessage1 == null) {
        break missingId;
      }

      id = R.id.tv_log_message_2;
      TextView tvLogMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLogMessage2 == null) {
        break missingId;
      }

      return new CommonLogItemBinding(rootView, rvPhoto, tvLogMessage1, tvLogMessage2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
