/*
 * Binds the sub-task section: an expand icon, a container, a list of sub-tasks and a title.
 * inflateIntoGroup attaches the layout to a required parent and binds the parent itself, so
 * getRoot returns the parent. bind looks up the four ids in order and throws, naming the first one
 * not found.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.collaboration.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubTaskBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llSubTask;

  @NonNull
  public final RecyclerView rvSubTask;

  @NonNull
  public final TextView tvSubTaskTitle;

  private SubTaskBinding(@NonNull View rootView, @NonNull ImageView ivExpand,
      @NonNull LinearLayout llSubTask, @NonNull RecyclerView rvSubTask,
      @NonNull TextView tvSubTaskTitle) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.llSubTask = llSubTask;
    this.rvSubTask = rvSubTask;
    this.tvSubTaskTitle = tvSubTaskTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is taken as a plain View, so no cast can fail; only absent ids make binding fail.
   */
  @NonNull
  public static SubTaskBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_expand;
      ImageView ivExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ll_sub_task;
      LinearLayout llSubTask = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSubTask == null) {
        break missingId;
      }

      id = R.id.rv_sub_task;
      RecyclerView rvSubTask = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSubTask == null) {
        break missingId;
      }

      id = R.id.tv_sub_task_title;
      TextView tvSubTaskTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTaskTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views.
      return new SubTaskBinding(rootView, ivExpand, llSubTask, rvSubTask, tvSubTaskTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SubTaskBinding inflateIntoGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Rejects null before inflating, since the layout is attached to parent and parent is then
    // bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.collaboration_view_issule_sub_task, parent);
    // bind searches the parent's children in order, so if the parent already held another sub-task
    // layout, that earlier layout's views would be bound.
    return SubTaskBinding.bind(parent);
  }
}
