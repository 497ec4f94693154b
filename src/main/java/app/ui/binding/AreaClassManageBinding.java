/*
 * Binds the owner_activity_area_class_manage layout: a LinearLayout root holding a
 * DrawableCenterButton and a RecyclerView. inflate creates the tree and passes it to bind. bind
 * finds both children by id in that order and fails on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.prirerio.R;
import cn.nordalix.widget.button.DrawableCenterButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AreaClassManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableCenterButton btnAddAreaClass;

  @NonNull
  public final RecyclerView rvList;

  private AreaClassManageBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableCenterButton btnAddAreaClass, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnAddAreaClass = btnAddAreaClass;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaClassManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaClassManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // Because the root is then added by hand, parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.owner_activity_area_class_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaClassManageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.btn_add_area_class;
      DrawableCenterButton btnAddAreaClass = (DrawableCenterButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAddAreaClass == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Casts the root, so the layout must have a LinearLayout at its top.
      return new AreaClassManageBinding((LinearLayout) rootView, btnAddAreaClass, rvList);
    }
    // Turns the missing numeric id into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
