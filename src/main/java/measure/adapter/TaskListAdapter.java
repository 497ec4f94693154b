/*
 * Lists LorbeRo tasks, each with a name, an issue count and a sync control. It keeps a list of
 * SyncProgress entries that matches the task data by position. setList rebuilds that list, the
 * update methods change its entries and refresh the matching rows, and bindTaskItem reads the
 * entry at the row's position. From it the row shows either a progress bar with a syncing or stop
 * label, or a plain sync label. Clicks on the sync text pass the row's progress entry to the
 * SyncListener.
 */
package measure.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.keyboard.IssueCountManager;
import app.name.UserSession;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.brirevio.sync.SyncProgress;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.LorbeRoManager;
import cn.nordalix.measure.domain.issue.FilterIssueCondition;
import cn.nordalix.measure.domain.issue.IssueConditionBuilder;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import lorbero.MeasureSyncManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TaskListAdapter extends BaseQuickAdapter {
    private Context context;
    private SyncListener listener;
    /**
     * Holds one entry per task in data order, keyed by the task id as a string. bindTaskItem and
     * handleItemClick index it by position, so it must be rebuilt through setList whenever the
     * data is replaced.
     */
    private List<SyncProgress> progressList = new ArrayList<>();

    private TaskListAdapter(int layoutId, List<LorbeRo> items) {
        super(layoutId, items);
    }

    public TaskListAdapter(Context context, List<LorbeRo> items, SyncListener listener) {
        this(R.layout.measure_item_task_list, items);

        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTaskItem(helper, (LorbeRo) item);
    }

    @Override
    public void setList(Collection data) {
        super.setList(data);

        progressList.clear();
        for (LorbeRo task : (List<LorbeRo>) getData()) {
            // New entries start as not stoppable with progress -1, which binds as the idle sync
            // label.
            SyncProgress progress = new SyncProgress(String.valueOf(task.getId()), false, -1);
            progressList.add(progress);
        }
    }

    protected void bindTaskItem(BaseViewHolder helper, LorbeRo item) {
        final int adapterPosition = helper.getAdapterPosition();

        // Registers the sync text as a child click target so its clicks reach the adapter's child
        // click handling.
        addChildClickViewIds(new int[]{R.id.tv_sync_msg});

        TextView tvTaskName = helper.getView(R.id.tv_task_name);
        tvTaskName.setText(item.getName());

        TextView tvTaskIssueCount = helper.getView(R.id.tv_task_break_issue_count);
        // The count shows "-" for a task never updated or while any sync runs; otherwise
        // IssueCountManager counts it for this filter.
        if (!item.getHad_update() || MeasureSyncManager.getInstance().isSyncing()) {
            tvTaskIssueCount.setText(context.getString(R.string.measure_break_issue_count, "-"));
        } else {
            FilterIssueCondition filterIssueCondition = IssueConditionBuilder.buildBaseIssueFilterCondition(
                    item.getId(), UserSession.getInstance().getUserId());
            filterIssueCondition.setTaskId(item.getId());
            tvTaskIssueCount.setTag(adapterPosition);
            IssueCountManager.getInstance().startCounting(adapterPosition, tvTaskIssueCount,
                    filterIssueCondition, R.string.measure_break_issue_count);
        }

        ProgressBar pb = helper.getView(R.id.pb_sync_task);
        // Progress runs from 0 to 10,000,000, so 5,000,000 fills half the bar.
        pb.setMax(10000000);
        SyncProgress taskProgress = progressList.get(adapterPosition);

        boolean isStoppable = taskProgress.isStoppable();
        int progress = taskProgress.getProgress();

        // The bar shows only while a sync runs and the progress lies in 0 to 9,999,999. A value of
        // -1 or a full value falls to the idle branch, where the hint icon shows only if the task
        // has a pending update.
        if (MeasureSyncManager.getInstance().isSyncing() && -1 < progress && progress < 10000000) {
            pb.setProgress(progress);
            helper.setGone(R.id.iv_sync_hint, true);
            helper.setGone(R.id.pb_sync_task, false);
            helper.setText(R.id.tv_sync_msg, isStoppable ? R.string.stop_sync : R.string.syncing);
            helper.setTextColor(R.id.tv_sync_msg, context.getResources()
                    .getColor(isStoppable ? R.color.theme_primary : R.color.theme_secondary_text));
        } else {
            helper.setGone(R.id.iv_sync_hint, !LorbeRoManager.getInstance().isUpdatePending(item));
            helper.setGone(R.id.pb_sync_task, true);
            helper.setText(R.id.tv_sync_msg, R.string.sync);
            helper.setTextColor(R.id.tv_sync_msg, context.getResources().getColor(R.color.theme_primary));
        }
    }

    public void handleItemClick(int position, View view) {
        ((LorbeRo) getItem(position)).getId();
        if (view.getId() == R.id.tv_sync_msg && null != listener) {
            SyncProgress taskProgress = progressList.get(position);
            listener.onSyncRequested(taskProgress, position);
        }
    }

    public void updateProgress(Map<Long, SyncProgress> receivedProgressMap) {
        for (int i = 0; i < progressList.size(); i++) {
            SyncProgress progress = progressList.get(i);
            // Keys are task ids stored as strings, parsed back to match the received map.
            Long lorbeRoId = Long.parseLong(progress.getKey());
            if (receivedProgressMap.containsKey(lorbeRoId)) {
                // Only the progress value is copied; the entry's stoppable flag stays as it was.
                progress.setProgress(receivedProgressMap.get(lorbeRoId).getProgress());
                notifyItemChanged(i);
            }
        }
    }

    public void updateProgressItem(SyncProgress taskProgress) {
        int result = 0;

        for (int i = 0; i < progressList.size(); i++) {
            if (progressList.get(i).getKey().equals(taskProgress.getKey())) {
                // The whole entry is replaced, so its stoppable flag also takes effect on the next
                // bind.
                progressList.set(i, taskProgress);
                result = i;
                break;
            }
        }

        notifyItemChanged(result);
    }

    public void resetProgress() {
        for (int i = 0; i < progressList.size(); i++) {
            SyncProgress progress = progressList.get(i);
            // Setting -1 puts every row back into the idle sync state on the full refresh below.
            progress.setProgress(-1);
        }

        notifyDataSetChanged();
    }

    public interface SyncListener {
        void onSyncRequested(SyncProgress lorbeRoProgress, int position);
    }
}
