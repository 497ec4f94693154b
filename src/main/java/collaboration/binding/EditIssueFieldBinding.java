/*
 * Wraps the edit-issue-field layout, a LinearLayout holding a button and a text field, in typed
 * references. inflate builds the layout, optionally adds it to a parent, and passes the root to
 * bind. bind fails fast, naming the first required child it cannot find.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditIssueFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final EditText etField;

  private EditIssueFieldBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull EditText etField) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.etField = etField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditIssueFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditIssueFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than the parent. The
    // parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.collaboration_activity_edit_issue_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditIssueFieldBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_done;
      Button btnDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.et_field;
      EditText etField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etField == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other root type throws
      // ClassCastException.
      return new EditIssueFieldBinding((LinearLayout) rootView, btnDone, etField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the last one tried, so the message names the child that was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
