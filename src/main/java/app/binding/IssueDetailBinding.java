/*
 * Inflates the issue detail layout and exposes its views. These include a coordinator layout
 * holding an app bar with a collapsing toolbar, and two IssueDetailTopView instances, one for the
 * collapsed state and one for the expanded state. It also holds an expand row, a bottom row and an
 * add-issue frame. bind resolves the nine required children by id, in constructor parameter order,
 * and throws a NullPointerException naming the first one that is absent. The view given to bind
 * must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.nordalix.building.R;
import cn.nordalix.building.widget.IssueDetailTopView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view that was passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final AppBarLayout appBarLayout;

    public final CollapsingToolbarLayout collapsingToolbarLayout;

    public final CoordinatorLayout coordinatorLayout;

    public final FrameLayout frameAddIssue;

    /**
     * Two separate instances of one view type. bind resolves them by distinct ids, so the layout
     * must declare both.
     */
    public final IssueDetailTopView issueDetailTopViewCollapsed;

    public final IssueDetailTopView issueDetailTopViewExpand;

    public final LinearLayout llBottom;

    public final LinearLayout llExpand;

    public final Toolbar toolbar;

    private IssueDetailBinding(LinearLayout rootView, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbarLayout,
            CoordinatorLayout coordinatorLayout, FrameLayout frameAddIssue,
            IssueDetailTopView issueDetailTopViewCollapsed,
            IssueDetailTopView issueDetailTopViewExpand, LinearLayout llBottom,
            LinearLayout llExpand, Toolbar toolbar) {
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
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IssueDetailBinding inflate(LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, for callers that place the returned root
        // themselves.
        return inflate(inflater, null, false);
    }

    public static IssueDetailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attach is false here and the view is added manually afterwards. A true attachToParent
        // therefore needs a non-null parent, or addView fails.
        View root = inflater.inflate(R.layout.building_activity_issue_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IssueDetailBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching. A break out of this block leaves id pointing
        // at the view that was not found, which the code after the block reports.
        missingId: {
            id = R.id.app_bar_layout;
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

            id = R.id.frame_add_issue;
            FrameLayout frameAddIssue = ViewBindings.findChildViewById(rootView, id);
            if (frameAddIssue == null) {
                break missingId;
            }

            // Lookups go by the exact resource names the layout declares; these two use a
            // camelCase prefix with an underscore suffix.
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

            // Only reached after all nine lookups succeed.
            return new IssueDetailBinding((LinearLayout) rootView, appBarLayout,
                    collapsingToolbarLayout, coordinatorLayout, frameAddIssue, issueDetailTopViewCollapsed,
                    issueDetailTopViewExpand, llBottom, llExpand, toolbar);
        }
        // Example: if ll_bottom is missing, the lookups up to issueDetailTopView_expand succeed,
        // and the message names ll_bottom.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
