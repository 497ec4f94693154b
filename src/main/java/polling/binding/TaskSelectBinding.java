/*
 * Binds the layout polling_activity_task_select, a NestedScrollView root with a single
 * RecyclerView. bind requires that one id beneath the root and throws with its resource name when
 * it is absent.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.polling.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaskSelectBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvTaskList;

  private TaskSelectBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvTaskList) {
    this.rootView = rootView;
    this.rvTaskList = rvTaskList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout parameters; attaching happens below.
    View root = inflater.inflate(R.layout.polling_activity_task_select, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_task_list;
      RecyclerView rvTaskList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTaskList == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or the cast throws; the RecyclerView is the only
      // required child.
      return new TaskSelectBinding((NestedScrollView) rootView, rvTaskList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
