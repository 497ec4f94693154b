/*
 * Shows one status line and one action button for the task that CurrentTaskState holds when the
 * view is built. refreshStatus asks TaskStatusHelper for a status object built from that task and
 * the current role type. The object's action type then chooses what a click does: rework at once,
 * confirm in an AlertDialog, or open TaskCheckDialogFragment for a pass or fail verdict. After a
 * status change, refresh redraws the bar, notifies the optional listener and asks
 * AutoUpdateManager to try an update.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.autoupdate.AutoUpdateManager;
import app.norvodor.helper.TaskStatusHelper;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.biz.manager.KeyProCompleteRecordManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.TaskStatusManager;
import cn.nordalix.norvodor.ui.fragement.TaskCheckDialogFragment;
import cn.nordalix.util.common.ToastUtils;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

public class TaskStatusControlBar extends LinearLayout implements View.OnClickListener {
    /**
     * Assigned only in initViews, so a later change of the current task in CurrentTaskState does
     * not reach this bar.
     */
    private Long taskId;
    /**
     * Rebuilt by each refreshStatus; onClick reads its action type, so clicks follow the state of
     * the last redraw.
     */
    private TaskStatusHelper.TaskStatusInfo statusInfo;
    private StatusChangeListener listener;
    private TextView statusText;
    private TextView actionButton;
    /**
     * The button's original colors, kept so they can be restored after a null action type has
     * replaced them with the normal text color.
     */
    private ColorStateList actionTextColors;

    public TaskStatusControlBar(Context context) {
        this(context, null);
    }

    public TaskStatusControlBar(Context context, AttributeSet attrs) {
        // Every constructor ends in the three-argument one, so initViews runs however the view is
        // created.
        this(context, attrs, 0);
    }

    public TaskStatusControlBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Views are inflated and looked up first; refreshStatus runs last because it needs both
        // text views and the task id.
        LayoutInflater.from(getContext()).inflate(R.layout.norvodor_layout_task_status_control_bar, this);
        statusText = findViewById(R.id.tv_task_status_for_role);
        actionButton = findViewById(R.id.tv_task_action);
        actionButton.setOnClickListener(this);
        // Captured before refreshStatus can change the color, so it holds the layout's own color
        // list.
        actionTextColors = actionButton.getTextColors();
        taskId = CurrentTaskState.getInstance().getCurrentTaskId();
        refreshStatus();
    }

    private void notifyStatusChanged() {
        if (listener != null) {
            listener.onStatusChanged();
        }
    }

    private void refreshStatus() {
        KeyProTask task = KeyProTaskManager.getInstance().getTask(taskId);
        int role = CurrentTaskState.getInstance().getCurrentRoleType();
        statusInfo = TaskStatusHelper.buildStatus(getContext(), task, role);
        statusText.setText(statusInfo.getStatusText());
        actionButton.setText(statusInfo.getActionText());
        // A null action type marks a button with nothing to do; it is drawn in the plain text
        // color and onClick ignores it.
        if (statusInfo.getActionType() == null) {
            actionButton.setTextColor(getResources().getColor(R.color.selectable_text_normal));
        } else {
            actionButton.setTextColor(actionTextColors);
        }
    }

    /**
     * Called after every status-changing action; the listener is notified only after the bar
     * already shows the new state.
     */
    public void refresh() {
        refreshStatus();
        notifyStatusChanged();
        AutoUpdateManager.getInstance().tryAutoUpdateAfterSave();
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the GrowingIO auto-tracking SDK before the action runs.
        ViewClickInjector.viewOnClick(this, view);
        if (view.getId() == R.id.tv_task_action) {
            if (statusInfo.getActionType() == null) {
                return;
            }
            switch (statusInfo.getActionType()) {
                // Action 10 needs no confirmation: the task is reworked and the bar is redrawn at
                // once.
                case 10:
                    TaskStatusManager.getInstance().reworkTask(taskId);
                    refresh();
                    break;
                case 20:
                    // The completion check with code 10 gates the request. When it passes, the
                    // incomplete items are counted, and any count above zero is added to the
                    // message; 2 open items, for example, append a second line built with "2".
                    if (KeyProCompleteRecordManager.getInstance().isAllItemsCompleted(taskId, 10)) {
                        int notComplete = KeyProCompleteRecordManager.getInstance().countIncompleteItems(taskId);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(getContext().getString(R.string.norvodor_dialog_title_request_check));
                        String message = getContext().getString(R.string.norvodor_dialog_message_request_check);
                        if (notComplete > 0) {
                            message += "\n" + getContext().getString(R.string.norvodor_dialog_message_request_check_not_complete_log_count, String.valueOf(notComplete));
                        }
                        builder.setMessage(message);
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogInjector.dialogOnClick(this, dialog, which);
                                // Nothing changes unless OK is pressed; the cancel button only
                                // closes the dialog.
                                TaskStatusManager.getInstance().assignTask(taskId, null);
                                refresh();
                            }
                        });
                        builder.show();
                    } else {
                        ToastUtils.showToast(getContext(), R.string.norvodor_must_finish_all_require_must_check_item);
                    }
                    break;
                case 50:
                    // The dialog is created with code 20, and showing it casts the context, so the
                    // bar must live in an AppCompatActivity.
                    new TaskCheckDialogFragment(20, new TaskCheckDialogFragment.CheckResultListener() {
                        @Override
                        public void onResult(boolean passed) {
                            // The check request is cancelled before the verdict is examined, so it
                            // stays cancelled even when the completion check below fails and only
                            // a toast is shown.
                            TaskStatusManager.getInstance().cancelCheckRequest(taskId);
                            if (passed) {
                                if (KeyProCompleteRecordManager.getInstance().isAllItemsCompleted(taskId, 30)) {
                                    TaskStatusManager.getInstance().passCheck(taskId);
                                } else {
                                    ToastUtils.showToast(getContext(), R.string.norvodor_must_finish_all_require_must_check_item);
                                }
                            } else {
                                if (KeyProCompleteRecordManager.getInstance().isAllItemsCompleted(taskId, 40)) {
                                    TaskStatusManager.getInstance().submitCheckReject(taskId);
                                } else {
                                    ToastUtils.showToast(getContext(), R.string.norvodor_must_finish_all_require_must_check_item);
                                }
                            }
                            // Redraws in every branch, including the toast ones, because the
                            // cancellation above has already changed the task.
                            refresh();
                        }
                    }).show(((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction(), "TaskCheckDialogFragment");
                    break;
                case 60:
                    // Actions 60 and 90 use the same confirm dialog text and differ only in the
                    // manager call made on OK.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(getContext().getString(R.string.norvodor_dialog_title_check_reject));
                    builder.setMessage(getContext().getString(R.string.norvodor_dialog_message_check_reject));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogInjector.dialogOnClick(this, dialog, which);
                            TaskStatusManager.getInstance().resubmitCheckReject(taskId);
                            refresh();
                        }
                    });
                    builder.show();
                    break;
                case 80:
                    // Unlike action 50, nothing is cancelled first: a pass needs completion check
                    // 50, a fail needs 60, and the bar is redrawn either way.
                    new TaskCheckDialogFragment(30, new TaskCheckDialogFragment.CheckResultListener() {
                        @Override
                        public void onResult(boolean passed) {
                            if (passed) {
                                if (KeyProCompleteRecordManager.getInstance().isAllItemsCompleted(taskId, 50)) {
                                    TaskStatusManager.getInstance().passSpotCheck(taskId);
                                } else {
                                    ToastUtils.showToast(getContext(), R.string.norvodor_must_finish_all_require_must_check_item);
                                }
                            } else {
                                if (KeyProCompleteRecordManager.getInstance().isAllItemsCompleted(taskId, 60)) {
                                    TaskStatusManager.getInstance().submitSpotCheckReject(taskId);
                                } else {
                                    ToastUtils.showToast(getContext(), R.string.norvodor_must_finish_all_require_must_check_item);
                                }
                            }
                            refresh();
                        }
                    }).show(((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction(), "TaskCheckDialogFragment");
                    break;
                case 90:
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
                    builder2.setTitle(getContext().getString(R.string.norvodor_dialog_title_check_reject));
                    builder2.setMessage(getContext().getString(R.string.norvodor_dialog_message_check_reject));
                    builder2.setNegativeButton(R.string.cancel, null);
                    builder2.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogInjector.dialogOnClick(this, dialog, which);
                            TaskStatusManager.getInstance().resubmitSpotCheck(taskId);
                            refresh();
                        }
                    });
                    builder2.show();
                    break;
            }
        }
    }

    /**
     * Optional; notifyStatusChanged skips the callback while this is null.
     */
    public void setOnTaskStatusChangeListener(StatusChangeListener listener) {
        this.listener = listener;
    }

    public interface StatusChangeListener {
        void onStatusChanged();
    }
}
