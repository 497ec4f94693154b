/*
 * Binds the add-team screen: a root LinearLayout, a submit button, a name edit field and two text
 * views, each found by id and kept in final public fields. The one-argument inflate delegates to
 * the three-argument one. That overload inflates unattached, adds the root to the parent only when
 * asked, and passes the root to bind. bind checks the four children in a fixed order and throws on
 * the first one that is absent.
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

public final class AddTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView orgNameHintText;

  @NonNull
  public final TextView organizationNameText;

  private AddTeamBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull EditText nameEdit, @NonNull TextView orgNameHintText,
      @NonNull TextView organizationNameText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.nameEdit = nameEdit;
    this.orgNameHintText = orgNameHintText;
    this.organizationNameText = organizationNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then adding by hand gives bind the layout's own root in both cases,
    // not the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.combine_activity_add_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTeamBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in the order btn_submit, et_name, tv_org_name_hint, tv_organization_name. If
      // several are missing, only the first in this order is reported.
      id = R.id.btn_submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.tv_org_name_hint;
      TextView orgNameHintText = ViewBindings.findChildViewById(rootView, id);
      if (orgNameHintText == null) {
        break missingId;
      }

      id = R.id.tv_organization_name;
      TextView organizationNameText = ViewBindings.findChildViewById(rootView, id);
      if (organizationNameText == null) {
        break missingId;
      }

      return new AddTeamBinding((LinearLayout) rootView, submitButton, nameEdit, orgNameHintText,
          organizationNameText);
    }
    // The exception carries the resource name, not the raw integer id, so the message is readable
    // without resolving R values.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
