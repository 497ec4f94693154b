/*
 * Binds the status icon and status name of an issue-status layout that is inflated directly into a
 * parent, which becomes the root. bind requires both views and throws naming the first missing ID,
 * checking the icon before the name.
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

public final class IssueStatusBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusName;

  private IssueStatusBinding(@NonNull View root, @NonNull ImageView statusIcon,
      @NonNull TextView statusName) {
    this.root = root;
    this.statusIcon = statusIcon;
    this.statusName = statusName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static IssueStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws with the message "parent" when a null slips past the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views join parent itself, so bind runs on parent rather than on a new child
    // root.
    inflater.inflate(R.layout.view_basic_issue_status, parent);
    return bind(parent);
  }

  @NonNull
  public static IssueStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_status;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.tv_status_name;
      TextView statusName = ViewBindings.findChildViewById(rootView, id);
      if (statusName == null) {
        break missingId;
      }

      return new IssueStatusBinding(rootView, statusIcon, statusName);
    }
    // Reached only via break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
