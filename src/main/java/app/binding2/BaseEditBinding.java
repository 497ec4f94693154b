/*
 * Binds the submit button and the single edit field of the basic edit screen to typed fields.
 * inflate builds the LinearLayout root without attaching it, adds it to the parent only on
 * request, and delegates to bind. bind throws NullPointerException with the resource name of the
 * first view it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.publicui.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etField;

  private BaseEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etField) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etField = etField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps layout params from the parent.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_base_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // btn_submit is resolved first, so when both views are missing it is the id named in the
    // exception. The root must be a LinearLayout for the final cast.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_field;
      EditText etField = ViewBindings.findChildViewById(rootView, id);
      if (etField == null) {
        break missingId;
      }

      return new BaseEditBinding((LinearLayout) rootView, btnSubmit, etField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
