/*
 * Lists the current project's tasks in one of four views and runs batch actions on tasks picked in
 * them. onCreateView builds a shared TaskFilterCondition and wires the sort bar, the three list
 * layouts, the date adapter and the batch bar, then calls showTasks. showTasks runs each list's
 * one-time setup on its first showing, guarded by the ready flags, and reloads that list on every
 * showing. When a batch action finishes, the bar's selection is cleared and refreshTaskList
 * reloads the visible list.
 */
package cn.nordalix.norvodor.ui.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.norvodor.area.TaskListAdapter;
import app.norvodor.binding.TaskListBindingBase;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.norvodor.ui.activity.biz.CheckActivity;
import cn.nordalix.norvodor.ui.fragement.dialog.BatchTaskActionDialogFragment;
import cn.nordalix.norvodor.widget.AreaTaskListLayout;
import cn.nordalix.norvodor.widget.BatchControlBar;
import cn.nordalix.norvodor.widget.CategoryTaskListLayout;
import cn.nordalix.norvodor.widget.PlanTaskListLayout;
import cn.nordalix.norvodor.widget.biz.CategoryTaskSortAndFilterBar;
import cn.nordalix.widget.fragment.BaseFragment;

import java.util.List;

/**
 * Tasks of the current project, shown by area, by category, by date or on the area plan (the sort
 * bar chooses). A task opens its check page; the batch bar applies one action to the tasks picked
 * in the list.
 */
public class CategoryTaskListFragment extends BaseFragment implements BaseFragment.DismissListener {

    private TaskListBindingBase binding;
    private TaskFilterCondition filterCondition;
    private TaskListAdapter dateAdapter;
    /**
     * The default makes the first showTasks call in onCreateView show the area list.
     */
    private String sortType = "BY_AREA_LIST";
    /**
     * Set by showTasks once the matching list's one-time setup has run; the batch listener pushes
     * selections only to the area and category lists whose flags are set.
     */
    private boolean areaListReady;
    private boolean categoryListReady;
    private boolean planListReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.norvodor_fragment_category_task_list, container, false);
        filterCondition = new TaskFilterCondition();
        // The project id comes from CurrentTaskState's getCurrentUserId; refreshTaskList reads it
        // again before every reload.
        filterCondition.setProjectId(CurrentTaskState.getInstance().getCurrentUserId());

        binding.sortAndFilterBar.setOnSortTypeChangeListener(new CategoryTaskSortAndFilterBar.OnSortTypeChangeListener() {
            @Override
            public void onSortTypeChanged(String type) {
                // Each change of sort type reloads the newly shown list, even when it was shown
                // before.
                sortType = type;
                showTasks();
            }
        });
        binding.categoryTaskList.setOnCategoryTaskOpenListener(new CategoryTaskListLayout.OnCategoryTaskOpenListener() {
            @Override
            public void onTaskSelected(Long taskId) {
                CheckActivity.start(getContext(), taskId);
            }
        });
        binding.areaTaskList.setOnAreaTaskOpenListener(new AreaTaskListLayout.OnAreaTaskOpenListener() {
            @Override
            public void onTaskClicked(Long taskId) {
                CheckActivity.start(getContext(), taskId);
            }

            @Override
            public void onAreaClicked(Long areaId) {
            }
        });
        binding.planTaskList.setOnAreaTaskOpenListener(new PlanTaskListLayout.AreaTaskOpenListener() {
            @Override
            public void onTaskSelected(Long taskId) {
                CheckActivity.start(getContext(), taskId);
            }
        });
        // The date list has no ready flag: its adapter exists from here on and only gets a new
        // filter on each BY_DATE showing.
        dateAdapter = new TaskListAdapter(getContext(), null, true);
        binding.taskByDateRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.taskByDateRecycler.setAdapter(dateAdapter);

        binding.batchControlBar.setBatchEventListener(new BatchControlBar.BatchOperationListener() {
            @Override
            public void onActionTypeChanged(Integer actionType) {
                // The date adapter below is updated unconditionally because it is created in
                // onCreateView, before any batch event can arrive.
                if (areaListReady) {
                    binding.areaTaskList.setSelectedIds(binding.batchControlBar.getSelectedTaskIdSet());
                }
                if (categoryListReady) {
                    binding.categoryTaskList.setSelectedTasks(binding.batchControlBar.getSelectedTaskIdSet());
                }
                dateAdapter.enableSelection(binding.batchControlBar.getSelectedTaskIdSet());
            }

            @Override
            public void onSubmit(boolean allSelected, Integer actionType, List<Long> taskIdList) {
                // The dialog receives only the submitted ids; its callback clears the bar's
                // selection and then reloads the list for the current sort type.
                new BatchTaskActionDialogFragment(actionType, taskIdList, new BatchTaskActionDialogFragment.ActionCallback() {
                    @Override
                    public void onActionCompleted() {
                        binding.batchControlBar.clearSelection();
                        refreshTaskList();
                    }
                }).show(getChildFragmentManager(), "BatchTaskActionDialogFragment");
            }
        });
        // Uses the default sort type, so the area list is set up and loaded here.
        showTasks();
        return binding.getRoot();
    }

    /**
     * Shows the list of the current sort type; a list is built on its first showing and loaded on
     * each.
     */
    private void showTasks() {
        // Exactly one of the four views is visible for a known sort type; an unknown type hides
        // all four and falls to the default branch, which loads nothing.
        binding.areaTaskList.setVisibility("BY_AREA_LIST".equals(sortType) ? View.VISIBLE : View.GONE);
        binding.categoryTaskList.setVisibility("BY_CATEGORY".equals(sortType) ? View.VISIBLE : View.GONE);
        binding.taskByDateRecycler.setVisibility("BY_DATE".equals(sortType) ? View.VISIBLE : View.GONE);
        binding.planTaskList.setVisibility("BY_AREA_PLAN".equals(sortType) ? View.VISIBLE : View.GONE);
        switch (sortType) {
            case "BY_AREA_LIST":
                // Setup runs once per fragment view, loading runs every time; for example, area →
                // category → area sets the area list up once and loads it twice.
                if (!areaListReady) {
                    binding.areaTaskList.init(filterCondition);
                    areaListReady = true;
                }
                binding.areaTaskList.loadTasks(filterCondition);
                break;
            case "BY_CATEGORY":
                if (!categoryListReady) {
                    binding.categoryTaskList.setupViews(filterCondition);
                    categoryListReady = true;
                }
                binding.categoryTaskList.setFilterAndReload(filterCondition);
                break;
            case "BY_DATE":
                // The update-time sort is set on the object clone() returns, not on the shared
                // filterCondition that the other three lists are given.
                TaskFilterCondition byDate = filterCondition.clone();
                byDate.setSortByUpdateAt(true);
                dateAdapter.setFilterCondition(byDate);
                break;
            case "BY_AREA_PLAN":
                if (!planListReady) {
                    binding.planTaskList.initViews(filterCondition);
                    planListReady = true;
                }
                binding.planTaskList.loadTasksByFilter(filterCondition);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads for the current project, which may have changed since the list was built.
     */
    public void refreshTaskList() {
        // binding is null until onCreateView has run, so this public reload does nothing if it is
        // called before the view exists.
        if (binding == null) {
            return;
        }
        filterCondition.setProjectId(CurrentTaskState.getInstance().getCurrentUserId());
        showTasks();
    }

    /**
     * A dismissal reported through BaseFragment.DismissListener reloads the list with the current
     * project id.
     */
    @Override
    public void onDismiss2() {
        refreshTaskList();
    }
}
