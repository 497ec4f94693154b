/*
 * Shows a confirmation dialog naming a batch action and the number of selected tasks, and on
 * confirm applies that action to each task on a background thread. The action code given at
 * construction drives both the title text in onCreateDialog and the TaskStatusManager call in
 * applyBatchAction, so both switches must list the same codes. While the work runs, a shared
 * loading indicator is shown. Completion or error hides it and dismisses the dialog, and only
 * success notifies the callback.
 */
package cn.nordalix.norvodor.ui.fragement.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.TaskStatusManager;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import widget.dialog.LoadingDialogManager;
import app.autoupdate.AutoUpdateManager;
import dialogutil.LoadingDialogHelper;

/**
 * 对选中的任务批量执行操作（开始/申请复查，复查合格/不合格，抽查合格/不合格）
 */
@SuppressLint("ValidFragment")
public class BatchTaskActionDialogFragment extends DialogFragment {

    /**
     * Receives one notice, on the main thread, after every selected task has been processed
     * without an exception; it is never called on failure.
     */
    public interface ActionCallback {
        void onActionCompleted();
    }

    private ActionCallback callback;
    private int actionType;
    /**
     * Raw list: applyBatchAction casts each element to Long, so an element of another type throws
     * there and the batch ends through onError.
     */
    private List taskIds = new ArrayList();

    /**
     * An instance built this way has action code 0 and no tasks, so confirming it changes nothing.
     */
    public BatchTaskActionDialogFragment() {
    }

    public BatchTaskActionDialogFragment(int actionType, List<Long> selectedTaskIds, ActionCallback callback) {
        this.actionType = actionType;
        this.taskIds = selectedTaskIds;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        int taskSize = taskIds.size();
        String actionName = "";
        // Codes 10, 20, 51, 52, 81 and 82 map to label resources; any other code gets no label and
        // has no matching step in applyBatchAction.
        switch (actionType) {
            case 10:
                actionName = getString(R.string.norvodor_batch_start_work);
                break;
            case 20:
                actionName = getString(R.string.norvodor_batch_request_check);
                break;
            case 51:
                actionName = getString(R.string.norvodor_batch_check_pass);
                break;
            case 52:
                actionName = getString(R.string.norvodor_batch_check_not_pass);
                break;
            case 81:
                actionName = getString(R.string.norvodor_batch_spot_check_pass);
                break;
            case 82:
                actionName = getString(R.string.norvodor_batch_spot_check_not_pass);
                break;
            default:
                break;
        }
        // Example: three tasks with code 51 pass "3" and the check-pass label as the two format
        // arguments of the message.
        String message = getString(R.string.norvodor_batch_action_dialog_message, String.valueOf(taskSize), actionName);
        builder.setTitle(actionName);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                // The dialog is made non-dismissible before loading starts, and both result paths
                // restore this before dismissing it.
                LoadingDialogHelper.setDismissible(getDialog(), false);
                LoadingDialogManager.getInstance().showLoading(getContext());
                // applyBatchAction runs on the io scheduler and results return on the main thread;
                // an exception thrown inside subscribe reaches onError instead of onComplete.
                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        applyBatchAction();
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // The auto-update attempt runs first, then the loading indicator and
                        // dialog close, and the callback fires last.
                        AutoUpdateManager.getInstance().tryAutoUpdateAfterSave();
                        LoadingDialogManager.getInstance().dismiss();
                        // getDialog can be null once the fragment has lost its dialog during the
                        // run, and then the dismissal is skipped.
                        Dialog batchDialog = getDialog();
                        if (batchDialog != null) {
                            LoadingDialogHelper.setDismissible(batchDialog, true);
                            batchDialog.dismiss();
                        }
                        if (callback != null) {
                            callback.onActionCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure only closes the loading indicator and the dialog; no error is
                        // shown.
                        LoadingDialogManager.getInstance().dismiss();
                        Dialog batchDialog = getDialog();
                        if (batchDialog != null) {
                            LoadingDialogHelper.setDismissible(batchDialog, true);
                            batchDialog.dismiss();
                        }
                    }
                });
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    /**
     * Handles tasks one at a time in list order with one TaskStatusManager call per id; an
     * exception stops the loop and leaves earlier tasks already changed.
     */
    private void applyBatchAction() {
        for (Object idObj : taskIds) {
            Long taskId = (Long) idObj;
            switch (actionType) {
                case 10:
                    TaskStatusManager.getInstance().reworkTask(taskId);
                    break;
                case 20:
                    TaskStatusManager.getInstance().assignTask(taskId, null);
                    break;
                case 51:
                    TaskStatusManager.getInstance().passCheck(taskId);
                    break;
                case 52:
                    TaskStatusManager.getInstance().submitCheckReject(taskId);
                    break;
                case 81:
                    TaskStatusManager.getInstance().passSpotCheck(taskId);
                    break;
                case 82:
                    TaskStatusManager.getInstance().submitSpotCheckReject(taskId);
                    break;
                default:
                    break;
            }
        }
    }
}
