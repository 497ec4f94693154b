/*
 * Lists areas with two task counts each: tasks in the area's path and the user's own tasks there.
 * Both load through the shared TaskCountLoader under cache keys built from a prefix and the area
 * id. In batch mode each row shows a checkbox that adds or removes all of the area's task ids in a
 * selected-id set. Every change posts a BatchSelectCountEvent so subscribers can recount.
 * enableBatchSelect, clearSelection and selectAllTasks switch the mode or fill the set, then
 * refresh all rows.
 */
package app.norvodor.area;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.norvodor.ui.TaskCountLoader;
import cn.nordalix.bizbase.util.RxBus;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.TaskFilterManager;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.norvodor.domain.rxbus.BatchSelectCountEvent;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AreaTaskCountAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {

    private boolean batchMode = false;
    /**
     * enableBatchSelect replaces this with the caller's set, and clearSelection later swaps in a
     * fresh set, leaving the caller's untouched.
     */
    private Set selectedTaskIds = new HashSet<>();
    private TaskFilterCondition filterCondition;
    /**
     * This is never reassigned in this class, so every lookup below receives this empty list.
     */
    private List areaList = Collections.emptyList();

    public AreaTaskCountAdapter(Context context, List<Area> areas, TaskFilterCondition filterCondition) {
        super(R.layout.norvodor_item_area_with_task_count_list, areas);
        this.filterCondition = filterCondition;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Area item) {
        bindArea(helper, item);
    }

    protected void bindArea(final BaseViewHolder helper, final Area item) {
        helper.setText(R.id.tv_area_name, item.getName());

        // The prefix separates this cache entry from the self count of the same area, which uses
        // areaSelfPrefix with the same id.
        String totalCategory = TaskCountLoader.CacheKeyPrefix.areaInPathPrefix + item.getId().toString();
        TaskCountLoader loader = TaskCountLoader.INSTANCE;
        // The true flag asks copyWithArea for the in-path variant of the filter. The callbacks
        // show "..." while loading, then the formatted size.
        loader.load(totalCategory, helper.getView(R.id.tv_total_task_count),
                KeyProTaskManager.getInstance().copyWithArea(item.getId(), filterCondition, true),
                new TaskCountLoader.LoadCallback() {
                    @Override
                    public void onLoadStart(TextView textView) {
                        textView.setText(textView.getResources().
                                getString(R.string.norvodor_task_count, "..."));
                    }

                    @Override
                    public void onLoadFinished(TextView textView, int size) {
                        textView.setText(textView.getResources().
                                getString(R.string.norvodor_task_count, size + ""));
                    }
                });
        String selfCategory = TaskCountLoader.CacheKeyPrefix.areaSelfPrefix + item.getId().toString();
        loader.load(selfCategory, helper.getView(R.id.tv_self_task_count),
                KeyProTaskManager.getInstance().copyWithArea(item.getId(), filterCondition, false),
                new TaskCountLoader.LoadCallback() {
                    @Override
                    public void onLoadStart(TextView textView) {
                        textView.setText(textView.getResources().
                                getString(R.string.norvodor_self_area_task_count, "..."));

                    }

                    @Override
                    public void onLoadFinished(TextView textView, int size) {
                        // A positive own-task count gets the darker color, so areas with work
                        // stand out from zero-count rows.
                        if (size > 0) {
                            textView.setTextColor(textView.getResources()
                                    .getColor(R.color.base_text_black_3));
                        } else {
                            textView.setTextColor(textView.getResources()
                                    .getColor(R.color.theme_secondary_text));
                        }

                        textView.setText(textView.getResources().
                                getString(R.string.norvodor_self_area_task_count, size + ""));
                    }
                });

        CheckBox checkBox = helper.getView(R.id.cb_select);
        // The old listener is detached before setChecked, so restoring a recycled row's state
        // cannot add or remove task ids.
        checkBox.setOnCheckedChangeListener(null);
        if (batchMode) {
            // setGone(false) shows the checkbox. It starts checked only when containsAllAreaStaff
            // finds the area's tasks all in the selection, passed as a list copy.
            helper.setGone(R.id.cb_select, false);
            checkBox.setChecked(TaskFilterManager.getInstance().
                    containsAllAreaStaff(item, areaList, new ArrayList<>(selectedTaskIds)));
        } else {
            helper.setGone(R.id.cb_select, true);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking adds the area's task ids, and unchecking removes the same ids. The
                // event is posted in both cases, so any selected-count display refreshes.
                if (isChecked) {
                    List<Long> taskIds = KeyProTaskManager.getInstance()
                            .getTaskIdsByPathId(item.getId(),areaList);
                    selectedTaskIds.addAll(taskIds);
                } else {
                    List<Long> taskIds = KeyProTaskManager.getInstance()
                            .getTaskIdsByPathId(item.getId(),areaList);
                    selectedTaskIds.removeAll(taskIds);
                }
                RxBus.getInstance().post(new BatchSelectCountEvent());
            }
        });
    }

    public void clearSelection() {
        batchMode = false;
        selectedTaskIds = new HashSet<>();
        notifyDataSetChanged();
    }

    /**
     * The given set is kept by reference, so later checkbox changes also mutate the caller's set.
     */
    public void enableBatchSelect(Set taskIds) {
        batchMode = true;
        this.selectedTaskIds = taskIds;
        notifyDataSetChanged();
    }

    public boolean hasTasks(int position) {
        Area area = getItem(position);
        // This counts synchronously with the false flag, the variant also used for the self count,
        // and ignores the cached loader values.
        int selfTaskCount = KeyProTaskManager.getInstance().countTasksInArea(area.getId(), filterCondition, false);
        return selfTaskCount > 0;
    }

    public void setFilterCondition(TaskFilterCondition filterCondition) {
        this.filterCondition = filterCondition;
        notifyDataSetChanged();
    }

    public void selectAllTasks() {
        // Outside batch mode this does nothing. Otherwise it adds every listed area's task ids;
        // duplicates collapse in the set.
        if (batchMode) {
            for (Area area : getData()) {
                    List<Long> taskIds = KeyProTaskManager.getInstance()
                            .getTaskIdsByPathId(area.getId(), areaList);
                    selectedTaskIds.addAll(taskIds);
            }
            notifyDataSetChanged();
        }
    }

}
