/*
 * Binds the select-all check box, its row, a text view and a RecyclerView of a layout inflated
 * directly into a caller's parent. inflate attaches the layout's views under parent and binds
 * parent as the root. bind looks up the four ids in a fixed order and builds the holder only when
 * all four are present. Otherwise it throws a NullPointerException naming the first id it failed
 * to find.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueLotOperateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatCheckBox cbSelectAll;

  @NonNull
  public final TextView llPerson;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final RecyclerView rvLotAreaList;

  private IssueLotOperateBinding(@NonNull View rootView, @NonNull AppCompatCheckBox cbSelectAll,
      @NonNull TextView llPerson, @NonNull LinearLayout llSelectAll,
      @NonNull RecyclerView rvLotAreaList) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.llPerson = llPerson;
    this.llSelectAll = llSelectAll;
    this.rvLotAreaList = rvLotAreaList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueLotOperateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }


    // The two-argument inflate attaches to the non-null parent, so its return value is not needed
    // and parent is what bind searches.
    inflater.inflate(R.layout.collaboration_view_issue_lot_operate, parent);
      return bind(parent);
  }

  @NonNull
  public static IssueLotOperateBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_select_all;
      AppCompatCheckBox cbSelectAll = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_person;
      // The view with id ll_person must be a TextView here, and it is stored under the same name
      // in the llPerson field.
      TextView llPerson = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (llPerson == null) {
        break missingId;
      }

      id = R.id.ll_select_all;
      LinearLayout llSelectAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.rv_lot_area_list;
      RecyclerView rvLotAreaList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLotAreaList == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed; any null jumps past this line to the throw,
      // with id still set to the failing lookup.
      return new IssueLotOperateBinding(rootView, cbSelectAll, llPerson, llSelectAll, rvLotAreaList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
