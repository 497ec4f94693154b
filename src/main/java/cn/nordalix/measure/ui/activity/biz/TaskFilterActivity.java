/*
 * Edits a named filter for a task, which sets the areas and categories to keep, or creates a new
 * one when no saved filter is found. loadFilter reads the task and filter ids from the intent and
 * has LorbeRoPresenter load both. It then fills two check trees and two tri-state "keep all" boxes
 * from the stored comma-separated values. Tree callbacks update each summary text and box, and box
 * changes select or clear the whole tree. The isAreaUpdating and isCategoryUpdating flags stop a
 * box update made by the tree from coming back as selectAll. The save menu action checks the input
 * and passes comma-joined ids and keys to the presenter, and delete asks for confirmation first.
 */
package cn.nordalix.measure.ui.activity.biz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.base3.TitleActivity;
import app.measure.binding.LorbeRoFilterBinding;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRoFilter;
import cn.nordalix.measure.R;
import cn.nordalix.util.common.ToastUtils;

import com.buildware.widget.indeterm.IndeterminateCheckBox;
import com.growingio.android.sdk.autotrack.inject.DialogInjector;

import app.constant.CommonConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import measure.LorbeRoView;
import measure.LorbeRoPresenter;

import tree.check.CheckTreeHelper;

public class TaskFilterActivity extends TitleActivity implements LorbeRoView,
        IndeterminateCheckBox.OnStateChangedListener {
    private LorbeRoFilterBinding binding;

    private LorbeRoPresenter presenter;
    /**
     * True only while a tree callback sets the matching box, so onStateChanged can tell those
     * updates from user taps.
     */
    private boolean isAreaUpdating;
    private boolean isCategoryUpdating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and then set as the content view through the binding's root.
        binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.measure_activity_task_filter, null, false);
        setContentView(binding.getRoot());

        // Created before loadFilter, which reads the task and filter from it.
        presenter = new LorbeRoPresenter(this);
        loadFilter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The done item of this menu leads to saveFilter.
        getMenuInflater().inflate(R.menu.menu_save_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            saveFilter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    private void loadAreaOptions(Long taskId, List<Long> keepAreaIds) {
        binding.taskFilterAreaTreeView.loadAreas(taskId, keepAreaIds, new CheckTreeHelper.CheckListener() {

            @Override
            public void notifyChanged() {
                // A partial change: with 3 areas checked the info shows 3 and the box goes
                // indeterminate.
                Integer cnt = binding.taskFilterAreaTreeView.getCheckedList().size();
                binding.tvKeepAreaInfo.setText(getString(R.string.measure_keep_n_area, cnt));
                binding.cbKeepAllArea.setIndeterminate(true);
            }

            @Override
            public void notifyCheckState(boolean isCheck) {
                // Called when the whole tree becomes checked or unchecked, so the box can show
                // true or false.
                if (isCheck) {
                    binding.tvKeepAreaInfo.setText(getString(R.string.measure_keep_all_area));
                } else {
                    binding.tvKeepAreaInfo.setText(getString(R.string.measure_keep_no_area));
                }
                // The flag is raised around setState so the listener this fires returns early and
                // does not call selectAll on the tree again.
                isAreaUpdating = true;
                binding.cbKeepAllArea.setState(isCheck);
                isAreaUpdating = false;
            }
        });
    }

    private void loadCategoryOptions(Long taskId, List<String> keepCategoryKeys) {
        binding.taskFilterCategoryTreeView.loadCategories(taskId, keepCategoryKeys, new CheckTreeHelper.CheckListener() {

            @Override
            public void notifyChanged() {
                // This mirrors the area listener, but for the category tree and its box.
                Integer cnt = binding.taskFilterCategoryTreeView.getCheckedList().size();
                binding.tvKeepCategoryInfo.setText(getString(R.string.measure_keep_n_area, cnt));
                binding.cbKeepAllCategory.setIndeterminate(true);
            }

            @Override
            public void notifyCheckState(boolean isCheck) {
                if (isCheck) {
                    binding.tvKeepCategoryInfo.setText(getString(R.string.measure_keep_all_category));
                } else {
                    binding.tvKeepCategoryInfo.setText(getString(R.string.measure_keep_no_category));
                }
                // Same guard as the area box, so setting the box from the tree does not call
                // selectAll.
                isCategoryUpdating = true;
                binding.cbKeepAllCategory.setChecked(isCheck);
                isCategoryUpdating = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first; this code then handles the two section headers and
        // the delete button.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_keep_area) {
            // Tapping a header collapses or expands its tree and switches the title color and
            // arrow icon to match.
            if (binding.taskFilterAreaTreeView.getVisibility() == View.VISIBLE) {
                binding.tvKeepAreaTitle.setTextColor(getResources().getColor(R.color.base_text_black_3));
                binding.ivKeepAreaIndicate.setImageDrawable(getResources().getDrawable(R.drawable.ic_expanddown1));
                binding.taskFilterAreaTreeView.setVisibility(View.GONE);
            } else {
                binding.tvKeepAreaTitle.setTextColor(getResources().getColor(R.color.theme_primary));
                binding.ivKeepAreaIndicate.setImageDrawable(getResources().getDrawable(R.drawable.ic_expandup1));
                binding.taskFilterAreaTreeView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_keep_category) {
            if (binding.taskFilterCategoryTreeView.getVisibility() == View.VISIBLE) {
                binding.tvKeepCategoryTitle.setTextColor(getResources().getColor(R.color.base_text_black_3));
                binding.ivKeepCategoryIndicate.setImageDrawable(getResources().getDrawable(R.drawable.ic_expanddown1));
                binding.taskFilterCategoryTreeView.setVisibility(View.GONE);
            } else {
                binding.tvKeepCategoryTitle.setTextColor(getResources().getColor(R.color.theme_primary));
                binding.ivKeepCategoryIndicate.setImageDrawable(getResources().getDrawable(R.drawable.ic_expandup1));
                binding.taskFilterCategoryTreeView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btn_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.hint);
            builder.setMessage(R.string.measure_confirm_delete);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogInjector.dialogOnClick(this, dialog, which);
                    // The filter is deleted through the presenter and the screen closes, with no
                    // result set.
                    presenter.deleteFilter();
                    finish();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogInjector.dialogOnClick(this, dialog, which);
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onStateChanged(IndeterminateCheckBox checkBox, Boolean isChecked) {
        int id = checkBox.getId();
        if (id == R.id.cb_keep_all_area) {
            // null is the indeterminate state that notifyChanged sets for a partial selection. It
            // is ignored so the partial selection stays.
            if (isAreaUpdating || isChecked == null) {
                return;
            }
            binding.taskFilterAreaTreeView.selectAll(isChecked);
        } else if (id == R.id.cb_keep_all_category) {
            if (isCategoryUpdating || isChecked == null) {
                return;
            }
            binding.taskFilterCategoryTreeView.selectAll(isChecked);
        }
    }

    private void saveFilter() {
        String name = binding.etTaskName.getText().toString();
        // An empty name blocks the save before any checkbox state is read.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, getString(R.string.measure_please_input_task_pre_filter_name));
            return;
        }

        Boolean isKeepAll = binding.cbKeepAllArea.getState();
        Boolean isCategoryAll = binding.cbKeepAllCategory.getState();
        // Only an explicit false blocks saving. Null, a partial selection, and true both pass, so
        // at least some areas and categories are always kept.
        if (isKeepAll != null && !isKeepAll) {
            ToastUtils.showToast(this, getString(R.string.measure_msg_must_have_keep_area));
            return;
        }
        if (isCategoryAll != null && !isCategoryAll) {
            ToastUtils.showToast(this, getString(R.string.measure_msg_must_have_keep_category));
            return;
        }

        // A partial selection saves null here, with the checked ids in the joined list.
        Boolean keepAllArea = binding.cbKeepAllArea.getState();
        // Joins the checked ids, so [3, 7] gives "3,7".
        String keepAreaIds = TextUtils.join(",",
                binding.taskFilterAreaTreeView.getCheckedList());
        Boolean keepAllCategory = binding.cbKeepAllCategory.getState();
        String keepCategoryKeys = TextUtils.join(",",
                binding.taskFilterCategoryTreeView.getCheckedList());
        // The success toast and finish follow without checking any outcome of updateFilter.
        presenter.updateFilter(name, keepAllArea, keepAreaIds, keepAllCategory,
                keepCategoryKeys);

        ToastUtils.showToast(this, R.string.save_success);
        finish();
    }

    private void loadFilter() {
        // Both ids fall back to CommonConstant.noneId when the extra is absent.
        long taskId = getIntent().getLongExtra("EXTRA_TASK_ID",
                CommonConstant.noneId);
        long taskFilterId = getIntent().getLongExtra("EXTRA_TASK_FILTER_ID",
                CommonConstant.noneId);

        presenter.loadTaskAndFilter(taskFilterId, taskId);
        LorbeRo task = presenter.getTask();
        LorbeRoFilter filter = presenter.getFilter();

        List<Long> keepAreaIds = new ArrayList<>();
        // Each part is trimmed before parsing, so "3, 7" gives [3, 7]. A part that is not a number
        // throws NumberFormatException.
        if (!TextUtils.isEmpty(filter.getKeepAreaIds())) {
            List<String> areaIdList = Arrays.asList(filter.getKeepAreaIds().split(","));
            for (String areaId : areaIdList) {
                keepAreaIds.add(Long.parseLong(areaId.trim()));
            }
        }
        loadAreaOptions(taskId, keepAreaIds);
        binding.llKeepArea.setOnClickListener(this);
        // The box listener is attached only after the tree is loaded.
        binding.cbKeepAllArea.setOnStateChangedListener(this);

        List<String> keepCategoryKeys = new ArrayList<>();
        if (!TextUtils.isEmpty(filter.getKeepCategoryKeys())) {
            // Category keys are split without trimming, so any spaces stay in the keys.
            keepCategoryKeys = Arrays.asList(filter.getKeepCategoryKeys().split(","));
        }
        loadCategoryOptions(taskId, keepCategoryKeys);
        binding.llKeepCategory.setOnClickListener(this);
        binding.cbKeepAllCategory.setOnStateChangedListener(this);

        // 若taskFilterId存在则表示已保存，需显示删除按钮，否则为新建状态
        if (filter.getId() != null) {
            setTitleText(filter.getName() + "-" + task.getName());
            binding.etTaskName.setText(filter.getName());
            binding.cvDelete.setVisibility(View.VISIBLE);
            binding.cvDelete.setOnClickListener(this);
            // The stored tri-state values are restored after both listeners are attached.
            binding.cbKeepAllArea.setState(filter.getKeepAllArea());
            binding.cbKeepAllCategory.setState(filter.getKeepAllCategory());
        } else {
            setTitleText(task.getName());
            // A new filter's default name is the entry string plus the existing filter count plus
            // 1, so with 2 filters it ends in 3.
            long count = presenter.countByTask(task.getId());
            binding.etTaskName.setText(getString(R.string.measure_task_filter_entry) + (count + 1));
            binding.cvDelete.setVisibility(View.GONE);
            binding.cbKeepAllArea.setChecked(true);
            binding.cbKeepAllCategory.setChecked(true);
        }
    }
}
