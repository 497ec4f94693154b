/*
 * Shows batch actions for a list of task ids and runs the chosen status change on every task in
 * that list. bind stores the ids and the callback, updateButtonVisibility picks one action group
 * from the first task's work status and the current user's role in that task, and
 * bindClickListeners wires the buttons. Most actions first check the whole list through
 * TaskFilterManager, then call the matching TaskStatusManager method for each id, redraw the
 * groups and call the listener. When the check fails, nothing changes and only a toast is shown.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.norvodor.binding.BaseCheckActionsBinding;
import app.name.UserSession;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.KeyProWorkTaskManager;
import cn.nordalix.norvodor.biz.manager.TaskFilterManager;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.norvodor.biz.manager.TaskStatusManager;
import cn.nordalix.norvodor.ui.fragement.TaskCheckDialogFragment;
import cn.nordalix.util.common.ToastUtils;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.List;

public class TaskOperationBar extends LinearLayout {
    /**
     * Raw list whose elements are read as Long ids; it must hold at least one element, because
     * updateButtonVisibility reads index 0 without checking.
     */
    private List taskIds;
    private BaseCheckActionsBinding binding;
    /**
     * Called after each successful action with no null check, so bind must receive a non-null
     * listener before any button is pressed.
     */
    private OperationListener listener;

    public interface OperationListener {
        void onOperated();
    }

    public TaskOperationBar(Context context) {
        this(context, null);
    }

    public TaskOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflates the bar layout and attaches it to this view; the generated binding gives direct
        // access to every group and button used below.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.norvodor_view_task_operation_bar, this, true);
    }

    /**
     * Each bind calls this again, which replaces the earlier listener on each button, since a view
     * holds one click listener.
     */
    private void bindClickListeners() {
        binding.btnCancelRequestCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to the GrowingIO auto-tracking SDK before the action runs.
                ViewClickInjector.viewOnClick(this, view);
                // This action has no pre-check: every id is returned, then the bar is redrawn from
                // the new state of the first task.
                for (Long taskId : (List<Long>) taskIds) {
                    TaskStatusManager.getInstance().returnToWorker(taskId);
                }
                updateButtonVisibility();
                listener.onOperated();
            }
        });
        binding.btnCheckNotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                // The filter check with code 40 must hold for the whole list; if it fails, no task
                // changes and only the toast is shown.
                if (TaskFilterManager.getInstance().allTasksHaveRole(taskIds, 40)) {
                    for (Long taskId : (List<Long>) taskIds) {
                        TaskStatusManager.getInstance().submitCheckReject(taskId);
                    }
                    updateButtonVisibility();
                    listener.onOperated();
                } else {
                    ToastUtils.showToast(getContext(), R.string.norvodor_must_finish_all_require_must_check_item);
                }
            }
        });
        binding.btnCheckPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                // Same flow as the reject button, but the list is checked with code 30 and each
                // task is passed instead.
                if (TaskFilterManager.getInstance().allTasksHaveRole(taskIds, 30)) {
                    for (Long taskId : (List<Long>) taskIds) {
                        TaskStatusManager.getInstance().passCheck(taskId);
                    }
                    updateButtonVisibility();
                    listener.onOperated();
                } else {
                    ToastUtils.showToast(getContext(), R.string.norvodor_must_finish_all_require_must_check_item);
                }
            }
        });
        binding.btnSpotCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                // The dialog is created with code 30 and reports pass or fail through onResult;
                // only then is the list checked, with code 50 for a pass and 60 for a fail.
                // Showing it casts the context, so the bar must live in an AppCompatActivity.
                new TaskCheckDialogFragment(30, new TaskCheckDialogFragment.CheckResultListener() {
                    @Override
                    public void onResult(boolean passed) {
                        if (passed) {
                            if (TaskFilterManager.getInstance().allTasksHaveRole(taskIds, 50)) {
                                for (Long taskId : (List<Long>) taskIds) {
                                    TaskStatusManager.getInstance().passSpotCheck(taskId);
                                }
                                updateButtonVisibility();
                                listener.onOperated();
                            } else {
                                ToastUtils.showToast(getContext(), R.string.norvodor_must_finish_all_require_must_check_item);
                            }
                        } else {
                            if (TaskFilterManager.getInstance().allTasksHaveRole(taskIds, 60)) {
                                for (Long taskId : (List<Long>) taskIds) {
                                    TaskStatusManager.getInstance().submitSpotCheckReject(taskId);
                                }
                                updateButtonVisibility();
                                listener.onOperated();
                            } else {
                                ToastUtils.showToast(getContext(), R.string.norvodor_must_finish_all_require_must_check_item);
                            }
                        }
                    }
                }).show(((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction(), "TaskCheckDialogFragment");
            }
        });
        binding.btnFixRejectAndRequestCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewClickInjector.viewOnClick(this, view);
                // Checks code 10 for every task, then calls assignTask with a null second argument
                // for each id.
                if (TaskFilterManager.getInstance().allTasksHaveRole(taskIds, 10)) {
                    for (Long taskId : (List<Long>) taskIds) {
                        TaskStatusManager.getInstance().assignTask(taskId, null);
                    }
                    updateButtonVisibility();
                    listener.onOperated();
                } else {
                    ToastUtils.showToast(getContext(), R.string.norvodor_must_finish_all_require_must_check_item);
                }
            }
        });
    }

    private void updateButtonVisibility() {
        // Hiding all four groups first means only the group chosen below stays visible after a
        // status change; a work status other than 2, 3 or 4 leaves the bar empty.
        binding.llCancelRequestCheck.setVisibility(View.GONE);
        binding.llDealWaitCheck.setVisibility(View.GONE);
        binding.llSpotCheck.setVisibility(View.GONE);
        binding.llDealReject.setVisibility(View.GONE);
        // Only the first id decides the layout, so a mixed list is shown in the state of its first
        // task.
        Long firstTaskId = (Long) taskIds.get(0);
        KeyProTask task = KeyProTaskManager.getInstance().getTask(firstTaskId);
        int role = TaskRoleManager.getInstance().getUserRoleInTask((Long) taskIds.get(0), UserSession.getInstance().getUserId());
        int workStatus = task.getWork_status();
        // The first task's work status and the user's role in it decide which actions are shown.
        switch (workStatus) {
            case 3:
                if (role == 10) {
                    binding.llCancelRequestCheck.setVisibility(View.VISIBLE);
                    binding.btnCancelRequestCheck.setVisibility(View.VISIBLE);
                    if (!KeyProWorkTaskManager.getInstance().hasFinishedWorkTask(firstTaskId)) {
                        // INVISIBLE rather than GONE keeps the button's space in the row, so the
                        // group stays shown while the cancel button cannot be pressed until
                        // hasFinishedWorkTask returns true for the first task.
                        binding.btnCancelRequestCheck.setVisibility(View.INVISIBLE);
                    }
                } else if (role == 20) {
                    binding.llDealWaitCheck.setVisibility(View.VISIBLE);
                } else if (role == 30) {
                    // With role 30 the group is shown but its button is hidden, so the row appears
                    // without offering an action.
                    binding.llCancelRequestCheck.setVisibility(View.VISIBLE);
                    binding.btnCancelRequestCheck.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                binding.llSpotCheck.setVisibility(View.VISIBLE);
                // Unboxing the spot-check status requires it to be non-null; status 3 switches the
                // hint and button to the spot-check-again texts, and any other value uses the
                // first-time texts.
                if (task.getSpot_check_status().intValue() == 3) {
                    binding.tvSpotCheckHint.setText(R.string.norvodor_check_pass_and_spot_check_pass);
                    binding.btnSpotCheck.setText(R.string.norvodor_spot_check_again);
                } else {
                    binding.tvSpotCheckHint.setText(R.string.norvodor_batch_check_pass);
                    binding.btnSpotCheck.setText(R.string.norvodor_task_action_spot_checker_check);
                }
                // The spot-check button can be pressed only for role 30; other roles see the hint
                // alone.
                if (role == 30) {
                    binding.btnSpotCheck.setVisibility(View.VISIBLE);
                } else {
                    binding.btnSpotCheck.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                // For status 2 the reject group appears only after at least one check or
                // spot-check rejection; for example, counts 0 and 1 show it, while 0 and 0 leave
                // the bar empty.
                if (task.getCheck_reject_count() > 0 || task.getSpot_check_reject_count() > 0) {
                    binding.llDealReject.setVisibility(View.VISIBLE);
                    if (role == 10) {
                        binding.btnFixRejectAndRequestCheck.setVisibility(View.VISIBLE);
                    } else {
                        binding.btnFixRejectAndRequestCheck.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Order matters: the ids and listener must be stored before updateButtonVisibility reads them.
     * The click handlers read the fields at click time, so a later bind changes what they act on.
     */
    public void bind(List taskIds, OperationListener listener) {
        this.taskIds = taskIds;
        this.listener = listener;
        updateButtonVisibility();
        bindClickListeners();
    }
}
