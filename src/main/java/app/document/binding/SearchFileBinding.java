/*
 * Binds the doc_activity_search_file layout, a FrameLayout root, to typed fields for a
 * ClearableEditText search input, a result RecyclerView and a cancel text. inflate builds the
 * tree, optionally attaches it and calls bind, which checks each child in turn and throws at the
 * first missing one. searchContainer is not a separate view but the root itself, so it and getRoot
 * return one object.
 */
package app.document.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.document.R;
import cn.nordalix.widget.edittext.ClearableEditText;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SearchFileBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ClearableEditText searchEdit;

    @NonNull
    public final FrameLayout searchContainer;

    @NonNull
    public final RecyclerView searchResultList;

    @NonNull
    public final TextView cancelSearchText;

    private SearchFileBinding(@NonNull FrameLayout rootView,
            @NonNull ClearableEditText searchEdit,
            @NonNull FrameLayout searchContainer,
            @NonNull RecyclerView searchResultList,
            @NonNull TextView cancelSearchText) {
        this.rootView = rootView;
        this.searchEdit = searchEdit;
        this.searchContainer = searchContainer;
        this.searchResultList = searchResultList;
        this.cancelSearchText = cancelSearchText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent with false so it can build layout params for parent yet return
        // the layout root; addView attaches it afterwards, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.doc_activity_search_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFileBinding bind(@NonNull View rootView) {
        // Checks run in this order and each one throws at once, so only the first missing ID is
        // reported.
        int id = R.id.et_search;
        ClearableEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
        if (searchEdit == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a FrameLayout throws ClassCastException here, but only after
        // et_search was found.
        FrameLayout searchContainer = (FrameLayout) rootView;

        id = R.id.rv_search_result_list;
        RecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
        if (searchResultList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.tv_cancel_search;
        TextView cancelSearchText = ViewBindings.findChildViewById(rootView, id);
        if (cancelSearchText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The second cast yields the same reference as searchContainer.
        return new SearchFileBinding((FrameLayout) rootView, searchEdit, searchContainer, searchResultList, cancelSearchText);
    }
}
