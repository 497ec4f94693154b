/*
 * Binds the layout polling_activity_top_category_assign: a LinearLayout root with a save button
 * and a RecyclerView. inflate passes the inflated root to bind, which requires both ids in order
 * and throws naming the first one missing.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TopCategoryAssignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RecyclerView rvList;

  private TopCategoryAssignBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopCategoryAssignBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopCategoryAssignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.polling_activity_top_category_assign, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopCategoryAssignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_save is checked before rv_list, so it is reported when both are absent.
      id = R.id.btn_save;
      Button btnSave = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new TopCategoryAssignBinding((LinearLayout) rootView, btnSave, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
