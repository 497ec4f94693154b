/*
 * Holds the nine child views of the routing_activity_main layout: a FloatingActionButton, two
 * CardViews, a LinearLayout, a SwipeRefreshLayout and four TextViews. inflate creates the layout,
 * optionally adds it to a parent, and passes its root to bind; bind finds each child by id in
 * declaration order and either returns a binding with every field set or throws
 * NullPointerException naming the first absent id. The root must be a FrameLayout, checked by a
 * cast only after all nine lookups succeed.
 */
package routing.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.routing.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton btnTakePhoto;

  @NonNull
  public final CardView cvSeeIssueList;

  @NonNull
  public final CardView cvSeePhotoLibrary;

  @NonNull
  public final LinearLayout llTaskContentRoot;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The four TextView fields are each looked up by their own id; bind fails with the id of
   * whichever comes first in lookup order and is absent.
   */
  @NonNull
  public final TextView tvAlreadyRepairIssueCount;

  @NonNull
  public final TextView tvNeedRepairIssueCount;

  @NonNull
  public final TextView tvSyncedPhotoCount;

  @NonNull
  public final TextView tvTotalPhotoCount;

  private MainActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton btnTakePhoto, @NonNull CardView cvSeeIssueList,
      @NonNull CardView cvSeePhotoLibrary, @NonNull LinearLayout llTaskContentRoot,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvAlreadyRepairIssueCount,
      @NonNull TextView tvNeedRepairIssueCount, @NonNull TextView tvSyncedPhotoCount,
      @NonNull TextView tvTotalPhotoCount) {
    this.rootView = rootView;
    this.btnTakePhoto = btnTakePhoto;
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the root then receives no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root, not parent, comes back, then attaches by hand; attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.routing_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, if the layout lacks tv_synced_photo_count, the first seven lookups succeed, id
    // is set to that view's id, its lookup returns null, the break skips the constructor, and the
    // message names tv_synced_photo_count; tv_total_photo_count is never searched.
    missingId: {
      id = R.id.btn_take_photo;
      FloatingActionButton btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.cv_see_issue_list;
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

      // Only reached once all nine children were found, so no field of the binding is null.
      return new MainActivityBinding((FrameLayout) rootView, btnTakePhoto, cvSeeIssueList,
          cvSeePhotoLibrary, llTaskContentRoot, swipeRefreshLayout, tvAlreadyRepairIssueCount,
          tvNeedRepairIssueCount, tvSyncedPhotoCount, tvTotalPhotoCount);
    }
    // The numeric id is turned into its resource name so the exception shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
