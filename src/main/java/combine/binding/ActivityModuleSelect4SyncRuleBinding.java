/*
 * Binds a layout whose only view is its RecyclerView root, which is exposed both as recyclerView
 * and through getRoot(). Both inflate overloads inflate that layout and pass the result to bind,
 * which checks for null and casts.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.nordalix.combine.R;

public final class ActivityModuleSelect4SyncRuleBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView recyclerView;

  private ActivityModuleSelect4SyncRuleBinding(RecyclerView rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static ActivityModuleSelect4SyncRuleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityModuleSelect4SyncRuleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.combine_activity_module_select_4_sync_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModuleSelect4SyncRuleBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the list; a root of any other class throws
    // ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ActivityModuleSelect4SyncRuleBinding((RecyclerView) rootView, recyclerView);
  }
}
