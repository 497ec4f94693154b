/*
 * View binding for the issue list screen, holding the app bar, the status row, the issue
 * RecyclerView, the area, category and status spinners, and the filter text view. bind is the only
 * factory: it resolves the seven children in a fixed order and builds the binding only when all
 * are found. No inflate method is offered, so the caller inflates the layout and passes its root
 * to bind.
 */
package house.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;
import cn.nordalix.house.widget.IssueStatusSpinner;
import cn.nordalix.publicui.ui.spinner.SelectAreaSpinner;
import cn.nordalix.publicui.ui.spinner.SelectCategorySpinner;

import com.google.android.material.appbar.AppBarLayout;

public final class IssueListBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final AppBarLayout appBar;
    public final LinearLayout issueStatusLayout;
    public final RecyclerView issueRecyclerView;
    public final SelectAreaSpinner areaSpinner;
    public final SelectCategorySpinner categorySpinner;
    public final IssueStatusSpinner statusSpinner;
    public final TextView tvFilter;

    /**
     * Private, so bind is the only caller, and every public field is non-null once built.
     */
    private IssueListBinding(LinearLayout rootView, AppBarLayout appBar, LinearLayout issueStatusLayout, RecyclerView issueRecyclerView, SelectAreaSpinner areaSpinner, SelectCategorySpinner categorySpinner, IssueStatusSpinner statusSpinner, TextView tvFilter) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.issueStatusLayout = issueStatusLayout;
        this.issueRecyclerView = issueRecyclerView;
        this.areaSpinner = areaSpinner;
        this.categorySpinner = categorySpinner;
        this.statusSpinner = statusSpinner;
        this.tvFilter = tvFilter;
    }

    public static IssueListBinding bind(View view) {
        // Each nested check sets viewId before its lookup. When one fails, control falls out of
        // every level to the throw below, with viewId still holding that ID. Only the first
        // missing view is reported: a layout lacking both spinner_area and tv_filter reports
        // spinner_area.
        int viewId = R.id.app_bar_layout;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, viewId);
        if (appBar != null) {
            viewId = R.id.ll_issue_status;
            LinearLayout issueStatusLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
            if (issueStatusLayout != null) {
                viewId = R.id.rv_issue_list;
                RecyclerView issueRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
                if (issueRecyclerView != null) {
                    viewId = R.id.spinner_area;
                    SelectAreaSpinner areaSpinner = (SelectAreaSpinner) ViewBindings.findChildViewById(view, viewId);
                    if (areaSpinner != null) {
                        viewId = R.id.spinner_category;
                        SelectCategorySpinner categorySpinner = (SelectCategorySpinner) ViewBindings.findChildViewById(view, viewId);
                        if (categorySpinner != null) {
                            viewId = R.id.spinner_status;
                            IssueStatusSpinner statusSpinner = (IssueStatusSpinner) ViewBindings.findChildViewById(view, viewId);
                            if (statusSpinner != null) {
                                viewId = R.id.tv_filter;
                                TextView tvFilter = (TextView) ViewBindings.findChildViewById(view, viewId);
                                if (tvFilter != null) {
                                    // A layout whose root is not a LinearLayout throws
                                    // ClassCastException here.
                                    return new IssueListBinding((LinearLayout) view, appBar, issueStatusLayout, issueRecyclerView, areaSpinner, categorySpinner, statusSpinner, tvFilter);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message;
        // callers that handle this failure must catch NullPointerException.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
