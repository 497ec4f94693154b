/*
 * Binds a responsible-unit selection screen: a LinearLayout root with a clearable filter input, a
 * search-bar container and a unit list. inflate makes the view detached, attaches it to parent
 * only on request, and passes it to bind. bind checks three IDs in order and throws with the first
 * missing one's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.publicui.R;
import cn.nordalix.widget.edittext.ClearableEditText;

public final class SelectResponsibleUnitBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root view to that class.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ClearableEditText filterInput;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final RecyclerView rvUnit;

  private SelectResponsibleUnitBinding(@NonNull LinearLayout root,
      @NonNull ClearableEditText filterInput, @NonNull LinearLayout searchBar,
      @NonNull RecyclerView rvUnit) {
    this.root = root;
    this.filterInput = filterInput;
    this.searchBar = searchBar;
    this.rvUnit = rvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectResponsibleUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectResponsibleUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_select_responsible_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectResponsibleUnitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_filter;
      ClearableEditText filterInput = ViewBindings.findChildViewById(rootView, id);
      if (filterInput == null) {
        break missingId;
      }

      id = R.id.ll_area_search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.rv_unit;
      RecyclerView rvUnit = ViewBindings.findChildViewById(rootView, id);
      if (rvUnit == null) {
        break missingId;
      }

      // The root is cast here, after all three lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException only once every child has been found.
      return new SelectResponsibleUnitBinding((LinearLayout) rootView, filterInput, searchBar,
          rvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
