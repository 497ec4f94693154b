/*
 * Shows a sync failure on the UI thread. It closes the loading dialog and reloads the fragment's
 * task list, then opens the default error dialog. A retry from that dialog repeats the sync with
 * the same force flag and the same selection.
 */
package cn.nordalix.measure.ui.fragment;

import cn.nordalix.brirevio.crash.exception.BizException;

import app.exception.BizExceptions;

import widget.dialog.LoadingDialogManager;

class SyncErrorDisplayer implements Runnable {
    final TaskListFragment fragment;
    final BizException error;
    final boolean force;

    SyncErrorDisplayer(TaskListFragment fragment, BizException error, boolean force) {
        this.fragment = fragment;
        this.error = error;
        this.force = force;
    }


    @Override
    public void run() {
        LoadingDialogManager.getInstance().dismiss();
        this.fragment.onDismiss2();
        BizExceptions.showDialogDefault(fragment.getActivity(), this.error, new SyncErrorDialogListener(this));
    }

}
