/*
 * Abstract DialogFragment base that stores one SyncCallback through final accessors, so a host can
 * receive a sync success or an error message.
 */
package cn.nordalix.publicui.ui.fragment;

import androidx.fragment.app.DialogFragment;

public abstract class BaseSyncSimplePhotoFragment extends DialogFragment {
    private SyncCallback syncCallback;

    public final SyncCallback getSyncCallback() {
        return this.syncCallback;
    }

    public final void setSyncCallback(SyncCallback value) {
        this.syncCallback = value;
    }

    public interface SyncCallback {
        void onSuccess();

        void onError(String errorMsg);
    }
}
