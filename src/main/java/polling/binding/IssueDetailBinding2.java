/*
 * Gives typed access to the nine required views of the issue detail layout: app bar, collapsing
 * toolbar and coordinator layouts, a toolbar, a frame, two linear containers and two
 * IssueDetailTopView instances. inflate builds the layout and passes its root to bind. bind checks
 * each id in declaration order and throws on the first one absent, so every public field of a
 * returned instance is non-null.
 */
package polling.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.nordalix.polling.R;
import cn.nordalix.polling.ui.widget.issue.IssueDetailTopView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueDetailBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameAddIssue;

  /**
   * Two fields of the same custom type that are told apart only by id. Swapping the two ids in the
   * layout would swap these fields without any error.
   */
  @NonNull
  public final IssueDetailTopView issueDetailTopViewCollapsed;

  @NonNull
  public final IssueDetailTopView issueDetailTopViewExpand;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final Toolbar toolbar;

  private IssueDetailBinding2(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameAddIssue,
      @NonNull IssueDetailTopView issueDetailTopViewCollapsed,
      @NonNull IssueDetailTopView issueDetailTopViewExpand, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llExpand, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.frameAddIssue = frameAddIssue;
    this.issueDetailTopViewCollapsed = issueDetailTopViewCollapsed;
    this.issueDetailTopViewExpand = issueDetailTopViewExpand;
    this.llBottom = llBottom;
    this.llExpand = llExpand;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); the result is not attached to anything.
   */
  @NonNull
  public static IssueDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent still supplies layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.polling_activity_issue_detail, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup casts the found view to its field's type. A view with the right id but another
   * class fails with ClassCastException rather than with the missing-id error.
   */
  @NonNull
  public static IssueDetailBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.frame_add_issue;
      FrameLayout frameAddIssue = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameAddIssue == null) {
        break missingId;
      }

      // The two top views share a class, so only their ids keep them apart. If both are absent,
      // the collapsed one is reported because it is checked first.
      id = R.id.issueDetailTopView_collapsed;
      IssueDetailTopView issueDetailTopViewCollapsed = (IssueDetailTopView) ViewBindings.findChildViewById(rootView, id);
      if (issueDetailTopViewCollapsed == null) {
        break missingId;
      }

      id = R.id.issueDetailTopView_expand;
      IssueDetailTopView issueDetailTopViewExpand = (IssueDetailTopView) ViewBindings.findChildViewById(rootView, id);
      if (issueDetailTopViewExpand == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      // toolbar is looked up by this module's R.id, so the layout must declare it with that id.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The nine children are searched only beneath it, so the
      // root's own id plays no part.
      return new IssueDetailBinding2((LinearLayout) rootView, appBarLayout,
          collapsingToolbarLayout, coordinatorLayout, frameAddIssue, issueDetailTopViewCollapsed,
          issueDetailTopViewExpand, llBottom, llExpand, toolbar);
    }
    // id holds whichever lookup broke out of the block, so the message names the first missing
    // view in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
