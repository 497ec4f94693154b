/*
 * Shows check items for a batch of tasks and lets the user mark an item complete for all of them
 * at once. The constructor resolves the task ids to tasks and captures the current user id.
 * loadData then builds the records, the passed-flag map and the record-status map on an io thread,
 * and redraws on the main thread. Checking a row's box opens a description dialog. Saving writes
 * one completion record for each task that has none yet for the item and marks the item as
 * recorded in statusMap, while cancelling unchecks the box. The row's issue icon opens the issue
 * screen for that item across all the batch's tasks.
 */
package app.norvodor.area;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CheckItemManager;
import cn.nordalix.norvodor.biz.manager.KeyProCompleteRecordManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.norvodor.domain.biz.CheckItemRecordStatus;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.norvodor.ui.activity.biz.IssueActivity;
import cn.nordalix.norvodor.ui.fragement.AddDescDialogFragment;
import cn.nordalix.norvodor.widget.CheckItemTypeFlagView;

import app.norvodor.helper.InfoIconBinder;
import app.name.UserSession;
import app.base2.DefaultValues;
import widget.dialog.LoadingDialogManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.nordalix.util.common.ListUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckItemListAdapter extends BaseQuickAdapter<CheckItem, BaseViewHolder> {

    private List<Long> taskIds = Collections.emptyList();
    private List<KeyProTask> tasks = Collections.emptyList();
    private Context context;
    /**
     * records, flagMap and statusMap are each replaced as a whole by loadData. Until it completes
     * they are empty, so every row shows not passed and an enabled, unchecked box.
     */
    private List<KeyProCompleteRecord> records = Collections.emptyList();
    private Map<String, Boolean> flagMap = new HashMap<>();
    private Map<String, CheckItemRecordStatus> statusMap = new HashMap<>();
    /**
     * Captured once here and used when saving; loadData reads the user id from the session again
     * instead.
     */
    private long currentUserId;

    public CheckItemListAdapter(Context context, List<Long> taskId, List<CheckItem> checkItems) {
        super(R.layout.norvodor_item_cardview_check_item_list, checkItems);
        this.context = context;
        this.taskIds = taskId;
        this.tasks = KeyProTaskManager.getInstance().queryTasksByIds(taskIds);
        this.currentUserId = UserSession.getInstance().getUserId();
    }

    private void openIssueActivity(String key) {
        // The issue screen is opened with the single status "RECORD" and a copy of the task ids.
        ArrayList<String> everyStatus = new ArrayList<>();
        everyStatus.add("RECORD");

        IssueActivity.launchBatch(context, null, everyStatus, null, new ArrayList<>(taskIds), key);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckItem item) {
        bindCheckItem(helper, item);
    }

    /**
     * statusMap is filled by loadData; a key without an entry counts as having no record. A
     * missing flag counts as not passed.
     */
    protected void bindCheckItem(BaseViewHolder helper, CheckItem checkItem) {
        CheckItemTypeFlagView checkItemTypeFlagView = (CheckItemTypeFlagView) helper.getView(R.id.view_check_item_type_flag);
        Boolean isPassed = flagMap.get(checkItem.getKey());
        // Checking for null before unboxing avoids a NullPointerException when flagMap has no
        // entry for the key.
        checkItemTypeFlagView.setTypeFlagStatus(isPassed != null && isPassed);

        helper.setText(R.id.tv_check_item_name, checkItem.getName());

        ImageView imageView = helper.getView(R.id.iv_show_info);
        InfoIconBinder.bindCheckItemInfoIcon(context, imageView, checkItem);

        final CheckBox checkBox = helper.getView(R.id.cb_finish);
        // detach the listener so restoring the state below does not trigger it
        checkBox.setOnCheckedChangeListener(null);
        CheckItemRecordStatus recordStatus = statusMap.get(checkItem.getKey());
        Boolean hasRecord = recordStatus == null ? null : recordStatus.getHasRecord();
        // A recorded item is locked checked and disabled, so it cannot be unchecked. Any other row
        // is reset to unchecked and enabled, because views are reused between rows.
        if (hasRecord != null && hasRecord) {
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
        } else {
            checkBox.setChecked(false);
            checkBox.setEnabled(true);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewClickInjector.compoundButtonOnChecked(this, buttonView, isChecked);
                // Only checking does anything here; the dialog's cancel path is what puts the box
                // back to unchecked.
                if (isChecked) {
                    showAddDescDialog(checkBox, checkItem, new FinishCallback() {
                        @Override
                        public void onFinish() {
                            // Only statusMap changes and no redraw is requested. The row keeps the
                            // checked, disabled box that onSave left it with, and a later bind
                            // shows the same through the recorded branch.
                            statusMap.put(checkItem.getKey(), new CheckItemRecordStatus(true, true));
                        }
                    });
                }
            }
        });

        helper.getView(R.id.iv_add_issue_or_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                openIssueActivity(checkItem.getKey());
            }
        });

        // All three views are hidden on every row.
        helper.setGone(R.id.view_divider, true);
        helper.setGone(R.id.ll_issue_count_root, true);
        helper.setGone(R.id.tv_check_item_task_status, true);
    }

    public void loadData() {
        // The loading dialog is dismissed on both completion and error, so it cannot stay open
        // after either outcome.
        LoadingDialogManager.getInstance().showLoading(context);
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter e) {
                // records is assigned first because flagMap is computed from it. These fields are
                // written on the io thread and read when rows are bound on the main thread after
                // onComplete.
                records = CheckItemManager.getInstance().getCheckItemRoleTypes(UserSession.getInstance().getUserId(), tasks);
                flagMap = CheckItemManager.getInstance().getCheckItemPassedMap(getData(), records);
                statusMap = CheckItemManager.getInstance().getCheckItemRecordStatus(UserSession.getInstance().getUserId(), tasks, getData(), null);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        notifyDataSetChanged();
                        LoadingDialogManager.getInstance().dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the maps keep whatever they held before, and the list is not
                        // redrawn.
                        e.printStackTrace();
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    private void showAddDescDialog(final CheckBox checkBox, final CheckItem checkItem, final FinishCallback finishCallback) {
        String title = context.getString(R.string.norvodor_batch_check_item_complete_record);
        String desc = context.getString(R.string.norvodor_batch_check_item_complete_record);
        // If there are no tasks, the project id stays DefaultValues.invalidLong; otherwise it
        // comes from the first task.
        Long projectId = DefaultValues.invalidLong;
        if (!ListUtil.isEmpty(tasks)) {
            KeyProTask task = tasks.get(0);
            projectId = task.getProject_id();
        }
        AddDescDialogFragment addDescDialogFragment = new AddDescDialogFragment(title, desc, projectId,
                new AddDescDialogFragment.DescCallback() {

                    @Override
                    public void onSave(SaveDescInfo saveDescInfo) {
                        // Disabling before the save keeps the box from being toggled while the
                        // records are written.
                        checkBox.setEnabled(false);
                        // Called directly inside the dialog callback, with no scheduler, so the
                        // writes run on whatever thread delivers onSave.
                        saveRecords(checkItem, saveDescInfo, finishCallback);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCancel() {
                        checkBox.setChecked(false);
                    }
                });
        // Three flags computed from the loaded records for this item's key are passed to the
        // dialog before it is shown.
        addDescDialogFragment.setRequirements(
                CheckItemManager.getInstance().anyPending(checkItem.getKey(), records),
                CheckItemManager.getInstance().anyCompleted(checkItem.getKey(), records),
                CheckItemManager.getInstance().anyFlagged(checkItem.getKey(), records));
        // The context must be a FragmentActivity; any other context makes this cast throw a
        // ClassCastException.
        addDescDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), "AddDescDialogFragment");

    }

    private void saveRecords(final CheckItem checkItem, SaveDescInfo saveDescInfo, final FinishCallback finishCallback) {
        for (KeyProTask task : tasks) {
            // The role is looked up per task, and the same value is used both to filter existing
            // records and to fill in the new one.
            Integer roleType = TaskRoleManager.getInstance().getUserRoleInProject(currentUserId, task.getId());
            DataFilterCondition condition = new DataFilterCondition();
            condition.setTaskId(task.getId());
            condition.setRoleType(roleType);
            condition.setCheckItemKey(checkItem.getKey());
            // tasks that already have a record for this check item are skipped
            List<KeyProCompleteRecord> keyProCompleteRecords = KeyProCompleteRecordManager.getInstance().queryRecords(condition);
            if (!keyProCompleteRecords.isEmpty()) {
                continue;
            }

            KeyProCompleteRecord keyProCompleteRecord = new KeyProCompleteRecord();
            keyProCompleteRecord.setBig_task_id(task.getBig_task_id());
            keyProCompleteRecord.setTask_id(task.getId());
            keyProCompleteRecord.setProject_id(task.getProject_id());
            keyProCompleteRecord.setCheck_item_code(checkItem.getKey());
            keyProCompleteRecord.setSender_id(currentUserId);
            keyProCompleteRecord.setRole_type(roleType);
            keyProCompleteRecord.setCategory_key(task.getCategory_key());

            // Example: with three tasks of which one already has a record for this item, two
            // records are saved.
            KeyProCompleteRecordManager.getInstance().saveRecordWithLog(keyProCompleteRecord, saveDescInfo);
        }

        // Runs after the loop even when every task was skipped, so the item is marked recorded in
        // either case.
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    /**
     * Lets the dialog path report back after saveRecords has finished its loop.
     */
    private interface FinishCallback {
        void onFinish();
    }
}
