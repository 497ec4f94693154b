/*
 * Binds a radio group and its two radio buttons from an issue-type layout that is inflated
 * straight into a caller's parent, with that parent kept as the root. bind checks the group first,
 * then the add-issue button, then the add-record button, and throws naming the first one that is
 * absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;

public final class IssueTypeBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final RadioButton addIssueButton;

  @NonNull
  public final RadioButton addRecordButton;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Parameters come in lookup order, group first, which differs from the field declaration order.
   * bind passes them in exactly this order.
   */
  private IssueTypeBinding(@NonNull View root, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton addIssueButton, @NonNull RadioButton addRecordButton) {
    this.root = root;
    this.radioGroup = radioGroup;
    this.addIssueButton = addIssueButton;
    this.addRecordButton = addRecordButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static IssueTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // No view is returned for use; the layout's children are added to parent and found there by
    // bind.
    inflater.inflate(R.layout.view_basic_issue_type, parent);
    return bind(parent);
  }

  @NonNull
  public static IssueTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_add_issue;
      RadioButton addIssueButton = ViewBindings.findChildViewById(rootView, id);
      if (addIssueButton == null) {
        break missingId;
      }

      id = R.id.rb_add_record;
      RadioButton addRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (addRecordButton == null) {
        break missingId;
      }

      return new IssueTypeBinding(rootView, radioGroup, addIssueButton, addRecordButton);
    }
    // The message carries the full resource name of the failed ID rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
