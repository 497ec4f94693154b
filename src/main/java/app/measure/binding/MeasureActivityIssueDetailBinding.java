/*
 * View binding for the issue detail screen. inflate loads the layout and bind looks up each
 * required child by id, building the binding only when all are found. The lookups run inside a
 * labeled block: the first missing view breaks out while id still holds its resource id, which
 * becomes a resource name in the thrown NullPointerException. The root LinearLayout also serves as
 * llContainer, and the collapsed and expanded IssueDetailTopView instances are held next to the
 * app bar and toolbar.
 */
package app.measure.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.measure.R;
import cn.nordalix.measure.widget.IssueDetailTopView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class MeasureActivityIssueDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is exposed as llContainer.
   */
  private final LinearLayout rootView;

  public final AppBarLayout appBarLayout;

  public final CollapsingToolbarLayout collapsingToolbarLayout;

  public final CoordinatorLayout coordinatorLayout;

  public final FrameLayout flFragmentContainer;

  public final IssueDetailTopView issueDetailTopViewCollapsed;

  public final IssueDetailTopView issueDetailTopViewExpand;

  public final LinearLayout llContainer;

  public final LinearLayout llBottom;

  public final LinearLayout llExpand;

  public final Toolbar toolbar;

  private MeasureActivityIssueDetailBinding(LinearLayout rootView,
      AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout,
      CoordinatorLayout coordinatorLayout, FrameLayout flFragmentContainer,
      IssueDetailTopView issueDetailTopViewCollapsed,
      IssueDetailTopView issueDetailTopViewExpand, LinearLayout llContainer,
      LinearLayout llBottom, LinearLayout llExpand, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.flFragmentContainer = flFragmentContainer;
    this.issueDetailTopViewCollapsed = issueDetailTopViewCollapsed;
    this.issueDetailTopViewExpand = issueDetailTopViewExpand;
    this.llContainer = llContainer;
    this.llBottom = llBottom;
    this.llExpand = llExpand;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container's layout params are applied to the root.
   */
  public static MeasureActivityIssueDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MeasureActivityIssueDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so the binding's root is the inflated
    // layout, not the parent. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.measure_activity_issue_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MeasureActivityIssueDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the root's children and their subtrees but not the root itself,
      // which is why llContainer is taken from rootView below.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.issueDetailTopView_collapsed;
      IssueDetailTopView issueDetailTopViewCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (issueDetailTopViewCollapsed == null) {
        break missingId;
      }

      id = R.id.issueDetailTopView_expand;
      IssueDetailTopView issueDetailTopViewExpand = ViewBindings.findChildViewById(rootView, id);
      if (issueDetailTopViewExpand == null) {
        break missingId;
      }

      // No lookup here: the root is the container, and the cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MeasureActivityIssueDetailBinding((LinearLayout) rootView, appBarLayout,
          collapsingToolbarLayout, coordinatorLayout, flFragmentContainer,
          issueDetailTopViewCollapsed, issueDetailTopViewExpand, llContainer, llBottom, llExpand,
          toolbar);
    }
    // Example: a layout without the toolbar arrives here with id equal to R.id.toolbar, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
