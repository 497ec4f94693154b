/*
 * Binds the doc_fragment_document_file_list layout, a RelativeLayout root holding a RecyclerView
 * and an empty-data hint view, to typed fields. Only the three-argument inflate is offered; it
 * inflates, optionally attaches and then calls bind. bind can also be called directly on a tree
 * inflated elsewhere, and either way both children must be present.
 */
package app.document.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.document.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DocumentFileListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView fileList;

    @NonNull
    public final View emptyDataHint;

    private DocumentFileListBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView fileList,
            @NonNull View emptyDataHint) {
        this.rootView = rootView;
        this.fileList = fileList;
        this.emptyDataHint = emptyDataHint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocumentFileListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.doc_fragment_document_file_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentFileListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to the ID just
        // tried, so the code after the block names the first missing view; the lookup order
        // decides which ID is reported when several are absent.
        missingId: {
            id = R.id.rv_document_file_list;
            RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
            if (fileList == null) {
                break missingId;
            }

            id = R.id.view_empty_data_hint;
            View emptyDataHint = ViewBindings.findChildViewById(rootView, id);
            if (emptyDataHint == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
            return new DocumentFileListBinding((RelativeLayout) rootView, fileList, emptyDataHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
