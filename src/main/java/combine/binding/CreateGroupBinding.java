/*
 * Binds the create-group screen: a next button, a group name edit field, two inner layouts and a
 * region text, all found by id under a root LinearLayout. The root is also exposed as
 * containerLayout. Inflating goes through the three-argument overload, which inflates unattached,
 * attaches by hand when asked, and calls bind. bind fills the private constructor only after every
 * required child has been found, and otherwise throws, naming the first absent id.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final fields are assigned once in the constructor and never change, so callers can hold
   * these references for the life of the binding.
   */
  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText groupNameEdit;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout originLayout;

  @NonNull
  public final LinearLayout teamNameLayout;

  @NonNull
  public final TextView regionText;

  private CreateGroupBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton,
      @NonNull EditText groupNameEdit, @NonNull LinearLayout containerLayout,
      @NonNull LinearLayout originLayout, @NonNull LinearLayout teamNameLayout,
      @NonNull TextView regionText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.groupNameEdit = groupNameEdit;
    this.containerLayout = containerLayout;
    this.originLayout = originLayout;
    this.teamNameLayout = teamNameLayout;
    this.regionText = regionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and the manual addView below does it instead;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.combine_activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateGroupBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookup order is btn_next, et_group_name, ll_origin, ll_team_name, tv_region. For example,
      // if both ll_origin and tv_region are missing, only ll_origin is reported.
      id = R.id.btn_next;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      EditText groupNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (groupNameEdit == null) {
        break missingId;
      }

      // The container is the root cast to LinearLayout, with no id lookup, so it is the same
      // object as getRoot and cannot be missing.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.ll_origin;
      LinearLayout originLayout = ViewBindings.findChildViewById(rootView, id);
      if (originLayout == null) {
        break missingId;
      }

      id = R.id.ll_team_name;
      LinearLayout teamNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamNameLayout == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      return new CreateGroupBinding((LinearLayout) rootView, nextButton, groupNameEdit,
          containerLayout, originLayout, teamNameLayout, regionText);
    }
    // Reached only through a break, so id always holds the id of an absent child here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
