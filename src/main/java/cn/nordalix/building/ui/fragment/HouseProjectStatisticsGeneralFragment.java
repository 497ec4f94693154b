/*
 * Shows project-level issue statistics: a summary bound to the layout, a pie chart of issue counts
 * by stage, and a list of tasks, each with its own issue state, optionally filtered by a building
 * picked from a spinner. Creation starts two independent loads. One fetches the building list that
 * fills the spinner. The other is a chain that fetches the project issue state, then the task
 * list, then each task's issue state in parallel on a worker thread. Picking a different building
 * stores its id in buildingId and reruns the chain, whose requests all read the shared projectId
 * and buildingId. A loading dialog opened at the start of the chain is closed by its last step or
 * by a failure handler, and each failure dialog's positive button retries.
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
import android.widget.AdapterView;
import android.widget.Spinner;

import cn.nordalix.brirevio.crash.exception.BizException;
import app.exception.BizExceptions;
import cn.nordalix.building.R;
import cn.nordalix.building.databinding.BuildingFragmentHouseProjectStatisticsGeneralBinding;
import cn.nordalix.building.BuildingConstants;
import cn.nordalix.building.biz.sync.api.BuildingHouseApi;
import cn.nordalix.building.biz.sync.api.BuildingStatisticsApi;
import cn.nordalix.house.domain.statistics.StatisticsBuilding;
import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;
import cn.nordalix.house.domain.statistics.StatisticsTask;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueState;
import cn.nordalix.building.ui.activity.TaskStatisticsActivity;
import cn.nordalix.building.ui.adapter.StatisticsBuildingSpinnerAdapter;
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

public class HouseProjectStatisticsGeneralFragment extends BaseFragment {

    /**
     * Kept so later helpers can look up child views after onCreateView has returned.
     */
    private View rootView;
    private BuildingFragmentHouseProjectStatisticsGeneralBinding binding;
    /**
     * Spinner that lists the buildings; its selection sets buildingId.
     */
    private Spinner timeSpinner;

    private StatisticsTaskAdapter taskAdapter;
    private Long projectId;
    /**
     * Building filter sent with every request in the chain; null until the spinner listener acts,
     * then the picked building's id, which is 0 for the "all" entry.
     */
    private Long buildingId = null;
    /**
     * Position last handled by the spinner listener; starting at -1 means the first reported
     * selection, even position 0, is never treated as a repeat.
     */
    private int selectedBuildingPosition = -1;
    /**
     * The same list object is handed to the task adapter, so loadTasks refills it in place rather
     * than replacing it.
     */
    private List<StatisticsTask> taskList = new ArrayList<>();
    /**
     * Backing list for the spinner: index 0 is the added "all" entry, followed by the buildings
     * from the server.
     */
    private List<StatisticsBuilding> buildingList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.building_fragment_house_project_statistics_general, container, false);
        binding = BuildingFragmentHouseProjectStatisticsGeneralBinding.bind(rootView);

        Bundle arguments = getArguments();
        // An id equal to DEFAULT_ID, which is also the value when the key is absent, leaves the
        // layout without data and sends no request.
        projectId = arguments.getLong("PROJECT_ID", BuildingConstants.DEFAULT_ID);
        if (projectId.equals(BuildingConstants.DEFAULT_ID)) {
            return rootView;
        }

        // Must run before the loads: it assigns timeSpinner and taskAdapter, which
        // initBuildingSpinner and loadTasks use later.
        initTaskList();
        loadBuildings();
        // The first chain runs with buildingId still null, so the project is loaded without a
        // building filter.
        loadProjectIssueState();

        return rootView;
    }

    private void initTaskList() {
        timeSpinner = rootView.findViewById(R.id.spinner_select_time);

        taskAdapter = new StatisticsTaskAdapter(taskList);
        binding.taskRecyclerView.setAdapter(taskAdapter);
        binding.taskRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.taskRecyclerView.setHasFixedSize(true);
        binding.taskRecyclerView.setNestedScrollingEnabled(false);
        // Clicking a task opens its statistics screen with the project id and the clicked task
        // object.
        taskAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Reads from the adapter's current data, so the position matches the row that is
                // shown.
                StatisticsTask selectedTask = (StatisticsTask) taskAdapter.getData().get(i);
                TaskStatisticsActivity.start(HouseProjectStatisticsGeneralFragment.this.getActivity(), projectId, selectedTask);
            }
        });
    }

    /**
     * Resets the spinner list to a single "all" entry with id 0; loadBuildings appends the fetched
     * buildings after it, so a repeated load does not duplicate entries.
     */
    private void addAllBuildingOption() {
        buildingList.clear();
        StatisticsBuilding statisticsBuilding = new StatisticsBuilding();
        statisticsBuilding.setId(0L);
        statisticsBuilding.setName(getString(R.string.all));
        buildingList.add(statisticsBuilding);
    }

    private void initBuildingSpinner() {
        // The adapter wraps buildingList directly, so spinner positions equal list indexes.
        final StatisticsBuildingSpinnerAdapter adapter = new StatisticsBuildingSpinnerAdapter(getActivity(), buildingList);
        timeSpinner.setAdapter(adapter);
        timeSpinner.setSelection(timeSpinner.getSelectedItemPosition(), false);

        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A report of the position already handled is ignored, so the chain is not
                // restarted when nothing changed.
                if (selectedBuildingPosition == position) {
                    return;
                }
                StatisticsBuilding building = (StatisticsBuilding) adapter.getItem(position);
                // For the "all" entry this is 0, which is then sent as the building filter in
                // place of null.
                buildingId = building.getId();
                selectedBuildingPosition = position;
                adapter.setSelectedPosition(selectedBuildingPosition);
                // Restarts the whole chain with the new buildingId: issue state, then tasks, then
                // per-task states.
                loadProjectIssueState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds one slice for each stage whose count is above zero, in the fixed order recorded,
     * assigned, repaired, approved, each with its own label and color. colors is appended in step
     * with values, so the Nth color belongs to the Nth slice whichever stages were skipped. Each
     * entry's data is colorIndex, its position among the slices added so far. Example: counts 0,
     * 5, 0, 15 give two slices with data 0 and 1, colored orange then green.
     */
    private void showIssueStatePie(StatisticsProjectIssueState statistics) {
        PieChart pieChart = rootView.findViewById(R.id.pie_chart);

        int colorIndex = 0;
        List<Integer> colors = new ArrayList<>();
        ArrayList<PieEntry> values = new ArrayList<>();
        if (statistics.getIssue_recorded_count() > 0) {
            PieEntry entry = new PieEntry(statistics.getIssue_recorded_count(), (colorIndex));
            entry.setLabel(HouseProjectStatisticsGeneralFragment.this.getString(R.string.wait_appoint));
            values.add(entry);
            colors.add(Color.rgb(228, 73, 73));

            colorIndex++;
        }
        if (statistics.getIssue_assigned_count() > 0) {
            PieEntry entry = new PieEntry(statistics.getIssue_assigned_count(), (colorIndex));
            entry.setLabel(HouseProjectStatisticsGeneralFragment.this.getString(R.string.wait_repair));
            values.add(entry);
            colors.add(Color.rgb(245, 166, 35));

            colorIndex++;
        }
        if (statistics.getIssue_repaired_count() > 0) {
            PieEntry entry = new PieEntry(statistics.getIssue_repaired_count(), (colorIndex));
            entry.setLabel(HouseProjectStatisticsGeneralFragment.this.getString(R.string.wait_audit));
            values.add(entry);
            colors.add(Color.rgb(74, 144, 226));

            colorIndex++;
        }
        if (statistics.getIssue_approveded_count() > 0) {
            PieEntry entry = new PieEntry(statistics.getIssue_approveded_count(), (colorIndex));
            entry.setLabel(HouseProjectStatisticsGeneralFragment.this.getString(R.string.pass_audit));
            values.add(entry);
            colors.add(Color.rgb(37, 200, 99));
        }

        PieDataSet pds = new PieDataSet(values, "");
        pds.setSliceSpace(0f);
        pds.setColors(colors);
        pds.setValueLineColor(Color.BLACK);
        pds.setValueLinePart1OffsetPercentage(80.f);
        pds.setValueLinePart1Length(0.4f);
        pds.setValueLinePart2Length(0.4f);
        pds.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pds.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pds.setValueLineVariableLength(false);

        PieData pd = new PieData(pds);

        // When every count is zero there are no entries, so the chart is cleared and none of the
        // styling below is applied.
        if (pd.getEntryCount() <= 0) {
            pieChart.clear();
            return;
        }

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(40f);
        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(90);

        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);

        pieChart.animateXY(1000, 1000);
        pieChart.setDrawSliceText(true);
        pieChart.setExtraOffsets(0f, 10f, 0f, 10f);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12f);

        // Percent mode makes the library pass each slice's share of the total to the formatter,
        // not the raw count.
        pieChart.setUsePercentValues(true);
        pd.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Two decimals with digit grouping; counts of 5 and 15 out of 20 print as "25.00
                // %" and "75.00 %".
                DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
                return decimalFormat.format(value) + " %";
            }
        });
        pd.setValueTextSize(12f);
        pd.setValueTextColor(Color.BLACK);

        Legend legend = pieChart.getLegend();
        // The legend is off, so the entry labels drawn outside the slices are what name each
        // stage.
        legend.setEnabled(false);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setWordWrapEnabled(true);
        legend.setXEntrySpace(2f);
        legend.setYEntrySpace(2f);

        pieChart.setData(pd);
    }

    /**
     * 加载 项目-建筑 列表
     */
    private void loadBuildings() {
        // On success resets buildingList to the "all" entry and appends the results, and only then
        // gives the spinner its adapter, so the spinner always sees the complete list. On failure
        // the retry reloads only the building list; the handler also dismisses the shared loading
        // dialog, although this request never opened it.
        BuildingStatisticsApi.getInstance()
                .getStatisticsBuildings(projectId, 0L)
                .subscribe(new Consumer<List<StatisticsBuilding>>() {
                    @Override
                    public void accept(List<StatisticsBuilding> statisticsBuildings) throws Exception {
                        addAllBuildingOption();
                        buildingList.addAll(statisticsBuildings);
                        initBuildingSpinner();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BizException bizException = BizExceptions.wrapException(throwable, "B57");
                        BizExceptions.showDialogDefault(mContext, bizException, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                loadBuildings();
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

    /**
     * 加载 项目 - 隐患状态 - 饼状图 - status - 0
     */
    private void loadProjectIssueState() {
        // Without a connection only a notice is shown; the chain stops and the loading dialog is
        // not opened.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            NoNetworkTips.show(getActivity());
            return;
        }
        // Closed by loadTaskIssueStates after the last per-task request reports, or by an error
        // handler in the chain.
        LoadingDialogManager.getInstance().showLoading(getActivity());
        BuildingHouseApi.getInstance()
                .getProjectIssueState(projectId, buildingId, 0L)
                .subscribe(new Consumer<StatisticsProjectIssueState>() {
                    @Override
                    public void accept(StatisticsProjectIssueState statisticsProjectIssueState) throws Exception {
                        // A null result ends the chain here, so no tasks are requested.
                        if (statisticsProjectIssueState == null) {
                            return;
                        }
                        // The same counts feed the layout summary and the pie, and only after both
                        // are set are the tasks requested.
                        binding.setProjectIssueState(statisticsProjectIssueState);
                        showIssueStatePie(statisticsProjectIssueState);
                        HouseProjectStatisticsGeneralFragment.this.loadTasks();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BizException bizException = BizExceptions.wrapException(throwable, "B52");
                        BizExceptions.showDialogDefault(mContext, bizException, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                // Retrying restarts the chain from the top, which opens the
                                // loading dialog again.
                                loadProjectIssueState();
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

    /**
     * Fetches the tasks for the current project and building filter, copies them into taskList and
     * shows them at once without issue states; loadTaskIssueStates fills those in afterwards. A
     * failure's retry restarts from loadProjectIssueState, not from here.
     */
    private void loadTasks() {
        BuildingStatisticsApi.getInstance()
                .getStatisticsTasks(projectId, buildingId, 0L)
                .subscribe(new Consumer<List<StatisticsTask>>() {
                    @Override
                    public void accept(List<StatisticsTask> statisticsTasks) throws Exception {
                        // Cleared even when the response is empty, so a building with no tasks
                        // shows an empty list instead of the previous building's tasks.
                        taskList.clear();
                        if (!ListUtil.isEmpty(statisticsTasks)) {
                            for (StatisticsTask statisticsTask : statisticsTasks) {
                                taskList.add(statisticsTask);
                            }
                        }
                        taskAdapter.setNewData(taskList);

                        HouseProjectStatisticsGeneralFragment.this.loadTaskIssueStates();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        BizException bizException = BizExceptions.wrapException(throwable, "B51");
                        BizExceptions.showDialogDefault(mContext, bizException, new DialogCallback() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                loadProjectIssueState();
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

    /**
     * Requests each task's issue state in parallel and attaches it to the task object. The copy
     * holds the same task objects as taskList, so the results land in the objects the adapter
     * already shows, and the final setNewData only redraws them.
     */
    private void loadTaskIssueStates() {
        // Taking a copy means the loop keeps its own list even if taskList is refilled while the
        // requests run.
        final List<StatisticsTask> tasks = new ArrayList<>(taskList);
        // The wait runs on a new thread because the results are delivered on the main thread;
        // awaiting the latch on the main thread would block the very callbacks that count it down.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits until every task's issue state request has finished before refreshing the list
                final CountDownLatch countDownLatch = new CountDownLatch(tasks.size());
                // At most three requests run at once; with ten tasks, the other seven wait for a
                // free thread.
                ExecutorService executor = Executors.newFixedThreadPool(3);
                for (final StatisticsTask task : tasks) {
                    BuildingStatisticsApi.getInstance()
                            .getTaskIssueState(projectId, Long.valueOf(task.getId()), buildingId, 0L)
                            .subscribeOn(Schedulers.from(executor))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<StatisticsTaskIssueState>() {
                                @Override
                                public void accept(StatisticsTaskIssueState statisticsTaskIssueState) throws Exception {
                                    task.setIssueState(statisticsTaskIssueState);
                                    countDownLatch.countDown();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // The failure still counts down below, so the waiting thread
                                    // is not left blocked; that task gets no issue state set here.
                                    BizException bizException = BizExceptions.wrapException(throwable, "B53");
                                    BizExceptions.showDialogDefault(mContext, bizException, new DialogCallback() {
                                        @Override
                                        public void onPositiveClick(DialogInterface dialog) {
                                            loadProjectIssueState();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNegativeClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                    LoadingDialogManager.getInstance().dismiss();
                                    countDownLatch.countDown();
                                }
                            });
                }

                try {
                    // With zero tasks the latch starts at zero and this returns at once, so the
                    // refresh and the dialog dismissal still happen.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Every request has reported by now, so this only releases the pool's threads.
                executor.shutdownNow();

                // If the fragment is no longer attached to an activity, the list refresh is
                // skipped, and so is dismissing the loading dialog.
                Activity activity = HouseProjectStatisticsGeneralFragment.this.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Redraws the rows with their filled-in issue states and closes the
                            // dialog opened in loadProjectIssueState.
                            taskAdapter.setNewData(taskList);
                            LoadingDialogManager.getInstance().dismiss();
                        }
                    });
                }
            }
        }).start();
    }
}
