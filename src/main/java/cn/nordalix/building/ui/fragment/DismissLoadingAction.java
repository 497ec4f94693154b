/*
 * Completion callback for the clear-task Completable. On the main thread it closes the shared
 * loading dialog that ClearTaskConfirmListener opened before the work began.
 */
package cn.nordalix.building.ui.fragment;

import widget.dialog.LoadingDialogManager;

import io.reactivex.functions.Action;

class DismissLoadingAction implements Action {


    final ClearTaskConfirmListener listener;

    DismissLoadingAction(ClearTaskConfirmListener clearTaskConfirmListener) {
        this.listener = clearTaskConfirmListener;
    }

    @Override
    public void run() {
        LoadingDialogManager.getInstance().dismiss();
    }
}
