/*
 * Lists key process tasks for one status type, showing category, area names, a status-dependent
 * date and, for not-passed tasks, the count of issues still to fix. In select mode, rows whose
 * task the current user may act on show a checkbox, and checked task ids collect in selectedIds.
 * Once a task is selected, only tasks in the category of the most recently selected one stay
 * selectable. The status string given at construction picks the date and the role that enables
 * selection, and the load-more trigger and selection changes are reported through two listener
 * interfaces.
 */
package app.norvodor.area;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProInspectionLot;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CategoryManager;
import cn.nordalix.norvodor.biz.manager.IssueUpdateManager;
import cn.nordalix.norvodor.biz.manager.KeyProCheckRecordLogManager;
import cn.nordalix.norvodor.biz.manager.KeyProInspectionLotManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.KeyProWorkTaskManager;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.TimeUtils;

import app.norvodor.ui.CategoryFlagDecorator;
import app.name.UserSession;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

public class TaskSelectAdapter extends com.chad.library.adapter.base.BaseQuickAdapter implements com.chad.library.adapter.base.module.LoadMoreModule {
    private boolean selectMode = false;
    /**
     * The list passed to the constructor; clearTaskList empties it.
     */
    private List<KeyProTask> taskList;
    /**
     * Task ids in the order they were checked; the checkbox never adds an id twice, and the last
     * entry is what isSameCategory and getLastSelectedId read.
     */
    private List<Long> selectedIds = new ArrayList<>();
    private Context context;
    private String statusType;

    private TaskSelectAdapter(int layoutResId, List<KeyProTask> data) {
        super(layoutResId, data);
    }

    public TaskSelectAdapter(Context context, List<KeyProTask> data, String statusType) {
        this(R.layout.norvodor_item_task_list_check_track, data);
        this.taskList = data;
        this.context = context;
        this.statusType = statusType;

        bindSelectAll();
    }

    private void bindSelectAll() {
        // The library's load-more callback is forwarded to selectAllListener when one is set.
        getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (selectAllListener != null) {
                    selectAllListener.onSelectAll();
                }
            }
        });
    }

    /**
     * An empty selection allows any task; otherwise both tasks are fetched by id from
     * KeyProTaskManager and their category keys compared with ObjectUtil.isEqual.
     */
    private boolean isSameCategory(Long taskId) {
        if (ListUtil.isEmpty(selectedIds)) {
            return true;
        }

        KeyProTask firstTask = KeyProTaskManager.getInstance().getTask(selectedIds.get(selectedIds.size() - 1));
        KeyProTask task = KeyProTaskManager.getInstance().getTask(taskId);
        if (ObjectUtil.isEqual(firstTask.getCategory_key(), task.getCategory_key())) {
            return true;
        } else {
            return false;
        }
    }

    private OnSelectionChangeListener selectionListener;
    private OnSelectAllListener selectAllListener;

    /**
     * Switching mode always drops the current selection and rebinds, so checkboxes appear or
     * disappear on every row.
     */
    public void setSelectMode(boolean selected) {
        selectMode = selected;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void setSelectAllListener(OnSelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }

    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object keyProTask) {
        bindTaskView(baseViewHolder, (KeyProTask) keyProTask);
    }

    /**
     * Copies the ids into the existing list, so lists already returned by getSelectedIds see the
     * new selection, then rebinds.
     */
    public void replaceSelection(List<Long> ids) {
        selectedIds.clear();
        selectedIds.addAll(ids);
        notifyDataSetChanged();
    }

    public void clearTaskList() {
        taskList.clear();
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike the other clearing methods, this does not call notifyDataSetChanged(), so rows already bound keep their
     * checked state until they are bound again.
     */
    public void clearSelection() {
        selectedIds.clear();
    }

    protected void bindTaskView(BaseViewHolder baseViewHolder, KeyProTask task) {
        Category category = task.getCategory();
        if (category != null) {
            baseViewHolder.setText(R.id.tv_task_title, CategoryManager.getInstance().getCategoryFullName(category.getKey()));
            CategoryFlagDecorator.decorate((TextView) baseViewHolder.getView(R.id.tv_task_title), category.getKey());
        } else {
            baseViewHolder.setText(R.id.tv_task_title, "");
        }

        KeyProInspectionLot inspectionLot = task.getInspectionLot();
        if (inspectionLot != null) {
            baseViewHolder.setText(R.id.tv_task_second_title, KeyProInspectionLotManager.getInstance().getAreaNames(inspectionLot));
        } else {
            baseViewHolder.setText(R.id.tv_task_second_title, "");
        }

        // Stays 0 for any status type other than the three known ones, which hides the date view
        // below.
        Long datetime = 0L;
        String dateTitle = "";
        String dateContent;
        if ("BY_WAIT_CHECK".equals(statusType)) {
            datetime = KeyProWorkTaskManager.getInstance().getLatestFinishTime(task);
            dateTitle = context.getString(R.string.norvodor_wait_check_date);
        } else if ("BY_CHECK_PASS".equals(statusType)) {
            datetime = KeyProCheckRecordLogManager.getInstance().getLastAcceptTime(task);
            dateTitle = context.getString(R.string.norvodor_check_pass_date);
        } else if ("BY_NOT_PASS".equals(statusType)) {
            datetime = KeyProCheckRecordLogManager.getInstance().getLastRejectTime(task);
            dateTitle = context.getString(R.string.norvodor_no_pass_date);
        } else {
            baseViewHolder.setText(R.id.tv_task_date, "");
        }
        // Example: for "BY_CHECK_PASS" with a last accept time of 0 the date view is hidden; with
        // a non-zero time it shows the check-pass title followed by the formatted time.
        if (datetime.equals(0L)) {
            baseViewHolder.setGone(R.id.tv_task_date, true);
        } else {
            baseViewHolder.setGone(R.id.tv_task_date, false);
            dateContent = dateTitle + TimeUtils.formatDateTime(datetime);
            baseViewHolder.setText(R.id.tv_task_date, dateContent);
        }
        //待整改的问题数量
        if ("BY_NOT_PASS".equals(statusType)) {
            baseViewHolder.setGone(R.id.tv_wait_repair_issue_count, false);
            // Passes null as the second argument and formats the count into the wait-repair string
            // resource.
            int number = IssueUpdateManager.getInstance().countUnfinishedIssues(task.getId(), null);
            String numberTitle = context.getResources().getString(R.string.norvodor_wait_repair_issue, number);
            baseViewHolder.setText(R.id.tv_wait_repair_issue_count, numberTitle);
        } else {
            baseViewHolder.setGone(R.id.tv_wait_repair_issue_count, true);
        }

        CheckBox cbSelect = (CheckBox) baseViewHolder.getView(R.id.cb_select);

        Long userId = UserSession.getInstance().getUserId();
        boolean enableSelect;
        // Only checkers may select tasks awaiting check and only workers may select not-passed
        // tasks; every other status type never shows a checkbox.
        if ("BY_WAIT_CHECK".equals(statusType)) {
            enableSelect = TaskRoleManager.getInstance().isCheckerOfTask(task.getId(), userId);
        } else if ("BY_NOT_PASS".equals(statusType)) {
            enableSelect = TaskRoleManager.getInstance().isWorkerOfTask(task.getId(), userId);
        } else {
            enableSelect = false;
        }
        boolean sameCategory = true;
        // With a non-empty selection, rows whose category differs from the last selected task hide
        // their checkbox when bound.
        if (selectedIds.size() > 0) {
            sameCategory = isSameCategory(task.getId());
        }

        //清掉老的监听
        cbSelect.setOnCheckedChangeListener(null);
        // The old listener was removed first, so calling setChecked on a recycled row cannot fire
        // it and alter another task's selection.
        if (selectMode && enableSelect && sameCategory) {
            baseViewHolder.setGone(R.id.cb_select, false);
            cbSelect.setChecked(selectedIds.contains(task.getId()));
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewClickInjector.compoundButtonOnChecked(this, buttonView, isChecked);
                    if (isChecked) {
                        if (!selectedIds.contains(task.getId())) {
                            selectedIds.add(task.getId());
                        }
                    } else {
                        // The id is passed as an object, so the entry is removed by value, not by
                        // index.
                        selectedIds.remove(task.getId());
                    }
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                }
            });
        } else {
            baseViewHolder.setGone(R.id.cb_select, true);
            cbSelect.setOnCheckedChangeListener(null);
        }
    }


    /**
     * Needs a non-empty selection; returns the most recently added id.
     */
    public long getLastSelectedId() {
        return selectedIds.get(selectedIds.size() - 1);
    }

    /**
     * Returns the live list, so callers see later changes and any change they make affects the
     * adapter.
     */
    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public interface OnSelectAllListener {
        void onSelectAll();
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }
}
