/*
 * Holds typed references to the ten required children of the issue-detail layout, from the app bar
 * and collapsing toolbar to the bottom bar and the add-issue frame. inflate creates the layout
 * detached, optionally attaches it, and calls bind. bind resolves the ids in a fixed order and
 * stops at the first one not found. The layout supplies two IssueDetailTopView instances, one
 * under the collapsed id and one under the expanded id, kept as separate fields.
 */
package collaboration.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.nordalix.collaboration.R;
import cn.nordalix.collaboration.ui.widget.AuditTimeTipView;
import cn.nordalix.collaboration.ui.widget.IssueDetailTopView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AuditTimeTipView auditTimeTip;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameAddIssue;

  /**
   * Bound to issueDetailTopView_collapsed; its twin of the same type is bound to the expanded id
   * below.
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

  private IssueDetailBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AuditTimeTipView auditTimeTip,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameAddIssue,
      @NonNull IssueDetailTopView issueDetailTopViewCollapsed,
      @NonNull IssueDetailTopView issueDetailTopViewExpand, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llExpand, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.auditTimeTip = auditTimeTip;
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

  @NonNull
  public static IssueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Adding happens separately, so the
    // binding's root is the inflated LinearLayout and not the parent. With attachToParent true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.collaboration_activity_issue_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueDetailBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.audit_time_tip;
      AuditTimeTipView auditTimeTip = (AuditTimeTipView) ViewBindings.findChildViewById(rootView, id);
      if (auditTimeTip == null) {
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

      // The two top views share a type but not an id, so swapping their ids in the layout would
      // swap the fields silently rather than fail.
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

      id = R.id.toolbar;
      // Toolbar is the androidx.appcompat class, so a platform android.widget.Toolbar under this
      // id would fail the cast.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new IssueDetailBinding((LinearLayout) rootView, appBarLayout, auditTimeTip,
          collapsingToolbarLayout, coordinatorLayout, frameAddIssue, issueDetailTopViewCollapsed,
          issueDetailTopViewExpand, llBottom, llExpand, toolbar);
    }
    // getResourceName turns the last id tried into its resource name; for example, a missing
    // toolbar is reported by the toolbar id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
