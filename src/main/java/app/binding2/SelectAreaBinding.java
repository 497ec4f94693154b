/*
 * Gives typed access to the views of the activity_select_area layout: a ClearableEditText filter,
 * a search-bar row, a RecyclerView and a BreadCrumbCustomView2. The inflate overloads build a
 * detached root, add it to a parent only when asked, and hand it to bind. bind checks the four
 * children in order, casts the root to LinearLayout, and throws a NullPointerException that names
 * the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.publicui.R;
import cn.nordalix.widget.crumbview.BreadCrumbCustomView2;
import cn.nordalix.widget.edittext.ClearableEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectAreaBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Bound from the id view_area_path_bread_crumb, whose name does not match this field's name.
     */
    public final BreadCrumbCustomView2 breadCrumb;

    public final ClearableEditText etFilter;

    public final LinearLayout llAreaSearchBar;

    public final RecyclerView rvArea;

    /**
     * The parameter order differs from the field order, with breadCrumb last here but first among
     * the fields. Calls must follow this signature, as bind does.
     */
    private SelectAreaBinding(LinearLayout rootView, ClearableEditText etFilter,
            LinearLayout llAreaSearchBar, RecyclerView rvArea, BreadCrumbCustomView2 breadCrumb) {
        this.rootView = rootView;
        this.breadCrumb = breadCrumb;
        this.etFilter = etFilter;
        this.llAreaSearchBar = llAreaSearchBar;
        this.rvArea = rvArea;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SelectAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectAreaBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout params. Attaching is done
        // below, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_select_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectAreaBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each lookup sets id first, so a break carries the missing view's id. If et_filter is
        // absent, it is reported and the other three are never looked up.
        missingId: {
            id = R.id.et_filter;
            ClearableEditText etFilter = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
            if (etFilter == null) {
                break missingId;
            }

            id = R.id.ll_area_search_bar;
            LinearLayout llAreaSearchBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llAreaSearchBar == null) {
                break missingId;
            }

            id = R.id.rv_area;
            RecyclerView rvArea = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvArea == null) {
                break missingId;
            }

            id = R.id.view_area_path_bread_crumb;
            // Cast to the custom view type; a view with this id of any other type throws
            // ClassCastException instead of the missing-view error.
            BreadCrumbCustomView2 breadCrumb = (BreadCrumbCustomView2) ViewBindings.findChildViewById(rootView, id);
            if (breadCrumb == null) {
                break missingId;
            }

            // Arguments are listed in constructor order, not field order, so etFilter comes first
            // and breadCrumb last.
            return new SelectAreaBinding((LinearLayout) rootView, etFilter, llAreaSearchBar, rvArea,
                    breadCrumb);
        }
        // Converts the failing id to its resource name for the exception, for example a message
        // ending in ":id/rv_area".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
