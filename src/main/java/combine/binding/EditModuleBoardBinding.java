/*
 * Holds the combine_activity_edit_module_board layout, a LinearLayout root with one required
 * RecyclerView, rvSwitchList. The inflate overloads create that tree and delegate to bind, which
 * performs the single id lookup.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;

public final class EditModuleBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSwitchList;

  private EditModuleBoardBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSwitchList) {
    this.rootView = rootView;
    this.rvSwitchList = rvSwitchList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditModuleBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditModuleBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.combine_activity_edit_module_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditModuleBoardBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if replaces the labeled-block pattern; an absent
    // rv_switch_list still ends in a NullPointerException naming that id.
    int id = R.id.rv_switch_list;
    RecyclerView rvSwitchList = ViewBindings.findChildViewById(rootView, id);
    if (rvSwitchList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast rather than looked up, so a root of any type other than LinearLayout throws
    // ClassCastException.
    return new EditModuleBoardBinding((LinearLayout) rootView, rvSwitchList);
  }
}
