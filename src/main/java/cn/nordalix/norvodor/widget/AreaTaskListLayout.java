/*
 * Lets the user move down through the areas that hold tasks and open the task list of one area,
 * with a path bar for going back. init must run first, because it inflates the layout and creates
 * both adapters; the constructor does neither. loadTasks fetches the top-level areas on an IO
 * thread while a loading dialog is shown, and clears the path, the saved levels and the selection.
 * Tapping an area row fetches its child areas the same way. If there are children, the view moves
 * down a level; if not, it shows that area's tasks. The area and task lists are never visible
 * together. The path bar appends the selected area's own task count once TaskCountLoader reports
 * it. setSelectedIds and refreshCheckState drive batch selection in both adapters.
 */
package cn.nordalix.norvodor.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.norvodor.area.AreaTaskCountAdapter;
import app.norvodor.area.TaskListAdapter;
import app.norvodor.binding.AreaInfoBindingBase;
import app.norvodor.ui.TaskCountLoader;
import widget.dialog.LoadingDialogManager;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.util.common.ToastUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AreaTaskListLayout extends LinearLayout {

    /**
     * onTaskClicked gets the id of a task opened outside selection mode that has a category.
     * onAreaClicked gets the id of the selected area or, if none is selected, the last area in the
     * path. Both are sent from the info icon or the task list.
     */
    public interface OnAreaTaskOpenListener {
        void onTaskClicked(Long taskId);

        void onAreaClicked(Long areaId);
    }

    private AreaTaskCountAdapter areaAdapter;
    private TaskListAdapter taskAdapter;
    private AreaInfoBindingBase binding;
    private View rootView;

    /**
     * One saved area list per entry in pathAreas; popping it on a back tap restores the parent
     * level.
     */
    private Stack<List<Area>> areaStack = new Stack<>();
    private TaskFilterCondition filterCondition;
    private OnAreaTaskOpenListener openListener;
    private List<Area> pathAreas = new LinkedList<>();
    /**
     * Non-null while that area's task list is shown instead of the area list.
     */
    private Area selectedArea = null;
    /**
     * Adapter position of the task last handed to onTaskClicked; removePendingTask uses it once.
     */
    private Integer selectedTaskPosition = null;
    /**
     * The area list currently shown; it is copied onto areaStack when moving down and refilled
     * from it when going back.
     */
    private List<Area> main = new ArrayList<>();

    private Context context;

    public AreaTaskListLayout(Context context) {
        this(context, null);
    }

    public AreaTaskListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Child areas are fetched on an IO thread, and the result is applied on the main thread. The
     * loading dialog is dismissed on each outcome, including errors.
     */
    private void loadTasksForArea(final Area area) {
        LoadingDialogManager.getInstance().showLoading(getContext());
        Observable.create(new ObservableOnSubscribe<List<Area>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Area>> e) {
                List<Area> children = AreaManager.getInstance().getChildAreasForTask(area, filterCondition);
                e.onNext(children);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Area>>() {
                    @Override
                    public void accept(List<Area> children) {
                        // A leaf area is not added to the path; it becomes the selected area and
                        // its tasks are shown, so the bar reads path plus selection.
                        if (children.isEmpty()) {
                            applySelectedArea(area);
                            updateBreadcrumb();
                            setTaskRecyclerViewVisible(true);
                            LoadingDialogManager.getInstance().dismiss();
                        } else {
                            pathAreas.add(area);
                            updateBreadcrumb();
                            // A copy is saved because main is cleared and refilled next.
                            areaStack.push(new ArrayList<>(main));
                            if (!children.isEmpty()) {
                                main.clear();
                                main.addAll(children);
                            }
                            // After moving down, any earlier selection is cleared and the task
                            // list is emptied.
                            applySelectedArea(null);
                            refreshTaskAdapter();
                            LoadingDialogManager.getInstance().dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    private void setTaskRecyclerViewVisible(boolean b) {
        if (b) {
            binding.taskRecycler.setVisibility(VISIBLE);
            binding.areaRecycler.setVisibility(GONE);
        } else {
            binding.taskRecycler.setVisibility(GONE);
            binding.areaRecycler.setVisibility(VISIBLE);
        }
    }

    private void refreshTaskAdapter() {
        areaAdapter.setList(main);
    }

    private void updateBreadcrumb() {
        if (pathAreas.size() <= 0 && selectedArea == null) {
            binding.cardAreaPathRoot.setVisibility(GONE);
            return;
        }
        binding.cardAreaPathRoot.setVisibility(VISIBLE);
        binding.areaPathText.setText("");

        // The handler is set again on each update and reads the state only when tapped, so it
        // always reports the current area.
        binding.areaInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openListener != null) {
                    Area area = getPathLastAreaNode();
                    if (area != null) {
                        openListener.onAreaClicked(area.getId());
                    }
                }
            }
        });

        for (int i = 0; i < pathAreas.size(); i++) {
            String text = pathAreas.get(i).getName();
            if (i != 0) {
                text = "/" + text;
            }
            if (i == pathAreas.size() - 1) {
                SpannableString spA = new SpannableString(text);
                ForegroundColorSpan colorBlackSpan = new ForegroundColorSpan(
                        getContext().getResources().getColor(R.color.base_text_black_3));
                spA.setSpan(colorBlackSpan, 0, spA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.areaPathText.append(spA);
            } else {
                SpannableString spA = new SpannableString(text);
                ForegroundColorSpan colorBlackSpan = new ForegroundColorSpan(
                        getContext().getResources().getColor(R.color.theme_secondary_text));
                spA.setSpan(colorBlackSpan, 0, spA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.areaPathText.append(spA);
            }
        }
        if (selectedArea != null) {
            // The selected area's own task count is appended once it has been loaded
            final String key = TaskCountLoader.CacheKeyPrefix.areaSelfPrefix + selectedArea.getId();
            final Area shownArea = selectedArea;
            TaskCountLoader.INSTANCE.load(key, binding.areaPathText,
                    KeyProTaskManager.getInstance().copyWithArea(selectedArea.getId(), filterCondition, false),
                    new TaskCountLoader.LoadCallback() {
                        @Override
                        public void onLoadStart(TextView tvCount) {
                        }

                        @Override
                        public void onLoadFinished(TextView tvCount, int count) {
                            // The count may arrive after the user has picked another area or gone
                            // back. Dropping the stale result keeps the wrong area's count out of
                            // the bar.
                            if (selectedArea != shownArea) {
                                return;
                            }
                            // Example: for area "B" and count 4, this is "B-" followed by the
                            // count string formatted with "4", with a leading "-" when the path is
                            // not empty.
                            String countStr = shownArea.getName()
                                    + "-" + getContext().getString(R.string.norvodor_self_area_task_count, "" + count);
                            if (pathAreas.size() > 0) {
                                binding.areaPathText.append("-");
                            }
                            binding.areaPathText.append(countStr);
                        }
                    });
        }
    }

    /**
     * A selected area takes priority over the last path entry; with neither, null is returned and
     * the info icon does nothing.
     */
    private Area getPathLastAreaNode() {
        if (pathAreas.isEmpty() && selectedArea == null) {
            return null;
        }
        if (selectedArea != null) {
            return selectedArea;
        }
        return pathAreas.get(pathAreas.size() - 1);
    }

    /**
     * With null, the task list is emptied. Otherwise the adapter gets a copy of the filter scoped
     * to the area, and filterCondition stays unchanged.
     */
    private void applySelectedArea(Area area) {
        selectedArea = area;
        if (area == null) {
            taskAdapter.setList(Collections.<KeyProTask>emptyList());
        } else {
            TaskFilterCondition condition = filterCondition.clone();
            condition.setAreaId(area.getId());
            taskAdapter.setFilterCondition(condition);
        }
    }

    public void resetSelection() {
        areaAdapter.clearSelection();
        taskAdapter.clearSelection();
    }

    public void setOnAreaTaskOpenListener(OnAreaTaskOpenListener listener) {
        openListener = listener;
    }

    public void setSelectedIds(Set ids) {
        areaAdapter.enableBatchSelect(ids);
        taskAdapter.enableSelection(ids);
    }

    /**
     * Must be called before any other public method, since they all use binding or the adapters
     * created here.
     */
    public void init(final TaskFilterCondition condition) {
        filterCondition = condition;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.norvodor_layout_area_task_list, this, true);
        rootView = binding.getRoot();

        // Tapping the path goes back one level, or leaves the selected area's task list first
        binding.cardAreaPathRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedArea != null) {
                    applySelectedArea(null);
                    setTaskRecyclerViewVisible(false);
                    updateBreadcrumb();
                    refreshTaskAdapter();
                } else {
                    if (pathAreas.size() > 0) {
                        pathAreas.remove(pathAreas.size() - 1);
                        applySelectedArea(null);
                    }
                    updateBreadcrumb();
                    if (!areaStack.isEmpty()) {
                        main.clear();
                        main.addAll(areaStack.pop());
                    }
                    refreshTaskAdapter();
                }
            }
        });

        areaAdapter = new AreaTaskCountAdapter(getContext(), null, filterCondition);
        binding.areaRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.areaRecycler.setAdapter(areaAdapter);

        areaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Area area = (Area) areaAdapter.getData().get(position);
                loadTasksForArea(area);
            }
        });
        areaAdapter.addChildClickViewIds(R.id.tv_self_task_count, R.id.cb_select);
        areaAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_self_task_count) {
                    // Rows whose own task count is empty ignore the tap, so an empty task list is
                    // never opened.
                    if (!areaAdapter.hasTasks(position)) {
                        return;
                    }
                    Area area = (Area) areaAdapter.getItem(position);
                    applySelectedArea(area);
                    updateBreadcrumb();
                    setTaskRecyclerViewVisible(true);
                }
            }
        });

        taskAdapter = new TaskListAdapter(getContext(), null, true);
        binding.taskRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.taskRecycler.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In selection mode, taps select tasks rather than open them.
                if (taskAdapter.isSelectionMode()) {
                    return;
                }
                KeyProTask task = (KeyProTask) taskAdapter.getData().get(position);
                // A task without a category cannot be opened, so only a toast is shown.
                if (task.getCategory() == null) {
                    ToastUtils.showToast(getContext(), R.string.norvodor_no_related_category);
                } else if (openListener != null) {
                    openListener.onTaskClicked(task.getId());
                    // The position is stored only when the listener was told, so removePendingTask
                    // removes the task that was opened.
                    selectedTaskPosition = position;
                }
            }
        });
    }

    public void removePendingTask() {
        // Only acts while a task list is shown and a task was opened. The position is cleared so a
        // second call does nothing.
        if (selectedArea != null && selectedTaskPosition != null) {
            taskAdapter.removeAt(selectedTaskPosition);
            selectedTaskPosition = null;
        }
    }

    public void loadTasks(final TaskFilterCondition condition) {
        filterCondition = condition;
        // Cached counts belong to the old filter, so the cache is dropped before reloading.
        TaskCountLoader.INSTANCE.clearCache();
        LoadingDialogManager.getInstance().showLoading(getContext());
        Observable.create(new ObservableOnSubscribe<List<Area>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Area>> e) {
                List<Area> areas = AreaManager.getInstance().getAreasForTask(filterCondition);
                e.onNext(areas);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Area>>() {
                    @Override
                    public void accept(List<Area> areas) {
                        areaAdapter.setFilterCondition(filterCondition);
                        main.clear();
                        main.addAll(areas);
                        areaStack.clear();
                        pathAreas.clear();
                        selectedArea = null;
                        updateBreadcrumb();
                        refreshTaskAdapter();
                        // Besides clearing selectedArea, this empties the task list so no tasks
                        // from the old filter remain.
                        applySelectedArea(null);
                        setTaskRecyclerViewVisible(false);
                        LoadingDialogManager.getInstance().dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    /**
     * Selects all rows in whichever list is visible: areas when the area list is shown, otherwise
     * tasks.
     */
    public void refreshCheckState() {
        if (binding.areaRecycler.getVisibility() == VISIBLE) {
            areaAdapter.selectAllTasks();
        } else {
            taskAdapter.selectAll();
        }
    }
}
