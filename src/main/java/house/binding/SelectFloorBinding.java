/*
 * Binds the house_fragment_select_floor layout, exposing a side bar, a relative layout, a list and
 * a tab strip found under a LinearLayout root. Only the three-argument inflate exists here, so
 * every caller has to state a parent and whether to attach.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.house.R;
import cn.nordalix.widget.ListSideBar;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectFloorBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListSideBar listSideBar;

  public final RelativeLayout rlList;

  public final RecyclerView rvList;

  public final TabLayout tab;

  private SelectFloorBinding(LinearLayout rootView, ListSideBar listSideBar,
      RelativeLayout rlList, RecyclerView rvList, TabLayout tab) {
    this.rootView = rootView;
    this.listSideBar = listSideBar;
    this.rlList = rlList;
    this.rvList = rvList;
    this.tab = tab;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SelectFloorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches on its own; the view is added by hand only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.house_fragment_select_floor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectFloorBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups stop at the first absent id. For example, a layout lacking rv_list reports rv_list
      // and never searches for tab.
      id = R.id.list_side_bar;
      ListSideBar listSideBar = ViewBindings.findChildViewById(rootView, id);
      if (listSideBar == null) {
        break missingId;
      }

      id = R.id.rl_list;
      RelativeLayout rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found, so a root that is not a
      // LinearLayout fails here with a ClassCastException.
      return new SelectFloorBinding((LinearLayout) rootView, listSideBar, rlList, rvList, tab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the id stored just before the failed lookup, not the full set of missing ones.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
