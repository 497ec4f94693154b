/*
 * Runs in one of two modes, chosen by whether the intent carries a uuid. Detail mode hides the
 * list and asks the presenter for the entry's history, which comes back through showIssues,
 * showPhotos and refreshList. List mode hides the history, fills a ShowDataAdapter from a filter
 * built from the extras, and opens tapped rows in detail mode with request 13. Each save runs
 * through IssueUpdateManager or the presenter, then tries an automatic upload and sets a result
 * code. Activity results are passed to fragments, filtered by fragmentTag, and child result codes
 * are passed up while the list reloads.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.autoupdate.AutoUpdateManager;
import app.base3.TitleActivity;
import app.norvodor.area.ShowDataAdapter;
import app.norvodor.area.ShowDescAdapter;
import app.norvodor.view.NorvoDorPresenter;
import app.norvodor.view.NorvoDorView;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProInspectionLot;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssue;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.biz.manager.IssueUpdateManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.norvodor.domain.biz.SaveIssueInfo;
import cn.nordalix.norvodor.domain.biz.ShowData;
import cn.nordalix.norvodor.domain.biz.ShowDataRefreshParam;
import cn.nordalix.norvodor.domain.biz.ShowDescInfo;
import cn.nordalix.norvodor.ui.fragement.AddDescDialogFragment;
import cn.nordalix.norvodor.ui.fragement.AuditIssueDialogFragment;
import cn.nordalix.widget.TakePhotoUtils;
import cn.nordalix.widget.photo.PhotoAdapter;
import widget.dialog.LoadingDialogManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Issues and records of a task's check item. Opened for one entry (launchSingle) it shows the
 * entry's history, lets a waiting issue be audited and an entry not yet synced be deleted. Opened
 * for a task or a batch of tasks (launchBatch) it lists their entries and adds new ones of the
 * given data types. Request 13 is answered with 10 (entry changed), 11 (entry added) or 12 (entry
 * deleted).
 */
public class IssueActivity extends TitleActivity implements NorvoDorView {

    /**
     * Created in onCreate before any load or save, so every later method can use it.
     */
    private NorvoDorPresenter presenter;
    /**
     * Detail mode reads only its first element; list mode uses the whole list for the filter and
     * the add buttons.
     */
    private ArrayList<String> dataTypes;
    private String uuid;
    /**
     * Null when the extra is absent; in list mode that drops the task filter and turns on task
     * info in the rows.
     */
    private Long taskId;
    /**
     * When non-null it takes priority over taskId in targetTasks.
     */
    private ArrayList<Long> taskIds;
    private String checkItemKey;
    /**
     * Tag of the dialog that started the camera; the camera result is handed to it.
     */
    private String fragmentTag;
    /**
     * Built afresh on each showIssues call, and used by showPhotos afterwards.
     */
    private ShowDescAdapter descAdapter;
    private ExpandableListView descListView;
    /**
     * Stays null in detail mode; onActivityResult checks it to tell list mode from detail mode.
     */
    private ShowDataAdapter dataAdapter;

    /**
     * dataTypes must not be null because it is copied into an ArrayList; taskIds is optional.
     */
    public static void launchBatch(Context context, Fragment fragment, List<String> dataTypes, Long taskId,
                                   List<Long> taskIds, String checkItemKey) {
        Intent intent = new Intent(context, IssueActivity.class);
        intent.putStringArrayListExtra("DATA_TYPE_LIST", new ArrayList<>(dataTypes));
        // A Long goes through the Serializable overload of putExtra, which is why onCreate reads
        // it with getSerializableExtra.
        intent.putExtra("TASK_ID", taskId);
        // The key is left out when there are no batch ids, so onCreate reads null and targetTasks
        // falls back to taskId.
        if (taskIds != null) {
            intent.putExtra("BATCH_TASK_ID_ARRAY_LIST", new ArrayList<>(taskIds));
        }
        intent.putExtra("CHECK_ITEM_KEY", checkItemKey);
        launch(context, fragment, intent);
    }

    /**
     * A non-null uuid is what puts the new screen in detail mode; passing null would open list
     * mode instead.
     */
    public static void launchSingle(Context context, Fragment fragment, List<String> dataTypes, String uuid, Long taskId) {
        Intent intent = new Intent(context, IssueActivity.class);
        intent.putStringArrayListExtra("DATA_TYPE_LIST", new ArrayList<>(dataTypes));
        intent.putExtra("UUID", uuid);
        intent.putExtra("TASK_ID", taskId);
        launch(context, fragment, intent);
    }

    /**
     * The fragment comes first so its own onActivityResult receives request 13. A context that is
     * not an Activity, such as an application context, starts the screen without a result, and the
     * codes 10 to 12 then reach no one.
     */
    private static void launch(Context context, Fragment fragment, Intent intent) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, 13);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 13);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * A dialog sets this before starting the camera; while it stays null, every fragment receives
     * every result.
     */
    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_issue);
        presenter = new NorvoDorPresenter(this);
        dataTypes = getIntent().getStringArrayListExtra("DATA_TYPE_LIST");
        uuid = getIntent().getStringExtra("UUID");
        // Absent extras read as null here, unlike getLongExtra, which would turn a missing id into
        // 0.
        taskId = (Long) getIntent().getSerializableExtra("TASK_ID");
        taskIds = (ArrayList<Long>) getIntent().getSerializableExtra("BATCH_TASK_ID_ARRAY_LIST");
        checkItemKey = getIntent().getStringExtra("CHECK_ITEM_KEY");

        descListView = findViewById(R.id.elv_issue_desc);
        RecyclerView dataRecycler = findViewById(R.id.rv_issue_data);
        Button addIssueButton = findViewById(R.id.btn_add_issue);
        Button addRecordButton = findViewById(R.id.btn_add_record);
        Button auditButton = findViewById(R.id.btn_audit_issue);
        Button deleteButton = findViewById(R.id.btn_delete);
        // All four buttons start hidden; each mode then shows only the ones that apply.
        addIssueButton.setVisibility(View.GONE);
        addRecordButton.setVisibility(View.GONE);
        auditButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);

        if (uuid != null) {
            setTitleRes(R.string.issue_detail);
            dataRecycler.setVisibility(View.GONE);
            loadEntry();
            bindSingleActions(auditButton, deleteButton);
        } else {
            // A list that includes "ISSUE" gets the issue-list title even if it also holds other
            // types.
            setTitleRes(dataTypes.contains("ISSUE") ? R.string.norvodor_issue_list : R.string.norvodor_record_list);
            descListView.setVisibility(View.GONE);
            dataAdapter = new ShowDataAdapter(this, null);
            dataRecycler.setLayoutManager(new LinearLayoutManager(this));
            dataRecycler.setAdapter(dataAdapter);
            dataAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Null rows and rows without a task are ignored.
                    ShowData showData = dataAdapter.getShowDataAt(dataAdapter, position);
                    if (showData != null && showData.getTask() != null) {
                        ArrayList<String> types = new ArrayList<>();
                        types.add(showData.getDataType());
                        // Launched with no fragment and this activity as context, so the answer to
                        // request 13 comes back to this activity's onActivityResult.
                        launchSingle(IssueActivity.this, null, types, showData.getUuid(), showData.getTask().getId());
                    }
                }
            });
            loadEntries();
            // Each add button shows only if its data type was requested.
            bindAddAction(addIssueButton, "ISSUE", R.string.norvodor_submit_issue);
            bindAddAction(addRecordButton, "RECORD", R.string.norvodor_submit_record);
        }
    }

    /**
     * The history of the entry, read by its data type.
     */
    private void loadEntry() {
        // Only the first data type matters here; a type not listed loads nothing and the history
        // stays empty.
        switch (dataTypes.get(0)) {
            case "ISSUE":
                presenter.loadIssues(uuid);
                break;
            case "RECORD":
                presenter.loadRecords(uuid);
                break;
            case "COMPLETE_RECORD":
                presenter.loadDescList(uuid);
                break;
            case "WORK_TASK":
                presenter.loadCompleteRecords(uuid);
                break;
            case "CHECK_RECORD":
                presenter.loadTaskIssues(uuid);
                break;
            default:
                break;
        }
    }

    private void bindSingleActions(Button auditButton, Button deleteButton) {
        // Final so the delete click listener below can read it.
        final boolean isIssue = "ISSUE".equals(dataTypes.get(0));
        if (isIssue) {
            KeyProIssue issue = IssueUpdateManager.getInstance().getIssue(uuid);
            // Only an issue waiting for audit (status 3) can be audited.
            if (issue != null && Integer.valueOf(3).equals(issue.getStatus())) {
                auditButton.setVisibility(View.VISIBLE);
                auditButton.setText(R.string.audit_issue);
                auditButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog gets taskId; its two callbacks choose the status saved.
                        new AuditIssueDialogFragment(taskId, new AuditIssueDialogFragment.AuditCallback() {
                            @Override
                            public void onPass(SaveDescInfo saveDescInfo) {
                                saveAudit(4, saveDescInfo);
                            }

                            @Override
                            public void onNotPass(SaveDescInfo saveDescInfo) {
                                saveAudit(2, saveDescInfo);
                            }
                        }).show(getSupportFragmentManager(), "AuditIssueDialogFragment");
                    }
                });
            }
        }
        // Issues ask canDeleteIssue and records ask canSubmitRecord; for any other type the &&
        // stops early and no delete button appears.
        boolean deletable = isIssue ? presenter.canDeleteIssue(uuid)
                : "RECORD".equals(dataTypes.get(0)) && presenter.canSubmitRecord(uuid);
        if (deletable) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setText(R.string.delete);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isIssue) {
                        presenter.deleteIssue(uuid);
                    } else {
                        presenter.deleteRecord(uuid);
                    }
                    // The code is set before finish so the caller learns of the deletion; the
                    // screen closes at once.
                    setResult(12);
                    finish();
                }
            });
        }
    }

    /**
     * Pass sets the issue to status 4, not pass sends it back to status 2; the opinion is the
     * issue's new log.
     */
    private void saveAudit(int status, SaveDescInfo descInfo) {
        // Only uuid and status are set, so the stored issue keeps every other value.
        SaveIssueInfo issueInfo = new SaveIssueInfo();
        issueInfo.setUuid(uuid);
        issueInfo.setStatus(status);
        IssueUpdateManager.getInstance().saveIssue(issueInfo, descInfo);
        AutoUpdateManager.getInstance().tryAutoUpdateAfterSave();
        // Unlike a delete, the screen stays open and reloads, so the new status and log show at
        // once.
        setResult(10);
        loadEntry();
    }

    private void loadEntries() {
        DataFilterCondition condition = new DataFilterCondition();
        condition.setProjectId(CurrentTaskState.getInstance().getCurrentUserId());
        // Without a task id the filter has no task, so entries of every task with this check item
        // can appear.
        if (taskId != null) {
            condition.setTaskId(taskId);
        }
        condition.setCheckItemKey(checkItemKey);
        condition.setDataTypeList(dataTypes);
        ShowDataRefreshParam param = new ShowDataRefreshParam();
        param.setShowType(0);
        param.setShowWholeAreaPath(true);
        // Task details go on the rows only when the list is not narrowed to one task.
        param.setShowTaskInfo(taskId == null);
        dataAdapter.refresh(condition, param);
    }

    private void bindAddAction(Button button, final String dataType, final int textRes) {
        // The button stays hidden and gets no listener when its data type was not requested.
        if (!dataTypes.contains(dataType)) {
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tasks are looked up again on every click, not once when the button is bound.
                final List<KeyProTask> tasks = targetTasks();
                // With no matching task the click does nothing and no dialog opens.
                if (tasks.isEmpty()) {
                    return;
                }
                // Even for a batch, the dialog gets the project id of the first task only.
                new AddDescDialogFragment(getString(textRes), "", tasks.get(0).getProject_id(), new AddDescDialogFragment.DescCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSave(SaveDescInfo saveDescInfo) {
                        addEntries(dataType, tasks, saveDescInfo);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show(getSupportFragmentManager(), "AddDescDialogFragment");
            }
        });
    }

    /**
     * Example: taskIds null and taskId 5 with no stored task 5 gives an empty list, so the add
     * button does nothing.
     */
    private List<KeyProTask> targetTasks() {
        if (taskIds != null) {
            return KeyProTaskManager.getInstance().queryTasksByIds(taskIds);
        }
        KeyProTask task = taskId == null ? null : KeyProTaskManager.getInstance().getTask(taskId);
        return task == null ? Collections.<KeyProTask>emptyList() : Collections.singletonList(task);
    }

    /**
     * One new issue (waiting to be assigned, status 1) or record per task, on the task's first
     * area.
     */
    private void addEntries(String dataType, List<KeyProTask> tasks, SaveDescInfo descInfo) {
        // The saves below run on the calling thread between showing and dismissing the loading
        // dialog.
        LoadingDialogManager.getInstance().showLoading(this);
        if ("RECORD".equals(dataType)) {
            SaveIssueInfo recordInfo = new SaveIssueInfo();
            recordInfo.setCheckItemKey(checkItemKey);
            // Records are saved in one call covering the ids of all target tasks.
            presenter.saveTaskIssues(KeyProTaskManager.getInstance().getTaskIds(tasks), recordInfo, descInfo);
        } else {
            // Issues are saved one by one, so a batch of three tasks gives three issues sharing
            // the same description.
            for (KeyProTask task : tasks) {
                SaveIssueInfo issueInfo = new SaveIssueInfo();
                issueInfo.setTask(task);
                issueInfo.setCheckItemKey(checkItemKey);
                issueInfo.setStatus(1);
                KeyProInspectionLot lot = task.getInspectionLot();
                // With no inspection lot, or a lot with no areas, areaId stays null.
                if (lot != null && !lot.getAreaIdsList().isEmpty()) {
                    issueInfo.setAreaId(lot.getAreaIdsList().get(0));
                }
                presenter.saveIssueWithPoints(issueInfo, descInfo, null);
            }
        }
        LoadingDialogManager.getInstance().dismiss();
        AutoUpdateManager.getInstance().tryAutoUpdateAfterSave();
        // Code 11 tells the caller an entry was added; the list then reloads here.
        setResult(11);
        loadEntries();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results come back to this activity; the dialog that asked for them gets them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // With a tag set, only the fragment whose tag matches gets the result.
            if (fragmentTag == null || fragmentTag.equals(fragment.getTag())) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Only list mode reacts, and only to codes 10 to 12 from a detail screen it opened.
        // Example: a child deletes its entry and returns 12, so this screen also returns 12 and
        // reloads its list.
        if (requestCode == 13 && dataAdapter != null && resultCode >= 10 && resultCode <= 12) {
            setResult(resultCode);
            loadEntries();
        }
    }

    @Override
    public void showDateText(String dateText) {
    }

    @Override
    public void showPhotos(List<ShowDescInfo> infoList) {
        // Only redraws, using the adapter built by an earlier showIssues.
        descAdapter.notifyDataSetChanged();
    }

    @Override
    public void showIssues(List<ShowDescInfo> infoList) {
        // Each history load replaces the adapter, so photo clicks always refer to the latest list.
        descAdapter = new ShowDescAdapter(this, infoList, new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(PhotoAdapter adapter, int position) {
                // With no local paths the photos are fetched by md5 through the presenter,
                // starting at the tapped photo; with paths, the gallery opens straight away.
                if (adapter.getPathList().isEmpty()) {
                    presenter.loadPhotos(IssueActivity.this, adapter.getMd5List(), position);
                } else {
                    TakePhotoUtils.openPhotoGallery((Activity) IssueActivity.this, false, position, adapter.getPathList());
                }
            }
        });
        descListView.setAdapter(descAdapter);
        // Every group is expanded so all log entries show without tapping.
        for (int i = 0; i < descAdapter.getGroupCount(); i++) {
            descListView.expandGroup(i);
        }
    }

    @Override
    public void setUrgent(boolean urgent) {
    }

    @Override
    public void showProgress() {
        LoadingDialogManager.getInstance().showLoading(this);
    }

    @Override
    public void hideProgress() {
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void refreshList(List resources, int pos) {
        // The raw list is copied as-is, so its elements are expected to be path strings; pos is
        // the photo to show first.
        TakePhotoUtils.openPhotoGallery((Activity) this, false, pos, new ArrayList<String>(resources));
    }
}
