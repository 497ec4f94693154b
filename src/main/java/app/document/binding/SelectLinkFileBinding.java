/*
 * Binds the doc_activity_select_link_file layout, a FrameLayout root, to typed fields for a
 * fragment container, a sort icon and a search text. inflate builds and optionally attaches the
 * tree and hands it to bind, which needs all three children and throws otherwise.
 * fragmentContainer is a child found by ID and is a different view from the FrameLayout root.
 */
package app.document.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.document.R;
import cn.nordalix.document.ui.widget.SortFileImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SelectLinkFileBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final SortFileImageView sortIcon;

    @NonNull
    public final TextView searchText;

    private SelectLinkFileBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout fragmentContainer,
            @NonNull SortFileImageView sortIcon,
            @NonNull TextView searchText) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.sortIcon = sortIcon;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectLinkFileBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectLinkFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false gives parent-specific layout params while returning the layout
        // root; addView then attaches it, so true with a null parent fails.
        View root = inflater.inflate(R.layout.doc_activity_select_link_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectLinkFileBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id on the ID that failed, and the throw
        // below reports it; with several missing, fl_fragment_container is checked first.
        missingId: {
            id = R.id.fl_fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = R.id.iv_sort;
            SortFileImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
            if (sortIcon == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new SelectLinkFileBinding((FrameLayout) rootView, fragmentContainer, sortIcon, searchText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
