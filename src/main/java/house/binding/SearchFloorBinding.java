/*
 * Holds typed references to the five child views of the house_activity_search_floor layout: a
 * search field, its bar, a side index bar, and a list inside a RelativeLayout. inflate inflates
 * the layout and passes the root to bind. bind looks up each view by id and constructs the binding
 * only when all five were found; the first missing id raises a NullPointerException naming it.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;
import cn.nordalix.widget.ListSideBar;
import cn.nordalix.widget.edittext.ClearableEditText;

public final class SearchFloorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ClearableEditText etSearch;

    @NonNull
    public final FrameLayout flSearchBar;

    @NonNull
    public final ListSideBar listSideBar;

    @NonNull
    public final RelativeLayout rlList;

    @NonNull
    public final RecyclerView rvList;

    private SearchFloorBinding(@NonNull LinearLayout rootView,
            @NonNull ClearableEditText etSearch, @NonNull FrameLayout flSearchBar,
            @NonNull ListSideBar listSideBar, @NonNull RelativeLayout rlList,
            @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.flSearchBar = flSearchBar;
        this.listSideBar = listSideBar;
        this.rlList = rlList;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFloorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached and without layout params derived from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchFloorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attaching happens in the next step, so bind always
        // receives the layout's own root. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.house_activity_search_floor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFloorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The search field is found under the id et_text, which does not match the field name
            // etSearch.
            id = R.id.et_text;
            ClearableEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.fl_search_bar;
            FrameLayout flSearchBar = ViewBindings.findChildViewById(rootView, id);
            if (flSearchBar == null) {
                break missingId;
            }

            id = R.id.list_side_bar;
            ListSideBar listSideBar = ViewBindings.findChildViewById(rootView, id);
            if (listSideBar == null) {
                break missingId;
            }

            id = R.id.rl_list;
            RelativeLayout rlList = ViewBindings.findChildViewById(rootView, id);
            if (rlList == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other type throws a
            // ClassCastException.
            return new SearchFloorBinding((LinearLayout) rootView, etSearch, flSearchBar,
                    listSideBar, rlList, rvList);
        }
        // id still holds the id of the lookup that failed. For example, if only the rl_list view
        // is absent, id is R.id.rl_list, so the message names exactly that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
