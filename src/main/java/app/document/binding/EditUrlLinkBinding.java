/*
 * Binds the doc_activity_edit_url_link layout, a ScrollView root with two ClearableEditText fields
 * for a URL and its remark plus a save text, to typed fields. inflate creates and optionally
 * attaches the tree, then bind looks up each child and throws on the first one absent. A returned
 * binding therefore always has all three children.
 */
package app.document.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.document.R;
import cn.nordalix.widget.edittext.ClearableEditText;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class EditUrlLinkBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ClearableEditText urlContentEdit;

    @NonNull
    public final ClearableEditText urlRemarkEdit;

    @NonNull
    public final TextView saveUrlLinkText;

    private EditUrlLinkBinding(@NonNull ScrollView rootView,
            @NonNull ClearableEditText urlContentEdit,
            @NonNull ClearableEditText urlRemarkEdit,
            @NonNull TextView saveUrlLinkText) {
        this.rootView = rootView;
        this.urlContentEdit = urlContentEdit;
        this.urlRemarkEdit = urlRemarkEdit;
        this.saveUrlLinkText = saveUrlLinkText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EditUrlLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditUrlLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but false keeps the return value as the layout root and lets the
        // inflater derive parent-specific layout params; addView attaches it afterwards, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.doc_activity_edit_url_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditUrlLinkBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out with id set to the failed lookup's ID lets the one throw statement below
        // serve all three checks and name the first missing view.
        missingId: {
            id = R.id.et_url_content;
            ClearableEditText urlContentEdit = ViewBindings.findChildViewById(rootView, id);
            if (urlContentEdit == null) {
                break missingId;
            }

            id = R.id.et_url_remark;
            ClearableEditText urlRemarkEdit = ViewBindings.findChildViewById(rootView, id);
            if (urlRemarkEdit == null) {
                break missingId;
            }

            id = R.id.tv_save_url_link;
            TextView saveUrlLinkText = ViewBindings.findChildViewById(rootView, id);
            if (saveUrlLinkText == null) {
                break missingId;
            }

            // The ScrollView cast throws ClassCastException for a root of any other type.
            return new EditUrlLinkBinding((ScrollView) rootView, urlContentEdit, urlRemarkEdit, saveUrlLinkText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
