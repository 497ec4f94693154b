/*
 * Binds one row per statistics task in a quick adapter. Each row shows the task name and, when the
 * task has an issue-state object, five counts from it: recorded, assigned, repaired, approveded
 * and record totals. The counts go into the wait-appoint, wait-repair, wait-audit, pass-audit and
 * record text views in that order.
 */
package app.building.adapter;

import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsTask;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueState;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TaskStatisticsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {
    public TaskStatisticsAdapter(List<StatisticsTask> tasks) {
        super(R.layout.building_item_statistics_task, tasks);
    }

    // Called by the base adapter to bind each item.
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        StatisticsTask task = (StatisticsTask) item;
        bindTask(helper, task);
    }

    protected void bindTask(BaseViewHolder helper, StatisticsTask task) {
        helper.setText(R.id.tv_task_name, task.getName());

        StatisticsTaskIssueState taskIssueState = task.getIssueState();
        // With no issue state only the name is set and the five count views are not written, so
        // whatever text they held before stays in place; concatenating with "" turns each count
        // into its decimal text.
        if (taskIssueState != null) {
            helper.setText(R.id.tv_task_wait_appoint_num, "" + taskIssueState.getIssue_recorded_count());

            helper.setText(R.id.tv_task_wait_repair_num, "" + taskIssueState.getIssue_assigned_count());

            helper.setText(R.id.tv_task_wait_audit_num, "" + taskIssueState.getIssue_repaired_count());

            helper.setText(R.id.tv_task_pass_audit_num, "" + taskIssueState.getIssue_approveded_count());

            helper.setText(R.id.tv_task_record_num, "" + taskIssueState.getRecord_count());
        }
    }
}
