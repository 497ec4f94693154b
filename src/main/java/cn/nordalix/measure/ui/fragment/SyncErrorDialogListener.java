/*
 * Handles the buttons of the sync error dialog. The positive button restarts a sync of the
 * fragment's current selection, using the force flag held by the displayer. The negative button
 * only closes the dialog.
 */
package cn.nordalix.measure.ui.fragment;

import android.content.DialogInterface;

import callback.DialogCallback;

class SyncErrorDialogListener implements DialogCallback {
    final SyncErrorDisplayer displayer;

    SyncErrorDialogListener(SyncErrorDisplayer displayer) {
        this.displayer = displayer;
    }


    @Override
    public void onPositiveClick(DialogInterface dialog) {
        SyncErrorDisplayer errorDisplayer = this.displayer;
        TaskListFragment.startSelectedSync(errorDisplayer.fragment, errorDisplayer.force);
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        dialog.dismiss();
    }
}
