/*
 * Binds a list of check items to rows that show a pass flag, a finish checkbox, the latest
 * description and photos, and, in issue mode, a count of unfinished issues and links to more
 * records. loadData fills the per-item lookup maps on an io thread and redraws the whole list on
 * the main thread. convert reads those maps for each row. Ticking a checkbox opens a description
 * dialog whose save writes completion records for every task. Unticking asks for confirmation and
 * then rolls the row state back. Each of these paths updates the maps in memory and refreshes only
 * the affected row, and refreshItem re-queries the row last opened from the list.
 */
package app.norvodor.area;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.base2.DefaultValues;
import app.norvodor.helper.InfoIconBinder;
import app.norvodor.helper.TaskStatusHelper;
import app.norvodor.view.PhotoView;
import app.norvodor.view.ProgressView;
import app.name.UserSession;

import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CheckItemManager;
import cn.nordalix.norvodor.biz.manager.IssueUpdateManager;
import cn.nordalix.norvodor.biz.manager.KeyProCompleteRecordManager;
import cn.nordalix.norvodor.biz.manager.ShowDataManager;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.norvodor.biz.presenter.issue.CheckItemWithNewestDatalPresenter;
import cn.nordalix.norvodor.domain.biz.CheckItemRecordStatus;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.norvodor.domain.biz.ShowData;
import cn.nordalix.norvodor.ui.activity.biz.CheckItemShowDataListActivity;
import cn.nordalix.norvodor.ui.activity.biz.IssueActivity;
import cn.nordalix.norvodor.ui.fragement.AddDescDialogFragment;
import cn.nordalix.norvodor.widget.CheckItemTypeFlagView;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.TakePhotoUtils;
import cn.nordalix.widget.gridview.NoScrollNoTouchGridView;
import cn.nordalix.widget.photo.PhotoAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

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

import widget.dialog.LoadingDialogManager;

/**
 * Also acts as the ProgressView for its own CheckItemWithNewestDatalPresenter, so photo loading
 * started from a row reports back through refreshList, showProgress and hideProgress. Every
 * element of the data list must be a CheckItem, because the untyped convert casts to it.
 */
public class CheckItemRecordAdapter extends com.chad.library.adapter.base.BaseQuickAdapter implements ProgressView {

    private Context context;
    private PhotoView presenter;

    /**
     * The id of the first task in taskList. It is used for role lookup, issue counts and show-data
     * queries, while record writes and status lookups cover every task in taskList.
     */
    private Long taskId;
    /**
     * Captured once at construction from the current session and written as the sender of each new
     * completion record.
     */
    private long senderId;
    private int roleType;

    private List<KeyProTask> taskList = Collections.emptyList();
    /**
     * Starts as the same empty list as taskList's initial value, so the CheckItemManager calls in
     * showAddDescDialog get an empty list until loadData replaces it with a one-element list.
     */
    private List recordList = this.taskList;
    /**
     * Keyed by check item key. A missing key or a null value is drawn as an unset flag.
     */
    private Map<String, Boolean> typeFlagMap = new HashMap<>();
    private Map<String, CheckItemRecordStatus> recordStatusMap = new HashMap<>();
    /**
     * Wrapped as synchronized because saveRecord writes to it on an io thread while bindRecordView
     * reads it on the main thread. The other maps are swapped as whole objects in loadData
     * instead.
     */
    private Map<String, KeyProCompleteRecord> recordMap = Collections.synchronizedMap(new HashMap<String, KeyProCompleteRecord>());
    private Map<String, ShowData> showDataMap = new HashMap<>();
    /**
     * Number of show-data entries per check item key. In issue mode the "more record" link appears
     * only when this is above 1.
     */
    private Map<String, Integer> recordCountMap = new HashMap<>();

    /**
     * 待处理问题模式会显示IssueOperationRoot，问题记录模式不显示
     */
    private boolean isIssueMode = false;
    /**
     * 最近点击的item position
     */
    private int clickedPosition = 0;
    /**
     * OnCheckedChanged无法区分是否人为点击，需要静默时用这个来标记并跳过处理
     */
    private boolean ignoreCheckChange = false;


    /**
     * roleType传过来就用传过来的；没传过来就查询本地
     */
    public CheckItemRecordAdapter(Context context, List<KeyProTask> taskList, List<CheckItem> dataList, boolean isIssueMode, Integer roleType) {
        // The data list passed to the base adapter is the list of check items; taskList is kept
        // separately and must hold at least one task, because its first element is read next.
        super(R.layout.norvodor_item_check_item_with_record, dataList);

        this.context = context;
        this.taskList = taskList;
        // Must be assigned before loadRoleType runs, because that lookup is keyed by taskId.
        this.taskId = taskList.get(0).getId();
        this.senderId = UserSession.getInstance().getUserId();
        this.isIssueMode = isIssueMode;
        if (roleType != null) {
            this.roleType = roleType;
        } else {
            loadRoleType();
        }

        // Created last, after context and roleType are set, since the presenter holds this adapter
        // as its view.
        presenter = new CheckItemWithNewestDatalPresenter(this);
    }

    protected void convert(final BaseViewHolder holder, final CheckItem item) {
        CheckItemTypeFlagView checkItemTypeFlagView = holder.getView(R.id.view_check_item_type_flag);
        // Reads the pass flag for this item. The flag is empty until loadData has run.
        Boolean typeFlag = typeFlagMap.get(item.getKey());
        boolean tag = typeFlag != null && typeFlag;
        checkItemTypeFlagView.setTypeFlagStatus(tag);

        holder.setText(R.id.tv_check_item_name, item.getName());

        // 信息
        ImageView ivInfo = holder.getView(R.id.iv_show_info);
        InfoIconBinder.bindCheckItemInfoIcon(context, ivInfo, item);

        // 完成按钮
        final CheckBox cb = holder.getView(R.id.cb_finish);
        // The recycled checkbox may still carry the previous row's listener, so it is cleared
        // before setChecked; otherwise restoring state here would open the save or cancel dialogs.
        cb.setOnCheckedChangeListener(null);
        CheckItemRecordStatus status = recordStatusMap.get(item.getKey());
        // With a record the box is ticked and can be unticked only while some record still needs
        // uploading. For example, status (true, true) gives ticked and enabled, while (true,
        // false) gives ticked and disabled. Without a status or record the box is unticked and
        // enabled.
        if (status != null && status.getHasRecord()) {
            cb.setChecked(true);
            if (status.isExistNeedUploadRecord()) {
                cb.setEnabled(true);
            } else {
                cb.setEnabled(false);
            }
        } else {
            cb.setChecked(false);
            cb.setEnabled(true);
        }
        cb.setOnCheckedChangeListener(new CheckBoxChangeListener(this, cb, item, holder));

        bindRecordView(holder, item);

        // 底部操作模块
        if (!isIssueMode) {
            holder.getView(R.id.ll_issue_operation_root).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_issue_operation_root).setVisibility(View.VISIBLE);

            // 待处理问题
            int unfinishIssueCount = IssueUpdateManager.getInstance().countUnfinishedIssues(taskId, item.getKey());
            holder.setText(R.id.tv_wait_deal_issue_count, context.getString(R.string.norvodor_wait_repair_issue, unfinishIssueCount));

            // The label depends only on whether roleType is 10; openIssueList makes the same
            // choice for its tabs.
            if (roleType == 10) {
                holder.setText(R.id.tv_submit_issue_or_record, R.string.norvodor_submit_record);
            } else {
                holder.setText(R.id.tv_submit_issue_or_record, R.string.norvodor_submit_issue);
            }
            holder.getView(R.id.tv_submit_issue_or_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the holder's current adapter position instead of a captured one, so
                    // the position stays right after inserts or removals above this row.
                    openIssueList(holder.getAdapterPosition(), item.getKey());
                }
            });

            // 查看更多记录
            Integer recordCount = recordCountMap.get(item.getKey());
            // The first record is already drawn inline by bindRecordView, so the link only appears
            // when there is more to see. For example, a count of 2 shows it and a count of 1 hides
            // it.
            if (recordCount != null && recordCount > 1) {
                holder.getView(R.id.tv_more_record).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_more_record).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored so refreshItem can update this row afterwards.
                        clickedPosition = holder.getAdapterPosition();
                        CheckItemShowDataListActivity.start(context, taskId, item.getKey());
                    }
                });
            } else {
                holder.getView(R.id.tv_more_record).setVisibility(View.GONE);
            }
        }
    }


    public void loadData() {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter subscriber) {
                // A fresh list with a single action type derived from the first task and roleType.
                // showAddDescDialog later passes it to CheckItemManager.
                recordList = new ArrayList<>();
                recordList.add(TaskStatusHelper.getActionType(taskList.get(0), roleType));
                typeFlagMap = CheckItemManager.getInstance().getCheckItemPassedMap(getData(), recordList);
                recordStatusMap = CheckItemManager.getInstance().getCheckItemRecordStatus(UserSession.getInstance().getUserId(),
                        taskList, getData(), roleType);
                if (isIssueMode) {
                    // Show-data maps are only needed in issue mode, where bindRecordView reads
                    // showDataMap instead of recordMap.
                    showDataMap = ShowDataManager.getInstance().getFirstShowDataMap(taskId, getData());
                    recordCountMap = ShowDataManager.getInstance().countShowDataMap(taskId, getData());
                }
                subscriber.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LoadingDialogManager.getInstance().showLoading(context);
                    }

                    @Override
                    public void onComplete() {
                        // The maps were replaced on the io thread, so the whole list is redrawn
                        // here on the main thread.
                        CheckItemRecordAdapter.this.notifyDataSetChanged();
                        LoadingDialogManager.getInstance().dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Only the loading dialog is closed. Any maps already reassigned before
                        // the failure keep their new values and are not redrawn until the next
                        // refresh.
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    public void refreshItem() {
        // clickedPosition has getHeaderLayoutCount() subtracted before the lookup. The range check guards only the
        // lookup, and the r call below still runs with the raw position.
        int position = clickedPosition - getHeaderLayoutCount();
        if (position >= 0 && position < getData().size()) {
            //修改单项完成情况
            CheckItem item = (CheckItem) getItem(clickedPosition - getHeaderLayoutCount());
            // Re-queries only the clicked item, keeping the rest of the maps untouched.
            showDataMap.put(item.getKey(), ShowDataManager.getInstance().getFirstShowDataByTask(taskId, item.getKey()));
            recordCountMap.put(item.getKey(), ShowDataManager.getInstance().countShowDataByTask(taskId, item.getKey()));
        }
        //局部刷新
        notifyItemChanged(clickedPosition);
    }

    public void loadRoleType() {
        // Uses taskId, so it works only after the constructor has set it.
        this.roleType = TaskRoleManager.getInstance().getUserRoleInTask(taskId, UserSession.getInstance().getUserId());
    }

    /**
     * Runs on an io thread and calls listener.onFinish on the main thread only after every task
     * has been handled. On failure only the loading dialog closes and the listener is not called.
     */
    private void saveRecord(CheckItem checkItem, SaveDescInfo result, OnFinishListener listener) {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                for (KeyProTask key_task : taskList) {
                    DataFilterCondition condition = new DataFilterCondition();
                    condition.setTaskId(key_task.getId());
                    condition.setRoleType(roleType);
                    condition.setCheckItemKey(checkItem.getKey());
                    List<KeyProCompleteRecord> list = KeyProCompleteRecordManager.getInstance().queryRecords(condition);
                    // A task that already has a record for this check item and role is skipped, so
                    // saving twice does not create duplicates for that task.
                    if (!list.isEmpty()) {
                        continue;
                    }
                    KeyProCompleteRecord keyProCompleteRecord = new KeyProCompleteRecord();
                    keyProCompleteRecord.setBig_task_id(key_task.getBig_task_id());
                    keyProCompleteRecord.setTask_id(key_task.getId());
                    keyProCompleteRecord.setProject_id(key_task.getProject_id());
                    keyProCompleteRecord.setCheck_item_code(checkItem.getKey());
                    keyProCompleteRecord.setSender_id(senderId);
                    keyProCompleteRecord.setRole_type(roleType);
                    keyProCompleteRecord.setCategory_key(key_task.getCategory_key());
                    KeyProCompleteRecordManager.getInstance().saveRecordWithLog(keyProCompleteRecord, result);
                    // Keyed only by check item key, so with several tasks the entry ends up
                    // holding the last record created in this loop.
                    recordMap.put(checkItem.getKey(), keyProCompleteRecord);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LoadingDialogManager.getInstance().showLoadingResource(context, R.string.norvodor_saving, true);
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                        LoadingDialogManager.getInstance().dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    private void showAddDescDialog(final CheckBox checkBox, final CheckItem checkItem, final OnFinishListener listener) {
        String title;
        String content;
        if (roleType == 10) {
            title = context.getString(R.string.norvodor_finish_check_item);
            content = context.getString(R.string.norvodor_finish_check_item);
        } else {
            title = context.getString(R.string.norvodor_pass_check_item);
            content = context.getString(R.string.norvodor_pass_check_item);
        }
        // Falls back to DefaultValues.invalidLong when there are no tasks.
        Long projectId = DefaultValues.invalidLong;
        if (!ListUtil.isEmpty(taskList)) {
            projectId = taskList.get(0).getProject_id();
        }
        AddDescDialogFragment addDescDialogFragment = new AddDescDialogFragment(title, content, projectId, new AddDescDialogFragment.DescCallback() {
            @Override
            public void onSave(SaveDescInfo saveDescInfo) {
                saveRecord(checkItem, saveDescInfo, listener);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {
                // The flag has to wrap setChecked because the change listener runs synchronously
                // inside it. Without it, unticking here would open the cancel confirmation dialog.
                ignoreCheckChange = true;
                checkBox.setChecked(false);
                ignoreCheckChange = false;
            }
        });
        // The three flags are computed from recordList, which is the one-element list built by
        // loadData.
        addDescDialogFragment.setRequirements(CheckItemManager.getInstance().anyPending(checkItem.getKey(), recordList),
                CheckItemManager.getInstance().anyCompleted(checkItem.getKey(), recordList),
                CheckItemManager.getInstance().anyFlagged(checkItem.getKey(), recordList));
        // The context must be a FragmentActivity, otherwise this cast throws.
        addDescDialogFragment.show(((androidx.fragment.app.FragmentActivity) (context)).getSupportFragmentManager().beginTransaction(), "AddDescDialogFragment");
    }

    /**
     * A static class that reaches adapter state only through the explicit adapter reference. The
     * dialog listeners below reach the row's item, checkbox and holder through it.
     */
    static class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
        final CheckItemRecordAdapter adapter;

        final CheckBox checkBox;
        final CheckItem item;
        final BaseViewHolder holder;

        CheckBoxChangeListener(CheckItemRecordAdapter adapter, final CheckBox cb, final CheckItem item, final BaseViewHolder holder) {
            this.adapter = adapter;
            this.checkBox = cb;
            this.item = item;
            this.holder = holder;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Skips changes made on purpose by the adapter. Checks done in convert are already
            // prevented because the listener is detached there.
            if (adapter.ignoreCheckChange) {
                return;
            }
            if (isChecked) {
                // Ticking only opens the description dialog. The box stays ticked while the dialog
                // is open and is reverted by onCancel if the user backs out.
                adapter.showAddDescDialog(checkBox, item, new OnRecordSavedCallback(this));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setMessage(R.string.norvodor_is_cancel_check_record_operation);
                builder.setNegativeButton(R.string.no, new CancelCheckDialogNegativeListener(this));
                builder.setPositiveButton(R.string.yes, new CancelCheckDialogPositiveListener(this));
                builder.show();
            }
        }
    }

    /**
     * Runs after saveRecord finishes. It updates the in-memory maps to match instead of reloading
     * everything.
     */
    static class OnRecordSavedCallback implements OnFinishListener {
        final CheckBoxChangeListener listener;

        OnRecordSavedCallback(CheckBoxChangeListener checkBoxChangeListener) {
            this.listener = checkBoxChangeListener;
        }

        @Override
        public void onFinish() {
            // Status (true, true) makes the next bind draw the box ticked and still enabled.
            listener.adapter.recordStatusMap.put(listener.item.getKey(), new CheckItemRecordStatus(true, true));
            Integer recordCount = listener.adapter.recordCountMap.get(listener.item.getKey());
            // A missing count is treated as 0, so the first save gives 1.
            if (recordCount == null) {
                recordCount = 0;
            }
            recordCount += 1;
            listener.adapter.recordCountMap.put(listener.item.getKey(), recordCount);
            if (listener.adapter.isIssueMode) {
                listener.adapter.showDataMap.put(listener.item.getKey(), ShowDataManager.getInstance().getFirstShowDataByTask(listener.adapter.taskId, listener.item.getKey()));
            }

            // Uses the holder's current position, so the row is redrawn even if it moved while the
            // dialog was open.
            listener.adapter.notifyItemChanged(listener.holder.getAdapterPosition());
        }
    }

    static class CancelCheckDialogPositiveListener implements DialogInterface.OnClickListener {
        final CheckBoxChangeListener listener;

        CancelCheckDialogPositiveListener(CheckBoxChangeListener checkBoxChangeListener) {
            this.listener = checkBoxChangeListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Called on the main thread with the same sender, tasks, item and role that saveRecord
            // used.
            CheckItemManager.getInstance().saveCheckItemRecords(
                    listener.adapter.senderId, listener.adapter.taskList, listener.item, listener.adapter.roleType);

            // Without this entry, bindRecordView in non-issue mode hides the record panel for the
            // row.
            listener.adapter.recordMap.remove(listener.item.getKey());

            // Status (false, false) makes the next bind draw the box unticked and enabled.
            listener.adapter.recordStatusMap.put(listener.item.getKey(), new CheckItemRecordStatus(false, false));
            Integer recordCount = listener.adapter.recordCountMap.get(listener.item.getKey());
            // The count never goes below zero. For example, 2 becomes 1, and 0 stays 0.
            if (recordCount != null && recordCount > 0) {
                recordCount -= 1;
            }
            listener.adapter.recordCountMap.put(listener.item.getKey(), recordCount);
            if (listener.adapter.isIssueMode) {
                listener.adapter.showDataMap.put(listener.item.getKey(), ShowDataManager.getInstance().getFirstShowDataByTask(listener.adapter.taskId, listener.item.getKey()));
            }

            listener.adapter.notifyItemChanged(listener.holder.getAdapterPosition());
        }
    }

    static class CancelCheckDialogNegativeListener implements DialogInterface.OnClickListener {
        final CheckBoxChangeListener listener;

        CancelCheckDialogNegativeListener(CheckBoxChangeListener checkBoxChangeListener) {
            this.listener = checkBoxChangeListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The user kept the record, so the box is re-ticked silently and the change listener
            // does not open the save dialog again.
            listener.adapter.ignoreCheckChange = true;
            listener.checkBox.setChecked(true);
            listener.adapter.ignoreCheckChange = false;
        }
    }

    private void bindRecordView(BaseViewHolder viewHolder, CheckItem item) {
        ShowData userShowData = null;
        LinearLayout layoutRecord = viewHolder.getView(R.id.ll_complete_record_root);
        // Issue mode shows the first show-data entry loaded by the data manager, while normal mode
        // converts the record saved in this session from recordMap.
        if (isIssueMode) {
            userShowData = showDataMap.get(item.getKey());
        } else {
            KeyProCompleteRecord completeRecord = recordMap.get(item.getKey());
            userShowData = ShowDataManager.getInstance().completeRecordToShowData(completeRecord);
            // The sync hint is only touched when a local record exists. Its text depends on
            // whether the record's role_type is 10, and it is visible only while upload_flag is 1.
            if (completeRecord != null) {
                TextView tv_record_sync_hint = layoutRecord.findViewById(R.id.tv_record_sync_hint);
                if (completeRecord.getRole_type() == 10) {
                    tv_record_sync_hint.setText(R.string.norvodor_work_record_had_save_wait_sync);
                } else {
                    tv_record_sync_hint.setText(R.string.norvodor_check_record_had_save_wait_sync);
                }
                if (completeRecord.getUpload_flag() == 1) {
                    tv_record_sync_hint.setVisibility(View.VISIBLE);
                } else {
                    tv_record_sync_hint.setVisibility(View.GONE);
                }
            }
        }

        // The whole record panel is hidden when there is nothing to show, so the description and
        // photo views are set only when it is visible.
        if (userShowData == null) {
            layoutRecord.setVisibility(View.GONE);
        } else {
            layoutRecord.setVisibility(View.VISIBLE);

            final TextView tv_desc = layoutRecord.findViewById(R.id.tv_desc);
            final NoScrollNoTouchGridView gv_photos = layoutRecord.findViewById(R.id.gv_photos);
            if (!TextUtils.isEmpty(userShowData.getDesc())) {
                tv_desc.setText(userShowData.getDesc());
                tv_desc.setVisibility(View.VISIBLE);
            } else {
                tv_desc.setVisibility(View.GONE);
            }

            //设置图片
            if (userShowData.getPhotoInfoList() != null && userShowData.getPhotoInfoList().size() > 0) {
                // A new PhotoAdapter is made on each bind, so the grid always shows this row's
                // photos rather than a recycled row's.
                final PhotoAdapter photoAdapter = new PhotoAdapter(context, userShowData.getPhotoInfoList());
                gv_photos.setAdapter(photoAdapter);
                gv_photos.setVisibility(View.VISIBLE);
                photoAdapter.setClickListener(new PhotoAdapter.OnPhotoClickListener() {
                    @Override
                    public void onPhotoClick(PhotoAdapter adapter, int position) {
                        // With no local paths, the photos are fetched by their md5 values through
                        // the presenter. Otherwise the gallery opens straight away at the tapped
                        // position.
                        if (adapter.getPathList().size() == 0) {
                            presenter.loadPhotos(context, adapter.getMd5List(), position);
                        } else {
                            TakePhotoUtils.openPhotoGallery((Activity) context, false, position, adapter.getPathList());
                        }
                    }
                });
            } else {
                gv_photos.setVisibility(View.GONE);
            }
        }

    }

    private void openIssueList(int position, String checkItemKey) {
        // Stored before launching so refreshItem can update this row afterwards.
        clickedPosition = position;

        ArrayList<String> tabs = new ArrayList<>();
        // With roleType 10 only the record tab is offered; other roles get both issue and record
        // tabs, in that order.
        if (roleType == 10) {
            tabs.add("RECORD");
        } else {
            tabs.add("ISSUE");
            tabs.add("RECORD");
        }
        IssueActivity.launchBatch(context, null, tabs, taskId, null, checkItemKey);
    }


    interface OnFinishListener {
        void onFinish();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convert(helper, (CheckItem) item);
    }

    @Override
    public void refreshList(List pathList, int index) {
        TakePhotoUtils.openPhotoGallery((Activity) context, false, index, new ArrayList<>(pathList));
    }

    @Override
    public void setEditable(boolean flag) {
        // true redraws every row; false hands the current showDataMap to the presenter.
        if (flag) {
            notifyDataSetChanged();
        } else {
            presenter.showPhotoMap(showDataMap);
        }
    }

    @Override
    public void showProgress() {
        LoadingDialogManager.getInstance().showLoading(context);
    }

    @Override
    public void hideProgress() {
        LoadingDialogManager.getInstance().dismiss();
    }

}
