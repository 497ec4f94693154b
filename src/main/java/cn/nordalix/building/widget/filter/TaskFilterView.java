/*
 * Lists the inspection tasks of the saved project, limited to the current task types, with a
 * no-limit row prepended, in a multi-choice list driven by the base class's toggleItem. The task
 * query runs once in the constructor through a BuildingTaskService found via ARouter, and the
 * loaded ids are kept in allTaskIds. getSelectedItems maps selected tasks to their ids, and the
 * no-limit row stands for every loaded task rather than null.
 */
package cn.nordalix.building.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.base2.DefaultValues;
import app.tabs.RadioChoiceAdapter;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.service.task.BuildingTaskService;
import cn.nordalix.building.domain.biz.TaskFilterCondition;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import app.helper.TaskTypeHelper;
import listener.ItemClickListener;
import com.alibaba.android.arouter.launcher.ARouter;
import app.building.helper.UserSettingCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检计划筛选控件
 *
 */
public class TaskFilterView extends BaseMultiChoiceFilterView<BuildingTask> {
    /**
     * Looked up through ARouter when the view is created, before initFilter uses it.
     */
    private BuildingTaskService taskService = (BuildingTaskService) ARouter.getInstance().navigation(BuildingTaskService.class);
    /**
     * Ids of every task loaded for the project, excluding the no-limit row; returned when no limit
     * is selected.
     */
    private List<Long> allTaskIds = new ArrayList<>();

    public TaskFilterView(Context context) {
        this(context, null);
    }

    public TaskFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter(context);
    }

    /**
     * 初始化任务筛选条件列表
     */
    private void initFilter(Context context) {
        Long projectId = UserSettingCache.getInstance().getSavedProjectId();
        if (projectId == null) {
            // Without a saved project nothing is loaded and the adapter is never built or
            // attached.
            return;
        }

        TaskFilterCondition condition = new TaskFilterCondition();
        condition.setProjectId(projectId);
        condition.setCategoryClsList(TaskTypeHelper.getCurrentTypes());

        this.items = taskService.queryTasks(condition);

        // Ids are gathered before the no-limit row is inserted, so its invalid id is not among
        // them.
        for (Object task : this.items) {
            allTaskIds.add(((BuildingTask) task).getTask_id());
        }
        BuildingTask noLimitTask = new BuildingTask();
        noLimitTask.setName(context.getString(R.string.no_limit));
        // The invalid id marks this row as no limit; getSelectedItems checks for it.
        noLimitTask.setTask_id(DefaultValues.invalidLong);
        // Inserted at index 0 so selectOnly(0) and reset pick it.
        items.add(0, noLimitTask);

        filterData = new RadioChoiceAdapter(this.getContext(), items) {
            @Override
            protected String getText(int position) {
                return ((BuildingTask) items.get(position)).getName();
            }
        };

        this.recyclerView.setAdapter(filterData);
        this.recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toggleItem(position);
            }
        }));

        filterData.selectOnly(0);
    }

    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }

    /**
     * 任务筛选条件标签
     */
    @Override
    protected int getTitleResId() {
        return R.string.building_assigned_task;
    }

    public List<Long> getSelectedItems() {
        List<BuildingTask> selectedList = filterData.getSelectedItems();

        List<Long> selectedTaskIds = new ArrayList<>();
        for (BuildingTask selectedTask : selectedList) {
            // The first no-limit row met returns all task ids at once, ignoring any other
            // selections; an empty selection gives an empty list.
            if (!DefaultValues.invalidLong.equals(selectedTask.getTask_id())) {
                selectedTaskIds.add(selectedTask.getTask_id());
            } else {
                // Returns the field itself, so a caller that changes it changes later results.
                return allTaskIds;
            }
        }

        return selectedTaskIds;
    }
}
