/*
 * Binds a layout whose root view is itself a RecyclerView, so there are no children to look up.
 * recyclerView and getRoot() return the same object. Inflation still ends in bind, which here only
 * null-checks and casts.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.nordalix.combine.R;

public final class ActivityModuleSelect4FileSettingBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView recyclerView;

  private ActivityModuleSelect4FileSettingBinding(RecyclerView rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static ActivityModuleSelect4FileSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityModuleSelect4FileSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.combine_activity_module_select_4_file_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModuleSelect4FileSettingBinding bind(View rootView) {
    // The explicit check yields a NullPointerException with message "rootView" instead of failing
    // later. A root that is not a RecyclerView fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ActivityModuleSelect4FileSettingBinding((RecyclerView) rootView, recyclerView);
  }
}
