/*
 * Binds a star image, a RecyclerView and a title that are inflated straight into a caller-supplied
 * parent, so that parent itself serves as the binding's root. Unlike the other bindings here,
 * inflate always attaches and has no detached form.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueConditionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageStars;

  @NonNull
  public final RecyclerView rvCondition;

  @NonNull
  public final TextView tvNameTitle;

  private IssueConditionBinding(@NonNull View rootView, @NonNull ImageView imageStars,
      @NonNull RecyclerView rvCondition, @NonNull TextView tvNameTitle) {
    this.rootView = rootView;
    this.imageStars = imageStars;
    this.rvCondition = rvCondition;
    this.tvNameTitle = tvNameTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueConditionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null; this check rejects one at once with the message
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is
    // ignored because bind then runs on parent.
    inflater.inflate(R.layout.polling_view_issue_condition, parent);
    // Because parent is the root, the three children are searched among parent's descendants, and
    // getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static IssueConditionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_stars;
      ImageView imageStars = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageStars == null) {
        break missingId;
      }

      id = R.id.rv_condition;
      RecyclerView rvCondition = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCondition == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      // No cast on the root here, so any View type is accepted as long as all three ids are found
      // beneath it.
      return new IssueConditionBinding(rootView, imageStars, rvCondition, tvNameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
