/*
 * Gives typed access to the seven child views of the activity_select_multi_area layout, whose root
 * is a CoordinatorLayout. The views are an app bar, a ClearableEditText filter, a search-bar row,
 * a RecyclerView, a MaxHeightRecyclerView, a SwipeRefreshLayout and a tip text. Each inflate
 * overload builds a detached root, optionally adds it to a parent, and passes it to bind. bind
 * finds the children by id, stops at the first missing one with a NullPointerException that names
 * it, and casts the root to CoordinatorLayout once all are found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.nordalix.publicui.R;
import cn.nordalix.widget.edittext.ClearableEditText;
import cn.nordalix.widget.recyclerview.MaxHeightRecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectMultiAreaBinding implements ViewBinding {
    /**
     * Kept as CoordinatorLayout so getRoot returns that type directly; bind's cast throws
     * ClassCastException for any other root.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;

    public final ClearableEditText etFilter;

    public final LinearLayout llAreaSearchBar;

    public final RecyclerView rvArea;

    /**
     * Declared as the MaxHeightRecyclerView subtype, so the view with id rv_selected_area must be
     * that class or the cast in bind fails.
     */
    public final MaxHeightRecyclerView rvSelectedArea;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final TextView tvMaxCountTip;

    private SelectMultiAreaBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            ClearableEditText etFilter, LinearLayout llAreaSearchBar, RecyclerView rvArea,
            MaxHeightRecyclerView rvSelectedArea, SwipeRefreshLayout swipeRefreshLayout,
            TextView tvMaxCountTip) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.etFilter = etFilter;
        this.llAreaSearchBar = llAreaSearchBar;
        this.rvArea = rvArea;
        this.rvSelectedArea = rvSelectedArea;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvMaxCountTip = tvMaxCountTip;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a root with no parent and no attachment; the caller is left to place it.
     */
    public static SelectMultiAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectMultiAreaBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false stops the inflater from attaching the root. A non-null parent still provides
        // layout params, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_select_multi_area, parent, false);
        // A true flag with a null parent fails at addView, because nothing checks parent first.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectMultiAreaBinding bind(View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is assigned before each lookup, so a break leaves the missing view's id. The order
        // runs from app_bar_layout to tv_max_count_tip, and only the first absent view in that
        // order is reported.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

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

            id = R.id.rv_selected_area;
            MaxHeightRecyclerView rvSelectedArea = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSelectedArea == null) {
                break missingId;
            }

            // This id is written swipeRefreshLayout in camel case and must match the layout
            // exactly; it differs in style from the other underscored ids.
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_max_count_tip;
            TextView tvMaxCountTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMaxCountTip == null) {
                break missingId;
            }

            // The root is cast only after all seven children were found, so missing-child errors
            // always come before a wrong-root error.
            return new SelectMultiAreaBinding((CoordinatorLayout) rootView, appBarLayout, etFilter,
                    llAreaSearchBar, rvArea, rvSelectedArea, swipeRefreshLayout, tvMaxCountTip);
        }
        // Builds the message from the resource name of the saved id, for example one ending in
        // ":id/rv_selected_area".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
