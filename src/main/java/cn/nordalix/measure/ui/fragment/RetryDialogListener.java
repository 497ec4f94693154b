/*
 * Handles the buttons of the dialog shown when the task download fails. The positive button runs
 * the download again through the fragment with the same completion action. Both buttons close the
 * dialog.
 */
package cn.nordalix.measure.ui.fragment;

import android.content.DialogInterface;

import callback.DialogCallback;

class RetryDialogListener implements DialogCallback {
    final TaskDownloadErrorHandler errorHandler;

    RetryDialogListener(TaskDownloadErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        TaskListFragment.requestTaskDownload(errorHandler.fragment, errorHandler.action);
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        dialog.dismiss();
    }
}
