/*
 * A drill-down browser over an area hierarchy, combining a breadcrumb card, a four-column grid of
 * areas, a plan drawing of the current area, and a filtered task list. initViews must run first
 * because it creates the binding and both adapters that every other method uses. loadTasksByFilter
 * then resets to the top-level areas for a filter. Tapping an area name calls loadSubAreas, which
 * either descends one level or, for an area without children, switches to its task list. Tapping
 * the breadcrumb card undoes one of these steps. pathAreas, pathStack, currentAreas and pathTitle
 * together hold the navigation state, and planState holds task-existence data shared with the area
 * adapter.
 */
package cn.nordalix.norvodor.widget;

import app.norvodor.area.AreaEnableAdapter;
import app.norvodor.area.TaskListAdapter;
import app.norvodor.binding.AreaPlanBinding;
import androidx.collection.LongSparseArray;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.planview.BasePlanView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import widget.dialog.LoadingDialogManager;

import util.DensityUtils;

public class PlanTaskListLayout extends LinearLayout {
    private AreaPlanBinding binding;
    private View rootView;
    private AreaEnableAdapter areaAdapter;
    private TaskListAdapter taskAdapter;

    // Area lists of the parent levels, restored when navigating back
    private Stack<List<Area>> pathStack = new Stack<>();
    /**
     * Breadcrumb of the areas descended into. Its last entry is the parent of the areas in
     * currentAreas, and it grows and shrinks in step with pathStack.
     */
    private List<Area> pathAreas = new LinkedList<>();
    /**
     * Non-null while the task list replaces the area grid. It is appended to the breadcrumb and
     * hides the task count text.
     */
    private String pathTitle = null;

    private TaskFilterCondition filterCondition;
    private AreaTaskOpenListener areaTaskOpenListener;
    /**
     * Adapter position of the last task opened through the listener, consumed by
     * scrollToPendingPosition.
     */
    private Integer pendingScrollPosition = null;
    /**
     * Areas shown in the grid. This same instance is cleared and refilled in place, then handed to
     * areaAdapter.setList.
     */
    private List<Area> currentAreas = new ArrayList<>();
    private Context context;

    public interface AreaTaskOpenListener {
        void onTaskSelected(Long taskId);
    }

    /**
     * Filled by cacheTaskExistence and given to AreaEnableAdapter in initViews. Only
     * loadTasksByFilter clears it, while loadSubAreas merges further entries into it.
     */
    private LongSparseArray planState = new LongSparseArray();

    public PlanTaskListLayout(Context context) {
        this(context, null);
    }

    public PlanTaskListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Builds the breadcrumb from area names joined by "/", with the last name in base_text_black_3
     * and earlier ones in theme_secondary_text, then "-" and pathTitle. For example, path [A, B]
     * with title T reads "A/B-T". The card is hidden when there is neither a path nor a title.
     */
    private void updatePathDisplay() {
        if (pathAreas.size() <= 0 && pathTitle == null) {
            binding.areaPathCard.setVisibility(GONE);
        } else {
            binding.areaPathCard.setVisibility(VISIBLE);
            binding.areaPathText.setText("");

            for (int i = 0; i < pathAreas.size(); i++) {
                String areaName = pathAreas.get(i).getName();
                if (i != 0) {
                    areaName = "/" + areaName;
                }
                if (i == pathAreas.size() - 1) {
                    SpannableString span = new SpannableString(areaName);
                    span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.base_text_black_3)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.areaPathText.append(span);
                } else {
                    SpannableString span = new SpannableString(areaName);
                    span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_secondary_text)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.areaPathText.append(span);
                }
            }
            if (pathTitle != null) {
                if (pathAreas.size() > 0) {
                    binding.areaPathText.append("-");
                }
                binding.areaPathText.append(pathTitle);
            }
        }

        if (pathTitle == null) {
            binding.pathTaskCountText.setVisibility(VISIBLE);
        } else {
            binding.pathTaskCountText.setVisibility(GONE);
        }

        // The count is recomputed from the deepest path area. With an empty path, the count text
        // keeps whatever it showed before.
        Area area = getPathLastAreaNode();
        if (area != null) {
            String taskCount = getContext().getString(R.string.norvodor_self_area_task_count, KeyProTaskManager.getInstance().countTasksInArea(area.getId(), filterCondition, false) + "");
            binding.pathTaskCountText.setText(taskCount);
        }
    }

    private Area getPathLastAreaNode() {
        if (pathAreas.isEmpty()) {
            return null;
        }
        return pathAreas.get(pathAreas.size() - 1);
    }

    private void setTaskRecyclerViewVisible(boolean visible) {
        if (visible) {
            binding.taskRecyclerView.setVisibility(VISIBLE);
            binding.subAreaRecyclerView.setVisibility(GONE);
        } else {
            binding.taskRecyclerView.setVisibility(GONE);
            binding.subAreaRecyclerView.setVisibility(VISIBLE);
        }
    }

    /**
     * The child lookup and the existence check run on the io thread into a local array, which is
     * merged into planState on the main thread. The loading dialog is dismissed on every outcome,
     * including errors.
     */
    private void loadSubAreas(Area area) {
        LoadingDialogManager.getInstance().showLoading(getContext());

        // Task existence is computed on the io thread and copied into planState on the main thread.
        LongSparseArray fetchedState = new LongSparseArray();
        Observable.create((ObservableOnSubscribe<List<Area>>) e -> e.onNext(AreaManager.getInstance().getChildAreas(area.getId()))).subscribeOn(Schedulers.io()).doOnNext(areas -> KeyProTaskManager.getInstance().cacheTaskExistence(fetchedState, areas, filterCondition, true)).observeOn(AndroidSchedulers.mainThread()).subscribe(areas -> {
            planState.putAll(fetchedState);
            // A leaf area is not pushed onto the path. The task list opens with a title of
            // "name-count", so the next back tap only returns to the grid of the same level.
            if (areas.isEmpty()) {
                loadTasksForArea(area);
                pathTitle = area.getName() + "-" + getContext().getString(R.string.norvodor_self_area_task_count, KeyProTaskManager.getInstance().countTasksInArea(area.getId(), filterCondition, false) + "");
                updatePathDisplay();
                setTaskRecyclerViewVisible(true);
                LoadingDialogManager.getInstance().dismiss();
                return;
            }
            pathAreas.add(area);
            updatePathDisplay();
            // A copy is pushed because currentAreas is about to be cleared and refilled in place.
            // The breadcrumb click restores this copy on back.
            pathStack.push(new ArrayList<>(currentAreas));
            if (!areas.isEmpty()) {
                currentAreas.clear();
                currentAreas.addAll(areas);
            }
            // Prepares the task adapter for the new parent even though the grid, not the list,
            // stays visible.
            loadTasksForArea(area);
            updateAreaDistribution();
            loadPlanForArea(area);
            LoadingDialogManager.getInstance().dismiss();
        }, throwable -> {
            throwable.printStackTrace();
            LoadingDialogManager.getInstance().dismiss();
        });
    }

    /**
     * Hints are reset and the previous plan released before loading. A plan is shown only for a
     * non-null area with a non-empty drawing md5; otherwise, including for null, the no-plan hint
     * appears.
     */
    private void loadPlanForArea(Area area) {
        adjustPlanHeight(area);
        binding.noPlanSetHintText.setVisibility(GONE);
        binding.loadingPlanBar.setVisibility(GONE);
        binding.areaPlanView.releasePlan();
        if (area != null && !TextUtils.isEmpty(area.getDrawing_md5())) {
            binding.areaPlanView.setCurrentArea(area);
        } else {
            binding.noPlanSetHintText.setVisibility(VISIBLE);
        }
    }

    private void updateAreaDistribution() {
        if (!ListUtil.isEmpty(currentAreas)) {
            // Only the first area's father_id is checked. A value of 0 marks the top level, where
            // the plan is cleared to the no-plan hint. An empty list leaves the title unchanged
            // but is still passed to the adapter.
            if (currentAreas.get(0).getFather_id() == 0) {
                binding.areaPlanTitleText.setText(R.string.norvodor_all_area_distribution);
                loadPlanForArea(null);
            } else {
                binding.areaPlanTitleText.setText(R.string.norvodor_sub_area_distribution);
            }
        }
        areaAdapter.setList(currentAreas);
    }

    private void loadTasksForArea(Area area) {
        if (area == null) {
            taskAdapter.setList(Collections.<KeyProTask>emptyList());
        } else {
            // The area id is set on the clone and not on filterCondition itself, so the filter
            // shared by the other methods keeps no area id.
            TaskFilterCondition localFilterCondition = filterCondition.clone();
            localFilterCondition.setAreaId(area.getId());
            taskAdapter.setFilterCondition(localFilterCondition);
        }
    }

    // Limits the sub-area grid height when a plan is shown below many sub-areas
    private void adjustPlanHeight(Area area) {
        ViewGroup.LayoutParams recyclerViewLayoutParams = binding.subAreaRecyclerView.getLayoutParams();
        // Height is reset to wrap content first so an earlier limit does not persist. For example,
        // a plan with 11 sub-areas gets an 80 dp grid, while 10 sub-areas or no plan keeps wrap
        // content.
        recyclerViewLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (area != null && !TextUtils.isEmpty(area.getDrawing_md5()) && currentAreas.size() > 10) {
            recyclerViewLayoutParams.height = DensityUtils.dp2px(getContext(), 80);
        }
        binding.subAreaRecyclerView.setLayoutParams(recyclerViewLayoutParams);
    }

    /**
     * Entry point that returns the view to the top level. planState is cleared before the async
     * load, and cacheTaskExistence writes into it directly from the io thread in doOnNext.
     */
    public void loadTasksByFilter(TaskFilterCondition filterCondition) {
        this.filterCondition = filterCondition;
        planState.clear();

        LoadingDialogManager.getInstance().showLoading(getContext());
        Observable.create((ObservableOnSubscribe<List<Area>>) e -> e.onNext(AreaManager.getInstance().getAreasForTask(this.filterCondition))).subscribeOn(Schedulers.io()).doOnNext(areas -> KeyProTaskManager.getInstance().cacheTaskExistence(planState, areas, this.filterCondition, true)).observeOn(AndroidSchedulers.mainThread()).subscribe(areas -> {
            // Path, stack and title are all reset so the breadcrumb and the back navigation start
            // again from the top.
            currentAreas.clear();
            currentAreas.addAll(areas);
            pathStack.clear();
            pathAreas.clear();
            pathTitle = null;
            updatePathDisplay();
            updateAreaDistribution();
            loadTasksForArea(null);
            setTaskRecyclerViewVisible(false);
            LoadingDialogManager.getInstance().dismiss();
        }, throwable -> {
            throwable.printStackTrace();
            LoadingDialogManager.getInstance().dismiss();
        });
    }

    public void setOnAreaTaskOpenListener(AreaTaskOpenListener listener) {
        this.areaTaskOpenListener = listener;
    }

    /**
     * Inflates the layout attached to this view and wires every listener. It must precede any load
     * call, since binding and both adapters are null until then.
     */
    public void initViews(TaskFilterCondition filterCondition) {
        this.filterCondition = filterCondition;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.norvodor_layout_plan_task_list, this, true);
        rootView = binding.getRoot();

        binding.areaPathCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the task list is open, back only returns to the grid of the same level,
                // without popping the stack.
                if (pathTitle != null) {
                    setTaskRecyclerViewVisible(false);
                    pathTitle = null;
                    updatePathDisplay();
                    updateAreaDistribution();
                } else {
                    // Pops one level. For example, path [A, B] becomes [A], the grid gets the list
                    // saved when B was entered, and tasks and plan switch to A.
                    if (!pathStack.isEmpty()) {
                        currentAreas.clear();
                        currentAreas.addAll(pathStack.pop());
                    }
                    if (pathAreas.size() > 0) {
                        pathAreas.remove(pathAreas.size() - 1);
                        if (pathAreas.isEmpty()) {
                            // Back at the top, the task list is emptied. The plan is reset by
                            // updateAreaDistribution only when the restored areas have father_id
                            // 0.
                            loadTasksForArea(null);
                        } else {
                            Area area = pathAreas.get(pathAreas.size() - 1);
                            loadTasksForArea(area);
                            loadPlanForArea(area);
                        }
                    }
                    updatePathDisplay();
                    updateAreaDistribution();
                }
            }
        });

        taskAdapter = new TaskListAdapter(getContext(), null, true);
        binding.taskRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.taskRecyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Clicks are ignored while the adapter is in selection mode.
                if (taskAdapter.isSelectionMode()) {
                    return;
                }

                KeyProTask task = (KeyProTask) taskAdapter.getData().get(position);
                // Tasks without a category are not opened; a toast is shown instead.
                if (task.getCategory() == null) {
                    ToastUtils.showToast(getContext(), R.string.norvodor_no_related_category);
                    return;
                }

                if (areaTaskOpenListener != null) {
                    areaTaskOpenListener.onTaskSelected(task.getId());
                    // The position is recorded only when a listener actually received the task.
                    pendingScrollPosition = position;
                }
            }
        });

        areaAdapter = new AreaEnableAdapter(context, new ArrayList<>(), planState);
        binding.subAreaRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.subAreaRecyclerView.setAdapter(areaAdapter);

        // Only taps on the tb_area_name child descend into an area.
        areaAdapter.addChildClickViewIds(R.id.tb_area_name);
        areaAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.tb_area_name) {
                    Area area = (Area) areaAdapter.getItem(position);
                    loadSubAreas(area);
                }
            }
        });

        binding.areaPlanView.setEditPositionEnable(false);
        // The callbacks toggle the plan progress bar. File-not-found and load failure also show a
        // toast.
        binding.areaPlanView.setLoadPlanListener(new BasePlanView.LoadPlanListener() {
            @Override
            public void onPlanFileNotFound() {
                ToastUtils.showToast(getContext(), R.string.norvodor_can_not_find_plan_file);
                binding.loadingPlanBar.setVisibility(GONE);
            }

            @Override
            public void onLoadFailed() {
                ToastUtils.showToast(getContext(), R.string.norvodor_load_plan_error);
                binding.loadingPlanBar.setVisibility(GONE);
            }

            @Override
            public void onLoadStart() {
                binding.loadingPlanBar.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadFinished() {
                binding.loadingPlanBar.setVisibility(GONE);
            }
        });

        binding.pathTaskCountText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Area area = getPathLastAreaNode();
                if (area != null) {
                    // The list opens only if isHasTaskInArea reports tasks. The count text itself
                    // becomes pathTitle, so the breadcrumb reads like "A/B-<count text>".
                    boolean hasTask = KeyProTaskManager.getInstance().isHasTaskInArea(area.getId(), PlanTaskListLayout.this.filterCondition, false);
                    if (!hasTask) {
                        return;
                    }

                    loadTasksForArea(area);

                    pathTitle = binding.pathTaskCountText.getText().toString();
                    updatePathDisplay();
                    setTaskRecyclerViewVisible(true);
                }
            }
        });
    }

    /**
     * Rebinds the remembered item with notifyItemChanged and then clears the position, so each
     * opened task triggers at most one refresh. It does so only while the task list is showing.
     */
    public void scrollToPendingPosition() {
        if (pathTitle != null && pendingScrollPosition != null) {
            taskAdapter.notifyItemChanged(pendingScrollPosition);
            pendingScrollPosition = null;
        }
    }
}
