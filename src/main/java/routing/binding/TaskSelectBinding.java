/*
 * Holds the single RecyclerView of the routing_activity_task_select layout under a LinearLayout
 * root. The inflate overloads create the layout and optionally add it to a parent, and bind finds
 * rv_task_list, throwing NullPointerException naming it when absent.
 */
package routing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.routing.R;

public final class TaskSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTaskList;

  private TaskSelectBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTaskList) {
    this.rootView = rootView;
    this.rvTaskList = rvTaskList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root stays detached with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.routing_activity_task_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With one lookup, id can only be rv_task_list's id when the message after the block is built.
    missingId: {
      id = R.id.rv_task_list;
      RecyclerView rvTaskList = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskList == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after the lookup succeeds, so a wrong root type
      // surfaces as ClassCastException, not as the missing-id error.
      return new TaskSelectBinding((LinearLayout) rootView, rvTaskList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
