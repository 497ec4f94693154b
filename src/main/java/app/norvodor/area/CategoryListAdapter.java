/*
 * Binds each category row: a flag view, the name, an info icon, a task count loaded asynchronously
 * and an optional count taken from the map given to the constructor, plus a checkbox used for
 * batch selection. Selection is held as task ids rather than categories. Checking a row adds the
 * ids of that category's tasks to a shared set, unchecking removes them, and either change posts a
 * BatchSelectCountEvent. enterSelectMode, exitSelectMode, setFilterCondition and selectAllTasks
 * change this state and then redraw every row, so each row's checked state is worked out again
 * from the set when it is bound.
 */
package app.norvodor.area;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CategoryPropertyManager;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.TaskFilterManager;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.norvodor.domain.rxbus.BatchSelectCountEvent;
import cn.nordalix.norvodor.widget.CategoryTypeFlagView;

import app.norvodor.ui.TaskCountLoader;
import app.norvodor.helper.InfoIconBinder;
import cn.nordalix.bizbase.util.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryListAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    private Context context;
    /**
     * Keyed by category key; a key with no entry is treated like a count of zero, which hides the
     * count view.
     */
    private HashMap<String, Integer> categoryCounts;
    private TaskFilterCondition filterCondition;
    private boolean selectMode = false;
    private List<KeyProTask> tasks = Collections.emptyList();

    /**
     * enterSelectMode stores the caller's set itself, so later checks and unchecks change that
     * same object. exitSelectMode puts a new empty set in its place rather than clearing it, which
     * leaves the caller's set as it was.
     */
    private Set<Long> selectedTasks = new HashSet<>();

    public CategoryListAdapter(
            Context context, List<Category> categories, HashMap<String, Integer> categoryCounts,
            TaskFilterCondition filterCondition) {
        super(R.layout.norvodor_item_category_list, categories);
        this.context = context;
        this.categoryCounts = categoryCounts;
        this.filterCondition = filterCondition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        bindCategory(helper, item);
    }

    protected void bindCategory(BaseViewHolder helper, final Category category) {
        CategoryTypeFlagView categoryTypeFlagView = (CategoryTypeFlagView) helper.getView(R.id.view_category_type_flag);
        // Both flags are looked up by category key on each bind, so a change shows only after the
        // row is bound again.
        categoryTypeFlagView.setFlagVisibility(CategoryPropertyManager.getInstance().isProgressComplete(category.getKey()),
                CategoryPropertyManager.getInstance().hasSpecialType(category.getKey()));
        helper.setText(R.id.tv_category_name, category.getName());

        ImageView imageView = helper.getView(R.id.iv_show_category_description);
        InfoIconBinder.bindCategoryInfoIcon(context, imageView, category);

        // The load key is the prefix plus the category key, so each category has its own entry.
        // The condition passed is built from the category key and the current filterCondition,
        // which is why setFilterCondition redraws the list.
        String countPrefix = TaskCountLoader.CacheKeyPrefix.categoryInPathPrefix;
        TaskCountLoader.INSTANCE.load(countPrefix + category.getKey(),
                (TextView) helper.getView(R.id.tv_total_task_count),
                KeyProTaskManager.getInstance().copyWithCategoryPath(category.getKey(), filterCondition),
                new TaskCountLoader.LoadCallback() {
                    @Override
                    public void onLoadStart(TextView tv) {
                        // Shows "..." inside the count string until onLoadFinished replaces it
                        // with the number.
                        tv.setText(tv.getResources().getString(R.string.norvodor_task_count, "..."));
                    }

                    @Override
                    public void onLoadFinished(TextView tv, int count) {
                        tv.setText(tv.getResources().getString(R.string.norvodor_task_count, count + ""));
                    }
                });

        // Example: with counts {"A": 3}, row A shows the count string with "3", while row B, which
        // has no entry, hides the view.
        int total = 0;
        if (categoryCounts.containsKey(category.getKey())) {
            total = categoryCounts.get(category.getKey());
        }
        if (total == 0) {
            helper.setGone(R.id.tv_category_count, true);
        } else {
            helper.setGone(R.id.tv_category_count, false);
            helper.setText(R.id.tv_category_count,
                    context.getString(R.string.norvodor_total_procedure_category_count, total + ""));
        }

        final CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_select);
        // detach the listener so restoring the state below does not trigger it
        checkBox.setOnCheckedChangeListener(null);
        if (selectMode) {
            helper.setGone(R.id.cb_select, false);
            // The row is checked only when the manager reports that the selected ids cover this
            // category's tasks. The set is copied into a list for that call.
            checkBox.setChecked(TaskFilterManager.getInstance().containsAllStaff(category.getKey(), tasks, new ArrayList<>(selectedTasks)));
        } else {
            helper.setGone(R.id.cb_select, true);
        }

        // Attached only after the checked state has been restored, so only user taps change the
        // selection.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewClickInjector.compoundButtonOnChecked(this, buttonView, isChecked);
                if (isChecked) {
                    List<Long> ids = KeyProTaskManager.getInstance().getTaskIdsByCategory(category.getKey(), tasks);
                    selectedTasks.addAll(ids);
                } else {
                    List<Long> ids = KeyProTaskManager.getInstance().getTaskIdsByCategory(category.getKey(), tasks);
                    selectedTasks.removeAll(ids);
                }
                // The event carries no data, so receivers must read the selection from elsewhere.
                RxBus.getInstance().post(new BatchSelectCountEvent());
            }
        });
    }

    public void exitSelectMode() {
        selectMode = false;
        selectedTasks = new HashSet<>();
        notifyDataSetChanged();
    }

    public void enterSelectMode(Set<Long> selectedTasks) {
        selectMode = true;
        this.selectedTasks = selectedTasks;
        notifyDataSetChanged();
    }

    public void setFilterCondition(TaskFilterCondition taskFilterCondition) {
        this.filterCondition = taskFilterCondition;
        notifyDataSetChanged();
    }

    /**
     * Does nothing outside select mode. Ids from every category in the adapter's data are added,
     * and the set absorbs any duplicates.
     */
    public void selectAllTasks() {
        if (selectMode) {
            List<Category> categories = getData();
            for (Category category : categories) {
                List<Long> ids = KeyProTaskManager.getInstance().getTaskIdsByCategory(category.getKey(), tasks);
                selectedTasks.addAll(ids);
            }
            notifyDataSetChanged();
        }
    }

}
