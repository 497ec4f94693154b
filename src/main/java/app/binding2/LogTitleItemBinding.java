/*
 * Binds the expand icon and title text of a log-title row, inflated into a caller's parent, which
 * then acts as the root. bind fails with the resource name of the first of the two IDs it cannot
 * find, checking the icon first.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

public final class LogTitleItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final TextView titleText;

  private LogTitleItemBinding(@NonNull View root, @NonNull ImageView expandIcon,
      @NonNull TextView titleText) {
    this.root = root;
    this.expandIcon = expandIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LogTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_basic_log_title_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LogTitleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_expand;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      // The lookup is scoped to this binding's root, so it returns the first view with this ID
      // found under that root.
      id = R.id.tv_log_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LogTitleItemBinding(rootView, expandIcon, titleText);
    }
    // id still holds the failed lookup's ID at this point, because the block is left only by
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
