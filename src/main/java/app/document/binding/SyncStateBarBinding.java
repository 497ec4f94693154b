/*
 * Binds the sync-state bar, a LinearLayout root holding three TextViews for the need-sync,
 * finished and in-progress states. inflate builds the tree detached, attaches it when asked, and
 * delegates to bind. bind checks each TextView in turn and reports the first missing one by
 * resource name through a NullPointerException.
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

public final class SyncStateBarBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView: bind passes the root, cast once, as both arguments, so
     * the two fields refer to one view.
     */
    public final LinearLayout syncBar;

    public final TextView tvNeedSync;

    public final TextView tvSyncFinished;

    public final TextView tvSyncingWithProgress;

    private SyncStateBarBinding(LinearLayout rootView, LinearLayout syncBar, TextView tvNeedSync,
            TextView tvSyncFinished, TextView tvSyncingWithProgress) {
        this.rootView = rootView;
        this.syncBar = syncBar;
        this.tvNeedSync = tvNeedSync;
        this.tvSyncFinished = tvSyncFinished;
        this.tvSyncingWithProgress = tvSyncingWithProgress;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SyncStateBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The tree is attached only on request, after inflation. A null parent with attachToParent
        // set to true fails at addView.
        View root = inflater.inflate(R.layout.doc_view_main_sync_state_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SyncStateBarBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // This view is taken from the root itself rather than looked up by id. That means this
            // cast can throw ClassCastException before any child check runs.
            LinearLayout syncBar = (LinearLayout) rootView;

            id = R.id.tv_need_sync;
            TextView tvNeedSync = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNeedSync == null) {
                break missingId;
            }

            id = R.id.tv_sync_finished;
            TextView tvSyncFinished = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSyncFinished == null) {
                break missingId;
            }

            id = R.id.tv_syncing_with_progress;
            TextView tvSyncingWithProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSyncingWithProgress == null) {
                break missingId;
            }

            return new SyncStateBarBinding((LinearLayout) rootView, syncBar, tvNeedSync,
                    tvSyncFinished, tvSyncingWithProgress);
        }
        // id holds whichever lookup failed. For example, if tv_need_sync and tv_sync_finished
        // exist but tv_syncing_with_progress does not, the message names the third.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
