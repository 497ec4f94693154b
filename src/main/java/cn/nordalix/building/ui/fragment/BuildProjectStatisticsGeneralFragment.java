/*
 * Shows one project's issue statistics as a pie chart above a list of its tasks, each task
 * carrying its own issue counts. Loading runs as a chain. loadIssueState checks the network, shows
 * the loading dialog and fetches project totals. On success it binds them, draws the chart and
 * calls loadTaskList, which fills the shared taskList and then calls loadTaskIssueStates. That
 * last step fetches each task's state in parallel on a background thread, waits for all of them,
 * then refreshes the adapter and closes the loading dialog. Any failure closes the dialog and
 * offers a retry that restarts the chain from the project totals.
 */
package cn.nordalix.building.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.nordalix.brirevio.crash.exception.BizException;
import app.exception.BizExceptions;
import cn.nordalix.building.BuildingConstants;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.sync.api.BuildingStatisticsApi;
import cn.nordalix.building.databinding.BuildingFragmentBuildProjectStatisticsGeneralBinding;
import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;
import cn.nordalix.house.domain.statistics.StatisticsTask;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueState;
import cn.nordalix.building.ui.activity.TaskStatisticsActivity;
import cn.nordalix.building.ui.adapter.StatisticsTaskAdapter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import callback.DialogCallback;
import widget.dialog.LoadingDialogManager;
import cn.nordalix.widget.dialog.NoNetworkTips;
import cn.nordalix.widget.fragment.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BuildProjectStatisticsGeneralFragment extends BaseFragment {

    private BuildingFragmentBuildProjectStatisticsGeneralBinding binding;
    private View rootView;

    /**
     * Read once from the arguments; every request and the task click handler use it.
     */
    private Long projectId;
    /**
     * Owned by this fragment and handed to the adapter, then refilled in place on each load so the
     * adapter keeps the same instance.
     */
    private List<StatisticsTask> taskList = new ArrayList<>();
    private StatisticsTaskAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.building_fragment_build_project_statistics_general, container, false);
        binding = BuildingFragmentBuildProjectStatisticsGeneralBinding.bind(rootView);
        projectId = getArguments().getLong("PROJECT_ID", BuildingConstants.DEFAULT_ID);

        // With no real project id, the layout is returned without an adapter and nothing is
        // loaded.
        if (projectId.equals(BuildingConstants.DEFAULT_ID)) {
            return rootView;
        }

        setupRecyclerView();

        loadIssueState();

        return rootView;
    }

    private void setupRecyclerView() {
        adapter = new StatisticsTaskAdapter(taskList);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own adapter parameter shadows the field, so the field is reached
                // through the outer instance.
                StatisticsTask statisticsTask = BuildProjectStatisticsGeneralFragment.this.adapter.getItem(position);
                TaskStatisticsActivity.start(BuildProjectStatisticsGeneralFragment.this.getActivity(), projectId, statisticsTask);
            }
        });
    }

    /**
     * Builds one slice for each issue state whose count is above zero, with a color list kept in
     * step with the entries. For example, recorded 3, assigned 0, repaired 1, approved 0 gives two
     * slices, with the first and third colors, shown as 75.00 % and 25.00 %.
     */
    private void showPieChart(StatisticsProjectIssueState issueState) {
        PieChart pieChart = (PieChart) rootView.findViewById(R.id.pie_chart);

        List<Integer> colors = new ArrayList<>();
        List<PieEntry> yValues = new ArrayList<>();
        // Each added slice takes the next index; the last block uses it without incrementing
        // because nothing follows.
        int order = 0;

        if (issueState.getIssue_recorded_count() > 0) {
            yValues.add(new PieEntry(issueState.getIssue_recorded_count(), getString(R.string.wait_appoint), order++));
            colors.add(Color.rgb(0xe4, 0x49, 0x49));
        }

        if (issueState.getIssue_assigned_count() > 0) {
            yValues.add(new PieEntry(issueState.getIssue_assigned_count(), getString(R.string.wait_repair), order++));
            colors.add(Color.rgb(0xf5, 0xa6, 0x23));
        }

        if (issueState.getIssue_repaired_count() > 0) {
            yValues.add(new PieEntry(issueState.getIssue_repaired_count(), getString(R.string.wait_audit), order++));
            colors.add(Color.rgb(0x4a, 0x90, 0xe2));
        }

        if (issueState.getIssue_approveded_count() > 0) {
            yValues.add(new PieEntry(issueState.getIssue_approveded_count(), getString(R.string.pass_audit), order));
            colors.add(Color.rgb(0x25, 0xc8, 0x63));
        }

        PieDataSet dataSet = new PieDataSet(yValues, "");

        dataSet.setSliceSpace(0f);
        dataSet.setColors(colors);
        dataSet.setValueLineColor(Color.BLACK);
        dataSet.setValueLinePart1OffsetPercentage(80);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        dataSet.setValueLineVariableLength(false);

        PieData pieData = new PieData(dataSet);

        // With all four counts at zero, the chart is cleared and left unstyled instead of drawing
        // an empty ring.
        if (yValues.isEmpty()) {
            pieChart.clear();
            return;
        }

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(40);
        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(90);

        Description legend = new Description();
        legend.setText("");
        pieChart.setDescription(legend);

        pieChart.animateXY(1000, 1000);

        pieChart.setDrawSliceText(true);
        pieChart.setExtraOffsets(0, 10, 0, 10);

        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12);
        // Slice values are shown as each slice's share of the total, so the formatter below
        // receives percentages rather than raw counts.
        pieChart.setUsePercentValues(true);

        pieData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Two fixed decimals with thousands grouping, so 12.5 becomes "12.50 %".
                DecimalFormat mFormat = new DecimalFormat("###,###,##0.00");
                return mFormat.format(value) + " %";
            }
        });

        pieData.setValueTextSize(12);
        pieData.setValueTextColor(Color.BLACK);

        Legend leg = pieChart.getLegend();
        // Position and spacing below matter only if the legend is enabled again; the slice labels
        // already name each state.
        leg.setEnabled(false);
        leg.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        leg.setWordWrapEnabled(true);
        leg.setXEntrySpace(2f);
        leg.setYEntrySpace(2f);

        pieChart.setData(pieData);
    }

    private void loadIssueState() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            NoNetworkTips.show(getActivity());
            return;
        }
        // Stays open through all three loading steps; it is closed only at the end of
        // loadTaskIssueStates or by an error handler.
        LoadingDialogManager.getInstance().showLoading(getActivity());

        BuildingStatisticsApi.getInstance().getProjectIssueState(projectId, null, 0L)
                .subscribe(new Consumer<StatisticsProjectIssueState>() {
                    @Override
                    public void accept(StatisticsProjectIssueState issueState) throws Exception {
                        // The data-binding layout shows the totals; the chart is drawn separately
                        // because it is not bound.
                        binding.setIssueState(issueState);
                        showPieChart(issueState);
                        // Task loading starts only after the project totals arrive, so the
                        // requests run in sequence.
                        loadTaskList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The short code is passed with the wrapped error for display in the
                        // dialog.
                        BizException exception = BizExceptions.wrapException(throwable, "B52");
                        BizExceptions.showDialogDefault(hostActivity, exception, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                // Retry restarts the whole chain from the project totals.
                                loadIssueState();
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    private void loadTaskList() {
        BuildingStatisticsApi.getInstance().getTaskList(projectId, null, 0L)
                .subscribe(new Consumer<List<StatisticsTask>>() {
                    @Override
                    public void accept(List<StatisticsTask> statisticsTasks) throws Exception {
                        // Cleared and refilled in place; a null or empty response leaves the list
                        // empty.
                        taskList.clear();
                        if (!ListUtil.isEmpty(statisticsTasks)) {
                            for (StatisticsTask statisticsTask : statisticsTasks) {
                                BuildProjectStatisticsGeneralFragment.this.taskList.add(statisticsTask);
                            }
                        }
                        // The list is shown at once without issue states, then shown again after
                        // they are filled in.
                        adapter.setTaskList(taskList);
                        loadTaskIssueStates();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BizException exception = BizExceptions.wrapException(throwable, "B51");
                        BizExceptions.showDialogDefault(hostActivity, exception, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                // This retry also restarts from the project totals, so the chart
                                // and totals are fetched again before the tasks.
                                loadIssueState();
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                        LoadingDialogManager.getInstance().dismiss();
                    }
                });
    }

    private void loadTaskIssueStates() {
        // A shallow copy: the loop works on a fixed list even if taskList is refilled meanwhile,
        // while setIssueState still updates the same task objects that the adapter shows.
        final List<StatisticsTask> taskSnapshot = new ArrayList<>(taskList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One count for each task; with no tasks the count is zero and await below returns
                // at once.
                final CountDownLatch latch = new CountDownLatch(taskSnapshot.size());

                // Limits the per-task requests to three at a time.
                final ExecutorService exec = Executors.newFixedThreadPool(3);

                for (final StatisticsTask task : taskSnapshot) {
                    // Work runs on the three-thread pool and results arrive on the main thread, so
                    // tasks are updated there while this thread only waits.
                    BuildingStatisticsApi.getInstance().getTaskIssueState(projectId, task.getId(), null, 0L)
                            .subscribeOn(Schedulers.from(exec))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<StatisticsTaskIssueState>() {
                                @Override
                                public void accept(final StatisticsTaskIssueState issueState) throws Exception {
                                    task.setIssueState(issueState);
                                    // Counts down only after the task holds its state, so the
                                    // final refresh sees every result that arrived.
                                    latch.countDown();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    BizException exception = BizExceptions.wrapException(throwable, "B53");
                                    // Each failing task opens its own dialog; with several
                                    // failures, several can appear.
                                    BizExceptions.showDialogDefault(hostActivity, exception, new DialogCallback() {
                                        @Override
                                        public void onPositiveClick(DialogInterface dialog) {
                                            loadIssueState();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNegativeClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                    LoadingDialogManager.getInstance().dismiss();
                                    // Failures also count down, so the wait ends even when some
                                    // requests fail.
                                    latch.countDown();
                                }
                            });
                }

                try {
                    latch.await();
                } catch (InterruptedException ie) {
                    // On interrupt the thread goes on to the refresh with whatever results have
                    // arrived.
                    ie.printStackTrace();
                }
                // Every request has reported by now, so stopping the pool cuts off no pending
                // work.
                exec.shutdownNow();

                Activity activity = BuildProjectStatisticsGeneralFragment.this.getActivity();
                // getActivity returns null once the fragment is detached; then the refresh is
                // skipped.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Redraws the list now that the tasks carry their issue states.
                            adapter.setTaskList(taskList);

                            LoadingDialogManager.getInstance().dismiss();
                        }
                    });
                }
            }
        }).start();
    }
}
