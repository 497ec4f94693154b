/*
 * Inflates the search-issue screen layout and holds typed references to its root LinearLayout and
 * seven children. These are a clearable input, a search bar frame, an indicator image, a target
 * row with its label, and a RecyclerView alongside a SwipeRefreshLayout. Callers either go through
 * one of the two inflate overloads, which both end in bind, or call bind directly on a view they
 * inflated themselves. bind resolves every child by ID and throws if any is absent, so a returned
 * binding never holds a null view.
 */
package house.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nordalix.house.R;
import cn.nordalix.widget.edittext.ClearableEditText;

public final class SearchIssueBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ClearableEditText searchEditText;

    @NonNull
    public final FrameLayout searchBarLayout;

    @NonNull
    public final ImageView searchIndicator;

    @NonNull
    public final LinearLayout searchTargetLayout;

    @NonNull
    public final RecyclerView resultRecyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView searchTargetText;

    private SearchIssueBinding(@NonNull LinearLayout rootView,
            @NonNull ClearableEditText searchEditText, @NonNull FrameLayout searchBarLayout,
            @NonNull ImageView searchIndicator, @NonNull LinearLayout searchTargetLayout,
            @NonNull RecyclerView resultRecyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView searchTargetText) {
        this.rootView = rootView;
        this.searchEditText = searchEditText;
        this.searchBarLayout = searchBarLayout;
        this.searchIndicator = searchIndicator;
        this.searchTargetLayout = searchTargetLayout;
        this.resultRecyclerView = resultRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.searchTargetText = searchTargetText;
    }

    @Override
  @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchIssueBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchIssueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed to the inflater only so the root gets layout params from it;
        // attaching is done by hand below, because inflating with attachToRoot true would return
        // the parent instead of the new root.
        View root = inflater.inflate(R.layout.house_activity_search_issue, parent, false);
        // With attachToParent true the parent must be non-null, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchIssueBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order; the first null breaks out with id still naming that view,
        // and its resource name goes into the exception message.
        missingId: {
            id = R.id.et_text;
            ClearableEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.fl_search_bar;
            FrameLayout searchBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchBarLayout == null) {
                break missingId;
            }

            id = R.id.iv_indicate;
            ImageView searchIndicator = ViewBindings.findChildViewById(rootView, id);
            if (searchIndicator == null) {
                break missingId;
            }

            id = R.id.ll_search_target;
            LinearLayout searchTargetLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchTargetLayout == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (resultRecyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tv_search_target;
            TextView searchTargetText = ViewBindings.findChildViewById(rootView, id);
            if (searchTargetText == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so binding a view that is not a LinearLayout
            // fails with ClassCastException.
            return new SearchIssueBinding((LinearLayout) rootView, searchEditText, searchBarLayout,
                    searchIndicator, searchTargetLayout, resultRecyclerView, swipeRefreshLayout,
                    searchTargetText);
        }
        // getResourceName turns the numeric ID back into its package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
