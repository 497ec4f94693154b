/*
 * Wraps the add-issue-with-photo screen layout in one object with typed references to its root
 * LinearLayout, two section layouts, two RecyclerViews and a tip text. Both inflate overloads end
 * in bind. bind finds each required child by id and stops at the first one that is absent;
 * otherwise it builds the holder through the private constructor. The fields are final and set
 * only there, so every instance has all six views filled in.
 */
package combine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.combine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddIssueWithPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allModuleLayout;

  @NonNull
  public final LinearLayout recentTaskLayout;

  @NonNull
  public final RecyclerView allModuleList;

  @NonNull
  public final RecyclerView recentTaskList;

  @NonNull
  public final TextView tipText;

  private AddIssueWithPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allModuleLayout, @NonNull LinearLayout recentTaskLayout,
      @NonNull RecyclerView allModuleList, @NonNull RecyclerView recentTaskList,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.allModuleLayout = allModuleLayout;
    this.recentTaskLayout = recentTaskLayout;
    this.allModuleList = allModuleList;
    this.recentTaskList = recentTaskList;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddIssueWithPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddIssueWithPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the parent only supplies layout params and the
    // attach happens on the next lines; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.combine_activity_add_issue_with_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddIssueWithPhotoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each id is stored before its lookup so that after a break it names the absent view. For
      // example, with ll_all_module found but ll_recent_task missing, the message names
      // ll_recent_task.
      id = R.id.ll_all_module;
      LinearLayout allModuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (allModuleLayout == null) {
        break missingId;
      }

      id = R.id.ll_recent_task;
      LinearLayout recentTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentTaskLayout == null) {
        break missingId;
      }

      id = R.id.rv_all_module;
      RecyclerView allModuleList = ViewBindings.findChildViewById(rootView, id);
      if (allModuleList == null) {
        break missingId;
      }

      id = R.id.rv_recent_task;
      RecyclerView recentTaskList = ViewBindings.findChildViewById(rootView, id);
      if (recentTaskList == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The cast means a root that is not a LinearLayout throws ClassCastException here, even
      // after all five children were found.
      return new AddIssueWithPhotoBinding((LinearLayout) rootView, allModuleLayout,
          recentTaskLayout, allModuleList, recentTaskList, tipText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
