/*
 * Binds the doc_activity_download_file layout to typed fields: a downloading section with its
 * progress bar and progress text, and failed, not-yet and succeeded texts. inflate builds the
 * tree, optionally attaches it and calls bind, which checks each required child in turn and throws
 * on the first one absent. The RelativeLayout root is exposed both through getRoot and as
 * rootLayout, and these are the same object.
 */
package app.document.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.nordalix.document.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DownloadFileBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout downloadingLayout;

    @NonNull
    public final ProgressBar downloadProgress;

    /**
     * Same object as rootView; bind fills it by casting the root, not by an ID lookup.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView failedText;

    @NonNull
    public final TextView notYetText;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView succeedText;

    private DownloadFileBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout downloadingLayout,
            @NonNull ProgressBar downloadProgress,
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView failedText,
            @NonNull TextView notYetText,
            @NonNull TextView progressText,
            @NonNull TextView succeedText) {
        this.rootView = rootView;
        this.downloadingLayout = downloadingLayout;
        this.downloadProgress = downloadProgress;
        this.rootLayout = rootLayout;
        this.failedText = failedText;
        this.notYetText = notYetText;
        this.progressText = progressText;
        this.succeedText = succeedText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadFileBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes no parent, so the root is returned detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent with false so it can derive layout params for parent but still
        // return the layout root; addView attaches it afterwards, which means attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.doc_activity_download_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadFileBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order and each one throws at once, so when several views are
        // missing the message names the first in this order, starting with ll_download_ing_root.
        int id = R.id.ll_download_ing_root;
        LinearLayout downloadingLayout = ViewBindings.findChildViewById(rootView, id);
        if (downloadingLayout == null) {
            // getResourceName turns the numeric ID into its package:type/name form for the
            // message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.pb_download;
        ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
        if (downloadProgress == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast sits between lookups, so a root that is not a RelativeLayout throws
        // ClassCastException here only if the first two lookups succeeded.
        RelativeLayout rootLayout = (RelativeLayout) rootView;
        id = R.id.tv_download_failed;
        TextView failedText = ViewBindings.findChildViewById(rootView, id);
        if (failedText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.tv_download_not_yet;
        TextView notYetText = ViewBindings.findChildViewById(rootView, id);
        if (notYetText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.tv_download_progress;
        TextView progressText = ViewBindings.findChildViewById(rootView, id);
        if (progressText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.tv_download_succeed;
        TextView succeedText = ViewBindings.findChildViewById(rootView, id);
        if (succeedText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast again for rootView, giving the same reference already stored in
        // rootLayout.
        return new DownloadFileBinding((RelativeLayout) rootView, downloadingLayout,
                downloadProgress, rootLayout, failedText, notYetText, progressText, succeedText);
    }
}
