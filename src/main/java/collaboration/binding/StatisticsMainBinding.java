/*
 * Binds a LinearLayout-rooted statistics layout holding a classification RecyclerView and a
 * view_no_permission view. inflate inflates against parent for layout parameters, adds the root to
 * parent only when attachToParent is true, and then binds it. bind throws a NullPointerException
 * naming the first of the two ids it cannot find.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatisticsMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvStatClassifyList;

  @NonNull
  public final View viewNoPermission;

  private StatisticsMainBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvStatClassifyList, @NonNull View viewNoPermission) {
    this.rootView = rootView;
    this.rvStatClassifyList = rvStatClassifyList;
    this.viewNoPermission = viewNoPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collaboration_fragment_statistics_main, parent, false);
    // parent is only touched when attachToParent is true, so a null parent is fine for a detached
    // inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsMainBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_stat_classify_list;
      RecyclerView rvStatClassifyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvStatClassifyList == null) {
        break missingId;
      }

      id = R.id.view_no_permission;
      // No cast here, so any view type carrying the view_no_permission id satisfies this lookup;
      // only its absence fails.
      View viewNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (viewNoPermission == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException for any other root
      // type.
      return new StatisticsMainBinding((LinearLayout) rootView, rvStatClassifyList,
          viewNoPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
