/*
 * Holds the two children of a FrameLayout-rooted layout, a ListSideBar and a RecyclerView, found
 * by id in bind. Both inflate overloads end in bind, which throws if either child is missing, so a
 * returned binding always has both fields set.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.combine.R;
import cn.nordalix.widget.ListSideBar;

public final class ActivityMoreModuleBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ListSideBar letterSideBar;

  public final RecyclerView recyclerView;

  private ActivityMoreModuleBinding(FrameLayout rootView, ListSideBar letterSideBar,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.letterSideBar = letterSideBar;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMoreModuleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMoreModuleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself, so a true attachToParent relies on the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.combine_activity_more_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMoreModuleBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // letter_list is checked before rv_list, so if both are absent, only letter_list is named in
      // the error.
      id = R.id.letter_list;
      ListSideBar letterSideBar = ViewBindings.findChildViewById(rootView, id);
      if (letterSideBar == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException for a root of another class, even when
      // both children were found.
      return new ActivityMoreModuleBinding((FrameLayout) rootView, letterSideBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
