/*
 * Inflates and binds the task-detail screen: two CardView entries, a content LinearLayout, a
 * SwipeRefreshLayout and four TextViews for issue and photo counts, all under a LinearLayout root.
 * Both inflate forms inflate the layout unattached, optionally add it to the parent, then call
 * bind. bind walks the eight ids in field order, reusing one id variable, and on the first view it
 * cannot find jumps to the shared error path; otherwise every field is non-null once construction
 * completes.
 */
package assessment.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.assessment.R;

public final class TaskDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvSeeIssueList;

  @NonNull
  public final CardView cvSeePhotoLibrary;

  @NonNull
  public final LinearLayout llTaskContentRoot;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvAlreadyRepairIssueCount;

  @NonNull
  public final TextView tvNeedRepairIssueCount;

  @NonNull
  public final TextView tvSyncedPhotoCount;

  @NonNull
  public final TextView tvTotalPhotoCount;

  private TaskDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvSeeIssueList, @NonNull CardView cvSeePhotoLibrary,
      @NonNull LinearLayout llTaskContentRoot, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvAlreadyRepairIssueCount, @NonNull TextView tvNeedRepairIssueCount,
      @NonNull TextView tvSyncedPhotoCount, @NonNull TextView tvTotalPhotoCount) {
    this.rootView = rootView;
    this.cvSeeIssueList = cvSeeIssueList;
    this.cvSeePhotoLibrary = cvSeePhotoLibrary;
    this.llTaskContentRoot = llTaskContentRoot;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAlreadyRepairIssueCount = tvAlreadyRepairIssueCount;
    this.tvNeedRepairIssueCount = tvNeedRepairIssueCount;
    this.tvSyncedPhotoCount = tvSyncedPhotoCount;
    this.tvTotalPhotoCount = tvTotalPhotoCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here regardless of attachToParent makes the call return the inflated root;
    // passing true would return the parent, which is not the root bind expects.
    View root = inflater.inflate(R.layout.assessment_activity_task_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDetailActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.cv_see_issue_list;
      // Lookups search beneath the root through its children, so these ids may sit at any depth
      // under it.
      CardView cvSeeIssueList = ViewBindings.findChildViewById(rootView, id);
      if (cvSeeIssueList == null) {
        break missingId;
      }

      id = R.id.cv_see_photo_library;
      CardView cvSeePhotoLibrary = ViewBindings.findChildViewById(rootView, id);
      if (cvSeePhotoLibrary == null) {
        break missingId;
      }

      id = R.id.ll_task_content_root;
      LinearLayout llTaskContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (llTaskContentRoot == null) {
        break missingId;
      }

      // Checked fourth: a missing refresh layout is reported even when the four count views are
      // also missing, because the pass stops here.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_already_repair_issue_count;
      TextView tvAlreadyRepairIssueCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyRepairIssueCount == null) {
        break missingId;
      }

      id = R.id.tv_need_repair_issue_count;
      TextView tvNeedRepairIssueCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedRepairIssueCount == null) {
        break missingId;
      }

      id = R.id.tv_synced_photo_count;
      TextView tvSyncedPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncedPhotoCount == null) {
        break missingId;
      }

      id = R.id.tv_total_photo_count;
      TextView tvTotalPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPhotoCount == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a LinearLayout, the same type getRoot returns.
      return new TaskDetailActivityBinding((LinearLayout) rootView, cvSeeIssueList,
          cvSeePhotoLibrary, llTaskContentRoot, swipeRefreshLayout, tvAlreadyRepairIssueCount,
          tvNeedRepairIssueCount, tvSyncedPhotoCount, tvTotalPhotoCount);
    }
    // Example: if only tv_synced_photo_count is absent, the first six lookups succeed, the seventh
    // leaves id at R.id.tv_synced_photo_count and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
