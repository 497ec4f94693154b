/*
 * Wraps the views of the house_activity_check_no_problem layout in one object, so callers reach
 * its image, shadow layout and three text views through fields instead of repeated lookups. You
 * can inflate the layout and bind it, or bind a root that was inflated elsewhere. Both paths end
 * in bind, which checks every child before it builds the object.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.house.R;
import cn.nordalix.widget.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckNoProblemBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot. bind casts the root to LinearLayout, so a root of
   * any other type fails with a ClassCastException.
   */
  private final LinearLayout rootView;

  public final ImageView imageDetailSign;

  public final ShadowLayout slAddIssue;

  public final TextView tvDetailArea;

  public final TextView tvDetailPerson;

  public final TextView tvDetailTime;

  private CheckNoProblemBinding(LinearLayout rootView, ImageView imageDetailSign,
      ShadowLayout slAddIssue, TextView tvDetailArea, TextView tvDetailPerson,
      TextView tvDetailTime) {
    this.rootView = rootView;
    this.imageDetailSign = imageDetailSign;
    this.slAddIssue = slAddIssue;
    this.tvDetailArea = tvDetailArea;
    this.tvDetailPerson = tvDetailPerson;
    this.tvDetailTime = tvDetailTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CheckNoProblemBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static CheckNoProblemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false and then adds the view by hand, so the returned root is
    // the layout's own view. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.house_activity_check_no_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckNoProblemBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still holding the id
    // just tried. For example, if sl_add_issue is absent, the message names sl_add_issue and the
    // text views are never searched.
    missingId: {
      id = R.id.image_detail_sign;
      ImageView imageDetailSign = ViewBindings.findChildViewById(rootView, id);
      if (imageDetailSign == null) {
        break missingId;
      }

      id = R.id.sl_add_issue;
      ShadowLayout slAddIssue = ViewBindings.findChildViewById(rootView, id);
      if (slAddIssue == null) {
        break missingId;
      }

      id = R.id.tv_detail_area;
      TextView tvDetailArea = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailArea == null) {
        break missingId;
      }

      id = R.id.tv_detail_person;
      TextView tvDetailPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPerson == null) {
        break missingId;
      }

      id = R.id.tv_detail_time;
      TextView tvDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTime == null) {
        break missingId;
      }

      return new CheckNoProblemBinding((LinearLayout) rootView, imageDetailSign, slAddIssue,
          tvDetailArea, tvDetailPerson, tvDetailTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
