/*
 * Acts as the error consumer of the fragment's task download. It wraps the failure into a
 * BizException and shows the default error dialog, whose retry reruns the download with the same
 * completion action. It then closes the loading dialog.
 */
package cn.nordalix.measure.ui.fragment;

import android.app.Activity;

import app.exception.BizExceptions;

import cn.nordalix.brirevio.crash.exception.BizException;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import widget.dialog.LoadingDialogManager;

class TaskDownloadErrorHandler implements Consumer<Throwable> {
    final TaskListFragment fragment;
    final Action action;

    TaskDownloadErrorHandler(TaskListFragment fragment, Action action) {
        this.fragment = fragment;
        this.action = action;
    }


    public void handleError(Throwable throwable) {
        BizException e = BizExceptions.wrapException(throwable, "M04");
        // The fragment's context is set to the host activity in onCreateView, so this cast holds
        // once the view exists.
        BizExceptions.showDialogDefault((Activity) TaskListFragment.getFragmentContext(fragment), e, new RetryDialogListener(this));

        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void accept(Throwable throwable) {
        handleError(throwable);
    }
}
