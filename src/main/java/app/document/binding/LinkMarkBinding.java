/*
 * Binds the doc_activity_link_mark layout, a ScrollView root, to typed fields. There are two
 * detail sections: one for a file link with a large icon, name and remark, and one for a URL with
 * its text and remark. A creation-info text and a see-link text are bound as well. inflate builds
 * and optionally attaches the tree and passes it to bind, which needs all nine children present.
 * Both detail LinearLayouts are always bound together, and nothing here chooses between them.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LinkMarkBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView fileBigIcon;

    /**
     * Container for the file-link fields; it and urlLinkMarkDetail are always bound together.
     */
    @NonNull
    public final LinearLayout fileLinkMarkDetail;

    @NonNull
    public final LinearLayout urlLinkMarkDetail;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final TextView fileRemarkText;

    @NonNull
    public final TextView markCreateInfoText;

    @NonNull
    public final TextView seeLinkText;

    @NonNull
    public final TextView urlText;

    @NonNull
    public final TextView urlRemarkText;

    private LinkMarkBinding(@NonNull ScrollView rootView,
            @NonNull ImageView fileBigIcon,
            @NonNull LinearLayout fileLinkMarkDetail,
            @NonNull LinearLayout urlLinkMarkDetail,
            @NonNull TextView fileNameText,
            @NonNull TextView fileRemarkText,
            @NonNull TextView markCreateInfoText,
            @NonNull TextView seeLinkText,
            @NonNull TextView urlText,
            @NonNull TextView urlRemarkText) {
        this.rootView = rootView;
        this.fileBigIcon = fileBigIcon;
        this.fileLinkMarkDetail = fileLinkMarkDetail;
        this.urlLinkMarkDetail = urlLinkMarkDetail;
        this.fileNameText = fileNameText;
        this.fileRemarkText = fileRemarkText;
        this.markCreateInfoText = markCreateInfoText;
        this.seeLinkText = seeLinkText;
        this.urlText = urlText;
        this.urlRemarkText = urlRemarkText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkMarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, returning a detached root without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkMarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false gives parent-specific layout params but returns the layout
        // root rather than parent; addView does the attaching, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.doc_activity_link_mark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkMarkBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks out of this block with id still holding its ID. The
        // throw after the block then reports that single view, so when several are missing only
        // the first in this order, starting at iv_file_big_icon, is named.
        missingId: {
            id = R.id.iv_file_big_icon;
            ImageView fileBigIcon = ViewBindings.findChildViewById(rootView, id);
            if (fileBigIcon == null) {
                break missingId;
            }
            id = R.id.ll_file_link_mark_detail;
            LinearLayout fileLinkMarkDetail = ViewBindings.findChildViewById(rootView, id);
            if (fileLinkMarkDetail == null) {
                break missingId;
            }
            id = R.id.ll_url_link_mark_detail;
            LinearLayout urlLinkMarkDetail = ViewBindings.findChildViewById(rootView, id);
            if (urlLinkMarkDetail == null) {
                break missingId;
            }
            // tv_file_name is also an ID in the edit-file-link layout; each binding searches only
            // its own tree.
            id = R.id.tv_file_name;
            TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameText == null) {
                break missingId;
            }
            id = R.id.tv_file_remark;
            TextView fileRemarkText = ViewBindings.findChildViewById(rootView, id);
            if (fileRemarkText == null) {
                break missingId;
            }
            id = R.id.tv_mark_create_info;
            TextView markCreateInfoText = ViewBindings.findChildViewById(rootView, id);
            if (markCreateInfoText == null) {
                break missingId;
            }
            id = R.id.tv_see_link;
            TextView seeLinkText = ViewBindings.findChildViewById(rootView, id);
            if (seeLinkText == null) {
                break missingId;
            }
            id = R.id.tv_url;
            TextView urlText = ViewBindings.findChildViewById(rootView, id);
            if (urlText == null) {
                break missingId;
            }
            id = R.id.tv_url_remark;
            TextView urlRemarkText = ViewBindings.findChildViewById(rootView, id);
            if (urlRemarkText == null) {
                break missingId;
            }
            // The root is cast to ScrollView, which throws ClassCastException if the layout root
            // has another type.
            return new LinkMarkBinding((ScrollView) rootView, fileBigIcon, fileLinkMarkDetail, urlLinkMarkDetail, fileNameText, fileRemarkText, markCreateInfoText, seeLinkText, urlText, urlRemarkText);
        }
        // getResourceName formats the ID as package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
