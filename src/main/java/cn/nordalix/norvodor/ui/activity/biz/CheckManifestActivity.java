/*
 * Shows check manifest tasks as three status lists: waiting for check, passed and not passed. Only
 * one list is visible at a time, chosen by the key string the sort bar reports. Each
 * CheckManifestLayout is set up with the same key the bar uses, and reports its task count back
 * through onTaskCountChanged, which rewrites that tab's label. One shared TaskFilterCondition is
 * bound to a filter view that is built on first use, and every filter result reapplies it to all
 * three lists. Results from a child screen with request code 18 refresh either the selected task
 * in the checked tab's list or all three lists.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.domain.biz.TaskFilterCondition;
import cn.nordalix.norvodor.widget.CheckManifestLayout;
import cn.nordalix.norvodor.widget.biz.CheckTrackSortAndFilterBar;
import cn.nordalix.norvodor.widget.filter.TaskFilterView;
import cn.nordalix.widget.bar.MultilayerTabAndFilterBar;
import cn.nordalix.widget.filter.BaseFilterView;

import app.base3.TitleActivity;
import util.DensityUtils;

public class CheckManifestActivity extends TitleActivity implements CheckManifestLayout.TaskCountChangeListener {

    /**
     * Assigned in onCreate before initView runs, because the filter view and the tab label lookups
     * both use it.
     */
    private Context mContext;

    private CheckTrackSortAndFilterBar sortAndFilterBar;
    private TaskFilterView taskFilterView;

    private CheckManifestLayout waitCheckLayout;
    private CheckManifestLayout checkPassLayout;
    private CheckManifestLayout noPassLayout;

    /**
     * The same instance is bound to the filter view and passed to every layout's applyFilter, so
     * all three lists are filtered by one set of criteria.
     */
    private TaskFilterCondition taskFilterCondition = new TaskFilterCondition();

    private void initView() {
        setTitleText(getString(R.string.norvodor_check_manifest));

        // 排序/筛选栏控件
        sortAndFilterBar = findViewById(R.id.check_track_sort_bar);
        // The bar reports a tab key string, and each key matches the one given to a layout's
        // setup, so selecting a tab shows exactly that layout; an unknown key leaves visibility
        // unchanged.
        sortAndFilterBar.setOnSortTypeChangeListener(new CheckTrackSortAndFilterBar.OnSortTypeChangeListener() {
            @Override
            public void onSortTypeChanged(String sortType) {
                switch (sortType) {
                    case "BY_WAIT_CHECK":
                        showWaitCheckTab();
                        break;
                    case "BY_CHECK_PASS":
                        showCheckPassTab();
                        break;
                    case "BY_NOT_PASS":
                        showNoPassTab();
                        break;
                    default:
                        break;
                }
            }
        });
        // 设置筛选按钮
        sortAndFilterBar.setOnFilterBtnClickListener(new MultilayerTabAndFilterBar.OnFilterBtnClickListener() {
            @Override
            public void onClick2() {
                // The filter view is built and bound only on the first click and reused
                // afterwards, so the listener and condition are attached once and later clicks
                // just show it.
                if (taskFilterView == null) {
                    taskFilterView = new TaskFilterView(mContext);
                    // Status is chosen by the tab bar here, so the view's own status filter is
                    // hidden.
                    taskFilterView.hideTaskStatusFilter();
                    taskFilterView.setFilterViewChangeListener(new BaseFilterView.FilterResultListener() {
                        @Override
                        public void onFilterResult(boolean isChanged) {
                            // The button shows as checked only when isChanged is true. The
                            // condition is then reapplied to all three lists, hidden ones
                            // included, so switching tabs afterwards shows filtered data without
                            // another filter step.
                            sortAndFilterBar.setFilterChecked(isChanged);
                            waitCheckLayout.applyFilter(taskFilterCondition);
                            checkPassLayout.applyFilter(taskFilterCondition);
                            noPassLayout.applyFilter(taskFilterCondition);
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                    // The project id is written into the condition before bindCondition, so the
                    // view receives it already set.
                    taskFilterCondition.setProjectId(CurrentTaskState.getInstance().getCurrentUserId());
                    // The height is overridden only when a navigation bar is present, and it is
                    // sized to the app content rect.
                    if (DensityUtils.hasNavigationBar(CheckManifestActivity.this)) {
                        taskFilterView.setFilterViewHeight(DensityUtils.getAppContentRect(CheckManifestActivity.this));
                    }
                    taskFilterView.bindCondition(taskFilterCondition);
                }
                taskFilterView.show();
            }
        });

        // 列表控件
        waitCheckLayout = findViewById(R.id.linl_wait_check);
        checkPassLayout = findViewById(R.id.linl_check_pass);
        noPassLayout = findViewById(R.id.linl_no_pass);

        // Each layout gets its tab key and reports counts to this activity. The listeners are
        // registered before the refresh calls below, so the first counts can reach the tab labels.
        waitCheckLayout.setup("BY_WAIT_CHECK");
        waitCheckLayout.setOnTaskCountChangeListener(this);
        checkPassLayout.setup("BY_CHECK_PASS");
        checkPassLayout.setOnTaskCountChangeListener(this);
        noPassLayout.setup("BY_NOT_PASS");
        noPassLayout.setOnTaskCountChangeListener(this);

        // 默认显示待验收列表
        showWaitCheckTab();

        // All three lists are loaded at start, not only the visible one, so every tab label can
        // show its count.
        waitCheckLayout.refresh();
        checkPassLayout.refresh();
        noPassLayout.refresh();
    }


    /**
     * Exactly one layout is VISIBLE, and GONE removes the other two from layout. The same pattern
     * holds in the two methods below.
     */
    private void showCheckPassTab() {
        waitCheckLayout.setVisibility(View.GONE);
        checkPassLayout.setVisibility(View.VISIBLE);
        noPassLayout.setVisibility(View.GONE);
    }

    private void showNoPassTab() {
        waitCheckLayout.setVisibility(View.GONE);
        checkPassLayout.setVisibility(View.GONE);
        noPassLayout.setVisibility(View.VISIBLE);
    }

    private void showWaitCheckTab() {
        waitCheckLayout.setVisibility(View.VISIBLE);
        checkPassLayout.setVisibility(View.GONE);
        noPassLayout.setVisibility(View.GONE);
    }


    /**
     * Launches this screen with the id in the "PROJECT_ID" extra.
     */
    public static void start(Context context, Long projectId) {
        Intent intent = new Intent(context, CheckManifestActivity.class);
        intent.putExtra("PROJECT_ID", projectId);
        context.startActivity(intent);
    }

    @Override
    public void onTaskCountChanged(String sortType, int taskCount) {
        switch (sortType) {
            case "BY_WAIT_CHECK": {
                String text = mContext.getString(R.string.norvodor_task_status_wait_check);
                if (taskCount > 0) {
                    text += mContext.getString(R.string.norvodor_count_arg, taskCount);
                }
                sortAndFilterBar.setTabText("BY_WAIT_CHECK", text);
                break;
            }
            case "BY_CHECK_PASS": {
                String text = mContext.getString(R.string.norvodor_category_statistics_check_pass);
                if (taskCount > 0) {
                    text += mContext.getString(R.string.norvodor_count_arg, taskCount);
                }
                sortAndFilterBar.setTabText("BY_CHECK_PASS", text);
                break;
            }
            case "BY_NOT_PASS": {
                String text = mContext.getString(R.string.norvodor_not_pass);
                if (taskCount > 0) {
                    text += mContext.getString(R.string.norvodor_count_arg, taskCount);
                }
                sortAndFilterBar.setTabText("BY_NOT_PASS", text);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return false;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Request code 18 with result 1 refreshes only the selected task, in the list of whichever
        // tab is checked. Request code 18 with result 2 reloads all three lists. Any other code is
        // only passed on to super.
        if (requestCode == 18 && 1 == resultCode) {
            switch (sortAndFilterBar.getCheckedRadioTabTag()) {
                case "BY_WAIT_CHECK":
                    waitCheckLayout.refreshSelectedTask();
                    break;
                case "BY_CHECK_PASS":
                    checkPassLayout.refreshSelectedTask();
                    break;
                case "BY_NOT_PASS":
                    noPassLayout.refreshSelectedTask();
                    break;
                default:
                    break;
            }
        } else if (requestCode == 18 && 2 == resultCode) {
            waitCheckLayout.refresh();
            checkPassLayout.refresh();
            noPassLayout.refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_check_manifest);
        // This must be set before initView, since the listeners it installs use mContext.
        mContext = this;
        initView();
    }
}
