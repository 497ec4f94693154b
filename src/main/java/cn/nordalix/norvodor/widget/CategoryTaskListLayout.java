/*
 * Browses a category tree level by level, showing the current level's categories, a breadcrumb of
 * the path taken, and a category's tasks once it has no children. setupViews must run first,
 * because it inflates the binding and creates both adapters that every other method uses.
 * setFilterAndReload loads the root level and onCategoryClicked loads a child level. Each fetches
 * categories and their task counts on an io thread, then on the main thread merges the counts into
 * taskCache, which the category adapter shares, and updates the lists. categoryPath and
 * categoryStack grow together on each click and shrink together on the back card.
 */
package cn.nordalix.norvodor.widget;

import app.norvodor.area.CategoryListAdapter;
import app.norvodor.area.TaskListAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.norvodor.binding.CategoryPathBindingBase;
import app.norvodor.helper.InfoIconBinder;
import app.norvodor.ui.TaskCountLoader;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CategoryManager;
import cn.nordalix.norvodor.biz.manager.CategoryPropertyManager;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.util.common.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import widget.dialog.LoadingDialogManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class CategoryTaskListLayout extends LinearLayout {
    private CategoryPathBindingBase binding;
    private View rootView;
    private TaskListAdapter taskAdapter;
    private CategoryListAdapter categoryAdapter;
    private TaskFilterCondition filterCondition;
    /**
     * Each entry is the category list that was showing before the matching click, restored when
     * stepping back.
     */
    private Stack<List<Category>> categoryStack = new Stack<>();
    // 当前的分类
    private List<Category> categoryPath = new LinkedList<>();
    // 任务缓存
    private HashMap taskCache = new HashMap<>();

    /**
     * Receives the id of a tapped task; while it is null, task taps do nothing after the checks in
     * the click handler.
     */
    private OnCategoryTaskOpenListener listener;

    // 暂存的任务位置
    private Integer selectedPosition;

    public CategoryTaskListLayout(Context context) {
        this(context, null);
    }

    /**
     * Creates no children; the inflated views and adapters exist only after setupViews.
     */
    public CategoryTaskListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    /**
     * 构建控件。
     */
    public void setupViews(TaskFilterCondition filterCondition) {
        this.filterCondition = filterCondition;

        // The inflated layout is attached to this view as its content.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                                       R.layout.norvodor_layout_category_task_list, this, true);
        rootView = binding.getRoot();

        // Starts with no data; the adapter gets content later through setFilterCondition or
        // setNewData.
        taskAdapter = new TaskListAdapter(this.getContext(), null, false);
        binding.taskRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.taskRecycler.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (taskAdapter.isSelectionMode()) {
                    return;
                }

                KeyProTask task = taskAdapter.getItem(position);
                // A task without a category is reported with a toast and is not opened.
                if (task.getCategory() == null) {
                    ToastUtils.showToast(getContext(), R.string.norvodor_no_related_category);
                    return;
                }

                // Without a listener the position is not stored, so applyPendingSelection has
                // nothing to refresh.
                if (listener != null) {
                    // 暂存位置，之后由 applyPendingSelection 刷新该项
                    selectedPosition = position;
                    listener.onTaskSelected(task.getId());
                }
            }
        });

        // The adapter holds the same taskCache map, so counts the loaders merge into it are
        // visible to the adapter.
        categoryAdapter = new CategoryListAdapter(this.getContext(), null,
                taskCache, filterCondition);
        binding.categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Category category = categoryAdapter.getItem(position);
                onCategoryClicked(category);
            }
        });

        // Goes up one level by dropping the last breadcrumb entry and restoring the previous
        // category list. The guards stop an empty path or stack from throwing.
        binding.cardCategoryPathRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回上一级
                if (!categoryPath.isEmpty()) {
                    categoryPath.remove(categoryPath.size() - 1);
                }
                updateBreadcrumbView();

                if (!categoryStack.isEmpty()) {
                    // Restoring a level always empties the task list, since the restored list is
                    // the one shown before a click.
                    categoryAdapter.setNewData(categoryStack.pop());
                    // 清空任务列表
                    taskAdapter.setNewData(null);
                }
            }
        });
    }

    /**
     * 重新加载
     */
    public void refresh() {
        // Only re-renders the adapters' current data; nothing is queried again.
        categoryAdapter.notifyDataSetChanged();
        taskAdapter.notifyDataSetChanged();
    }

    /**
     * 设置选中项
     */
    public void setSelectedTasks(Set selectedTaskIds) {
        // 清除之前的选中状态
        taskAdapter.clearSelection();
        // 再标记
        taskAdapter.enableSelection(selectedTaskIds);
    }

    /**
     * 设置选中项
     */
    public void setSelectedKeys(Set categoryKeys) {
        // The same key set drives selection in both adapters; unlike setSelectedTasks, the task
        // adapter's previous selection is not cleared first.
        categoryAdapter.enterSelectMode(categoryKeys);
        taskAdapter.enableSelection(categoryKeys);
    }

    /**
     * 应用暂存的选中项
     */
    public void applyPendingSelection() {
        // The task click handler stores this position. Notifying that row redraws it, and the
        // position is then forgotten, so a second call does nothing.
        if (selectedPosition != null) {
            taskAdapter.notifyItemChanged(selectedPosition);
            selectedPosition = null;
        }
    }

    /**
     * 设置过滤条件并重新加载
     */
    public void setFilterAndReload(TaskFilterCondition filterCondition) {
        // Any pending position is dropped because the task list is about to be replaced.
        this.selectedPosition = null;
        this.filterCondition = filterCondition;
        // Both count caches are emptied so counts computed under the old filter are not shown.
        TaskCountLoader.INSTANCE.clearCache();
        taskCache.clear();

        LoadingDialogManager.getInstance().showLoading(getContext());
        final HashMap loadedCounts = new HashMap<>();
        // 读取分类
        // 分类加载完毕后，统计对应的任务数据
        // 再把数据套进去，并展示

        Observable.create(new ObservableOnSubscribe<List<Category>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Category>> emitter) throws Exception {
                // The field is read when the work runs on the io thread, so it sees the filter
                // assigned above.
                emitter.onNext(CategoryManager.getInstance()
                        .getFilteredRootCategories(CategoryTaskListLayout.this.filterCondition));
            }
        })
        .subscribeOn(Schedulers.io())
        .doOnNext(new Consumer<List<Category>>() {
            @Override
            public void accept(List<Category> categories) throws Exception {
                // Runs on the io thread into a separate map, which is copied into taskCache on the
                // main thread before the adapter gets the list.
                CategoryManager.getInstance().fillTaskCounts(loadedCounts, categories,
                        CategoryTaskListLayout.this.filterCondition);
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<Category>>() {
            @Override
            public void accept(List<Category> categories) throws Exception {
                // Counts are merged before the adapter receives its new list.
                taskCache.putAll(loadedCounts);
                categoryAdapter.setNewData(categories);
                categoryAdapter.setFilterCondition(CategoryTaskListLayout.this.filterCondition);

                // A reload always returns to the root level, so the breadcrumb and the saved
                // levels are discarded.
                categoryPath.clear();
                categoryStack.clear();

                updateBreadcrumbView();
                // At the root the path is empty, so loadTasks clears the task list.
                loadTasks();

                LoadingDialogManager.getInstance().dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the loading dialog is dismissed, and the lists, path and stack keep
                // their previous contents.
                throwable.printStackTrace();
                LoadingDialogManager.getInstance().dismiss();
            }
        });
    }

    /**
     * 设置“打开项目”的处理对象。
     */
    public void setOnCategoryTaskOpenListener(OnCategoryTaskOpenListener listener) {
        this.listener = listener;
    }

    public void handleBack() {
        // While categories are listed, back leaves category selection mode. At a leaf level, with
        // an empty category list, it clears the task selection.
        if (!categoryAdapter.getData().isEmpty()) {
            categoryAdapter.exitSelectMode();
        } else {
            taskAdapter.clearSelection();
        }
    }

    /**
     * 点击对应的分类
     */
    private void onCategoryClicked(final Category category) {
        LoadingDialogManager.getInstance().showLoading(getContext());
        // Counts for the child categories are filled on the io thread and merged on the main
        // thread, as in setFilterAndReload.
        final HashMap childCounts = new HashMap<>();
        Observable.create(new ObservableOnSubscribe<List<Category>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Category>> emitter) throws Exception {
                // Uses the filterCondition field as it stands when the io thread runs.
                emitter.onNext(CategoryManager.getInstance().getFilteredChildren(category, filterCondition));
            }
        })
        .subscribeOn(Schedulers.io())
        .doOnNext(new Consumer<List<Category>>() {
            @Override
            public void accept(List<Category> categories) throws Exception {
                CategoryManager.getInstance().fillTaskCounts(childCounts, categories, filterCondition);
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<Category>>() {
            @Override
            public void accept(List<Category> categories) throws Exception {
                taskCache.putAll(childCounts);
                // Path and stack are pushed together, which keeps one saved level for each
                // breadcrumb entry.
                categoryPath.add(category);
                updateBreadcrumbView();

                // A copy of the level being left is saved before setNewData replaces it, so the
                // back card can restore it.
                categoryStack.push(new ArrayList<Category>(categoryAdapter.getData()));
                // 如果子分类为空，显示任务列表
                if (categories.isEmpty()) {
                    // With no children the category list is emptied, which makes loadTasks below
                    // show the clicked category's tasks.
                    categoryAdapter.setNewData(null);
                } else {
                    categoryAdapter.setNewData(categories);
                }
                loadTasks();
                LoadingDialogManager.getInstance().dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                LoadingDialogManager.getInstance().dismiss();
            }
        });
    }

    /**
     * 加载任务列表
     */
    private void loadTasks() {
        // Tasks load only at a leaf level: no categories are shown and at least one category has
        // been chosen. The filter is cloned so the shared filterCondition gains no category key;
        // the task adapter gets the current filter plus the key of the deepest path entry.
        if (categoryAdapter.getData().isEmpty() && !categoryPath.isEmpty()) {
            Category category = categoryPath.get(categoryPath.size() - 1);
            TaskFilterCondition filter = filterCondition.clone();
            filter.setCategoryKey(category.getKey());
            taskAdapter.setFilterCondition(filter);
        } else {
            // 清空列表
            taskAdapter.setNewData(null);
        }
    }

    /**
     * 更新面包屑显示
     */
    private void updateBreadcrumbView() {

        // The flags are hidden first so they stay hidden when the path is empty.
        binding.categoryTypeFlag.setFlagVisibility(false, false);

        if (categoryPath.size() > 0 ) {

            // The flags reflect only the deepest category in the path.
            Category category = categoryPath.get(categoryPath.size() - 1);
            boolean visibleFigureProgress =
                    CategoryPropertyManager.getInstance().isProgressComplete(category.getKey());
            boolean visibleKey =
                    CategoryPropertyManager.getInstance().hasSpecialType(category.getKey());
            binding.categoryTypeFlag.setFlagVisibility(visibleFigureProgress, visibleKey);
            binding.categoryPathText.requestLayout();
            binding.cardCategoryPathRoot.setVisibility(VISIBLE);

            // The text is rebuilt from scratch on each update. For example, the path [A, B] gives
            // "A" in the secondary colour followed by "/B" in the darker colour, with the info
            // icon bound to B.
            binding.categoryPathText.setText("");
            for (int i = 0; i < categoryPath.size(); i ++) {
                Category aCategory = categoryPath.get(i);
                String name = aCategory.getName();
                if (i != 0) {
                    name = "/" + name;
                }
                // 最后一个Category要显示图标
                if (i == categoryPath.size() - 1) {
                    SpannableString span = new SpannableString(name);
                    span.setSpan(
                            new ForegroundColorSpan(getContext().getResources().getColor(R.color.base_text_black_3)),
                            0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    binding.categoryPathText.append(span);

                    // 绑定描述图标
                    InfoIconBinder.bindCategoryInfoIcon(getContext(), binding.descriptionIcon, aCategory);
                } else {
                    SpannableString span = new SpannableString(name);
                    span.setSpan(
                            new ForegroundColorSpan(getContext().getResources().getColor(R.color.theme_secondary_text)),
                            0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    binding.categoryPathText.append(span);
                }
            }
        } else {
            // At the root the whole breadcrumb card is hidden, which also removes the back target.
            binding.cardCategoryPathRoot.setVisibility(GONE);
        }
    }

    /**
     * 任务打开事件处理
     */
    public interface OnCategoryTaskOpenListener {
        /**
         * Receives the id of the tapped task.
         */
        void onTaskSelected(Long taskId);
    }

}
