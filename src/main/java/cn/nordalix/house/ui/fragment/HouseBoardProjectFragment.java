/*
 * Shows a project's board: a pie chart of issue states, a task picker and the progress of the
 * picked task. onCreateView reads the ids, category, source and feature list from the arguments.
 * It then sets up the views and calls loadOverview. showOverview chains into loadTaskList, and
 * setupTaskSelector into loadTaskProgress, so each request starts only after the one before it has
 * been shown. Each loader either fetches from HouseHttpService and saves the result as JSON in
 * PreferenceStore, or, when offline, reads that saved JSON back under the key from buildCacheKey.
 * taskList and taskId are shared by the loaders, the selector and the spinner callback.
 */
package cn.nordalix.house.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.nordalix.bizbase.util.PreferenceStore;
import cn.nordalix.brirevio.helper.TimeSpanHelper;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.response.StatisticsProjectIssueStateResponse;
import cn.nordalix.house.domain.response.StatisticsTaskOverviewResponse;
import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;
import cn.nordalix.house.domain.statistics.StatisticsTask;
import cn.nordalix.house.domain.statistics.StatisticsTaskHouseOverview;
import cn.nordalix.house.ui.activity.HouseBoardMoreDetailActivity;
import cn.nordalix.house.widget.SelectTaskSpinner;
import cn.nordalix.util.common.DrawableTintUtil;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.TimeUtils;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.fragment.BaseFragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

import app.base2.DefaultValues;
import app.name.UserSession;
import house.api.HouseHttpService;
import house.binding.BoardProjectBinding;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/house/fragment/board/project")
public class HouseBoardProjectFragment extends BaseFragment {
    /**
     * Kept across onCreateView calls, so the view tree is inflated and the data requested only
     * once per fragment instance; later calls return the same view.
     */
    private View rootView;
    private BoardProjectBinding binding;
    /**
     * projectId, teamId and groupId default to DefaultValues.invalidLong; an invalid projectId
     * stops all setup in onCreateView.
     */
    private Long projectId = DefaultValues.invalidLong;
    private Long teamId = DefaultValues.invalidLong;
    private Long groupId = DefaultValues.invalidLong;
    /**
     * Read from the CATEGORY_CLS argument. The value 28 changes the progress underline tints and
     * 30 changes the progress labels. It is also sent with the issue-state and task-overview
     * requests.
     */
    private int category = 0;
    /**
     * Replaced by the BOARD_FEATURE_LIST argument when arguments exist, then passed to
     * isFeatureSwitchOn to decide which sections show.
     */
    private List boardFeatureList = new ArrayList<>();
    private SelectTaskSpinner taskSpinner;

    /**
     * Forms part of every cache key and is passed to the task-list request and to the detail
     * screen launcher.
     */
    private String source;

    /**
     * Stays -1 until setupTaskSelector or the spinner picks a task; it is handed to the spinner
     * along with the list.
     */
    private long taskId = -1;
    /**
     * Cleared and refilled on every task-list load, online or cached, so the selector and spinner
     * always see the latest load only.
     */
    private List<StatisticsTask> taskList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check makes inflation, argument parsing and loading happen once even if the
        // view is requested again.
        if (rootView == null) {
            binding = BoardProjectBinding.inflate(inflater, container, false);
            rootView = binding.getRoot();
            // Must run before loadOverview, because every loader calls
            // HouseHttpService.getInstance().
            HouseHttpService.init(UserSession.getInstance().getServerHost(), UserSession.getInstance().getToken());

            Bundle b = this.getArguments();
            if (b != null) {
                // getInt without a default gives 0 when CATEGORY_CLS is missing, which matches
                // neither 28 nor 30.
                category = b.getInt("CATEGORY_CLS");
                projectId = b.getLong("PROJECT_ID", DefaultValues.invalidLong);
                teamId = b.getLong("TEAM_ID", DefaultValues.invalidLong);
                groupId = b.getLong("GROUP_ID", DefaultValues.invalidLong);
                source = b.getString("SOURCE");
                boardFeatureList = (ArrayList) b.getSerializable("BOARD_FEATURE_LIST");
            }

            // projectId is a boxed Long, so equals compares values; with no valid project the bare
            // inflated view is returned with no listeners or data.
            if (projectId.equals(DefaultValues.invalidLong)) {
                return rootView;
            }

            // initViews runs first so visibility, tints and labels are in place before any data
            // arrives.
            initViews();
            loadOverview();
        }
        return rootView;
    }

    private void initViews() {
        // The overview and progress sections are shown or hidden independently from the "overview"
        // and "progress" switches in boardFeatureList.
        boolean isOpenOverview = TimeSpanHelper.INSTANCE.isFeatureSwitchOn("overview", boardFeatureList);
        boolean isOpenProgress = TimeSpanHelper.INSTANCE.isFeatureSwitchOn("progress", boardFeatureList);
        setOverviewVisible(isOpenOverview);
        setProgressVisible(isOpenProgress);
        setProgressBackgrounds();
        setMoreButtonListener();
        setProgressLabels();
    }

    private void setOverviewVisible(boolean isVisible) {
        if (isVisible) {
            binding.layoutOverview.setVisibility(View.VISIBLE);
        } else {
            binding.layoutOverview.setVisibility(View.GONE);
        }
    }

    private void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            binding.layoutProgress.setVisibility(View.VISIBLE);
        } else {
            binding.layoutProgress.setVisibility(View.GONE);
        }
    }

    /**
     * With category 28 the chain starts at wait-appoint and ends at wait-audit. Otherwise it
     * starts at wait-repair and ends at pass-audit. In both cases the last segment uses the
     * underline without an arrow, and each segment is tinted with its status color.
     */
    private void setProgressBackgrounds() {
        if (category == 28) {
            // 显示待指派
            binding.includedProgress.viewWaitAppointLine.setBackgroundDrawable(DrawableTintUtil.tintByColorRes(getActivity(),
                    R.mipmap.house_bg_statistics_progress_underline_with_arrow, R.color.issue_status_wait_appoint));
            binding.includedProgress.viewWaitRepairLine.setBackgroundDrawable(DrawableTintUtil.tintByColorRes(getActivity(),
                    R.mipmap.house_bg_statistics_progress_underline_with_arrow, R.color.issue_status_wait_repair));
            binding.includedProgress.viewWaitAuditLine.setBackgroundDrawable(DrawableTintUtil.tintByColorRes(getActivity(),
                    R.mipmap.house_bg_statistics_progress_underline, R.color.issue_status_wait_audit));
        } else {
            // 不显示待指派
            binding.includedProgress.viewWaitRepairLine.setBackgroundDrawable(DrawableTintUtil.tintByColorRes(getActivity(),
                    R.mipmap.house_bg_statistics_progress_underline_with_arrow, R.color.issue_status_wait_repair));
            binding.includedProgress.viewWaitAuditLine.setBackgroundDrawable(DrawableTintUtil.tintByColorRes(getActivity(),
                    R.mipmap.house_bg_statistics_progress_underline_with_arrow, R.color.issue_status_wait_audit));
            binding.includedProgress.viewPassAuditLine.setBackgroundDrawable(DrawableTintUtil.tintByColorRes(getActivity(),
                    R.mipmap.house_bg_statistics_progress_underline, R.color.issue_status_pass_audit));
        }

    }

    /**
     * Category 30 swaps the progress title and both house-count labels for the _2 string variants;
     * every other category uses the default ones.
     */
    private void setProgressLabels() {
        if (category == 30) {
            binding.tvProgressTitle.setText(requireContext().getString(R.string.house_board_progress_2));
            binding.includedProgress.tvHouseTotalCount.setText(requireContext().getString(R.string.building_house_total_count_2));
            binding.includedProgress.tvHouseCheckedCount.setText(requireContext().getString(R.string.building_house_checked_count_2));
        } else {
            binding.tvProgressTitle.setText(requireContext().getString(R.string.house_board_progress));
            binding.includedProgress.tvHouseTotalCount.setText(requireContext().getString(R.string.building_house_total_count));
            binding.includedProgress.tvHouseCheckedCount.setText(requireContext().getString(R.string.building_house_checked_count));
        }
    }

    private void setMoreButtonListener() {
        binding.includedMoreDetail.llMoreData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the click to the autotrack injector before opening the detail screen with
                // the group, team, project and source.
                ViewClickInjector.viewOnClick(this, v);
                HouseBoardMoreDetailActivity.Launcher.start(requireContext(), groupId, teamId, projectId, source);
            }
        });
    }

    /**
     * Uses projectId when valid, else teamId. For example, project 12 with source "x" gives
     * "board_12_x_". A null source is concatenated as the text "null", giving "board_12_null_".
     */
    private String buildCacheKey(long teamId, long projectId){
        String cacheKey = "";
        if (projectId != DefaultValues.invalidLong){
            cacheKey = "board_" + projectId + "_" + source + "_";
        }else {
            cacheKey = "board_" + teamId + "_" + source + "_";
        }
        return cacheKey;
    }

    /**
     * Offline, the last saved overview and its timestamp are read and shown instead of a request.
     * If nothing was saved, Gson returns null for a null string and showOverview receives null.
     */
    private void loadOverview() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            String cacheKey = buildCacheKey(teamId, projectId);
            String overviewCache = PreferenceStore.getInstance().getCustomString(cacheKey, "module_house_board_overview");
            long updateAt = PreferenceStore.getInstance().getCustomLong(cacheKey, "module_house_board_update_at");
            StatisticsProjectIssueState item = new Gson().fromJson(overviewCache, new TypeToken<StatisticsProjectIssueState>() {
            }.getType());
            showOverview(item, updateAt);
            return;
        }
        // The response is shown before it is cached. A null response or item leaves the screen as
        // is, and since loadTaskList is reached only through showOverview, the task list is then
        // not loaded either. bindToLifecycle drops the result once the fragment's lifecycle ends.
        HouseHttpService.getInstance().getProjectIssueState(projectId, null, category, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribe(new Consumer<StatisticsProjectIssueStateResponse>() {
                    @Override
                    public void accept(StatisticsProjectIssueStateResponse response) {
                        if (response != null && response.getItem() != null) {
                            showOverview(response.getItem(), response.getStat_timestamp());
                            PreferenceStore.getInstance().putCustomString(buildCacheKey(teamId, projectId), "module_house_board_overview", new Gson().toJson(response.getItem()));
                            PreferenceStore.getInstance().putCustomLong(buildCacheKey(teamId, projectId), "module_house_board_update_at", response.getStat_timestamp());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only printed; the section keeps whatever it showed before.
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * The binding receives the state, which may be null on the offline path, before the chart and
     * timestamp are updated. The task list is then loaded.
     */
    private void showOverview(StatisticsProjectIssueState item, long updateAt) {
        binding.setState(item);
        drawPieChart(item);
        updateTime(updateAt);

        loadTaskList();
    }

    /**
     * Only states with a positive count get a slice, and pieColors is filled in step with entries,
     * so colors line up with slices. i counts the added slices and is stored as each entry's data.
     * For example, counts 0, 5, 3 and 0 give two slices, wait-repair with data 0 and wait-audit
     * with data 1.
     */
    private void drawPieChart(StatisticsProjectIssueState item) {
        PieChart pieChart = rootView.findViewById(R.id.pie_chart);

        List<Integer> pieColors = new ArrayList<>();
        ArrayList<PieEntry> entries = new ArrayList<>();
        // A null item returns before the no-data toggle, so the chart area keeps its previous
        // visibility and data.
        if (item == null) {
            return;
        }
        // 未指派
        int i = 0;
        if (item.getIssue_recorded_count() > 0) {
            PieEntry pieEntry = new PieEntry(item.getIssue_recorded_count(), i);
            pieEntry.setLabel(getString(R.string.wait_appoint));
            entries.add(pieEntry);
            pieColors.add(Color.rgb(228, 73, 73));
            i += 1;
        }
        // 待整改
        if (item.getIssue_assigned_count() > 0) {
            PieEntry pieEntry = new PieEntry(item.getIssue_assigned_count(), i);
            pieEntry.setLabel(getString(R.string.wait_repair));
            entries.add(pieEntry);
            pieColors.add(Color.rgb(245, 166, 35));
            i += 1;
        }
        // 待审核
        if (item.getIssue_repaired_count() > 0) {
            PieEntry pieEntry = new PieEntry(item.getIssue_repaired_count(), i);
            pieEntry.setLabel(getString(R.string.wait_audit));
            entries.add(pieEntry);
            pieColors.add(Color.rgb(74, 144, 226));
            i += 1;
        }
        // 已通过
        if (item.getIssue_approveded_count() > 0) {
            PieEntry pieEntry = new PieEntry(item.getIssue_approveded_count(), i);
            pieEntry.setLabel(getString(R.string.pass_audit));
            entries.add(pieEntry);
            pieColors.add(Color.rgb(37, 200, 99));
        }

        // Shows the no-data layout instead of the chart when every count is zero or negative.
        if (entries.size() > 0) {
            setPieChartVisible(true);
        } else {
            setPieChartVisible(false);
        }

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setColors(pieColors);

        pieDataSet.setValueLineColor(Color.BLACK);
        pieDataSet.setValueLinePart1OffsetPercentage(80.0f);
        pieDataSet.setValueLinePart1Length(0.4f);
        pieDataSet.setValueLinePart2Length(0.4f);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setValueLineVariableLength(false);

        PieData data = new PieData(pieDataSet);
        if (data.getDataSetCount() > 0) {
            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleRadius(40);

            pieChart.setRotationEnabled(true);
            pieChart.setRotationAngle(90);

            Description desc = new Description();
            desc.setText("");
            pieChart.setDescription(desc);
            pieChart.animateXY(1000, 1000);

            pieChart.setDrawSliceText(true);

            pieChart.setExtraOffsets(0, 10, 0, 10);

            // set drawSliceText to true
            pieChart.setDrawEntryLabels(true);
            pieChart.setEntryLabelColor(Color.BLACK);
            pieChart.setEntryLabelTextSize(12f);

            // With percent values on, the formatter receives each slice's share of the total. For
            // example, counts 5 and 3 give 62.5 and 37.5, formatted as "62.50 %" and "37.50 %" by
            // the two-decimal pattern.
            pieChart.setUsePercentValues(true);
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    DecimalFormat df = new DecimalFormat("###,###,##0.00");
                    return df.format(value) + " %";
                }
            });
            data.setValueTextSize(12f);
            data.setValueTextColor(Color.BLACK);

            Legend legend = pieChart.getLegend();
            legend.setEnabled(false);
            legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
            legend.setWordWrapEnabled(true);
            legend.setXEntrySpace(2f);
            legend.setYEntrySpace(2f);

            pieChart.setData(data);
        } else {
            pieChart.clear();
        }
    }

    /**
     * Offline, the saved JSON list refills taskList, or leaves it empty when the parse yields
     * nothing. Online, the fetched list is shown first and then saved. An empty or null result is
     * saved as an empty string rather than a JSON array.
     */
    private void loadTaskList() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            String cacheKey = buildCacheKey(teamId, projectId);
            String taskListCache = PreferenceStore.getInstance().getCustomString(cacheKey, "module_house_board_task_list");
            List<StatisticsTask> item = new Gson().fromJson(taskListCache, new TypeToken<List<StatisticsTask>>() {
            }.getType());
            taskList.clear();
            if (!ListUtil.isEmpty(item)) {
                taskList.addAll(item);
            }
            setupTaskSelector();
            return;
        }

        HouseHttpService.getInstance().getStatisticsTaskList(projectId, null, source, 0l)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribe(new Consumer<List<StatisticsTask>>() {
                    @Override
                    public void accept(List<StatisticsTask> statisticsTaskList) {
                        taskList.clear();
                        String taskListJson = "";
                        if (!ListUtil.isEmpty(statisticsTaskList)) {
                            taskList.addAll(statisticsTaskList);
                            taskListJson = new Gson().toJson(taskList);
                        }
                        setupTaskSelector();
                        PreferenceStore.getInstance().putCustomString(buildCacheKey(teamId, projectId), "module_house_board_task_list", taskListJson);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * With tasks present, the first one becomes the selection and its progress loads. With none,
     * taskId and the label keep their previous values. Each call sets a new click listener,
     * replacing the old one, and tapping with no tasks shows a toast instead of the spinner.
     */
    private void setupTaskSelector() {
        if (taskList.size() > 0) {
            taskId = taskList.get(0).getTask_id();
            binding.tvSelectTask.setText(taskList.get(0).getName());
            loadTaskProgress(taskId);
        }
        binding.tvSelectTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (taskList.isEmpty()) {
                    ToastUtils.showToast(requireContext(), requireContext().getString(R.string.house_board_task_list_empty));
                } else {
                    showTaskSpinner();
                }
            }
        });
    }

    /**
     * The spinner and its listener are created on first use and reused. A selection updates taskId
     * and the label, then loads that task's progress.
     */
    private void showTaskSpinner() {
        if (taskSpinner == null) {
            taskSpinner = new SelectTaskSpinner(requireContext());
            taskSpinner.setmListener(new SelectTaskSpinner.OnTaskSelectListener() {
                @Override
                public void onTaskSelected(StatisticsTask selectTask) {
                    taskId = selectTask.getTask_id();
                    binding.tvSelectTask.setText(selectTask.getName());

                    loadTaskProgress(taskId);
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        taskSpinner.showTaskList(binding.tvSelectTask, taskList, taskId);
    }

    /**
     * Progress is cached per task by appending the id, for example task 7 gives
     * "module_house_board_task_progress7". The update time key is shared with the overview, so
     * offline the shown time is whichever of the two was saved last. The callbacks use the taskId
     * parameter, so a late response is cached under the task it was requested for.
     */
    private void loadTaskProgress(long taskId) {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            String cacheKey = buildCacheKey(teamId, projectId);
            String taskProgressCache = PreferenceStore.getInstance().getCustomString(cacheKey, "module_house_board_task_progress" + taskId);
            long updateAt = PreferenceStore.getInstance().getCustomLong(cacheKey, "module_house_board_update_at");
            StatisticsTaskHouseOverview item = new Gson().fromJson(taskProgressCache, new TypeToken<StatisticsTaskHouseOverview>() {
            }.getType());
            binding.setOverview(item);
            binding.setHouseCount(category);
            updateTime(updateAt);
            return;
        }
        // Unlike the other two requests, this one is subscribed on the io scheduler before results
        // move to the main thread.
        HouseHttpService.getInstance().taskOverview(category, projectId, taskId, null, 0l)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribe(new Consumer<StatisticsTaskOverviewResponse>() {
                    @Override
                    public void accept(StatisticsTaskOverviewResponse response) {
                        // The category is set before the overview, and both feed the progress
                        // bindings.
                        binding.setHouseCount(category);
                        binding.setOverview(response.getItem());
                        updateTime(response.getStat_timestamp());
                        PreferenceStore.getInstance().putCustomString(buildCacheKey(teamId, projectId), "module_house_board_task_progress" + taskId, new Gson().toJson(response.getItem()));
                        PreferenceStore.getInstance().putCustomLong(buildCacheKey(teamId, projectId), "module_house_board_update_at", response.getStat_timestamp());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * A timestamp of 0 clears the label. Any other value is formatted as hours and minutes, for
     * example "14:05", and inserted into the update-at string resource.
     */
    private void updateTime(long updateAt) {
        String s = "";
        if (updateAt != 0) {
            s = String.format(requireContext().getString(R.string.module_widget_update_at), TimeUtils.formatDateWithPattern(updateAt, "HH:mm"));
        }
        binding.includedMoreDetail.tvDataUpdateAt.setText(s);
    }

    /**
     * Looks up the chart and the no-data layout by id on each call and shows exactly one of them.
     */
    private void setPieChartVisible(boolean isVisible) {
        if (isVisible) {
            rootView.findViewById(R.id.pie_chart).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_no_data).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.pie_chart).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
        }
    }
}
