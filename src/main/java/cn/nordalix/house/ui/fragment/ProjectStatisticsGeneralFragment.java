/*
 * Shows a project's issue statistics: a pie chart of issue counts by state, counts bound into the
 * layout, and a task list where each task carries its own issue state, all filtered by a building
 * picked in a spinner. The view is inflated and loading starts only once per fragment instance,
 * using the project id and source from the arguments. Loading runs as a chain: the project issue
 * state, then the task list, then one issue-state request per task on a small pool, with a
 * background thread waiting for all of them before refreshing the list. A loading dialog opens at
 * the start of the chain and is dismissed by its last step or by a failing step, where an error
 * dialog offers a retry. Every step reads the shared buildingId and tasks fields, so a new
 * building choice reloads the whole chain with that filter.
 */
package cn.nordalix.house.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.nordalix.brirevio.crash.exception.BizException;
import app.exception.BizExceptions;
import cn.nordalix.house.R;
import cn.nordalix.house.databinding.ProjectStatisticsGeneralBinding;
import cn.nordalix.house.domain.statistics.StatisticsBuilding;
import cn.nordalix.house.domain.statistics.StatisticsProjectIssueState;
import cn.nordalix.house.domain.statistics.StatisticsTask;
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueState;
import cn.nordalix.house.sync.api.SyncApi;
import cn.nordalix.house.ui.activity.statistic.TaskStatisticsActivity;
import cn.nordalix.house.ui.adapter.BuildingSpinnerAdapter;
import cn.nordalix.house.ui.adapter.TaskStatisticsAdapter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.widget.fragment.BaseFragment;
import cn.nordalix.widget.progress.LoadingDialog;
import cn.nordalix.widget.progress.NoNetworkHint;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

import common.base.config.Constants;
import callback.DialogCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProjectStatisticsGeneralFragment extends BaseFragment {

    /**
     * Read from the arguments; when it equals Constants.DEFAULT_ID no request is ever started.
     */
    private Long projectId;
    /**
     * Building filter sent with every statistics request; null until the spinner reports a
     * selection, after which the "all" entry sets it to 0.
     */
    private Long buildingId = null;
    private String source = "";
    /**
     * Kept across onCreateView calls, so later calls return the same view without inflating again
     * or restarting the requests.
     */
    private View rootView;
    private ProjectStatisticsGeneralBinding binding;
    private TaskStatisticsAdapter taskAdapter = null;
    private Spinner buildingSpinner;
    /**
     * Starts at -1, which matches no position, so the spinner's first selection callback always
     * passes the same-position check.
     */
    private int selectedBuildingPosition = -1;
    /**
     * The same list object is handed to the task adapter; loadTasks refills it in place and
     * loadTaskIssueStates fills in each element's issue state.
     */
    private List<StatisticsTask> tasks = new ArrayList<>();
    /**
     * After each successful building load, position 0 is the synthetic "all" entry and the
     * server's buildings follow it.
     */
    private List<StatisticsBuilding> buildings = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.house_fragment_project_statistics_general, container, false);
            binding = ProjectStatisticsGeneralBinding.bind(rootView);
            initData();
            // With the default id there is no project to query, so the bare layout is returned.
            if (projectId.equals(Constants.DEFAULT_ID)) {
                return rootView;
            }
            // setupTaskList must come first: it assigns buildingSpinner and taskAdapter, which the
            // callbacks of the two loads below use.
            setupTaskList();
            loadBuildings();
            loadProjectIssueState();
        }
        return rootView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // SOURCE is passed unchanged to every request and to TaskStatisticsActivity; a missing
        // PROJECT_ID falls back to Constants.DEFAULT_ID.
        source = bundle.getString("SOURCE");
        projectId = bundle.getLong("PROJECT_ID", Constants.DEFAULT_ID);
    }

    private void setupTaskList() {
        buildingSpinner = (Spinner) rootView.findViewById(R.id.spinner_select_time);
        taskAdapter = new TaskStatisticsAdapter(tasks);
        binding.taskRecyclerView.setAdapter(taskAdapter);
        binding.taskRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.taskRecyclerView.setHasFixedSize(true);
        binding.taskRecyclerView.setNestedScrollingEnabled(false);
        taskAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the adapter's current data, which is the tasks list, so the opened
                // task carries whatever issue state has been loaded into it.
                StatisticsTask statisticsTask = (StatisticsTask) taskAdapter.getData().get(position);
                TaskStatisticsActivity.start(getActivity(), projectId, statisticsTask, source);
            }
        });
    }

    /**
     * Fetches the project's buildings; bindToLifecycle disposes the request when the fragment's
     * lifecycle ends, and a failure opens an error dialog whose positive button retries this same
     * request.
     */
    private void loadBuildings() {
        SyncApi.getInstance()
                .getBuildingList(this.projectId, source, 0L)
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribe(new Consumer<List<StatisticsBuilding>>() {
                    @Override
                    public void accept(List<StatisticsBuilding> buildings) throws Exception {
                        // Rebuilding from scratch on each success keeps "all" first and avoids
                        // duplicates on a retry; two server buildings give a list of three with
                        // "all" at position 0.
                        initBuildingList();
                        if (buildings != null) {
                            ProjectStatisticsGeneralFragment.this.buildings.addAll(buildings);
                        }
                        setupBuildingSpinner();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BizException bizException = BizExceptions.wrapException(throwable, "House56");
                        BizExceptions.showDialogDefault((Activity) context, bizException, new DialogCallback() {
                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                loadBuildings();
                                dialog.dismiss();
                            }
                        });
                        // Closes the shared loading dialog, which loadProjectIssueState opens from
                        // onCreateView at the same time as this request.
                        LoadingDialog.getInstance().dismiss();
                    }
                });
    }

    private void initBuildingList() {
        buildings.clear();
        StatisticsBuilding allBuilding = new StatisticsBuilding();
        // Id 0 is the "all buildings" entry; choosing it sends 0 as the building filter.
        allBuilding.setId(0L);
        allBuilding.setName(getString(R.string.all));
        buildings.add(allBuilding);
    }

    private void setupBuildingSpinner() {
        final BuildingSpinnerAdapter adapter = new BuildingSpinnerAdapter(getActivity(), buildings);
        buildingSpinner.setAdapter(adapter);
        // Re-applies the current position with animation off, keeping the selection unchanged when
        // the new adapter is set.
        buildingSpinner.setSelection(buildingSpinner.getSelectedItemPosition(), false);
        buildingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @Instrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemSelected(this, parent, view, position, id);
                // Picking the entry already shown does nothing, so it does not reload the chain.
                if (selectedBuildingPosition == position) {
                    return;
                }
                // Picking position 2 of [all, A, B] sets buildingId to B's id, marks position 2 in
                // the adapter and reloads the chain with that filter.
                buildingId = ((StatisticsBuilding) adapter.getItem(position)).getId();
                selectedBuildingPosition = position;
                adapter.setSelectedPosition(selectedBuildingPosition);
                loadProjectIssueState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Head of the loading chain; both building changes and every retry dialog come back here.
     */
    private void loadProjectIssueState() {
        // Without a network only the hint appears; nothing is cleared, so the data already on
        // screen stays.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            NoNetworkHint.show(getActivity());
            return;
        }
        // Dismissed by the last step of the chain or by whichever step fails.
        LoadingDialog.getInstance().show(getActivity());
        SyncApi.getInstance()
                .getProjectIssueState(this.projectId, buildingId, source, 0L)
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribe(new Consumer<StatisticsProjectIssueState>() {
                    @Override
                    public void accept(StatisticsProjectIssueState statisticsProjectIssueState) throws Exception {
                        // A null body ends the chain here, before tasks are requested.
                        if (statisticsProjectIssueState == null) {
                            return;
                        }
                        binding.setIssueState(statisticsProjectIssueState);
                        renderIssueChart(statisticsProjectIssueState);
                        // Tasks are requested only after the issue state arrives, so the steps run
                        // one after another rather than in parallel.
                        loadTasks();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BizException bizException = BizExceptions.wrapException(throwable, "House50");
                        BizExceptions.showDialogDefault((Activity) context, bizException, new DialogCallback() {
                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                loadProjectIssueState();
                                dialog.dismiss();
                            }
                        });
                        LoadingDialog.getInstance().dismiss();
                    }
                });
    }

    /**
     * Fetches the task list for the current building filter, shows it, then starts the per-task
     * issue-state requests.
     */
    private void loadTasks() {
        SyncApi.getInstance()
                .getTaskList(this.projectId, buildingId, source, 0L)
                .compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle())
                .subscribe(new Consumer<List<StatisticsTask>>() {
                    @Override
                    public void accept(List<StatisticsTask> statisticsTaskList) throws Exception {
                        // Cleared in place because the adapter holds this same list object; a null
                        // or empty response leaves it empty.
                        tasks.clear();
                        if (!ListUtil.isEmpty(statisticsTaskList)) {
                            for (StatisticsTask statisticsTask : statisticsTaskList) {
                                tasks.add(statisticsTask);
                            }
                        }
                        // The list is shown right away, before the per-task issue states are
                        // requested.
                        taskAdapter.setNewData(tasks);
                        loadTaskIssueStates();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BizException bizException = BizExceptions.wrapException(throwable, "House57");
                        BizExceptions.showDialogDefault((Activity) context, bizException, new DialogCallback() {
                            @Override
                            public void onNegativeClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                // Retrying restarts from the project issue state, so the whole
                                // chain runs again with a fresh loading dialog.
                                loadProjectIssueState();
                                dialog.dismiss();
                            }
                        });
                        LoadingDialog.getInstance().dismiss();
                    }
                });
    }

    private void loadTaskIssueStates() {
        // The copy keeps the loop's list fixed if tasks is cleared and refilled meanwhile, while
        // holding the same task objects, so results written through it also reach the items in
        // tasks.
        final List<StatisticsTask> taskSnapshot = new ArrayList<>(tasks);
        // A separate thread is needed because latch.await blocks; the count-downs are delivered on
        // the main thread, so waiting there would never return.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // There is one count per task. Each request counts down once when it succeeds,
                // fails or is disposed, so await returns after every request has ended. With no
                // tasks the count is zero and await returns at once.
                final CountDownLatch latch = new CountDownLatch(taskSnapshot.size());
                // At most three requests run at once; with five tasks, three start and the other
                // two wait for a free thread.
                ExecutorService fixedThreadPool = Executors.newFixedThreadPool(3);
                for (final StatisticsTask task : taskSnapshot) {
                    SyncApi.getInstance()
                            .getTaskIssueState(projectId, task.getTask_id(), buildingId, source, 0L)
                            .subscribeOn(Schedulers.from(fixedThreadPool))
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(AndroidLifecycle.createLifecycleProvider(ProjectStatisticsGeneralFragment.this).bindToLifecycle())
                            .doFinally(new Action() {
                                @Override
                                public void run() throws Exception {
                                    latch.countDown();
                                }
                            })
                            .subscribe(new Consumer<StatisticsTaskIssueState>() {
                                @Override
                                public void accept(StatisticsTaskIssueState statisticsTaskIssueState) throws Exception {
                                    // Stores the result in the shared task object; the list itself
                                    // is redrawn only after every request has ended.
                                    task.setIssueState(statisticsTaskIssueState);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failed task still counts down, so one failed task
                                    // does not hold back the refresh for the others.
                                    BizException bizException = BizExceptions.wrapException(throwable, "House65");
                                    BizExceptions.showDialogDefault((Activity) context, bizException, new DialogCallback() {
                                        @Override
                                        public void onNegativeClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onPositiveClick(DialogInterface dialog) {
                                            // Retrying restarts the whole chain from the project
                                            // issue state, not just this one task.
                                            loadProjectIssueState();
                                            dialog.dismiss();
                                        }
                                    });
                                    LoadingDialog.getInstance().dismiss();
                                }
                            });
                }
                try {
                    // Blocks only this helper thread; an interruption is printed and the refresh
                    // below still runs.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Every request has ended by now, so the pool's threads can be stopped.
                fixedThreadPool.shutdownNow();
                // getActivity is null once the fragment is detached, and then the refresh and the
                // dismiss are skipped.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Redraws the list with the issue states now stored in the task
                            // objects and closes the dialog opened at the head of the chain.
                            taskAdapter.setNewData(tasks);
                            LoadingDialog.getInstance().dismiss();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Turns the four issue counts into pie slices, with only positive counts becoming slices.
     */
    private void renderIssueChart(StatisticsProjectIssueState statisticsProjectIssueState) {
        PieChart pieChart = (PieChart) rootView.findViewById(R.id.pie_chart);
        List<Integer> colorList = new ArrayList<>();
        ArrayList<PieEntry> entries = new ArrayList<>();
        int index = 0;
        // colorList grows in step with entries, so the i-th color paints the i-th slice whichever
        // counts are skipped; counts 0, 3, 1, 0 give two slices in the second and third colors.
        if (statisticsProjectIssueState.getIssue_recorded_count() > 0) {
            // index numbers the shown slices from 0 and is stored as the entry's data object.
            PieEntry pieEntry1 = new PieEntry(statisticsProjectIssueState.getIssue_recorded_count(), index++);
            pieEntry1.setLabel(getString(R.string.wait_appoint));
            entries.add(pieEntry1);
            colorList.add(Color.rgb(0xe4, 0x49, 0x49));
        }
        if (statisticsProjectIssueState.getIssue_assigned_count() > 0) {
            PieEntry pieEntry2 = new PieEntry(statisticsProjectIssueState.getIssue_assigned_count(), index++);
            pieEntry2.setLabel(getString(R.string.wait_repair));
            entries.add(pieEntry2);
            colorList.add(Color.rgb(0xf5, 0xa6, 0x23));
        }
        if (statisticsProjectIssueState.getIssue_repaired_count() > 0) {
            PieEntry pieEntry3 = new PieEntry(statisticsProjectIssueState.getIssue_repaired_count(), index++);
            pieEntry3.setLabel(getString(R.string.wait_audit));
            entries.add(pieEntry3);
            colorList.add(Color.rgb(0x4a, 0x90, 0xe2));
        }
        if (statisticsProjectIssueState.getIssue_approveded_count() > 0) {
            PieEntry pieEntry4 = new PieEntry(statisticsProjectIssueState.getIssue_approveded_count(), index++);
            pieEntry4.setLabel(getString(R.string.pass_audit));
            entries.add(pieEntry4);
            colorList.add(Color.rgb(0x25, 0xc8, 0x63));
        }

        final PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setColors(colorList);
        pieDataSet.setValueLineColor(Color.BLACK);
        pieDataSet.setValueLinePart1OffsetPercentage(80f);
        pieDataSet.setValueLinePart1Length(0.4f);
        pieDataSet.setValueLinePart2Length(0.4f);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setValueLineVariableLength(false);
        PieData pieData = new PieData(pieDataSet);
        // When every count is zero there are no entries, so the chart is cleared and none of the
        // styling below is applied.
        if (pieData.getEntryCount() <= 0) {
            pieChart.clear();
            return;
        }
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(40f);
        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(90);
        Description desc = new Description();
        desc.setText("");
        pieChart.setDescription(desc);
        pieChart.animateXY(1000, 1000);
        pieChart.setDrawSliceText(true);
        pieChart.setExtraOffsets(0f, 10f, 0f, 10f);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12f);
        // Slices show shares of the total rather than raw counts; counts 3 and 1 read 75.00 % and
        // 25.00 %.
        pieChart.setUsePercentValues(true);
        pieData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The pattern always prints two decimals and groups thousands, so a value of
                // 33.333 becomes "33.33 %".
                DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
                String result = decimalFormat.format(value);
                return result + " %";
            }
        });
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.BLACK);
        Legend legend = pieChart.getLegend();
        // The legend is hidden and slice labels are drawn on the chart instead, so the legend
        // settings below stay invisible while it is disabled.
        legend.setEnabled(false);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setWordWrapEnabled(true);
        legend.setXEntrySpace(2f);
        legend.setYEntrySpace(2f);
        // Data is set last, so the chart redraws with every option above already in place.
        pieChart.setData(pieData);
    }
}
