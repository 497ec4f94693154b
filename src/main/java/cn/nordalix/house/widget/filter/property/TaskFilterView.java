/*
 * Filters by task from a list the caller supplies, with a no-limit pseudo-task put in front at
 * index 0. setTasks stores the list, records every real task id, inserts the pseudo-task and
 * builds a fresh adapter. initTasks does the same only while no adapter exists yet.
 * getSelectedItems returns the chosen task ids, or every real task id when no-limit is chosen.
 */
package cn.nordalix.house.widget.filter.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.tabs.RadioChoiceAdapter;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.house.R;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import app.base2.DefaultValues;
import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TaskFilterView extends BaseMultiChoiceFilterView<HouseTask> {
    /**
     * Ids of all real tasks from the last setTasks call. They are returned when no-limit is
     * selected.
     */
    private List<Long> selectedTaskIds = new ArrayList<>();

    public TaskFilterView(Context context) {
        this(context, null);
    }

    public TaskFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_assigned_task;
    }

    /**
     * Builds a new adapter over the current items and starts it on index 0, the no-limit entry.
     */
    private void initAdapter() {
        RadioChoiceAdapter adapter = new RadioChoiceAdapter(getContext(), items) {
            @Override
            protected String getText(int position) {
                HouseTask houseTask = (HouseTask) items.get(position);
                return houseTask.getName();
            }
        };
        filterData = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                toggleItem(position);
            }
        }));
        adapter.selectOnly(0);
    }

    public void initTasks(List<HouseTask> taskList) {
        // Only the first call takes effect; later calls are ignored once an adapter exists.
        if (filterData == null) {
            setTasks(taskList);
        }
    }

    public void setTasks(List<HouseTask> taskList) {
        List<HouseTask> list = taskList;
        // Items is the caller's list itself, so the pseudo-task inserted below goes into that same
        // list.
        items = list;
        // Ids are collected before the pseudo-task goes in, so only real task ids are kept. This
        // list is rebuilt on each call.
        this.selectedTaskIds = new ArrayList<>();
        for (HouseTask task : list) {
            this.selectedTaskIds.add(task.getTask_id());
        }
        // The pseudo-task carries DefaultValues.invalidLong as its id, which getSelectedItems uses
        // to recognise no-limit. It is inserted at index 0.
        HouseTask allTask = new HouseTask();
        allTask.setName(getContext().getString(R.string.no_limit));
        allTask.setTask_id(DefaultValues.invalidLong);
        //不限
        items.add(0, allTask);
        initAdapter();
    }

    public List<Long> getSelectedItems() {
        List<HouseTask> selectedTasks = filterData.getSelectedItems();
        List<Long> selectedTaskIds = new ArrayList<>();
        for (HouseTask houseTask : selectedTasks) {
            // Once the pseudo-task turns up, the loop stops and returns the stored list of all
            // real ids, ignoring any other selections. For example, with tasks 5 and 9, choosing
            // no-limit yields [5, 9].
            if (DefaultValues.invalidLong.equals(houseTask.getTask_id())) {
                return this.selectedTaskIds;
            }
            selectedTaskIds.add(houseTask.getTask_id());
        }
        return selectedTaskIds;
    }

    public void reset() {
        // Before any tasks are set, filterData is null and reset does nothing.
        final RadioChoiceAdapter adapter = filterData;
        if (adapter != null) {
            adapter.selectOnly(0);
            notifyConditionChanged();
        }
    }
}
