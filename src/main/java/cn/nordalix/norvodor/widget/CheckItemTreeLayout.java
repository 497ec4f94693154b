/*
 * Shows a drill-down list of check items under a breadcrumb header, and lets the user mark leaf
 * items as finished or passed for the current task. setData reads the role and task from
 * CurrentTaskState and shows the top level. Tapping a row descends through enterChildItems, which
 * saves the old list on pathStack and the tapped item on pathItems; tapping the breadcrumb goes
 * back up one level. Completion records are reloaded whenever the adapter's notifyDataSetChanged
 * runs, and they drive both the row checkboxes and the header checkbox. Marking goes through
 * showDescDialog and then saveCompleteRecord, and the host is told through CheckItemTreeListener.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CheckItemManager2;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.biz.manager.IssueUpdateManager;
import cn.nordalix.norvodor.biz.manager.KeyProCheckItemRuleManager;
import cn.nordalix.norvodor.biz.manager.KeyProCompleteRecordManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.norvodor.ui.activity.biz.CheckActivity;
import cn.nordalix.norvodor.ui.fragement.AddDescDialogFragment;
import cn.nordalix.util.common.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import app.norvodor.helper.InfoIconBinder;
import app.norvodor.helper.TaskStatusHelper;

import app.name.UserSession;

import adapter.BaseRecyclerAdapter;

public class CheckItemTreeLayout extends LinearLayout {

    private CardView pathRootView; //路径父布局
    private TextView pathText; //显示路径
    private CheckItemTypeFlagView typeFlagView; //是否必检标识
    private LinearLayout operationLayout; //操作父布局

    private ImageView infoIcon;
    private ImageView addIssueIcon;
    private CheckBox finishCheckBox;

    private ListView itemListView;
    private CheckItemAdapter adapter;

    /**
     * One entry per level descended: the list that was showing before enterChildItems replaced it.
     * The breadcrumb click pops it to restore that list, and pathStack stays the same depth as
     * pathItems.
     */
    private Stack pathStack = new Stack<>();
    /**
     * Breadcrumb of tapped items, root first; its last element is the item the header describes.
     */
    private List pathItems = new LinkedList<>();

    /**
     * Role of the current user, taken from CurrentTaskState in setData. Role 10 gets the finish
     * strings; roles 20 and 30 get the pass strings and are matched against each other's records.
     */
    private int roleType;
    private KeyProTask task;
    /**
     * Action type from TaskStatusHelper, passed to every rule lookup; it keeps its last value when
     * no status can be built.
     */
    private Integer procedureId;
    /**
     * Completion records for the task from all roles, replaced on each adapter
     * notifyDataSetChanged.
     */
    private List<KeyProCompleteRecord> completeRecords;

    /**
     * Leaf item whose operations are shown in the header; set only when a tapped item has no
     * children, and cleared by the breadcrumb click.
     */
    private CheckItem currentItem;

    private CheckItemTreeListener listener;
    private Context context;

    /**
     * Callbacks to the host: items are identified by key, onDataChanged follows a saved record and
     * onPathReset follows a breadcrumb tap.
     */
    public interface CheckItemTreeListener {
        void onCheckItemSelected(String checkItemKey);

        void onPathReset();

        void onDataChanged();

        void onAddIssueClick(String item);
    }

    /**
     * Each constructor keeps the context; showDescDialog casts it to FragmentActivity and
     * CheckActivity, so it must be one of those.
     */
    public CheckItemTreeLayout(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    public CheckItemTreeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    public CheckItemTreeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
    }

    /**
     * Does nothing without a listener; item must be non-null because its key is read.
     */
    private void notifyItemSelected(CheckItem item) {
        if (listener != null) {
            listener.onCheckItemSelected(item.getKey());
        }
    }

    /**
     * Leaves procedureId unchanged when TaskStatusHelper returns no status.
     */
    private void refreshProcedureId() {
        TaskStatusHelper.TaskStatusInfo statusInfo = TaskStatusHelper.buildStatus(this.getContext(), task, roleType);
        if (statusInfo != null) {
            procedureId = statusInfo.getActionType();
        }
    }

    /**
     * Rebuilds the breadcrumb text from pathItems, joining names with "/" and giving only the last
     * segment the darker colour. For example, items A, B, C give "A" and "/B" in the secondary
     * colour followed by "/C" in black. An empty path hides the whole card.
     */
    private void updatePathView() {
        typeFlagView.setTypeFlagStatus(false);

        if (pathItems.size() > 0) {
            pathRootView.setVisibility(VISIBLE);
            this.pathText.setText("");
            for (int i = 0; i < pathItems.size(); i++) {
                String pathName = ((CheckItem) pathItems.get(i)).getName();
                if (i != 0) {
                    pathName = "/" + pathName;
                }

                if (i == pathItems.size() - 1) {
                    SpannableString spannableString = new SpannableString(pathName);
                    spannableString.setSpan(
                            new ForegroundColorSpan(getContext().getResources()
                                    .getColor(R.color.base_text_black_3)),
                            0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pathText.append(spannableString);
                } else {
                    SpannableString spannableString = new SpannableString(pathName);
                    spannableString.setSpan(
                            new ForegroundColorSpan(getContext().getResources()
                                    .getColor(R.color.theme_secondary_text)),
                            0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pathText.append(spannableString);
                }
            }
            // The last breadcrumb entry decides the must-check flag and whether the header
            // operations show; they appear only for a leaf, because a leaf has no list rows to
            // carry them.
            CheckItem currentItem = (CheckItem) this.pathItems.get(this.pathItems.size() - 1);
            typeFlagView.setTypeFlagStatus(KeyProCheckItemRuleManager.getInstance().hasAnyRule(currentItem.getKey(), this.procedureId));

            if (currentItem.getChildren().isEmpty()) {
                this.operationLayout.setVisibility(VISIBLE);
            } else {
                this.operationLayout.setVisibility(GONE);
            }
        } else {
            pathRootView.setVisibility(GONE);
        }
    }

    /**
     * Rows for the current level. records maps each row position to this role's completion record
     * for that row's item, or to null. It is rebuilt in notifyDataSetChanged, so positions are
     * valid only for the list present at that time.
     */
    private class CheckItemAdapter extends BaseRecyclerAdapter<CheckItem> {

        private Map<Integer, KeyProCompleteRecord> records = new HashMap<>();

        public CheckItemAdapter(Context context, List<CheckItem> items) {
            super(context, items);
        }

        @Override
        public int getLayoutId() {
            return R.layout.norvodor_item_cardview_check_item_list;
        }

        @Override
        public View bindView(final int position, View convertView, ViewHolder holder) {
            CheckItemTypeFlagView typeFlagView = (CheckItemTypeFlagView) holder.getView(R.id.view_check_item_type_flag);
            TextView text = (TextView) holder.getView(R.id.tv_check_item_name);
            LinearLayout operationLayout = (LinearLayout) holder.getView(R.id.ll_check_item_operation);
            ImageView infoIcon = (ImageView) holder.getView(R.id.iv_show_info);
            ImageView addIssueIcon = (ImageView) holder.getView(R.id.iv_add_issue_or_record);
            CheckBox finishCheckBox = (CheckBox) holder.getView(R.id.cb_finish);
            View placeholderView = (View) holder.getView(R.id.view_divider);
            LinearLayout llIssueCount = (LinearLayout) holder.getView(R.id.ll_issue_count_root);
            TextView tvIssueCount = (TextView) holder.getView(R.id.tv_issue_count);
            TextView taskStatusText = (TextView) holder.getView(R.id.tv_check_item_task_status);


            // 操作是否可见
            final CheckItem item = (CheckItem) getItem(position);
            typeFlagView.setTypeFlagStatus(KeyProCheckItemRuleManager.getInstance().hasAnyRule(item.getKey(), procedureId));
            text.setText(item.getName());

            // Parent rows only navigate, so the leaf widgets are hidden and binding stops here.
            // Visibility is set both ways because a recycled row may last have shown the other
            // kind of item.
            if (!item.getChildren().isEmpty()) {
                operationLayout.setVisibility(GONE);
                placeholderView.setVisibility(GONE);
                llIssueCount.setVisibility(GONE);
                taskStatusText.setVisibility(GONE);
                return convertView;
            } else {
                operationLayout.setVisibility(VISIBLE);
                placeholderView.setVisibility(VISIBLE);
                llIssueCount.setVisibility(VISIBLE);
                taskStatusText.setVisibility(VISIBLE);
            }

            // 信息
            InfoIconBinder.bindCheckItemInfoIcon(CheckItemTreeLayout.this.getContext(), infoIcon, item);

            //问题数量
            tvIssueCount.setText(String.valueOf(IssueUpdateManager.getInstance().countIssuesByStatus(task.getId(), item.getKey(), roleType)));

            // 添加问题
            addIssueIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddIssueClick(item.getKey());
                    }
                }
            });

            // 标记完成
            KeyProCompleteRecord localRecord = records.get(position);
            boolean finished = false;
            if (localRecord != null) {
                finishCheckBox.setEnabled(false);
                finished = true;
            } else {
                finishCheckBox.setEnabled(true);
            }
            finishCheckBox.setChecked(finished);
            finishCheckBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a change to checked opens the dialog; unchecking an enabled box does
                    // nothing. After a save, the record is also put at this position and the host
                    // is told the data changed.
                    if (finishCheckBox.isChecked()) {
                        showDescDialog(finishCheckBox, item, new RecordSaveCallback() {
                            @Override
                            public void onRecordSaved(KeyProCompleteRecord record) {
                                records.put(position, record);

                                if (listener != null) {
                                    listener.onDataChanged();
                                }
                            }
                        });
                    }
                }
            });

            // Scans records from every role for this item: a role-10 record sets hasComplete, and
            // a role-20 or role-30 record sets hasPass.
            boolean hasPass = false;
            boolean hasComplete = false;
            for (KeyProCompleteRecord record : completeRecords) {
                if (record.getCheck_item_code().equals(item.getKey())) {
                    if (record.getRole_type().equals(10)) {
                        hasComplete = true;
                    } else if (record.getRole_type().equals(30) || record.getRole_type().equals(20)) {
                        hasPass = true;
                    }
                }
            }

            // Shows the other side's progress. A role-10 user sees the pass text when a 20 or 30
            // record exists; a 20 or 30 user sees the finish text when a role-10 record exists.
            // Example: roleType 20 with one role-10 record for the key shows the finish text; with
            // only role-20 records the label is hidden.
            boolean needShow = false;
            if (hasPass && roleType == 10) {
                taskStatusText.setText(this.context.getString(R.string.norvodor_checker_pass_check_item));
                needShow = true;
            }

            if (hasComplete && (roleType == 20 || roleType == 30)) {
                taskStatusText.setText(this.context.getString(R.string.norvodor_worker_finish_check_item));
                needShow = true;
            }

            if (needShow) {
                taskStatusText.setVisibility(VISIBLE);
            } else {
                taskStatusText.setVisibility(GONE);
            }

            return convertView;
        }

        public void setItems(List<CheckItem> items) {
            super.setData(items);
        }

        public List<CheckItem> getItems() {
            return getData();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        /**
         * Reloads the task's records before rebinding, so bindView and refreshOperations read
         * current data. For each position it keeps the first record whose item key matches and
         * whose role passes isRoleTypeMatch, storing null when none does.
         */
        @Override
        public void notifyDataSetChanged() {
            // 需要先加载
            DataFilterCondition condition = new DataFilterCondition();
            condition.setTaskId(task.getId());
            completeRecords = KeyProCompleteRecordManager.getInstance().queryRecords(condition);

            // 刷新结果后, 如果已经有记录了, 那么就直接记录
            records.clear();
            List<CheckItem> items = this.getItems();
            for (int i = 0; i < items.size(); i++) {
                CheckItem item = items.get(i);
                KeyProCompleteRecord targetRecord = null;
                for (KeyProCompleteRecord record : completeRecords) {
                    if (record.getCheck_item_code().equals(item.getKey()) &&
                            KeyProCompleteRecordManager.getInstance().isRoleTypeMatch(roleType, record)) {
                        targetRecord = record;
                        break;
                    }
                }
                records.put(i, targetRecord);
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Writes a completion record for the item under the current role and task, unless the task
     * already has one for this role and item key.
     */
    private void saveCompleteRecord(CheckItem item, SaveDescInfo descInfo, final RecordSaveCallback callback) {
        // 确保没有添加重复数据
        DataFilterCondition condition = new DataFilterCondition();
        condition.setTaskId(task.getId());
        condition.setRoleType(roleType);
        condition.setCheckItemKey(item.getKey());
        List<KeyProCompleteRecord> recordList = KeyProCompleteRecordManager.getInstance().queryRecords(condition);
        // On a duplicate, a toast names the existing kind, chosen by the first record's role (10
        // gives the finish hint, anything else the pass hint). The callback is not called, and the
        // checkbox stays as showDescDialog left it: disabled and checked.
        if (!recordList.isEmpty()) {
            // 已经存在数据了
            if (recordList.get(0).getRole_type().equals(10)) {
                ToastUtils.showToast(this.context, this.getResources().getString(R.string.norvodor_exist_complete_check_item_finish_hint));

            } else {
                ToastUtils.showToast(this.context, this.getResources().getString(R.string.norvodor_exist_complete_check_item_pass_hint));
            }
            return;
        }

        KeyProCompleteRecord record = new KeyProCompleteRecord();
        record.setBig_task_id(task.getBig_task_id());
        record.setTask_id(task.getId());
        record.setProject_id(task.getProject_id());
        record.setCheck_item_code(item.getKey());
        record.setSender_id(UserSession.getInstance().getUserId());
        record.setRole_type(roleType);

        record.setCategory_key(task.getCategory_key());
        // The adapter reload runs before the callback, so a host reacting to onDataChanged sees
        // records that include this one.
        KeyProCompleteRecordManager.getInstance().saveRecordWithLog(record, descInfo);
        adapter.notifyDataSetChanged();
        if (callback != null) {
            callback.onRecordSaved(record);
        }
    }

    private interface RecordSaveCallback {
        void onRecordSaved(KeyProCompleteRecord record);
    }

    /**
     * The tapped item joins the breadcrumb and the header is redrawn before the visible list is
     * pushed and replaced; popping later restores this exact list. A leaf becomes currentItem and
     * leaves an empty list, and its operations move to the header through refreshOperations.
     */
    private void enterChildItems(CheckItem checkItem) {
        // 已经点击了该CheckItem了
        pathItems.add(checkItem);
        updatePathView();
        pathStack.push(adapter.getItems());

        List<CheckItem> items = CheckItemManager2.getInstance().getSortedChildItems(checkItem);
        if (!items.isEmpty()) {
            adapter.setItems(items);
        } else {
            currentItem = checkItem;
            adapter.setItems(new ArrayList<CheckItem>());
            refreshOperations();

        }
    }

    /**
     * Binds the header's info icon, add-issue icon and checkbox to currentItem, then reports it
     * through notifyItemSelected. The checkbox is locked and checked when completeRecords holds a
     * record for the key that matches roleType; otherwise it is enabled and unchecked.
     */
    private void refreshOperations() {
        if (currentItem == null) {
            return;
        }

        this.operationLayout.setVisibility(VISIBLE);

        InfoIconBinder.bindCheckItemInfoIcon(getContext(), infoIcon, currentItem);

        addIssueIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加问题, 由外部控制数据
                listener.onAddIssueClick(currentItem.getKey());
            }
        });

        boolean completed = false;
        finishCheckBox.setEnabled(true);
        for (KeyProCompleteRecord record : completeRecords) {
            if (record.getCheck_item_code().equals(currentItem.getKey())
                    && KeyProCompleteRecordManager.getInstance().isRoleTypeMatch(roleType, record)) {
                completed = true;
                finishCheckBox.setEnabled(false);
                break;
            }
        }
        finishCheckBox.setChecked(completed);
        finishCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishCheckBox.isChecked()) {
                    // 需要生成一个记录
                    showDescDialog(finishCheckBox, currentItem, new RecordSaveCallback() {
                        @Override
                        public void onRecordSaved(KeyProCompleteRecord record) {
                            notifyItemSelected(currentItem);

                            if (listener != null) {
                                listener.onDataChanged();
                            }
                        }
                    });
                }
            }
        });


        notifyItemSelected(currentItem);
    }

    /**
     * Title and confirm label use the finish strings for role 10 and the pass strings otherwise.
     * Saving disables the box before calling saveCompleteRecord, and cancelling unchecks it. The
     * three rule checks for the item and procedureId become the dialog's requirements.
     */
    private void showDescDialog(final CheckBox finishCheckBox, final CheckItem item, final RecordSaveCallback callback) {
        String title;
        String rightBtnDefaultName;
        if (roleType == 10) {
            title = this.context.getString(R.string.norvodor_finish_check_item);
            rightBtnDefaultName = this.context.getString(R.string.norvodor_finish_check_item);
        } else {
            title = this.context.getString(R.string.norvodor_pass_check_item);
            rightBtnDefaultName = this.context.getString(R.string.norvodor_pass_check_item);
        }

        AddDescDialogFragment fragment = new AddDescDialogFragment(title, rightBtnDefaultName, task.getProject_id(),
                new AddDescDialogFragment.DescCallback() {
                    @Override
                    public void onSave(SaveDescInfo descInfo) {
                        finishCheckBox.setEnabled(false);
                        saveCompleteRecord(item, descInfo, callback);
                    }

                    @Override
                    public void onCancel() {
                        finishCheckBox.setChecked(false);
                    }

                    @Override
                    public void onStart() {
                        ((CheckActivity) context).setCurrentTab("AddDescDialogFragment");
                    }
                });

        fragment.setRequirements(KeyProCheckItemRuleManager.getInstance().hasLimit101000Rule(item.getKey(), procedureId),
                KeyProCheckItemRuleManager.getInstance().hasLimit101001Rule(item.getKey(), procedureId),
                KeyProCheckItemRuleManager.getInstance().hasLimit102000Rule(item.getKey(), procedureId));
        fragment.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(),
                "AddDescDialogFragment");
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.norvodor_layout_check_item_tree, this);

        pathRootView = (CardView) findViewById(R.id.cv_current_check_item_path_root);
        this.typeFlagView = (CheckItemTypeFlagView) findViewById(R.id.view_check_item_type_flag);
        pathText = (TextView) findViewById(R.id.tv_current_check_item_path);
        operationLayout = (LinearLayout) findViewById(R.id.ll_check_item_operation);

        infoIcon = (ImageView) findViewById(R.id.iv_show_info);
        addIssueIcon = (ImageView) findViewById(R.id.iv_add_issue_or_record);
        finishCheckBox = (CheckBox) findViewById(R.id.cb_finish);

        itemListView = (ListView) findViewById(R.id.lv_check_item);
        // The adapter starts with no items; setData supplies them. Every row tap descends, so
        // tapping a leaf adds it to the breadcrumb and empties the list.
        this.adapter = new CheckItemAdapter(getContext(), null);
        this.itemListView.setAdapter(this.adapter);
        this.itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckItem checkItem = (CheckItem) adapter.getItem(position);
                enterChildItems(checkItem);
            }
        });

        // Goes up one level: it drops the last breadcrumb entry and restores the list pushed when
        // that level was entered. With an empty stack nothing is removed, and the header is only
        // redrawn. The host gets onPathReset, and a current leaf is cleared so the header no
        // longer refers to it.
        this.pathRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pathStack.isEmpty()) {
                    pathItems.remove(pathItems.size() - 1);
                }

                updatePathView();

                if (!pathStack.isEmpty()) {
                    List items = (List<CheckItem>) pathStack.pop();
                    adapter.setItems(items);
                }

                if (listener != null) {
                    listener.onPathReset();
                }

                // 重置当前检查项
                if (currentItem != null) {
                    if (listener != null) {
                        listener.onPathReset();
                    }

                    currentItem = null;
                }
            }
        });
    }

    /**
     * Resets navigation to the given top level and rereads the role, task and procedure. It must
     * run before any tap or refresh, because the adapter, the save path and the dialogs all read
     * task.
     */
    public void setData(List<CheckItem> items, CheckItemTreeListener listener) {//列出顶级树树
        this.listener = listener;

        // 每次重新设置数据源后,更新一次相关变量
        roleType = CurrentTaskState.getInstance().getCurrentRoleType();
        Long taskId = CurrentTaskState.getInstance().getCurrentTaskId();
        task = KeyProTaskManager.getInstance().getTask(taskId);
        refreshProcedureId();

        pathStack.clear();
        pathItems.clear();
        adapter.setItems(items);

        pathRootView.setVisibility(GONE);

        // 根结构直接展开
        if (items.size() == 1) {
            List<CheckItem> childItemList = CheckItemManager2.getInstance().getSortedChildItems(items.get(0));
            if (childItemList.size() > 0) {
                itemListView.post(new Runnable() {
                    @Override
                    public void run() {
                        itemListView.performItemClick(itemListView, 0, 0);
                    }
                });
            }

        }
    }

    /**
     * Recomputes procedureId first so rule flags use the current task status, then reloads records
     * and rebinds the rows.
     */
    public void refresh() {
        refreshProcedureId();
        adapter.notifyDataSetChanged();
    }
}
