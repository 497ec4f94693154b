/*
 * Binds the update-hint bar layout. inflate builds the view tree without attaching it, adds it to
 * the parent only when asked, then hands it to bind. bind looks up the two required TextViews and
 * wraps them with the root LinearLayout in a holder whose fields never change. A missing child
 * ends in a NullPointerException naming that child's resource.
 */
package app.document.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.nordalix.document.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FileUpdateHintBarBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvDownload;

    public final TextView tvTemporaryNot;

    private FileUpdateHintBarBinding(LinearLayout rootView, TextView tvDownload,
            TextView tvTemporaryNot) {
        this.rootView = rootView;
        this.tvDownload = tvDownload;
        this.tvTemporaryNot = tvTemporaryNot;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FileUpdateHintBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false and adding the root by hand keeps inflation the same either way.
        // When attachToParent is true the parent must not be null, because addView is called on
        // it.
        View root = inflater.inflate(R.layout.doc_view_file_need_update_hint_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileUpdateHintBarBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.tv_download;
            TextView tvDownload = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }

            id = R.id.tv_temporary_not;
            TextView tvTemporaryNot = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTemporaryNot == null) {
                break missingId;
            }

            // This casts rootView to LinearLayout, so a root of another type fails with
            // ClassCastException instead of the missing-view error.
            return new FileUpdateHintBarBinding((LinearLayout) rootView, tvDownload,
                    tvTemporaryNot);
        }
        // This line is reached only through a break, so id holds the lookup that failed. For
        // example, when tv_download is found but tv_temporary_not is not, the message names
        // tv_temporary_not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
