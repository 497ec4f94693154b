/*
 * Wraps the inflated house_activity_issue_detail layout so its nine child views can be reached as
 * typed final fields instead of repeated lookups. Callers either inflate the layout through one of
 * the two inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * resolves every child once and builds the immutable holder. A missing child stops construction
 * with an exception naming the absent resource, so a returned binding has every field set.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;
import cn.nordalix.house.widget.IssueDetailTopView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityIssueDetailBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot; bind casts the given root to LinearLayout, so
     * a root of any other class fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final FrameLayout frameAddIssue;

    @NonNull
    public final IssueDetailTopView issueDetailCollapsed;

    @NonNull
    public final IssueDetailTopView issueDetailExpand;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final LinearLayout layoutExpand;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, after every child has been found non-null.
     */
    private ActivityIssueDetailBinding(@NonNull LinearLayout rootView,
        @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
        @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout frameAddIssue,
        @NonNull IssueDetailTopView issueDetailCollapsed,
        @NonNull IssueDetailTopView issueDetailExpand, @NonNull LinearLayout layoutBottom,
        @NonNull LinearLayout layoutExpand, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.frameAddIssue = frameAddIssue;
        this.issueDetailCollapsed = issueDetailCollapsed;
        this.issueDetailExpand = issueDetailExpand;
        this.layoutBottom = layoutBottom;
        this.layoutExpand = layoutExpand;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIssueDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIssueDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false, so the returned view stays the
        // layout root rather than the parent; a given parent only supplies layout parameters, and
        // attaching happens by hand below.
        View root = inflater.inflate(R.layout.house_activity_issue_detail, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIssueDetailBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Labeled block: each failed lookup breaks out to the error path with id still holding the
        // ID that was not found, while success returns from inside the block and skips the throw.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar_layout;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.coordinator_layout;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = R.id.frame_add_issue;
            FrameLayout frameAddIssue = ViewBindings.findChildViewById(rootView, id);
            if (frameAddIssue == null) {
                break missingId;
            }

            id = R.id.issueDetailTopView_collapsed;
            IssueDetailTopView issueDetailCollapsed = ViewBindings.findChildViewById(rootView, id);
            if (issueDetailCollapsed == null) {
                break missingId;
            }

            id = R.id.issueDetailTopView_expand;
            IssueDetailTopView issueDetailExpand = ViewBindings.findChildViewById(rootView, id);
            if (issueDetailExpand == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.ll_expand;
            LinearLayout layoutExpand = ViewBindings.findChildViewById(rootView, id);
            if (layoutExpand == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; they run in the listed order, so if both
            // app_bar_layout and toolbar are absent the message names app_bar_layout.
            return new ActivityIssueDetailBinding((LinearLayout) rootView, appBar,
                    collapsingToolbar, coordinator, frameAddIssue, issueDetailCollapsed,
                    issueDetailExpand, layoutBottom, layoutExpand, toolbar);
        }
        // getResourceName turns the numeric ID into its full resource name for the message, and
        // the failure is raised as a NullPointerException rather than a more specific type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
