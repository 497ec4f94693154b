/*
 * Binds the doc_activity_edit_file_link layout, a ScrollView root, to typed fields: a
 * ClearableEditText for a remark, a file icon, a selected-file info row with its info and name
 * texts, and a save text. inflate builds and optionally attaches the tree, then bind resolves all
 * six children by ID and wraps them together with the root. bind throws rather than return a
 * partial binding, so no field is null after construction.
 */
package app.document.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.document.R;
import cn.nordalix.widget.edittext.ClearableEditText;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class EditFileLinkBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ClearableEditText fileRemarkEdit;

    @NonNull
    public final ImageView fileIcon;

    @NonNull
    public final LinearLayout selectedFileInfo;

    @NonNull
    public final TextView fileInfoText;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final TextView saveFileLinkText;

    private EditFileLinkBinding(@NonNull ScrollView rootView,
            @NonNull ClearableEditText fileRemarkEdit,
            @NonNull ImageView fileIcon,
            @NonNull LinearLayout selectedFileInfo,
            @NonNull TextView fileInfoText,
            @NonNull TextView fileNameText,
            @NonNull TextView saveFileLinkText) {
        this.rootView = rootView;
        this.fileRemarkEdit = fileRemarkEdit;
        this.fileIcon = fileIcon;
        this.selectedFileInfo = selectedFileInfo;
        this.fileInfoText = fileInfoText;
        this.fileNameText = fileNameText;
        this.saveFileLinkText = saveFileLinkText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EditFileLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFileLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater apply parent-specific
        // layout params while returning the ScrollView root; addView then attaches it, so passing
        // true with a null parent fails.
        View root = inflater.inflate(R.layout.doc_activity_edit_file_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditFileLinkBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id holding the ID that failed, and the
        // shared throw below reports it; only the first missing view in this order is named.
        missingId: {
            id = R.id.et_file_remark;
            ClearableEditText fileRemarkEdit = ViewBindings.findChildViewById(rootView, id);
            if (fileRemarkEdit == null) {
                break missingId;
            }
            id = R.id.iv_file_icon;
            ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
            if (fileIcon == null) {
                break missingId;
            }
            id = R.id.ll_selected_file_info;
            LinearLayout selectedFileInfo = ViewBindings.findChildViewById(rootView, id);
            if (selectedFileInfo == null) {
                break missingId;
            }
            id = R.id.tv_file_info;
            TextView fileInfoText = ViewBindings.findChildViewById(rootView, id);
            if (fileInfoText == null) {
                break missingId;
            }
            // tv_file_name is also used as an ID in the link-mark layout; lookups search only
            // below this root, so the two layouts do not clash.
            id = R.id.tv_file_name;
            TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameText == null) {
                break missingId;
            }
            id = R.id.tv_save_file_link;
            TextView saveFileLinkText = ViewBindings.findChildViewById(rootView, id);
            if (saveFileLinkText == null) {
                break missingId;
            }
            // Casting to ScrollView throws ClassCastException if the layout root is of another
            // type.
            return new EditFileLinkBinding((ScrollView) rootView, fileRemarkEdit, fileIcon, selectedFileInfo, fileInfoText, fileNameText, saveFileLinkText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
